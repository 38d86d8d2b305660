/*
 * Connects the privacy policy WebView to its activity. When a page finishes loading, the
 * activity's progressDialog is dismissed; when a load fails, the error description appears in a
 * short toast on the host activity.
 */
package security.archeryking.archeryclassicking;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Dismisses the progress dialog once the page has loaded and shows load errors
 */
class PolicyWebViewClient extends WebViewClient {
    final ArcheryPrivacyPolicyActivity activity;
    private final Activity hostActivity;

    PolicyWebViewClient(ArcheryPrivacyPolicyActivity activity, Activity hostActivity) {
        this.activity = activity;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // progressDialog is read without a null check, so it must exist before the page starts
        // loading.
        activity.progressDialog.dismiss();
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(hostActivity, description, Toast.LENGTH_SHORT).show();
    }
}
