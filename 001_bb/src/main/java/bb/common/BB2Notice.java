/*
 * Holds the data for one outgoing notice: who sends it, recipient and copy lists, subject and body
 * text, reference numbers, a reply flag and attached files. Every field is reached through a plain
 * getter and setter that store and return the same references, so callers and this object share
 * the arrays and the list.
 */
package bb.common;

import java.io.Serializable;
import java.util.ArrayList;

public class BB2Notice implements Serializable {
    private String sendFrom = "";
    /**
     * Both recipient arrays start null rather than empty, so readers must check before iterating.
     */
    private String[] sentTo = null;
    private String[] copyTo = null;

    private String noticeText = "";

    private String hostName = "";

    private String orderNumber = "";

    /**
     * Unlike the other strings, this one starts null until set.
     */
    private String messageNumber;

    /**
     * Empty by default; nothing here generates or checks the code.
     */
    private String validateCode = "";

    private String subject = "";

    /**
     * Stays false unless setNeedReply(true) is called.
     */
    private boolean needReply = false;

    /**
     * Attachments also start null until setAttach is called.
     */
    private ArrayList<BB2AttachFile> attach = null;

    public void setSentTo(String[] sentTo) {
        this.sentTo = sentTo;
    }

    public void setCopyTo(String[] copyTo) {
        this.copyTo = copyTo;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public String[] getSentTo() {
        return sentTo;
    }

    public String[] getCopyTo() {
        return copyTo;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public boolean isNeedReply() {
        return needReply;
    }

    public void setNeedReply(boolean needReply) {
        this.needReply = needReply;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getMessageNumber() {
        return messageNumber;
    }

    public void setMessageNumber(String messageNumber) {
        this.messageNumber = messageNumber;
    }


    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public ArrayList<BB2AttachFile> getAttach() {
        return attach;
    }

    public void setAttach(ArrayList<BB2AttachFile> attach) {
        this.attach = attach;
    }

    public String getSendFrom() {
        return sendFrom;
    }

    public void setSendFrom(String sendFrom) {
        this.sendFrom = sendFrom;
    }

}
