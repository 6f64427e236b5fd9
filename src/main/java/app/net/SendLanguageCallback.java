/*
 * Handles the reply to posting a square message. CalcUtils.fromJson turns the text into a
 * SquareLanguage, and its result code picks the branch. Code 1 stores the returned coin balance
 * under User_Coin, then forwards the raw reply to onSuccess. Codes -1, 0 and -2 only show an error
 * toast through ToastUtils. Any thrown exception, including a failed deserialisation, is logged
 * and sent to onFailure.
 */
package app.net;

import com.dalvetro.phone.jimmycalc.Bean.SquareLanguage;

import callback.StringTaskCallback;
import app.log.LogUtil;
import app.prefs.UserPrefs;
import quiz.CalcUtils;
import app.net.params.ToastUtils;

public final class SendLanguageCallback extends StringTaskCallback {

    public final StringResultListener listener;

    public SendLanguageCallback(StringResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Exception e) {
        // Forwards the exception's localized message, which can be null.
        listener.onFailure(e.getLocalizedMessage());
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.logDebug("sendSquareLanguage:" + result);

        try {
            SquareLanguage squareLanguage = (SquareLanguage) CalcUtils.fromJson(result, SquareLanguage.class);
            // Unlisted codes fall through with no toast and no callback.
            switch (String.valueOf(squareLanguage.getResult())) {

                case "-1":
                    //被屏蔽
                    ToastUtils.showErrorToast("已被禁言");
                    break;
                case "1":
                    int coinCount = squareLanguage.getCoin();
                    UserPrefs.getInstance().putPref("User_Coin", String.valueOf(coinCount));
                    listener.onSuccess(result);
                    break;
                case "0":

                    // If getBadWord returns null, equals throws and the catch sends onFailure.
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
