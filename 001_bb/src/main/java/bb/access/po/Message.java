/*
 * Holds one message: sender, receivers, subject, body text in context, send time, status, a
 * reference id and a removed marker. Every field is a string except id and sendDate, and every
 * string starts empty. Identity, hashing and text form use only the numeric id.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent message; PVFactory copies it to and from MessageVO.
 */
public class Message extends PO implements Serializable {

    private String status = "";
    private String receiver = "";
    /**
     * Stored beside receiver as a separate string; nothing here derives one from the other or
     * keeps the two in step.
     */
    private String allReceiver = "";
    private String subject = "";
    /**
     * The only date field; it is null until set, unlike the string fields.
     */
    private Date sendDate;
    private String sendFrom = "";
    private String context = "";
    private String sendUsername = "";
    /**
     * Null until assigned; while null, a message equals every other message whose id is also null,
     * and all of them hash to 629.
     */
    private Long id;
    private String receiverUserName = "";
    private String refId = "";
    /**
     * A string rather than a boolean, starting empty; this class does not check what values it
     * holds.
     */
    private String removed = "";

    public Message() {
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReceiver() {
        return this.receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getAllReceiver() {
        return this.allReceiver;
    }

    public void setAllReceiver(String allReceiver) {
        this.allReceiver = allReceiver;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Date getSendDate() {
        return this.sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public String getSendFrom() {
        return this.sendFrom;
    }

    public void setSendFrom(String sendFrom) {
        this.sendFrom = sendFrom;
    }

    public String getContext() {
        return this.context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getSendUsername() {
        return this.sendUsername;
    }

    public void setSendUsername(String sendUsername) {
        this.sendUsername = sendUsername;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReceiverUserName() {
        return this.receiverUserName;
    }

    public void setReceiverUserName(String receiverUserName) {
        this.receiverUserName = receiverUserName;
    }

    public String getRefId() {
        return this.refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getRemoved() {
        return this.removed;
    }

    public void setRemoved(String removed) {
        this.removed = removed;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * Ids are compared with Long.equals, so two separately boxed 5L values match; subject, status
     * and the other fields play no part.
     */
    public boolean equals(Object other) {
        if (!(other instanceof Message)) return false;
        Message castOther = (Message) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
