/*
 * Marker interface over StickyListHeadersAdapter that adds no methods.
 */
package com.melsatro.ehibaseui.adapter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public interface EhiStickyListHeadersAdapter extends StickyListHeadersAdapter {
}
