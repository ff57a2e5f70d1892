/*
 * Contract for an SMS backend: it lets SMSHander start, stop, send and queue messages without
 * knowing the transport, and getService exposes the underlying smslib Service.
 */
package bb.sms;

import java.util.List;

import org.smslib.Service;

public interface SMSService {
	public void startService() throws SMSException;

	public void stopService() throws SMSException;

	public void sendMessage(SMSMessage message) throws SMSException;

	public void sendMessages(List<SMSMessage> messages) throws SMSException;

	public void queueMessage(SMSMessage message) throws SMSException;

	public void queueMessages(List<SMSMessage> messages) throws SMSException;

	public Service getService();
}
