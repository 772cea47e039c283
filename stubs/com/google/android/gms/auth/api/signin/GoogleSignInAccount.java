// Stand-in for the sign-in service's account class: it holds no account data of its own, only
// what m(String) parses.
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInAccount {
    private GoogleSignInAccount() {
    }

    /**
     * Parses an account stored as JSON; throws JSONException when it does not parse.
     */
    public static GoogleSignInAccount m(String json) throws JSONException {
        new JSONObject(json);
        return new GoogleSignInAccount();
    }
}
