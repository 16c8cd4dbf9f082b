/*
 * An immutable user record: id, display name and token.
 */
package com.welvolor.android.bean;

/**
 * The signed-in user handed to the game.
 */
public class BRSdkUser {

    public final String userId;
    public final String userName;
    public final String token;

    public BRSdkUser(String userId, String userName, String token) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }

    @Override
    public String toString() {
        // Leaves the token out of the printed text; for example, player(42).
        return userName + "(" + userId + ")";
    }
}
