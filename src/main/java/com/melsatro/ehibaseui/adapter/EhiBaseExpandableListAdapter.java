/*
 * Abstract base for expandable list adapters that adds no members to BaseExpandableListAdapter.
 */
package com.melsatro.ehibaseui.adapter;

import android.widget.BaseExpandableListAdapter;

public abstract class EhiBaseExpandableListAdapter extends BaseExpandableListAdapter {

    public EhiBaseExpandableListAdapter() {
    }

}
