/*
 * Lazily created, process-wide singleton that reads the stored default sign-in account from a
 * private SharedPreferences file. getDefaultAccount looks up the default account id, builds the
 * per-account key from it, and parses the stored value into a GoogleSignInAccount. It returns null
 * when a lookup finds nothing or parsing fails. instanceLock guards the creation of the instance,
 * and lock serializes the preference reads.
 */
package signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

/**
 * Reads the stored sign-in account from shared preferences.
 */
public class SignInAccountCache {
    @GuardedBy("instanceLock") private static SignInAccountCache instance;

    private static final Lock instanceLock = new ReentrantLock();

    private final Lock lock = new ReentrantLock();

    @GuardedBy("lock")
    private final SharedPreferences prefs;

    SignInAccountCache(Context context) {
        prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    @RecentlyNonNull
    public static SignInAccountCache getInstance(@RecentlyNonNull Context context) {
        Preconditions.checkNotNull(context);
        instanceLock.lock();
        try {
            if (instance == null) {
                // The first caller's application context is used once, to open the preferences.
                // Later calls return the same instance whatever context they pass.
                instance = new SignInAccountCache(context.getApplicationContext());
            }
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    /**
     * Get the default sign-in account.
     * @return the default account if available, null otherwise.
     */
    @RecentlyNullable
    public GoogleSignInAccount getDefaultAccount() {
        String defaultGoogleSignInAccount = getString("defaultGoogleSignInAccount");
        GoogleSignInAccount googleSignInAccount = null;
        // A missing or empty id means there is no default account, so null is returned without a
        // second lookup.
        if (!TextUtils.isEmpty(defaultGoogleSignInAccount)) {
            String googleSignInAcctInfo = getString(buildKey("googleSignInAccount", defaultGoogleSignInAccount));
            if (googleSignInAcctInfo != null) {
                try {
                    // A JSONException from parsing is swallowed and leaves the result null.
                    googleSignInAccount = GoogleSignInAccount.zab(googleSignInAcctInfo);
                } catch (JSONException ignored) {
                }
            }
        }
        return googleSignInAccount;
    }

    @RecentlyNullable
    protected final String getString(@RecentlyNonNull String key) {
        lock.lock();
        try {
            // Returns null when the key is absent.
            return prefs.getString(key, null);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Joins the prefix and the id with a colon, so prefix googleSignInAccount and id abc give
     * googleSignInAccount:abc. The builder is sized to exactly that length.
     */
    private static final String buildKey(String prefix, String id) {
        StringBuilder stringBuilder = new StringBuilder(prefix.length() + 1 + String.valueOf(id).length());
        stringBuilder.append(prefix).append(":").append(id);
        return stringBuilder.toString();
    }
}
