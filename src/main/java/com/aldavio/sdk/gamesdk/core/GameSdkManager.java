/*
 * Builds the SDK's own login, real-name, cashier and exit dialogs in code on the given Context,
 * tags each field and button, and talks to the server through ApiService. The login reply goes to
 * LoginResponseHandler; certification and pay replies are read here as JSON. Session state lives
 * in GameSdkState. Ending a session clears it, stops the heartbeat, tells the back-to-login
 * listener and, if a switch-account listener is kept, reopens login for it.
 */
package com.aldavio.sdk.gamesdk.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldavio.sdk.gamesdk.state.GameSdkState;
import com.aldavio.sdk.http.api.ApiService;
import com.aldavio.sdk.http.api.HttpResult;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.http.api.heartbeat.HeartbeatManager;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.login.UserInfoBean;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.module.login.LoginResponseHandler;
import com.aldavio.sdk.msdk.utils.LogUtil;
import com.aldavio.sdk.msdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game SDK's own screens against the aldavio server: login, real-name form, pay and exit.
 * Dialogs are built in code on the Activity passed as Context; their views carry tags.
 */
public class GameSdkManager {

    /**
     * Created on first getInstance and kept for the process, together with the two kept listeners.
     */
    private static GameSdkManager instance;

    private SIMResultListener switchAccountListener;
    private SIMResultListener backToLoginListener;

    public static synchronized GameSdkManager getInstance() {
        if (instance == null) {
            instance = new GameSdkManager();
        }
        return instance;
    }

    public void init(Context context, SIMResultListener listener) {
        GameSdkState.clearSession();
        // Answers success at once with an empty Bundle after clearing any earlier session; no
        // server call is made.
        listener.onSuccess(new Bundle());
    }

    public void login(Context context, SIMResultListener listener) {
        showLoginDialog(context, listener);
    }

    /** Ends the current session and opens the login dialog; the new login reaches listener. */
    public void changeAccount(Context context, SIMResultListener listener) {
        endSessionState();
        showLoginDialog(context, listener);
    }

    /** The SDK itself ends the session: the game hears back-to-login, a kept switch-account listener the next login. */
    public void endSession(Context context) {
        endSessionState();
        if (backToLoginListener != null) {
            backToLoginListener.onSuccess(new Bundle());
        }
        // A kept switch-account listener stays set, so each later endSession opens a new login
        // dialog for it.
        if (switchAccountListener != null) {
            showLoginDialog(context, switchAccountListener);
        }
    }

    private void endSessionState() {
        GameSdkState.clearSession();
        HeartbeatManager.getInstance().stop();
    }

    public void setSwitchAccountListener(SIMResultListener listener) {
        switchAccountListener = listener;
    }

    public void setBackToLoginListener(SIMResultListener listener) {
        backToLoginListener = listener;
    }

