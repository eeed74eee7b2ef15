// Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK is not served by any registry).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * An image for a map marker. The app passes none (null); MapView draws this bitmap as the
 * "my location" marker when one is given.
 */
public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
