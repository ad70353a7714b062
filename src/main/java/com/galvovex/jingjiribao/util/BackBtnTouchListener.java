/*
 * Tracks vertical finger movement on a view and slides targetView out or back through
 * BackBtnAnimator once the finger moves more than 5 pixels between two move events. targetView
 * must be assigned before touches arrive. It shares BackBtnAnimator's static flags, ignoring every
 * event while a slide is running. It returns false for every event, so the touched view still gets
 * them.
 */
package com.galvovex.jingjiribao.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the back button when the finger moves up and shows it again when the finger moves down.
 */
final class BackBtnTouchListener implements View.OnTouchListener {
    float lastY;
    float currentY;
    float deltaY;
    View targetView;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(!BackBtnAnimator.animating) {
            System.out.println("" + event.getAction());
            switch(event.getAction()) {
                // 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; a press records the
                // starting Y.
                case 0:
                    BackBtnAnimator.touchReleased = false;
                    this.lastY = event.getY();
                    return false;
                case 1:
                    BackBtnAnimator.touchReleased = true;
                    break;
                case 2:
                    // The first move after a release or a slide starts from this event, so the
                    // first delta is 0.
                    if(BackBtnAnimator.touchReleased) {
                        this.lastY = event.getY();
                        BackBtnAnimator.touchReleased = false;
                    }

                    this.currentY = event.getY();
                    this.deltaY = this.currentY - this.lastY;
                    // Example: lastY 300 and currentY 290 give deltaY -10, so the finger moved up
                    // and a shown button is hidden.
                    if(this.deltaY < -5.0F && BackBtnAnimator.backBtnShown) {
                        BackBtnAnimator.hideBackBtn(this.targetView);
                    }

                    if(this.deltaY > 5.0F && !BackBtnAnimator.backBtnShown) {
                        BackBtnAnimator.showBackBtn(this.targetView);
                    }

                    // Falls through to default and returns false.
                    this.lastY = this.currentY;
                default:
                    return false;
            }
        }

        return false;
    }
}
