/*
 * Slides a view in and out by animating its translationY between 0 and 200 pixels. Static flags
 * are shared with BackBtnTouchListener: backBtnShown holds the target state as soon as a slide
 * begins, animating is true from an animation's start callback to its end callback, and
 * touchReleased is set after each slide so the next move event takes a fresh reference position.
 */
package com.galvovex.jingjiribao.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;

public class BackBtnAnimator {
    /**
     * Only AnimationStateListener sets and clears this; while it is true, the touch listener
     * ignores every event.
     */
    static boolean animating = false;
    static boolean touchReleased = false;

    public static boolean backBtnShown = true;

    @SuppressLint("NewApi")
    public static boolean showBackBtn(View view) {
        boolean ret = true;

        backBtnShown = true;

        // Moves from 200 pixels below back to the laid-out position; showing takes 200 ms and
        // hiding takes 500 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", 200f, 0f);
        anim.addListener(new AnimationStateListener());
        anim.setDuration(200).start();

        System.out.println("showBackBtn");
        touchReleased = true;

        return ret;
    }


    @SuppressLint("NewApi")
    public static void hideBackBtn(View view) {
        backBtnShown = false;

        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", 0f, 200f);
        anim.addListener(new AnimationStateListener());
        anim.setDuration(500).start();

        System.out.println("hideBackBtn");
        touchReleased = true;
    }

    @SuppressLint("NewApi")
    private static class AnimationStateListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationCancel(Animator arg0) {
        }

        @Override
        public void onAnimationEnd(Animator arg0) {
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animator arg0) {
        }

        @Override
        public void onAnimationStart(Animator arg0) {
            animating = true;
        }

    }
}
