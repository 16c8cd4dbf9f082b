/*
 * Turns text into a gzip-compressed Base64 string without line breaks, and back again. Neither
 * direction throws: a failure returns an empty string, and null text also stores as empty.
 */
package com.aldavio.sdk.msdk.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Stores a text gzip-compressed and Base64-encoded, and reads it back.
 */
public class ZipString {

    public static String json2ZipString(String text) {
        if (text == null) {
            // Reading an empty string back fails at the gzip header and also yields empty, so null
            // comes back as "".
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Try-with-resources closes the gzip stream before toByteArray runs, and closing writes
        // the gzip trailer into out.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return "";
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String zipString2Json(String zipped) {
        // A malformed Base64 string surfaces as IllegalArgumentException, which is caught below
        // together with the gzip IOExceptions.
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(zipped, Base64.NO_WRAP)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Copies up to 1024 bytes at a time until read signals the end of the stream.
            for (int n; (n = gzip.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }
}
