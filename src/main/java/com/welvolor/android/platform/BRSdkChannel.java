/*
 * Base for platform channels that wraps SdkChannelBase in a fixed call protocol. Final entry
 * points (initialize, doLogin, upRole, payment, logout, doFloating) record state in instance
 * fields and then call the subclass hooks. The subclass reports back through the final
 * onXxxSuccess and onXxxFailure methods, which build a BRSdkState and forward it together with the
 * stored role, pay or token. Because the fields carry state from call to report, a report made
 * before its entry call carries a null role or pay. Static helpers cover HTTP, real-name
 * submission and proxied requests.
 */
package com.welvolor.android.platform;

import android.app.Activity;
import android.text.TextUtils;

import com.brplug.base64.Base64;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import com.welvolor.android.bean.BRSdkPay;
import com.welvolor.android.bean.BRSdkRole;
import com.welvolor.android.bean.BRSdkState;
import com.welvolor.android.core.SdkConfig;
import com.welvolor.android.core.SdkContext;
import com.welvolor.android.core.SdkLifecycle;
import com.welvolor.android.data.ResponseData;
import com.welvolor.android.event.BRHttpListener;
import com.welvolor.android.event.BRLifecycleListener;
import com.welvolor.android.event.BRValueListener;
import com.welvolor.android.ui.BRUIPermission;
import com.welvolor.android.ui.AccountDialog;
import com.welvolor.android.utils.BRHashMap;
import com.welvolor.android.utils.BRLogger;
import com.welvolor.android.utils.BRUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONObject;

public abstract class BRSdkChannel extends SdkChannelBase {

    /**
     * Set by the first initialize and never cleared here.
     */
    private boolean initialized = false;
    /**
     * Set when doLogin runs the login hook and cleared only by logout or onLogoutSuccess; while it
     * is true and no token is cached, doLogin only logs.
     */
    private boolean loggingIn = false;
    /**
     * Cached on login success so that doLogin replays it instead of logging in again;
     * onLogoutSuccess clears it and onSwitchSuccess replaces it.
     */
    private String loginToken = null;
    /**
     * Last role passed to upRole; the up-role reporters send this value.
     */
    private BRSdkRole role;
    /**
     * Last pay passed to payment. A second payment before the first result replaces what the first
     * result will report.
     */
    private BRSdkPay pay;
    /**
     * Exposed to subclasses through getOkHttp; httpGet and httpPost go through BRUtils instead.
     * Connect and read each time out after 15 seconds, and host checks use verifyHost.
     */
    private OkHttpClient httpClient = new OkHttpClient.Builder()
            .hostnameVerifier(BRSdkChannel::verifyHost)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * Refreshed from the lifecycle's current activity on every initialize; doFloating compares
     * against it.
     */
    protected Activity activity;

    protected static Activity getActivity() {
        return SdkLifecycle.getActivity();
    }

    protected void addOnLifecycleListener(BRLifecycleListener listener) {
        SdkLifecycle.getInstance().addListener(listener);
    }

    protected void removeLifecycleListener(BRLifecycleListener listener) {
        SdkLifecycle.getInstance().removeListener(listener);
    }

    protected static void httpGet(String url, BRHashMap hashMap, BRHttpListener listener) {
        BRUtils.httpGet(url, hashMap, listener);
    }

    protected static void httpPost(String url, BRHashMap hashMap, BRHttpListener listener) {
        BRUtils.httpPost(url, hashMap, listener);
    }

    /**
     * Posts the real-name data. The listener gets true for any reply whose body is read, since the
     * body is only logged and not passed through checkSuccess. It gets false on failure.
     */
    protected static void onIdentify(String openId, String name, String identify, String ruleTag, PiStatus status, BRValueListener<Boolean> listener) {
        String url = SdkConfig.getUrl("/game/sdk/identify");
        // piStatus carries the enum's numeric code; for example, PiStatus.process is sent as 2.
        BRHashMap map = new BRHashMap("platformOpenId", openId)
                .put("realName", name)
                .put("identify", identify)
                .put("pi", ruleTag)
                .put("piStatus", status.code);
        BRSdkChannel.httpPost(url, map, new BRHttpListener() {
            @Override
            protected void onSuccess(Response response) throws Throwable {
                BRLogger.d(response.body().string());
                listener.onValue(true);
            }

            @Override
            protected void onFailure(Throwable error, String message) {
                listener.onValue(false);
                BRLogger.w(error, message);
            }
        });
    }

    /**
     * Same behaviour as onIdentify under the older name.
     */
    @Deprecated
    protected static void onSendIdentify(String openId, String name, String identify, String ruleTag, PiStatus status, BRValueListener<Boolean> listener) {
        onIdentify(openId, name, identify, ruleTag, status, listener);
    }

