package com.welvolor.android.ui;

import android.text.InputType;
import android.widget.EditText;

import com.welvolor.android.R;
import com.welvolor.android.bean.BRSdkState;
import com.welvolor.android.bean.BRSdkUser;
import com.welvolor.android.core.SdkConfig;
import com.welvolor.android.event.BRHttpListener;
import com.welvolor.android.utils.BRHashMap;
import com.welvolor.android.utils.BRShared;
import com.welvolor.android.utils.BRUtils;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account and password login against the SDK server; the user (or a cancel) goes to the given
 * reporter, and the user's token is kept. A failed login shows the server's message and leaves the
 * dialog open.
 */
public class LoginDialog extends BRDialog {

    /** Hears the login dialog's answer. */
    public interface Reporter {
        void onLogin(BRSdkState state, BRSdkUser user);
    }

    private final boolean silently;
    private final Reporter reporter;
    private final EditText account;
    private final EditText password;

    private LoginDialog(boolean silently, Reporter reporter) {
        this.silently = silently;
        this.reporter = reporter;
        text("账号登录");
        account = add(new EditText(getContext()), R.id.welvolor_account);
        account.setHint("账号");
        password = add(new EditText(getContext()), R.id.welvolor_password);
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        button(R.id.welvolor_ok, "登录", v -> login());
        button(R.id.welvolor_cancel, "取消", v -> {
            dismiss();
            reporter.onLogin(BRSdkState.cancel(""), null);
        });
        setCancelable(false);
    }

    public static LoginDialog create(boolean silently, Reporter reporter) {
        return new LoginDialog(silently, reporter);
    }

    /**
     * A silent login with a kept token reports that token's user without asking; with no kept
     * token, or one the server refuses, the dialog shows.
     */
    @Override
    public void display() {
        String token = BRShared.getInstance().getToken();
        if (!silently || BRUtils.isEmpty(token)) {
            super.display();
            return;
        }
        BRUtils.httpPost(SdkConfig.getUrl("/game/sdk/account"), new BRHashMap("token", token), new BRHttpListener() {
            @Override
            protected void onSuccess(Response response) throws Throwable {
                reporter.onLogin(BRSdkState.success(""), user(checkSuccess(response).getData()));
            }

            @Override
            protected void onFailure(Throwable error, String message) {
                LoginDialog.super.display();
            }
        });
    }

    static BRSdkUser user(JSONObject data) throws JSONException {
        return new BRSdkUser(data.getString("userId"), data.getString("userName"), data.getString("token"));
    }

    private void login() {
        BRHashMap map = new BRHashMap("account", account.getText().toString())
                .put("password", password.getText().toString());
        BRUtils.httpPost(SdkConfig.getUrl("/game/sdk/login"), map, new BRHttpListener("登录中...") {
            @Override
            protected void onSuccess(Response response) throws Throwable {
                BRSdkUser user = user(checkSuccess(response).getData());
                BRShared.getInstance().setToken(user.token);
                dismiss();
                reporter.onLogin(BRSdkState.success(""), user);
            }
        });
    }
}
