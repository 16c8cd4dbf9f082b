/*
 * Stand-in for the outside FN aggregating SDK's plug-in base class: the calls a plug-in must
 * answer (abstract) and the ones it may leave to the base: lifecycle, logout, switchUser,
 * logEnterGame and showPlatformExitDialog only log here; invoke takes no key (answers false).
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

public abstract class SsjjFNAdapter {
    public abstract void init(Activity activity, SsjjFNInitListener listener);

    public abstract void exit(SsjjFNExitListener listener);

    public abstract void login(Activity activity);

    public abstract void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener);

    public abstract void logLoginFinish(String uid);

    public abstract void logCreateRole(String a, String b, String c, String d);

    public abstract void logRoleLevel(String a, String b);

    public abstract void setUserListener(SsjjFNUserListener userListener);

    public abstract void logSelectServer(String a, String b, String c);

    public abstract boolean isSurportFunc(String funcName);

    protected boolean isIn(String name, String... names) {
        for (String n : names) {
            if (n.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public void logout(Activity activity) {
        LogUtil.i("base logout");
    }

    public void switchUser(Activity activity) {
        LogUtil.i("base switchUser");
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        LogUtil.i("base logEnterGame");
    }

    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
        LogUtil.i("base showPlatformExitDialog");
    }

    public boolean invoke(Activity activity, String key, SsjjFNParams params, SsjjFNListener listener) {
        return false;
    }

    public void onStart() {
        LogUtil.i("base onStart");
    }

    public void onRestart() {
        LogUtil.i("base onRestart");
    }

    public void onResume() {
        LogUtil.i("base onResume");
    }

    public void onPause() {
        LogUtil.i("base onPause");
    }

    public void onStop() {
        LogUtil.i("base onStop");
    }

    public void onDestroy() {
        LogUtil.i("base onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("base onActivityResult " + requestCode);
    }

    public void onNewIntent(Intent intent) {
        LogUtil.i("base onNewIntent");
    }

    public void onSaveInstanceState(Bundle outState) {
        LogUtil.i("base onSaveInstanceState");
    }
}
