/*
 * Stand-in for the outside FN aggregating SDK's report and order service: reports go to the
 * Android log (LogUtil); getOrderId makes an FN order id from the product and extra info it is
 * given, and refuses (onException) a product without uid or productId.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;

public class SsjjFNLogManager {
    private static final SsjjFNLogManager INSTANCE = new SsjjFNLogManager();
    private int orders;

    public static SsjjFNLogManager getInstance() {
        return INSTANCE;
    }

    public void logAppOpen(Activity activity) {
        LogUtil.i("logAppOpen " + activity.getClass().getSimpleName());
    }

    public void logBeforeLogin() {
        LogUtil.i("logBeforeLogin");
    }

    public void getOrderId(SsjjFNProduct product, String extInfo, SsjjFNOrderListener listener) {
        if (TextUtils.isEmpty(product.uid) || TextUtils.isEmpty(product.productId)) {
            listener.onException(new SsjjFNException("uid and productId are required"));
            return;
        }
        String orderId = ++orders + Integer.toHexString((product.uid + product.productId + extInfo).hashCode());
        LogUtil.i("getOrderId " + orderId + " " + extInfo);
        Bundle values = new Bundle();
        values.putString("orderId", orderId);
        listener.onCompleted(values);
    }

    public void logLoginFinish(String uid) {
        LogUtil.i("logLoginFinish " + uid);
    }

    public void logSelectServer(String roleLevel, String uid, String roleId, String serverId) {
        LogUtil.i("logSelectServer " + roleLevel + " " + uid + " " + roleId + " " + serverId);
    }

    public void logCreateRole(String roleName, String uid, String serverId) {
        LogUtil.i("logCreateRole " + roleName + " " + uid + " " + serverId);
    }

    public void logRoleLevel(String roleLevel, String uid, String serverId) {
        LogUtil.i("logRoleLevel " + roleLevel + " " + uid + " " + serverId);
    }
}
