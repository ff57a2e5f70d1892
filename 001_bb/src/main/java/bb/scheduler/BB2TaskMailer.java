/*
 * Sends task notice mails for a system inside a container-managed transaction, with one cached
 * mailer per system string.
 */
package bb.scheduler;

import bb.common.BB2Notice;
import bb.common2.BB2Account;
import bb.mail.BB2Mail;
import bb.mail.BB2MailSendor;
import bb.mail.MailUtil;

import java.util.HashMap;

import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

/**
 * Mailer sending task notices within a user transaction
 */
public class BB2TaskMailer {
	
	/**
	 * Keyed by the system string as passed, while the instance lower-cases it, so "Abc" and "abc"
	 * get separate mailers for the same account.
	 */
	private static HashMap<String, BB2TaskMailer> mailers = new HashMap<String, BB2TaskMailer>(); 
	
	private String system = "";
	private BB2TaskMailer(String system){
		this.system = system.trim().toLowerCase();
	}
	
	public BB2Account getAccount(){
		return BB2Account.getInstance(this.system);
	}
	
	public static BB2TaskMailer getMailer(String system){
		if (!mailers.containsKey(system))
				mailers.put(system, new BB2TaskMailer(system));
			return mailers.get(system);
	}
	
	/**
	 * Marks the notice as needing no reply, builds and sends the mail, then commits. On any
	 * failure it rolls back if a transaction was obtained and rethrows the original exception.
	 */
	public void send(BB2Notice notice) throws Exception{
		UserTransaction tx = null;
		try{
			InitialContext context = new InitialContext();
			tx = (UserTransaction)context.lookup("UserTransaction");
			tx.begin();
			notice.setNeedReply(false);
			BB2Mail mail = MailUtil.initMailFor(notice, getAccount());
			mail.setText(notice.getNoticeText());
			mail.setSubject(notice.getSubject());
			BB2MailSendor sendor = new BB2MailSendor(mail);
			sendor.sendMail();
			tx.commit();
		}catch(Exception e){
			e.printStackTrace();
			try{
				if (tx != null) tx.rollback();
			}catch(Exception ex){
				ex.printStackTrace();
			}
			throw e;
		}
	}
}
