/*
 * Checks the splash screen's timed hand-off to ArcheryMain and the walk of DotsProgressBar's
 * highlighted dot, stepping the paused main looper's clock in fixed slices so each tick of the bar
 * can be observed.
 */
package security.archeryking.archeryclassicking;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ArcherySplashScreenActivityTest {
    @Test
    public void splashHandsOverToTheGameWhenItsTimeRunsOut() {
        ActivityController<ArcherySplashScreenActivity> controller = Robolectric.buildActivity(ArcherySplashScreenActivity.class).setup();
        Activity splash = controller.get();
        // At 100 ms before SPLASH_TIME nothing has started yet; the last 100 ms starts ArcheryMain
        // and finishes the splash.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ArcherySplashScreenActivity.SPLASH_TIME - 100));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ArcheryMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ViewGroup splashLayout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        // This relies on the layout's order: the splash layout is content's first child, and the
        // bar is its second child.
        DotsProgressBar bar = (DotsProgressBar) splashLayout.getChildAt(1);
        controller.pause().stop().destroy();
        int dot = bar.activeDot;
        // 900 ms is three 300 ms ticks; once the activity is destroyed, the dot stays where it
        // was.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(dot, bar.activeDot);
    }

    /**
     * Each 300 ms slice is one tick of the bar, and activeDot is recorded after each.
     */
    private List<Integer> walk(DotsProgressBar bar, int ticks) {
        List<Integer> dots = new ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
            dots.add(bar.activeDot);
        }
        return dots;
    }

    @Test
    public void highlightedDotWalksToTheLastDotAndBack() {
        DotsProgressBar bar = new DotsProgressBar(RuntimeEnvironment.getApplication());
        shadowOf(getMainLooper()).idle();
        assertEquals(0, bar.activeDot);
        // With six dots by default, the highlight moves from 0 up to 5 and back to 0, turning at
        // each end without repeating the end dot.
        assertEquals(List.of(1, 2, 3, 4, 5, 4, 3, 2, 1, 0, 1), walk(bar, 11));

        bar.setDotsCount(1);
        bar.startAnimation();
        // After setDotsCount(1) and startAnimation, the only dot stays highlighted at index 0 on
        // every tick.
        assertEquals(List.of(0, 0, 0), walk(bar, 3));
    }
}
