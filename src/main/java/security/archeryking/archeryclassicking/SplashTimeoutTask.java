/*
 * Leaves the splash screen by starting the ArcheryMain activity, then finishes the splash activity
 * so back does not return to it.
 */
package security.archeryking.archeryclassicking;

import android.content.Intent;

class SplashTimeoutTask implements Runnable {
    final ArcherySplashScreenActivity splashActivity;

    SplashTimeoutTask(ArcherySplashScreenActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(splashActivity, ArcheryMain.class);
        splashActivity.startActivity(intent);
        splashActivity.finish();
    }
}
