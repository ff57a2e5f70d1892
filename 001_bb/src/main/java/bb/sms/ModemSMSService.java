/*
 * Turns the project's SMSMessage into an smslib OutboundMessage and hands it to the inherited
 * smslib service. The service's gateway is a serial modem whose settings come from the agent.
 * startService builds that gateway and registers it before starting the service. Send, start and
 * stop rethrow any failure as SMSException.
 */
package bb.sms;

import java.util.List;

import org.smslib.Message;
import org.smslib.OutboundMessage;
import org.smslib.modem.ModemGateway;
import org.smslib.modem.SerialModemGateway;

public class ModemSMSService extends AbstractSMSService {

	public ModemSMSService(SMSServiceAgent serviceAgent) {
		super(serviceAgent);
	}

	/**
	 * Copies the recipient, text, date and sender name onto the outbound message, and sets UCS2
	 * encoding so that text outside plain ASCII, such as Chinese, can be carried.
	 */
	public void queueMessage(SMSMessage message) throws SMSException {
		OutboundMessage m = new OutboundMessage(message.getRecipient(), message.getText());
		m.setDate(message.getMessageDate());
		m.setFrom(message.getSendor());
		m.setEncoding(Message.MessageEncodings.ENCUCS2);
		getService().queueMessage(m);
	}

	/**
	 * Queues the messages one at a time in list order; an exception on one message ends the loop,
	 * so the earlier ones stay queued and the later ones are never queued.
	 */
	public void queueMessages(List<SMSMessage> messages) throws SMSException {
		for (SMSMessage m : messages) {
			queueMessage(m);
		}
	}

	/**
	 * Uses the same field mapping as queueMessage, but any exception, checked or unchecked, is
	 * wrapped in SMSException.
	 */
	public void sendMessage(SMSMessage message) throws SMSException {
		try {
			OutboundMessage m = new OutboundMessage(message.getRecipient(), message.getText());
			m.setDate(message.getMessageDate());
			m.setFrom(message.getSendor());
			m.setEncoding(Message.MessageEncodings.ENCUCS2);
			getService().sendMessage(m);
		} catch (Exception e) {
			throw new SMSException(e);
		}
	}

	/**
	 * Stops at the first message that fails; the messages before it have already been handed to
	 * sendMessage.
	 */
	public void sendMessages(List<SMSMessage> messages) throws SMSException {
		for (SMSMessage m : messages) {
			sendMessage(m);
		}
	}

	public void stopService() throws SMSException {
		try {
			getService().stopService();
		} catch (Exception e) {
			throw new SMSException(e);
		}
	}

	public void startService() throws SMSException {
		try {
			// The com id, port, baud rate, manufacturer, model and SIM PIN all come from the
			// agent, and the gateway is registered through setGateWay before the service is
			// started.
			ModemGateway gate = new SerialModemGateway(getAgent().getComId(), getAgent().getComPort(), getAgent().getBaudRate(), getAgent().getManufacturer(), getAgent().getModel());
			gate.setSimPin(getAgent().getSimPin());
			setGateWay(gate);
			getService().startService();
		} catch (Exception e) {
			throw new SMSException(e);
		}
	}
}
