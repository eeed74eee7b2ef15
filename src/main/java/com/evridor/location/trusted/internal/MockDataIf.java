/*
 * Declares setTestData, the test-data hook both location collectors implement.
 */
package com.evridor.location.trusted.internal;

interface MockDataIf {

	public abstract void setTestData();

}
