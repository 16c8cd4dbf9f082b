package com.welvolor.android.ui;

import android.widget.Button;
import android.widget.TextView;

import com.welvolor.android.R;
import com.welvolor.android.bean.BRSdkState;
import com.welvolor.android.bean.BRSdkUser;
import com.welvolor.android.core.SdkConfig;
import com.welvolor.android.event.BRHttpListener;
import com.welvolor.android.utils.BRHashMap;
import com.welvolor.android.utils.BRUtils;

import okhttp3.Response;

/**
 * Turns a channel's login token into the SDK user through the server, shows the account and
 * reports the login to the given reporter when the user enters the game. A token the server
 * refuses is reported as a login failure.
 */
public class AccountDialog extends BRDialog {

    private final String loginToken;
    private final LoginDialog.Reporter reporter;
    private final TextView message;
    private final Button enter;
    private BRSdkUser user;

    private AccountDialog(String loginToken, LoginDialog.Reporter reporter) {
        this.loginToken = loginToken;
        this.reporter = reporter;
        message = text("正在获取账号...");
        enter = button(R.id.welvolor_ok, "进入游戏", v -> {
            dismiss();
            reporter.onLogin(BRSdkState.success(""), user);
        });
        enter.setEnabled(false);
        setCancelable(false);
    }

    public static AccountDialog create(String loginToken, LoginDialog.Reporter reporter) {
        return new AccountDialog(loginToken, reporter);
    }

    @Override
    public void display() {
        super.display();
        BRUtils.httpPost(SdkConfig.getUrl("/game/sdk/account"), new BRHashMap("token", loginToken), new BRHttpListener() {
            @Override
            protected void onSuccess(Response response) throws Throwable {
                user = LoginDialog.user(checkSuccess(response).getData());
                message.setText("账号：" + user.userName);
                enter.setEnabled(true);
            }

            @Override
            protected void onFailure(Throwable error, String message) {
                super.onFailure(error, message);
                dismiss();
                reporter.onLogin(BRSdkState.failure(message), null);
            }
        });
    }
}
