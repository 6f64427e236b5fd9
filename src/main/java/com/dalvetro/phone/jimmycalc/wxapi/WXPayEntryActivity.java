package com.dalvetro.phone.jimmycalc.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dalvetro.phone.jimmycalc.Bean.WXBean;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen that the WeChat app opens with the result of a pay request (the SDK looks for it
 * under this name): a pay result posts the WXBean that closes WxPayActivity. Only WeChat starts
 * it, so on a host without WeChat it never runs.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CALCApplication.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WXBean());
        }
        finish();
    }
}
