/*
 * Drives ViewAnimator's width and fade animations step by step on views measured at 300 by 60
 * pixels. The animator is built with 100 and 1000. The assertions show width going from 300 to 100
 * within about a second, and animateWidthToHeight ending at the 60-pixel height. Time is advanced
 * in small steps, so a midway value can be sampled before the end state.
 */
package com.dratara.maps.direction.navigation.traffic.weather.myloadingbuttonexample;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class ViewAnimatorTest {
    /**
     * Shared by every test. Idles of 500 ms stop midway and idles of 1100 ms pass the end, which
     * brackets the 1000.
     */
    private final ViewAnimator animator = new ViewAnimator(100, 1000);

    @Before
    public void pauseChoreographer() {
        // else one idle runs a started animation to its end
        ShadowChoreographer.setPaused(true);
    }

    private View view() {
        View v = new View(RuntimeEnvironment.getApplication());
        // The animator writes widths into these layout params; the exact measure gives the view
        // the 60-pixel height that animateWidthToHeight ends at.
        v.setLayoutParams(new ViewGroup.LayoutParams(300, 60));
        v.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(60, MeasureSpec.EXACTLY));
        return v;
    }

    private static void idle(long ms) {
        // one frame per step
        for (long t = 0; t < ms; t += 5) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
    }

    @Test
    public void widthAnimatesOverDuration() {
        View v = view();
        animator.animateWidthTo(v);
        // At 500 of roughly 1000 ms, the width must lie strictly between the end value 100 and the
        // start value 300.
        idle(500);
        int mid = v.getLayoutParams().width;
        assertTrue("mid " + mid, mid > 100 && mid < 300);
        idle(600);
        assertEquals(100, v.getLayoutParams().width);

        View w = view();
        animator.animateWidthToHeight(w);
        idle(1100);
        assertEquals(60, w.getLayoutParams().width);
    }

    @Test
    public void fadeOutAndIn() {
        View v = view();
        animator.fadeOut(v);
        idle(1100);
        assertEquals(0f, v.getAlpha(), 0f);
        // Fading out changes only alpha: the view stays VISIBLE at alpha 0.
        assertEquals(View.VISIBLE, v.getVisibility());
        animator.fadeIn(v);
        idle(1100);
        assertEquals(1f, v.getAlpha(), 0f);
    }

    @Test
    public void fadeOutThenShowShowsPeerAtEnd() {
        View v = view(), peer = view();
        peer.setVisibility(View.GONE);
        animator.fadeOutThenShow(v, peer);
        idle(500);
        // Halfway through, the peer is still GONE; it becomes visible only when the fade ends.
        assertEquals(View.GONE, peer.getVisibility());
        idle(600);
        assertEquals(0f, v.getAlpha(), 0f);
        assertEquals(View.VISIBLE, peer.getVisibility());
    }
}
