/*
 * Stand-in for the mchsdk channel SDK's entry point: hands out the one channel API object.
 */
package com.mchsdk.open;

public class MCApiFactory {

    private static final MCApi API = new MCApi();

    public static MCApi getMCApi() {
        return API;
    }
}
