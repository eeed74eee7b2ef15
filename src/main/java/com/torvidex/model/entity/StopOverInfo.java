package com.torvidex.model.entity;

import java.io.Serializable;

/**
 * 订单的中途停靠信息: 订单号加 1~5 五个停靠点, 每个停靠点有机场、省份、地点、城市、
 * 离开/到达时间、备注和住宿/停车/路桥/其他四项费用. 是行程单 JourneyReport 的一部分,
 * 也存放在本地 StopInfoTable 表中(列名与字段名相同).
 */
public class StopOverInfo implements Serializable {
	/**
	 * 订单号
	 */
	private String conf;
	private String airport1;
	private String state1;
	private String stop1;
	private String city1;
	private String leaveTime1;
	private String arriveTime1;
	private String comments1;
	private Double lodgingFee1;
	private Double parkingFee1;
	private Double tollsFee1;
	private Double otherFee1;
	private String airport2;
	private String state2;
	private String stop2;
	private String city2;
	private String leaveTime2;
	private String arriveTime2;
	private String comments2;
	private Double lodgingFee2;
	private Double parkingFee2;
	private Double tollsFee2;
	private Double otherFee2;
	private String airport3;
	private String state3;
	private String stop3;
	private String city3;
	private String leaveTime3;
	private String arriveTime3;
	private String comments3;
	private Double lodgingFee3;
	private Double parkingFee3;
	private Double tollsFee3;
	private Double otherFee3;
	private String airport4;
	private String state4;
	private String stop4;
	private String city4;
	private String leaveTime4;
	private String arriveTime4;
	private String comments4;
	private Double lodgingFee4;
	private Double parkingFee4;
	private Double tollsFee4;
	private Double otherFee4;
	private String airport5;
	private String state5;
	private String stop5;
	private String city5;
	private String leaveTime5;
	private String arriveTime5;
	private String comments5;
	private Double lodgingFee5;
	private Double parkingFee5;
	private Double tollsFee5;
	private Double otherFee5;

	public String getConf() {
		return conf;
	}

	public void setConf(String conf) {
		this.conf = conf;
	}

	public String getAirport1() {
		return airport1;
	}

	public void setAirport1(String airport1) {
		this.airport1 = airport1;
	}

	public String getState1() {
		return state1;
	}

	public void setState1(String state1) {
		this.state1 = state1;
	}

	public String getStop1() {
		return stop1;
	}

	public void setStop1(String stop1) {
		this.stop1 = stop1;
	}

	public String getCity1() {
		return city1;
	}

	public void setCity1(String city1) {
		this.city1 = city1;
	}

	public String getLeaveTime1() {
		return leaveTime1;
	}

	public void setLeaveTime1(String leaveTime1) {
		this.leaveTime1 = leaveTime1;
	}

	public String getArriveTime1() {
		return arriveTime1;
	}

	public void setArriveTime1(String arriveTime1) {
		this.arriveTime1 = arriveTime1;
	}

	public String getComments1() {
		return comments1;
	}

	public void setComments1(String comments1) {
		this.comments1 = comments1;
	}

	public Double getLodgingFee1() {
		return lodgingFee1;
	}

	public void setLodgingFee1(Double lodgingFee1) {
		this.lodgingFee1 = lodgingFee1;
	}

	public Double getParkingFee1() {
		return parkingFee1;
	}

	public void setParkingFee1(Double parkingFee1) {
		this.parkingFee1 = parkingFee1;
	}

	public Double getTollsFee1() {
		return tollsFee1;
	}

	public void setTollsFee1(Double tollsFee1) {
		this.tollsFee1 = tollsFee1;
	}

	public Double getOtherFee1() {
		return otherFee1;
	}

	public void setOtherFee1(Double otherFee1) {
		this.otherFee1 = otherFee1;
	}

	public String getAirport2() {
		return airport2;
	}

	public void setAirport2(String airport2) {
		this.airport2 = airport2;
	}

	public String getState2() {
		return state2;
	}

	public void setState2(String state2) {
		this.state2 = state2;
	}

	public String getStop2() {
		return stop2;
	}

	public void setStop2(String stop2) {
		this.stop2 = stop2;
	}

	public String getCity2() {
		return city2;
	}

	public void setCity2(String city2) {
		this.city2 = city2;
	}

	public String getLeaveTime2() {
		return leaveTime2;
	}

	public void setLeaveTime2(String leaveTime2) {
		this.leaveTime2 = leaveTime2;
	}

	public String getArriveTime2() {
		return arriveTime2;
	}

	public void setArriveTime2(String arriveTime2) {
		this.arriveTime2 = arriveTime2;
	}

	public String getComments2() {
		return comments2;
	}

	public void setComments2(String comments2) {
		this.comments2 = comments2;
	}

	public Double getLodgingFee2() {
		return lodgingFee2;
	}

	public void setLodgingFee2(Double lodgingFee2) {
		this.lodgingFee2 = lodgingFee2;
	}

	public Double getParkingFee2() {
		return parkingFee2;
	}

	public void setParkingFee2(Double parkingFee2) {
		this.parkingFee2 = parkingFee2;
	}

	public Double getTollsFee2() {
		return tollsFee2;
	}

	public void setTollsFee2(Double tollsFee2) {
		this.tollsFee2 = tollsFee2;
	}

