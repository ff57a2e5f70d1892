/*
 * Sends a BB2Mail over SMTP with JavaMail and tests whether an SMTP server accepts a login.
 * sendMail copies the mail's host, port, auth and TLS flags into the JVM-wide System properties
 * and opens a Session with an authenticator built from the mail's credentials. It then builds a
 * multipart MIME message, with the body first and one PDF part per non-empty attachment, and hands
 * it to send, which calls Transport.send up to three times. Because those properties are shared by
 * the whole JVM, values written by one call stay in place for later sessions.
 */
package bb.mail;

import bb.common.BB2AttachFile;
import bb.common.BB2MessagingException;
import bb.common.BIZReason;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.apache.log4j.Logger;

public class BB2MailSendor {
    private static Logger logger = Logger.getLogger(BB2MailSendor.class);
    private final static String SMTP_HOST_PROPERTY = "mail.smtp.host"; 
    private final static String SMTP_PORT_PROPERTY = "mail.smtp.port";
    private final static String SMTP_AUTH_PROPERTY = "mail.smtp.auth";
    private final static String SMTP_TLS_PROPERTY = "mail.smtp.starttls.enable";
    /**
     * A null mail makes sendMail return without doing anything.
     */
    private BB2Mail mail;
    public BB2MailSendor(BB2Mail mail){
        this.mail=mail;
    }
    //发送邮件
	public void sendMail()throws BB2MessagingException {
		if(mail==null) return;
		Properties prop=System.getProperties();
		prop.setProperty(SMTP_HOST_PROPERTY,mail.getHost());
		// A port of zero or below leaves whatever mail.smtp.port value an earlier call stored.
		if(mail.getPort()>0)
			prop.setProperty(SMTP_PORT_PROPERTY,mail.getPort()+"");
		// Both branches write the key, so an auth or TLS value left by an earlier call is always
		// overwritten here.
		if (mail.isRequireAuth()) {
			prop.setProperty(SMTP_AUTH_PROPERTY,"true");
		}else{
			prop.setProperty(SMTP_AUTH_PROPERTY,"false");
		}
        if (mail.isRequireTls()) {
              prop.setProperty(SMTP_TLS_PROPERTY,"true");
        }else{
              prop.setProperty(SMTP_TLS_PROPERTY,"false");
        }
		BB2MailAuthenticator auth = new BB2MailAuthenticator(mail.getUserName(),mail.getPassword());
		Session session = Session.getInstance(prop,auth);
		Message msg = new MimeMessage(session);
		try{
			// Reply-To and From are only set when sendFrom parsed: Reply-To gets sendFrom, while
			// From is the login user name parsed by Convertor.
			if(mail.getSendFrom()!=null){
				msg.setReplyTo(new InternetAddress[] {mail.getSendFrom()});
				msg.setFrom(Convertor.convert(mail.getUserName()));
			}
			// TO and CC headers are set only for non-empty arrays.
			if(mail.getSendTo()!=null&&mail.getSendTo().length>0){
				msg.setRecipients(Message.RecipientType.TO,mail.getSendTo());
			}
			if(mail.getCopyTo()!=null&&mail.getCopyTo().length>0){
				msg.setRecipients(Message.RecipientType.CC,mail.getCopyTo());
			}
			msg.setSubject(mail.getSubject());
            // The text is the first body part, typed by the mail's content type.
            BodyPart part = new MimeBodyPart();
            part.setContent(mail.getText(),mail.getContextType());
            MimeMultipart multParts = new MimeMultipart();
            multParts.addBodyPart(part);
            if(mail.getAttach()!=null&&mail.getAttach().size()>0){
                List list = mail.getAttach();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    BB2AttachFile element = (BB2AttachFile) it.next();
                    byte[] data=element.getFile();
                    if(data!=null&&data.length>0){
                        // Non-ASCII file names are put into RFC 2047 form (UTF-8, Base64) so they
                        // can appear in MIME headers; a null or blank name becomes "".
                        String filename = encodeMimeText(element.getFilename());
                        // Every attachment is labelled application/pdf, whatever its file name.
                        PdfByteArrayDataSource source = new PdfByteArrayDataSource(data,filename);
                        BodyPart part2 = new MimeBodyPart();
                        part2.setDataHandler(new DataHandler(source));
                        part2.setFileName(source.getName());
                        multParts.addBodyPart(part2);
                    }
                }
             }
            msg.setContent(multParts);
            msg.setSentDate(mail.getSendDate());
            // saveChanges fills in the derived headers before the message is handed to send.
            msg.saveChanges();
            send(msg);
		}catch(MessagingException ex){
		    // Any MessagingException raised while building or sending is converted into a
		    // BB2MessagingException carrying SEND_MAIL_ERROR.
		    throw new BB2MessagingException(BIZReason.SEND_MAIL_ERROR);
		}
	}
	/**
	 * Tries up to three times with no pause in between, logging each failure; for example fail,
	 * fail, success returns normally, while three failures throw SEND_MAIL_ERROR after the third.
	 */
	private void send(Message msg) throws BB2MessagingException{
        if (msg==null) return;
        for(int i=0;i<3;i++){
            try{
        	Transport.send(msg);
        	return;
            }catch(MessagingException e){
                logger.error("Send Mail Error", e);
                e.printStackTrace();
                if (i==2) throw new BB2MessagingException(BIZReason.SEND_MAIL_ERROR);
            }
        }
    }
	/**
	 * 验证 邮件连接
	 * @param host
	 * @param port
	 * @param isRequireAuth
	 * @param isRequireTls
	 * @param userName
	 * @param password
	 */
	public static boolean testSmtpConnect(String host, int port,
	                                      boolean isRequireAuth, boolean isRequireTls,
                                          String userName, String password)
	                                        throws BB2MessagingException {
		// Auth and TLS are only written when true, so a false flag here leaves whatever value an
		// earlier call stored in the shared properties.
		Properties prop = System.getProperties();
		prop.setProperty(SMTP_HOST_PROPERTY, host);
		if (port > 0)
			prop.setProperty(SMTP_PORT_PROPERTY, port + "");
		if (isRequireAuth) {
			prop.setProperty(SMTP_AUTH_PROPERTY, "true");
		}
        if (isRequireTls) {
            prop.setProperty(SMTP_TLS_PROPERTY, "true");
        }
		
		BB2MailAuthenticator auth = new BB2MailAuthenticator(userName, password);
		Session session = Session.getInstance(prop, auth);

		//验证邮箱的有效性
		try {
			// Returns true when connect completes and false on any exception; the login uses the
			// credentials passed to connect.
			Transport trans = session.getTransport("smtp");
			trans.connect(host, port, userName, password);
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}//验证结束
		return true;
	}
    /**
     * 处理非英文类的文字显示问题
     *
     * @param value
     * @return String
     */
    private static String encodeMimeText(String value) {
        // Null or blank input gives ""; if the UTF-8 encoding is rejected the raw value is
        // returned.
        if (value == null || "".equals(value.trim()))
            return "";
        try {
            return MimeUtility.encodeText(value, "UTF-8", "B");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
