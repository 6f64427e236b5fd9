/*
 * Receives a SquareLanguageBean on success, or a bare onFailed call without detail.
 */
package app.net;

import com.dalvetro.phone.jimmycalc.Bean.SquareLanguageBean;

public interface SquareLanguageListener {

    void onLanguageReceived(SquareLanguageBean data);
    void onFailed();
}
