package runner;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/** Host side: a web view's page, as a device reads it: once per load (each loadUrl, the same URL again too), the runner's to fill. */
@Implements(WebView.class)
public class WebViewLoads extends ShadowWebView {
    String html; // the page of this load, once read
    boolean titled; // its title handed to the WebChromeClient

    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        html = null;
        titled = false;
        super.loadUrl(url, headers);
    }
}
