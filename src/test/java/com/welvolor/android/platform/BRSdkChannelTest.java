/*
 * Checks the BRSdkChannel base that channel plug-ins extend. Its entry points call the subclass
 * hooks, recorded in hooks, without repeating them for a request already under way or answered.
 * The onXxxSuccess and onXxxFailure answers reach the game listener in heard, with the kept role,
 * order or user. Login answers go through the server with a token from SdkTestBase.token and end
 * in an AccountDialog, which the test confirms with enter.
 */
package com.welvolor.android.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welvolor.android.R;
import com.welvolor.android.SdkTestBase;
import com.welvolor.android.bean.BRSdkPay;
import com.welvolor.android.bean.BRSdkRole;
import com.welvolor.android.bean.BRSdkState;
import com.welvolor.android.ui.AccountDialog;
import com.welvolor.android.ui.BRUIPermission.Permission;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BRSdkChannelTest extends SdkTestBase {

    private final List<String> hooks = new ArrayList<>();
    /**
     * Each hook only records its name, so hooks shows which requests reached the subclass.
     */
    private final BRSdkChannel channel = new BRSdkChannel() {
        public void onInit(BRSdkState state) { hooks.add("init"); }
        public void onLogin(boolean silently) { hooks.add("login"); }
        public void onUpRole(BRSdkState state, BRSdkRole role) { hooks.add("role"); }
        public void onPayment(BRSdkPay pay) { hooks.add("pay"); }
        public void onLogout(BRSdkState state) { hooks.add("logout"); }
        protected void onFloating(boolean visible) { hooks.add("float " + visible); }
    };

    /** Waits for the AccountDialog to show the user, then enters the game. */
    private void enter() throws Exception {
        // Waits until the ok button is enabled, which happens once the dialog shows the user, and
        // only then taps it.
        await(() -> dialog() instanceof AccountDialog && dialog().isShowing() && dialog().findViewById(R.id.welvolor_ok).isEnabled());
        tap(R.id.welvolor_ok);
    }

    @Test
    public void initializeReachesOnInitOnceThenAnswersSuccess() {
        // The second initialize, after a failure, answers success without calling onInit again.
        channel.initialize(BRSdkState.success(""));
        channel.onInitFailure("no");
        channel.initialize(BRSdkState.success(""));
        assertEquals(List.of("init"), hooks);
        assertEquals(List.of("init failure", "init success"), heard);
    }

    @Test
    public void doLoginRunsOnLoginOnceAndStoredTokenIsReportedAgain() throws Exception {
        // A second doLogin while one is pending does not reach onLogin again. After a success,
        // doLogin(true) reports the same stored user c1 without calling onLogin.
        channel.doLogin(false);
        channel.doLogin(false);
        channel.onLoginFailure("busy");
        channel.onLoginSuccess(token("c1"));
        enter();
        channel.doLogin(true);
        enter();
        assertEquals(List.of("login"), hooks);
        assertEquals(List.of("login failure", "login success c1", "login success c1"), heard);
    }

    @Test
    public void logoutWithAndWithoutLoginAndSwitch() throws Exception {
        // Logout before any login answers success without the hook. After doLogin, onLogout runs
        // once, and onLogoutFailure answers it. onSwitchSuccess reports a logout success, and the
        // next doLogin reports user c2 without calling onLogin.
        channel.logout(BRSdkState.success(""));
        channel.doLogin(false);
        channel.logout(BRSdkState.success(""));
        channel.onLogoutFailure();
        channel.onSwitchSuccess(token("c2"));
        channel.doLogin(false);
        enter();
        assertEquals(List.of("login", "logout"), hooks);
        assertEquals(List.of("logout success", "logout failure", "logout success", "login success c2"), heard);
    }

    @Test
    public void roleAndPaymentReportTheKeptRoleAndOrder() {
        BRSdkRole role = new BRSdkRole("r1", "Hero", "s1");
        BRSdkPay pay = new BRSdkPay("o1", "Gems", 600);
        // Success and failure answers both carry the role and pay object kept from upRole and
        // payment.
        channel.upRole(BRSdkState.success(""), role);
        channel.onUpRoleSuccess();
        channel.onUpRoleFailure("x");
        channel.payment(BRSdkState.success(""), pay);
        channel.onPaymentSuccess();
        channel.onPaymentFailure("y");
        assertEquals(List.of("role", "pay"), hooks);
        assertEquals(List.of("role success " + role, "role failure " + role, "pay success " + pay, "pay failure " + pay), heard);
    }

    @Test
    public void floatingPermissionsAndHelpers() {
        channel.initialize(BRSdkState.success(""));
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Three doFloating calls produce two onFloating hooks, first true and then false.
        channel.doFloating(other, true);
        channel.doFloating(activity, true);
        channel.doFloating(null, false);
        assertEquals(List.of("init", "float true", "float false"), hooks);
        List<Permission[]> answers = new ArrayList<>();
        // onPermissions passes the request to the game listener, which in SdkTestBase grants it
        // when force is true.
        channel.onPermissions(new Permission[]{new Permission("android.permission.CAMERA", "scan")}, answers::add, true);
        assertTrue(answers.get(0)[0].granted);
        // fmtNull answers 无 for a lone null and otherwise its first non-null argument, "a" here.
        assertEquals("无", channel.fmtNull(null));
        assertEquals("a", channel.fmtNull("a", "b"));
        // showMessage toasts "text:code".
        channel.showMessage("pay", 3);
        assertEquals("pay:3", ShadowToast.getTextOfLatestToast());
        // getParams reads the configured server URL; the OkHttp client has a 15 s read timeout.
        assertEquals("http://127.0.0.1:18621", channel.getParams("welvolor_server_url", ""));
        assertEquals("d", channel.getMetaData("none", "d"));
        assertEquals(15000, channel.getOkHttp().readTimeoutMillis());
    }
}