    /**
     * Sends a request through the proxy. The target URL, header JSON and body JSON are each Base64
     * encoded, and an empty map becomes "" before encoding. The reply must pass checkSuccess; its
     * data.urlResData is Base64 decoded and sent to listener. Any failure message goes to
     * failureListener.
     */
    protected static void onRedirect(String href, ReqMode mode, Map<String, String> header, Map<String, String> body, BRValueListener<String> listener, BRValueListener<String> failureListener) {
        String proxyUrl = SdkConfig.getProxyUrl("/handle_request");
        String bodyData = BRUtils.isEmpty(body) ? "" : new JSONObject(body).toString();
        String headerData = BRUtils.isEmpty(header) ? "" : new JSONObject(header).toString();
        // The proxy call itself is always a POST. The wanted method travels in "type" as the
        // mode's string; for example, ReqMode.postForm sends "postForm".
        BRHashMap map = new BRHashMap("url", Base64.encode(href))
                .put("headers", Base64.encode(headerData))
                .put("data", Base64.encode(bodyData))
                .put("type", mode.mode);
        BRSdkChannel.httpPost(proxyUrl, map, new BRHttpListener() {
            @Override
            protected void onSuccess(Response response) throws Throwable {
                ResponseData data = checkSuccess(response);
                // If urlResData is missing, org.json's getString throws, so onSuccess ends with an
                // error and listener is not called.
                String respData = Base64.decode(data.getData().getString("urlResData"));
                BRLogger.d(respData);
                listener.onValue(respData);
            }

            @Override
            protected void onFailure(Throwable error, String message) {
                failureListener.onValue(message);
                BRLogger.w(error, message);
            }
        });
    }

    @Deprecated
    protected static void onReqRedirect(String href, ReqMode mode, Map<String, String> header, Map<String, String> body, BRValueListener<String> listener, BRValueListener<String> failureListener) {
        onRedirect(href, mode, header, body, listener, failureListener);
    }

    protected void onPermissions(BRUIPermission.Permission[] permissions, BRValueListener<BRUIPermission.Permission[]> listener, boolean force) {
        SdkContext.getInstance().requestPermissions(permissions, listener, force);
    }

    protected static void mainThread(BRUtils.Worker worker) {
        BRUtils.mainThread(worker);
    }

    protected <T> T getParams(String key, T value) {
        return SdkConfig.getParam(key, value);
    }

    protected String getMetaData(String key, String defValue) {
        return BRUtils.getMetaData(SdkContext.getContext(), key, defValue);
    }

    protected OkHttpClient getOkHttp() {
        return httpClient;
    }

    @Override
    public void onProtocol() {
        super.onProtocol();
    }

    /**
     * Joins the message and the object's string with a colon; for example, ("pay", 3) shows
     * "pay:3".
     */
    protected void showMessage(String message, Object object) {
        BRUtils.shortToast(message + ":" + object);
    }

    /**
     * Null or empty input becomes the built-in default string; any other value is returned
     * unchanged.
     */
    protected String fmtNull(String value) {
        return fmtNull(value, "无");
    }

