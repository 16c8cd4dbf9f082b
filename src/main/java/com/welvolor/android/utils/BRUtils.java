/*
 * Static helpers the SDK shares: emptiness tests, network and channel checks, running work on the
 * main thread, toasts, response logging, manifest meta-data, and HTTP requests. Every request goes
 * through one OkHttpClient and is enqueued, so httpGet and httpPost return before any reply and
 * the Callback runs on OkHttp's own thread; code there that touches views has to hop back with
 * mainThread. The network, Mi-channel and toast helpers read the application context from
 * SdkContext, so that context has to be set before they are called.
 */
package com.welvolor.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.welvolor.android.core.SdkConfig;
import com.welvolor.android.core.SdkContext;

import java.util.Collection;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class BRUtils {

    /**
     * A single client serves every call, so all requests share its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Work posted to the main thread; what onRunning throws goes to onFailure, which logs it.
     */
    public abstract static class Worker {

        /**
         * Runs on the main thread; whatever it throws, Errors included, goes to onFailure instead
         * of the looper.
         */
        protected abstract void onRunning() throws Throwable;

        protected void onFailure(Throwable error) {
            BRLogger.e(error, "Worker failed");
        }
    }

    /**
     * Empty: null, an empty text, map or collection.
     */
    public static boolean isEmpty(Object value) {
        // Texts, maps and collections count as empty by their size; any other non-null object,
        // such as the Integer 0, counts as not empty.
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        return value == null;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable() {
        // NetworkInfo is deprecated, which is why the warning is suppressed; a null active network
        // means offline.
        ConnectivityManager manager = (ConnectivityManager) SdkContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The Mi channel is named by the setting welvolor_channel = "mi".
     */
    public static boolean isMiChannel() {
        // Calling equals on the literal keeps a null parameter from throwing; a missing setting
        // falls back to "" and so is not Mi.
        return "mi".equals(SdkConfig.getParam("welvolor_channel", ""));
    }

    public static void mainThread(Worker worker) {
        // post always queues the task, even on the main thread, so onRunning runs later and never
        // inside this call.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                worker.onRunning();
            } catch (Throwable error) {
                worker.onFailure(error);
            }
        });
    }

    public static String getErrorMessage(Throwable error) {
        // toString is the fallback for a null message; new IOException(), for example, gives
        // "java.io.IOException".
        return error.getMessage() != null ? error.getMessage() : error.toString();
    }

    public static void logResponse(String text) {
        BRLogger.d("Response: " + text);
    }

    public static void shortToast(String message) {
        Toast.makeText(SdkContext.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the fields as query parameters.
     */
    public static void httpGet(String url, BRHashMap hashMap, Callback callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, before anything is
        // sent.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (hashMap != null) {
            for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                // Parameters follow the map's insertion order; a null value is sent as the text
                // "null".
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // enqueue returns at once, and the callback runs on OkHttp's thread.
        client.newCall(new Request.Builder().url(builder.build()).build()).enqueue(callback);
    }

    /**
     * Sends the fields as a form.
     */
    public static void httpPost(String url, BRHashMap hashMap, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (hashMap != null) {
            for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                // Same conversion as the query: insertion order kept, null sent as "null", body
                // form-url-encoded.
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(callback);
    }

    /**
     * The application's manifest meta-data; an empty bundle when there is none.
     */
    public static Bundle getMetaData(Context context) {
        try {
            // metaData is null when the manifest declares none; the empty bundle lets callers call
            // get without a null check.
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return bundle != null ? bundle : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup gives the same empty bundle.
            return new Bundle();
        }
    }

    public static String getMetaData(Context context, String key, String defValue) {
        Object value = getMetaData(context).get(key);
        // Non-text values come back as text, so an integer 5 becomes "5"; only a missing key gives
        // defValue.
        return value != null ? String.valueOf(value) : defValue;
    }
}
