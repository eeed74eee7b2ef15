/*
 * StickyListHeadersListView subclass that adds nothing; its three constructors forward their
 * arguments unchanged, so it can be built from code or from XML like the base view.
 */
package com.melsatro.ehibaseui.component;

import android.content.Context;
import android.util.AttributeSet;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class EhiStickyListHeadersListView extends StickyListHeadersListView {

    public EhiStickyListHeadersListView(Context context) {
        super(context);
    }

    public EhiStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EhiStickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
