/*
 * Stand-in for org.smslib.modem.ModemGateway of the SMS library that drives a GSM modem (a
 * device, not rebuilt): no modem is opened; each message that would be sent is logged and kept.
 */
package org.smslib.modem;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.smslib.OutboundMessage;

public abstract class ModemGateway
{
	private static Logger logger = Logger.getLogger(ModemGateway.class.getName());

	private String id;
	private String simPin = "";
	private List<OutboundMessage> sent = new ArrayList<OutboundMessage>();

	protected ModemGateway(String id)
	{
		this.id = id;
	}

	/**
	 * Only kept; SMSLib enters it when the modem starts.
	 */
	public void setSimPin(String simPin)
	{
		this.simPin = simPin;
	}

	public synchronized void send(OutboundMessage message)
	{
		logger.info(id + ": " + message);
		sent.add(message);
	}

	/**
	 * The messages this gateway would have sent, oldest first.
	 */
	public synchronized List<OutboundMessage> getSentMessages()
	{
		return new ArrayList<OutboundMessage>(sent);
	}
}
