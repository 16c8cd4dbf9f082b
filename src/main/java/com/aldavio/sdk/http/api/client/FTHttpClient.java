/*
 * Sends form posts to the aldavio server and decodes each reply's JSON envelope into an
 * HttpResult; it also reads pages synchronously for ContentFetcher. post returns at once: OkHttp
 * runs the call on its own threads, and each outcome is posted to the main looper so callbacks may
 * touch views. All instances share one OkHttpClient and its connection pool, and each keeps only
 * the base address it read when it was built.
 */
package com.aldavio.sdk.http.api.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aldavio.sdk.http.api.HttpResult;
import com.aldavio.sdk.msdk.utils.app.GameUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts forms to the aldavio server (address from the meta-data setting aldavio_server_url) and
 * hands each reply {code, msg, data} to its callback on the main thread.
 */
public class FTHttpClient {

    public interface ResponseCallback {
        void onResponse(HttpResult response);

        void onError(int code, String message);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String baseUrl;

    public FTHttpClient(Context context) {
        baseUrl = GameUtils.getMetaData(context, "aldavio_server_url", "");
    }

    public void post(String path, Map<String, String> params, final ResponseCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value is sent as an empty field instead of reaching the form builder.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Request request = new Request.Builder().url(baseUrl + path).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure has no HTTP status, so it reports -1 with the exception's
                // message.
                MAIN.post(() -> callback.onError(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read to text before close, since it can't be read afterwards; the
                // HTTP status is kept for the error path.
                String text = response.body().string();
                int status = response.code();
                response.close();
                // The HTTP status isn't checked here. Any reply whose text is JSON with a numeric
                // code reaches onResponse, and the server's code decides. If the text isn't JSON
                // or lacks code, onError gets the HTTP status and the raw text, for example 502
                // with an HTML page.
                try {
                    JSONObject json = new JSONObject(text);
                    // data may be an object, an array or a plain value; toString turns it into the
                    // text HttpResult keeps, and a missing data gives an empty body.
                    Object data = json.opt("data");
                    HttpResult result = new HttpResult(json.getInt("code"),
                            data == null ? "" : data.toString(), json.optString("msg"));
                    MAIN.post(() -> callback.onResponse(result));
                } catch (Exception e) {
                    MAIN.post(() -> callback.onError(status, text));
                }
            }
        });
    }

    /** Reads a page synchronously. */
    public String get(String url) throws IOException {
        // An address starting with "http" is used as it is. Any other is a path on the aldavio
        // server, so "/notice" becomes the base address followed by "/notice".
        Request request = new Request.Builder().url(url.startsWith("http") ? url : baseUrl + url).build();
        // Blocks until the reply arrives, so it must run off the main thread, as ContentFetcher
        // does. A non-2xx status throws IOException, for example "HTTP 404".
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
