/*
 * Holds the sender, receivers, subject, content and attachments of one bug notice as plain
 * properties.
 */
package bb.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A bug report mailed by MailUtil.sendBugNotice: sendTo holds the addresses separated by ";",
 * sendFrom is copied on the mail.
 */
public class BB2BugNotice implements Serializable {

	private String sendFrom = "";
	private String sendTo = "";
	private String subject = "";
	private String content = "";
	/**
	 * Starts null, not empty, so code reading getAttach must handle a notice whose attachments
	 * were never set.
	 */
	private ArrayList<BB2AttachFile> attach = null;

	public BB2BugNotice() {
	}

	public String getSendFrom() {
		return sendFrom;
	}

	public void setSendFrom(String sendFrom) {
		this.sendFrom = sendFrom;
	}

	public String getSendTo() {
		return sendTo;
	}

	public void setSendTo(String sendTo) {
		this.sendTo = sendTo;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<BB2AttachFile> getAttach() {
		return attach;
	}

	/**
	 * Keeps the given list itself, so later changes to that list show in the notice.
	 */
	public void setAttach(ArrayList<BB2AttachFile> attach) {
		this.attach = attach;
	}
}
