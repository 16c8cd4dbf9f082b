/*
 * Default platform behaviour. The constructors store an SDK code and key in SdkConfig, and the
 * no-argument one uses built-in values. The public hooks either open a built-in dialog (protocol,
 * login, exit) whose result comes back to a matching method through a method reference, or pass a
 * BRSdkState straight to the SdkContext singleton. Static helpers wrap BRUtils for HTTP and post
 * real-name data or proxied requests.
 */
package com.welvolor.android.platform;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.Keep;

import com.brplug.base64.Base64;
import okhttp3.Response;
import com.welvolor.android.bean.BRSdkPay;
import com.welvolor.android.bean.BRSdkRole;
import com.welvolor.android.bean.BRSdkState;
import com.welvolor.android.bean.BRSdkUser;
import com.welvolor.android.core.SdkConfig;
import com.welvolor.android.core.SdkContext;
import com.welvolor.android.core.SdkLifecycle;
import com.welvolor.android.data.BRLoginResult;
import com.welvolor.android.data.ResponseData;
import com.welvolor.android.event.BRHttpListener;
import com.welvolor.android.event.BRLifecycleListener;
import com.welvolor.android.event.BRValueListener;
import com.welvolor.android.ui.BRUIFloating;
import com.welvolor.android.ui.ExitDialog;
import com.welvolor.android.ui.LoginDialog;
import com.welvolor.android.ui.ProtocolDialog;
import com.welvolor.android.utils.BRHashMap;
import com.welvolor.android.utils.BRLogger;
import com.welvolor.android.utils.BRShared;
import com.welvolor.android.utils.BRUtils;

import java.util.Map;

import org.json.JSONObject;

public class BRSdkPlatform {

    public BRSdkPlatform() {
        this("yxchannelmain", "boRan");
    }

