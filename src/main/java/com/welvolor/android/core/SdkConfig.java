package com.welvolor.android.core;

import com.welvolor.android.utils.BRUtils;

/**
 * The SDK's settings: the sdk code and key a platform sets, and the manifest meta-data
 * (welvolor_server_url, welvolor_proxy_url and any parameter).
 */
public class SdkConfig {

    private static final SdkConfig instance = new SdkConfig();
    private String sdkCode;
    private String sdkKey;

    public static SdkConfig getInstance() {
        return instance;
    }

    public void setSdkCode(String sdkCode) {
        this.sdkCode = sdkCode;
    }

    public void setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public static String getUrl(String path) {
        return BRUtils.getMetaData(SdkContext.getContext(), "welvolor_server_url", "") + path;
    }

    public static String getProxyUrl(String path) {
        return BRUtils.getMetaData(SdkContext.getContext(), "welvolor_proxy_url", "") + path;
    }

    /**
     * The meta-data value of key, or value when the manifest has none.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getParam(String key, T value) {
        Object param = BRUtils.getMetaData(SdkContext.getContext()).get(key);
        return param != null ? (T) param : value;
    }
}
