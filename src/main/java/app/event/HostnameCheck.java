/*
 * Hostname verifier that passes every check to the platform's default HttpsURLConnection verifier.
 * INSTANCE is shared, since the class holds no state.
 */
package app.event;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class HostnameCheck implements HostnameVerifier {
    public static final HostnameCheck INSTANCE = new HostnameCheck();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
