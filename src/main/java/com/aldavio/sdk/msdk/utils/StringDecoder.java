package com.aldavio.sdk.msdk.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the login reply's uinfo, which the server sends Base64-encoded.
 */
public class StringDecoder {

    public StringDecoder(Context context) {
    }

    public String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
