/*
 * Holds one user's state as mutable fields with getters and setters: name, id, password, mileage
 * readings, city version, conf, car number, sign-on and auth flags, car info, address and time
 * strings. printUserInfo joins a subset of these fields into one text line. Implementing
 * ISignRequestData lets an instance be passed wherever that interface is expected. Fields start at
 * zero, false, null or an empty string, except cityVersion, which alone starts at -1.
 */
package com.torvidex.model.database.entity;

import com.torvidex.model.entity.MyCarInfo;
import com.torvidex.model.interfaces.ISignRequestData;

public class UserInfo implements ISignRequestData {
	private String userName = "";
	private String userID;

	private int startMileage = 0;
	private int endMileage = 0;
	private int lastMileage;
	private String passWord = "";
	private int save = 0;
	/**
	 * -1 is the starting value before any city version is stored; setCityVersion accepts any int.
	 */
	private int cityVersion = -1;
	private String conf = "";
	private String carNo;
	private boolean isSignOn;
	private boolean isAuthed;
	private boolean IsVendorDriver;
	/**
	 * Null until setMyCarInfo is called, so getMyCarInfo may return null.
	 */
	private MyCarInfo myCarInfo = null;
	private String IPAddressPort;
	private String startTimeString = "";
	private String endTimeString = "";
	/**
	 * The capitalised booleans IsShowPage and IsVendorDriver are read through isShowPage() and
	 * isIsVendorDriver(). These names follow different patterns, so search for both spellings when
	 * renaming.
	 */
	private boolean IsShowPage;
	
	public boolean isShowPage() {
		return IsShowPage;
	}

	public void setIsShowPage(boolean isShowPage) {
		IsShowPage = isShowPage;
	}

	public String getStartTimeString() {
		return startTimeString;
	}

	public void setStartTimeString(String startTimeString) {
		this.startTimeString = startTimeString;
	}

	public String getEndTimeString() {
		return endTimeString;
	}

	public void setEndTimeString(String endTimeString) {
		this.endTimeString = endTimeString;
	}

	public MyCarInfo getMyCarInfo() {
		return myCarInfo;
	}

	public void setMyCarInfo(MyCarInfo myCarInfo) {
		this.myCarInfo = myCarInfo;
	}

	public String getIPAddressPort() {
		return IPAddressPort;
	}

	public void setIPAddressPort(String iPAddressPort) {
		IPAddressPort = iPAddressPort;
	}

	public boolean isIsVendorDriver() {
		return IsVendorDriver;
	}

	public void setIsVendorDriver(boolean isVendorDriver) {
		IsVendorDriver = isVendorDriver;
	}

	/**
	 * Appends thirteen fields in a fixed order, each as "name = value" followed by " + ", so the
	 * result ends with a trailing " + ". Null strings print as "null": with userID unset, the
	 * output contains "userID = null + ". myCarInfo, IPAddressPort, the two time strings and
	 * IsShowPage are not included.
	 */
	public String printUserInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("userName = ").append(userName).append(" + ");
		sb.append("userID = ").append(userID).append(" + ");
		sb.append("carNo = ").append(carNo).append(" + ");
		sb.append("lastMileage = ").append(lastMileage).append(" + ");
		sb.append("startMileage = ").append(startMileage).append(" + ");
		sb.append("endMileage = ").append(endMileage).append(" + ");
		sb.append("passWord = ").append(passWord).append(" + ");
		sb.append("save = ").append(save).append(" + ");
		sb.append("cityVersion = ").append(cityVersion).append(" + ");
		sb.append("conf = ").append(conf).append(" + ");
		sb.append("isSignOn = ").append(isSignOn).append(" + ");
		sb.append("isAuthed = ").append(isAuthed).append(" + ");
		sb.append("isVendorDriver = ").append(IsVendorDriver).append(" + ");
		return sb.toString();
	}

	public int getStartMileage() {
		return startMileage;
	}

	public void setStartMileage(int startMileage) {
		this.startMileage = startMileage;
	}

	public int getEndMileage() {
		return endMileage;
	}

	public void setEndMileage(int endMileage) {
		this.endMileage = endMileage;
	}

	public int getLastMileage() {
		return lastMileage;
	}

	public void setLastMileage(int lastMileage) {
		this.lastMileage = lastMileage;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public boolean isSignOn() {
		return isSignOn;
	}

	/**
	 * The setter is named setSignOn while the getter is isSignOn(); both act on the same isSignOn
	 * field.
	 */
	public void setSignOn(boolean isSignOn) {
		this.isSignOn = isSignOn;
	}

	public boolean isAuthed() {
		return isAuthed;
	}

	public void setAuthed(boolean isAuthed) {
		this.isAuthed = isAuthed;
	}

	public String getConf() {
		return conf;
	}

	public void setConf(String conf) {
		this.conf = conf;
	}

	public int getCityVersion() {
		return cityVersion;
	}

	public void setCityVersion(int cityVersion) {
		this.cityVersion = cityVersion;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public int getSave() {
		return save;
	}

	/**
	 * save takes any int here; only its starting value of 0 is set in this class.
	 */
	public void setSave(int save) {
		this.save = save;
	}


}
