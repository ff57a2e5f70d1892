/*
 * Stand-in for org.smslib.Message of the SMS library that drives a GSM modem (a device, not
 * rebuilt): only the members the server's bb.sms calls.
 */
package org.smslib;

import java.util.Date;

public abstract class Message
{
	public enum MessageEncodings
	{
		ENC7BIT, ENC8BIT, ENCUCS2
	}

	private String text;
	private Date date = new Date();
	private MessageEncodings encoding = MessageEncodings.ENC7BIT;

	protected Message(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}

	public Date getDate()
	{
		return date;
	}

	public void setDate(Date date)
	{
		this.date = date;
	}

	public MessageEncodings getEncoding()
	{
		return encoding;
	}

	public void setEncoding(MessageEncodings encoding)
	{
		this.encoding = encoding;
	}
}
