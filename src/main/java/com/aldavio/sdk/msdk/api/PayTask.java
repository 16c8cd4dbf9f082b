/*
 * Runs one purchase. start sends the game's order fields to the server, which answers with the
 * SDK's order id and the platform's order text, and then the Platform's payPlatform is called with
 * both. Every outcome, from the server step or from the Platform, is sent to the PayResultRelay
 * built from this task.
 */
package com.aldavio.sdk.msdk.api;

import android.content.Context;

import com.aldavio.sdk.http.api.ApiService;
import com.aldavio.sdk.http.api.HttpResult;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One order's run through Platform.pay: the SDK's own order is made on the server, then the
 * Platform pays it; every result goes to the game through PayResultRelay.
 */
public class PayTask {

    final Platform platform;
    final Context context;
    final MPayInfo payInfo;
    final SIMResultListener resultListener;

    PayTask(Platform platform, Context context, MPayInfo payInfo, SIMResultListener resultListener) {
        this.platform = platform;
        this.context = context;
        this.payInfo = payInfo;
        this.resultListener = resultListener;
    }

    void start() {
        final SIMResultListener relay = new PayResultRelay(this);
        Map<String, String> order = new HashMap<>();
        // Numbers go as Java's decimal text: a Dmoney of 6 is sent as "6.0" and a Drlevel of 30 as
        // "30". FTHttpClient sends null text fields empty, and ApiService adds the login token.
        order.put("money", String.valueOf(payInfo.getDmoney()));
        order.put("doid", payInfo.getDoid());
        order.put("role_id", payInfo.getDrid());
        order.put("role_name", payInfo.getDrname());
        order.put("role_level", String.valueOf(payInfo.getDrlevel()));
        order.put("server_id", payInfo.getDsid());
        order.put("server_name", payInfo.getDsname());
        order.put("product_id", payInfo.getProductId());
        order.put("product_name", payInfo.getProductName());
        order.put("product_desc", payInfo.getProductDesc());
        order.put("product_num", String.valueOf(payInfo.getProductNum()));
        order.put("ext", payInfo.getDext());
        new ApiService(context).createOrder(order, new FTHttpClient.ResponseCallback() {
            @Override
            public void onResponse(HttpResult response) {
                // The reply's own code must be 200; any other code goes to the relay with the
                // server's message.
                if (response.getCode() != 200) {
                    relay.onFail(response.getCode(), response.getMessage());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.getBody());
                    // The order id is stored on payInfo before payPlatform runs, so the Platform
                    // sees it. If moid or order_info is missing, the JSONException sends -1 and
                    // payPlatform is not called.
                    payInfo.setMoid(json.getString("moid"));
                    platform.payPlatform(context, payInfo, json.getString("order_info"), relay);
                } catch (JSONException e) {
                    relay.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                // Gets -1 for a network failure, or the HTTP status when the reply couldn't be
                // decoded, as FTHttpClient passes them.
                relay.onFail(code, message);
            }
        });
    }
}
