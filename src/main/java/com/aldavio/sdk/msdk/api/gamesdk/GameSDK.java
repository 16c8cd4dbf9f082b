/*
 * A thin Platform adapter. Init, login, account change, pay, exit, certification and permission
 * results go to the GameSdkManager singleton, and resume and pause also go to LifecycleManager.
 * Most overrides call super first and then pass on the same listener, so the manager reports
 * results straight to the game's listeners.
 */
package com.aldavio.sdk.msdk.api.gamesdk;

import android.content.Context;

import com.aldavio.sdk.gamesdk.core.GameSdkManager;
import com.aldavio.sdk.gamesdk.module.lifecycle.LifecycleManager;
import com.aldavio.sdk.msdk.api.Platform;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;

/**
 * 集成游戏SDK
 */
public class GameSDK extends Platform {

    public GameSDK(Context context, InitParams initParams, SIMResultListener initListener) {
        super(context, initParams, initListener);
    }

    @Override
    protected void initPlatform() {
        // initListener and context are the values handed to the Platform constructor.
        GameSdkManager.getInstance().init(context, initListener);
    }

    @Override
    protected void loginPlatform(final SIMResultListener loginListener) {
        GameSdkManager.getInstance().login(context, loginListener);
    }

    @Override
    public void changeAccount(Context context, SIMResultListener resultListener) {
        super.changeAccount(context, resultListener);
        GameSdkManager.getInstance().changeAccount(context, resultListener);
    }

    @Override
    protected void payPlatform(Context context, MPayInfo payInfo, String orderInfo, final SIMResultListener yqResultListener) {
        // orderInfo is not passed on; the manager receives the raw MPayInfo and the game's
        // listener.
        GameSdkManager.getInstance().pay(context, payInfo, yqResultListener);
    }

    @Override
    public void exit(Context context, SIMResultListener yqResultListener) {
        // Unlike the other overrides, exit does not call super.exit, so the whole exit flow
        // belongs to GameSdkManager.
        GameSdkManager.getInstance().exit(context, yqResultListener);
    }

    @Override
    public void setContext(Context context) {

    }

    @Override
    public void setSwitchAccountListener(SIMResultListener loginListener) {
        super.setSwitchAccountListener(loginListener);
        GameSdkManager.getInstance().setSwitchAccountListener(loginListener);
    }

    @Override
    public void setBackToLoginListener(SIMResultListener backToLoginListener) {
        super.setBackToLoginListener(backToLoginListener);
        GameSdkManager.getInstance().setBackToLoginListener(backToLoginListener);
    }

    @Override
    public void showWebDialog(String s) {

    }

    @Override
    public void showPersonalDialog(Context context) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // LifecycleManager hears of resume before GameSdkManager; on pause only LifecycleManager
        // is told.
        LifecycleManager.getInstance().onResume(context);
        GameSdkManager.getInstance().onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        LifecycleManager.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The context stored in Platform is passed along with the permission results.
        GameSdkManager.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    @Override
    public void certification(Context context, SIMResultListener resultListener) {
        super.certification(context, resultListener);
        GameSdkManager.getInstance().certification(context, resultListener);
    }

}
