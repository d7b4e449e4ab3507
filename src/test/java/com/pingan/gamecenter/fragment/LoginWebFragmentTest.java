/*
 * Drives the web-based channel sign-in screen under Robolectric. A footer item opens a
 * LoginWebFragment whose first child is a WebView, and the tests hand URLs to that view's
 * WebViewClient as if the page had navigated. One test posts the channel form over HTTP to get the
 * server's redirect, passes that redirect to shouldOverrideUrlLoading, and expects an sso key on
 * the activity. The others pass error URLs directly and check which fragment or toast follows.
 */
package com.pingan.gamecenter.fragment;

import static com.pingan.gamecenter.fragment.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pingan.gamecenter.NativeLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class LoginWebFragmentTest {

    /**
     * Clicks the footer item with the given name on the current fragment, then requires the new
     * current fragment to be a LoginWebFragment. The cast assumes its root view is a ViewGroup
     * whose child 0 is the WebView.
     */
    private WebView openChannel(NativeLoginActivity activity, String name) throws Exception {
        clickFooter(current(activity), name);
        Fragment fragment = current(activity);
        assertTrue(fragment instanceof LoginWebFragment);
        return (WebView) ((ViewGroup) fragment.getView()).getChildAt(0);
    }

    /** What the channel's page does when its form is sent: the server answers with a redirect. */
    private static String submitPage(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so Location comes from the server's redirect answer itself
        // rather than from whatever page it points to.
        connection.setInstanceFollowRedirects(false);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // Reading the response code completes the exchange before the Location header is read.
        connection.getResponseCode();
        return connection.getHeaderField("Location");
    }

    @Test
    public void thirdPartyPageRedirectWithSidSignsIn() throws Exception {
        NativeLoginActivity activity = startLogin(false);
        WebView webView = openChannel(activity, "QQ");
        String page = shadowOf(webView).getLastLoadedUrl();
        assertTrue(page.contains("channel=qq"));
        String redirect = submitPage(page, "account=qq" + newPhone() + "&password=x");
        // True means the client handled the redirect URL itself instead of letting the WebView
        // load it, and that handling signs the user in.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
        assertTrue(ssoKeyOf(activity).startsWith("sso"));
    }

    @Test
    public void errorCode30033GoesToPassportLogin() throws Exception {
        NativeLoginActivity activity = startLogin(false);
        WebView webView = openChannel(activity, "微博");
        // Error code 30033 with an empty errorMsg makes the client replace the web fragment with
        // TXZLoginFragment.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://m.portal.example/login?errorCode=30033&errorMsg=&");
        assertTrue(current(activity) instanceof TXZLoginFragment);
    }

    @Test
    public void otherErrorCodeToastsTheDecodedMessage() throws Exception {
        NativeLoginActivity activity = startLogin(false);
        WebView webView = openChannel(activity, "QQ");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://m.portal.example/login?errorCode=0049&errorMsg=" + URLEncoder.encode("账号不存在", "UTF-8") + "&");
        current(activity);
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
    }
}
