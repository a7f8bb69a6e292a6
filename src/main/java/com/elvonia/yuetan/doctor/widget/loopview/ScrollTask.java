/*
 * Eases LoopView toward a target offset, one timer tick per run: each run adds a tenth of the
 * remaining distance to totalScrollY and asks for a redraw, and once nothing remains it cancels
 * itself and sends message 3000 to report the selection.
 */
package com.elvonia.yuetan.doctor.widget.loopview;

import java.util.TimerTask;

final class ScrollTask extends TimerTask {

    final LoopView loopView;
    int            initialDistance;
    int            remainingDistance;
    int            stepSize;

    ScrollTask(LoopView loopView, int dis) {
        this.loopView = loopView;
        initialDistance = dis;

        remainingDistance = Integer.MAX_VALUE;
        stepSize = 0;
    }

    @Override
    public final void run() {
        if (remainingDistance == Integer.MAX_VALUE) {
            remainingDistance = initialDistance;
        }
        // Step truncates toward zero but is at least plus or minus 1, e.g. 45 gives 4 and -7 gives
        // -1.
        stepSize = (int)(remainingDistance * 0.1F);

        if (stepSize == 0) {
            if (remainingDistance < 0) {
                stepSize = -1;
            } else {
                stepSize = 1;
            }
        }
        if (Math.abs(remainingDistance) <= 0) {
            loopView.cancelTask();
            // 通知选中项
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY =  (loopView.totalScrollY + stepSize);
            loopView.handler.sendEmptyMessage(1000);// 重新绘制
            remainingDistance -= stepSize;
        }
    }
}
