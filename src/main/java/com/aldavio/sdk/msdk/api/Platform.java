/*
 * Base for each sign-in and billing platform that SIMGameSDK creates by reflection. Subclasses
 * supply platform init, login, payment and dialogs. This class routes login to loginPlatform, runs
 * pay through a PayTask that makes the server order before payPlatform, sends role reports, and
 * turns a channel's login data into an SDK login through the server. The default lifecycle,
 * account and exit methods only log, so subclasses override what they support.
 */
package com.aldavio.sdk.msdk.api;

import android.content.Context;
import android.content.Intent;

import com.aldavio.sdk.http.api.ApiService;
import com.aldavio.sdk.http.api.HttpResult;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.api.callback.MLoginListener;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.module.login.LegacyLoginResponseHandler;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.app.GameUtils;

import java.util.HashMap;

/**
 * One sign-in/billing platform behind SIMGameSDK. The constructor keeps its arguments; init()
 * inits the platform, which answers initListener.
 */
public abstract class Platform {

    protected Context context;
    protected SIMResultListener initListener;
    protected SIMResultListener loginListener;
    protected SIMResultListener switchAccountListener;
    protected SIMResultListener backToLoginListener;

    /**
     * initParams is not kept. The Context given here is the one the role reports use.
     */
    public Platform(Context context, InitParams initParams, SIMResultListener initListener) {
        this.context = context;
        this.initListener = initListener;
    }

    public void init() {
        initPlatform();
    }

    protected abstract void initPlatform();

    protected abstract void loginPlatform(SIMResultListener loginListener);

    /**
     * Called by PayTask once the server order exists; payInfo already holds its moid, and
     * orderInfo is the server's order_info text.
     */
    protected abstract void payPlatform(Context context, MPayInfo payInfo, String orderInfo, SIMResultListener resultListener);

    public abstract void setContext(Context context);

    public abstract void showWebDialog(String s);

    public abstract void showPersonalDialog(Context context);

    public void login(SIMResultListener loginListener) {
        loginPlatform(loginListener);
    }

    /**
     * The listener isn't answered here; a platform that supports switching overrides this.
     */
    public void changeAccount(Context context, SIMResultListener resultListener) {
        LogUtil.w("changeAccount");
    }

    /** Makes the SDK's own order on the server, then pays it through payPlatform. */
    public void pay(Context context, MPayInfo payInfo, SIMResultListener resultListener) {
        new PayTask(this, context, payInfo, resultListener).start();
    }

    public void exit(Context context, SIMResultListener resultListener) {
        LogUtil.w("exit");
    }

    public void setSwitchAccountListener(SIMResultListener listener) {
        this.switchAccountListener = listener;
    }

    public void setBackToLoginListener(SIMResultListener listener) {
        this.backToLoginListener = listener;
    }

    public void onResume() {
        LogUtil.w("onResume");
    }

    public void onPause() {
        LogUtil.w("onPause");
    }

    public void onStop() {
        LogUtil.w("onStop");
    }

    public void onDestroy() {
        LogUtil.w("onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.w("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.w("onRequestPermissionsResult " + requestCode);
    }

    public void certification(Context context, SIMResultListener resultListener) {
        LogUtil.w("certification");
    }

    /**
     * The role map is sent as JSON text with type "enter" and the login token; the reply is only
     * logged. The two methods below differ only in the type.
     */
    public void enterGameInfo(HashMap<String, String> roleInfo) {
        new ApiService(context).reportRole("enter", GameUtils.mapToJson(roleInfo), ApiService.LOGGED);
    }

    public void createRoleInfo(HashMap<String, String> roleInfo) {
        new ApiService(context).reportRole("create", GameUtils.mapToJson(roleInfo), ApiService.LOGGED);
    }

    public void upgradeRoleInfo(HashMap<String, String> roleInfo) {
        new ApiService(context).reportRole("upgrade", GameUtils.mapToJson(roleInfo), ApiService.LOGGED);
    }

    /** A channel's login (pdata) is verified by the server, then handled as an SDK login. */
    public void loginSuccessCallback(final Context context, String pdata,
                                     final SIMResultListener listener, final MLoginListener mLoginListener) {
        // channelLogin posts pdata without a login token. Every decoded reply, whatever its code,
        // goes to LegacyLoginResponseHandler; only a network or decoding failure reaches
        // listener.onFail directly.
        new ApiService(context).channelLogin(pdata, new FTHttpClient.ResponseCallback() {
            @Override
            public void onResponse(HttpResult response) {
                LegacyLoginResponseHandler.handleLoginResponse(context, response, listener, mLoginListener);
            }

            @Override
            public void onError(int code, String message) {
                listener.onFail(code, message);
            }
        });
    }
}
