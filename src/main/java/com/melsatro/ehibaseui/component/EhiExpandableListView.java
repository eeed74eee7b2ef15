/*
 * Subclass of ExpandableListView that adds no behaviour of its own; each of its three constructors
 * passes its arguments unchanged to the matching superclass constructor.
 */
package com.melsatro.ehibaseui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Custom ExpandableListView implementation
 *
 */

public class EhiExpandableListView extends ExpandableListView {


    public EhiExpandableListView(Context context) {
        super(context);
    }

    public EhiExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EhiExpandableListView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

}
