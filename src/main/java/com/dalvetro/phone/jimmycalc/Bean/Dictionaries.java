package com.dalvetro.phone.jimmycalc.Bean;

/**
 * One entry of the star dictionary (the "dict" list of the Dictionaries pref): its title, text,
 * image name and the name of its audio file.
 */
public class Dictionaries {

    private String title;
    private String content;
    private String image;
    private String titleYYpath;
    private String YYpath;

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getYYpath() {
        return YYpath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleYYpath(String titleYYpath) {
        this.titleYYpath = titleYYpath;
    }

    public void setYYpath(String YYpath) {
        this.YYpath = YYpath;
    }
}
