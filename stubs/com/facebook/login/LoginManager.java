// Stand-in for Facebook's LoginManager. logIn starts a plain Intent for result (REQUEST_CODE); the answer is read from
// the activity-result Intent: RESULT_OK with string extras "userId" and "accessToken" means logged in, else cancelled.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.f;
import com.facebook.h;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_ACCESS_TOKEN = "accessToken";
    private static final LoginManager instance = new LoginManager();
    private LoginResult current;

    public static LoginManager getInstance() {
        return instance;
    }

    public LoginResult getCurrentLogin() {
        return current;
    }

    public void registerCallback(f callbackManager, final h<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
            String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
            if (resultCode == Activity.RESULT_OK && userId != null && !userId.isEmpty() && token != null && !token.isEmpty()) {
                current = new LoginResult(userId, token);
                callback.onSuccess(current);
            } else {
                // Every failed or incomplete result counts as a cancel here; Facebook's
                // LoginManager reports login errors through onError instead.
                callback.onCancel();
            }
            return true;
        });
    }

    public void logIn(Activity activity) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), REQUEST_CODE);
    }

    public void logOut() {
        current = null;
    }
}
