/*
 * Stand-in for the kyzh channel SDK's entry point (the channel's sign-in and billing SDK is not
 * available here). It keeps what the game tells it and answers through the listeners from that:
 * init needs three non-empty params, login signs in a user, pay keeps the order it is given and
 * answers unpaid unless the order was marked paid (markPaid), pushRoleInfo needs every field and
 * keeps the role. switchAccount, logoff and closeLogin are what a user does inside the channel's
 * own screens.
 */
package com.kyzh.sdk2.init;

import android.app.Activity;
import android.text.TextUtils;

import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KyzhLib {

    private static String appId;
    private static String loginKey;
    private static String payKey;
    private static String user;
    private static int seq;
    private static boolean loginClosed;
    private static List<String> role;
    private static final Map<String, List<String>> orders = new HashMap<>();
    private static final Set<String> paidOrders = new HashSet<>();
    private static LogoutListener changeAmountListener;
    private static GuestLoginListener logoffListener;
    private static AccountListener changeSmallListener;

    public static void init(Activity activity, String appId, String loginKey, String payKey,
                            boolean landscape, boolean debug, InitListener listener) {
        user = null;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(loginKey) || TextUtils.isEmpty(payKey)) {
            KyzhLib.appId = null;
            listener.error();
            return;
        }
        KyzhLib.appId = appId;
        KyzhLib.loginKey = loginKey;
        KyzhLib.payKey = payKey;
        listener.success();
    }

    public static void setChangeAmountListener(LogoutListener listener) {
        changeAmountListener = listener;
    }

    public static void LogoffAmount(GuestLoginListener listener) {
        logoffListener = listener;
    }

    public static void setChangeSmallListener(AccountListener listener) {
        changeSmallListener = listener;
    }

    private static String token(String userName) {
        return Integer.toHexString((appId + ":" + userName + ":" + loginKey).hashCode());
    }

    public static void startLogin(AccountListener listener) {
        if (appId == null) {
            listener.error("not initialised");
            return;
        }
        if (loginClosed) {
            loginClosed = false;
            listener.error("login closed by the user");
            return;
        }
        if (user == null) {
            user = appId + "_guest" + (++seq);
        }
        listener.success(user, token(user));
    }

    /** The user closes the channel's login screen: the next startLogin answers error. */
    public static void closeLogin() {
        loginClosed = true;
    }

    /** The user picks another account inside the channel's screens. */
    public static void switchAccount(String userName) {
        if (appId == null || TextUtils.isEmpty(userName)) {
            changeSmallListener.error("no account to switch to");
            return;
        }
        user = userName;
        changeSmallListener.success(user, token(user));
    }

    /** The user cancels (logs off) the signed-in account inside the channel. */
    public static void logoff() {
        if (user == null) {
            logoffListener.error("not logged in");
            return;
        }
        user = null;
        logoffListener.success();
    }

    public static void logOut(LogoutListener listener) {
        if (user == null) {
            listener.error("not logged in");
            return;
        }
        user = null;
        listener.success();
    }

    /** What a test does in place of a real payment: the order with this cpOrderId is paid. */
    public static void markPaid(String cpOrderId) {
        paidOrders.add(cpOrderId);
    }

    /** What the channel was given for an order: serverId, money, roleId, ext. */
    public static List<String> order(String cpOrderId) {
        return orders.get(cpOrderId);
    }

    public static void startPay(Activity activity, String cpOrderId, String serverId, String money,
                                String roleId, String ext, PayListener listener) {
        orders.put(cpOrderId, Arrays.asList(serverId, money, roleId, ext));
        if (user == null || payKey == null) {
            listener.error("not logged in");
        } else if (TextUtils.isEmpty(cpOrderId) || TextUtils.isEmpty(serverId) || TextUtils.isEmpty(money)
                || TextUtils.isEmpty(roleId)) {
            listener.error("bad order");
        } else if (!paidOrders.contains(cpOrderId)) {
            listener.error("unpaid");
        } else {
            listener.success(Integer.toHexString((payKey + cpOrderId + money + user).hashCode()));
        }
    }

    public static void pushRoleInfo(String roleName, String roleId, String level, String power,
                                    String serverId, String serverName, GuestLoginListener listener) {
        String[] names = {"roleName", "roleId", "level", "power", "serverId", "serverName"};
        String[] values = {roleName, roleId, level, power, serverId, serverName};
        for (int i = 0; i < values.length; i++) {
            if (TextUtils.isEmpty(values[i])) {
                listener.error("missing " + names[i]);
                return;
            }
        }
        role = Arrays.asList(values);
        listener.success();
    }

    /** The last role the channel accepted: name, id, level, power, server id and name. */
    public static List<String> role() {
        return role;
    }
}
