/*
 * Turns a drag on the bow into aim, power and a shot. While the bow is enabled, every down or move
 * event rotates the bow to point away from the finger, sets power from the drag distance and
 * stores the arrow's velocity. Lifting or cancelling the touch fires when power is nonzero: it
 * spends an arrow, disables the bow, resets the canvas and posts arrowRunnable to start the
 * flight.
 */
package security.archeryking.archeryclassicking;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class BowTouchListener implements View.OnTouchListener {
    final ArcheryMain archeryMain;

    BowTouchListener(ArcheryMain archeryMain) {
        this.archeryMain = archeryMain;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (archeryMain.findViewById(R.id.bow).isEnabled()) {
            switch (e.getAction()) {
                // Down has no break, so the first touch falls through to the move code and aims at
                // once.
                case MotionEvent.ACTION_DOWN:
                    // Start aiming
                case MotionEvent.ACTION_MOVE:
                    // Adjust aim
                    float distance = (float) Math.sqrt(Math.pow(archeryMain.findViewById(R.id.bow).getX() + archeryMain.findViewById(R.id.bow).getWidth() * 0.5f - e.getX(), 2) + Math.pow(archeryMain.findViewById(R.id.bow).getY() + archeryMain.findViewById(R.id.bow).getHeight() * 0.5f - e.getY(), 2));
                    // vx and vy form a unit vector from the touch point toward the bow's centre,
                    // so the arrow flies opposite to the drag.
                    float vx = (archeryMain.findViewById(R.id.bow).getX() + archeryMain.findViewById(R.id.bow).getWidth() * 0.5f - e.getX()) / distance;
                    float vy = (archeryMain.findViewById(R.id.bow).getY() + archeryMain.findViewById(R.id.bow).getHeight() * 0.5f - e.getY()) / distance;
                    // Floating-point rounding can push vx just past ±1, where acos would return
                    // NaN.
                    if (vx < -1) vx = -1;
                    if (vx > 1) vx = 1;
                    // acos only covers 0 to 180 degrees, so the sign of the vertical offset picks
                    // the half; with y growing downward, a touch above the centre gives a positive
                    // rotation and one below gives a negative rotation.
                    if (archeryMain.findViewById(R.id.bow).getY() + archeryMain.findViewById(R.id.bow).getHeight() * 0.5f - e.getY() > 0)
                        archeryMain.findViewById(R.id.bow).setRotation((float) (Math.acos(vx) * 180.0 / Math.PI));
                    else
                        archeryMain.findViewById(R.id.bow).setRotation((float) (-Math.acos(vx) * 180.0 / Math.PI));
                    // A drag of half the bow's width gives full power 22, capped there. Example:
                    // with a 200 px wide bow, a 50 px drag gives round(50 * 22 / 100) = 11.
                    archeryMain.power = Math.min(22, Math.round(distance * 22 / (0.5f * archeryMain.findViewById(R.id.bow).getWidth())));
                    archeryMain.updateBow();
                    // Speed is a fixed 20 dp per step in the aim direction; power does not scale
                    // it here.
                    archeryMain.arrowSpeedX = archeryMain.dpToPx(20) * vx;
                    archeryMain.arrowSpeedY = archeryMain.dpToPx(20) * vy;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Shoot the arrow
                    if (archeryMain.power != 0) {
                        archeryMain.arrows--;
                        archeryMain.arrowPosition.set(0.0f, 0.0f);
                        ((TextView) archeryMain.findViewById(R.id.txt_arrows)).setText(archeryMain.getString(R.string.arrows) + " " + archeryMain.arrows);
                        archeryMain.findViewById(R.id.bow).setEnabled(false);
                        // Each shot gets a fresh screen-sized bitmap and a canvas drawing into it.
                        archeryMain.bitmap = Bitmap.createBitmap(archeryMain.screenWidth, archeryMain.screenHeight, Bitmap.Config.ARGB_8888);
                        archeryMain.canvas = new Canvas(archeryMain.bitmap);
                        ((ImageView) archeryMain.findViewById(R.id.bow)).setImageResource(R.drawable.bow0);
                        if (!archeryMain.prefs.getBoolean("mute", false) && archeryMain.soundLoaded) {
                            archeryMain.soundPool.play(archeryMain.soundShot, 0.5f, 0.5f, 0, 0, 1);
                        }
                        archeryMain.handler.post(archeryMain.arrowRunnable);
                    }
                    break;
            }
        }

        return false;
    }
}
