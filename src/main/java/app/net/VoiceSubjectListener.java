/*
 * Receives either a loaded PZVoiceSubjectBean or a failure notice without details.
 */
package app.net;

import com.dalvetro.phone.jimmycalc.Bean.PZVoiceSubjectBean;

public interface VoiceSubjectListener {
    void onSubjectLoaded(PZVoiceSubjectBean bean);
    void onSubjectFailed();
}
