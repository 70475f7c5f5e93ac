/*
 * Builds key managers for TLS client authentication from a PKCS12 keystore stored as a raw
 * resource that is looked up by name at run time. The same password unlocks both the store and the
 * key inside it.
 */
package app.init;

import android.content.Context;
import android.content.res.Resources;

import com.minezo.tv.apps.LTVApp;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;

public final class ClientKeyManagers {
    private static final String KEYSTORE_PASSWORD = "KEYSTORE_PASSWORD_PLACEHOLDER";
    private static final String CLIENT_KEYSTORE_NAME = "trend_client";

    public static KeyManager[] createKeyManagers() {
        try {
            // Uses the application singleton as the context; a null instance fails on the next
            // line and is rethrown wrapped in RuntimeException.
            Context ctx = LTVApp.getInstance();
            Resources resources = ctx.getResources();
            // getIdentifier returns 0 for an unknown name, and openRawResource then throws. Any
            // failure in this block, including a wrong password, is rethrown as RuntimeException.
            int resId = resources.getIdentifier(CLIENT_KEYSTORE_NAME, "raw", ctx.getPackageName());
            InputStream is = resources.openRawResource(resId);
            KeyStore keystore = KeyStore.getInstance("PKCS12");
            keystore.load(is, KEYSTORE_PASSWORD.toCharArray());
            is.close();
            String alg = KeyManagerFactory.getDefaultAlgorithm();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(alg);
            kmf.init(keystore, KEYSTORE_PASSWORD.toCharArray());
            return kmf.getKeyManagers();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
