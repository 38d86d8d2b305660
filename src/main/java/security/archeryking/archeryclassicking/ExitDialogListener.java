package security.archeryking.archeryclassicking;

import android.content.DialogInterface;

/**
 * Finishes the game activity when exit is confirmed in the dialog
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
    /**
     * Holds the activity so the confirm button can close it.
     */
    final ArcheryMain archeryMain;

    ExitDialogListener(ArcheryMain archeryMain) {
        this.archeryMain = archeryMain;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        archeryMain.finish();
    }
}
