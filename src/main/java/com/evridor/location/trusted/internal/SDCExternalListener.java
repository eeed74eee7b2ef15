package com.evridor.location.trusted.internal;

import android.location.Location;

/**
 * Implemented by SDCChangeListener, which encrypts and stores each reported location.
 */
public interface SDCExternalListener {
	
	/**
	 * Called when a new Location change is detected
	 * @param location the new location
	 */
	public void onSDCEvent(Location location);
		
}
