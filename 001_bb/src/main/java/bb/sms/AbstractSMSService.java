/*
 * Each sender wraps one SMSLib Service. A gateway is added through the protected setGateWay, and
 * startService and stopService drive the library's lifecycle. Each SMSMessage is converted to an
 * OutboundMessage before it is sent directly or queued. Library exceptions from start, stop and
 * send are rewrapped as SMSException.
 */
package bb.sms;

import java.util.List;

import org.smslib.OutboundMessage;
import org.smslib.Service;
import org.smslib.modem.ModemGateway;

/**
 * Holds the settings and the library service of one SMS sender and hands messages to the service
 * through the gateway that a subclass attaches.
 */
public abstract class AbstractSMSService implements SMSService {
	private SMSServiceAgent agent = null;
	private Service service = new Service();

	public AbstractSMSService(SMSServiceAgent agent) {
		this.agent = agent;
	}

	public SMSServiceAgent getAgent() {
		return agent;
	}

	public Service getService() {
		return service;
	}

	protected void setGateWay(ModemGateway gate) {
		service.addGateway(gate);
	}

	public void startService() throws SMSException {
		try {
			service.startService();
		} catch (Exception e) {
			throw new SMSException(e);
		}
	}

	public void stopService() throws SMSException {
		try {
			service.stopService();
		} catch (Exception e) {
			throw new SMSException(e);
		}
	}

	public void sendMessage(SMSMessage message) throws SMSException {
		try {
			getService().sendMessage(toOutbound(message));
		} catch (Exception e) {
			throw new SMSException(e);
		}
	}

	public void sendMessages(List<SMSMessage> messages) throws SMSException {
		// Messages go one at a time, and the first failure ends the loop, so earlier messages are
		// sent and later ones are not.
		for (SMSMessage m : messages) {
			sendMessage(m);
		}
	}

	public void queueMessage(SMSMessage message) throws SMSException {
		getService().queueMessage(toOutbound(message));
	}

	public void queueMessages(List<SMSMessage> messages) throws SMSException {
		for (SMSMessage m : messages) {
			queueMessage(m);
		}
	}

	private OutboundMessage toOutbound(SMSMessage message) {
		// Recipient and text go to the constructor, while the date and sender are set on the
		// message afterwards.
		OutboundMessage m = new OutboundMessage(message.getRecipient(), message.getText());
		m.setDate(message.getMessageDate());
		m.setFrom(message.getSendor());
		return m;
	}
}
