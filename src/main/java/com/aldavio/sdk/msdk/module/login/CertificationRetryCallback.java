/*
 * Matches CertificationCallback line for line, but is used by LegacyLoginResponseHandler for its
 * enter-game query. On HTTP 200 it parses enter_game from the body. If it is true,
 * CertificationManager starts with the stored Context; if false, a dialog that cannot be cancelled
 * shows the minor-limit tip and then applies the limit.
 */
package com.aldavio.sdk.msdk.module.login;

import android.content.Context;

import com.aldavio.sdk.gamesdk.module.certification.CertificationManager;
import com.aldavio.sdk.gamesdk.module.common.dialog.CertificationDialog;
import com.aldavio.sdk.http.api.HttpResult;
import com.aldavio.sdk.http.api.client.FTHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

final class CertificationRetryCallback implements FTHttpClient.ResponseCallback {
    final Context context;

    CertificationRetryCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(HttpResult response) {
        // Non-200 replies and transport errors are dropped without any feedback.
        if (response.getCode() == 200) {
            try {
                JSONObject resJson=new JSONObject(response.getBody());
                boolean enter_game=resJson.getBoolean("enter_game");
                if(enter_game){
                    CertificationManager.getInstance().start(context);
                }else{
                    CertificationDialog aler=new CertificationDialog(context);
                    aler.setCancelable(false);
                    // The dialog is shown before the tip and limit calls are made on it.
                    aler.show();
                    aler.showMinorLimitTip();
                    aler.applyMinorLimit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onError(int code, String message) {

    }
}
