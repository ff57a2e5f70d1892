/*
 * Stand-in for org.smslib.Service of the SMS library that drives a GSM modem (a device, not
 * rebuilt): hands messages to its gateways once started; messages queued before the start wait
 * for it.
 */
package org.smslib;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.smslib.modem.ModemGateway;

public class Service
{
	private List<ModemGateway> gateways = new ArrayList<ModemGateway>();
	private List<OutboundMessage> queue = new ArrayList<OutboundMessage>();
	private boolean started = false;

	public synchronized void addGateway(ModemGateway gateway)
	{
		gateways.add(gateway);
	}

	public synchronized void startService() throws IOException
	{
		if (gateways.isEmpty())
		{
			throw new IOException("no gateway to start");
		}
		started = true;
		for (OutboundMessage m : queue)
		{
			gateways.get(0).send(m);
		}
		queue.clear();
	}

	public synchronized void stopService()
	{
		started = false;
	}

	public synchronized boolean sendMessage(OutboundMessage message) throws IOException
	{
		if (!started)
		{
			throw new IOException("the SMS service is not started");
		}
		gateways.get(0).send(message);
		return true;
	}

	public synchronized boolean queueMessage(OutboundMessage message)
	{
		if (started)
		{
			gateways.get(0).send(message);
		}
		else
		{
			queue.add(message);
		}
		return true;
	}
}
