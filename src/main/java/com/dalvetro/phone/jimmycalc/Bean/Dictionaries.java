package com.dalvetro.phone.jimmycalc.Bean;

/**
 * One entry of the star dictionary (code 1019, "dict"): title, text, picture and the names of its
 * two audio files.
 */
public class Dictionaries {
    private String title;
    private String content;
    private String image;
    private String titleYYpath;
    private String YYpath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitleYYpath() {
        return titleYYpath;
    }

    public void setTitleYYpath(String titleYYpath) {
        this.titleYYpath = titleYYpath;
    }

    public String getYYpath() {
        return YYpath;
    }

    public void setYYpath(String YYpath) {
        this.YYpath = YYpath;
    }
}
