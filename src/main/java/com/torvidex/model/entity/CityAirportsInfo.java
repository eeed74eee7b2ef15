/*
 * Wraps a city list with a version number and hands the cities out typed as ISignRequestData.
 */
package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

import java.util.LinkedList;

public class CityAirportsInfo implements ISignRequestData {
	private int cityVersion;
	private LinkedList<CityInfo> list;

	public int getCityVersion() {
		return cityVersion;
	}

	public void setCityVersion(int cityVersion) {
		this.cityVersion = cityVersion;
	}

	/**
	 * Returns null when no list was set; otherwise it copies each CityInfo into a new LinkedList,
	 * so changing the returned list leaves the stored one alone, though the elements are shared.
	 */
	public LinkedList<ISignRequestData> getList() {
		if (list == null) {
			return null;
		}
		LinkedList<ISignRequestData> AllList = new LinkedList<ISignRequestData>();
		for (int i = 0; i < list.size(); i++) {
			AllList.add(list.get(i));
		}
		return AllList;
	}

	public void setList(LinkedList<CityInfo> list) {
		this.list = list;
	}

}
