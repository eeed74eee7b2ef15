/*
 * Request for uploading violation images: driver id, order id, ticket id held as a string, and an
 * array of image strings. The setter stores the given array itself and the getter returns that
 * same array, so changes made to it after setImages show up here.
 */
package com.torvidex.model.entity;

public class UpLoadViolationImg {
	private String DriverId ;
	private String OrderId ;
	private String [] Images;
	private String TicketId;
	public String getDriverId() {
		return DriverId;
	}
	public void setDriverId(String driverId) {
		DriverId = driverId;
	}
	public String[] getImages() {
		return Images;
	}
	public void setImages(String[] images) {
		Images = images;
	}
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public String getTicketId() {
		return TicketId;
	}
	public void setTicketId(String ticketId) {
		TicketId = ticketId;
	}

	
	
}
