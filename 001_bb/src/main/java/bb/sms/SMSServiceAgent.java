/*
 * A serializable holder of one SMS service's settings, read and written only through its getters
 * and setters. A new agent is a modem agent at 9600 baud, with every string setting empty.
 */
package bb.sms;

import java.io.Serializable;

/**
 * The settings of one SMS service: its type and, for a modem, the serial port and SIM.
 */
public class SMSServiceAgent implements Serializable {
	/**
	 * These are the known values of type, but setType does not check against them, so any string
	 * can be stored.
	 */
	public static final String BULK_TYPE = "BULK";
	public static final String HTTP_TYPE = "HTTP";
	public static final String MODEM_TYPE = "MODEM";

	private String type = MODEM_TYPE;
	private String comId = "";
	private String comPort = "";
	private int baudRate = 9600;
	private String manufacturer = "";
	private String model = "";
	/**
	 * The PIN is held as given and getSimPin returns it unchanged.
	 */
	private String simPin = "";

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getComId() {
		return comId;
	}

	public void setComId(String comId) {
		this.comId = comId;
	}

	public String getComPort() {
		return comPort;
	}

	public void setComPort(String comPort) {
		this.comPort = comPort;
	}

	public int getBaudRate() {
		return baudRate;
	}

	public void setBaudRate(int baudRate) {
		this.baudRate = baudRate;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getSimPin() {
		return simPin;
	}

	public void setSimPin(String simPin) {
		this.simPin = simPin;
	}
}
