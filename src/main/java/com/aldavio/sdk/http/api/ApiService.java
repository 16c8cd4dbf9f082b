/*
 * Builds the form for each call to the aldavio server and sends it through the instance's
 * FTHttpClient, which delivers the reply to the given callback. Calls made before a session exists
 * (config, login, channel login) go straight to the client. Every other call goes through post,
 * which adds the saved login token as access_token. LOGGED is the shared callback for reports
 * whose reply only needs logging.
 */
package com.aldavio.sdk.http.api;

import android.content.Context;

import com.aldavio.sdk.http.api.client.FTHttpClient;
import com.aldavio.sdk.msdk.model.login.LoginDataConfig;
import com.aldavio.sdk.msdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The aldavio server's paths; calls made after a login carry the login token.
 */
public class ApiService {

    /** For calls whose answer is only logged. */
    public static final FTHttpClient.ResponseCallback LOGGED = new FTHttpClient.ResponseCallback() {
        @Override
        public void onResponse(HttpResult response) {
            LogUtil.w("server answered " + response.getCode() + " " + response.getMessage());
        }

        @Override
        public void onError(int code, String message) {
            LogUtil.w("server error " + code + " " + message);
        }
    };

    private final Context context;
    private final FTHttpClient client;

    public ApiService(Context context) {
        this.context = context;
        this.client = new FTHttpClient(context);
    }

    /**
     * Copies params first, so the caller's map never gets the token key. The token is read from
     * LoginDataConfig on each call, so a token saved by a newer login is used at once; with none
     * saved, the field is sent empty.
     */
    public void post(String path, Map<String, String> params, FTHttpClient.ResponseCallback callback) {
        Map<String, String> form = new HashMap<>(params);
        form.put("access_token", LoginDataConfig.getLoginToken(context));
        client.post(path, form, callback);
    }

    /**
     * Reads its arguments as key, value pairs: of("a", "1", "b", "2") gives {a=1, b=2}. An odd
     * count throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its
     * last value.
     */
    private static Map<String, String> of(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    public void getGameConfig(String appKey, FTHttpClient.ResponseCallback callback) {
        client.post("/config", of("app_key", appKey), callback);
    }

    public void login(String account, String password, FTHttpClient.ResponseCallback callback) {
        client.post("/login", of("account", account, "password", password), callback);
    }

    /**
     * pdata goes without a token, since the channel's login has not yet become an SDK session.
     */
    public void channelLogin(String pdata, FTHttpClient.ResponseCallback callback) {
        client.post("/channel_login", of("pdata", pdata), callback);
    }

    public void queryEnterGame(FTHttpClient.ResponseCallback callback) {
        post("/query_enter_game", of(), callback);
    }

    public void certify(String realName, String idNumber, FTHttpClient.ResponseCallback callback) {
        post("/certify", of("real_name", realName, "id_number", idNumber), callback);
    }

    public void createOrder(Map<String, String> order, FTHttpClient.ResponseCallback callback) {
        post("/order", order, callback);
    }

    public void queryPay(String moid, FTHttpClient.ResponseCallback callback) {
        post("/pay", of("moid", moid), callback);
    }

    public void reportRole(String type, String roleJson, FTHttpClient.ResponseCallback callback) {
        post("/role", of("type", type, "role", roleJson), callback);
    }

    public void heartbeat(FTHttpClient.ResponseCallback callback) {
        post("/heartbeat", of(), callback);
    }

    /**
     * The count goes as decimal text, so 90 is sent as "90".
     */
    public void reportPlayTime(long seconds, FTHttpClient.ResponseCallback callback) {
        post("/play_time", of("seconds", String.valueOf(seconds)), callback);
    }

    public void reportEvent(Map<String, String> event, FTHttpClient.ResponseCallback callback) {
        post("/event", event, callback);
    }
}
