package com.melsatro.ehibaseui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A–Z letter index. Touching or sliding over it reports the letter under the finger
 * (upper case) while the finger is down, and once more with isTouch false when it is lifted.
 */
public class EhiSlideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private static final int TEXT_COLOR = Color.DKGRAY;
    private static final int TOUCHED_TEXT_COLOR = Color.BLACK;
    private static final int TOUCHED_BACKGROUND = 0x33000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener onTouchLetterChangeListener;
    /** Index of the letter under the finger, -1 while not touched. */
    private int touchedIndex = -1;

    public EhiSlideBar(@NonNull Context context) {
        this(context, null);
    }

    public EhiSlideBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EhiSlideBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.onTouchLetterChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wide enough for one letter plus a margin on each side when the layout wraps content,
        // and never narrower than a finger-sized 24dp.
        float minWidth = 24 * getResources().getDisplayMetrics().density;
        int wanted = (int) Math.max(paint.measureText("W") * 2.5f, minWidth) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchedIndex >= 0) {
            canvas.drawColor(TOUCHED_BACKGROUND);
        }
        float cellHeight = getCellHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? TOUCHED_TEXT_COLOR : TEXT_COLOR);
            paint.setFakeBoldText(i == touchedIndex);
            // Each letter is centred vertically in its cell.
            float y = getPaddingTop() + cellHeight * i + cellHeight / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = letterIndexAt(event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Reported only when the finger reaches a new letter.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    notifyLetter(true, LETTERS[index]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                notifyLetter(false, LETTERS[index]);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyLetter(boolean isTouch, String letter) {
        if (onTouchLetterChangeListener != null) {
            onTouchLetterChangeListener.onTouchLetterChange(isTouch, letter);
        }
    }

    private float getCellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    /** The letter under y; positions above or below the bar give the first or last letter. */
    private int letterIndexAt(float y) {
        float cellHeight = getCellHeight();
        if (cellHeight <= 0) {
            return 0;
        }
        int index = (int) ((y - getPaddingTop()) / cellHeight);
        return Math.max(0, Math.min(LETTERS.length - 1, index));
    }

    public interface OnTouchLetterChangeListener {
        /**
         * @param isTouch true while the finger is on the bar, false when it is lifted
         * @param letter  upper-case letter under the finger
         */
        void onTouchLetterChange(boolean isTouch, String letter);
    }

    /**
     * Implemented by list adapters that can tell where a letter's section starts.
     */
    public interface SlideBarAdapter {
        /**
         * @param letter upper-case letter
         * @return position of the first item under that letter, or -1 when there is none
         */
        int getPositionByLetter(String letter);
    }
}
