/*
 * Base for the Robolectric tests that drive SIMGameSDK against StubServer. Before each test the
 * server starts on a fixed local port, the events it recorded are cleared and a resumed Activity
 * is built. After each test the back-to-login and switch-account listeners are cleared. Rec
 * captures one SDK answer; await polls a condition while running the main looper's queued tasks;
 * the dialog helpers find views by tag in the most recently shown dialog. init and login chain
 * these helpers to set up a game and log a user in the way an app would.
 */
package com.aldavio.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.aldavio.sdk.msdk.SIMGameSDK;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.AldavioRoutes;
import stubserver.StubServer;

/** Starts the server stand-in and an Activity; helpers to wait, answer dialogs and log in. */
public abstract class AldavioTestBase {

    /**
     * Built fresh before each test; SDK calls and dialogs hang off it.
     */
    protected Activity activity;
    /**
     * Static and never reset, so game keys and account names stay distinct across every test run
     * in the same JVM.
     */
    protected static int seq;

    /**
     * done turns true once either callback has run; an onFail carrying a null message leaves it
     * false.
     */
    public static class Rec implements SIMResultListener {
        public Bundle data;
        public int code;
        public String msg;

        public void onSuccess(Bundle b) { data = b; }

        public void onFail(int c, String m) { code = c; msg = m; }

        public boolean done() { return data != null || msg != null; }
    }

    @Before
    public void startServerAndActivity() throws Exception {
        StubServer.start("http://127.0.0.1:18621");
        AldavioRoutes.events().clear();
        // setup() takes the Activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The listeners SIMGameSDK keeps outlive a test: none leaks into the next. */
    @After
    public void clearListeners() {
        SIMGameSDK.getInstance().setBackToLoginListener(null);
        SIMGameSDK.getInstance().setSwitchAccountListener(null);
    }

    /**
     * Up to 250 rounds of 20 ms, about five seconds, with the main looper idled each round so
     * tasks posted there run; then the final check fails with "timed out".
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Looks up by tag from the dialog's decor view; an absent tag gives null.
     */
    public static <T extends View> T view(String tag) {
        return dialog().getWindow().getDecorView().findViewWithTag(tag);
    }

    /**
     * tagValues alternate tag and text, e.g. ("login", "account", "a", "password", "p") fills two
     * fields and clicks "login"; an odd count runs past the array.
     */
    public static void fillAndClick(String button, String... tagValues) {
        for (int i = 0; i < tagValues.length; i += 2) {
            ((TextView) view(tagValues[i])).setText(tagValues[i + 1]);
        }
        view(button).performClick();
    }

    /** A fresh game on the server stand-in, its config set from key/value pairs ($key: its app key), and initSDK for it. */
    protected Map<String, String> init(String certView, String... kv) throws Exception {
        // With seq at 3, the key becomes "game4".
        String key = "game" + (++seq);
        Map<String, String> game = AldavioRoutes.game(key);
        game.put("isShowCertView", certView);
        for (int i = 0; i < kv.length; i += 2) {
            // Turns "/notice?app_key=$key" into "/notice?app_key=game4" for that game.
            game.put(kv[i], kv[i + 1].replace("$key", key));
        }
        Rec rec = new Rec();
        SIMGameSDK.getInstance().initSDK(activity, key, rec);
        await(rec::done);
        // The failure reason appears as the assertion message.
        assertTrue(rec.msg, rec.data != null);
        return game;
    }

    /** Opens the login dialog through SIMGameSDK and logs in as a user would. */
    protected Rec login(String account, String pwd) throws Exception {
        Rec rec = new Rec();
        // The fields are filled straight after this call, so the login dialog must already be
        // showing when login returns.
        SIMGameSDK.getInstance().login(activity, rec);
        fillAndClick("login", "account", account, "password", pwd);
        await(rec::done);
        return rec;
    }
}
