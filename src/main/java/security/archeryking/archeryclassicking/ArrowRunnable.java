/*
 * Moves the flying arrow frame by frame and scores it. Each run steps the arrow through moveArrow,
 * and a nonzero result means a hit. On a hit it plays a sound, adds to the total and fades both
 * the score image and the arrow, leaving the next step to ArrowAnimatorListener. Otherwise it
 * reposts itself every 10 ms while the arrow is on screen; once the arrow leaves, it either ends
 * the game or re-enables the bow.
 */
package security.archeryking.archeryclassicking;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageView;
import android.widget.TextView;

class ArrowRunnable implements Runnable {
    final ArcheryMain archeryMain;

    ArrowRunnable(ArcheryMain archeryMain) {
        this.archeryMain = archeryMain;
    }

    @Override
    public void run() {
        // Detect hit
        int score = 0;
        // The frame's movement is split into ten calls of moveArrow(10) that stop at the first
        // nonzero score, so the arrow halts at the step where the hit was found.
        for (int i = 0; i < 10; i++) {
            score = archeryMain.moveArrow(10);
            if (score != 0) {
                break;
            }
        }
        if (score != 0) {
            ((ImageView) archeryMain.findViewById(R.id.arrow)).setImageResource(R.drawable.arrow_disabled);

            // Show and fade hit score
            if (!archeryMain.prefs.getBoolean("mute", false) && archeryMain.soundLoaded) {
                archeryMain.soundPool.play(archeryMain.soundHit, 0.5f, 0.5f, 0, 0, 1);
            }
            // Each score point is worth ten, so a hit scoring 5 adds 50 to totalScore.
            archeryMain.totalScore += score * 10;
            ((TextView) archeryMain.findViewById(R.id.txt_score)).setText(archeryMain.getString(R.string.score) + " " + archeryMain.totalScore);
            ((ImageView) archeryMain.findViewById(R.id.score)).setImageResource(archeryMain.getResources().getIdentifier("score" + score, "drawable", archeryMain.getPackageName()));
            archeryMain.findViewById(R.id.score).setAlpha(1.0f);
            // Places the score image two of its widths left of the board, vertically centred on
            // the board, before it is animated.
            archeryMain.findViewById(R.id.score).setX(archeryMain.findViewById(R.id.board).getX() - archeryMain.findViewById(R.id.score).getWidth() * 2);
            archeryMain.findViewById(R.id.score).setY(archeryMain.findViewById(R.id.board).getY() + archeryMain.findViewById(R.id.board).getHeight() * 0.5f - 0.5f * archeryMain.findViewById(R.id.score).getHeight());

            // Any hit other than 5 loses the bonus arrows
            if (score != 5) {
                archeryMain.perfectRound = false;
            }

            // Animate score aftertouch
            AnimatorSet animatorSet = new AnimatorSet();
            // Over one second the score image rises by its own height while fading to transparent.
            animatorSet.playTogether(ObjectAnimator.ofFloat(archeryMain.findViewById(R.id.score), "y", archeryMain.findViewById(R.id.score).getY() - archeryMain.findViewById(R.id.score).getHeight()), ObjectAnimator.ofFloat(archeryMain.findViewById(R.id.score), "alpha", 0.0f));
            animatorSet.setDuration(1000);
            animatorSet.start();

            // Animate arrow aftertouch
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(archeryMain.findViewById(R.id.arrow), "alpha", 0.0f);
            objectAnimator.setDuration(1000);
            // Only the arrow fade carries the listener, so the next shot or game over waits until
            // the arrow has fully faded.
            objectAnimator.addListener(new ArrowAnimatorListener(this));
            objectAnimator.start();
        } else {
            // The arrow counts as on screen while x is at least minus its width, y is at least
            // minus its width, and both are no larger than the screen size.
            if (archeryMain.findViewById(R.id.arrow).getX() >= -archeryMain.findViewById(R.id.arrow).getWidth() && archeryMain.findViewById(R.id.arrow).getY() >= -archeryMain.findViewById(R.id.arrow).getWidth() && archeryMain.findViewById(R.id.arrow).getX() <= archeryMain.screenWidth && archeryMain.findViewById(R.id.arrow).getY() <= archeryMain.screenHeight) {
                archeryMain.handler.postDelayed(archeryMain.arrowRunnable, 10);
            } else {
                // arrows was already decremented when the shot was fired, so a miss with the last
                // arrow ends the game; unlike a hit, a miss never grants bonus arrows.
                if (archeryMain.arrows == 0) {
                    archeryMain.gameOver();
                } else {
                    archeryMain.findViewById(R.id.bow).setEnabled(true);
                    archeryMain.power = 0;
                    archeryMain.updateBow();
                }
            }
        }
    }
}
