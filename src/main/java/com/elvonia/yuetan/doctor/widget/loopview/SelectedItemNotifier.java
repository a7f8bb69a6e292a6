/*
 * Runnable that reads LoopView's current selected index and passes it to LoopView's
 * selectedListener.
 */
package com.elvonia.yuetan.doctor.widget.loopview;

final class SelectedItemNotifier implements Runnable {
    final LoopView loopView;

    SelectedItemNotifier(LoopView LoopView) {
        this.loopView = LoopView;
    }

    @Override
    public final void run() {
        int selectedItem = loopView.getSelectedItem();
        loopView.selectedListener.onItemSelected(selectedItem);
    }
}
