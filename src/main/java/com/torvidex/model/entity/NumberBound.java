/*
 * Holds one short, one int and one float, each starting at zero, with plain getters and setters
 * and no range checks.
 */
package com.torvidex.model.entity;

public class NumberBound
{
	private short shortdata = 0;
	public short getShortdata() {
		return shortdata;
	}
	public void setShortdata(short shortdata) {
		this.shortdata = shortdata;
	}
	public int getIntdata() {
		return intdata;
	}
	public void setIntdata(int intdata) {
		this.intdata = intdata;
	}
	public float getFloatdata() {
		return floatdata;
	}
	public void setFloatdata(float floatdata) {
		this.floatdata = floatdata;
	}
	
	private int intdata = 0;
	private float floatdata = 0;
}
