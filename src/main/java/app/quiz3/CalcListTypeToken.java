/*
 * Captures the list-of-voice-entries type so QuestionBank can hand its type to Gson.
 */
package app.quiz3;

import com.dalvetro.phone.jimmycalc.Bean.PZVoiceSubjectBean;

import app.typeref.TypeToken;

import java.util.List;

class CalcListTypeToken extends TypeToken<List<PZVoiceSubjectBean.CalcListDTO>> {
            public CalcListTypeToken() {}
            }
