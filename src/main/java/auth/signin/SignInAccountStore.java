/*
 * Returns the default signed-in account saved in a private SharedPreferences file, through one
 * shared instance created on first request. getDefaultAccount reads the string stored under
 * defaultGoogleSignInAccount. readAccount then prefixes that string to form a second key and
 * parses the JSON found there. Every preferences read goes through readString, which holds a
 * per-instance lock.
 */
package auth.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;

public class SignInAccountStore {
    private static SignInAccountStore instance;
    private static final Lock instanceLock = new ReentrantLock();
    private final SharedPreferences preferences;
    private final Lock readLock = new ReentrantLock();

    private SignInAccountStore(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static SignInAccountStore getInstance(Context context) {
        Preconditions.checkNotNull(context);
        instanceLock.lock();
        SignInAccountStore signInAccountStore;
        try {
            if (instance == null) {
                // The stored context is the application context, so the shared instance keeps no
                // reference to the caller's context; later calls only check their context for
                // null.
                instance = new SignInAccountStore(context.getApplicationContext());
            }
            signInAccountStore = instance;
        } catch (Throwable e) {
            instanceLock.unlock();
            throw e;
        }
        instanceLock.unlock();
        return signInAccountStore;
    }

    /**
     * For example, buildKey("googleSignInAccount", "abc") gives "googleSignInAccount:abc".
     */
    private static String buildKey(String first, String last) {
        return first + ":" + last;
    }

    private final GoogleSignInAccount readAccount(String key) {
        // A missing default entry, for which readString returns null, or an empty one returns null
        // without a second read.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String json = readString(buildKey("googleSignInAccount", key));
        try {
            if (json != null) {
                return GoogleSignInAccount.zab(json);
            }
            return null;
        } catch (JSONException e) {
            return null;
        }
    }

    private final String readString(String key) {
        this.readLock.lock();
        try {
            return this.preferences.getString(key, null);
        } finally {
            this.readLock.unlock();
        }
    }

    public GoogleSignInAccount getDefaultAccount() {
        return readAccount(readString("defaultGoogleSignInAccount"));
    }
}
