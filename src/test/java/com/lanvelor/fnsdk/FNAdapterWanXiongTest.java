/*
 * Drives the WanXiong plug-in of the lanvelor adapter along the path a host SDK takes. It is built
 * by reflection, given a user listener and initialised against the AldavioRoutes stub routes. It
 * is then logged in through the SDK's own dialog before the pay, role log, exit, invoke and
 * lifecycle calls are checked. The listeners set in start, and the pay callbacks, append to the
 * shared heard list. Checks read that list, the Robolectric log as "tag:message", or the orders
 * and roles the stub routes recorded. Each test calls start first, and logs in before paying or
 * reporting roles.
 */
package com.lanvelor.fnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.aldavio.sdk.AldavioTestBase;
import com.aldavio.sdk.gamesdk.core.GameSdkManager;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.platform.FNConfigWanXiong;
import com.lanvelor.fnsdk.tool.oaid.FNToolAdapter;
import com.lanvelor.fnsdk.tool.oaid.PluginImeiOaidProviderImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.AldavioRoutes;

@RunWith(RobolectricTestRunner.class)
public class FNAdapterWanXiongTest extends AldavioTestBase {

    /**
     * Ordered record of what the adapter answered: "init", "login", "switch", "logout" or the
     * failure message itself. Tests index into it, so the order of entries is part of the
     * assertions.
     */
    final List<String> heard = new ArrayList<>();
    /**
     * Latest user from onLoginSucceed or onSwitchUser; its ext JSON is checked after login.
     */
    SsjjFNUser user;
    SsjjFNAdapter fn;

    /** The outside SDK's part: creates the plug-in by class name, sets a user listener, runs init. */
    void start() throws Exception {
        // The class is loaded by name and its declared no-arg constructor is opened with
        // setAccessible. This builds the adapter without a compile-time reference and without
        // needing a public constructor.
        Constructor<?> c = Class.forName("com.lanvelor.fnsdk.platform.FNAdapterWanXiong").getDeclaredConstructor();
        c.setAccessible(true);
        fn = (SsjjFNAdapter) c.newInstance();
        fn.setUserListener(new SsjjFNUserListener() {
            public void onLoginSucceed(SsjjFNUser u) { user = u; heard.add("login"); }
            public void onLoginFailed(String m) { heard.add(m); }
            public void onSwitchUser(SsjjFNUser u) { user = u; heard.add("switch"); }
            public void onLogout() { heard.add("logout"); }
        });
        // Written into the map AldavioRoutes keeps for this appKey, before init is called.
        AldavioRoutes.game(FNConfigWanXiong.appKey).put("isShowCertView", "0");
        fn.init(activity, new SsjjFNInitListener() {
            public void onSucceed() { heard.add("init"); }
            public void onFailed(String m) { heard.add(m); }
        });
        // Init answers asynchronously. Waiting for the first entry makes heard.get(0) the init
        // outcome: "init" or the failure message.
        await(() -> heard.size() > 0);
    }

    /** login or switchUser through the SDK's login dialog, filled as a user would; answers what the listener heard. */
    String dialogLogin(Runnable call, String account, String pwd) throws Exception {
        // Index where this call's answer will land, so heard.get(n) below is the first thing heard
        // after the call and not an earlier entry.
        int n = heard.size();
        call.run();
        fillAndClick("login", "account", account, "password", pwd);
        // A failed switchUser is only logged and never reaches the listener. The log line
        // therefore also ends the wait; otherwise await would run out and fail the test.
        await(() -> heard.size() > n || logged("fnsdk:切换帐号失败"));
        // Null means nothing new was heard, as after a failed switch.
        return heard.size() > n ? heard.get(n) : null;
    }

