package com.dalvetro.phone.jimmycalc.Bean;

import java.util.List;

/**
 * The server's listening questions (code 1048): the sum as text, the audio path under ".../calc/",
 * the answer and the options it is shown among.
 */
public class PZVoiceSubjectBean {
    private List<CalcListDTO> calcList;

    public List<CalcListDTO> getCalcList() {
        return calcList;
    }

    public static class CalcListDTO {
        private String calc;
        private String voice;
        private int answer;
        private List<Integer> options;

        public String getCalc() {
            return calc;
        }

        public String getVoice() {
            return voice;
        }

        public int getAnswer() {
            return answer;
        }

        public List<Integer> getOptions() {
            return options;
        }
    }
}
