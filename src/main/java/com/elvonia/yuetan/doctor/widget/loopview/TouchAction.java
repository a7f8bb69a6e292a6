/*
 * Touch kinds; RefreshHandler passes FLING to smoothScroll on message 2000.
 */
package com.elvonia.yuetan.doctor.widget.loopview;

public enum TouchAction {
    CLICK, FLING, DAGGLE
}
