/*
 * Loads the WanXiong adapter by class name through reflection and plays the whole game through the
 * SsjjFNAdapter interface. Every user or init callback goes through print(), which counts it in
 * heard. The test waits on that count after init, login and switch user. Pay reports failures only
 * to its listener, so the pay result is read from the "fnsdk" log tag.
 */
package com.lanvelor.fnsdk;

import com.aldavio.sdk.AldavioTestBase;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNConfigWanXiong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;

import stubserver.AldavioRoutes;

/** The outside FN SDK's part: loads the WanXiong plug-in by class name and drives it; the player fills the SDK's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class FnAdapterExample extends AldavioTestBase {

    /**
     * Counts the callbacks printed so far; the awaits compare it with 1, 2 and 3 to tell that
     * init, login and switch user each answered.
     */
    private int heard;

    private void print(String s) {
        System.out.println(s);
        heard++;
    }

    @Test
    public void runThePlugin() throws Exception {
        // setAccessible lets the declared no-argument constructor be called whatever its access,
        // and the instance is used only through SsjjFNAdapter.
        Constructor<?> c = Class.forName("com.lanvelor.fnsdk.platform.FNAdapterWanXiong").getDeclaredConstructor();
        c.setAccessible(true);
        SsjjFNAdapter fn = (SsjjFNAdapter) c.newInstance();
        fn.setUserListener(new SsjjFNUserListener() {
            public void onLoginSucceed(SsjjFNUser u) { print("onLoginSucceed " + u.ext); }
            public void onLoginFailed(String m) { print("onLoginFailed " + m); }
            public void onSwitchUser(SsjjFNUser u) { print("onSwitchUser " + u.ext); }
            public void onLogout() { print("onLogout"); }
        });
        AldavioRoutes.game(FNConfigWanXiong.appKey).put("isShowCertView", "0");
        fn.init(activity, new SsjjFNInitListener() {
            public void onSucceed() { print("init onSucceed"); }
            public void onFailed(String m) { print("init onFailed " + m); }
        });
        // The first counted callback is init's answer, either success or failure.
        await(() -> heard == 1);
        fn.login(activity);
        fillAndClick("login", "account", "fnplayer", "password", "secret");
        await(() -> heard == 2);
        // These log calls have no listener, so heard stays at 2 through them.
        fn.logLoginFinish("fnplayer");
        fn.logSelectServer("1", "r1", "s1");
        fn.logCreateRole("r1", "Hero", "s1", "Server 1");
        fn.logEnterGame("r1", "Hero", "10", "s1", "Server 1");
        SsjjFNProduct p = new SsjjFNProduct();
        p.uid = "fnplayer";
        p.price = "6";
        p.productId = "gems60";
        p.productName = "60 gems";
        p.productCount = "1";
        p.callbackInfo = "cb";
        p.serverId = "s1";
        // The listener here only takes a failure message, so a success would not be counted.
        fn.pay(activity, p, m -> print("pay onFailed " + m));
        await(() -> view("check") != null && dialog().isShowing());
        view("check").performClick(); // the cashier's "paid" button, though the player has not paid
        // The payment's outcome is written only to the "fnsdk" log tag; the test waits for a line
        // starting with this prefix and then prints it.
        await(() -> ShadowLog.getLogsForTag("fnsdk").stream().anyMatch(l -> l.msg.startsWith("渠道支付")));
        ShadowLog.getLogsForTag("fnsdk").stream().filter(l -> l.msg.startsWith("渠道支付"))
                .forEach(l -> System.out.println("pay result (only logged): " + l.msg));
        fn.switchUser(activity);
        fillAndClick("login", "account", "fnplayer2", "password", "secret");
        // switchUser answers through the user listener, the third counted callback.
        await(() -> heard == 3);
        fn.showPlatformExitDialog(() -> print("onExit"));
        view("confirm").performClick();
    }
}
