package com.aldavio.sdk.msdk.model.init;

/**
 * What a Platform is created with: the game's app key and the ids its config gave. The Platforms
 * here read none of them.
 */
public class InitParams {

    public InitParams(String appKey, String cchid, String appid) {
    }
}
