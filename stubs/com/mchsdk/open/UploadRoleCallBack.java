/*
 * Stand-in for the mchsdk channel SDK's role-upload callback: "1" uploaded, anything else not.
 */
package com.mchsdk.open;

public interface UploadRoleCallBack {
    void onUploadComplete(String result);
}
