/*
 * Checks FloatingButton's placement on a real activity. updateDockState snaps the ball to the
 * nearer horizontal edge and fades it, and a touch wakes it again. Drags are clamped so that at
 * most half the ball leaves the screen sideways. The test reads and writes the button's layout
 * params, screen width and dock margins directly. Every touch goes through touch, which feeds an
 * event to floatView and then lets posted animations run.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Where the ball docks, how far it may be dragged, and a tap told from a drag. */
@RunWith(RobolectricTestRunner.class)
public class FloatingButtonTest {
    private FloatingButton button;

    private void touch(int action, int x, int y) {
        button.floatView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        // Idling for 300 ms lets posted slides and fades finish before the margins and alpha are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void docksAtTheNearerEdgeAndStaysHalfOnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        FloatingButton.Builder builder = new FloatingButton.Builder(activity);
        builder.container = container;
        int[] taps = {0};
        builder.clickListener = v -> taps[0]++;
        button = new FloatingButton(builder);
        ViewGroup.MarginLayoutParams params = button.layoutParams;
        // Half the ball's width is how far below zero the left margin may go during a drag.
        int half = params.width / 2;

        // docking goes to the nearer edge, the middle counting as left, and fades the ball
        button.shouldDock = true;
        // Exactly the middle, screenWidth / 2, docks left, while one pixel more docks right.
        params.leftMargin = button.screenWidth / 2;
        button.updateDockState();
        assertEquals(0, params.leftMargin);
        // When docked the ball sits at 0.65 alpha, and the touch below brings it back to 1.
        assertEquals(0.65f, button.floatView.getAlpha(), 0.001);
        params.leftMargin = button.screenWidth / 2 + 1;
        button.updateDockState();
        assertEquals(button.dockRightMargin, params.leftMargin);

        // a tap wakes it up and clicks, without moving it
        touch(MotionEvent.ACTION_DOWN, button.dockRightMargin + 5, 300);
        assertEquals(1f, button.floatView.getAlpha(), 0);
        touch(MotionEvent.ACTION_UP, button.dockRightMargin + 5, 300);
        // A down and an up with no move count as a tap, so the listener runs once and the margin
        // stays where it was.
        assertEquals(1, taps[0]);
        assertEquals(button.dockRightMargin, params.leftMargin);

        // dragged far off the left edge and the bottom: held half out, then docked left
        touch(MotionEvent.ACTION_DOWN, button.dockRightMargin + 5, 300);
        // Far-out positions are clamped: the left margin to -half and the top margin to
        // maxTopMargin minus the width.
        touch(MotionEvent.ACTION_MOVE, -500, 100000);
        assertEquals(-half, params.leftMargin);
        // The vertical limit subtracts the ball's whole width, not half of it as on the left edge.
        assertEquals(button.maxTopMargin - params.width, params.topMargin);
        touch(MotionEvent.ACTION_MOVE, -500, -100);
        // A negative y clamps to 0, so the top edge allows no overhang.
        assertEquals(0, params.topMargin);
        touch(MotionEvent.ACTION_UP, -500, -100);
        assertEquals(0, params.leftMargin);
        assertEquals(0.65f, button.floatView.getAlpha(), 0.001);
        // Releasing a drag does not count as a tap, so the count stays at 1.
        assertEquals(1, taps[0]);

        // dragged within the screen and let go on the right half: slides to the right edge
        touch(MotionEvent.ACTION_DOWN, 5, 300);
        touch(MotionEvent.ACTION_MOVE, button.screenWidth / 2 + 40, 300);
        // Released past the middle, the ball slides to dockRightMargin, and it has not faded yet
        // when checked.
        touch(MotionEvent.ACTION_UP, button.screenWidth / 2 + 40, 300);
        assertEquals(button.dockRightMargin, params.leftMargin);
        assertEquals(1f, button.floatView.getAlpha(), 0);
    }
}
