/*
 * Plays a game against the SDK's own dialogs. run() makes each SDK call with a Print listener,
 * waits for the tagged dialog button, fills its fields, clicks it and waits for the answer. The
 * pay step runs twice on one MPayInfo, first unpaid, then with the order marked paid on the route
 * before "check" is clicked.
 */
package com.aldavio.sdk;

import android.os.Bundle;

import com.aldavio.sdk.msdk.SIMGameSDK;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import stubserver.AldavioRoutes;

/** The game's part: init, login through the dialog, role reports, pay, change account, exit. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkExample extends AldavioTestBase {

    /**
     * Records the answer through Rec, which makes done() true, and prints it under its label.
     */
    static class Print extends Rec {
        final String what;

        Print(String what) { this.what = what; }

        @Override
        public void onSuccess(Bundle b) {
            super.onSuccess(b);
            System.out.println(what + " success: " + b);
        }

        @Override
        public void onFail(int c, String m) {
            super.onFail(c, m);
            System.out.println(what + " failed: " + c + " " + m);
        }
    }

    /**
     * Shared by both pay runs: run() reads its Moid, the id the SDK set on the order, when it
     * marks the order paid.
     */
    private final MPayInfo info = new MPayInfo();

    /** Calls the SDK, answers its dialog's button (filling fields; for "check", any extra word first marks the order paid), prints the answer. */
    private void run(String what, java.util.function.Consumer<SIMResultListener> call, String button, String... fields) throws Exception {
        Print p = new Print(what);
        call.accept(p);
        if (button != null) {
            // The button may come from a dialog shown later, so the test waits for the view and
            // for a showing dialog before clicking.
            await(() -> view(button) != null && dialog().isShowing());
            if (button.equals("check") && fields.length > 0) {
                AldavioRoutes.markPaid(info.getMoid()); // the billing's own call: the player paid
            }
            // For "check" the extra words are only the paid signal, so no fields are filled. For
            // other buttons they are tag/value pairs, for example "account", "player1".
            fillAndClick(button, "check".equals(button) ? new String[0] : fields);
        }
        await(p::done);
    }

    @Test
    public void playTheGame() throws Exception {
        SIMGameSDK sdk = SIMGameSDK.getInstance();
        AldavioRoutes.game("example-key").put("isShowCertView", "0");
        run("init", l -> sdk.initSDK(activity, "example-key", l), null);
        run("login", l -> sdk.login(activity, l), "login", "account", "player1", "password", "secret");
        HashMap<String, String> role = new HashMap<>();
        role.put("roleId", "1");
        role.put("roleName", "hero");
        sdk.createRoleInfo(role);
        sdk.enterGameInfo(role);
        info.setDmoney(6);
        info.setProductName("60 gems");
        // "check" with no extra word: the order stays unpaid, so the listener is expected to hear
        // onFail.
        run("pay (not paid)", l -> sdk.pay(activity, info, l), "check");
        // The extra word "paid" makes run() mark the current Moid paid before clicking, so the
        // same order check can succeed.
        run("pay (paid)", l -> sdk.pay(activity, info, l), "check", "paid");
        System.out.println("roles on the server: " + AldavioRoutes.roles("player1"));
        run("change account", l -> sdk.changeAccount(activity, l), "login", "account", "player2", "password", "secret");
        run("exit", l -> sdk.exit(activity, l), "confirm");
    }
}
