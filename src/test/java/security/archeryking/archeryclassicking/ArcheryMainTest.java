/*
 * Drives ArcheryMain with Robolectric on a landscape 640×360 dp screen, where the main looper's
 * clock moves only when a test idles it, so the board animation, the shot's flight and delayed
 * runnables finish at times the test picks. Helpers click a button and wait, send touches through
 * the decor view as the system would, and turn a target point or zone into a drag that shoots at
 * it. The tests cover screen switching, aiming, zone scores, the bonus for a perfect round, game
 * over and the kept high score, clouds, sound and mute, the exit dialog and the hidden system
 * bars.
 */
package security.archeryking.archeryclassicking;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class ArcheryMainTest {
    private ArcheryMain main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(ArcheryMain.class).setup().get();
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * 1500 ms outlasts the board's 1000 ms move, so on return the bow is enabled again and the
     * zones sit on the board.
     */
    private void play(int button) {
        view(button).performClick();
        idle(1500);
    }

    /** Sends a touch through the window, as the system does. */
    private void touch(int action, float x, float y) {
        int[] at = new int[2];
        view(R.id.game).getLocationInWindow(at);
        // The coordinates are relative to the game view, which holds the bow; adding that view's
        // offset in the window makes them window coordinates, so the event passes through the
        // whole dispatch down to the game view's touch listener.
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + at[0], y + at[1], 0));
    }

    /** Drags from the bow's center away from the target, releases, and waits for the shot to end. */
    private void shootAt(float x, float y) {
        View bow = view(R.id.bow);
        float cx = bow.getX() + bow.getWidth() * 0.5f;
        float cy = bow.getY() + bow.getHeight() * 0.5f;
        float d = (float) Math.hypot(x - cx, y - cy);
        // The touch point lies 40 px from the bow's center on the side opposite the target, so the
        // shot points at it; for a target 100 px to the right, the touch lands 40 px to the left.
        // The target must not be the bow's center itself, or d is 0. The drag-aim test shows that
        // a 40 px pull gives full power, 22.
        touch(MotionEvent.ACTION_DOWN, cx - (x - cx) * 40 / d, cy - (y - cy) * 40 / d);
        touch(MotionEvent.ACTION_UP, cx - (x - cx) * 40 / d, cy - (y - cy) * 40 / d);
        // 2500 ms lets the flight end and, after a hit, the board's next move finish, before the
        // next assertion or shot.
        idle(2500);
    }

    private void shootAt(RectF zone) {
        shootAt(zone.centerX(), zone.centerY());
    }

    private void miss() {
        // A point 1000 px to the left at the bow's height sends the arrow away from the board, so
        // no zone can hold its tip.
        shootAt(-1000, view(R.id.bow).getY());
    }

    @Test
    public void opensOnMenuAndPlayStartsAGame() {
        assertEquals(View.VISIBLE, view(R.id.menu).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.game).getVisibility());

        play(R.id.btn_play);
        assertEquals(View.VISIBLE, view(R.id.game).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.menu).getVisibility());
        assertEquals("Arrows: 5", text(R.id.txt_arrows));
        assertEquals("Score: 0", text(R.id.txt_score));
        assertTrue(main.perfectRound);
        // The board has moved and its zones exist before the first shot.
        assertTrue(view(R.id.bow).isEnabled());
        // Zone 5, the center, starts 33 dp below the board's top; zone 1 starts 4 dp below it.
        assertEquals(view(R.id.board).getY() + main.dpToPx(33), main.zone5.top, 0.01f);
    }

    @Test
    public void privacyButtonOpensThePolicy() {
        view(R.id.btn_privacy).performClick();
        assertEquals(ArcheryPrivacyPolicyActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dragAimsTheBowAndSetsTheArrowOnIt() {
        play(R.id.btn_play);
        View bow = view(R.id.bow);
        float cx = bow.getX() + bow.getWidth() * 0.5f;
        float cy = bow.getY() + bow.getHeight() * 0.5f;

        touch(MotionEvent.ACTION_DOWN, cx - 8, cy + 8);
        // A touch 8 px left of and 8 px below the center gives atan2(-8, 8), which is -45 degrees.
        assertEquals(-45, bow.getRotation(), 0.01f);
        assertEquals(8, main.power);
        View arrow = view(R.id.arrow);
        assertEquals(-45, arrow.getRotation(), 0.01f);
        // The arrow's center stays on the line of the shot through the bow's center.
        float ax = arrow.getX() + arrow.getWidth() * 0.5f - cx;
        float ay = arrow.getY() + arrow.getHeight() * 0.5f - cy;
        // At -45 degrees the line through the bow's center is ay = -ax, so the arrow's center lies
        // on it exactly when ax + ay is 0.
        assertEquals(0, ax + ay, 0.01f);

        touch(MotionEvent.ACTION_MOVE, cx - 40, cy);
        assertEquals(0, bow.getRotation(), 0.01f);
        // A straight 40 px pull to the left sets rotation 0 and power 22, the full power in
        // placeArrow's 24f * power / 22.
        assertEquals(22, main.power);
    }

    @Test
    public void aHitScoresTheZoneAndTheNextShotFollows() {
        play(R.id.btn_play);
        float boardY = view(R.id.board).getY();

        shootAt(main.zone5);
        // A hit counts ten times its zone value: zone 5 gives 50, and zone 2 later adds 20 for 70.
        assertEquals(50, main.totalScore);
        assertEquals("Score: 50", text(R.id.txt_score));
        assertEquals("Arrows: 4", text(R.id.txt_arrows));
        assertTrue(main.perfectRound);
        // Next shot: a fresh arrow on the bow, and the zones follow the board to its new height.
        assertEquals(1.0f, view(R.id.arrow).getAlpha(), 0);
        // The drawable's source resource shows that nextShot has put a fresh arrow image back on
        // the bow.
        assertEquals(R.drawable.arrow, shadowOf(((ImageView) view(R.id.arrow)).getDrawable()).getCreatedFromResId());
        assertTrue(view(R.id.bow).isEnabled());
        assertNotEquals(boardY, view(R.id.board).getY());
        assertEquals(view(R.id.board).getY() + main.dpToPx(4), main.zone1.top, 0.01f);

        shootAt(main.zone2);
        assertEquals(70, main.totalScore);
        // Any hit worth less than 5 clears perfectRound.
        assertFalse(main.perfectRound);
    }

    @Test
    public void eachZoneScoresByItsDistanceFromTheCenter() {
        play(R.id.btn_play);
        // moveArrow draws the flight into canvas, so the test builds one itself instead of firing
        // a shot.
        main.bitmap = Bitmap.createBitmap(main.screenWidth, main.screenHeight, Bitmap.Config.ARGB_8888);
        main.canvas = new Canvas(main.bitmap);
        // With zero speed the arrow stays at arrowPosition and the flight angle atan2(0, 0) is 0,
        // so the tip is the arrow's right edge at half its height, as in moveArrow's formula.
        main.arrowSpeedX = 0;
        main.arrowSpeedY = 0;
        View arrow = view(R.id.arrow);
        float tipX = arrow.getX() + arrow.getWidth();
        float tipY = arrow.getY() + arrow.getHeight() * 0.5f;
        RectF[] zones = {main.zone1, main.zone2, main.zone3, main.zone4, main.zone5, main.zone6, main.zone7, main.zone8, main.zone9};
        int[] scores = {1, 2, 3, 4, 5, 4, 3, 2, 1};
        for (int i = 0; i < zones.length; i++) {
            // The tip was measured at offset zero, so an offset of the zone's center minus that
            // tip puts the tip right on the center.
            main.arrowPosition.set(zones[i].centerX() - tipX, zones[i].centerY() - tipY);
            assertEquals("zone" + (i + 1), scores[i], main.moveArrow(10));
        }
        // One dp above zone 1's top is off the board, so the score is 0.
        main.arrowPosition.set(main.zone1.centerX() - tipX, main.zone1.top - main.dpToPx(1) - tipY);
        assertEquals(0, main.moveArrow(10));
    }

    @Test
    public void aMissLeavesTheBoardAndReadiesTheBow() {
        play(R.id.btn_play);
        float boardY = view(R.id.board).getY();

        miss();
        assertEquals(4, main.arrows);
        assertEquals(0, main.totalScore);
        assertEquals(0, main.power);
        assertTrue(view(R.id.bow).isEnabled());
        // After a miss the board stays at its height and only the bow is made ready again.
        assertEquals(boardY, view(R.id.board).getY(), 0);
    }

    @Test
    public void fiveHitsOfFiveGiveFiveMoreArrows() {
        play(R.id.btn_play);
        for (int i = 0; i < 5; i++) {
            shootAt(main.zone5);
        }
        assertEquals(250, main.totalScore);
        assertEquals("Arrows: 5", text(R.id.txt_arrows));
        assertEquals(View.VISIBLE, view(R.id.game).getVisibility());
    }

    @Test
    public void aLowerHitLosesTheBonusAndTheLastArrowEndsTheGame() {
        play(R.id.btn_play);
        for (int i = 0; i < 4; i++) {
            shootAt(main.zone5);
        }
        shootAt(main.zone4);
        // Four 5s and one 4 give 240 and no bonus; the extra second lets the result runnable,
        // which gameOver posts with a 1000 ms delay, run.
        idle(1000);
        assertEquals(View.VISIBLE, view(R.id.result).getVisibility());
        assertEquals("Score: 240", text(R.id.txt_result));
        assertEquals("High score: 240", text(R.id.txt_high_result));
    }

    @Test
    public void theHighScoreIsKeptAcrossGamesAndOnlyABetterScoreReplacesIt() {
        play(R.id.btn_play);
        shootAt(main.zone1);
        for (int i = 0; i < 4; i++) {
            miss();
        }
        assertEquals(View.VISIBLE, view(R.id.result).getVisibility());
        assertEquals("High score: 10", text(R.id.txt_high_result));

        // A new activity reads the same preferences, so the high score of 10 carries over and a
        // later 0 leaves it as it is.
        main = Robolectric.buildActivity(ArcheryMain.class).setup().get();
        play(R.id.btn_play);
        for (int i = 0; i < 5; i++) {
            miss();
        }
        assertEquals("Score: 0", text(R.id.txt_result));
        assertEquals("High score: 10", text(R.id.txt_high_result));

        // The play-again button goes through the same startGame path, with 5 arrows.
        play(R.id.btn_play_again);
        assertEquals(View.VISIBLE, view(R.id.game).getVisibility());
        assertEquals("Arrows: 5", text(R.id.txt_arrows));
    }

    @Test
    public void cloudsMoveDuringTheGameAndStopAtTheResult() {
        play(R.id.btn_play);
        float x = view(R.id.cloud).getX();
        idle(100);
        // During a game the cloud moves left; once five misses have ended it, the cloud stays
        // where it is.
        assertTrue(view(R.id.cloud).getX() < x);

        for (int i = 0; i < 5; i++) {
            miss();
        }
        x = view(R.id.cloud).getX();
        idle(100);
        assertEquals(x, view(R.id.cloud).getX(), 0);
    }

    @Test
    public void soundsPlayOnceLoadedUnlessMuted() {
        // Reporting one sample as loaded is enough, because soundLoaded is one flag for all three
        // sounds.
        shadowOf(main.soundPool).notifyResourceLoaded(R.raw.shot, true);
        assertTrue(main.soundLoaded);
        play(R.id.btn_play);
        shootAt(main.zone5);
        assertTrue(shadowOf(main.soundPool).wasResourcePlayed(R.raw.shot));
        assertTrue(shadowOf(main.soundPool).wasResourcePlayed(R.raw.hit));

        main = Robolectric.buildActivity(ArcheryMain.class).setup().get();
        assertEquals("Sound: on", text(R.id.btn_sound));
        // The mute choice is saved in preferences and read when a sound would play, so the shot
        // stays silent.
        view(R.id.btn_sound).performClick();
        assertEquals("Sound: off", text(R.id.btn_sound));
        shadowOf(main.soundPool).notifyResourceLoaded(R.raw.shot, true);
        play(R.id.btn_play);
        shootAt(main.zone5);
        assertFalse(shadowOf(main.soundPool).wasResourcePlayed(R.raw.shot));
    }

    @Test
    public void backAsksBeforeLeaving() {
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle(0) runs the dialog's posted work before the check.
        idle(0);
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void systemBarsAreHiddenAgainWhenTheyComeBack() {
        View decor = main.getWindow().getDecorView();
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);

        decor.setSystemUiVisibility(0);
        // Clearing the flags and reporting the change makes the visibility listener hide the bars
        // again.
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);
    }
}
