/*
 * Acts as the outside SY SDK: it gives SYSDK the Activity and a callback that prints every answer,
 * then calls ThirdApi's init, login, role, pay, a second login after the channel switches account,
 * logout and exit in turn. Nothing is asserted; the printed lines are the result.
 */
package com.pelmetia.sdk.third;

import android.app.Activity;

import com.kyzh.sdk2.init.KyzhLib;
import com.pelmetia.sdk.core.model.SYOrderInfo;
import com.pelmetia.sdk.core.model.SYRoleInfo;
import com.pelmetia.sdk.open.ISYApi;
import com.pelmetia.sdk.open.SYCallBack;
import com.pelmetia.sdk.open.SYSDK;
import com.pelmetia.sdk.qudao.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays the outside SY SDK: sets the Activity and the game callback, creates ThirdApi and calls it. */
@RunWith(RobolectricTestRunner.class)
public class ThirdApiExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SYSDK.getInstance().setActivity(activity);
        // ThirdApi reports back through this callback. There are two login overloads: one gets a
        // LoginInfo and prints its token, the other gets only a message.
        SYSDK.getInstance().setCallBack(new SYCallBack() {
            public void initSdk(String msg, int status) { System.out.println("initSdk: " + msg + " " + status); }
            public void login(LoginInfo info, int status) { System.out.println("login: " + info.getToken() + " " + status); }
            public void login(String msg, int status) { System.out.println("login: " + msg + " " + status); }
            public void logout(String msg, int status) { System.out.println("logout: " + msg + " " + status); }
            public void pay(int status, String orderId, String cpOrderId, String ext) {
                System.out.println("pay: " + status + " " + orderId + " " + cpOrderId + " " + ext);
            }
            public void submitRoleInfo(String msg, int status) { System.out.println("submitRoleInfo: " + msg + " " + status); }
            public void exit(String msg, int status) { System.out.println("exit: " + msg + " " + status); }
        });
        ISYApi api = new ThirdApi();
        api.initSdk(activity);
        api.login(activity);
        // Role fields are plain strings; the test passes them in SYRoleInfo's constructor order.
        api.submitRoleInfo(new SYRoleInfo("Ann", "r1", "9", "1200", "s1", "Server 1"), activity);
        api.pay(new SYOrderInfo("sy-1", "cp-1", "s1", "6", "r1", "ext"), activity);
        System.out.println("(the user switches to player2 inside the channel)");
        // The account changes on the channel's side only, and the next login call shows what
        // ThirdApi reports for player2.
        KyzhLib.switchAccount("player2");
        api.login(activity);
        api.logout(activity);
        api.exit(activity);
    }
}