    protected String fmtNull(String value, String defValue) {
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    /**
     * Each call refreshes activity first. The flag is set before onInit runs, so every later call
     * goes straight to onInitSuccess without calling onInit again, whatever the first attempt
     * reported.
     */
    @Override
    public final void initialize(BRSdkState state) {
        BRLogger.d("%s", String.valueOf(initialized));
        this.activity = getActivity();
        if (initialized) {
            onInitSuccess();
        } else {
            initialized = true;
            onInit(state);
        }
    }

    /**
     * Calls super.onInit directly, so subclass overrides of onInit take no part in reporting.
     */
    protected final void onInitSuccess() {
        super.onInit(BRSdkState.success("success"));
    }

    /**
     * String.valueOf accepts any object, and a null message becomes the text "null".
     */
    protected final void onInitFailure(Object message) {
        super.onInit(BRSdkState.failure(String.valueOf(message)));
    }

    @Deprecated
    protected final void onInitFailure(String message) {
        // The cast sends the call to the Object overload; without it, this method would call
        // itself.
        onInitFailure((Object) message);
    }

    /**
     * A cached token is replayed through onLoginSuccess, which shows AccountDialog again. With no
     * token and no login in progress, the hook runs. Otherwise the call only logs. For example,
     * two quick calls before any token arrives run onLogin once.
     */
    @Override
    public final void doLogin(boolean silently) {
        BRLogger.d("%s", loginToken);
        if (BRUtils.isNotEmpty(loginToken)) {
            onLoginSuccess(loginToken);
        } else if (!loggingIn) {
            loggingIn = true;
            onLogin(silently);
        } else {
            BRLogger.d("登录中(重复调用)...");
        }
    }

    /**
     * Storing the token makes later doLogin calls return it directly. AccountDialog needs the main
     * thread; its answer is reported like onLoginFailure's.
     */
    protected final void onLoginSuccess(String loginToken) {
        this.loginToken = loginToken;
        BRUtils.mainThread(new BRUtils.Worker() {
            @Override
            protected void onRunning() throws Throwable {
                // BRSdkChannel.super::onLogin binds SdkChannelBase's implementation, so onLogin
                // overrides in subclasses are bypassed.
                AccountDialog.create(loginToken, BRSdkChannel.super::onLogin).display();
            }
        });
    }

    @Override
    public final void doFloating(Activity activity, boolean visible) {
        // onFloating runs when no activity is given or when it is the one stored at initialize;
        // any other activity is ignored.
        if (BRUtils.isEmpty(activity) || (BRUtils.isNotEmpty(activity) && this.activity == activity)) {
            onFloating(visible);
        }
    }

    /**
     * Order matters here: onLogoutSuccess clears loginToken, so storing the new token first would
     * lose it. The switch also reports a logout to super, and doLogin then replays the new token.
     */
    protected final void onSwitchSuccess(String loginToken) {
        onLogoutSuccess();
        this.loginToken = loginToken;
    }

    /**
     * Reports a failed login with no user and leaves loggingIn set, so later doLogin calls only
     * log until a logout clears it.
     */
    protected final void onLoginFailure(Object message) {
        super.onLogin(BRSdkState.failure(String.valueOf(message)), null);
    }

    @Deprecated
    protected final void onLoginFailure(String message) {
        onLoginFailure((Object) message);
    }

    /**
     * The role is stored before forwarding so that the up-role reporters can send it later.
     */
    @Override
    public final void upRole(BRSdkState state, BRSdkRole role) {
        this.role = role;
        super.upRole(state, role);
    }

    /**
     * Ignores its argument and reports the stored role.
     */
    @Deprecated
    protected final void onUpRoleSuccess(BRSdkRole role) {
        onUpRoleSuccess();
    }

    protected final void onUpRoleSuccess() {
        super.onUpRole(BRSdkState.success("success"), role);
    }

    /**
     * Ignores its argument and reports a failure with an empty message.
     */
    @Deprecated
    protected final void onUpRoleFailure(BRSdkRole role) {
        onUpRoleFailure("");
    }

    protected final void onUpRoleFailure(Object message) {
        super.onUpRole(BRSdkState.failure(String.valueOf(message)), role);
    }

    @Override
    public final void payment(BRSdkState state, BRSdkPay pay) {
        // The pay is stored before forwarding so that the payment reporters can send it later.
        this.pay = pay;
        super.payment(state, pay);
    }

    @Deprecated
    protected final void onPaymentSuccess(BRSdkPay pay) {
        onPaymentSuccess();
    }

    /**
     * Unlike the role reporters, this calls onPayment without super, so an override of
     * onPayment(BRSdkState, BRSdkPay) does receive the result.
     */
    protected final void onPaymentSuccess() {
        onPayment(BRSdkState.success("success"), this.pay);
    }

    @Deprecated
    protected final void onPaymentFailure(BRSdkPay pay) {
        // Ignores its argument and reports a failure with an empty message for the stored pay.
        onPaymentFailure("");
    }

    protected final void onPaymentFailure(Object message) {
        onPayment(BRSdkState.failure(String.valueOf(message)), this.pay);
    }

    /**
     * Before any login, loggingIn is false and the logout is reported done at once. After doLogin
     * it is still true, even after a successful login, so the flag is cleared and onLogout(state)
     * runs; the token stays until onLogoutSuccess.
     */
    @Override
    public final void logout(BRSdkState state) {
        BRLogger.d("%s %s", String.valueOf(loggingIn), loginToken);
        if (!loggingIn) {
            onLogoutSuccess();
        } else {
            loggingIn = false;
            onLogout(state);
        }
    }

    /**
     * Clears both the token and the in-progress flag so the next doLogin starts a fresh login.
     */
    protected final void onLogoutSuccess() {
        loggingIn = false;
        loginToken = null;
        super.onLogout(BRSdkState.success("success"));
    }

    /**
     * Leaves the token and flags as they are.
     */
    protected final void onLogoutFailure() {
        super.onLogout(BRSdkState.failure("failure"));
    }

    protected final void onExitSuccess() {
        onExit(BRSdkState.success("success"));
    }

    protected final void onExitCancel() {
        onExit(BRSdkState.cancel("cancel"));
    }

    /**
     * Empty by default; doFloating calls it only for a null activity or the stored one.
     */
    protected void onFloating(boolean visible) {
    }


    /**
     * Delegates to HttpsURLConnection's default verifier, so hosts are checked the same way as for
     * HttpsURLConnection.
     */
    private static boolean verifyHost(String host, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }

    /**
     * Real-name status; its code is what onIdentify sends as piStatus.
     */
    enum PiStatus {

        unknown(0), success(1), process(2), failure(3);

        int code;

        PiStatus(int code) {
            this.code = code;
        }
    }

    /**
     * Request method for onRedirect; its mode string is sent as the proxy's type field.
     */
    enum ReqMode {

        postJson("postJson"), postForm("postForm"), get("get");

        String mode;

        ReqMode(String mode) {
            this.mode = mode;
        }
    }
}
