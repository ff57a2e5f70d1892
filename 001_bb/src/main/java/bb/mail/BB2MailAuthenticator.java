/*
 * Supplies a fixed user name and password, built once in the constructor, whenever the mail
 * session asks for SMTP authentication.
 */
package bb.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public final class BB2MailAuthenticator extends Authenticator {
    private PasswordAuthentication pauth = null;
    public BB2MailAuthenticator(String userName, String password) {
        pauth = new PasswordAuthentication(userName,password);
    }
    protected PasswordAuthentication getPasswordAuthentication() {
        return pauth;
    }
}
