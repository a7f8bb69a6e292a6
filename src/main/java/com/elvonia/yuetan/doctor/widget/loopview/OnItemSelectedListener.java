package com.elvonia.yuetan.doctor.widget.loopview;

/**
 * Receives the selected position in the wheel's items.
 */
public interface OnItemSelectedListener {
    /**
     * Invoked when the value selected.
     */
    void onItemSelected(int index);
}
