/*
 * Checks BRHttpListener, the OkHttp callback used by the SDK's httpGet and httpPost helpers. A
 * listener built with a loading text shows a dialog at once and closes it before onSuccess runs on
 * the main thread. Each failure becomes one message passed to onFailure and toasted, except a
 * cancel. With no network, checkNetwork shows a message dialog offering detect and retry. Requests
 * go to the StubServer started by SdkTestBase, and await pumps the main looper until answers land.
 */
package com.welvolor.android.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.welvolor.android.R;
import com.welvolor.android.SdkTestBase;
import com.welvolor.android.core.SdkConfig;
import com.welvolor.android.core.SdkContext;
import com.welvolor.android.ui.ProtocolDialog;
import com.welvolor.android.utils.BRHashMap;
import com.welvolor.android.utils.BRUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BRHttpListenerTest extends SdkTestBase {

    @Test
    public void requestReachesServerAndLoadingClosesBeforeSuccessOnMainThread() throws Exception {
        List<Object> got = new ArrayList<>();
        BRHttpListener listener = new BRHttpListener("loading") {
            @Override
            protected void onSuccess(Response response) throws Throwable {
                got.add(dialog().isShowing());
                got.add(Looper.myLooper() == Looper.getMainLooper());
                got.add(checkSuccess(response).getData().getString("userName"));
            }
        };
        // The loading dialog is up as soon as the listener exists, before any request is sent.
        assertTrue(dialog().isShowing());
        BRUtils.httpPost(SdkConfig.getUrl("/game/sdk/login"), new BRHashMap("account", "h1").put("password", "p"), listener);
        await(() -> got.size() == 3);
        // onSuccess saw the dialog closed, ran on the main looper, and read userName from the
        // checked response's data.
        assertEquals(List.of(false, true, "h1"), got);
    }

    @Test
    public void failuresBecomeMessagesWithToastUnlessCanceled() throws Exception {
        List<String> got = new ArrayList<>();
        BRHttpListener listener = new BRHttpListener() {
            @Override
            protected void onSuccess(Response response) throws Throwable {
                checkSuccess(response);
            }

            @Override
            protected void onFailure(Throwable error, String message) {
                got.add(error.getClass().getSimpleName() + " " + message);
                super.onFailure(error, message);
            }
        };
        // Each failure source maps to one message. A rejected token gives BRResponseException
        // 登录已失效, an unknown page gives 数据解析失败, and a body that throws on read gives 服务器响应异常. An
        // IOException "Canceled" passes through unchanged.
        BRUtils.httpGet(SdkConfig.getUrl("/game/sdk/account"), new BRHashMap("token", "bad"), listener);
        await(() -> got.size() == 1);
        BRUtils.httpGet(SdkConfig.getUrl("/no/such/page"), null, listener);
        await(() -> got.size() == 2);
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("broken");
            }
        };
        listener.onResponse(null, new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(Okio.buffer(Okio.source(broken)), null, -1)).build());
        // The cancel reaches onFailure but shows no toast, so there are three toasts and the last
        // comes from the broken body.
        listener.onFailure(null, new IOException("Canceled"));
        await(() -> got.size() == 4);
        assertEquals(List.of("BRResponseException 登录已失效", "Throwable 数据解析失败", "Throwable 服务器响应异常", "IOException Canceled"), got);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("服务器响应异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkShowsMessageWithDetectAndRetry() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) SdkContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, checkNetwork answers false and replaces the loading dialog with
        // a message dialog.
        shadowOf(manager).setActiveNetworkInfo(null);
        List<String> retried = new ArrayList<>();
        BRHttpListener listener = new BRHttpListener("loading") {
        };
        Dialog loading = dialog();
        assertFalse(listener.checkNetwork(dialog -> retried.add("retry")));
        Dialog message = dialog();
        assertFalse(loading.isShowing());
        assertTrue(message.isShowing());
        // ok hides the message and opens a ProtocolDialog; cancel there brings the message back.
        // Nothing reaches the game listener.
        tap(R.id.welvolor_ok);
        assertFalse(message.isShowing());
        assertTrue(dialog() instanceof ProtocolDialog);
        tap(R.id.welvolor_cancel);
        assertTrue(message.isShowing());
        assertEquals(List.of(), heard);
        // cancel on the message dialog itself runs the retry callback.
        message.findViewById(R.id.welvolor_cancel).performClick();
        assertEquals(List.of("retry"), retried);
        // Without a loading text the check still answers false.
        assertFalse(new BRHttpListener() {
        }.checkNetwork(dialog -> retried.add("retry")));
    }
}
