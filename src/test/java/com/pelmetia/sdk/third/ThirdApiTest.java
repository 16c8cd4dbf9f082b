/*
 * Exercises ThirdApi, which turns the kyzh channel library's results into SYCallBack calls on
 * SYSDK. setUp gives SYSDK a fresh activity and a callback that writes each answer into heard as
 * "kind message status". In every case asserted here, status 1 is success and 2 is failure. Tests
 * trigger the api or the KyzhLib hooks and then compare heard. Login follows initSdk, so most
 * tests begin with the login helper, which also clears heard.
 */
package com.pelmetia.sdk.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.kyzh.sdk2.init.KyzhLib;
import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;
import com.pelmetia.sdk.open.ISYApi;
import com.pelmetia.sdk.open.SYCallBack;
import com.pelmetia.sdk.open.SYSDK;
import com.pelmetia.sdk.qudao.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThirdApiTest {
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private ISYApi api;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SYSDK.getInstance().setActivity(activity);
        SYSDK.getInstance().setCallBack(new SYCallBack() {
            public void initSdk(String msg, int status) { heard.add("init " + msg + " " + status); }
            public void login(LoginInfo info, int status) { heard.add("login " + info.getToken() + " " + status); }
            public void login(String msg, int status) { heard.add("login " + msg + " " + status); }
            public void logout(String msg, int status) { heard.add("logout " + msg + " " + status); }
            public void pay(int status, String orderId, String cpOrderId, String ext) {
                heard.add("pay " + status + " " + orderId + " " + cpOrderId + " " + ext);
            }
            public void submitRoleInfo(String msg, int status) { heard.add("role " + msg + " " + status); }
            public void exit(String msg, int status) { heard.add("exit " + msg + " " + status); }
        });
        api = new ThirdApi();
    }

    /** Inits and logs in through the channel, then forgets what the game heard so far. */
    private void login() {
        api.initSdk(activity);
        api.login(activity);
        // heard[0] is the init answer; the channel user is a numbered guest token.
        assertTrue(heard.get(1).matches("login kyzh_app_guest\\d+ 1"));
        heard.clear();
    }

    private void pay(String cpOrderId) {
        api.pay(new SYOrderInfo("sy-" + cpOrderId, cpOrderId, "s1", "6", "r1", "x"), activity);
    }

    @Test
    public void initReportsSuccess() {
        api.initSdk(activity);
        assertEquals(List.of("init 初始化成功 1"), heard);
    }

    @Test
    public void initFailsOnEmptyParam() {
        // An empty middle entry in channel_param makes init fail with status 2.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("channel_param", "kyzh_app,,kyzh_pay_key");
        api.initSdk(activity);
        assertEquals(List.of("init 初始化失败 2"), heard);
    }

    @Test
    public void loginRetriesEvery2sUntilInitThenReportsChannelUserOrFailure() {
        // Login before init retries on the main looper every 2 s. Nothing is heard after the first
        // 2 s. After init, only the init answer is present at 1.9 s, and the login arrives at 2 s.
        api.login(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of(), heard);
        api.initSdk(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(1, heard.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(heard.get(1).matches("login kyzh_app_guest\\d+ 1"));
        // With the channel's login closed, login fails at once with status 2.
        KyzhLib.closeLogin();
        api.login(activity);
        assertEquals("login 登录失败 2", heard.get(2));
    }

    @Test
    public void switchInChannelReportsLogoutThenAutoLoginsStoredUserOnce() {
        login();
        // A switch inside the channel reports a logout at once. The next login uses the stored
        // user alice. After another logout the login falls back to a new guest, so the stored user
        // is used only once.
        KyzhLib.switchAccount("alice");
        api.login(activity);
        api.logout(activity);
        api.login(activity);
        assertEquals(List.of("logout 切换账号 1", "login alice 1", "logout 切换账号 1"), heard.subList(0, 3));
        assertTrue(heard.get(3).matches("login kyzh_app_guest\\d+ 1"));
    }

    @Test
    public void switchAccountAndLogoutLogChannelOut() {
        login();
        // switchAccount reports a logout with status 1; the logout right after it reports 切换失败
        // with status 2.
        api.switchAccount(activity);
        api.logout(activity);
        assertEquals(List.of("logout 切换账号 1", "logout 切换失败 2"), heard);
    }

    @Test
    public void logoffInChannelReportsSuccessThenFailure() {
        login();
        // The first logoff reports success and the second reports failure.
        KyzhLib.logoff();
        KyzhLib.logoff();
        assertEquals(List.of("logout 注销成功 1", "logout 注销失败 2"), heard);
    }

    @Test
    public void payReportsPaidOrder() {
        login();
        KyzhLib.markPaid("cp-paid");
        pay("cp-paid");
        assertEquals(List.of("pay 1 sy-cp-paid cp-paid x"), heard);
        // The channel received the server, price, role and ext from the order.
        assertEquals(List.of("s1", "6", "r1", "x"), KyzhLib.order("cp-paid"));
    }

    @Test
    public void payReportsUnpaidAndThrownErrorAs2() {
        login();
        pay("cp-unpaid");
        // With no activity the pay throws, and the error is answered with status 2, like an unpaid
        // order.
        SYSDK.getInstance().setActivity(null);
        pay("cp-err");
        assertEquals(List.of("pay 2 sy-cp-unpaid cp-unpaid x", "pay 2 sy-cp-err cp-err x"), heard);
    }

    @Test
    public void submitRoleInfoReportsPushAndMissingField() {
        login();
        api.submitRoleInfo(new SYRoleInfo("Ann", "r1", "9", "1200", "s1", "S One"), activity);
        // A null level fails the upload, and the channel keeps the first role.
        api.submitRoleInfo(new SYRoleInfo("Ann", "r1", null, "1200", "s1", "S One"), activity);
        assertEquals(List.of("role 上传角色信息成功 1", "role 上传角色信息失败 2"), heard);
        assertEquals(List.of("Ann", "r1", "9", "1200", "s1", "S One"), KyzhLib.role());
    }

    @Test
    public void exitReportsAtOnce() {
        api.exit(activity);
        assertEquals(List.of("exit 退出 1"), heard);
    }
}
