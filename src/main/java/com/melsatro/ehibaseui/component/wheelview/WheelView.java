package com.melsatro.ehibaseui.component.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Scrolling wheel picker. Items are drawn with toString(); the one on the centre line is the
 * selected item. Dragging scrolls the wheel, a fling keeps it rolling with decreasing speed
 * (InertiaTimerTask) and the wheel then settles with an item on the centre line, after which the
 * OnItemSelectedListener hears of the new item (OnItemSelectedRunnable).
 * <p>
 * totalScrollY is the scroll distance in pixels from the item at initPosition: item
 * initPosition + totalScrollY / itemHeightOuter is on the centre line. Without looping it stays
 * between the first and the last item.
 */
public class WheelView<T> extends View {
    /** Handler message: the scroll changed, redraw. */
    static final int MSG_INVALIDATE = 1000;
    /** Handler message: a fling ended, settle on the nearest item. */
    static final int MSG_SETTLE = 2000;
    /** Handler message: the wheel came to rest, report the selected item. */
    static final int MSG_SELECTED = 3000;

    private static final int VISIBLE_ITEMS = 7;
    private static final float LINE_SPACING = 2.2f;
    private static final long STEP_MS = 10;
    private static final int TEXT_COLOR_OUTER = 0xFFA8A8A8;
    private static final int TEXT_COLOR_CENTER = 0xFF2A2A2A;
    private static final int DIVIDER_COLOR = 0xFFD5D5D5;

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SETTLE:
                    smoothScrollToItem();
                    break;
                case MSG_SELECTED:
                    invalidate();
                    onItemSelected();
                    break;
                default:
                    break;
            }
        }
    };

    volatile int totalScrollY;
    boolean isLoop = false;
    float itemHeightOuter;
    int initPosition;
    List<T> items = new ArrayList<>();
    OnItemSelectedListener<T> onItemSelectedListener;

    /** One background thread runs the roll and settle steps of every wheel. */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    Thread thread = new Thread(r, "WheelView");
                    thread.setDaemon(true);
                    return thread;
                }
            });
    private volatile ScheduledFuture<?> future;
    private final OnItemSelectedRunnable onItemSelectedRunnable = new OnItemSelectedRunnable(this);
    private final GestureDetector gestureDetector;
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private float lastTouchY;
    private boolean flung;

    public WheelView(@NonNull Context context) {
        this(context, null);
    }

    public WheelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(TEXT_COLOR_OUTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize * 1.1f);
        centerPaint.setColor(TEXT_COLOR_CENTER);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(DIVIDER_COLOR);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        // A text line is never taken as shorter than the text size.
        itemHeightOuter = Math.max(fm.descent - fm.ascent, centerPaint.getTextSize()) * LINE_SPACING;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flung = true;
                scrollBy(velocityY);
                return true;
            }
        });
    }

    /**
     * Shows these items with the one at initPosition on the centre line. A position outside the
     * list is replaced with 0.
     */
    public void setItems(List<T> items, int initPosition) {
        cancelFuture();
        this.items = items == null ? new ArrayList<T>() : items;
        this.initPosition = initPosition >= 0 && initPosition < this.items.size() ? initPosition : 0;
        this.totalScrollY = 0;
        onItemSelectedRunnable.oldIndex = -1;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * Index of the item on the centre line, or -1 when there are no items.
     */
    public int getSelectedPosition() {
        int size = items.size();
        if (size == 0) {
            return -1;
        }
        int offset = itemHeightOuter > 0 ? Math.round(totalScrollY / itemHeightOuter) : 0;
        int position = initPosition + offset;
        if (isLoop) {
            position %= size;
            if (position < 0) {
                position += size;
            }
        } else {
            position = Math.max(0, Math.min(size - 1, position));
        }
        return position;
    }

    /**
     * The item on the centre line, or null when there are no items.
     */
    @Nullable
    public T getSelectedItem() {
        int position = getSelectedPosition();
        return position < 0 ? null : items.get(position);
    }

    /**
     * Stops a running fling or settle animation.
     */
    void cancelFuture() {
        ScheduledFuture<?> running = future;
        if (running != null && !running.isCancelled()) {
            running.cancel(false);
        }
        future = null;
    }

    /** Starts the inertia roll of a fling. */
    private void scrollBy(float velocityY) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, STEP_MS,
                TimeUnit.MILLISECONDS);
    }

    /** Moves the wheel by the remainder so the nearest item sits on the centre line. */
    private void smoothScrollToItem() {
        cancelFuture();
        if (itemHeightOuter <= 0) {
            handler.sendEmptyMessage(MSG_SELECTED);
            return;
        }
        float remainder = totalScrollY % itemHeightOuter;
        int distance;
        if (Math.abs(remainder) > itemHeightOuter / 2) {
            distance = (int) (remainder > 0 ? itemHeightOuter - remainder : -itemHeightOuter - remainder);
        } else {
            distance = (int) -remainder;
        }
        final int target = totalScrollY + distance;
        future = executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                int left = target - totalScrollY;
                if (left == 0) {
                    cancelFuture();
                    handler.sendEmptyMessage(MSG_SELECTED);
                    return;
                }
                // A tenth of the way left per step, at least one pixel.
                int step = (int) (left * 0.1f);
                if (step == 0) {
                    step = left > 0 ? 1 : -1;
                }
                totalScrollY += step;
                handler.sendEmptyMessage(MSG_INVALIDATE);
            }
        }, 0, STEP_MS, TimeUnit.MILLISECONDS);
    }

    private void onItemSelected() {
        if (onItemSelectedListener != null) {
            post(onItemSelectedRunnable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (T item : items) {
            maxWidth = Math.max(maxWidth, centerPaint.measureText(String.valueOf(item)));
        }
        int wantedWidth = (int) maxWidth + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) (itemHeightOuter * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float halfItem = itemHeightOuter / 2f;
        canvas.drawLine(0, centerY - halfItem, getWidth(), centerY - halfItem, dividerPaint);
        canvas.drawLine(0, centerY + halfItem, getWidth(), centerY + halfItem, dividerPaint);

        int size = items.size();
        if (size == 0 || itemHeightOuter <= 0) {
            return;
        }
        int scrolledItems = (int) (totalScrollY / itemHeightOuter);
        float offset = totalScrollY - scrolledItems * itemHeightOuter;
        int centerIndex = initPosition + scrolledItems;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = centerIndex + i;
            if (isLoop) {
                index %= size;
                if (index < 0) {
                    index += size;
                }
            } else if (index < 0 || index >= size) {
                continue;
            }
            float itemCenterY = centerY + i * itemHeightOuter - offset;
            boolean inCenter = Math.abs(itemCenterY - centerY) < halfItem;
            Paint paint = inCenter ? centerPaint : outerPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = itemCenterY - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(String.valueOf(items.get(index)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cancelFuture();
            flung = false;
            lastTouchY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dy = lastTouchY - event.getY();
                lastTouchY = event.getY();
                totalScrollY += (int) dy;
                clampScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A fling rolls on and settles by itself; otherwise settle now.
                if (!flung) {
                    handler.sendEmptyMessage(MSG_SETTLE);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Without looping, keeps the first and last item from leaving the centre line. */
    private void clampScroll() {
        if (isLoop || items.isEmpty()) {
            return;
        }
        int top = (int) (-initPosition * itemHeightOuter);
        int bottom = (int) ((items.size() - 1 - initPosition) * itemHeightOuter);
        totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(int index, T item);
    }
}
