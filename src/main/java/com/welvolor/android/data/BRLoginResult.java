package com.welvolor.android.data;

/**
 * A registration/login result a platform may receive in onRegister.
 */
public class BRLoginResult {

    public final String userId;
    public final String token;

    public BRLoginResult(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
