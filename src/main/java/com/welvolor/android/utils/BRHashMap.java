/*
 * An ordered string-to-object map of request fields whose put returns the map itself, so several
 * puts chain in one expression.
 */
package com.welvolor.android.utils;

import java.util.LinkedHashMap;

/**
 * Request fields in order; put chains.
 */
public class BRHashMap extends LinkedHashMap<String, Object> {

    public BRHashMap(String key, Object value) {
        put(key, value);
    }

    @Override
    public BRHashMap put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
