/*
 * Drawing surface: each touch move draws a straight segment from the previous point onto an
 * off-screen bitmap, which is then set as the view's image. The bitmap and its canvas are created
 * in onSizeChanged, so the view must be laid out before any touch move or clearCanvas. Every point
 * is also appended to pointList, which isDrew counts to tell a stroke from a tap, and an optional
 * OnDrawListener hears each down, move and up after the board has handled it.
 */
package com.melsatro.ehibaseui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melsatro.ehibaseui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the two-argument constructor is public, so boards come from layout inflation or from code
 * that supplies an AttributeSet.
 */
public class EhiDrawingBoard extends AppCompatImageView {


    // 是否抗锯齿
    private static final boolean IS_ANTI_AlIAS = true;

    // 描边画笔粗细
    private static final int STROKE_WIDTH = 2;
    public OnDrawListener getOnDrawListener() {
        return onDrawListener;
    }

    /**
     * Only one listener is held; passing null stops the callbacks.
     */
    public void setOnDrawListener(OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    /**
     * 绘制监听
     */
    private OnDrawListener onDrawListener;

    // 画布背景色
    private int canvasBackgroundColor;

    // 画笔颜色
    private int paintColor;

    // 描边画笔粗细
    private int strokeWidth;

    // 是否抗锯齿
    private boolean isAntiAlias;

    // 位图
    private Bitmap baseBitmap;

    // 画笔
    private Paint paint;

    // 画布
    private Canvas canvas;

    // 绘制的点集合
    private List<Point> pointList;

    /**
     * 构造器
     *
     * @param context
     * @param attrs
     */
    public EhiDrawingBoard(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造器
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private EhiDrawingBoard(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read first because initCanvas builds the paint from their color, width
        // and anti-alias values.
        super(context, attrs, defStyleAttr);

        // 初始化自定义属性
        initAttrs(context, attrs);

        // 初始化画笔与画布
        initCanvas();

        // 初始化监听
        initListener();
    }

    /**
     * 初始化自定义属性
     *
     * @param context
     * @param attrs
     */
    private void initAttrs(@NonNull Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EhiDrawingBoard);

        canvasBackgroundColor = typedArray.getColor(R.styleable.EhiDrawingBoard_canvas_color, Color.WHITE);

        paintColor = typedArray.getColor(R.styleable.EhiDrawingBoard_paint_color, Color.BLACK);

        strokeWidth = typedArray.getColor(R.styleable.EhiDrawingBoard_stroke_width, STROKE_WIDTH);

        isAntiAlias = typedArray.getBoolean(R.styleable.EhiDrawingBoard_anti_alias, IS_ANTI_AlIAS);

        // The TypedArray goes back to the system pool here and must not be read afterwards.
        typedArray.recycle();
    }

    /**
     * 初始化画笔与画布
     */
    private void initCanvas() {
        // 绘制的点集合
        pointList = new ArrayList<>();

        //初始化画笔
        paint = new Paint();

        // 设置笔画宽度
        paint.setStrokeWidth(strokeWidth);

        // 设置画笔颜色
        paint.setColor(paintColor);

        // 抗锯齿
        paint.setAntiAlias(isAntiAlias);

        // 设置绘制方式为描边
        paint.setStyle(Paint.Style.STROKE);

        // 设置画笔拐角处样式为圆角
        paint.setStrokeJoin(Paint.Join.ROUND);

        // 设置笔画末端样式为圆角
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 在此尺寸观察器中初始化位图、画布
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 初始化Bitmap对象
        baseBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        // 基于bitmap创建画布对象
        canvas = new Canvas(baseBitmap);

        //设置画布背景色
        canvas.drawColor(canvasBackgroundColor);
    }

    /**
     * 初始化监听
     */
    private void initListener() {

        setOnTouchListener(new OnTouchListener() {
            // Start of the current segment; each move draws from it to the new point and then
            // advances it, so a stroke is a chain of short lines.
            int startX, startY;
            @NonNull
            Point point = new Point();

            @Override
            public boolean onTouch(View v, @NonNull MotionEvent event) {
                // Extra-finger pointer down and up actions match no case and fall to default.
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        // Coordinates are truncated to whole pixels, so 10.7 becomes 10.
                        startX = (int) event.getX();
                        startY = (int) event.getY();

                         /* 记录触摸活动中的点 */
                        addPoint(startX, startY);

                        if (onDrawListener != null) {
                            onDrawListener.onActionDown(v, event);
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:

                        int newX = (int) event.getX();
                        int newY = (int) event.getY();

                        /* 记录触摸活动中的点 */
                        addPoint(newX, newY);

                        /**
                         * 画布对象绘制线条
                         *   @param startX The x-coordinate of the start point of the line
                         *   @param startY The y-coordinate of the start point of the line
                         *   @param stopX The x-coordinate of the end point of the line
                         *   @param stopY The y-coordinate of the end point of the line
                         *   @param paint The paint used to draw the line
                         */
                        canvas.drawLine(startX, startY, newX, newY, paint);

                        // The segment end becomes the next start and is recorded a second time, so
                        // each move adds two equal points.
                        startX = (int) event.getX();
                        startY = (int) event.getY();

                        /* 记录触摸活动中的点 */
                        addPoint(startX, startY);

                        /* 显示在Bitmap上 */
                        setImageBitmap(baseBitmap);

                        if (onDrawListener != null) {
                            onDrawListener.onActionMove(v, event);
                        }

                        break;
                    case MotionEvent.ACTION_UP:

                        if (onDrawListener != null) {
                            onDrawListener.onActionUp(v, event);
                        }

                        break;
                    default:
                        break;
                }
                // Returning true consumes every event, including DOWN, which keeps the rest of the
                // gesture coming to this view.
                return true;
            }

            // A new Point per call, so list entries are never shared objects.
            private void addPoint(float x, float y) {
                point = new Point();
                point.x = (int) x;
                point.y = (int) y;
                pointList.add(point);
            }
        });
    }

    /**
     * 判断是否绘制,用户可能触摸两个点就离开
     *
     * @return
     */
    public boolean isDrew() {
        // A tap adds one point and gives false; a down plus a single move adds three points and
        // gives true.
        return pointList != null && pointList.size() > 2;
    }

    /**
     * 清除画布
     */
    public void clearCanvas() {
        // 清除已经绘制过的点
        pointList.clear();

        /* 设置擦除绘制模式 */
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // In CLEAR mode, drawPaint wipes every pixel of the bitmap to transparent, whatever the
        // paint color.
        canvas.drawPaint(paint);

        /* 重点：清除模式一旦设置，此后的绘制在此模式下进行而达不到效果。故将其设回原模式 */
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        setImageBitmap(baseBitmap);

        //重复设置背景色，
        canvas.drawColor(canvasBackgroundColor);

    }

    /**
     * 绘制监听事件接口
     */
    public interface OnDrawListener {
        /**
         * Called after the start point is recorded; v is the board itself.
         */
        void onActionDown(View v, MotionEvent event);

        /**
         * Called after the segment is drawn and set as the image.
         */
        void onActionMove(View v, MotionEvent event);

        void onActionUp(View v, MotionEvent event);
    }

    /**
     * The bitmap the canvas draws into, so later strokes keep changing it.
     */
    public Bitmap getBaseBitmap() {
        return baseBitmap;
    }

    /**
     * Only the field changes; the canvas made in onSizeChanged keeps drawing into the bitmap it
     * was built on until the next size change.
     */
    public void setBaseBitmap(Bitmap baseBitmap) {
        this.baseBitmap = baseBitmap;
    }

    public List<Point> getPointList() {
        return pointList;
    }

    /**
     * Later touches append to the given list and clearCanvas empties it, so it must be mutable.
     */
    public void setPointList(List<Point> pointList) {
        this.pointList = pointList;
    }
}
