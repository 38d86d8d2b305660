package security.archeryking.archeryclassicking;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its host: does the host's part as Android does on a
 * device. Finds the launcher activity from the manifest, starts it on a landscape phone screen,
 * lets time run, follows each activity the app starts, and saves a PNG of every screen under
 * target/. Run by name: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The loop stops when an activity starts no other within its 5 seconds; screen numbers the
        // files in order.
        for (int screen = 1; intent != null; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, resume and visible, as the system does for a launch.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs the posted tasks that are due now, so the first frame is laid out before it is
            // drawn.
            shadowOf(getMainLooper()).idle();
            View decor = activity.getWindow().getDecorView();
            // The decor takes the 640 by 360 dp landscape size from the qualifiers; NATIVE
            // graphics mode makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The target directory must already exist, or FileOutputStream throws.
            File file = new File("target", "screen" + screen + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(type.getSimpleName() + " shown: " + file.getAbsolutePath());
            // Five seconds is more than the splash's 3000 ms timeout, so its hand-over happens
            // before the check.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
            // getNextStartedActivity also removes the intent it returns; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
