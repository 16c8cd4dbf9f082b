/*
 * Parses one server reply and reads its code, msg and data fields; the constructor throws
 * JSONException when the text is not a JSON object.
 */
package com.welvolor.android.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server reply: {"code": 0 for success, "msg": text, "data": {...}}.
 */
public class ResponseData {

    private final JSONObject json;

    public ResponseData(String text) throws JSONException {
        json = new JSONObject(text);
    }

    public boolean isSuccess() {
        // A missing code falls back to -1 and counts as failure; optInt also coerces the string
        // "0" to 0, which counts as success.
        return json.optInt("code", -1) == 0;
    }

    public String getMessage() {
        return json.optString("msg");
    }

    public JSONObject getData() {
        // Null when data is absent or is not an object.
        return json.optJSONObject("data");
    }
}
