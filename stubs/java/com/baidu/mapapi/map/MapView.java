// Stand-in for the Baidu map SDK's MapView (the SDK is not served by any registry; no map tiles
// are available here). A FrameLayout that can be inflated from a layout: it draws a plain grid,
// the "my location" marker and the centre coordinates, lets the user drag the map (which moves
// the BaiduMap's centre and calls its OnMapStatusChangeListener) and shows +/- zoom controls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class MapView extends FrameLayout {

    /** Web Mercator: metres per 256-px tile pixel at zoom 0 on the equator. */
    private static final double METRES_PER_PIXEL_ZOOM0 = 156543.03392;
    private static final double METRES_PER_DEGREE_LAT = 111320.0;

    private final BaiduMap baiduMap = new BaiduMap(this);
    private final Paint gridPaint = new Paint();
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LinearLayout zoomControls;

    private boolean paused;
    private boolean destroyed;
    private boolean dragging;
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE4));
        gridPaint.setColor(Color.rgb(0xD6, 0xD2, 0xC8));
        gridPaint.setStrokeWidth(1f);
        markerPaint.setColor(Color.rgb(0x2F, 0x80, 0xED));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);

        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton(context, "+", 1f));
        zoomControls.addView(zoomButton(context, "-", -1f));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.BOTTOM));
    }

    private Button zoomButton(Context context, String label, final float step) {
        Button b = new Button(context);
        b.setText(label);
        b.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomBy(step));
                }
            }
        });
        return b;
    }

    public BaiduMap getMap() {
        return baiduMap;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /** Call from the Activity's onResume: dragging works again. */
    public void onResume() {
        paused = false;
    }

    /** Call from the Activity's onPause: dragging is ignored until onResume. */
    public void onPause() {
        paused = true;
        dragging = false;
    }

    /** Call from the Activity's onDestroy: the map stops reporting and reacting. */
    public void onDestroy() {
        destroyed = true;
        dragging = false;
        baiduMap.release();
    }

    /** Metres one screen pixel spans at the current zoom and latitude. */
    private double metresPerPixel(MapStatus status) {
        float density = getResources().getDisplayMetrics().density;
        return METRES_PER_PIXEL_ZOOM0 * Math.cos(Math.toRadians(status.target.latitude))
                / Math.pow(2, status.zoom) / Math.max(density, 1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (paused || destroyed) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                lastX = event.getX();
                lastY = event.getY();
                baiduMap.changeStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                MapStatus status = baiduMap.getMapStatus();
                double mpp = metresPerPixel(status);
                double cosLat = Math.max(Math.cos(Math.toRadians(status.target.latitude)), 0.01);
                // Dragging right/down shows what lies west/north of the old centre.
                double lat = status.target.latitude + dy * mpp / METRES_PER_DEGREE_LAT;
                double lng = status.target.longitude - dx * mpp / (METRES_PER_DEGREE_LAT * cosLat);
                lat = Math.max(-85, Math.min(85, lat));
                if (lng > 180) {
                    lng -= 360;
                } else if (lng < -180) {
                    lng += 360;
                }
                baiduMap.change(new MapStatus(new LatLng(lat, lng), status.zoom));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    baiduMap.changeFinish();
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float step = 48 * getResources().getDisplayMetrics().density;
        for (float x = (w / 2f) % step; x < w; x += step) {
            canvas.drawLine(x, 0, x, h, gridPaint);
        }
        for (float y = (h / 2f) % step; y < h; y += step) {
            canvas.drawLine(0, y, w, y, gridPaint);
        }
        MapStatus status = baiduMap.getMapStatus();
        MyLocationData data = baiduMap.getLocationData();
        if (baiduMap.isMyLocationEnabled() && data != null) {
            double mpp = metresPerPixel(status);
            double cosLat = Math.max(Math.cos(Math.toRadians(status.target.latitude)), 0.01);
            float x = (float) (w / 2f + (data.longitude - status.target.longitude) * METRES_PER_DEGREE_LAT * cosLat / mpp);
            float y = (float) (h / 2f - (data.latitude - status.target.latitude) * METRES_PER_DEGREE_LAT / mpp);
            BitmapDescriptor marker = baiduMap.getLocationConfiguration().customMarker;
            if (marker != null && marker.bitmap != null) {
                canvas.drawBitmap(marker.bitmap, x - marker.bitmap.getWidth() / 2f,
                        y - marker.bitmap.getHeight() / 2f, null);
            } else {
                canvas.drawCircle(x, y, 8 * getResources().getDisplayMetrics().density, markerPaint);
            }
        }
        canvas.drawText(String.format(Locale.US, "%.6f, %.6f  z%.0f", status.target.latitude,
                status.target.longitude, status.zoom), 8, h - 8, textPaint);
    }
}
