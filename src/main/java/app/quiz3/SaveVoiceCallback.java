/*
 * Caches a loaded voice question list in preferences under the key QuestionBank reads for game9;
 * onSubjectFailed does nothing, so the old cache stays.
 */
package app.quiz3;

import com.dalvetro.phone.jimmycalc.Bean.PZVoiceSubjectBean;

import app.net.VoiceSubjectListener;
import app.net.params.PrefsUtil;

public final class SaveVoiceCallback implements VoiceSubjectListener {
                @Override
                public void onSubjectLoaded(PZVoiceSubjectBean bean) {

                    PrefsUtil.putList("voice_subject_list",bean.getCalcList());
                }

                @Override
                public void onSubjectFailed() {

                }
            }
