/*
 * Groups the stops of one confirmation number as a list of StopInfoNew. The setter stores the
 * given list itself and the getter returns it, and it is null until set.
 */
package com.torvidex.model.entity;

import java.io.Serializable;
import java.util.List;

public class StopOverInfoNew implements Serializable{
	
	private String cofNo;
	private List<StopInfoNew> infoNews;
	
	public String getCofNo() {
		return cofNo;
	}
	public void setCofNo(String cofNo) {
		this.cofNo = cofNo;
	}
	
	public List<StopInfoNew> getInfoNews() {
		return infoNews;
	}
	public void setInfoNews(List<StopInfoNew> infoNews) {
		this.infoNews = infoNews;
	}
	
}
