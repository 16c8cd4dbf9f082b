/*
 * Stand-in for the outside FN aggregating SDK's shared configuration: the ids the loaded platform
 * plug-in writes.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfig {
    public static String fn_gameId = "";
    public static String fn_platformId = "";
    public static String fn_platformTag = "";
}
