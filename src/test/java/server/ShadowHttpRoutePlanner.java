package server;

import java.net.ProxySelector;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.DefaultHttpRoutePlanner;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.protocol.HttpContext;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Apache HttpClient's routes (DefaultHttpClient, e.g. the avatar upload) follow the JVM's proxy selector,
 * which Routing points at the stand-in, as OkHttp's do. Registered in robolectric.properties.
 */
@Implements(value = DefaultHttpRoutePlanner.class, isInAndroidSdk = false)
public class ShadowHttpRoutePlanner {
    @RealObject
    private DefaultHttpRoutePlanner real;

    @Implementation
    protected HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext context) throws HttpException {
        SchemeRegistry schemes = ReflectionHelpers.getField(real, "schemeRegistry");
        return new ProxySelectorRoutePlanner(schemes, ProxySelector.getDefault()).determineRoute(target, request, context);
    }
}
