package com.welvolor.android.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.welvolor.android.R;
import com.welvolor.android.SdkTestBase;
import com.welvolor.android.bean.BRSdkPay;
import com.welvolor.android.bean.BRSdkRole;
import com.welvolor.android.bean.BRSdkState;
import com.welvolor.android.utils.BRShared;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BRSdkPlatformTest extends SdkTestBase {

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
        assertFalse(BRShared.getInstance().isAgreed());
        platform.onProtocol();
        tap(R.id.welvolor_ok);
        assertTrue(BRShared.getInstance().isAgreed());
        assertEquals(List.of("protocol cancel", "protocol success"), heard);
        assertEquals(List.of(false, true), answers);
    }

    @Test
    public void loginDialogLogsInAtServerAndGameGetsUser() throws Exception {
        platform.onLogin(false);
        Dialog login = dialog();
        ((EditText) login.findViewById(R.id.welvolor_account)).setText("p1");
        ((EditText) login.findViewById(R.id.welvolor_password)).setText("pw");
        tap(R.id.welvolor_ok);
        await(() -> !heard.isEmpty());
        assertEquals(List.of("login success p1"), heard);
        assertFalse(login.isShowing());
    }

    @Test
    public void exitDialogFloatingAndResultsReachGame() {
        platform.onExit();
        tap(R.id.welvolor_cancel);
        platform.onExit();
        tap(R.id.welvolor_ok);
        platform.onFloating(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.welvolor_floating).getVisibility());
        platform.onFloating(false);
        assertEquals(View.GONE, activity.findViewById(R.id.welvolor_floating).getVisibility());
        BRSdkRole role = new BRSdkRole("r1", "Hero", "s1");
        BRSdkPay pay = new BRSdkPay("o1", "Gems", 600);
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
