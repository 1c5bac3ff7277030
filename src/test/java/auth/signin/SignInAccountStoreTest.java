/*
 * Checks that SignInAccountStore finds the default account in two steps. The preferences key
 * "defaultGoogleSignInAccount" holds a suffix, and the account JSON is read from
 * "googleSignInAccount:" plus that suffix. A missing default key, a key that points to no entry
 * and unparsable JSON all give null rather than an exception.
 */
package auth.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInAccountStoreTest {
    private static final String ACCOUNT = "{\"id\":\"1\",\"email\":\"ann@example.com\","
            + "\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"ob1\","
            + "\"grantedScopes\":[\"email\"]}";

    @Test
    public void readsDefaultAccountThroughItsKey() throws Exception {
        // The instance is process-wide; drop one made for an earlier test's application.
        Field instance = SignInAccountStore.class.getDeclaredField("instance");
        // Clearing the static field forces getInstance to build a new store on this test's
        // application; it depends on the field being named "instance".
        instance.setAccessible(true);
        instance.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        // The test writes to the same preferences file the store reads, so it can change the data
        // between calls; mode 0 is MODE_PRIVATE.
        SharedPreferences prefs = app.getSharedPreferences("com.google.android.gms.signin", 0);
        SignInAccountStore store = SignInAccountStore.getInstance(app);

        // The same store sees every later commit without being rebuilt.
        assertNull(store.getDefaultAccount());
        prefs.edit().putString("googleSignInAccount:k", ACCOUNT).commit();
        assertNull(store.getDefaultAccount()); // no default key yet
        prefs.edit().putString("defaultGoogleSignInAccount", "k").commit();
        assertEquals("ann@example.com", store.getDefaultAccount().getEmail());
        prefs.edit().putString("defaultGoogleSignInAccount", "other").commit();
        assertNull(store.getDefaultAccount()); // key points nowhere
        prefs.edit().putString("defaultGoogleSignInAccount", "k")
                .putString("googleSignInAccount:k", "{not json").commit();
        assertNull(store.getDefaultAccount());
    }
}
