/*
 * Drives the SDK once through the Fan channel. It sets the aldavio_platform meta-data, then calls
 * init, channel login, both role reports, a pay the channel's user leaves unpaid, change account
 * and exit. Each SDK call gets a GameSdkExample.Print listener, and await blocks until that
 * listener has an answer. For the role reports and the order, await instead waits on log lines or
 * on the channel's state.
 */
package com.aldavio.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.aldavio.sdk.msdk.SIMGameSDK;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.mchsdk.open.MCApi;
import com.mchsdk.open.MCApiFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import stubserver.AldavioRoutes;

/**
 * The game's part with the Fan channel, chosen for this run as the manifest's meta-data
 * aldavio_platform = Fan chooses it: init, channel login, role reports, an unpaid order, change
 * account, and the exit dialog answered with cancel. The mchsdk stand-in plays the channel's user.
 */
@RunWith(RobolectricTestRunner.class)
public class FanExample extends AldavioTestBase {

    @Test
    public void playTheGameOnFan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data is written into the shadow package info before initSDK, so the SDK finds
        // aldavio_platform already set to Fan when it starts.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("aldavio_platform", "Fan");
        SIMGameSDK sdk = SIMGameSDK.getInstance();
        MCApi channel = MCApiFactory.getMCApi();
        sdk.setBackToLoginListener(new GameSdkExample.Print("back to login"));
        // The route's config for "fan-key" gets isShowCertView "0" before initSDK is called with
        // that key.
        AldavioRoutes.game("fan-key").put("isShowCertView", "0");
        GameSdkExample.Print init = new GameSdkExample.Print("init");
        sdk.initSDK(activity, "fan-key", init);
        await(init::done);
        GameSdkExample.Print login = new GameSdkExample.Print("channel login");
        sdk.login(activity, login);
        await(login::done);
        HashMap<String, String> role = new HashMap<>();
        role.put("serverId", "s1");
        role.put("roleId", "1");
        role.put("roleName", "hero");
        role.put("roleLevel", "1");
        sdk.createRoleInfo(role);
        sdk.enterGameInfo(role);
        // The role calls give no listener, so the test waits until the SIMGameSDK log tag holds
        // exactly two lines with this text, one count for the two role calls made.
        await(() -> ShadowLog.getLogsForTag("SIMGameSDK").stream().filter(l -> l.msg.contains("上传角色")).count() == 2);
        ShadowLog.getLogsForTag("SIMGameSDK").stream().filter(l -> l.msg.contains("上传角色"))
                .forEach(l -> System.out.println("role report: " + l.msg));
        MPayInfo info = new MPayInfo();
        info.setDmoney(6);
        info.setProductName("60 gems");
        GameSdkExample.Print pay = new GameSdkExample.Print("pay (not paid)");
        sdk.pay(activity, info, pay);
        // leaveCashier must act on this order: the test waits until the SDK has set a Moid and the
        // channel's last order carries that same value as its extend info.
        await(() -> info.getMoid() != null && channel.lastOrder() != null
                && info.getMoid().equals(channel.lastOrder().getExtendInfo()));
        channel.leaveCashier(true); // the player leaves the channel's cashier without paying
        await(pay::done);
        GameSdkExample.Print change = new GameSdkExample.Print("change account");
        sdk.changeAccount(activity, change);
        await(change::done);
        GameSdkExample.Print exit = new GameSdkExample.Print("exit");
        sdk.exit(activity, exit);
        // button2 is Android's negative-button id; the exit dialog is answered with cancel.
        dialog().findViewById(android.R.id.button2).performClick(); // cancel: confirming ends the process
        // Running the main looper's queued work first means exit.done() and isFinishing() are read
        // after the click has been handled.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("exit cancelled: game heard " + (exit.done() ? "an answer" : "nothing")
                + ", Activity finishing: " + activity.isFinishing());
    }
}
