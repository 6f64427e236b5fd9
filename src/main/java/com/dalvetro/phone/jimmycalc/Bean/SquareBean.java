/*
 * Holds a code and a list of WordsListDTO entries, each a word together with nickName, userid,
 * image, coin, score and time. All values are plain stored fields with no conversion.
 */
package com.dalvetro.phone.jimmycalc.Bean;

import java.util.List;

public class SquareBean {

    private String code;
    private List<WordsListDTO> wordsList;

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored list itself, not a copy, or null if setWordsList was never called.
     */
    public List<WordsListDTO> getWordsList() {
        return wordsList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setWordsList(List<WordsListDTO> wordsList) {
        this.wordsList = wordsList;
    }

    /**
     * Static, so entries are created and used without an enclosing SquareBean instance.
     */
    public static class WordsListDTO {
        private String nickName;

        private String userid;

        private String image;

        /**
         * coin and score are ints that read 0 until set, unlike the String coin fields in the
         * other beans, so callers need no parsing but cannot tell zero from unset.
         */
        private int coin;

        private int score;

        private String word;

        private String time;

        public int getCoin() {
            return coin;
        }

        public String getImage() {
            return image;
        }

        public String getNickName() {
            return nickName;
        }

        public int getScore() {
            return score;
        }

        public String getTime() {
            return time;
        }

        public String getUserid() {
            return userid;
        }

        public String getWord() {
            return word;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
