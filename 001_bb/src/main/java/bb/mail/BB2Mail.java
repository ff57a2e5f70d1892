/*
 * Holds one outgoing message together with the SMTP settings needed to send it, and BB2MailSendor
 * builds and sends the message from these values. The address setters pass their input through
 * Convertor, so blank or unparseable addresses become null or are dropped, while the other setters
 * store values as given. Defaults are an HTML body in gbk, port 25, no authentication, no TLS and
 * a send date fixed when the object is built.
 */
package bb.mail;

import bb.common.BB2AttachFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.mail.Address;
import javax.mail.internet.InternetAddress;

public class BB2Mail implements Serializable{
    public BB2Mail() {
        super();
    }
    /**
     * BB2MailSendor uses this as the Reply-To address and also checks it to decide whether
     * Reply-To and From are set at all; it is null when the string given was blank or did not
     * parse.
     */
    private InternetAddress sendFrom=null;//发送方
    private String subject="";//标题
    private String text="";//内容
    /**
     * Null when the list given was null or empty; otherwise holds one InternetAddress per entry
     * that parsed, so it can be shorter than the list, or even empty.
     */
    private Address[] sendTo=null;//接收方
    private Address[] copyTo=null;
    private Date sendDate=new Date();
    /**
     * Besides its use in logging in, the user name is parsed into the From address of the sent
     * message.
     */
    private String userName;
    private String password;
    public final static String TYPE_HTML="text/html;charset=gbk";
    public final static String TYPE_PLAIN="text/plain;charset=gbk";
    /**
     * Passed straight to the body part's setContent, so it must be a full MIME type with charset,
     * such as TYPE_HTML or TYPE_PLAIN.
     */
    private String contextType = TYPE_HTML;
    private String host;
    /**
     * BB2MailSendor only writes the port property when this is above zero.
     */
    private int port=25;
    private boolean requireAuth=false;
    private boolean requireTls = false;
    
    
    public void setSendFrom(String sendFrom) {
        this.sendFrom = Convertor.convert(sendFrom);
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Each element's toString() is parsed; null and empty elements are skipped.
     */
    public void setSendTo(List sendTo) {
        this.sendTo=Convertor.convert(sendTo);
       
    }
    public void setCopyTo(List copyTo) {
        this.copyTo=Convertor.convert(copyTo);
    }
    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setContextType(String contextType) {
        this.contextType = contextType;
    }
    public void setHost(String host) {
        this.host = host;
    }
    public void setPort(int port) {
        this.port = port;
    }
    public void setRequireAuth(boolean requireAuth) {
        this.requireAuth = requireAuth;
    }
    public boolean isRequireTls() {
        return requireTls;
    }
    

    public void setRequireTls(boolean requireTls) {
        this.requireTls = requireTls;
    }
    public InternetAddress getSendFrom() {
        return sendFrom;
    }
    public String getSubject() {
        return subject;
    }
    public String getText() {
        return text;
    }
    public Address[] getSendTo() {
        return sendTo;
    }
    public Address[] getCopyTo() {
        return copyTo;
    }
    public Date getSendDate() {
        return sendDate;
    }
    public String getUserName() {
        return userName;
    }
    public String getPassword() {
        return password;
    }
    public String getContextType() {
        return contextType;
    }
    public String getHost() {
        return host;
    }
    public int getPort() {
        return port;
    }
    public boolean isRequireAuth() {
        return requireAuth;
    }
	public ArrayList<BB2AttachFile> getAttach() {
		return attach;
	}
	public void setAttach(ArrayList<BB2AttachFile> attach) {
		this.attach = attach;
	}
	/**
	 * Null or empty means no attachment parts; entries whose byte content is null or empty are
	 * skipped when sending.
	 */
	private ArrayList<BB2AttachFile> attach=null;//附件
}
