/*
 * Lets the single child of this ScrollView be dragged past the top or bottom edge by shifting the
 * child's translationY, then animates it back to 0 on release or cancel. onInterceptTouchEvent and
 * onTouchEvent share lastY, so the first MOVE this view handles after taking over a gesture has a
 * recent base point. While the child is displaced, MOVE events are consumed here. Every other
 * event still reaches the normal ScrollView handling.
 */
package com.elvonia.yuetan.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 有弹性的ScrollView: 到顶或到底后还能继续拖动内容, 松手后弹回。只拦截竖直方向的滑动。
 */
public class ReboundScrollView extends ScrollView {

    private GestureDetector gestureDetector;

    /**
     * Y of the previous event seen by this view. Each MOVE measures its delta from here.
     */
    private float lastY;

    public ReboundScrollView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Recorded here because when a child takes ACTION_DOWN, onTouchEvent never sees it.
        // Without this, the first MOVE after interception would use a stale lastY.
        lastY = ev.getY();
        boolean intercept = super.onInterceptTouchEvent(ev);
        // Intercepts only when both the superclass and the gesture detector return true. The
        // detector is fed every event that passes through here.
        return gestureDetector.onTouchEvent(ev) && intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (content != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    float offset = content.getTranslationY();
                    boolean atTop = getScrollY() <= 0;
                    // When the content is shorter than the view, the right side is negative, so
                    // atTop and atBottom both hold at scroll 0.
                    boolean atBottom = getScrollY() >= content.getHeight() - getHeight();
                    // 到顶继续下拉、到底继续上拉时移动内容本身(距离减半)
                    if ((atTop && (dy > 0 || offset > 0)) || (atBottom && (dy < 0 || offset < 0))) {
                        // Half the finger distance is applied. For example, offset 0 and dy 20 at
                        // the top give next 10.
                        float next = offset + dy / 2;
                        // If the drag reverses past the rest position, it stops at 0 instead of
                        // crossing to the other side. For example, offset 6 and dy -20 give -4,
                        // which becomes 0.
                        if ((offset > 0 && next < 0) || (offset < 0 && next > 0)) {
                            next = 0;
                        }
                        content.setTranslationY(next);
                        // Consuming the event keeps ScrollView from also scrolling. Once the
                        // content is back at 0, the event falls through to normal scrolling.
                        if (next != 0) {
                            return true;
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (content.getTranslationY() != 0) {
                        content.animate().translationY(0).setDuration(300).start();
                    }
                    break;
            }
        }
        // DOWN, release and MOVE events that end at rest all reach ScrollView, so ordinary
        // scrolling and flinging keep working.
        return super.onTouchEvent(ev);
    }
}
