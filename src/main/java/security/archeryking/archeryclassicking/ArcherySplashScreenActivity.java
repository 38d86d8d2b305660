package security.archeryking.archeryclassicking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows the title and the dots progress bar, then hands over to the game.
 */
public class ArcherySplashScreenActivity extends Activity {
    /**
     * Time in milliseconds before SplashTimeoutTask runs; the test checks that nothing has started
     * 100 ms earlier.
     */
    static final int SPLASH_TIME = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler(Looper.getMainLooper()).postDelayed(new SplashTimeoutTask(this), SPLASH_TIME);
    }
}
