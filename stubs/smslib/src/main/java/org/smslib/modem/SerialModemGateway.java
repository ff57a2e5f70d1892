/*
 * Stand-in for org.smslib.modem.SerialModemGateway of the SMS library: a GSM modem on a serial
 * port (a device, not rebuilt); the port settings are kept, no port is opened.
 */
package org.smslib.modem;

public class SerialModemGateway extends ModemGateway
{
	private String comPort;
	private int baudRate;
	private String manufacturer;
	private String model;

	public SerialModemGateway(String id, String comPort, int baudRate, String manufacturer, String model)
	{
		super(id);
		this.comPort = comPort;
		this.baudRate = baudRate;
		this.manufacturer = manufacturer;
		this.model = model;
	}
}
