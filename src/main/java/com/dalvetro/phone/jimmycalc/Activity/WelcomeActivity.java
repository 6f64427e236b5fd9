/*
 * Welcome screen that holds back startup until a stored "Privacy" agreement exists. When the
 * window gains focus and the agreement check fails, a full-screen popup shows the privacy policy.
 * Accepting it replaces the popup with the user agreement. Accepting that stores "Privacy" as
 * "true", starts the Umeng SDK and checks four network and wake-lock permissions, handing the
 * result to a WelcomeStartCallback either directly or through PermissionActivity. Rejecting either
 * page finishes the activity, while onCreate registers and logs in only when the agreement is
 * already stored and the network is up; every show and dismiss path shares the single privacyPopup
 * field.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionActivity;
import com.github.dfqin.grantor.a_2;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.ui.handlers.WelcomeCallback;
import app.ui.handlers.WelcomeStartCallback;
import helper.QuestionHelper;
import app.log.LogUtil;
import app.log.NetworkUtils;
import app.net.MathApi;
import app.net.StringResultListener;
import app.permission.PermissionCallback;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import java.util.HashMap;

public class WelcomeActivity extends BaseActivity
{

    public boolean popupShown = false;
    /**
     * These four permissions are checked together, as one array, only when the user agreement page
     * is accepted.
     */
    public String internetPermission = Manifest.permission.INTERNET;
    public String networkStatePermission = Manifest.permission.ACCESS_NETWORK_STATE;
    public String wifiStatePermission = Manifest.permission.ACCESS_WIFI_STATE;
    public String wakeLockPermission = Manifest.permission.WAKE_LOCK;
    /**
     * Holds the one popup built by showPrivacyPopup. dismissPopup sets it back to null, so null
     * means no popup exists. A non-null value can still be hidden if showAtLocation threw.
     */
    public PopupWindow privacyPopup;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Runs once per creation. On a first launch the agreement check fails, so nothing is
        // registered here, and the accept handler in this class does not call this method again.
        registerAndLoad();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismisses the popup before the window goes away, so it is not left attached to a
        // destroyed activity.
        dismissPopup();
    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only a gain of focus matters. Losing focus to a dialog or another screen must not
        // rebuild the popup.
        if (!hasFocus)
            return;

        // Checked on every focus gain rather than once in onCreate. A PopupWindow needs the decor
        // view attached to a window, which holds once the window has focus. This also brings the
        // popup back after returning from another screen if the user has still not agreed.
        boolean isPrivacyAgree = QuestionHelper.prefEquals("Privacy","","true");


        if(!isPrivacyAgree){
            // Repeated focus gains while the popup is visible do nothing more, because
            // showPrivacyPopup returns early when its popup is already showing.
            showPrivacyPopup(true);
        }
    }

    /**
     * Needs both the stored agreement and a working network. Without a network it only shows a
     * toast, and nothing in this class retries later.
     */
    public final void registerAndLoad() {
        //如果用户隐私协议没有同意,就不进数据统计和网合登录
        if(!QuestionHelper.prefEquals("Privacy","","true")){
            return;
        }
        if(!NetworkUtils.isNetworkAvailable(getApplicationContext())){
            AppUtils.showToast("无网络，请确保网络正常");
            return;
        }
        if (!UserPrefs.getInstance().isLoggedIn()) {
            // Not logged in: register first, then log in only after registration reports success.
            // On failure no login follows and no message is shown.
            MathApi.getInstance().register(new StringResultListener() {
                @Override
                public void onSuccess(String response) {
                    // The User_ID preference is read after registration has succeeded, so the log
                    // shows the newly stored id.
                    LogUtil.logDebug("账号注册成功:" +  UserPrefs.getInstance().getPref("User_ID", ""));

                    (new Thread(new Runnable() {
                        public void run() {
                            // On this path login runs on a new thread, while the already-logged-in
                            // branch calls login on the calling thread. Both pass a
                            // WelcomeCallback bound to this activity.
                            MathApi.getInstance().login(new WelcomeCallback(WelcomeActivity.this));
                        }
                    })).start();
                }

                @Override
                public void onFailure(String error) {

                }
            });
        }else{
            // Already logged in: registration is skipped and login starts straight away.
            MathApi.getInstance().login(new WelcomeCallback(WelcomeActivity.this));
        }
    }


    /**
     * Does nothing when no popup exists, so it can be called more than once. Any exception while
     * dismissing is swallowed, so onDestroy and the show path carry on.
     */
    public final void dismissPopup() {
        try{
            if (privacyPopup != null) {
                if (privacyPopup.isShowing())
                    privacyPopup.dismiss();
                // Clearing the field lets showPrivacyPopup and onDestroy treat the popup as gone,
                // even if it was never showing.
                privacyPopup = null;
            }
        }catch (Exception ex){}

    }

    /**
     * Builds a new popup on each call. With isPrivacy true it shows the privacy policy page, and
     * with false the user agreement page. Accepting the first page calls this method again with
     * false, so the two pages always appear in that order.
     */
    public final void showPrivacyPopup(final boolean isPrivacy) {
        //弹出隐私窗口
        if(privacyPopup!=null&&privacyPopup.isShowing()){
            // A visible popup is kept as it is. A popup that was built but is hidden, for example
            // after showAtLocation threw, is discarded by dismissPopup and rebuilt below.
            return;
        }
        dismissPopup();
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View layout = QuestionHelper.inflate(layoutInflater, R.layout.pop_priv_layout, null, true, true);

        // Matches the parent in both directions, so it covers the whole welcome layout until a
        // button acts.
        privacyPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        privacyPopup.setFocusable(false);
        // Touches outside the popup do not dismiss it.
        privacyPopup.setOutsideTouchable(false);
        privacyPopup.setAnimationStyle(R.style.AnimationFade);
        ImageView uncheckButton = layout.findViewById(R.id.privacyUncheck);
        ImageView checkButton = layout.findViewById(R.id.privacyCheck);
        TextView privacyTitle=layout.findViewById(R.id.privacyTitle);
        TextView privacyContent=layout.findViewById(R.id.privacyContent);
        // The privacy text is set as written. The agreement text first passes through the
        // character conversion below.
        if(isPrivacy){
            privacyTitle.setText("隐私协议");
            privacyContent.setText("生效日期：2022年12月1日\n" +
                    "更新日期：2022年12月1日\n" +
                    "    银河漫游APP（以下称“本应用”）非常重视用户隐私政策并严格遵守相关的法律规定。请您仔细阅读《隐私政策》后再继续使用。如果您继续使用我们的服务，表示您已经充分阅读和理解我们协议的全部内容。\n" +
                    "    本应用尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更优质的服务，本应用会按照本隐私权政策的规定使用和披露您的个人信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，本应用不会将这些信息对外披露或向第三方提供。本应用会不时更新本隐私权政策。 您在同意本应用服务使用协议之时，即视为您已经同意本隐私权政策全部内容。\n" +
                    "1. 适用范围\n" +
                    "(a) 在您绑定本应用APP帐号时，您根据APP要求提供的微信信息；\n" +
                    "(b) 在您使用本应用网络服务，或访问本应用平台网页时，本应用自动接收并记录的您的浏览器和计算机上的信息，包括但不限于您的IP地址、浏览器的类型、使用的语言、访问日期和时间、软硬件特征信息及您需求的网页记录等数据；\n" +
                    "(c) 本应用通过合法途径从商业伙伴处取得的用户个人数据。\n" +
                    "(d)本应用严禁用户发布不良信息，如裸露、色情和亵渎内容，发布的内容我们会进行审核，一经发现不良信息，会禁用该用户的所有权限，予以封号处理。\n" +
                    "2. 信息使用\n" +
                    "(a)本应用不会向任何无关第三方提供、出售、出租、分享或交易您的个人登录信息。\n" +
                    "(b) 本应用亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播您的个人信息。任何本应用平台用户如从事上述活动，一经发现，本应用有权立即终止与该用户的服务协议。\n" +
                    "3. 信息披露\n" +
                    "    在如下情况下，本应用将依据您的个人意愿或法律的规定全部或部分的披露您的个人信息：\n" +
                    "(a) 未经您事先同意，我们不会向第三方披露；\n" +
                    "(b)为提供您所要求的产品和服务，而必须和第三方分享您的个人信息；\n" +
                    "(c) 根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；\n" +
                    "(d) 如您出现违反中国有关法律、法规或者本应用服务协议或相关规则的情况，需要向第三方披露；\n" +
                    "(e) 如您是适格的知识产权投诉人并已提起投诉，应被投诉人要求，向被投诉人披露，以便双方处理可能的权利纠纷；\n" +
                    "4. 信息存储和交换\n" +
                    "    本应用收集的有关您的信息和资料将保存在本应用及（或）其关联公司的服务器上，这些信息和资料可能传送至您所在国家、地区或本应用收集信息和资料所在地的境外并在境外被访问、存储和展示。\n" +
                    "5.权限功能说明\n" +
                    "(a) 设备信息，包含有:ANDROID ID,用于唯一设备账号的注册绑定，用户会员权益的绑定；\n" +
                    "(b) 访问网络连接，可能产生GPRS流量；\n" +
                    "(c) 获取网络信息状态,用于提示用户注意流量消耗；\n" +
                    "6.第三方SDK\n" +
                    "    第三方SDK在产品在静默状态下或处在后台运行时，会按照一定的频率收集您的相关设备信息，并且第三方SDK的后台运行收集行为我们无法控制，此类信息的获取和使用将遵循SDK自身的隐私政策，但我们会尽合理的监督义务。\n" +
                    "(a) Umeng统计 收集的信息\n" +
                    "①.设备信息，包含有:AndroidID,OAID,GAID,MAC地址等\n" +
                    "②.访问网络连接，可能产生GPRS流量\n" +
                    "③.获取网络信息状态\n" +
                    "④.读取手机状态和身份\n" +
                    "7.本隐私政策的更改\n" +
                    "(a)如果决定更改隐私政策，我们会在本政策中、本公司网站中以及我们认为适当的位置发布这些更改，以便您了解我们如何收集、使用您的个人信息，哪些人可以访问这些信息，以及在什么情况下我们会透露这些信息。\n" +
                    "(b)本公司保留随时修改本政策的权利，因此请经常查看。如对本政策作出重大更改，本公司会通过网站通知的形式告知方披露自己的个人信息，如联络方式或者邮政地址。请您妥善保护自己的个人信息，仅在必要的情形下向他人提供。如您发现自己的个人信息泄密，请您立即联络本应用客服，以便本应用采取相应措施。\n" +
                    "8.开发者信息\n" +
                    "应用名称：银河漫游\n" +
                    "开发者名称：示例软件工作室\n" +
                    "联系方式： 微信公众号银河漫游Pro\n" +
                    "    感谢您花时间了解我们的隐私政策！我们将尽全力保护您的个人信息和合法权益，再次感谢您的信任！");
        }else{
            privacyTitle.setText("用户使用协议");
            String str="一、特别提示\n" +
                    "    在此特别提醒您（用户）在注册成为银河漫游APP用户之前，请认真阅读本《银河漫游APP用户服务协议》（以下简称“协议”），确保您充分理解本协议中各条款。请您审慎阅读并选择接受或不接受本协议。您同意并点击确认本协议条款且完成注册程序后，才能成为银河漫游APP的正式注册用户，并享受银河漫游APP的各类服务。您的注册、登录、使用等行为将视为对本协议的接受，并同意接受本协议各项条款的约束。若您不同意本协议，或对本协议中的条款存在任何疑问，请您立即停止银河漫游APP用户注册程序，并可以选择不使用本网站服务。 " +
                    "本协议约定银河漫游APP与用户之间关于“银河漫游APP”服务（以下简称“服务”）的权利义务。“用户”是指注册、登录、使用本服务的个人、单位。本协议可由银河漫游APP随时更新，更新后的协议条款一旦公布即代替原来的协议条款，恕不再另行通知，用户可在本APP中查阅最新版协议条款。在修改协议条款后，如果用户不接受修改后的条款，请立即停止使用银河漫游APP提供的服务，用户继续使用银河漫游APP提供的服务将被视为接受修改后的协议。\n" +
                    "二、账号注册\n" +
                    "1、用户在使用“银河漫游APP”应当使用微信码绑定注册，请用户使用尚未与“银河漫游APP”账号绑定的微信账号，以及未被银河漫游APP根据本协议封禁的微信账号绑定“银河漫游APP”账号。\n" +
                    "2、鉴于“银河漫游APP”账号的绑定注册方式,您同意银河漫游APP在注册时将允许您的微信账号及手机设备识别码等信息用于注册。\n" +
                    "三、账户安全\n" +
                    "1、用户一旦绑定成功,成为银河漫游APP的用户,并有权利使用自己的微信账号随时进行扫码验证登录。\n" +
                    "2、如果用户泄漏了验证码,有可能导致不利的法律后果,因此不管任何原因导致用户账户受到威胁,应该立即和银河漫游APP客服人员取得联系,否则后果自负。\n" +
                    "四、用户声明与保证\n" +
                    "1、用户承诺其为具有完全民事行为能力的民事主体,且具有达成交易履行其义务的能力。\n" +
                    "2、用户通过使用银河漫游APP的过程中传播的任何內容,包括但不限于账号头像、名称、评论等,以及其他使用账号或本服务所产生的内容,不得违反国家相关法律制度,包含但不限于如下原则:\n" +
                    "(1)违反宪法所确定的基本原则的；\n" +
                    "(2)危害国家安全,泄露国家秘密,颠覆国家政权,破坏国家统一的；\n" +
                    "(3)损害国家荣誉和利益的；\n" +
                    "(4)煽动民族仇恨、民族歧视,破坏民族团结的；\n" +
                    "(5)破坏国家宗教政策,宣扬邪教和封建迷信的；\n" +
                    "(6)散布谣言,扰乱社公秩序,破坏社会稳定的；\n" +
                    "(7)散布淫秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的；\n" +
                    "(8)侮辱或者诽谤他人,侵害他人合法权益的;\n" +
                    "(9)含有法律、行政法规禁止的其他内容的。\n" +
                    "4、用户不得利用“银河漫游APP”发布、传播下干扰“银河漫游APP”的正常运营,以及侵犯其他用户或第三方合法权益的内容：\n" +
                    "(1)含有任何性或性暗示的；\n" +
                    "(2)含有辱骂、恐吓、威胁内容的；\n" +
                    "(3)含有骚扰、垃圾广告、恶意信息、诱骗信息的；\n" +
                    "(4)涉及他人隐私、个人信息或资料的；\n" +
                    "(5)侵害他人名誉权、肖像权、知识产权、商业秘密等合法权利的；\n" +
                    "(6)含有其他干扰本服务正常运营和侵犯其他用户或第三方合法权益内容的信息。\n" +
                    "五、服务内容\n" +
                    "1、银河漫游APP是由示例软件工作室提供的学习平台,用户通过银河漫游APP学习思维百科知识。具体服务内容由银河漫游APP根据实际情况提供,包括但不限于:\n" +
                    "(1)数据下载；\n" +
                    "(2)微信登录；\n" +
                    "(3)自由对战；\n" +
                    "(4)双人对战；\n" +
                    "(5)练习；\n" +
                    "(6)用户等级\n" +
                    "(7)个人信息。\n" +
                    "2、银河漫游APP有权随时审核或删除用户发布/传播的涉嫌违法或违反社会主义精神文明,或者被银河漫游APP认为不妥当的内容(包括但不限于文字、语音、图片、视频图文等)。\n" +
                    "3、所有发给用户的通告及其他消息都可通过APP或者用户所提供的联系方式发送。\n" +
                    "六、服务的终止\n" +
                    "1、在下列情况下,银河漫游APP有权终止向用户提供服务；\n" +
                    "（1）在用户违反本服务协议相关规定时，银河漫游APP有权终止向该用户提供服务，如在评论区发布不当言论；\n" +
                    "（2）如银河漫游APP通过用户提供的信息与用户联系时，发现用户在注册时填写的联系方式已不存在或无法接通，银河漫游APP以其它联系方式通知用户更改，而用户在三个工作日内仍未能提供新的联系方式，银河漫游APP有权终止向该用户提供服务；\n" +
                    "（3）用户不得通过程序或人工方式进行刷量或作弊，若发现用户有作弊行为，银河漫游APP将立即终止服务;\n" +
                    "（4）本服务条款终止或更新时，用户明示不愿接受新的服务条款；\n" +
                    "（5）以及其他银河漫游APP认为需要终止服务的情况。\n" +
                    "2、服务终止后，银河漫游APP没有义务为用户保留原账号中或与之相关的任何信息，或转发任何未曾阋读或发送的信息给用户或第三方。\n" +
                    "3、用户理解并同意，即便在本协议终止及用户的服务被终止后，银河漫游APP仍有权：\n" +
                    "（1）继续续保存您的用户信息；\n" +
                    "（2）继续向用户主张在其使用银河漫游app服务期间因违反法律法规、本协议及平台规则而应承担的责任。\n" +
                    "七、服务的变更、中断\n" +
                    "1、鉴于网络服务的特殊性，用户需同意银河漫游APP会变更、中断部分或全部的网络服务，并删除（不再保存）用户在使用过程中提交的任何资料，而无需通知用户，也无需对任何用户或任何第三方承担任何责任。\n" +
                    "2、银河漫游APP需要定期或不定期地对提供网络服务的平台进行检测或者更新，如因此类情况而造成网络服务在合理时间内的中断，银河漫游APP无需为此承担任何责任。\n" +
                    "八、服务条款修改\n" +
                    "1、银河漫游APP有权随时修改本服务条款的任何内容，一旦本服务条款的任何内容发生变动，银河漫游APP将会通过适当方式向用户提示修改内容。\n" +
                    "2、如果不同意银河漫游APP对本服务条款所做的修改，用户有权停止使用网络服务。\n" +
                    "3、如果用户继续使用网络服务，则视为用户接受银河漫游APP对本服务条款所做的修改。\n" +
                    "九、免责与赔偿声明\n" +
                    "1、若银河漫游APP已经明示其服务提供方式发生变更并提醒用户应当注意事项，用户未按要求操作所产生的一切后果由用户自行承担。\n" +
                    "2、用户明确同意其使用银河漫游APP所存在的风险将完全由其自己承担，因其使用银河漫游APP而产生的一切后果也由其自己承担。\n" +
                    "3、用户同意保障和维护银河漫游APP及其他用户的利益，由于用户在使用银河漫游APP有违法、不真实、不正当、侵犯第三方合法权益的行为，或用户违反本协议项下的任何条款而给银河漫游APP及任何其他第三方造成损失，用户同意承担由此造成的损害赔偿责任。\n" +
                    "十、隐私声明\n" +
                    "1、适用范围：\n" +
                    "（1）在用户注册银河漫游APP账户时，根据要求提供的个人微信账号数据；\n" +
                    "（2）在用户使用银河漫游APP时，使用的昵称或头像。\n" +
                    "2、信息使用：\n" +
                    "（1）银河漫游APP不会向任何人出售或出借用户的个人信息，除非事先得到用户的许可；\n" +
                    "（2）银河漫游APP亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播用户的个人信息。任何用户如从事上述活动，一经发现，银河漫游APP有权立即终止与该用户的服务协议，查封其账号；\n" +
                    "（3）为达到服务用户的目的，银河漫游APP可能通过使用用户的个人信息，向用户提供服务，包括但不限于向用户发出产品和服务信息，或者与银河漫游APP合作伙伴共享信息以便他们向用户发送有关其产品和服务的信息。\n" +
                    "3、信息披露：用户的个人信息将在下述情況下部分或全部被披露：\n" +
                    "（1）经用用户同意，向第三方披露；\n" +
                    "（2）根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；\n" +
                    "（3）如果用户出现违反中国有关法律或者网站政策的情况，需要向第三方披露；\n" +
                    "（4）为提供用户所要求的产品和服务，而必须和第三方分享用户的个人信息；\n" +
                    "（5）其它银河漫游APP根据法律或者网站政策认为合适的披露；\n" +
                    "（6）用户使用银河漫游APP时提供的银行账户信息，银河漫游APP将严格履行关保密约定。\n" +
                    "十一、退款政策\n" +
                    "1、除非法律规定的情形，否则本应用内购项目被购买后不支持任何理由和任何形式的退款，也不适用七天无理由退货。\n" +
                    "2、根据法律规定适用退款的，您需要配合我们提交退款申请所需的材料，同时将按照如下规则进行处理：\n" +
                    "（1）本项所述退款政策仅适用于应用内购项目购买费用，若申请退款时您发生了应用内购项目消耗的，内购项目已消耗部分无法退款。\n" +
                    "（2）赠送情形下，只有赠与人可发起退款申请，退款只允许退回到赠与人的账户中，而不会被退回至受赠人账户，受赠人内购项目未使用的，将在退款后自动失效。\n" +
                    "（3） 如果申请8岁以下未成年人充值退款，需要提供未成年人付款证明，包含：\n" +
                    "a、未成年人出生证明及监护人合照；\n" +
                    "b、未成年人户口本身份证；\n" +
                    "c、监护人户口本身份证；\n" +
                    "d、未成年人本人实名认证微信号及此账号的付款记录。\n" +
                    "提供8岁以下未成年人付款证明后，会全额退款。根据《民法典》第十九条政策规定，8岁以及8岁以上未成年人申请退款时我司会酌情协商处理，协商不成，可以报消费者协会调解处理，调解不成的，可以向相关人民法院提起诉讼处理。\n" +
                    "（4）在我司旗下所有应用产品中（包括【银河漫游】、【五子棋app】、【脑力大师app】、【吉米猫英语app】、【吉米猫思维app】、【诗之国度app】、【围棋小将app】、【答分奇app】、【吉米猫百科app】、【吉米猫趣配音app】，以及未发布或即将发布的应用产品），同一账户只能申请退一次退款，退款后再次购买应用内购项目申请退款，将不予处理。\n" +
                    "（5）提交退款申请后，您的应用内购项目将会被收回。退款申请审核通过后，您的应用内购项目将被正式收回。若您在退款申请处理过程中选择撤销申请的，您应用内购项目将被恢复。退款后除应用内购项目，其他用户数据不会受影响，应用非付费部分功能仍可以正常使用。\n" +
                    "3、充值渠道及责任说明\n" +
                    "我司旗下所有的应用产品无订阅付费功能及自动扣费功能，每次充值仅能通过已实名认证的微信账号，通过微信客户端扫描我司应用内购二维码，并输入微信支付密码、人脸识别、指纹识别、或对我司旗下的应用开通免密支付等方式进行充值。\n" +
                    "您有义务妥善保管您的微信账号及密码，如您未尽前述义务导致微信账号密码遗失、被盗，相关损失和责任由您自行承担。\n" +
                    "4、您在购买本应用内购项目过程中遇到任何问题或有任何疑问的，可通过应用对应的微信公众号内客服通道进行反馈。十二、其他\n" +
                    "1、银河漫游APP郑重提醒用户注意本协议中免除银河漫游APP来责任和和限制用户权利的条款，请用户仔细阅读，自主考虑风险。未成年人应在法定监护人的陪同下阅读本协议。\n" +
                    "2、本协议的效力、解释及纠纷的解决，适用于中华人民共和国法律。若用户和银河漫游APP之间发生任何纠纷或争议，首先应友好协解决，协商不成的，用户同意将纠纷或争议提交银河漫游APP住所地有管辖权的人民法院管辖。\n" +
                    "3、本协议的任何条款无论因何种原因无效或不具可执行性，其余条款仍有效，对双方具有约束力。\n" +
                    "4、本协议最终解释权归示例软件工作室所有，并且保留一切解释和修改的权力。\n" +
                    "5、本协议自2022年10月25日起适用。";

            // 全角字符转半角
            char[] chara = str.toCharArray();
            int charac = chara.length;
            for(int i=0;i<charac;i++){
                // 12288 is the ideographic space, which becomes an ordinary space, 32.
                if(chara[i]==12288){
                    chara[i] = (char) 32;
                    continue;
                }
                // Full-width forms of printable ASCII, 65281 to 65374, are shifted down by 65248.
                // For example, the full-width comma 65292 becomes 44, which is ','. Chinese
                // characters fall outside both tests and stay unchanged.
                if(chara[i]>65280&&chara[i]<65375){
                    chara[i] = (char) (chara[i]-65248);
                }
                else{
                    chara[i] = chara[i];
                }
            }
            // Builds a new String from the converted array, so the view shows the half-width
            // punctuation.
            privacyContent.setText(String.valueOf(chara));
        }

        // The same accept button behaves differently on the two pages, depending on the isPrivacy
        // value captured when the popup was built.
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepting either page needs a network. Without one, a toast appears and the
                // popup stays open, so the user can try again.
                if(!NetworkUtils.isNetworkAvailable(getApplicationContext())){
                    AppUtils.showToast("无网络，请确保网络连接正常");
                    return;
                }
                if(isPrivacy){
                    // Dismissing first matters: otherwise the early-return check in
                    // showPrivacyPopup would still see this popup showing and would not build the
                    // agreement page.
                    dismissPopup();
                    showPrivacyPopup(false);
                }else{
                    // Writes the value that the "Privacy" checks in this class compare with
                    // "true". It is stored before the permission step, so the agreement is kept
                    // even if permissions are then denied.
                    UserPrefs.getInstance().putPref("Privacy", "true");
                    // The Umeng SDK is started only after the user has accepted both pages.
                    CALCApplication.initUmengSdk();
                    // This local array hides the imported android.Manifest class for the rest of
                    // the block, which is why the permission names are read through the fields.
                    String[] Manifest = {networkStatePermission,
                            wifiStatePermission,
                            wakeLockPermission,
                            internetPermission};
                    a_2.a_3 tip = new a_2.a_3(
                            "",
                            "需要一些权限来保证正常工作",
                            "取消",
                            "打开权限");
                    Context applicationContext = getApplicationContext();
                    WelcomeStartCallback callback = new WelcomeStartCallback(WelcomeActivity.this);
                    HashMap<String, PermissionCallback> listeners = a_2.a;
                    // There are three outcomes. If this check returns true, onGranted runs at
                    // once. Below API 23, where runtime permission requests do not exist, onDenied
                    // runs without any screen. Otherwise PermissionActivity is started to ask the
                    // user.
                    if (a_2.b(applicationContext, Manifest)) {
                        callback.onGranted();
                    } else if (Build.VERSION.SDK_INT < 23) {
                        callback.onDenied();
                    } else {
                        // 由权限页面按key回调
                        String key = String.valueOf(System.currentTimeMillis());
                        // The key is the current time in milliseconds, stored in the shared map
                        // and sent as the "key" extra. Two requests in the same millisecond would
                        // share a key, and the second put would replace the first callback.
                        a_2.a.put(key, callback);
                        Intent intent = new Intent(applicationContext, PermissionActivity.class);
                        // The extras carry the permission array, the key, the tip object and
                        // showTip set to false.
                        intent.putExtra("permission", Manifest);
                        intent.putExtra("key", key);
                        intent.putExtra("showTip", false);
                        intent.putExtra("tip", tip);
                        // Needed because the activity is started from the application context
                        // rather than from this activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        applicationContext.startActivity(intent);
                    }
                }

            }
        });
        uncheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejecting either page shows a toast and finishes the activity. The popup is then
                // dismissed through onDestroy.
                Toast.makeText(getApplicationContext(),"您已拒绝相关协议",Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        View rootView = getWindow().getDecorView();
        try {
            // Shown at the bottom centre of the decor view with no offset, and being full screen
            // it fills the window. A failure here is swallowed, leaving privacyPopup set but
            // hidden; the next call to this method discards and rebuilds it.
            privacyPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception ex) { }
    }

}
