/*
 * Carries a message's subject, text, receivers and reference id as a Serializable bean, with no
 * checks and no parsing.
 */
package bb.common;

import java.io.Serializable;

/**
 * A message to send to users: receivers holds "name<userName>" entries separated by ";".
 */
public class MessageAgent implements Serializable {

	private String subject = "";
	private String context = "";
	/**
	 * Stored as one string exactly as given. Nothing here splits or checks it.
	 */
	private String receivers = "";
	/**
	 * Starts empty, and nothing here ties it to any other field.
	 */
	private String refId = "";

	public MessageAgent() {
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getReceivers() {
		return receivers;
	}

	public void setReceivers(String receivers) {
		this.receivers = receivers;
	}

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}
}
