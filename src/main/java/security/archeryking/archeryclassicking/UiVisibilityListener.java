/*
 * Responds to every system UI visibility change by calling ArcheryMain's hideSystemUi, whatever
 * the new visibility value is.
 */
package security.archeryking.archeryclassicking;

import android.view.View;

class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final ArcheryMain archeryMain;

    UiVisibilityListener(ArcheryMain archeryMain) {
        this.archeryMain = archeryMain;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        archeryMain.hideSystemUi();
    }

}
