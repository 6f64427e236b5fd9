/*
 * Handles the reply to a square challenge post. CalcUtils.fromJson turns the text into a
 * SquareLanguage, and its result code picks the branch. Only code 1 saves the returned coin count
 * under User_Coin and passes the raw reply to onSuccess. Codes -1, 0 and -2 are reported through
 * ToastUtils.showErrorToast and reach no listener method, while any exception becomes onFailure.
 */
package app.net;

import com.dalvetro.phone.jimmycalc.Bean.SquareLanguage;

import callback.StringTaskCallback;
import app.log.LogUtil;
import app.prefs.UserPrefs;
import quiz.CalcUtils;
import app.net.params.ToastUtils;

public final class ChallengeCallback extends StringTaskCallback {

    public final StringResultListener listener;

    public ChallengeCallback(StringResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Exception e) {
        // The localized message may be null, and it is passed on as it is.
        listener.onFailure(e.getLocalizedMessage());
    }

    @Override
    public void onSuccess(String data) {
        LogUtil.logDebug("sendSquareChallenging:" + data);

        try {
            SquareLanguage squareLanguage = (SquareLanguage) CalcUtils.fromJson(data, SquareLanguage.class);
            // A code outside the four cases matches nothing, so it produces neither a toast nor a
            // listener call.
            switch (String.valueOf(squareLanguage.getResult())) {

                case "-1":
                    //被屏蔽
                    ToastUtils.showErrorToast("已被禁言");
                    break;
                case "1":
                    int coinCount = squareLanguage.getCoin();
                    UserPrefs.getInstance().putPref("User_Coin", String.valueOf(coinCount));
                    listener.onSuccess(data);
                    break;
                case "0":

                    // A null bad word makes equals throw, and the catch below then reports
                    // onFailure.
                    if (squareLanguage.getBadWord().equals("输入过长")) {
                        ToastUtils.showErrorToast(String.valueOf(squareLanguage.getBadWord()));
                    } else {
                        ToastUtils.showErrorToast("非法词汇：" + squareLanguage.getBadWord());
                    }

                    break;
                case "-2":
                    //智慧豆不足
                    ToastUtils.showErrorToast("智慧豆数量不足！");
                    break;
            }
        } catch (Exception e) {
            LogUtil.logDebug("错误信息:" + e.getLocalizedMessage());
            listener.onFailure(e.getLocalizedMessage());
        }
    }
}
