/*
 * Receives a PZSubjectBean, or an onNoSubject call when there is none.
 */
package app.net;

import com.dalvetro.phone.jimmycalc.Bean.PZSubjectBean;

public interface SubjectListener {

    void onSubjectReceived(PZSubjectBean data);

    public void onNoSubject();
}
