/*
 * Stand-in for the outside FN aggregating SDK's parameter bag, passed to SsjjFNAdapter.invoke.
 */
package com.lanvelor.fnsdk.core;

import java.util.HashMap;

public class SsjjFNParams extends HashMap<String, Object> {
    public Integer get(String key, Integer def) {
        Object v = get(key);
        return v instanceof Integer ? (Integer) v : def;
    }

    public Object getObj(String key) {
        return get(key);
    }
}
