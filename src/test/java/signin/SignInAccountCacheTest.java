/*
 * Checks how SignInAccountCache finds the default account in its private preferences. The id
 * stored under "defaultGoogleSignInAccount" picks the JSON stored under "googleSignInAccount:"
 * plus that id. The cache returns null when the id is missing, no entry matches it, or the entry
 * cannot be parsed.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInAccountCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs =
            context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);

    /**
     * A fresh cache over this test's preferences, as getInstance builds it.
     */
    private SignInAccountCache cache() {
        return new SignInAccountCache(context);
    }

    @Test
    public void findsTheAccountStoredUnderTheDefaultId() {
        // commit writes synchronously, so the cache built next already sees both entries.
        prefs.edit()
                .putString("defaultGoogleSignInAccount", "abc")
                .putString("googleSignInAccount:abc", "{\"id\":\"abc\",\"email\":\"a@example.com\",\"expirationTime\":\"0\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"abc\"}")
                .commit();
        SignInAccountCache cache = SignInAccountCache.getInstance(context);
        // Two getInstance calls on the same context must yield one shared object.
        assertSame(cache, SignInAccountCache.getInstance(context));
        assertEquals("a@example.com", cache.getDefaultAccount().getEmail());
    }

    @Test
    public void noAccountWithoutAnIdOrStoredValidJson() {
        assertNull(cache().getDefaultAccount());
        // An empty id yields no account even though a value is stored under the bare prefix.
        prefs.edit().putString("defaultGoogleSignInAccount", "").putString("googleSignInAccount:", "{}").commit();
        assertNull(cache().getDefaultAccount());
        prefs.edit().putString("defaultGoogleSignInAccount", "abc").commit();
        // The id now points at a key with nothing stored.
        assertNull(cache().getDefaultAccount());
        prefs.edit().putString("googleSignInAccount:abc", "{not json").commit();
        // Unparsable JSON must give null rather than throw.
        assertNull(cache().getDefaultAccount());
    }
}
