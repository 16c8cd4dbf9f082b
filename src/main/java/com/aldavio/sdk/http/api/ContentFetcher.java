package com.aldavio.sdk.http.api;

import android.content.Context;

import com.aldavio.sdk.http.api.client.FTHttpClient;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Reads the content a login action points at (an address, or a path on the aldavio server).
 * The request runs on a worker thread (no network on the main thread); the caller waits for it.
 */
public class ContentFetcher {

    public static String fetch(Context context, String url) throws IOException {
        FutureTask<String> task = new FutureTask<>(() -> new FTHttpClient(context).get(url));
        new Thread(task, "ContentFetcher").start();
        try {
            return task.get(15, TimeUnit.SECONDS);
        } catch (Exception e) {
            task.cancel(true);
            throw e instanceof ExecutionException && e.getCause() instanceof IOException
                    ? (IOException) e.getCause() : new IOException(e);
        }
    }
}
