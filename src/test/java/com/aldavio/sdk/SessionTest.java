/*
 * Tests what follows a login through SIMGameSDK: changing account, paying, reporting roles, the
 * exit dialog and play time. Changing account logs out at once and hands the next login to the
 * listener given. A payment's order check answers by whether StubServer has marked the order paid.
 * Role reports and play time are checked as StubServer records them, and play time also in
 * AccountStore.
 */
package com.aldavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.aldavio.sdk.gamesdk.state.GameSdkState;
import com.aldavio.sdk.msdk.SIMGameSDK;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.utils.AccountStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import stubserver.AldavioRoutes;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AldavioTestBase {

    private final SIMGameSDK sdk = SIMGameSDK.getInstance();

    @Test
    public void changeAccountEndsSessionAndNewLoginReachesItsListener() throws Exception {
        init("1");
        login("first" + (++seq), "pw");
        Rec rec = new Rec();
        // Logout happens within the call, so isLoggedIn is false before any new login.
        sdk.changeAccount(activity, rec);
        assertFalse(GameSdkState.isLoggedIn);
        // seq is not advanced; the "second" prefix alone keeps it apart from the first account.
        String second = "second" + seq;
        fillAndClick("login", "account", second, "password", "pw");
        await(rec::done);
        assertEquals(LoginDataConfig.getLoginToken(activity), rec.data.getString("login_token"));
        assertEquals(second, GameSdkState.nickName);
    }

    private Rec pay(MPayInfo info, boolean markPaid) throws Exception {
        Rec rec = new Rec();
        sdk.pay(activity, info, rec);
        // The check button appears in the pay dialog once the order exists; paid state is set
        // before it is pressed.
        await(() -> view("check") != null && dialog().isShowing());
        if (markPaid) {
            // pay has filled in the order id by now.
            AldavioRoutes.markPaid(info.getMoid());
        }
        view("check").performClick();
        await(rec::done);
        return rec;
    }

    @Test
    public void payIsUnpaidUntilTheBillingMarksTheOrderPaid() throws Exception {
        init("0");
        login("payer" + (++seq), "pw");
        MPayInfo info = new MPayInfo();
        info.setDmoney(6);
        info.setProductName("gems");
        Rec unpaid = pay(info, false);
        // An order not yet paid answers 201.
        assertEquals(201, unpaid.code);
        Rec paid = pay(info, true);
        assertEquals(info.getMoid(), paid.data.getString("moid"));
        // The server records the events after the answers, so they are waited for.
        await(() -> AldavioRoutes.events().containsAll(List.of("pay_fail", "pay_success", "purchase")));
    }

    @Test
    public void roleReportsReachTheServer() throws Exception {
        init("0");
        String account = "role" + (++seq);
        login(account, "pw");
        HashMap<String, String> role = new HashMap<>();
        role.put("roleId", "r1");
        sdk.createRoleInfo(role);
        sdk.enterGameInfo(role);
        sdk.upgradeRoleInfo(role);
        // The list is read once and then polled, so it must be the one the server appends to.
        List<String> roles = AldavioRoutes.roles(account);
        await(() -> roles.size() == 3);
        // Each report is recorded as its kind, a colon and the role map as JSON.
        assertTrue(roles.containsAll(List.of("create:{\"roleId\":\"r1\"}", "enter:{\"roleId\":\"r1\"}", "upgrade:{\"roleId\":\"r1\"}")));
    }

    @Test
    public void exitConfirmAnswersAndCancelDoesNot() throws Exception {
        init("0");
        Rec rec = new Rec();
        sdk.exit(activity, rec);
        // Cancel closes the dialog without answering; only confirm answers.
        view("cancel").performClick();
        assertFalse(dialog().isShowing());
        assertNull(rec.data);
        sdk.exit(activity, rec);
        view("confirm").performClick();
        assertNotNull(rec.data);
    }

    @Test
    public void resumeToPauseIsTheLoggedInUsersPlayTime() throws Exception {
        init("0");
        String account = "play" + (++seq);
        login(account, "pw");
        // These 30 seconds come before onResume and are not counted.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        sdk.onResume();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        sdk.onPause();
        // Logging in again refreshes the stored account, whose played time must be exactly the 90
        // seconds between resume and pause.
        login(account, "pw");
        assertEquals("90", new AccountStore(activity).load(LoginDataConfig.getLoginUname(activity)).getPlayedTime());
        await(() -> AldavioRoutes.played(account) == 90);
    }
}
