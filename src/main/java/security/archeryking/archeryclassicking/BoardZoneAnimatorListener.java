/*
 * When the animation it is attached to ends, enables the bow and builds nine hit zones on
 * ArcheryMain from the board's current position. Every zone is a RectF in screen pixels covering
 * the same 3 dp wide strip, 12 to 15 dp right of the board's left edge. The strips are stacked
 * downward, each starting where the previous one ends, with dpToPx converting the dp offsets.
 */
package security.archeryking.archeryclassicking;

import android.animation.Animator;
import android.graphics.RectF;

class BoardZoneAnimatorListener implements Animator.AnimatorListener {
    final ArcheryMain archeryMain;

    BoardZoneAnimatorListener(ArcheryMain archeryMain) {
        this.archeryMain = archeryMain;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        archeryMain.findViewById(R.id.bow).setEnabled(true);

        /* Init Board Zones */
        archeryMain.zone1 = new RectF(archeryMain.findViewById(R.id.board).getX() + archeryMain.dpToPx(12), archeryMain.findViewById(R.id.board).getY() + archeryMain.dpToPx(4), archeryMain.findViewById(R.id.board).getX() + archeryMain.dpToPx(15), archeryMain.findViewById(R.id.board).getY() + archeryMain.dpToPx(10));
        archeryMain.zone2 = new RectF(archeryMain.findViewById(R.id.board).getX() + archeryMain.dpToPx(12), archeryMain.findViewById(R.id.board).getY() + archeryMain.dpToPx(10), archeryMain.findViewById(R.id.board).getX() + archeryMain.dpToPx(15), archeryMain.findViewById(R.id.board).getY() + archeryMain.dpToPx(17));
        archeryMain.zone3 = new RectF(archeryMain.findViewById(R.id.board).getX() + archeryMain.dpToPx(12), archeryMain.findViewById(R.id.board).getY() + archeryMain.dpToPx(17), archeryMain.findViewById(R.id.board).getX() + archeryMain.dpToPx(15), archeryMain.findViewById(R.id.board).getY() + archeryMain.dpToPx(25));
        archeryMain.zone4 = new RectF(archeryMain.findViewById(R.id.board).getX() + archeryMain.dpToPx(12), archeryMain.findViewById(R.id.board).getY() + archeryMain.dpToPx(25), archeryMain.findViewById(R.id.board).getX() + archeryMain.dpToPx(15), archeryMain.findViewById(R.id.board).getY() + archeryMain.dpToPx(33));
        // Zone 5, from 33 to 47 dp, is the tallest at 14 dp and sits in the middle of the stack;
        // zone heights run 6, 7, 8, 8, 14, 8, 8, 7, 6 dp, symmetric about it.
        archeryMain.zone5 = new RectF(archeryMain.findViewById(R.id.board).getX() + archeryMain.dpToPx(12), archeryMain.findViewById(R.id.board).getY() + archeryMain.dpToPx(33), archeryMain.findViewById(R.id.board).getX() + archeryMain.dpToPx(15), archeryMain.findViewById(R.id.board).getY() + archeryMain.dpToPx(47));
        archeryMain.zone6 = new RectF(archeryMain.findViewById(R.id.board).getX() + archeryMain.dpToPx(12), archeryMain.findViewById(R.id.board).getY() + archeryMain.dpToPx(47), archeryMain.findViewById(R.id.board).getX() + archeryMain.dpToPx(15), archeryMain.findViewById(R.id.board).getY() + archeryMain.dpToPx(55));
        archeryMain.zone7 = new RectF(archeryMain.findViewById(R.id.board).getX() + archeryMain.dpToPx(12), archeryMain.findViewById(R.id.board).getY() + archeryMain.dpToPx(55), archeryMain.findViewById(R.id.board).getX() + archeryMain.dpToPx(15), archeryMain.findViewById(R.id.board).getY() + archeryMain.dpToPx(63));
        archeryMain.zone8 = new RectF(archeryMain.findViewById(R.id.board).getX() + archeryMain.dpToPx(12), archeryMain.findViewById(R.id.board).getY() + archeryMain.dpToPx(63), archeryMain.findViewById(R.id.board).getX() + archeryMain.dpToPx(15), archeryMain.findViewById(R.id.board).getY() + archeryMain.dpToPx(70));
        // Zone 9 ends 76 dp below the board's top, so the stack covers 4 to 76 dp of the board
        // with no gaps between zones.
        archeryMain.zone9 = new RectF(archeryMain.findViewById(R.id.board).getX() + archeryMain.dpToPx(12), archeryMain.findViewById(R.id.board).getY() + archeryMain.dpToPx(70), archeryMain.findViewById(R.id.board).getX() + archeryMain.dpToPx(15), archeryMain.findViewById(R.id.board).getY() + archeryMain.dpToPx(76));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
