/*
 * Forwards only the vertical fling speed to LoopView.fling and returns true so the detector treats
 * the fling as consumed.
 */
package com.elvonia.yuetan.doctor.widget.loopview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final LoopView loopView;

    GestureListener(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        loopView.fling(velocityY);
        return true;
    }
}
