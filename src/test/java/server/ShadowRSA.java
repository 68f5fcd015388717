package server;

import com.car.cjj.android.retrofit.RSA;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The app seals requests under its real backend's public key; here they are sealed under the stand-in's
 * (Server.PUBLIC_KEY, set once the stand-in runs), as its TLS certificate is trusted. Registered in robolectric.properties.
 */
@Implements(value = RSA.class, isInAndroidSdk = false)
public class ShadowRSA {
    @Implementation
    protected static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        String key = System.getProperty(Server.PUBLIC_KEY, publicKey);
        return Shadow.directlyOn(RSA.class, "encryptByPublicKey",
                ClassParameter.from(byte[].class, data), ClassParameter.from(String.class, key));
    }
}
