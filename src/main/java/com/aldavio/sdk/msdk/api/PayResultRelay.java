/*
 * Passes a pay result on to the listener held by the wrapped PayTask and then records analytics.
 * On success it also logs a purchase built from the task's pay info and a pay-success event. On
 * failure it logs only a pay-fail event.
 */
package com.aldavio.sdk.msdk.api;

import android.os.Bundle;

import com.aldavio.sdk.analytics.EventReporter;
import com.aldavio.sdk.analytics.PayEventTracker;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.SDKConstant;

class PayResultRelay implements SIMResultListener {

    final PayTask payTask;

    PayResultRelay(PayTask payTask) {
        this.payTask = payTask;
    }

    @Override
    public void onSuccess(Bundle data) {
        payTask.resultListener.onSuccess(data);
        // The amount is cast straight to int, so the fraction is dropped; for example 6.5 is sent
        // as 6.
        PayEventTracker.getInstance().trackPurchase("gameCoin", payTask.payInfo.getProductName(), "0", 1, "weixin", "CNY", true, (int) payTask.payInfo.getDmoney());
        EventReporter.getInstance().onEvent(SDKConstant.EVENT_PAY_SUCCESS);
    }

    @Override
    public void onFail(int errcode, String msg) {
        payTask.resultListener.onFail(errcode, msg);
        EventReporter.getInstance().onEvent(SDKConstant.EVENT_PAY_FAIL);
    }
}
