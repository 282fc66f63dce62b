/*
 * Animates views through a fixed duration given at construction. Width changes use a ValueAnimator
 * that rewrites the view's layout width on every frame, and fades use the view's own property
 * animator on alpha, some of which reveal a second view when the fade ends.
 */
package com.dratara.maps.direction.navigation.traffic.weather.myloadingbuttonexample;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class ViewAnimator {

    String tag = ViewAnimator.class.getSimpleName();
    /**
     * targetWidth is in pixels and only animateWidthTo uses it; duration, in milliseconds, applies
     * to every animation here.
     */
    int targetWidth, duration;

    public ViewAnimator(int targetWidth, int duration) {
        this.targetWidth = targetWidth;
        this.duration = duration;
    }

    public void animateWidthTo(View v) {
        // Starts from the measured width, so a view that has not been measured yet grows from 0.
        ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), targetWidth);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.width = val;
                // Changing the params object alone does not resize the view; requestLayout makes
                // the new width take effect on the next layout pass.
                v.requestLayout();
            }
        });
        anim.setDuration(duration);
        anim.start();
    }

    public void animateWidthToHeight(View v) {
        // Width runs toward the current height; for example, a view measuring 600x120 shrinks from
        // 600 to 120 wide with its height unchanged, ending square.
        ValueAnimator anim = ValueAnimator.ofInt(v.getMeasuredWidth(), v.getMeasuredHeight());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.width = val;
                v.requestLayout();
            }
        });
        anim.setDuration(duration);
        anim.start();
    }

    public void fadeOut(View v) {
        // Changes only alpha, so the view keeps its visibility and its space in the layout.
        v.animate().alpha(0f).setDuration(duration).start();
    }

    public void fadeIn(View v) {
        v.animate().alpha(1f).setDuration(duration).start();
    }

    public void fadeOutThenShow(View v, final View peer) {
        // The peer is made visible only once the fade ends, not at its start.
        v.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                peer.setVisibility(View.VISIBLE);
            }
        }).start();
    }

    /**
     * Same steps as fadeOutThenShow: fade v to alpha 0, then show the peer at the end.
     */
    public void fadeOutThenShowPeer(View v, final View peer) {
        v.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                peer.setVisibility(View.VISIBLE);
            }
        }).start();
    }

}
