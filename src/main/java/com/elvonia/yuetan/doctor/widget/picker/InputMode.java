/*
 * SINGLE hides the right wheel column; ALL shows it.
 */
package com.elvonia.yuetan.doctor.widget.picker;

public enum InputMode {
    SINGLE, ALL;
}
