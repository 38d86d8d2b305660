/*
 * Shows the result screen at game over. It stops the cloud animation, saves totalScore as the high
 * score when it beats the stored one, fills the score and high score labels, and plays the end
 * sound unless muted.
 */
package security.archeryking.archeryclassicking;

import android.widget.TextView;

class ResultRunnable implements Runnable {
    final ArcheryMain archeryMain;

    ResultRunnable(ArcheryMain archeryMain) {
        this.archeryMain = archeryMain;
    }

    @Override
    public void run() {
        archeryMain.showScreen(R.id.result);

        archeryMain.handler.removeCallbacks(archeryMain.cloudRunnable);
        if (archeryMain.totalScore > archeryMain.prefs.getInt("score", 0)) {
            archeryMain.editor.putInt("score", archeryMain.totalScore);
            // The high score label below reads prefs after this commit, so a new record appears as
            // both the score and the high score.
            archeryMain.editor.commit();
        }

        ((TextView) archeryMain.findViewById(R.id.txt_result)).setText(archeryMain.getString(R.string.score) + " " + archeryMain.totalScore);
        ((TextView) archeryMain.findViewById(R.id.txt_high_result)).setText(archeryMain.getString(R.string.high_score) + " " + archeryMain.prefs.getInt("score", 0));

        if (!archeryMain.prefs.getBoolean("mute", false) && archeryMain.soundLoaded) {
            archeryMain.soundPool.play(archeryMain.soundEnd, 0.8f, 0.8f, 0, 0, 1);
        }
    }

}
