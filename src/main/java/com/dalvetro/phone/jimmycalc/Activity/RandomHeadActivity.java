/*
 * Shows the user's current head image, offers a coin-paid change through showPayDialog, and
 * uploads a chosen head number. onCreate picks one of two layouts, wires the hide, roll, set and
 * preview listeners, shows the remaining free-change count from setFreeHeadNum, and parses
 * currentHeadId from the User_Head preference in the form "tx-" plus a number. In showPayDialog, a
 * positive balance spends coins with consumeCoinWithType and then uploads "tx-" plus pendingHeadId
 * through updateHeadImage; a zero balance opens a payment activity instead. updateHeadImage sends
 * the head id with an md5 digest and finishes the activity on success.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.log.LogUtil;
import app.net.UpdateNameCallback;
import app.net.StringResultListener;
import app.net.MathApi;
import app.net.client.HttpCall;
import app.net.client.PostRequest;
import app.net.params.OrderedJsonObject;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.ui.handlers.NoOpClickListener;
import app.ui.handlers.RandomHeadHideListener;
import app.ui.handlers.RandomHeadPreviewListener;
import app.ui.handlers.RandomHeadRollListener;
import app.ui.handlers.RandomHeadSetListener;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import helper.QuestionHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Random;

public class RandomHeadActivity extends BaseActivity{
    public RelativeLayout changeHeadButton,payDialog,noticeLayout;
    /**
     * Set to currentHeadId in onCreate when User_Head parses; it stays -1 otherwise.
     */
    public int pendingHeadId=-1;//即将设置的头像编号
    /**
     * -1 means User_Head did not have the "tx-" plus number form.
     */
    public int currentHeadId=-1;//当前使用的头像编号
    public int selectedHeadId=-1;
    /**
     * Parsed with Integer.parseInt, so values beyond the int range cannot be stored here even
     * though the field is long.
     */
    public long coinCount=-1;
    public ImageView headImage,backButton,decorImage;
    public RelativeLayout freeLayout;
    public TextView remainingFreeText;
    public Random random = new Random();
    public int clickCount = 0;
    public TextView payTitleText,payHintText,coinInfoText,cancelText,buyText;
    /**
     * Re-read from User_Coin on each showPayDialog call and tested by the buy handler.
     */
    public int userCoin;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must hold every id looked up below, since the lookups run unconditionally.
        if (CALCApplication.checkSpecialScreen()) {
            setContentView(R.layout.activity_xiaomi_random_head);
        } else {
            setContentView(R.layout.activity_random_head);
        }
        headImage=(ImageView)findViewById(R.id.random_head_image);
        changeHeadButton=(RelativeLayout)findViewById(R.id.random_head_change_button);
        backButton=(ImageView)findViewById(R.id.random_head_button);
        payDialog=(RelativeLayout)findViewById(R.id.random_head_pay_dialog);
        // Giving the dialog a click listener makes it clickable, so taps on it are consumed there.
        payDialog.setOnClickListener(new NoOpClickListener());
        payTitleText=(TextView)(findViewById(R.id.random_head_pay_title_text));
        payHintText=(TextView)(findViewById(R.id.random_head_pay_hint_text));
        coinInfoText=(TextView)(findViewById(R.id.random_head_pay_coin_info));
        cancelText=(TextView)(findViewById(R.id.random_head_pay_cancel));
        buyText=(TextView)(findViewById(R.id.random_head_pay_buy));
        freeLayout=(RelativeLayout)findViewById(R.id.random_head_free_layout);
        freeLayout.setVisibility(View.GONE);
        noticeLayout=(RelativeLayout)findViewById(R.id.random_head_notice_layout);
        decorImage=(ImageView)findViewById(R.id.random_head_notice_image);
        // 初始隐藏提示信息
        noticeLayout.setVisibility(View.GONE);
        remainingFreeText=(TextView)findViewById(R.id.random_head_free_count);
        // 5 is used when the preference is missing or not a number; "0" or a negative value blanks
        // the text, while "3" shows a count of 3.
        int freeCount = 5;
        try {
            freeCount = Integer.parseInt(UserPrefs.getInstance().getPref("setFreeHeadNum", "5"));
        }catch (Exception ignored){}
        if(freeCount <= 0){
            remainingFreeText.setText("");
        }else{
            remainingFreeText.setText("剩余免费更改头像次数: " + freeCount);
        }
        noticeLayout.setOnClickListener(new RandomHeadHideListener(this));
        changeHeadButton.setOnClickListener(new RandomHeadRollListener(this));
        backButton.setOnClickListener(new RandomHeadSetListener(this));
        // An absent User_Coin counts as 0; unlike freeCount, a non-number has no fallback here.
        coinCount=Integer.parseInt(UserPrefs.getInstance().getPref("User_Coin","0"));
        currentHeadId=-1;
        String image_adress=UserPrefs.getInstance().getPref("User_Head","");
        // The fallback name does not parse as a number, so currentHeadId then stays -1.
        if(image_adress==null){
            image_adress="head_unknow";
        }
        Log.d("ADGN","image地址是:" + image_adress);
        try{
            // "tx-12" gives 12; any other text throws, the exception is ignored and currentHeadId
            // stays -1.
            currentHeadId =Integer.parseInt( image_adress.replace("tx-",""));
            Log.d("ADGN","解析出来的头像随机数是: "+ currentHeadId);
        }catch (Exception e){
        }
        // Both branches load the same image path built from the raw User_Head value, so the
        // fallback name above never affects the image; only the first branch sets pendingHeadId.
        if(currentHeadId!=-1){
            com.bumptech.glide.Glide.with(this)
                    .load("https://cdn.example/imgs/headimg/"+UserPrefs.getInstance().getPref("User_Head","")+".jpeg").into(headImage);
            pendingHeadId =currentHeadId;
        }else{
            com.bumptech.glide.Glide.with(this)
                    .load("https://cdn.example/imgs/headimg/"+UserPrefs.getInstance().getPref("User_Head","")+".jpeg").into(headImage);
        }
        // The preview listener receives image_adress, which may be the fallback name.
        headImage.setOnClickListener(new RandomHeadPreviewListener(this, image_adress));
    }

    public final void showPayDialog(){
        // Re-read on each call, so a balance updated after a purchase is seen the next time the
        // dialog opens.
        userCoin=Integer.parseInt(UserPrefs.getInstance().getPref("User_Coin","0"));
        payDialog.setVisibility(View.VISIBLE);
        payTitleText.setText("免费次数已用完");
        payHintText.setText("确认更改需消耗");
        if(userCoin>0){
            coinInfoText.setText("您的智慧豆数量: "+userCoin);
        }else{
            coinInfoText.setText("您的智慧豆数量:0,是否前往购买?");
        }
        // A view holds a single click listener, so each call replaces the handlers set by the
        // previous call.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payDialog.setVisibility(View.GONE);
            }
        });
        buyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a positive balance is checked here; whether the charge goes through is
                // decided by the response, and onFailure shows its error text.
                if(userCoin>0){
                    MathApi.getInstance().consumeCoinWithType(6,new StringResultListener() {
                        @Override
                        public void onSuccess(String result) {
                            payDialog.setVisibility(View.GONE);
                            Log.d("","支付智慧豆成功");
                            payDialog.setVisibility(View.GONE);
                            // For example, pendingHeadId 12 uploads "tx-12", the same form
                            // onCreate parses.
                            updateHeadImage("tx-"+ pendingHeadId);
                        }
                        @Override
                        public void onFailure(String errString) {
                            Toast.makeText(RandomHeadActivity.this, errString, Toast.LENGTH_SHORT).show();
                        }
                    } );
                }else{
                    payDialog.setVisibility(View.GONE);
                    // When isWechatInstalled returns true WxPayActivity is opened; otherwise
                    // PayActivity shows its QR code.
                    if(CALCApplication.isWechatInstalled(RandomHeadActivity.this)){
                        Intent intent=new Intent(RandomHeadActivity.this,WxPayActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent=new Intent(RandomHeadActivity.this,PayActivity.class);
                        startActivity(intent);
                    }

                }
            }
        });

    }

    /**
     * 上传用户头像编号到服务器，成功后关闭页面
     */
    public final void updateHeadImage(String headId) {
        Log.d("WebA","更新头像 完整地址 :"+"https://cdn.example/imgs/headimg/");
        // On success the activity finishes; on failure it stays open and shows the error text as a
        // toast.
        StringResultListener listener = new StringResultListener() {
            @Override
            public void onSuccess(String result) {
                finish();
            }

            @Override
            public void onFailure(String errString) {
                Toast.makeText(RandomHeadActivity.this, errString, Toast.LENGTH_SHORT).show();
            }
        };
        OrderedJsonObject params = new OrderedJsonObject(1);
        try {
            params.put("code", "1007");
            params.put("userid", UserPrefs.getInstance().getPref("User_ID", ""));
            params.put("image", headId);
            // The digest covers a fixed prefix, the user id and headId, so it must be built from
            // exactly the values sent as userid and image.
            String passSource = "7001" + UserPrefs.getInstance().getPref("User_ID", "") + headId;
            params.put("pass", AppUtils.getInstance().md5(passSource));
            LogUtil.logDebug("updateUserImage:https://api.example/api/api.php?param=" + params.toOrderedJson());
        } catch (Exception e) {
            // Any exception while building params ends the upload silently: no request is sent and
            // the listener is never called.
            return;
        }
        // An empty list is passed to PostRequest; the parameters travel in the URL.
        ArrayList list = new ArrayList<>();
        // buildRequestUrl combines params with the base string to form the request address.
        String url = QuestionHelper.buildRequestUrl(params, new StringBuilder("https://api.example/api/api.php?param="));
        // The stored session id is sent as the only header, under the name cookie.
        LinkedHashMap headers = QuestionHelper.singleHeader("cookie", UserPrefs.getInstance().getPref("User_SessionID", ""));
        PostRequest request = new PostRequest(url, headers, list);
        // UpdateNameCallback receives the listener above, so the enqueued call's outcome reaches
        // it.
        new HttpCall(request).enqueue(new UpdateNameCallback(listener));
    }

    



}
