package com.aldavio.sdk.msdk.model.init;

/**
 * What a Platform is created with: the game's app key and the ids its config gave.
 */
public class InitParams {

    private final String appKey;
    private final String cchid;
    private final String appid;

    public InitParams(String appKey, String cchid, String appid) {
        this.appKey = appKey;
        this.cchid = cchid;
        this.appid = appid;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCchid() {
        return cchid;
    }

    public String getAppid() {
        return appid;
    }
}