    /**
     * Writes to the shared SdkConfig instance, so the last instance constructed sets the code and
     * key.
     */
    public BRSdkPlatform(String sdkCode, String sdkKey) {
        setSdkCode(sdkCode, sdkKey);
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * initialised.
     */
    @Keep
    protected void setSdkCode(String sdkCode, String sdkKey) {
        SdkConfig.getInstance().setSdkCode(sdkCode);
        SdkConfig.getInstance().setSdkKey(sdkKey);
    }

    @Keep
    protected static Activity getActivity() {
        return SdkLifecycle.getActivity();
    }

    @Keep
    protected static Application getContext() {
        return SdkContext.getContext();
    }

    @Keep
    protected void addOnLifecycleListener(BRLifecycleListener listener) {
        SdkLifecycle.getInstance().addListener(listener);
    }

    @Keep
    protected void removeLifecycleListener(BRLifecycleListener listener) {
        SdkLifecycle.getInstance().removeListener(listener);
    }

    @Keep
    protected static void httpGet(String url, BRHashMap hashMap, BRHttpListener listener) {
        BRUtils.httpGet(url, hashMap, listener);
    }

    @Keep
    protected static void httpPost(String url, BRHashMap hashMap, BRHttpListener listener) {
        BRUtils.httpPost(url, hashMap, listener);
    }

    /**
     * piStatus carries the enum code; for example, PiStatus.failure is sent as 3. On success,
     * listener is told true before the body is read and logged; on failure, it gets false.
     */
    @Keep
    protected static void onSendIdentify(String openId, String name, String identify, String ruleTag, PiStatus status, BRValueListener<Boolean> listener) {
        String url = SdkConfig.getUrl("/game/sdk/identify");
        BRHashMap map = new BRHashMap("platformOpenId", openId)
                .put("realName", name)
                .put("identify", identify)
                .put("pi", ruleTag)
                .put("piStatus", status.code);
        BRSdkPlatform.httpPost(url, map, new BRHttpListener() {
            @Override
            protected void onSuccess(Response response) throws Throwable {
                listener.onValue(true);
                BRLogger.d(response.body().string());
            }

            @Override
            protected void onFailure(Throwable error, String message) {
                listener.onValue(false);
                BRLogger.w(error, message);
            }
        });
    }

    /**
     * Proxy request: URL, header JSON and body JSON are Base64 encoded, and an empty map becomes
     * "". After checkSuccess, data.urlResData is Base64 decoded and sent to listener. Failure
     * messages go to failureListener.
     */
    @Keep
    protected static void onReqRedirect(String href, ReqMode mode, Map<String, String> header, Map<String, String> body, BRValueListener<String> listener, BRValueListener<String> failureListener) {
        String proxyUrl = SdkConfig.getProxyUrl("/handle_request");
        String bodyData = BRUtils.isEmpty(body) ? "" : new JSONObject(body).toString();
        String headerData = BRUtils.isEmpty(header) ? "" : new JSONObject(header).toString();
        // The proxy call is always a POST, and the wanted method goes in "type" as mode.mode; for
        // example, ReqMode.get sends "get".
        BRHashMap map = new BRHashMap("url", Base64.encode(href))
                .put("headers", Base64.encode(headerData))
                .put("data", Base64.encode(bodyData))
                .put("type", mode.mode);
        BRSdkPlatform.httpPost(proxyUrl, map, new BRHttpListener() {
            @Override
            protected void onSuccess(Response response) throws Throwable {
                ResponseData data = checkSuccess(response);
                // If urlResData is missing, getString throws, so listener is not called.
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

    @Keep
    protected static void mainThread(BRUtils.Worker worker) {
        BRUtils.mainThread(worker);
    }

    @Keep
    protected <T> T getParams(String key, T value) {
        return SdkConfig.getParam(key, value);
    }

    @Keep
    protected String getMetaData(String key, String defValue) {
        return BRUtils.getMetaData(SdkContext.getContext(), key, defValue);
    }

    /**
     * The protocol dialog reports its result through this::onProtocolEnd.
     */
    @Keep
    public void onProtocol() {
        new ProtocolDialog(this::onProtocolEnd).display();
    }

    @Deprecated
    @Keep
    public void onProtocolEnd(BRSdkState state) {
        // Only a success code records agreement; any other state goes to SdkContext without
        // touching the stored flag.
        if (state.getCode() == BRSdkState.Code.success) {
            BRShared.getInstance().setAgreed(true);
        }
        SdkContext.getInstance().protocolEnd(state);
    }

    /**
     * Agreement is stored in BRShared before SdkContext is told success. A refusal reports cancel
     * and leaves the stored flag as it was, so an earlier agreement stays recorded.
     */
    @Keep
    public void onProtocolEnd(boolean agreed) {
        if (agreed) {
            BRShared.getInstance().setAgreed(true);
            SdkContext.getInstance().protocolEnd(BRSdkState.success(""));
        } else {
            SdkContext.getInstance().protocolEnd(BRSdkState.cancel(""));
        }
    }

    @Keep
    public void onFloating(boolean visible) {
        // Toggles the shared floating view.
        BRUIFloating.getInstance().setVisible(visible);
    }

    @Keep
    public void onInit(BRSdkState state) {
        // This and the other single-line state hooks below pass the state, plus any user, role or
        // pay, unchanged to the matching SdkContext method.
        SdkContext.getInstance().init(state);
    }

    @Keep
    public void onLogin(boolean silently) {
        // The login dialog hands its result back through this::onLogin.
        LoginDialog.create(silently, this::onLogin).display();
    }

    @Keep
    public void onLogin(BRSdkState state, BRSdkUser user) {
        SdkContext.getInstance().login(state, user);
    }

    @Keep
    public void onUpRole(BRSdkState state, BRSdkRole role) {
        SdkContext.getInstance().upRole(state, role);
    }

    @Keep
    public void onPayment(BRSdkState state, BRSdkPay pay) {
        SdkContext.getInstance().payment(state, pay);
    }

    @Keep
    public void onLogout(BRSdkState state) {
        SdkContext.getInstance().logout(state);
    }

    @Keep
    public void onExit() {
        // The exit dialog's result comes back through this::onExit and reaches SdkContext.exit.
        new ExitDialog(this::onExit).display();
    }

    @Keep
    public void onExit(BRSdkState state) {
        SdkContext.getInstance().exit(state);
    }

    /**
     * Does nothing unless a subclass overrides it, as with onRegister below.
     */
    @Keep
    public void showSplash() {

    }

    @Keep
    public void onRegister(BRLoginResult result) {
    }

    /**
     * A separate one-argument hook that does nothing here; payment results are reported through
     * onPayment(BRSdkState, BRSdkPay).
     */
    @Keep
    public void onPayment(BRSdkPay payment) {
    }

    /**
     * Real-name status; onSendIdentify sends its code as piStatus.
     */
    @Keep
    enum PiStatus {

        unknown(0), success(1), process(2), failure(3);

        int code;

        PiStatus(int code) {
            this.code = code;
        }
    }

    /**
     * Request method for onReqRedirect; its mode string is sent as the proxy's type field.
     */
    @Keep
    enum ReqMode {

        postJson("postJson"), postForm("postForm"), get("get");

        String mode;

        ReqMode(String mode) {
            this.mode = mode;
        }
    }
}
