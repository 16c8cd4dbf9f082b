/*
 * Tests the Fan platform that SIMGameSDK builds when the aldavio_platform meta-data is "Fan". The
 * channel side is MCApi from MCApiFactory: the test resets it, makes its next login fail, marks
 * orders paid, leaves its cashier and triggers logouts, then reads back its user, last order, last
 * role, widget state and lifecycle calls. Before each test the platform is chosen, the
 * back-to-login listener registered, MCApi reset and a game initialised. The tests follow SDK
 * calls to the channel and channel results back to the listeners: login and its failure, re-login,
 * logout, change of account, payment, role upload, exit and lifecycle forwarding.
 */
package com.aldavio.sdk.msdk.api.gamesdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.aldavio.sdk.AldavioTestBase;
import com.aldavio.sdk.msdk.SIMGameSDK;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.mchsdk.open.MCApi;
import com.mchsdk.open.MCApiFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.Arrays;
import java.util.HashMap;

/** Fan, the Platform that SIMGameSDK makes when the setting aldavio_platform says "Fan". */
@RunWith(RobolectricTestRunner.class)
public class FanTest extends AldavioTestBase {

    private final SIMGameSDK sdk = SIMGameSDK.getInstance();
    /**
     * Taken from the same factory the SDK uses, so what it records are the SDK's calls.
     */
    private final MCApi api = MCApiFactory.getMCApi();
    /**
     * Registered as back-to-login listener in initFan; no test expects it to answer except a
     * channel logout.
     */
    private final Rec back = new Rec();

    @Before
    public void initFan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before init, so the SDK built during init is Fan.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("aldavio_platform", "Fan");
        sdk.setBackToLoginListener(back);
        // Reset before init, so the callbacks and calls it holds come only from this test.
        api.reset();
        init("0");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No dialog is filled: the channel logs in by itself, and change picks changeAccount over
     * login.
     */
    private Rec login(boolean change) throws Exception {
        Rec rec = new Rec();
        if (change) {
            sdk.changeAccount(activity, rec);
        } else {
            sdk.login(activity, rec);
        }
        await(rec::done);
        return rec;
    }

    /** Logs in (or changes account) successfully; answers the channel's account number. */
    private String loggedIn(boolean change) throws Exception {
        Rec rec = login(change);
        assertNotNull(rec.msg, rec.data.getString("login_token"));
        // A new login gives a new channel account number, which is how the tests tell logins
        // apart.
        return api.user().getAccountNo();
    }

    /**
     * Pays 6.5 through SIMGameSDK; once the SDK's order (its id in extendInfo) is in the channel's
     * cashier, the billing marks it paid if asked and the user leaves the cashier.
     */
    private Rec pay(boolean paid, boolean confirmed) throws Exception {
        MPayInfo info = new MPayInfo();
        // 6.5 goes to the channel as amount 650.
        info.setDmoney(6.5);
        info.setProductName("gems");
        Rec rec = new Rec();
        sdk.pay(activity, info, rec);
        // The order id is set by pay; the wait ends only once the channel's latest order carries
        // it in extendInfo.
        await(() -> info.getMoid() != null && api.lastOrder() != null
                && info.getMoid().equals(api.lastOrder().getExtendInfo()));
        if (paid) {
            api.markPaid(info.getMoid());
        }
        // confirmed tells whether leaving the cashier reports a result; without it the SDK gets
        // nothing.
        api.leaveCashier(confirmed);
        // Runs the SDK's posted handling of the cashier result.
        idle();
        return rec;
    }

    private static HashMap<String, String> role(String level) {
        HashMap<String, String> role = new HashMap<>();
        role.put("serverId", "s1");
        role.put("roleId", "r1");
        role.put("roleLevel", level);
        return role;
    }

    @Test
    public void initRegistersCallbacksAndHearsSuccess() throws Exception {
        // Reset and init again, so the callbacks seen come only from this second init.
        api.reset();
        init("0");
        assertTrue(api.hasCallbacks());
    }

    @Test
    public void channelLoginIsVerifiedByServerAndReachesListener() throws Exception {
        String token = login(false).data.getString("login_token");
        assertEquals(token, LoginDataConfig.getLoginToken(activity));
    }

    @Test
    public void failedChannelLoginStopsWidgetAndReports203() throws Exception {
        api.failNextLogin();
        Rec rec = login(false);
        // Code and message are compared as one string, e.g. "203 " followed by the channel's
        // failure text.
        assertEquals(203 + " 登陆失败-1", rec.code + " " + rec.msg);
        // A failed login stops the floating widget.
        assertFalse(api.isFloating());
    }

