/*
 * Stand-in for the mchsdk channel SDK's real-name result of the signed-in user.
 */
package com.mchsdk.open;

public class AuthenticationResult {

    public int AgeStatus;
    public String UserBirthday;
}
