/*
 * A dialog button listener with an empty click handler, so the click does nothing beyond the
 * dialog's own behaviour.
 */
package security.archeryking.archeryclassicking;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ArcheryMain archeryMain;

    DismissDialogListener(ArcheryMain archeryMain) {
        this.archeryMain = archeryMain;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
