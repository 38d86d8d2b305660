/*
 * Loads the privacy policy page into a WebView behind a progress dialog when ConnectivityChecker
 * reports the device online; otherwise it shows a short toast, loads nothing and leaves
 * progressDialog null. The back button on the layout goes to BackButtonListener, while the system
 * back key walks the WebView's page history first.
 */
package security.archeryking.archeryclassicking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * Shows the privacy policy page in a WebView.
 */
public class ArcheryPrivacyPolicyActivity extends Activity {
    /**
     * Stays null when the screen opened offline, since it is only created on the online branch.
     */
    ProgressDialog progressDialog;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        findViewById(R.id.btn_back).setOnClickListener(new BackButtonListener(this));
        webView = findViewById(R.id.webview);

        if (ConnectivityChecker.getInstance(this).isOnline(this)) {
            // PolicyWebViewClient dismisses the dialog when the page has loaded.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.show();
            webView.setWebViewClient(new PolicyWebViewClient(this, this));
            webView.loadUrl(getString(R.string.privacy_policy_url));
        } else {
            Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Pages followed inside the WebView are stepped back through one by one; only when none
        // remain does back close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
