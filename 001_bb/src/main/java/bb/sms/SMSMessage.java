/*
 * Serializable holder for one text message: the recipient's number, the text, the sender's name
 * and number, and the send time. The two-argument constructor leaves both sender fields empty and
 * stamps the current time. The setters accept any value, and ModemSMSService copies the fields as
 * they are.
 */
package bb.sms;

import java.io.Serializable;
import java.util.Date;

public class SMSMessage implements Serializable {

	/**
	 * Both constructors end in the five-argument one, which assigns every field, so these initial
	 * values are always overwritten.
	 */
	private String recipient = ""; // 接收人电话号码
	private String text = "";// 字符串正文

	private String sendor = "";// 发送方名称
	private String sendorTelephone = "";// 发送方电话号码
	private Date messageDate = new Date();// 定义发送日期及时间

	public SMSMessage(String recipient, String text, String sendor, String sendorTelephone, Date messageDate) {
		this.recipient = recipient;
		this.text = text;
		this.sendor = sendor;
		this.sendorTelephone = sendorTelephone;
		this.messageDate = messageDate;
	}

	public SMSMessage(String recipient, String text) {
		this(recipient, text, "", "", new Date());
	}

	public Date getMessageDate() {
		return messageDate;
	}

	public void setMessageDate(Date messageDate) {
		this.messageDate = messageDate;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public String getSendor() {
		return sendor;
	}

	public void setSendor(String sendor) {
		this.sendor = sendor;
	}

	public String getSendorTelephone() {
		return sendorTelephone;
	}

	public void setSendorTelephone(String sendorTelephone) {
		this.sendorTelephone = sendorTelephone;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
