/*
 * Collector lifecycle: start with a report, stop, check for data, then export it as JSON.
 */
package com.evridor.location.trusted.internal;

interface DataCollectionIf {
	void start(TLReport report);
	void stop();
	boolean hasData();
	Object getJSONData();
}
