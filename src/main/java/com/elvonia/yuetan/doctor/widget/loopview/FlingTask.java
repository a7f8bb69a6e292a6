/*
 * Drives a fling on LoopView one timer tick per run: it moves totalScrollY, cuts the speed by 20
 * toward zero, clamps at the list ends when looping is off, and asks the handler to redraw. At
 * speed 20 or less it cancels itself and sends message 2000 for the snap scroll.
 */
package com.elvonia.yuetan.doctor.widget.loopview;

import java.util.TimerTask;

final class FlingTask extends TimerTask {

    final LoopView loopView;
    final float    initialVelocity;

    float velocity;

    FlingTask(LoopView loopView, float vY) {
        this.loopView = loopView;
        initialVelocity = vY;
        // Integer.MAX_VALUE marks "not started yet". The first run replaces it with the clamped start
        // speed.
        velocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (velocity == Integer.MAX_VALUE) {
            // Start speed is capped at plus or minus 2000, e.g. -3500 becomes -2000.
            if (Math.abs(initialVelocity) > 2000F) {
                if (initialVelocity > 0F) {
                    velocity = 2000F;
                } else {
                    velocity = -2000F;
                }
            } else {
                velocity = initialVelocity;
            }
        }
        // 滚动停止
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {
            loopView.cancelTask();
            // 平滑滚动到选中项
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Step is speed/100 pixels, truncated: 2000 gives 20; a positive speed lowers
        // totalScrollY.
        int i = (int) ((velocity * 10F) / 1000F);

        loopView.totalScrollY -= i;

        if (!loopView.isLoop) {
            float itemHeight = loopView.heightFactor * loopView.textHeight;
            int minScrollY = (int) (itemHeight * (-loopView.initPosition));
            int maxScrollY = (int) (itemHeight * (loopView.items.size() - 1 - loopView.initPosition));

            // Hitting an end sets speed 40 away from it, which the decay below drops to 20, so the
            // next run stops.
            if (loopView.totalScrollY <= minScrollY) {
                velocity = 40F;
                loopView.totalScrollY = minScrollY;
            } else if (loopView.totalScrollY >= maxScrollY) {
                loopView.totalScrollY = maxScrollY;
                velocity = -40F;
            }
        }
        if (velocity < 0.0F) {
            velocity += 20F;
        } else {
            velocity -= 20F;
        }
        // 重新绘制
        loopView.handler.sendEmptyMessage(1000);
        return;
    }
}