	public Double getOtherFee2() {
		return otherFee2;
	}

	public void setOtherFee2(Double otherFee2) {
		this.otherFee2 = otherFee2;
	}

	public String getAirport3() {
		return airport3;
	}

	public void setAirport3(String airport3) {
		this.airport3 = airport3;
	}

	public String getState3() {
		return state3;
	}

	public void setState3(String state3) {
		this.state3 = state3;
	}

	public String getStop3() {
		return stop3;
	}

	public void setStop3(String stop3) {
		this.stop3 = stop3;
	}

	public String getCity3() {
		return city3;
	}

	public void setCity3(String city3) {
		this.city3 = city3;
	}

	public String getLeaveTime3() {
		return leaveTime3;
	}

	public void setLeaveTime3(String leaveTime3) {
		this.leaveTime3 = leaveTime3;
	}

	public String getArriveTime3() {
		return arriveTime3;
	}

	public void setArriveTime3(String arriveTime3) {
		this.arriveTime3 = arriveTime3;
	}

	public String getComments3() {
		return comments3;
	}

	public void setComments3(String comments3) {
		this.comments3 = comments3;
	}

	public Double getLodgingFee3() {
		return lodgingFee3;
	}

	public void setLodgingFee3(Double lodgingFee3) {
		this.lodgingFee3 = lodgingFee3;
	}

	public Double getParkingFee3() {
		return parkingFee3;
	}

	public void setParkingFee3(Double parkingFee3) {
		this.parkingFee3 = parkingFee3;
	}

	public Double getTollsFee3() {
		return tollsFee3;
	}

	public void setTollsFee3(Double tollsFee3) {
		this.tollsFee3 = tollsFee3;
	}

	public Double getOtherFee3() {
		return otherFee3;
	}

	public void setOtherFee3(Double otherFee3) {
		this.otherFee3 = otherFee3;
	}

	public String getAirport4() {
		return airport4;
	}

	public void setAirport4(String airport4) {
		this.airport4 = airport4;
	}

	public String getState4() {
		return state4;
	}

	public void setState4(String state4) {
		this.state4 = state4;
	}

	public String getStop4() {
		return stop4;
	}

	public void setStop4(String stop4) {
		this.stop4 = stop4;
	}

	public String getCity4() {
		return city4;
	}

	public void setCity4(String city4) {
		this.city4 = city4;
	}

	public String getLeaveTime4() {
		return leaveTime4;
	}

	public void setLeaveTime4(String leaveTime4) {
		this.leaveTime4 = leaveTime4;
	}

	public String getArriveTime4() {
		return arriveTime4;
	}

	public void setArriveTime4(String arriveTime4) {
		this.arriveTime4 = arriveTime4;
	}

	public String getComments4() {
		return comments4;
	}

	public void setComments4(String comments4) {
		this.comments4 = comments4;
	}

	public Double getLodgingFee4() {
		return lodgingFee4;
	}

	public void setLodgingFee4(Double lodgingFee4) {
		this.lodgingFee4 = lodgingFee4;
	}

	public Double getParkingFee4() {
		return parkingFee4;
	}

	public void setParkingFee4(Double parkingFee4) {
		this.parkingFee4 = parkingFee4;
	}

	public Double getTollsFee4() {
		return tollsFee4;
	}

	public void setTollsFee4(Double tollsFee4) {
		this.tollsFee4 = tollsFee4;
	}

	public Double getOtherFee4() {
		return otherFee4;
	}

	public void setOtherFee4(Double otherFee4) {
		this.otherFee4 = otherFee4;
	}

	public String getAirport5() {
		return airport5;
	}

	public void setAirport5(String airport5) {
		this.airport5 = airport5;
	}

	public String getState5() {
		return state5;
	}

	public void setState5(String state5) {
		this.state5 = state5;
	}

	public String getStop5() {
		return stop5;
	}

	public void setStop5(String stop5) {
		this.stop5 = stop5;
	}

	public String getCity5() {
		return city5;
	}

	public void setCity5(String city5) {
		this.city5 = city5;
	}

	public String getLeaveTime5() {
		return leaveTime5;
	}

	public void setLeaveTime5(String leaveTime5) {
		this.leaveTime5 = leaveTime5;
	}

	public String getArriveTime5() {
		return arriveTime5;
	}

	public void setArriveTime5(String arriveTime5) {
		this.arriveTime5 = arriveTime5;
	}

	public String getComments5() {
		return comments5;
	}

	public void setComments5(String comments5) {
		this.comments5 = comments5;
	}

	public Double getLodgingFee5() {
		return lodgingFee5;
	}

	public void setLodgingFee5(Double lodgingFee5) {
		this.lodgingFee5 = lodgingFee5;
	}

	public Double getParkingFee5() {
		return parkingFee5;
	}

	public void setParkingFee5(Double parkingFee5) {
		this.parkingFee5 = parkingFee5;
	}

	public Double getTollsFee5() {
		return tollsFee5;
	}

	public void setTollsFee5(Double tollsFee5) {
		this.tollsFee5 = tollsFee5;
	}

	public Double getOtherFee5() {
		return otherFee5;
	}

	public void setOtherFee5(Double otherFee5) {
		this.otherFee5 = otherFee5;
	}
}
