/*
 * Runs a game against the smallest BRSdkChannel subclass: the adapter answers init, role, payment
 * and logout at once. Its login posts fixed credentials to the local server and hands back the
 * token. The game's SdkContext listener prints each answer and counts it in heard. tap() clicks a
 * view in the latest dialog and waits on that count. enter() first waits for the account dialog to
 * be ready. The steps run in a fixed order, and each waits for its answer before the next starts.
 */
package com.welvolor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.welvolor.android.R;
import com.welvolor.android.bean.BRSdkPay;
import com.welvolor.android.bean.BRSdkRole;
import com.welvolor.android.bean.BRSdkState;
import com.welvolor.android.bean.BRSdkUser;
import com.welvolor.android.core.SdkConfig;
import com.welvolor.android.core.SdkContext;
import com.welvolor.android.event.BRHttpListener;
import com.welvolor.android.platform.BRSdkChannel;
import com.welvolor.android.ui.AccountDialog;
import com.welvolor.android.utils.BRHashMap;

import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * A game with the smallest channel adapter: it registers with SdkContext, then runs protocol,
 * init, login (the channel's token turned into the account, then reused by a silent login), role,
 * payment, logout and exit, answering the SDK's dialogs as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelExample {

    /** The channel adapter: its SDK answers at once; exit uses the SDK's own dialog. */
    static class DemoChannel extends BRSdkChannel {
        /**
         * Reports success synchronously, so the SDK's init answer arrives within the initialize
         * call.
         */
        @Override
        public void onInit(BRSdkState state) {
            onInitSuccess();
        }

        /** The channel's sign-in: the server stand-in's /game/sdk/login plays its account server. */
        @Override
        public void onLogin(boolean silently) {
            // The posted account and password are fixed, so every login, silent or not, signs in
            // player1.
            httpPost(SdkConfig.getUrl("/game/sdk/login"), new BRHashMap("account", "player1").put("password", "secret"), new BRHttpListener() {
                @Override
                protected void onSuccess(Response response) throws Throwable {
                    // The token from the reply's data is passed to onLoginSuccess, and the SDK
                    // turns it into the account shown in the account dialog.
                    String token = checkSuccess(response).getData().getString("token");
                    System.out.println("channel signed in, token " + token);
                    onLoginSuccess(token);
                }

                @Override
                protected void onFailure(Throwable error, String message) {
                    onLoginFailure(message);
                }
            });
        }

        @Override
        public void onUpRole(BRSdkState state, BRSdkRole role) {
            onUpRoleSuccess();
        }

        @Override
        public void onPayment(BRSdkPay pay) {
            onPaymentSuccess();
        }

        @Override
        public void onLogout(BRSdkState state) {
            onLogoutSuccess();
        }
    }

    /**
     * Counts the listener answers; tap() waits for it to change after a click.
     */
    private int heard;

    private void hear(String what, BRSdkState state, Object value) {
        heard++;
        System.out.println("game heard " + what + ": " + state + (value == null ? "" : " " + value));
    }

    /**
     * Clicks the view with this id in the latest dialog, then runs the main looper and sleeps 50
     * ms until heard changes. The loop gives up after 100 rounds, about five seconds, and then
     * returns without failing.
     */
    private void tap(int id) throws InterruptedException {
        int before = heard;
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        for (int i = 0; i < 100 && heard == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Waits for the account dialog to show the token's account, then enters the game. */
    private void enter() throws InterruptedException {
        // Loops up to 100 rounds of 50 ms. It stops only when the latest dialog is an
        // AccountDialog that is showing and its OK button is enabled, and only then taps OK.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AccountDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.welvolor_ok).isEnabled()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        tap(R.id.welvolor_ok);
    }

    @Test
    public void run() throws Exception {
        // The server is started on the SDK's base URL, so every SdkConfig.getUrl path, such as
        // /game/sdk/login, reaches it.
        StubServer.start(SdkConfig.getUrl(""));
        Robolectric.buildActivity(Activity.class).setup();
        SdkContext.getInstance().setListener(new SdkContext.Listener() {
            public void onProtocolEnd(BRSdkState s) { hear("protocol", s, null); }
            public void onInit(BRSdkState s) { hear("init", s, null); }
            public void onLogin(BRSdkState s, BRSdkUser u) { hear("login", s, u); }
            public void onUpRole(BRSdkState s, BRSdkRole r) { hear("role", s, r); }
            public void onPayment(BRSdkState s, BRSdkPay p) { hear("payment", s, p); }
            public void onLogout(BRSdkState s) { hear("logout", s, null); }
            public void onExit(BRSdkState s) { hear("exit", s, null); }
        });
        DemoChannel channel = new DemoChannel();
        // The protocol dialog must be accepted with OK before init, and tap waits for the
        // onProtocolEnd answer.
        channel.onProtocol();
        tap(R.id.welvolor_ok);
        channel.initialize(BRSdkState.success(""));
        channel.doLogin(false);
        enter();
        // The second login passes true for silently and goes through the same account dialog as
        // the first.
        channel.doLogin(true);
        enter();
        channel.upRole(BRSdkState.success(""), new BRSdkRole("r1", "Hero", "s1"));
        channel.payment(BRSdkState.success(""), new BRSdkPay("order-1", "60 gems", 600));
        channel.logout(BRSdkState.success(""));
        channel.onExit();
        // onExit shows the SDK's own dialog; its OK is what produces the game's exit answer.
        tap(R.id.welvolor_ok);
    }
}
