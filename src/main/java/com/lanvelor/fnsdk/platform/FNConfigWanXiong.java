/*
 * Static channel settings that the adapter copies into FNConfig, plus the app key it uses to
 * initialize the channel SDK.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfigWanXiong {
    public static String VERSION = "2.2.0-20220614";
    public static String fn_gameId = "YOUR_FN_GAME_ID";
    public static String fn_platformId = "1336";
    public static String fn_platformTag = "wanxiong";
    
    public static String appKey = "YOUR_APP_KEY";
}
