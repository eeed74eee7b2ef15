/*
 * Holds six single-letter string fields and builds an instance from JSON text with Gson.
 */
package com.torvidex.model.entity;

import com.google.gson.Gson;

import java.io.Serializable;

public class OrderChangedRet implements Serializable{
	
	private String N;
	private String D;
	private String C;
	private String M;
	private String T;
	private String P;
	
	public String getN() {
		return N;
	}
	public void setN(String n) {
		N = n;
	}
	public String getD() {
		return D;
	}
	public void setD(String d) {
		D = d;
	}
	public String getC() {
		return C;
	}
	public String getM() {
		return M;
	}
	public void setM(String m) {
		M = m;
	}
	public void setC(String c) {
		C = c;
	}
	public String getT() {
		return T;
	}
	public String getP() {
		return P;
	}
	public void setP(String p) {
		P = p;
	}
	public void setT(String t) {
		T = t;
	}
	
	/**
	 * Gson matches JSON keys to field names exactly, so the keys must be N, D, C, M, T and P.
	 * Absent keys stay null, null or empty input returns null, and malformed input throws.
	 */
	public static OrderChangedRet json2Object(String jsonStr){
		Gson gson = new Gson();
		return gson.fromJson(jsonStr, OrderChangedRet.class);
	}
}
