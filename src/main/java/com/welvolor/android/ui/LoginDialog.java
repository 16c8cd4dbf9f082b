package com.welvolor.android.ui;

import android.text.InputType;
import android.widget.EditText;

import com.welvolor.android.R;
import com.welvolor.android.bean.BRSdkState;
import com.welvolor.android.bean.BRSdkUser;
import com.welvolor.android.core.SdkConfig;
import com.welvolor.android.core.SdkContext;
import com.welvolor.android.event.BRHttpListener;
import com.welvolor.android.utils.BRHashMap;
import com.welvolor.android.utils.BRUtils;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account and password login against the SDK server; the user (or a cancel) is reported to the
 * game. A failed login shows the server's message and leaves the dialog open.
 */
public class LoginDialog extends BRDialog {

    private final EditText account;
    private final EditText password;

    private LoginDialog() {
        text("账号登录");
        account = add(new EditText(getContext()), R.id.welvolor_account);
        account.setHint("账号");
        password = add(new EditText(getContext()), R.id.welvolor_password);
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        button(R.id.welvolor_ok, "登录", v -> login());
        button(R.id.welvolor_cancel, "取消", v -> {
            dismiss();
            SdkContext.getInstance().login(BRSdkState.cancel(""), null);
        });
        setCancelable(false);
    }

    /**
     * This layer keeps no session, so a silent login asks as well.
     */
    public static LoginDialog create(boolean silently) {
        return new LoginDialog();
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
                dismiss();
                SdkContext.getInstance().login(BRSdkState.success(""), user);
            }
        });
    }
}
