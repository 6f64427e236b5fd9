/*
 * Shows the privacy-policy text in a full-screen popup owned by MyUserInfoActivity, building a new
 * PopupWindow only when none is currently showing. Before building, other popups are hidden; the
 * new window is stored in activity.dialogPopup, filled with a title and body, given a
 * MyUserCheckClickListener on one layout, and shown at the bottom center of the decor view. The
 * info popup is dismissed on every click, whether or not a new dialog was built.
 */
package app.user.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import helper.QuestionHelper;
import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final MyUserInfoActivity activity;

    @Override
    public final void onClick(View view) {
        MyUserInfoActivity activity = this.activity;
        PopupWindow popupWindow = activity.dialogPopup;
        // A null or hidden popup is rebuilt from scratch; a showing one is left as is, so repeated
        // taps never stack a second window.
        if (popupWindow == null || !popupWindow.isShowing()) {
            activity.hideOtherPopups();
            View inflate = QuestionHelper.inflate((LayoutInflater) activity.getSystemService("layout_inflater"), 2131492983, null, true, true);
            (activity.dialogPopup = new PopupWindow(inflate, -1, -1)).setFocusable(false);
            activity.dialogPopup.setOutsideTouchable(false);
            activity.dialogPopup.setAnimationStyle(2131755740);
            TextView textView = (TextView) inflate.findViewById(2131296962);
            TextView textView2 = (TextView) inflate.findViewById(2131296963);
            textView.setText("隐私协议");
            textView2.setText("生效日期：2022年12月1日\n更新日期：2022年12月1日\n    银河漫游APP（以下称“本应用”）非常重视用户隐私政策并严格遵守相关的法律规定。请您仔细阅读《隐私政策》后再继续使用。如果您继续使用我们的服务，表示您已经充分阅读和理解我们协议的全部内容。\n    本应用尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更优质的服务，本应用会按照本隐私权政策的规定使用和披露您的个人信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，本应用不会将这些信息对外披露或向第三方提供。本应用会不时更新本隐私权政策。 您在同意本应用服务使用协议之时，即视为您已经同意本隐私权政策全部内容。\n1. 适用范围\n(a) 在您绑定本应用APP帐号时，您根据APP要求提供的微信信息；\n(b) 在您使用本应用网络服务，或访问本应用平台网页时，本应用自动接收并记录的您的浏览器和计算机上的信息，包括但不限于您的IP地址、浏览器的类型、使用的语言、访问日期和时间、软硬件特征信息及您需求的网页记录等数据；\n(c) 本应用通过合法途径从商业伙伴处取得的用户个人数据。\n(d)本应用严禁用户发布不良信息，如裸露、色情和亵渎内容，发布的内容我们会进行审核，一经发现不良信息，会禁用该用户的所有权限，予以封号处理。\n2. 信息使用\n(a)本应用不会向任何无关第三方提供、出售、出租、分享或交易您的个人登录信息。\n(b) 本应用亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播您的个人信息。任何本应用平台用户如从事上述活动，一经发现，本应用有权立即终止与该用户的服务协议。\n3. 信息披露\n    在如下情况下，本应用将依据您的个人意愿或法律的规定全部或部分的披露您的个人信息：\n(a) 未经您事先同意，我们不会向第三方披露；\n(b)为提供您所要求的产品和服务，而必须和第三方分享您的个人信息；\n(c) 根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；\n(d) 如您出现违反中国有关法律、法规或者本应用服务协议或相关规则的情况，需要向第三方披露；\n(e) 如您是适格的知识产权投诉人并已提起投诉，应被投诉人要求，向被投诉人披露，以便双方处理可能的权利纠纷；\n4. 信息存储和交换\n    本应用收集的有关您的信息和资料将保存在本应用及（或）其关联公司的服务器上，这些信息和资料可能传送至您所在国家、地区或本应用收集信息和资料所在地的境外并在境外被访问、存储和展示。\n5.权限功能说明\n(a) 设备信息，包含有:ANDROID ID,用于唯一设备账号的注册绑定，用户会员权益的绑定；\n(b) 访问网络连接，可能产生GPRS流量；\n(c) 获取网络信息状态,用于提示用户注意流量消耗；\n6.第三方SDK\n    第三方SDK在产品在静默状态下或处在后台运行时，会按照一定的频率收集您的相关设备信息，并且第三方SDK的后台运行收集行为我们无法控制，此类信息的获取和使用将遵循SDK自身的隐私政策，但我们会尽合理的监督义务。\n(a) Umeng统计 收集的信息\n①.设备信息，包含有:AndroidID,OAID,GAID,MAC地址等\n②.访问网络连接，可能产生GPRS流量\n③.获取网络信息状态\n④.读取手机状态和身份\n7.本隐私政策的更改\n(a)如果决定更改隐私政策，我们会在本政策中、本公司网站中以及我们认为适当的位置发布这些更改，以便您了解我们如何收集、使用您的个人信息，哪些人可以访问这些信息，以及在什么情况下我们会透露这些信息。\n(b)本公司保留随时修改本政策的权利，因此请经常查看。如对本政策作出重大更改，本公司会通过网站通知的形式告知方披露自己的个人信息，如联络方式或者邮政地址。请您妥善保护自己的个人信息，仅在必要的情形下向他人提供。如您发现自己的个人信息泄密，请您立即联络本应用客服，以便本应用采取相应措施。\n8.开发者信息\n应用名称：银河漫游\n开发者名称：示例开发工作室\n联系方式： 微信公众号示例账号\n    感谢您花时间了解我们的隐私政策！我们将尽全力保护您的个人信息和合法权益，再次感谢您的信任！\n");
            ((RelativeLayout) inflate.findViewById(2131296990)).setOnClickListener(new MyUserCheckClickListener(activity));
            View decorView = activity.getWindow().getDecorView();
            // Any exception from showAtLocation is swallowed, leaving dialogPopup assigned but
            // possibly not on screen; the next click then rebuilds it because isShowing is false.
            try {
                // 81 = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
                activity.dialogPopup.showAtLocation(decorView, 81, 0, 0);
            } catch (Exception e) {
            }
        }
        // Sits outside the branch, so it runs even when the dialog was already showing.
        this.activity.dismissInfoPopup();
    }

    public PrivacyPolicyClickListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }
}
