/*
 * Drives BRSdkPlatform through its protocol, login and exit dialogs under the SdkTestBase harness.
 * It taps buttons by view id and checks what reaches the game as strings in heard. The login tests
 * wait with await because the server's answer comes later. Overriding a reporter such as
 * onProtocolEnd or onLogin(state, user) intercepts that report. The first test calls super and
 * still sees the report in heard, while the third test leaves super out and heard stays empty.
 */
package com.welvolor.android.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.welvolor.android.R;
import com.welvolor.android.SdkTestBase;
import com.welvolor.android.bean.BRSdkPay;
import com.welvolor.android.bean.BRSdkRole;
import com.welvolor.android.bean.BRSdkState;
import com.welvolor.android.bean.BRSdkUser;
import com.welvolor.android.ui.LoginDialog;
import com.welvolor.android.utils.BRShared;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BRSdkPlatformTest extends SdkTestBase {

    /**
     * Shared by the tests that check the default reporters; tests that override a reporter build
     * their own instance.
     */
    private final BRSdkPlatform platform = new BRSdkPlatform();

    @Test
    public void protocolAnswerIsReportedAndOnlyAgreementStored() {
        List<Boolean> answers = new ArrayList<>();
        BRSdkPlatform platform = new BRSdkPlatform() {
            @Override
            public void onProtocolEnd(boolean agreed) {
                answers.add(agreed);
                super.onProtocolEnd(agreed);
            }
        };
        platform.onProtocol();
        tap(R.id.welvolor_cancel);
        // Cancelling must leave no agreement stored; only the OK tap on the second prompt turns it
        // on.
        assertFalse(BRShared.getInstance().isAgreed());
        platform.onProtocol();
        tap(R.id.welvolor_ok);
        assertTrue(BRShared.getInstance().isAgreed());
        assertEquals(List.of("protocol cancel", "protocol success"), heard);
        assertEquals(List.of(false, true), answers);
    }

    @Test
    public void loginDialogLogsInAtServerThenSilentLoginUsesKeptTokenWithoutAsking() throws Exception {
        platform.onLogin(false);
        Dialog login = dialog();
        ((EditText) login.findViewById(R.id.welvolor_account)).setText("p1");
        ((EditText) login.findViewById(R.id.welvolor_password)).setText("pw");
        tap(R.id.welvolor_ok);
        // The login goes to the server, so the test waits for the first report instead of checking
        // at once.
        await(() -> !heard.isEmpty());
        assertEquals(List.of("login success p1"), heard);
        assertFalse(login.isShowing());
        Dialog last = dialog();
        // Silent login with the token kept by the first login: the test expects a second success
        // report for the same account and no new dialog, as the assertSame on the last dialog
        // checks.
        platform.onLogin(true);
        await(() -> heard.size() == 2);
        assertEquals("login success p1", heard.get(1));
        assertSame(last, dialog());
        // The test expects the server to turn down this token. Silent login must then fall back to
        // a fresh, showing LoginDialog and report nothing, so heard stays at two.
        BRShared.getInstance().setToken("refused");
        platform.onLogin(true);
        await(() -> dialog() instanceof LoginDialog && dialog() != login && dialog().isShowing());
        assertEquals(2, heard.size());
    }

    @Test
    public void overriddenReportersHearLoginAndExitDialogs() {
        List<String> reports = new ArrayList<>();
        BRSdkPlatform own = new BRSdkPlatform() {
            @Override
            public void onLogin(BRSdkState state, BRSdkUser user) {
                reports.add("login " + state.getCode());
            }

            @Override
            public void onExit(BRSdkState state) {
                reports.add("exit " + state.getCode());
            }
        };
        own.onLogin(false);
        tap(R.id.welvolor_cancel);
        own.onExit();
        tap(R.id.welvolor_ok);
        assertEquals(List.of("login cancel", "exit success"), reports);
        // Both reporters are overridden without calling super, so no report reaches heard.
        assertEquals(List.of(), heard);
    }

    @Test
    public void exitDialogFloatingAndResultsReachGame() {
        platform.onExit();
        tap(R.id.welvolor_cancel);
        platform.onExit();
        tap(R.id.welvolor_ok);
        platform.onFloating(true);
        // onFloating(false) is expected to give GONE, not INVISIBLE, so the floating view takes no
        // layout space when hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.welvolor_floating).getVisibility());
        platform.onFloating(false);
        assertEquals(View.GONE, activity.findViewById(R.id.welvolor_floating).getVisibility());
        BRSdkRole role = new BRSdkRole("r1", "Hero", "s1");
        BRSdkPay pay = new BRSdkPay("o1", "Gems", 600);
        // Calling the reporters directly checks that each reaches heard as its kind word, with
        // role and pay appended through their toString. The messages passed in, such as "x", do
        // not appear in the report.
        platform.onInit(BRSdkState.success(""));
        platform.onLogin(BRSdkState.failure("x"), null);
        platform.onUpRole(BRSdkState.success(""), role);
        platform.onPayment(BRSdkState.cancel(""), pay);
        platform.onLogout(BRSdkState.success(""));
        platform.onExit(BRSdkState.failure(""));
        assertEquals(List.of("exit cancel", "exit success", "init success", "login failure", "role success " + role,
                "pay cancel " + pay, "logout success", "exit failure"), heard);
    }
}
