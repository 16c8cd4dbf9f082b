/*
 * Shows one real-name tip with one action button and picks the button's job to fit the tip: either
 * opening GameSdkManager's real-name form or ending the session. applyMinorLimit changes only
 * session state, not the dialog.
 */
package com.aldavio.sdk.gamesdk.module.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldavio.sdk.gamesdk.core.GameSdkManager;
import com.aldavio.sdk.gamesdk.state.GameSdkState;
import com.aldavio.sdk.http.api.heartbeat.HeartbeatManager;

/**
 * The real-name tips: asks for certification (its button opens the real-name form) or tells a
 * minor that play is limited (its button ends the session).
 */
public class CertificationDialog extends Dialog {

    private final Context context;
    private final TextView tip;
    private final Button action;

    /**
     * The content is a tagged TextView ("tip") and Button ("action"), and the show methods fill
     * them in later.
     */
    public CertificationDialog(Context context) {
        super(context);
        this.context = context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        tip = new TextView(context);
        tip.setTag("tip");
        layout.addView(tip);
        action = new Button(context);
        action.setTag("action");
        layout.addView(action);
        setContentView(layout);
    }

    /**
     * Each call replaces the button's click listener, so the show method called last decides what
     * the button does.
     */
    private void certifyOnClick() {
        action.setText("去认证");
        action.setOnClickListener(v -> {
            dismiss();
            // The form is opened with no listener, so the certification result reaches no one
            // beyond GameSdkState.
            GameSdkManager.getInstance().certification(context, null);
        });
    }

    public void showCertifyTip() {
        tip.setText("请完成实名认证");
        certifyOnClick();
    }

    /**
     * Differs from showCertifyTip only in its text.
     */
    public void showCertifyRequiredTip() {
        tip.setText("根据国家规定，需完成实名认证后才能进入游戏");
        certifyOnClick();
    }

    public void showMinorLimitTip() {
        tip.setText("未成年人当前不可进入游戏");
        action.setText("切换账号");
        action.setOnClickListener(v -> {
            dismiss();
            // endSession clears the session, tells the back-to-login listener and reopens login
            // for a kept switch-account listener.
            GameSdkManager.getInstance().endSession(context);
        });
    }

    /**
     * Forbids entry and stops the heartbeat; no dialog text is changed.
     */
    public void applyMinorLimit() {
        GameSdkState.enterGameFlag = "0";
        HeartbeatManager.getInstance().stop();
    }
}
