package com.aldavio.sdk.msdk.model.init;

/**
 * What a Platform is created with. The Platforms here read nothing from it: the game's ids come
 * from SIMGameSDK.getGameConfig().
 */
public class InitParams {
}
