package com.aldavio.sdk.http.api;

import android.content.Context;

import com.aldavio.sdk.http.api.client.FTHttpClient;

import java.io.IOException;

/**
 * Reads the content a login action points at (an address, or a path on the aldavio server).
 */
public class ContentFetcher {

    public static String fetch(Context context, String url) throws IOException {
        return new FTHttpClient(context).get(url);
    }
}
