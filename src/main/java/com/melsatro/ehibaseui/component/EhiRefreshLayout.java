/*
 * SwipeRefreshLayout subclass with no added behaviour; both constructors only forward to the base
 * class.
 */
package com.melsatro.ehibaseui.component;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class EhiRefreshLayout extends SwipeRefreshLayout {

    public EhiRefreshLayout(Context context) {
        super(context);
    }

    public EhiRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
