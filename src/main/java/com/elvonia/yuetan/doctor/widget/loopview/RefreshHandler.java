/*
 * Moves the timer tasks' requests onto the handler's looper thread: code 1000 redraws the view,
 * 2000 starts the snap scroll after a fling, 3000 reports the selected item, and other codes are
 * ignored.
 */
package com.elvonia.yuetan.doctor.widget.loopview;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {

    final LoopView loopView;

    RefreshHandler(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // 重新绘制
            case 1000:
                loopView.invalidate();
                break;

            // 平滑滚动
            case 2000:
                loopView.smoothScroll(TouchAction.FLING);
                break;

            // 选中项回调
            case 3000:
                loopView.notifyItemSelected();
                break;

            default:
                break;
        }
    }
}
