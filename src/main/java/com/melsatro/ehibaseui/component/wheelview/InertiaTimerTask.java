/*
 * Drives an inertial fling of the wheel, one step per timer tick. The starting speed is the fling
 * velocity clamped to ±2000. Each tick moves totalScrollY, stops at the list ends when the wheel
 * is not looping, cuts the speed by 20 toward zero and posts an invalidate message to the wheel's
 * handler. Once the speed is 20 or less, it calls cancelFuture and posts a settle message.
 */
package com.melsatro.ehibaseui.component.wheelview;

import java.util.TimerTask;

/**
 * java.util.Timer Task used for managing continuous wheel rolling with inertia.
 */
final class InertiaTimerTask extends TimerTask {
    // Sentinel value meaning the starting velocity has not been taken from velocityY yet.
    float currentVelocity = 2.1474836E09F;
    final float velocityY;
    final WheelView wheelView;

    InertiaTimerTask(WheelView wheelView, float velocityY) {
       this.wheelView = wheelView;
       this.velocityY = velocityY;
    }

    @Override
    public final void run() {
        // The sentinel is only seen on the first run, so the clamp happens once per fling.
        if (currentVelocity == 2.1474836E09F) {
            if (Math.abs(velocityY) > 2000F) {
                currentVelocity = velocityY > 0 ? 2000F : -2000F;
            } else {
                currentVelocity = velocityY;
            }
        }
        if (Math.abs(currentVelocity) >= 0F
                && Math.abs(currentVelocity) <= 20F) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(WheelView.MSG_SETTLE);
            return;
        }
        // Gives the pixel step for this tick, truncated toward zero; for example, 2000 gives 20
        // and -550 gives -5.
        int dy = (int) ((currentVelocity * 10F) / 1000F);
        wheelView.totalScrollY -= dy;
        if (!wheelView.isLoop) {
            float itemHeight = wheelView.itemHeightOuter;
            if (wheelView.totalScrollY <= (int) ((-wheelView.initPosition) * itemHeight)) {
                // At the top edge the speed is set to 40; it decays to 20 this tick, so the next
                // tick settles.
                currentVelocity = 40F;
                wheelView.totalScrollY = (int) ((-wheelView.initPosition) * itemHeight);
            } else if (wheelView.totalScrollY >= (int) ((wheelView.items.size() - 1 - wheelView.initPosition) * itemHeight)) {
                wheelView.totalScrollY = (int) ((wheelView.items.size() - 1 - wheelView.initPosition) * itemHeight);
                currentVelocity = -40F;
            }
        }
        // Moves the speed 20 closer to zero in either direction.
        if(currentVelocity<0.0F){
            currentVelocity+=20F;
        }else{
            currentVelocity-=20F;
        }
        wheelView.handler.sendEmptyMessage(WheelView.MSG_INVALIDATE);
    }
}
