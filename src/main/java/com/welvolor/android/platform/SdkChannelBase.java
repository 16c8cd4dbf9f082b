package com.welvolor.android.platform;

import android.app.Activity;

import com.welvolor.android.bean.BRSdkPay;
import com.welvolor.android.bean.BRSdkRole;
import com.welvolor.android.bean.BRSdkState;
import com.welvolor.android.bean.BRSdkUser;
import com.welvolor.android.core.SdkContext;
import com.welvolor.android.ui.ExitDialog;
import com.welvolor.android.ui.ProtocolDialog;
import com.welvolor.android.utils.BRShared;

/**
 * What a channel is asked to do and how its results reach the game. The entry points lead to
 * the hooks a channel overrides: upRole to onUpRole(state, role), payment to onPayment(pay); the
 * on*(state, ...) methods report to the game through SdkContext unless a channel overrides them
 * as its hook. onLogin(boolean) is the channel's own sign-in; onExit() and onProtocol() show the
 * SDK's own dialogs and report their answers.
 */
public abstract class SdkChannelBase {

    public abstract void initialize(BRSdkState state);

    public abstract void doLogin(boolean silently);

    public abstract void doFloating(Activity activity, boolean visible);

    public abstract void logout(BRSdkState state);

    public void upRole(BRSdkState state, BRSdkRole role) {
        onUpRole(state, role);
    }

    public void payment(BRSdkState state, BRSdkPay pay) {
        onPayment(pay);
    }

    /**
     * The channel's payment hook; empty by default.
     */
    public void onPayment(BRSdkPay pay) {
    }

    public void onProtocol() {
        new ProtocolDialog(agreed -> {
            if (agreed) {
                BRShared.getInstance().setAgreed(true);
            }
            SdkContext.getInstance().protocolEnd(agreed ? BRSdkState.success("") : BRSdkState.cancel(""));
        }).display();
    }

    public void onExit() {
        new ExitDialog(this::onExit).display();
    }

    public void onInit(BRSdkState state) {
        SdkContext.getInstance().init(state);
    }

    public abstract void onLogin(boolean silently);

    public void onLogin(BRSdkState state, BRSdkUser user) {
        SdkContext.getInstance().login(state, user);
    }

    public void onUpRole(BRSdkState state, BRSdkRole role) {
        SdkContext.getInstance().upRole(state, role);
    }

    public void onPayment(BRSdkState state, BRSdkPay pay) {
        SdkContext.getInstance().payment(state, pay);
    }

    public void onLogout(BRSdkState state) {
        SdkContext.getInstance().logout(state);
    }

    public void onExit(BRSdkState state) {
        SdkContext.getInstance().exit(state);
    }
}
