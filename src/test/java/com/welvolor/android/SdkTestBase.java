/*
 * Base for the welvolor SDK tests. Before each test it starts StubServer at the SDK's base URL,
 * builds a fresh Activity and installs an SdkContext listener that writes every callback into
 * heard. Subclasses drive the SDK, pump the main looper with await or tap, and read dialogs and
 * tokens through the helpers here.
 */
package com.welvolor.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.welvolor.android.bean.BRSdkPay;
import com.welvolor.android.bean.BRSdkRole;
import com.welvolor.android.bean.BRSdkState;
import com.welvolor.android.bean.BRSdkUser;
import com.welvolor.android.core.SdkConfig;
import com.welvolor.android.core.SdkContext;
import com.welvolor.android.event.BRValueListener;
import com.welvolor.android.ui.BRUIPermission.Permission;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Starts the server stand-in and a game Activity, and records what the game hears. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected final List<String> heard = new ArrayList<>();
    protected Activity activity;

    @Before
    public void startGame() throws Exception {
        // Started at SdkConfig.getUrl(""), so the URLs the SDK builds from the same config reach
        // it.
        StubServer.start(SdkConfig.getUrl(""));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.getInstance().setListener(new SdkContext.Listener() {
            public void onProtocolEnd(BRSdkState s) { hear("protocol", s, null); }
            public void onInit(BRSdkState s) { hear("init", s, null); }
            public void onLogin(BRSdkState s, BRSdkUser u) { hear("login", s, u == null ? null : u.userName); }
            public void onUpRole(BRSdkState s, BRSdkRole r) { hear("role", s, r); }
            public void onPayment(BRSdkState s, BRSdkPay p) { hear("pay", s, p); }
            public void onLogout(BRSdkState s) { hear("logout", s, null); }
            public void onExit(BRSdkState s) { hear("exit", s, null); }
            // Permission prompts are answered synchronously: the first permission is granted
            // exactly when force is true.
            public void onRequestPermissions(Permission[] p, BRValueListener<Permission[]> answer, boolean force) {
                p[0].granted = force;
                answer.onValue(p);
            }
        });
    }

    private void hear(String what, BRSdkState state, Object value) {
        // Entries read "what code", plus " value" when a value is given, such as "login success
        // c1".
        heard.add(what + " " + state.getCode() + (value == null ? "" : " " + value));
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 100 rounds of idling the main looper and sleeping 50 ms, about 5 s, so
        // background work such as HTTP calls can land. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static Dialog dialog() {
        // Most recently created dialog as Robolectric records it, whether or not it is still
        // showing.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a view of the latest dialog. */
    protected static void tap(int id) {
        dialog().findViewById(id).performClick();
        // Idling lets work posted by the click run before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in at the server stand-in, as a channel's sign-in would, and returns the token. */
    protected static String token(String account) throws Exception {
        // Signs in with password "pw" and reads the token from data.token of the JSON answer.
        Request request = new Request.Builder().url(SdkConfig.getUrl("/game/sdk/login"))
                .post(new FormBody.Builder().add("account", account).add("password", "pw").build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return new JSONObject(body).getJSONObject("data").getString("token");
    }
}
