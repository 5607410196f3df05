// Stand-in for Facebook's LoginResult: the logged-in user id and access token.
package com.facebook.login;

public class LoginResult {
    private final String userId, token;

    LoginResult(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
