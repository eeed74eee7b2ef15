package com.melsatro.ehibaseui.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that is as tall as its whole page, for use inside a ScrollView: the ScrollView scrolls
 * the page together with the views around it, and the WebView itself never scrolls.
 */
public class EhiShowRealHeightWebView extends WebView {

    public EhiShowRealHeightWebView(@NonNull Context context) {
        super(context);
    }

    public EhiShowRealHeightWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EhiShowRealHeightWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ScrollView measures its child with an unbounded height; an AT_MOST spec with the
        // largest size lets the page report its full content height instead of one screen.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
