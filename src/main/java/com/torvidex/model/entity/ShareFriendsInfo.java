/*
 * Serializable pair of strings for sharing with friends: a QR code URL and a QR image value, both
 * null until set.
 */
package com.torvidex.model.entity;

import java.io.Serializable;

public class ShareFriendsInfo implements Serializable {
	private String QrUrl;
	private String QrImage;
	public String getQrUrl() {
		return QrUrl;
	}
	public void setQrUrl(String qrUrl) {
		QrUrl = qrUrl;
	}
	public String getQrImage() {
		return QrImage;
	}
	public void setQrImage(String qrImage) {
		QrImage = qrImage;
	}
	
}
