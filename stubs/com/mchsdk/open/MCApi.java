/*
 * Stand-in for the mchsdk channel SDK's API object (the channel's sign-in and billing SDK is not
 * available here). It keeps what the game tells it (callbacks, who is signed in, orders, roles,
 * lifecycle calls) and answers on the main thread through the registered callbacks. A test plays
 * the channel's user through failNextLogin, userLogout and leaveCashier, the channel's billing
 * through markPaid, and starts anew through reset.
 */
package com.mchsdk.open;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MCApi {

    /** Pay result for an order nobody paid. */
    public static final String UNPAID = "-1";

    private IGPUserObsv loginCallback;
    private LogoutCallback logoutCallback;
    private GPUserResult user;
    private int accounts;
    private boolean floating;
    private boolean failNextLogin;
    private final Set<String> paid = new HashSet<>();
    private PayCallback cashier;
    private OrderInfo lastOrder;
    private RoleInfo lastRole;
    private final List<String> lifecycle = new ArrayList<>();

    MCApi() {
    }

    /** Shows the floating widget and answers 1. */
    public void init(Context context, boolean debug, final IGPSDKInitObsv observer) {
        floating = true;
        answer(() -> observer.onInitFinish(1));
    }

    public void initLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }

    public void setLoginCallback(IGPUserObsv callback) {
        loginCallback = callback;
    }

    /** Not kept: nobody is authenticated in this stand-in. */
    public void initRealNameAuthenticationCallback(RealNameAuthenticationCallback callback) {
    }

    /**
     * Answers code 1 with the signed-in account, signing a new one in when nobody is, or -1 when
     * the test said the next login fails.
     */
    public void startlogin(Activity activity) {
        final GPUserResult result;
        if (failNextLogin) {
            failNextLogin = false;
            result = new GPUserResult(-1, null, null, null);
        } else {
            if (user == null) {
                accounts++;
                user = new GPUserResult(1, String.valueOf(100000 + accounts),
                        UUID.randomUUID().toString(), "mc" + UUID.randomUUID().toString().substring(0, 8));
            }
            result = user;
            floating = true;
        }
        answer(() -> loginCallback.onFinish(result));
    }

    /** The game's own logout: signs out whoever is signed in, if anyone, and answers "1". */
    public void loginout(Activity activity) {
        user = null;
        answer(() -> logoutCallback.logoutResult("1"));
    }

    /**
     * The user's own logout: "1", "0" when nobody is signed in, "" when not confirmed.
     */
    public void userLogout(boolean confirmed) {
        final String result = !confirmed ? "" : user == null ? "0" : "1";
        if (confirmed) {
            user = null;
        }
        answer(() -> logoutCallback.logoutResult(result));
    }

    public void stopFloating(Context context) {
        floating = false;
    }

    /** Opens the cashier for the order; it answers when the user leaves it (leaveCashier). */
    public void pay(Context context, OrderInfo order, PayCallback callback) {
        lastOrder = order;
        cashier = callback;
    }

    /** Shows the exit question on the Activity: button1 answers 1 (exit), button2 answers 2. */
    public void exitDialog(Context context, final IGPExitObsv observer) {
        final Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText("退出游戏？");
        layout.addView(text);
        int[] ids = {android.R.id.button1, android.R.id.button2};
        String[] labels = {"退出", "取消"};
        for (int i = 0; i < ids.length; i++) {
            final int code = i + 1;
            Button button = new Button(context);
            button.setId(ids[i]);
            button.setText(labels[i]);
            button.setOnClickListener(v -> {
                dialog.dismiss();
                observer.onExitFinish(new GPExitResult(code));
            });
            layout.addView(button);
        }
        dialog.setContentView(layout);
        dialog.show();
    }

    /** Keeps the role; "1" when someone is signed in and the role names its server and id. */
    public void uploadRole(RoleInfo role, final UploadRoleCallBack callback) {
        lastRole = role;
        final String result = user != null && !TextUtils.isEmpty(role.getServerId())
                && !TextUtils.isEmpty(role.getRoleId()) ? "1" : "0";
        answer(() -> callback.onUploadComplete(result));
    }

    public void onResume(Activity activity) {
        lifecycle.add("onResume");
    }

    public void onStop(Activity activity) {
        lifecycle.add("onStop");
    }

    public void onPause(Activity activity) {
        lifecycle.add("onPause");
    }

    public void onDestroy() {
        lifecycle.add("onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        lifecycle.add("onActivityResult");
    }

    public void failNextLogin() {
        failNextLogin = true;
    }

    /** The billing's own call: the order with this id (the extendInfo the game sent) is paid. */
    public void markPaid(String orderId) {
        paid.add(orderId);
    }

    /**
     * The user leaves the open cashier: "0" when its order was marked paid, else UNPAID; "" when
     * the cashier is closed unconfirmed.
     */
    public void leaveCashier(boolean confirmed) {
        final PayCallback callback = cashier;
        final String result = !confirmed ? "" : paid.contains(lastOrder.getExtendInfo()) ? "0" : UNPAID;
        cashier = null;
        answer(() -> callback.callback(result));
    }

    /** For a test: forgets callbacks, accounts signed in, orders, roles and lifecycle calls. */
    public void reset() {
        loginCallback = null;
        logoutCallback = null;
        user = null;
        failNextLogin = false;
        paid.clear();
        cashier = null;
        lastOrder = null;
        lastRole = null;
        lifecycle.clear();
    }

    /** Whether the login and logout callbacks are registered. */
    public boolean hasCallbacks() {
        return loginCallback != null && logoutCallback != null;
    }

    public GPUserResult user() {
        return user;
    }

    public boolean isFloating() {
        return floating;
    }

    public OrderInfo lastOrder() {
        return lastOrder;
    }

    public RoleInfo lastRole() {
        return lastRole;
    }

    public List<String> lifecycle() {
        return lifecycle;
    }

    private static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
