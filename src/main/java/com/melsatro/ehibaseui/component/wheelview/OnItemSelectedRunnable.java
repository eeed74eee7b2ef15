/*
 * Tells the wheel's listener the selected position and item. It skips negative positions and a
 * position equal to the last one reported.
 */
package com.melsatro.ehibaseui.component.wheelview;

/**
 * Runnable that notifies the wheel's OnItemSelectedListener when the selected position changes.
 */
final class OnItemSelectedRunnable implements Runnable {
    /**
     * Starting at -1 makes the first non-negative position always get reported.
     */
    public int oldIndex = -1;

    final WheelView wheelView;

    OnItemSelectedRunnable(WheelView wheelview) {
        super();
        this.wheelView = wheelview;
    }

    @Override
    public final void run() {
        if (wheelView.getSelectedPosition() >= 0 && wheelView.getSelectedPosition() != oldIndex) {
            oldIndex = wheelView.getSelectedPosition();
            wheelView.onItemSelectedListener.onItemSelected(wheelView.getSelectedPosition(), wheelView.getSelectedItem());
        }
    }
}
