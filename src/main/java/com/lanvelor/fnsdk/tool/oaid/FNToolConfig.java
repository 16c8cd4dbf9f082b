/*
 * Public static, non-final plugin id, tag and version values, which can be reassigned at runtime.
 */
package com.lanvelor.fnsdk.tool.oaid;

public class FNToolConfig {

	public static String VERSION = "2.0.0_20230103";
	public static String fn_pluginId = "201";
	public static String fn_pluginTag = "oaid";
	public static String OAID_SDK_VERSION_NAME = "2.0.0";
	public static int OAID_SDK_VERSION_CODE = 20220815;

}
