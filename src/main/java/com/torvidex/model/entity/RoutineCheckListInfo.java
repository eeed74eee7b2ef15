package com.torvidex.model.entity;

/**
 * 日常检查单中的一项: 检查项编号和是否正常.
 */
public class RoutineCheckListInfo {
	/**
	 * 检查项编号(1 起)
	 */
	private int ItemID;
	/**
	 * 是否正常, 取值 0 或 1
	 */
	private int IsNormal;

	public void setItemID(int itemID) {
		ItemID = itemID;
	}

	public void setIsNormal(int isNormal) {
		IsNormal = isNormal;
	}
}
