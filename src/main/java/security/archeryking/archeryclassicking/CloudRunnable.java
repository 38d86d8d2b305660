/*
 * Scrolls the cloud left by 0.2 dp and reposts itself every 10 ms. It runs until removed from the
 * handler, as ResultRunnable does at game over.
 */
package security.archeryking.archeryclassicking;

import android.widget.ImageView;

class CloudRunnable implements Runnable {
    final ArcheryMain archeryMain;

    CloudRunnable(ArcheryMain archeryMain) {
        this.archeryMain = archeryMain;
    }

    @Override
    public void run() {
        archeryMain.findViewById(R.id.cloud).setX(archeryMain.findViewById(R.id.cloud).getX() - archeryMain.dpToPx(0.2f));
        // Once the cloud is fully past the left edge, it gets a new image and restarts at the
        // right edge. Math.round(Math.random() * 2) yields 0, 1 or 2, with 1 about twice as likely
        // as either end.
        if (archeryMain.findViewById(R.id.cloud).getX() < -archeryMain.findViewById(R.id.cloud).getWidth()) {
            ((ImageView) archeryMain.findViewById(R.id.cloud)).setImageResource(archeryMain.getResources().getIdentifier("cloud" + Math.round(Math.random() * 2), "drawable", archeryMain.getPackageName()));
            archeryMain.findViewById(R.id.cloud).setX(archeryMain.screenWidth);
        }

        archeryMain.handler.postDelayed(archeryMain.cloudRunnable, 10);
    }
}
