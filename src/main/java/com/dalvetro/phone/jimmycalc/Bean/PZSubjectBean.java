package com.dalvetro.phone.jimmycalc.Bean;

import java.util.List;

/**
 * The server's word problems (code 1033): each has its text, options joined by "-", the answer
 * letter ("A".."D") and an audio path.
 */
public class PZSubjectBean {
    private List<TiDTO> ti;

    public List<TiDTO> getTi() {
        return ti;
    }

    public static class TiDTO {
        private String content;
        private String options;
        private String answer;
        private String audio;

        public String getContent() {
            return content;
        }

        public String getOptions() {
            return options;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAudio() {
            return audio;
        }
    }
}
