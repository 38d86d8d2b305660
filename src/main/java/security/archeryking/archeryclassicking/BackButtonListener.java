/*
 * Makes the policy screen's own back button act like the system back key by calling the activity's
 * onBackPressed.
 */
package security.archeryking.archeryclassicking;

import android.view.View;

/**
 * Handles on-screen back button press
 */
class BackButtonListener implements View.OnClickListener {
    final ArcheryPrivacyPolicyActivity activity;

    BackButtonListener(ArcheryPrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