    /**
     * The title text goes in first and the layout becomes the dialog's content, so fields and
     * buttons added afterwards appear below the title.
     */
    private static LinearLayout form(Dialog dialog, Context context, String title) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(title);
        layout.addView(text);
        dialog.setContentView(layout);
        return layout;
    }

    /**
     * The tag is how a view is found later, for example "account" or "password".
     */
    private static EditText field(LinearLayout layout, String tag, String hint) {
        EditText edit = new EditText(layout.getContext());
        edit.setTag(tag);
        edit.setHint(hint);
        layout.addView(edit);
        return edit;
    }

    private static Button button(LinearLayout layout, String tag, String text, View.OnClickListener click) {
        Button button = new Button(layout.getContext());
        button.setTag(tag);
        button.setText(text);
        button.setOnClickListener(click);
        layout.addView(button);
        return button;
    }

    private void showLoginDialog(final Context context, final SIMResultListener listener) {
        final Dialog dialog = new Dialog(context);
        // Not cancelable: the dialog closes only when a login reply comes back with code 200.
        dialog.setCancelable(false);
        LinearLayout layout = form(dialog, context, "账号登录");
        final EditText account = field(layout, "account", "账号");
        final EditText password = field(layout, "password", "密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        button(layout, "login", "登录", v -> {
            String name = account.getText().toString().trim();
            String pwd = password.getText().toString();
            // The account is trimmed but the password is not; if either is empty, only a toast is
            // shown and no request is sent.
            if (name.isEmpty() || pwd.isEmpty()) {
                ToastUtils.showToast(context, "请输入账号和密码");
                return;
            }
            // The password is carried on the bean handed to LoginResponseHandler.
            final UserInfoBean user = new UserInfoBean();
            user.setPwd(pwd);
            new ApiService(context).login(name, pwd, new FTHttpClient.ResponseCallback() {
                @Override
                public void onResponse(HttpResult response) {
                    if (response.getCode() == 200) {
                        dialog.dismiss();
                    }
                    // The handler gets every reply, including non-200 ones, and it answers
                    // listener; a failed login leaves the dialog open for another try.
                    LoginResponseHandler.handleLoginResponse(context, response, user, listener);
                }

                @Override
                public void onError(int code, String message) {
                    ToastUtils.showToast(context, message);
                    // On a transport error the dialog stays open while the listener hears the
                    // failure.
                    listener.onFail(code, message);
                }
            });
        });
        dialog.show();
    }

    /** The real-name form; a certified name and id number reach listener (if any). */
    public void certification(final Context context, final SIMResultListener listener) {
        final Dialog dialog = new Dialog(context);
        LinearLayout layout = form(dialog, context, "实名认证");
        final EditText name = field(layout, "real_name", "姓名");
        final EditText idNumber = field(layout, "id_number", "身份证号");
        button(layout, "submit", "提交", v -> {
            final String realName = name.getText().toString().trim();
            final String id = idNumber.getText().toString().trim();
            if (realName.isEmpty() || id.isEmpty()) {
                ToastUtils.showToast(context, "请输入姓名和身份证号");
                return;
            }
            new ApiService(context).certify(realName, id, new FTHttpClient.ResponseCallback() {
                @Override
                public void onResponse(HttpResult response) {
                    // A non-200 reply goes through this callback's own onError, so it shows the
                    // same toast and failure as a transport error and leaves the form open.
                    if (response.getCode() != 200) {
                        onError(response.getCode(), response.getMessage());
                        return;
                    }
                    dialog.dismiss();
                    GameSdkState.realName = realName;
                    GameSdkState.idNumber = id;
                    GameSdkState.isBindIdCard = true;
                    Bundle data = new Bundle();
                    try {
                        // The body must hold identify and age. Age 18 or more sets enterGameFlag
                        // to "1", and 17 leaves the flag as it was. If parsing fails it is only
                        // logged, and listener still hears success with whatever was read.
                        JSONObject json = new JSONObject(response.getBody());
                        data.putString("identify", json.getString("identify"));
                        data.putString("age", json.getString("age"));
                        if (json.getInt("age") >= 18) {
                            GameSdkState.enterGameFlag = "1";
                        }
                    } catch (JSONException e) {
                        LogUtil.w("certify reply: " + e);
                    }
                    // CertificationDialog opens this form with a null listener, so both answers
                    // check for null.
                    if (listener != null) {
                        listener.onSuccess(data);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    ToastUtils.showToast(context, message);
                    if (listener != null) {
                        listener.onFail(code, message);
                    }
                }
            });
        });
        dialog.show();
    }

    /** The cashier: once the player has paid, "check" asks the billing server about the SDK's order (Moid). */
    public void pay(final Context context, final MPayInfo payInfo, final SIMResultListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        // The title joins product name and amount, for example "60 gems ¥6".
        LinearLayout layout = form(dialog, context, payInfo.getProductName() + " ¥" + payInfo.getDmoney());
        // Each click sends a new query for the Moid on the MPayInfo, so the order must already
        // carry its id.
        button(layout, "check", "已完成支付", v -> new ApiService(context).queryPay(payInfo.getMoid(), new FTHttpClient.ResponseCallback() {
            @Override
            public void onResponse(HttpResult response) {
                // The dialog closes on any reply, so checking again takes a new pay call.
                dialog.dismiss();
                try {
                    if (response.getCode() == 200 && new JSONObject(response.getBody()).getBoolean("paid")) {
                        Bundle data = new Bundle();
                        data.putString("moid", payInfo.getMoid());
                        listener.onSuccess(data);
                        return;
                    }
                } catch (JSONException e) {
                    LogUtil.w("pay reply: " + e);
                }
                // Reached for a non-200 code, paid false or a body that does not parse; each gives
                // the fixed code 201.
                listener.onFail(201, "订单未支付");
            }

            @Override
            public void onError(int code, String message) {
                dialog.dismiss();
                listener.onFail(code, message);
            }
        }));
        dialog.show();
    }

    /** The exit dialog: confirm answers listener, cancel only closes it. */
    public void exit(Context context, final SIMResultListener listener) {
        final Dialog dialog = new Dialog(context);
        LinearLayout layout = form(dialog, context, "确定退出游戏吗？");
        button(layout, "confirm", "退出", v -> {
            dialog.dismiss();
            listener.onSuccess(new Bundle());
        });
        // Cancel only dismisses; listener is never called, so the game hears nothing.
        button(layout, "cancel", "取消", v -> dialog.dismiss());
        dialog.show();
    }

    public void onResume(Context context) {
        // The heartbeat is restarted on resume only while logged in; endSessionState stops it.
        if (GameSdkState.isLoggedIn) {
            HeartbeatManager.getInstance().init(context);
        }
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.w("onRequestPermissionsResult " + requestCode);
    }
}