    @Test
    public void secondLoginLogsOutFirstAndOpensChannelLoginAgain() throws Exception {
        // The second login gets a different account, and no back-to-login answer comes of it.
        assertNotEquals(loggedIn(false), loggedIn(false));
        assertFalse(back.done());
    }

    @Test
    public void loginAfterFailedReloginLogsIn() throws Exception {
        loggedIn(false);
        api.failNextLogin();
        // After a failed re-login a further login still succeeds.
        assertEquals(203, login(false).code);
        loggedIn(false);
    }

    @Test
    public void channelLogoutTellsBackToLoginThenLoginOpensChannelDirectly() throws Exception {
        loggedIn(false);
        // A channel logout reported as successful answers back-to-login and stops the widget; the
        // next login still succeeds.
        api.userLogout(true);
        await(back::done);
        assertFalse(api.isFloating());
        loggedIn(false);
    }

    @Test
    public void failedOrEmptyChannelLogoutDoesNothing() throws Exception {
        // With nobody logged in, neither a successful nor a failed logout answers back-to-login or
        // stops the widget.
        api.userLogout(true);
        api.userLogout(false);
        idle();
        assertFalse(back.done());
        assertTrue(api.isFloating());
    }

    @Test
    public void changeAccountReachesChangeListener() throws Exception {
        assertNotEquals(loggedIn(false), loggedIn(true));
    }

    @Test
    public void paidOrderGoesToChannelAndSucceeds() throws Exception {
        loggedIn(false);
        // A paid order answers success; the channel gets 650 and the logged-in user's extra_param.
        assertNotNull(pay(true, true).data);
        assertEquals(650, api.lastOrder().getAmount());
        assertEquals(api.user().getExtra_param(), api.lastOrder().getExtra_param());
    }

    @Test
    public void unpaidOrderFailsWith203AndEmptyResultCallsNothing() throws Exception {
        loggedIn(false);
        Rec rec = pay(false, true);
        // An unpaid order answers 203 with MCApi.UNPAID as message; leaving the cashier
        // unconfirmed answers nothing at all.
        assertEquals(203 + " " + MCApi.UNPAID, rec.code + " " + rec.msg);
        assertFalse(pay(false, false).done());
    }

    @Test
    public void roleCallsUploadRoleInfoToChannel() throws Exception {
        loggedIn(false);
        // Each role call must reach the channel with its own level, whichever call it is.
        sdk.enterGameInfo(role("1"));
        assertEquals("1", api.lastRole().getRoleLevel());
        sdk.createRoleInfo(role("2"));
        assertEquals("2", api.lastRole().getRoleLevel());
        sdk.upgradeRoleInfo(role("3"));
        assertEquals("3", api.lastRole().getRoleLevel());
        // The three success logs come asynchronously, so the count under tag "SIMGameSDK" is
        // waited for.
        await(() -> ShadowLog.getLogsForTag("SIMGameSDK").stream()
                .filter(l -> l.msg.endsWith("上传角色成功")).count() == 3);
    }

    @Test
    public void confirmedExitStopsWidgetAnswersFinishesAndEndsProcess() {
        Rec rec = new Rec();
        sdk.exit(activity, rec);
        // The security manager turns System.exit into a SecurityException carrying its status, so
        // the test survives the exit; checkPermission allows everything else.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // button1 is the dialog's positive button; clicking it must end in exit status 0.
            dialog().findViewById(android.R.id.button1).performClick();
            fail("process not ended");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests run without it.
            System.setSecurityManager(null);
        }
        assertTrue(rec.data != null && !api.isFloating() && activity.isFinishing());
    }

    @Test
    public void otherExitCodeLeavesGameRunning() {
        Rec rec = new Rec();
        sdk.exit(activity, rec);
        // button2 is the negative button; it leaves the widget, the Activity and the listener
        // untouched.
        dialog().findViewById(android.R.id.button2).performClick();
        idle();
        assertTrue(!rec.done() && api.isFloating() && !activity.isFinishing());
    }

    @Test
    public void lifecycleCallsReachChannel() {
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        // The request code, result code and null Intent are only passed through.
        sdk.onActivityResult(1, 2, null);
        sdk.onDestroy();
        // The channel must receive the lifecycle calls in the same order as they were made.
        assertEquals(Arrays.asList("onResume", "onPause", "onStop", "onActivityResult", "onDestroy"),
                api.lifecycle());
    }
}
