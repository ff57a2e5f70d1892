/*
 * Stand-in for org.smslib.OutboundMessage of the SMS library that drives a GSM modem (a device,
 * not rebuilt): a message to one recipient.
 */
package org.smslib;

public class OutboundMessage extends Message
{
	private String recipient;
	private String from = "";

	public OutboundMessage(String recipient, String text)
	{
		super(text);
		this.recipient = recipient;
	}

	public String getRecipient()
	{
		return recipient;
	}

	public String getFrom()
	{
		return from;
	}

	public void setFrom(String from)
	{
		this.from = from;
	}

	public String toString()
	{
		return "SMS " + getDate() + " from " + from + " to " + recipient + " (" + getEncoding() + "): " + getText();
	}
}
