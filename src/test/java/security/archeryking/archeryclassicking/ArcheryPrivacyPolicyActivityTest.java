/*
 * Opens the policy screen with Robolectric, where a network counts as connected unless a test
 * removes it, and checks the load behind the progress dialog, the web client's handling of errors
 * and of the finished page, the offline path and the back button.
 */
package security.archeryking.archeryclassicking;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebViewClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArcheryPrivacyPolicyActivityTest {
    private ArcheryPrivacyPolicyActivity open() {
        ArcheryPrivacyPolicyActivity activity = Robolectric.buildActivity(ArcheryPrivacyPolicyActivity.class).setup().get();
        // Runs whatever onCreate posted to the main looper before the test checks anything.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void onlineThePageLoadsBehindAProgressDialog() {
        ArcheryPrivacyPolicyActivity activity = open();
        assertEquals(activity.getString(R.string.privacy_policy_url), shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.progressDialog.isShowing());

        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // A load error shows its description as a toast but leaves the dialog up, so only a
        // finished page dismisses it.
        client.onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "page not found", "file:///x");
        assertEquals("page not found", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.progressDialog.isShowing());

        client.onPageFinished(activity.webView, activity.getString(R.string.privacy_policy_url));
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void offlineItSaysSoAndLoadsNothing() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectivityChecker reports the device offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        ArcheryPrivacyPolicyActivity activity = open();
        assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
        // Offline, no dialog is created at all, so the field stays null rather than hidden.
        assertNull(activity.progressDialog);
    }

    @Test
    public void backButtonClosesTheScreen() {
        ArcheryPrivacyPolicyActivity activity = open();
        // The layout's back button finishes the activity at once, without going through the
        // WebView's history.
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
