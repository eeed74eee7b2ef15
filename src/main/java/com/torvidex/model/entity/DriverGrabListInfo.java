/*
 * Mutable holder for one list entry: conference, pickup date and addresses, title, price, related
 * order and trip text, each with a getter and a setter. It implements ISignRequestData and adds no
 * logic of its own. Four fields are public and can be set directly as well as through their
 * accessors.
 */
package com.torvidex.model.entity;

import com.torvidex.model.interfaces.ISignRequestData;

public class DriverGrabListInfo implements ISignRequestData {
    public String conf;
    public String puDate;
    public String puAddress;
    public String destAddress;
    /**
     * Starts at 3 rather than 0 when no setter is called.
     */
    private int dayType = 3;
    private String GrapOrderTitle;
	public String getVDriverPrice() {
		return VDriverPrice;
	}

	public void setVDriverPrice(String vDriverPrice) {
		VDriverPrice = vDriverPrice;
	}
	/**
	 * Declared after the accessors that use it. Java fields are visible throughout the class, so
	 * where it sits does not matter.
	 */
	private String VDriverPrice;
    private String RalatedOrderNo;

    public String getGrapOrderTitle() {
		return GrapOrderTitle;
	}

	public void setGrapOrderTitle(String grapOrderTitle) {
		GrapOrderTitle = grapOrderTitle;
	}

	public String getRalatedOrderNo() {
		return RalatedOrderNo;
	}

	public void setRalatedOrderNo(String ralatedOrderNo) {
		RalatedOrderNo = ralatedOrderNo;
	}

	/**
	 * Starts as "N", and the two trip texts start empty, so their getters return non-null values
	 * until a setter passes null.
	 */
	private String IsSameCarLever = "N";
    private String TripDesc = ""; 
    private String TripDescEn = ""; 

	public String getIsSameCarLever() {
		return IsSameCarLever;
	}

	public void setIsSameCarLever(String isSameCarLever) {
		IsSameCarLever = isSameCarLever;
	}

	public String getTripDesc() {
		return TripDesc;
	}

	public void setTripDesc(String tripDesc) {
		TripDesc = tripDesc;
	}

	public String getTripDescEn() {
		return TripDescEn;
	}

	public void setTripDescEn(String tripDescEn) {
		TripDescEn = tripDescEn;
	}

	public int getDayType() {
        return dayType;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }

    public String getConf() {
        return conf;
    }

    public void setConf(String conf) {
        this.conf = conf;
    }

    public String getPuDate() {
        return puDate;
    }

    public void setPuDate(String puDate) {
        this.puDate = puDate;
    }

    public String getPuAddress() {
        return puAddress;
    }

    public void setPuAddress(String puAddress) {
        this.puAddress = puAddress;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

}
