/*
 * Runs when the fade-out of a landed arrow ends and decides what comes next. If arrows remain, or
 * none remain but perfectRound is still set, it resets power, refreshes the bow and calls
 * nextShot; otherwise it calls gameOver. All state it reads and writes lives on the ArcheryMain
 * reached through the ArrowRunnable it was built with.
 */
package security.archeryking.archeryclassicking;

import android.animation.Animator;
import android.widget.TextView;

class ArrowAnimatorListener implements Animator.AnimatorListener {
    final ArrowRunnable arrowRunnable;

    ArrowAnimatorListener(ArrowRunnable arrowRunnable) {
        this.arrowRunnable = arrowRunnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (arrowRunnable.archeryMain.arrows != 0) {
            // Power is zeroed before updateBow, so the bow shows no draw when nextShot begins.
            arrowRunnable.archeryMain.power = 0;
            arrowRunnable.archeryMain.updateBow();
            arrowRunnable.archeryMain.nextShot();
        } else if (arrowRunnable.archeryMain.perfectRound) {
            // Give another 5 arrows when every hit scored 5
            arrowRunnable.archeryMain.arrows = 5;
            ((TextView) arrowRunnable.archeryMain.findViewById(R.id.txt_arrows)).setText(arrowRunnable.archeryMain.getString(R.string.arrows) + " " + arrowRunnable.archeryMain.arrows);
            arrowRunnable.archeryMain.power = 0;
            arrowRunnable.archeryMain.updateBow();
            arrowRunnable.archeryMain.nextShot();
        } else {
            // Reached only with no arrows left and at least one hit that did not score 5.
            arrowRunnable.archeryMain.gameOver();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
