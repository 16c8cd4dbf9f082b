/*
 * Fetches the game's config for one app key, posting it without a login token. On a reply code of
 * 200, load keeps cchid and appid on this object and writes the cert switch and login action into
 * GameSdkState before calling onSuccess. SIMGameSDK keeps the object only after success and reads
 * its ids through getCchid and getAppid.
 */
package com.aldavio.sdk.msdk.module.init;

import android.content.Context;
import android.os.Bundle;

import com.aldavio.sdk.gamesdk.state.GameSdkState;
import com.aldavio.sdk.http.api.ApiService;
import com.aldavio.sdk.http.api.HttpResult;
import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's config from the server: its ids, and what GameSdkState needs before a login.
 */
public class GetGameConfig {

    private final Context context;
    private final String appKey;
    private String cchid = "";
    private String appid = "";

    public GetGameConfig(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public void load(final SIMResultListener listener) {
        new ApiService(context).getGameConfig(appKey, new FTHttpClient.ResponseCallback() {
            @Override
            public void onResponse(HttpResult response) {
                // This is the code inside the reply's JSON, not the HTTP status.
                if (response.getCode() != 200) {
                    listener.onFail(response.getCode(), response.getMessage());
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.getBody());
                    // cchid and appid are required. A missing one throws JSONException and load
                    // fails with -1; a cchid already read stays, and GameSdkState is not changed.
                    cchid = json.getString("cchid");
                    appid = json.getString("appid");
                    // The other three are optional: a missing isShowCertView falls back to "0",
                    // and missing action fields become empty strings.
                    GameSdkState.isShowCertView = json.optString("isShowCertView", "0");
                    GameSdkState.loginActionType = json.optString("loginActionType");
                    GameSdkState.loginActionData = json.optString("loginActionData");
                    listener.onSuccess(new Bundle());
                } catch (JSONException e) {
                    listener.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                listener.onFail(code, message);
            }
        });
    }

    /**
     * Both ids stay empty until a load succeeds.
     */
    public String getCchid() {
        return cchid;
    }

    public String getAppid() {
        return appid;
    }
}
