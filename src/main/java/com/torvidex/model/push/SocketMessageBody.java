package com.torvidex.model.push;

/**
 * Socket 推送的一条消息: 消息编号、类型、标题、内容和标记, 未读消息存放在本地 SocketMsgData 表中.
 */
public class SocketMessageBody {
	/**
	 * 消息编号
	 */
	private int sendMessageID;
	/**
	 * 消息类型
	 */
	private int msgType;
	/**
	 * 消息标题
	 */
	private String msgTitle;
	/**
	 * 消息内容
	 */
	private String msgContent;
	/**
	 * 消息标记
	 */
	private String msgTag;

	public int getSendMessageID() {
		return sendMessageID;
	}

	public void setSendMessageID(int sendMessageID) {
		this.sendMessageID = sendMessageID;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getMsgTag() {
		return msgTag;
	}

	public void setMsgTag(String msgTag) {
		this.msgTag = msgTag;
	}
}
