/*
 * Holds one city's names, state, first letter and hot-city mark, and sorts cities by the first
 * character of FirstLetter.
 */
package com.torvidex.model.entity;

import java.io.Serializable;
import java.util.Comparator;

public class CityList implements Serializable {
	public String name = "";
	public String NameEn = "";
	public String state = "";
	public String FirstLetter = "";
	public String HotCity = "0";

	public boolean isShowLabel = false;

	public CityList() {
	}

	public static class SortByFirstLetter implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			CityList poi1 = (CityList) lhs;
			CityList poi2 = (CityList) rhs;
			int flag = 0;
			// Compares only the first char, so equal leading letters give 0. An empty FirstLetter
			// makes charAt(0) throw StringIndexOutOfBoundsException, and a non-CityList argument
			// throws ClassCastException.
			if (poi1.FirstLetter.charAt(0) > poi2.FirstLetter.charAt(0)) {
				flag = 1;
			} else if (poi1.FirstLetter.charAt(0) == poi2.FirstLetter.charAt(0)) {
				flag = 0;
			} else {
				flag = -1;
			}
			return flag;
		}

	}
}