    /**
     * Index of the first log entry whose "tag:msg" starts with prefix, or -1 if there is none.
     * Returning the index lets a test compare the order of two lines, such as a base log before
     * the SDK's log.
     */
    static int logAt(String prefix) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = 0; i < logs.size(); i++) {
            if ((logs.get(i).tag + ":" + logs.get(i).msg).startsWith(prefix)) return i;
        }
        return -1;
    }

    static boolean logged(String prefix) {
        return logAt(prefix) >= 0;
    }

    /**
     * First recorded order whose ext contains the callback string, or null while none has arrived;
     * tests poll it with await.
     */
    static JSONObject order(String callback) {
        return AldavioRoutes.orders().values().stream().filter(o -> o.optString("ext").contains(callback)).findFirst().orElse(null);
    }

    /**
     * Product with a fixed id, name and server s1. Uid, price and count vary per test, and a null
     * uid or count exercises the adapter's own checks.
     */
    static SsjjFNProduct product(String cb, String uid, String price, String count) {
        SsjjFNProduct p = new SsjjFNProduct();
        p.uid = uid;
        p.price = price;
        p.productCount = count;
        p.callbackInfo = cb;
        p.productId = "p1";
        p.productName = "gems";
        p.serverId = "s1";
        return p;
    }

    @Test
    public void initCopiesIdsLogsShowsSplashAndAnswers() throws Exception {
        start();
        assertEquals("init", heard.get(0));
        assertEquals("1336", FNConfig.fn_platformId);
        assertEquals(FNConfigWanXiong.fn_gameId, FNConfig.fn_gameId);
        // Init must log logAppOpen and leave the SDK's splash dialog showing.
        assertTrue(logged("fnsdk:logAppOpen") && dialog().isShowing() && view("splash") != null);
        // The server URL meta-data now points at port 1 on localhost, so the second init fails and
        // answers "code: -1, msg: ...".
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("aldavio_server_url", "http://127.0.0.1:1");
        heard.clear();
        start();
        assertTrue(heard.get(0).startsWith("code: -1, msg: "));
    }

    @Test
    public void loginAnswersUserWithExtOrFailure() throws Exception {
        start();
        String account = "fn" + (++seq);
        assertEquals("login", dialogLogin(() -> fn.login(activity), account, "pw"));
        assertTrue(logged("fnsdk:logBeforeLogin"));
        JSONObject ext = new JSONObject(user.ext);
        assertEquals(LoginDataConfig.getLoginToken(activity), ext.getString("access_token"));
        Map<String, String> game = AldavioRoutes.game(FNConfigWanXiong.appKey);
        assertEquals(game.get("appid"), ext.getString("appid"));
        assertEquals(game.get("cchid"), ext.getString("cchid"));
        assertEquals("1336", ext.getString("fnpid"));
        assertEquals(FNConfigWanXiong.fn_gameId, ext.getString("fngid"));
        assertEquals("1.0.0", ext.getString("sdkVersion"));
        // The login answer carries no login_userid/login_username, so both stay "".
        assertEquals("", ext.getString("uid"));
        assertEquals("", ext.getString("name"));
        // The same account with a wrong password answers onLoginFailed with the server's code and
        // message.
        assertEquals("code: 203, msg: 账号或密码错误", dialogLogin(() -> fn.login(activity), account, "bad"));
    }

    @Test
    public void switchUserAnswersOnSwitchUserAndFailureIsOnlyLogged() throws Exception {
        start();
        String account = "fn" + (++seq);
        dialogLogin(() -> fn.login(activity), account, "pw");
        assertEquals("switch", dialogLogin(() -> fn.switchUser(activity), account + "b", "pw"));
        assertTrue(user.ext.contains(LoginDataConfig.getLoginToken(activity)));
        // A failed switch is only logged as fnsdk:切换帐号失败, so dialogLogin returns null.
        assertEquals(null, dialogLogin(() -> fn.switchUser(activity), account, "bad"));
    }

    @Test
    public void backToLoginTellsLogoutAndNextLoginSwitchesUser() throws Exception {
        start();
        String account = "fn" + (++seq);
        dialogLogin(() -> fn.login(activity), account, "pw");
        // Ending the session in the SDK reaches the adapter's listener as onLogout.
        GameSdkManager.getInstance().endSession(activity);
        assertEquals("logout", heard.get(heard.size() - 1));
        // After a logout the next successful login is reported as a switch, and only the one after
        // that as a plain login.
        assertEquals("switch", dialogLogin(() -> fn.login(activity), account, "pw"));
        assertEquals("login", dialogLogin(() -> fn.login(activity), account, "pw"));
    }

    @Test
    public void payMakesFnOrderThenSdkOrderAndOnlyLogsTheResult() throws Exception {
        start();
        dialogLogin(() -> fn.login(activity), "fn" + (++seq), "pw");
        // The level "12" and server name "S1" given here appear as role_level and server_name in
        // the order below.
        fn.logEnterGame("r1", "Hero", "12", "s1", "S1");
        String cb = "cb" + seq;
        fn.pay(activity, product(cb, "u1", "6", "2"), heard::add);
        await(() -> order(cb) != null && view("check") != null);
        JSONObject o = order(cb);
        // ext joins the order id, callback, server id and uid. With doid D and seq 1 it reads D +
        // "c__cb1" + "s__s1" + "u__u1".
        assertEquals(o.getString("doid") + "c__" + cb + "s__s1u__u1", o.getString("ext"));
        assertFalse(o.getString("doid").isEmpty());
        // The price string "6" is sent as money "6.0", and the count "2" as product_num.
        assertEquals("6.0", o.getString("money"));
        assertEquals("12", o.getString("role_level"));
        assertEquals("2", o.getString("product_num"));
        assertEquals("S1", o.getString("server_name"));
        // Tapping check finishes the SDK pay. Its result, code 201 here, is only logged, so heard
        // still holds just init and login.
        view("check").performClick();
        await(() -> logged("fnsdk:渠道支付接口调用失败！code: 201"));
        assertEquals(List.of("init", "login"), heard);
    }

    @Test
    public void payFailsOnOrderOrPriceAndDefaultsLevelAndCount() throws Exception {
        start();
        dialogLogin(() -> fn.login(activity), "fn" + (++seq), "pw");
        // A null uid makes the order fail with a message starting "下单失败！\n". The price "6.00" is
        // rejected for its format. Both answers arrive without waiting, at heard indices 2 and 3.
        fn.pay(activity, product("x", null, "6", "1"), heard::add);
        fn.pay(activity, product("y", "u1", "6.00", "1"), heard::add);
        assertTrue(heard.get(2).startsWith("下单失败！\n"));
        assertEquals("金额格式不正确，price=6.00", heard.get(3));
        // A non-numeric level "abc" from logSelectServer makes the order carry role_level "0". A
        // null count makes it carry product_num "1".
        fn.logSelectServer("abc", "r1", "s1");
        String cb = "cb" + seq;
        fn.pay(activity, product(cb, "u1", "6", null), heard::add);
        await(() -> order(cb) != null);
        assertEquals("0", order(cb).getString("role_level"));
        assertEquals("1", order(cb).getString("product_num"));
    }

    @Test
    public void roleLogsKeepFieldsAndReportToTheServer() throws Exception {
        start();
        String account = "fn" + (++seq);
        dialogLogin(() -> fn.login(activity), account, "pw");
        // The uid given to logLoginFinish, u9, appears in each later role log line.
        fn.logLoginFinish("u9");
        fn.logSelectServer("3", "r1", "s1");
        fn.logCreateRole("r1", "Hero", "s1", "S1");
        fn.logRoleLevel("4", "s2");
        fn.logEnterGame("r2", "Hero2", "5", "s3", "S3");
        assertTrue(logged("fnsdk:logSelectServer 3 u9 r1 s1") && logged("fnsdk:logCreateRole Hero u9 s1")
                && logged("fnsdk:logRoleLevel 4 u9 s2") && logged("fnsdk:logLoginFinish u9"));
        // The stub records role reports per account as "kind:json". Only create, upgrade and enter
        // become entries; logLoginFinish and logSelectServer are only logged.
        List<String> roles = AldavioRoutes.roles(account);
        await(() -> roles.size() == 3);
        List<String> got = new ArrayList<>();
        for (String r : roles) {
            // Each entry is split at its first ':' into kind and JSON and reduced to one line.
            // timeLevelUp is shown as "t" unless it is "-1".
            JSONObject j = new JSONObject(r.substring(r.indexOf(':') + 1));
            got.add(r.substring(0, r.indexOf(':') + 1) + String.join(" ", j.getString("roleLevel"), j.getString("roleId"), j.getString("roleName"),
                    j.getString("serverId"), j.getString("serverName"), j.getString("timeLevelUp").equals("-1") ? "-1" : "t"));
        }
        // The upgrade keeps role r1, Hero and server name S1 from the create while taking level 4
        // and server id s2. Only the upgrade carries a level-up time.
        assertTrue(got.containsAll(List.of("create:3 r1 Hero s1 S1 -1", "upgrade:4 r1 Hero s2 S1 t", "enter:5 r2 Hero2 s3 S3 -1")));
    }

    @Test
    public void exitCompletesAtOnceAndExitDialogConfirmCallsOnExit() throws Exception {
        start();
        // exit answers at once, so "exit" is heard before the exit dialog is confirmed; onExit
        // comes only after the confirm tap.
        fn.exit(() -> heard.add("exit"));
        fn.showPlatformExitDialog(() -> heard.add("onExit"));
        assertEquals("exit", heard.get(1));
        view("confirm").performClick();
        assertEquals("onExit", heard.get(2));
    }

    @Test
    public void invokeSupportedFuncsAndLifecycleReachSdkAfterBase() throws Exception {
        start();
        SsjjFNParams params = new SsjjFNParams();
        params.put("requestCode", 7);
        params.put("permissions", new String[0]);
        params.put("grantResults", new int[0]);
        // The params are handed to the SDK, which logs the request code 7.
        assertTrue(fn.invoke(activity, "onRequestPermissionsResult", params, null));
        assertTrue(logged("SIMGameSDK:onRequestPermissionsResult 7"));
        assertTrue(fn.invoke(activity, "onConfigurationChanged", params, null));
        assertFalse(fn.invoke(activity, "other", params, null));
        for (String f : new String[] {"switchUser", "showPlatformExitDialog", "onRequestPermissionsResult", "onConfigurationChanged"}) {
            assertTrue(fn.isSurportFunc(f));
        }
        assertFalse(fn.isSurportFunc("other"));
        fn.onStart();
        fn.onRestart();
        fn.onResume();
        fn.onPause();
        fn.onStop();
        fn.onDestroy();
        fn.onActivityResult(1, 2, null);
        fn.onNewIntent(new Intent());
        fn.onSaveInstanceState(new Bundle());
        for (String f : new String[] {"onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy", "onActivityResult", "onNewIntent"}) {
            // For each lifecycle call the adapter's base log line must come before the SDK's own
            // line.
            assertTrue(f, logAt("fnsdk:base " + f) >= 0 && logAt("fnsdk:base " + f) < logAt("SIMGameSDK:" + f));
        }
        assertTrue(logged("fnsdk:base onSaveInstanceState"));
    }

    @Test
    public void oaidToolAnswersFalse() {
        // The OAID tool plug-in supports no function, and its provider's init and isVali both
        // answer false.
        FNToolAdapter tool = new FNToolAdapter();
        assertFalse(tool.isSurportFunc("switchUser"));
        PluginImeiOaidProviderImpl provider = new PluginImeiOaidProviderImpl();
        assertFalse(provider.init(activity));
        assertFalse(provider.isVali());
    }
}
