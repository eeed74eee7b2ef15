/*
 * Lists four named style constants; the enum has no data or behaviour of its own.
 */
package com.melsatro.ehibaseui.component.appbar;

public enum Style {
    TRANSPARENT, TRANSLUCENCE, HIDE, DEFAULT
}
