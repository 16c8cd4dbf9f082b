/* Stand-in for the outside SY SDK's login result (that SDK is not available here): the channel token. */
package com.pelmetia.sdk.qudao;

public class LoginInfo {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
