/*
 * Holds user values with one field per upper-case column name. Every value except the Long ID is a
 * String, including mileages, city version and the save and show-page values, unlike the int and
 * boolean fields of UserInfo. It is filled through the twelve-argument constructor or the
 * per-column setters. Values are read back through matching getters, with no conversion or
 * validation in between.
 */
package com.torvidex.model.database.entity;

public class UserInfoTable {
	private Long ID;
	/**
	 * USER_NAME and USER_ID start empty rather than null only when the no-arg constructor is used;
	 * the full constructor overwrites them with whatever is passed, null included.
	 */
	private String USER_NAME = "";
	private String USER_ID = "";
	private String PASS_WORD;
	private String IS_SAVE;
	private String CITY_VERSION;
	private String OPERATING_CONF;
	/**
	 * The mileage columns are strings, so callers must parse them to use them as numbers. An empty
	 * or null value is not turned into zero here.
	 */
	private String CURR_MILES;
	private String START_MILES;
	private String END_MILES;
	private String CAR_NO;
	private String ISSHOWPAGE;
	
	
	public UserInfoTable() {
		super();
	}
	/**
	 * Each argument is stored as passed into the field of the same name, with no check.
	 */
	public UserInfoTable(Long ID, String USER_NAME, String USER_ID,
			String PASS_WORD, String IS_SAVE, String CITY_VERSION,
			String OPERATING_CONF, String CURR_MILES, String START_MILES,
			String END_MILES, String CAR_NO, String ISSHOWPAGE) {
		super();
		this.ID = ID;
		this.USER_NAME = USER_NAME;
		this.USER_ID = USER_ID;
		this.PASS_WORD = PASS_WORD;
		this.IS_SAVE = IS_SAVE;
		this.CITY_VERSION = CITY_VERSION;
		this.OPERATING_CONF = OPERATING_CONF;
		this.CURR_MILES = CURR_MILES;
		this.START_MILES = START_MILES;
		this.END_MILES = END_MILES;
		this.CAR_NO = CAR_NO;
		this.ISSHOWPAGE = ISSHOWPAGE;
	}
	public String getISSHOWPAGE() {
		return ISSHOWPAGE;
	}
	public void setISSHOWPAGE(String iSSHOWPAGE) {
		ISSHOWPAGE = iSSHOWPAGE;
	}
	public String getCAR_NO() {
		return CAR_NO;
	}
	public void setCAR_NO(String cAR_NO) {
		CAR_NO = cAR_NO;
	}
	public String getEND_MILES() {
		return END_MILES;
	}
	public void setEND_MILES(String eND_MILES) {
		END_MILES = eND_MILES;
	}
	public String getSTART_MILES() {
		return START_MILES;
	}
	public void setSTART_MILES(String sTART_MILES) {
		START_MILES = sTART_MILES;
	}
	public String getCURR_MILES() {
		return CURR_MILES;
	}
	public void setCURR_MILES(String cURR_MILES) {
		CURR_MILES = cURR_MILES;
	}
	public String getOPERATING_CONF() {
		return OPERATING_CONF;
	}
	public void setOPERATING_CONF(String oPERATING_CONF) {
		OPERATING_CONF = oPERATING_CONF;
	}
	public String getCITY_VERSION() {
		return CITY_VERSION;
	}
	public void setCITY_VERSION(String cITY_VERSION) {
		CITY_VERSION = cITY_VERSION;
	}
	public String getIS_SAVE() {
		return IS_SAVE;
	}
	public void setIS_SAVE(String iS_SAVE) {
		IS_SAVE = iS_SAVE;
	}
	public String getPASS_WORD() {
		return PASS_WORD;
	}
	public void setPASS_WORD(String pASS_WORD) {
		PASS_WORD = pASS_WORD;
	}
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	public String getUSER_NAME() {
		return USER_NAME;
	}
	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}
	/**
	 * ID is a boxed Long, so it stays null after the no-arg constructor until setID is called.
	 */
	public void setID(Long iD) {
		ID = iD;
	}
	public Long getID() {
		return ID;
	}
}
