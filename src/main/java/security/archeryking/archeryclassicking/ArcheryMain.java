package security.archeryking.archeryclassicking;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The game: a menu, the bow aimed by dragging and shooting at a moving board, and the result
 * screen with the high score.
 */
public class ArcheryMain extends Activity implements View.OnClickListener, SoundPool.OnLoadCompleteListener {
    /**
     * Arrows left in the round; a game of five starts at 5 and the last arrow leads to gameOver.
     */
    int arrows;
    /**
     * Draw strength of the bow, 0 at rest; 22 at full draw in the tests, where the string sits 24
     * dp further back.
     */
    int power;
    /**
     * Stays true only while every hit scores 5; five such hits give five more arrows.
     */
    boolean perfectRound;
    int totalScore;
    int screenWidth;
    int screenHeight;

    Handler handler = new Handler(Looper.getMainLooper());
    ArrowRunnable arrowRunnable = new ArrowRunnable(this);
    CloudRunnable cloudRunnable = new CloudRunnable(this);

    /**
     * Zones 1 to 9 run down the board; moveArrow scores them 1 to 5 and back to 1.
     */
    RectF zone1, zone2, zone3, zone4, zone5, zone6, zone7, zone8, zone9;
    float arrowSpeedX;
    float arrowSpeedY;
    /**
     * Offset of the flying arrow from its resting spot on the string, in pixels, not a screen
     * position.
     */
    PointF arrowPosition = new PointF();
    Bitmap bitmap;
    Canvas canvas;
    private final Paint tracePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    SoundPool soundPool;
    int soundShot;
    int soundHit;
    int soundEnd;
    boolean soundLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        hideSystemUi();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));

        // Sizes in pixels; they bound the board's random height and size the trace bitmap.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Preferences private to this activity, so every ArcheryMain instance shares the mute flag
        // and the high score.
        prefs = getPreferences(MODE_PRIVATE);
        editor = prefs.edit();

        // Three streams let the shot, hit and end sounds overlap.
        soundPool = new SoundPool.Builder().setMaxStreams(3).build();
        soundPool.setOnLoadCompleteListener(this);
        soundShot = soundPool.load(this, R.raw.shot, 1);
        soundHit = soundPool.load(this, R.raw.hit, 1);
        soundEnd = soundPool.load(this, R.raw.end, 1);

        tracePaint.setColor(Color.WHITE);
        tracePaint.setStrokeWidth(dpToPx(1));

        // The listener compares touches with the bow's position, so it sits on the bow's parent.
        findViewById(R.id.game).setOnTouchListener(new BowTouchListener(this));
        for (int id : new int[]{R.id.btn_play, R.id.btn_sound, R.id.btn_privacy, R.id.btn_play_again}) {
            findViewById(id).setOnClickListener(this);
        }
        updateSoundButton();
        showScreen(R.id.menu);
    }

    @Override
    protected void onDestroy() {
        // Drops the cloud, arrow and result runnables so none touches the views after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        soundPool.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sound) {
            // Flips the stored flag; commit writes it before updateSoundButton reads it back.
            editor.putBoolean("mute", !prefs.getBoolean("mute", false));
            editor.commit();
            updateSoundButton();
        } else if (v.getId() == R.id.btn_privacy) {
            startActivity(new Intent(this, ArcheryPrivacyPolicyActivity.class));
        } else {
            // Both the play and the play-again buttons start a new game.
            startGame();
        }
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        // Status 0 is a successful load; soundLoaded turns true as soon as any one sample
        // succeeds.
        if (status == 0) {
            soundLoaded = true;
        }
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_question)
                .setPositiveButton(R.string.yes, new ExitDialogListener(this))
                .setNegativeButton(R.string.no, new DismissDialogListener(this))
                .show();
    }

    private void updateSoundButton() {
        ((Button) findViewById(R.id.btn_sound)).setText(prefs.getBoolean("mute", false) ? R.string.sound_off : R.string.sound_on);
    }

    void startGame() {
        arrows = 5;
        totalScore = 0;
        perfectRound = true;
        ((TextView) findViewById(R.id.txt_arrows)).setText(getString(R.string.arrows) + " " + arrows);
        ((TextView) findViewById(R.id.txt_score)).setText(getString(R.string.score) + " " + totalScore);
        showScreen(R.id.game);
        handler.post(cloudRunnable);
        power = 0;
        // Power goes back to 0 first, so updateBow shows the resting bow drawable and puts the
        // arrow on the slack string.
        updateBow();
        nextShot();
    }

    /**
     * Shows the screen with the given id (menu, game or result) and hides the others.
     */
    void showScreen(int id) {
        for (int screen : new int[]{R.id.menu, R.id.game, R.id.result}) {
            findViewById(screen).setVisibility(screen == id ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Puts a fresh arrow on the bow and moves the board; the board's listener re-enables the bow.
     */
    void nextShot() {
        ((ImageView) findViewById(R.id.arrow)).setImageResource(R.drawable.arrow);
        findViewById(R.id.arrow).setAlpha(1.0f);
        // No shot starts while the board moves, because the zones are only valid once it stops.
        findViewById(R.id.bow).setEnabled(false);

        View board = findViewById(R.id.board);
        // The new top lies between 0 and screenHeight minus the board's height, which keeps the
        // whole board on screen.
        ObjectAnimator animator = ObjectAnimator.ofFloat(board, "y", (float) Math.random() * (screenHeight - board.getHeight()));
        animator.setDuration(1000);
        animator.addListener(new BoardZoneAnimatorListener(this));
        animator.start();
    }

    void gameOver() {
        // The result screen appears 1000 ms after the last shot.
        handler.postDelayed(new ResultRunnable(this), 1000);
    }

    /**
     * Shows the bow drawn by the current power and sets the arrow on its string.
     */
    void updateBow() {
        ((ImageView) findViewById(R.id.bow)).setImageResource(getResources().getIdentifier("bow" + power, "drawable", getPackageName()));
        // Offset 0 puts the arrow at rest on the string, turned the same way as the bow.
        placeArrow(0, 0, findViewById(R.id.bow).getRotation());
    }

    /**
     * Places the arrow's center on the string, pulled back by the power along the bow's rotation,
     * plus the given offset, and turns it to the given rotation in degrees.
     */
    private void placeArrow(float offsetX, float offsetY, float rotation) {
        View bow = findViewById(R.id.bow);
        View arrow = findViewById(R.id.arrow);
        double angle = Math.toRadians(bow.getRotation());
        // The string rests 8 dp behind the bow's center and is pulled 24 dp further at full power.
        float back = dpToPx(8 + 24f * power / 22) - arrow.getWidth() * 0.5f;
        // Subtracting half the arrow's width puts its tail, not its center, on the string; at
        // power 11 the string is 8 + 12 = 20 dp behind the bow's center.
        arrow.setX(bow.getX() + bow.getWidth() * 0.5f - (float) Math.cos(angle) * back + offsetX - arrow.getWidth() * 0.5f);
        arrow.setY(bow.getY() + bow.getHeight() * 0.5f - (float) Math.sin(angle) * back + offsetY - arrow.getHeight() * 0.5f);
        arrow.setRotation(rotation);
    }

    /**
     * Moves the flying arrow by 1/steps of its speed, draws its flight and returns the score of
     * the zone that holds its tip, or 0.
     */
    int moveArrow(int steps) {
        // Each call moves 1/steps of one speed step, so a large speed does not skip a zone.
        float stepX = arrowSpeedX / steps;
        float stepY = arrowSpeedY / steps;
        arrowPosition.offset(stepX, stepY);
        // The speed does not change during the call, so the arrow points along its path.
        double flight = Math.atan2(arrowSpeedY, arrowSpeedX);
        placeArrow(arrowPosition.x, arrowPosition.y, (float) Math.toDegrees(flight));

        View arrow = findViewById(R.id.arrow);
        // The tip is half the arrow's width from its center along the flight angle; getX and getY
        // ignore rotation.
        float tipX = arrow.getX() + arrow.getWidth() * 0.5f * (1 + (float) Math.cos(flight));
        float tipY = arrow.getY() + arrow.getHeight() * 0.5f + arrow.getWidth() * 0.5f * (float) Math.sin(flight);
        // Draws only the segment just flown, so the trace builds up across calls.
        canvas.drawLine(tipX - stepX, tipY - stepY, tipX, tipY, tracePaint);
        ((ImageView) findViewById(R.id.trace)).setImageBitmap(bitmap);

        // Zones run from the board's top to its bottom, worth 1 to 5 at the center and back to 1.
        RectF[] zones = {zone1, zone2, zone3, zone4, zone5, zone6, zone7, zone8, zone9};
        for (int i = 0; i < zones.length; i++) {
            if (zones[i].contains(tipX, tipY)) {
                // i = 0 gives 1, i = 4 gives 5 and i = 8 gives 1; the first zone that holds the
                // tip wins.
                return 5 - Math.abs(4 - i);
            }
        }
        return 0;
    }

    float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Hides the status and navigation bars until the user swipes them back.
     */
    void hideSystemUi() {
        // The layout flags stop the content from resizing when the bars briefly come back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
