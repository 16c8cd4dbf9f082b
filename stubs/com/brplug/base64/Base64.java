/*
 * Stand-in for com.brplug.base64.Base64 (an outside Base64 helper that is not available here):
 * String to String, UTF-8, handing on to the JDK's java.util.Base64.
 */
package com.brplug.base64;

import java.nio.charset.StandardCharsets;

public class Base64 {

    public static String encode(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String text) {
        return new String(java.util.Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
    }
}
