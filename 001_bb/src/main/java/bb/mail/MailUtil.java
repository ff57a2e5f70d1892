/*
 * Builds and sends the application's outgoing HTML emails: RFQ, PO, quote, AR, customer service,
 * customer RFQ and bug-report notices. Each send method first calls an initMailFor overload, which
 * fills a BB2Mail with the company SMTP settings, a resolved sender, recipients, copies and
 * attachments. The send method then sets the subject and body and passes the mail to
 * BB2MailSendor. Bodies are either the notice text as given, or HTML from a mailText overload that
 * adds a detail-page link built from the notice's host name, message number and validation code.
 * The overloads that take a password and isSystemEmailAccount can authenticate with the sender's
 * own mailbox instead of the company account.
 */
package bb.mail;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RfqDao;
import bb.access.dao.SGCartDao;
import bb.access.dao.SgClientProgramDao;
import bb.access.dao.UserDao;
import bb.access.dao.VgDao;
import bb.access.po.SGCustRequestForQuote;
import bb.access.po.SGCustRequestForQuoteItem;
import bb.common.BB2BugNotice;
import bb.common.BB2MessagingException;
import bb.common.BB2Notice;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PurchaseOrderVO;
import bb.common.Reason;
import bb.common.RequestForQuoteVO;
import bb.common.SGCompanyPK;
import bb.common.SGCompanyVO;
import bb.common.SmtpServerVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Every member is static except sendClientProgramCRFQNotice, which needs an instance; the logger
 * is the only static state.
 */
public final class MailUtil {
	private static Logger logger = Logger.getLogger(MailUtil.class);

	/**
	 * The RFQ and PO prefixes start the HTML body built by mailText, not the mail subject, which
	 * those notices take from notice.getSubject(); the quote, customer service, customer RFQ and
	 * bug prefixes do start the subject, followed by the order number or the bug notice's subject.
	 */
	private static final String RFQ_NOTICE_SUBJECT = "Please quote our RFQ:";
	private static final String PO_NOTICE_SUBJECT = "Please acknowledge our PO:";
	private static final String QUOTE_NOTICE_SUBJECT = "Please review our Quote:";
	private static final String AR_NOTICE_SUBJECT = "Read AR Statement for ";
	private static final String AP_NOTICE_SUBJECT = "Please review our AP:";
	private static final String SO_NOTICE_SUBJECT = "Please review our SO:";
	private static final String ECN_NOTICE_SUBJECT = "Please review the ECN:";
	private static final String CUSTOMER_QUOTE_NOTICE_SUBJECT = "CustomerRFQ # ";
	private static final String CUSTOMER_SERVICE_REQUIEST = "CUSTOMER_SERVICE_REQUIEST:";
	static private final String BUG_REPORT = "Bug Report : ";
	/**
	 * Default trailer used by the four-argument mailText; the RFQ and PO trailers begin with a
	 * period because they follow the subject and revision text directly.
	 */
	static private final String NOTICE_TEXT = "(If you cannot access the link, please setup your default browser)";
	static private final String RFQ_NOTICE_TEXT = ".(A copy of the RFQ is attached)";
	static private final String PO_NOTICE_TEXT = ".(A copy of the PO is attached)";

	/**
	 * The body comes from the account-aware mailText, which loads the RFQ by order number to add
	 * its change-order revision and the company name, and adds the login link only when the vendor
	 * has registered users; the finished body is logged at info level.
	 */
	public static void sendRFQNotice(BB2Notice notice, BB2Account account)
			throws BB2MessagingException {

		BB2Mail mail = initMailFor(notice, account);
		if (mail == null) {
			return;
		}

		mail.setSubject(notice.getSubject());

		mail.setText(mailText(notice, account, "bb2/see_rfq_detail.do",
				RFQ_NOTICE_SUBJECT + notice.getOrderNumber(), RFQ_NOTICE_TEXT,
				getLegalName(account)));
		logger.info("###MailUtil: mail.text " + mail.getText());

		BB2MailSendor sendor = new BB2MailSendor(mail);
		sendor.sendMail();
	}

	/**
	 * Same as the two-argument form, but when isSystemEmailAccount is false the SMTP login becomes
	 * the notice's sendFrom address with the given password, and authentication is forced on.
	 */
	public static void sendRFQNotice(BB2Notice notice, BB2Account account,
			String password, boolean isSystemEmailAccount)
			throws BB2MessagingException {

		BB2Mail mail = initMailFor(notice, account, password,
				isSystemEmailAccount);
		if (mail == null) {
			return;
		}

		mail.setSubject(notice.getSubject());

		mail.setText(mailText(notice, account, "bb2/see_rfq_detail.do",
				RFQ_NOTICE_SUBJECT + notice.getOrderNumber(), RFQ_NOTICE_TEXT,
				getLegalName(account)));
		logger.info("###MailUtil: mail.text " + mail.getText());

		BB2MailSendor sendor = new BB2MailSendor(mail);
		sendor.sendMail();
	}

	/**
	 * Sends the notice text exactly as supplied, with no link, under the customer-service prefix
	 * plus the order number.
	 */
	public static void sendCSRNotice(BB2Notice notice, BB2Account account)
			throws BB2MessagingException {

		BB2Mail mail = initMailFor(notice, account);
		if (mail == null) {
			return;
		}

		mail.setSubject(CUSTOMER_SERVICE_REQUIEST + notice.getOrderNumber());

		mail.setText(notice.getNoticeText());

		BB2MailSendor sendor = new BB2MailSendor(mail);
		sendor.sendMail();
	}

	/**
	 * mailText takes the PO branch only for order numbers starting with "P" or "MP"; a number
	 * starting any other way is looked up as an RFQ.
	 */
	public static void sendPONotice(BB2Notice notice, BB2Account account)
			throws BB2MessagingException {

		BB2Mail mail = initMailFor(notice, account);
		if (mail == null) {
			return;
		}

		mail.setSubject(notice.getSubject());

		mail.setText(mailText(notice, account, "bb2/see_po_detail.do",
				PO_NOTICE_SUBJECT + notice.getOrderNumber(), PO_NOTICE_TEXT,
				getLegalName(account)));

		BB2MailSendor sendor = new BB2MailSendor(mail);
		sendor.sendMail();
	}

	public static void sendPONotice(BB2Notice notice, BB2Account account,
			String password, boolean isSystemEmailAccount)
			throws BB2MessagingException {

		BB2Mail mail = initMailFor(notice, account, password,
				isSystemEmailAccount);
		if (mail == null) {
			return;
		}

		mail.setSubject(notice.getSubject());

		mail.setText(mailText(notice, account, "bb2/see_po_detail.do",
				PO_NOTICE_SUBJECT + notice.getOrderNumber(), PO_NOTICE_TEXT,
				getLegalName(account)));

		BB2MailSendor sendor = new BB2MailSendor(mail);
		sendor.sendMail();
	}

	/**
	 * Generic notice: subject and body are taken unchanged from the notice, so the caller supplies
	 * any HTML.
	 */
	public static void sendNotice(BB2Notice notice, BB2Account account)
			throws BB2MessagingException {

		BB2Mail mail = initMailFor(notice, account);
		if (mail == null) {
			return;
		}

		mail.setSubject(notice.getSubject());

		mail.setText(notice.getNoticeText());

		BB2MailSendor sendor = new BB2MailSendor(mail);
		sendor.sendMail();
	}

	/**
	 * Password-aware variant of sendNotice; the sender and credential rules are those of the
	 * four-argument initMailFor.
	 */
	public static void sendNotice(BB2Notice notice, BB2Account account,
			String passwd, boolean isSystemEmailAccount)
			throws BB2MessagingException {

		BB2Mail mail = initMailFor(notice, account, passwd,
				isSystemEmailAccount);
		if (mail == null) {
			return;
		}

		mail.setSubject(notice.getSubject());

		mail.setText(notice.getNoticeText());

		BB2MailSendor sendor = new BB2MailSendor(mail);
		sendor.sendMail();
	}

	/**
	 * Only the subject is built here, from the quote prefix and order number; the body is the raw
	 * notice text.
	 */
	public static void sendQUOTENotice(BB2Notice notice, BB2Account account)
			throws BB2MessagingException {

		BB2Mail mail = initMailFor(notice, account);
		if (mail == null) {
			return;
		}
		mail.setSubject(QUOTE_NOTICE_SUBJECT + notice.getOrderNumber());

		mail.setText(notice.getNoticeText());

		BB2MailSendor sendor = new BB2MailSendor(mail);
		sendor.sendMail();
	}

	/**
	 * Same mail as sendNotice; kept as a separate entry point for AR statements.
	 */
	public static void sendARStatement(BB2Notice notice, BB2Account account)
			throws BB2MessagingException {

		BB2Mail mail = initMailFor(notice, account);
		if (mail == null) {
			return;
		}

		mail.setSubject(notice.getSubject());

		mail.setText(notice.getNoticeText());

		BB2MailSendor sendor = new BB2MailSendor(mail);
		sendor.sendMail();
	}

	public static void sendARStatement(BB2Notice notice, BB2Account account,
			String password, boolean isSystemEmailAccount)
			throws BB2MessagingException {

		BB2Mail mail = initMailFor(notice, account, password,
				isSystemEmailAccount);
		if (mail == null) {
			return;
		}

		mail.setSubject(notice.getSubject());

		mail.setText(notice.getNoticeText());

		BB2MailSendor sendor = new BB2MailSendor(mail);
		sendor.sendMail();
	}

	/**
	 * After initMailFor, this method replaces the resolved sender with the notice's own sendFrom
	 * value and sets the recipients again from getSentTo.
	 */
	public static void sendCRfqNotice(BB2Notice notice, BB2Account account)
			throws BB2MessagingException {

		BB2Mail mail = initMailFor(notice, account);
		if (mail == null) {
			return;
		}
		try {
			SGCartDao sgDao = new SGCartDao(account);
			// The company record is keyed by the fixed value "1" and the notice's validation code.
			SGCompanyVO sgVo = sgDao.getSGCompany(new SGCompanyPK("1", notice
					.getValidateCode()));
			String salesemail = "";
			if (sgVo != null) {
				salesemail = sgVo.getInternalSalesMailto();
			}
			if (salesemail == null || salesemail.trim().equals("")) {
				salesemail = "sales@company.example";
			}
			mail.setSubject(CUSTOMER_QUOTE_NOTICE_SUBJECT
					+ notice.getOrderNumber());
			mail.setText(notice.getNoticeText());
			mail.setSendFrom(notice.getSendFrom());
			mail.setSendTo(Arrays.asList(notice.getSentTo()));
			BB2MailSendor sendor = new BB2MailSendor(mail);
			sendor.sendMail();
		} catch (DBAccessException e) {
			// Database failures from the lookup reach the caller as BB2MessagingException.
			throw new BB2MessagingException(e);
		}

	}

	/**
	 * Loads the customer RFQ, marks it COMMITTED and saves it, then builds an HTML summary with
	 * one table row per item and mails it to the configured receiver list, copying the requester.
	 * It returns false only when initMailFor yields null, and true once the mail has been handed
	 * to the sender.
	 */
	public boolean sendClientProgramCRFQNotice(String crfqNumber,
			String comments, BB2Account bb2Account)
			throws BB2MessagingException {

		try {

			CompanySettingsDao coDao = new CompanySettingsDao(bb2Account);

			SgClientProgramDao dao = new SgClientProgramDao(bb2Account);

			SGCustRequestForQuote po = dao
					.getSGCustRequestForQuotePO(crfqNumber);
			// Stored comments are overwritten only by a non-blank value, and the value is trimmed
			// first: "  rush  " stores "rush", while null or "   " keeps the existing comment.
			if (!(comments == null || comments.trim().equalsIgnoreCase(""))) {
				po.setComments(comments.trim());
			}
			// The status is saved before the receiver address is checked, so a missing receiver
			// throws after the RFQ is already committed.
			po.setStatus("COMMITTED");
			dao.updateSGCustRequestForQuote(po);
			CompanyVO co = coDao.getCompanySettings();
			if (co == null || co.getCustomerRFQReceiverEmail() == null
					|| "".equals(co.getCustomerRFQReceiverEmail().trim())) {
				throw new BB2MessagingException(Reason
						.getInstance("The email for receiving Cust RFQ isn't set"));
			}
			String email = co.getCustomerRFQReceiverEmail();
			BB2Notice notic = new BB2Notice();

			System.out.println("email:" + email);
			// The receiver setting is a semicolon-separated list: "a@x;b@y" produces two To
			// recipients.
			String[] emails = email.split(";");
			System.out.println("emials:" + emails[0]);
			notic.setSentTo(email.split(";"));
			// The requester is copied so the customer also receives the summary.
			notic.setCopyTo(new String[] { po.getUserEmail() });
			notic.setOrderNumber(crfqNumber);

			// Each record value passes through escapeHtml before being placed in the markup, so a
			// null field appears as the text "null" and not as an empty cell.
			String text = "<p style=\"font-family:tahoma, verdana;font-size:12;\"> "
					+ "2BizBox Client Program Send this E-mail, Please do not reply! "
					+ " Send Date:" + new Date() + "</p><br>"
					+ "<h1 style=\"border-collapse:collapse;font-family:tahoma, verdana;font-size:20;\">"
					+ "Customer Request For Quote "
					+ "</h1><hr>"
					+

					"<table width=100% border=\"1px\"   style=\"border-collapse:collapse;font-family:tahoma, verdana;font-size:12;\"  bordercolor=\"#6593CF\" >"
					+ "<tr>"
					+ "<th align=right>"
					+ "CRFQ#:"
					+ "</th>"
					+ "<th align=left>"
					+ escapeHtml(po.getCrfqNumber())
					+ "</th>\t"
					+ "<th align=right>"
					+ "Customer ID:"
					+ "</th>\t"
					+ "<th align=left>"
					+ escapeHtml(po.getCustID())
					+ "</th>\t"
					+ "</tr>"
					+ "<tr align=left>"
					+ "<th align=right>"
					+ "\tRFQ Date:"
					+ "</th>"
					+ "<th align=left>"
					+ escapeHtml(po.getCrfqDate())
					+ "</th>"
					+ "<th align=right>"
					+ "\tCustomer Name:"
					+ "</th>"
					+ "<th align=left>"
					+ escapeHtml(po.getContactName())
					+ "</th>\t"
					+ "</tr>"
					+ "<tr align=left>" + "\t<th align=right>"
					+ "\tRequestor:" + "</th>" + "<th align=left>"
					+ escapeHtml(po.getLastUserName()) + "</th>" + "<th align=right>"
					+ "\tPhone:" + "</th>\t\t" + "<th align=left>"
					+ escapeHtml(po.getPhone()) + "</th>\t" + "</tr>" + "<tr align=left>"
					+ "<th align=right>" + "\tCurrency:" + "</th>"
					+ "<th align=left>" + escapeHtml(po.getCurrency()) + "</th>"
					+ "<th align=right>" + "\tMobile:" + "</th>\t"
					+ "<th align=left>" + escapeHtml(po.getMobile()) + "</th>\t\t"
					+ "</tr>" + "<tr align=left>" + "\t<th align=right>"
					+ "\t\tStatus:" + "\t</th>" + "\t<th align=left>"
					+ escapeHtml(po.getStatus()) + "</th>" + "<th align=right>"
					+ "\tFax:" + "</th>\t" + "<th align=left>" + escapeHtml(po.getFax())
					+ "</th>" + "</tr>" + "<tr align=left>" + "\t<th>" + "</th>"
					+ "<th> " + "</th> " + "<th align=right> " + "\tE-Mail: "
					+ "</th>\t\t " + "<th> " + escapeHtml(po.getUserEmail())
					+ "</th></tr></table><hr>"
					+

					"<table width=100% border=\"1px\"   style=\"border-collapse:collapse;font-family:tahoma, verdana;font-size:12;\"  bordercolor=\"#6593CF\">"
					+ "<caption align=left>CRFQ Detail</caption> " + " <tr> "
					+ " <th width=\"7%\"> " + " Item " + " </th> "
					+ " <th width=\"10%\"> " + " Part # " + " </th> "
					+ " <th width=\"5%\"> " + " Part Type " + " </th> "
					+ " <th width=\"5%\"> " + " Rev " + " </th> "
					+ " <th width=\"8%\"> " + " Quantity " + " </th> "
					+ " <th width=\"13%\"> " + " Date Required" + " </th> "
					+ " <th width=\"44%\"> " + " Description " + " </th> "
					+ " </tr> ";

			// Rows follow the iteration order of the set returned by getItems; a null set produces
			// a header-only table.
			Set data = null;
			data = po.getItems();
			if (data != null) {

				Iterator it = data.iterator();
				while (it.hasNext()) {
					SGCustRequestForQuoteItem itemPo = (SGCustRequestForQuoteItem) it
							.next();

					String item = itemPo.getPk().getCrfqItemNumber();
					String partNumber = itemPo.getPartNumber();
					String type = itemPo.getPartType();
					Date date = itemPo.getRequireDate();

					String dateString = "";
					// Required dates render as yyyy-MM-dd, for example 2020-03-05; a missing date
					// gives an empty cell.
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					if (date != null) {
						dateString = df.format(date);
					}

					// The quantity prints through BigDecimal's string form, so a scale of two
					// shows 1.50, not 1.5.
					BigDecimal qty = itemPo.getQty();

					text += "<tr align=center>" + "<th>" + escapeHtml(item) + "</th>"
							+ "<th>" + escapeHtml(partNumber) + "</th>" + "<th>" + escapeHtml(type)
							+ "</th>" + "<th>" + escapeHtml(itemPo.getRev()) + "</th>"
							+ "<th>" + escapeHtml(qty) + "</th>" + "<th>" + escapeHtml(dateString)
							+ "</th>" + "<th  align=left>"
							+ escapeHtml(itemPo.getDescription()) + "</th>" + "</tr>";

				}
			}

			text += "</table> <br> "
					+ "<span style=\"font-family: Verdana, Arial, Helvetica, sans-serif;font-size: 12px;font-weight: bold;\">"
					+

					"Comments: " + escapeHtml(po.getComments()) + "</span>";

			notic.setNoticeText(text);
			// initMailFor checks the recipients and SMTP settings and resolves a sender, which the
			// fixed online-RFQ address then replaces.
			BB2Mail mail = initMailFor(notic, bb2Account);
			if (mail == null) {
				return false;
			}

			mail.setSubject(CUSTOMER_QUOTE_NOTICE_SUBJECT
					+ notic.getOrderNumber());
			mail.setText(notic.getNoticeText());
			mail.setSendFrom("online-rfq@rfq.company.example");

			mail.setSendDate(new Date());

			BB2MailSendor sendor = new BB2MailSendor(mail);
			sendor.sendMail();
			return true;
		} catch (DBAccessException e) {
			throw new BB2MessagingException(e);
		}
	}

	/**
	 * Returns without sending when no SMTP server is configured, because the bug-notice
	 * initMailFor returns null in that case instead of throwing.
	 */
	public static void sendBugNotice(BB2BugNotice notice, BB2Account account)
			throws BB2MessagingException {

		BB2Mail mail = initMailFor(notice, account);
		if (mail == null) {
			return;
		}

		mail.setSubject(BUG_REPORT + notice.getSubject());

		mail.setText(notice.getContent());

		BB2MailSendor sendor = new BB2MailSendor(mail);
		sendor.sendMail();
	}

	/**
	 * Passes the settings through to BB2MailSendor.testSmtpConnect so a caller can check SMTP
	 * settings before saving them.
	 */
	public static boolean testSmtpConnect(String host, int port,
			boolean isRequireAuth, boolean isRequireTls, String userName,
			String password) throws BB2MessagingException {
		return BB2MailSendor.testSmtpConnect(host, port, isRequireAuth,
				isRequireTls, userName, password);
	}

	/**
	 * The checks run in a fixed order: notice present, at least one recipient, SMTP settings
	 * present with a non-blank host, then the sender is resolved; each failure throws
	 * BB2MessagingException with a readable reason.
	 */
	public static BB2Mail initMailFor(BB2Notice notice, BB2Account account)
			throws BB2MessagingException {
		if (notice == null) {
			throw new BB2MessagingException(new Reason(
					"The Notice isn't set"));
		}
		if (notice.getSentTo() == null || notice.getSentTo().length <= 0) {
			throw new BB2MessagingException(new Reason(
					"The receiver for this Notice isn't set"));
		}
		CompanySettingsDao dao = new CompanySettingsDao(account);
		try {
			SmtpServerVO vo = dao.getSmtpServer();
			if (vo == null) {
				throw new BB2MessagingException(new Reason(
						"Company SMTP Server isn't set, Please contact the administrator"));
			}
			if (vo.getHost() == null || "".equals(vo.getHost().trim())) {
				throw new BB2MessagingException(
						new Reason(
								"The host IP address for Company SMTP Server isn't set, Please contact the administrator"));
			}
			BB2Mail mail = new BB2Mail();
			mail.setHost(vo.getHost());
			mail.setPort(vo.getPort());
			mail.setRequireAuth(vo.isRequireAuth());
			mail.setRequireTls(vo.isRequireTls());
			mail.setUserName(vo.getUserName());
			mail.setPassword(vo.getPassword());
			HumanResourceDao hrDao = new HumanResourceDao(account);
			// Sender precedence: a non-blank notice sendFrom wins. Otherwise a reply-needed notice
			// uses the logged-in user's HR email; any other notice uses the SMTP sendFrom and
			// falls back to that HR email when it is blank.
			String mailFrom = notice.getSendFrom();
			if (mailFrom == null || mailFrom.trim().equalsIgnoreCase("")) {
				if (notice.isNeedReply()) {
					mailFrom = hrDao.getEmailForBizboxUserName(account
							.getUserName());
				} else {
					if (vo.getSendFrom() == null
							|| "".equals(vo.getSendFrom().trim())) {
						mailFrom = hrDao.getEmailForBizboxUserName(account
								.getUserName());
					} else {
						mailFrom = vo.getSendFrom();
					}
				}
			}
			// When every source is blank the mail cannot be built, and the reason is a message
			// key, not readable text.
			if (mailFrom == null || "".equals(mailFrom.trim())) {
				throw new BB2MessagingException(new Reason(
						"PleaseSetTheSendfrom"));
			}
			mail.setSendFrom(mailFrom);
			// Every body is sent as HTML in GBK, which is why the text builders produce markup.
			mail.setContextType("text/html;charset=gbk");
			mail.setSendTo(Arrays.asList(notice.getSentTo()));
			// Copies and attachments are set only when present and non-empty, leaving the mail's
			// own defaults otherwise.
			if (notice.getCopyTo() != null && notice.getCopyTo().length > 0) {
				mail.setCopyTo(Arrays.asList(notice.getCopyTo()));
			}
			if (notice.getAttach() != null && notice.getAttach().size() > 0) {
				mail.setAttach(notice.getAttach());
			}
			mail.setSendDate(new java.util.Date());
			return mail;
		} catch (DBAccessException ex) {
			throw new BB2MessagingException(ex);
		}
	}

	/**
	 * As the two-argument form, except for how credentials and the sender are chosen when
	 * isSystemEmailAccount is false.
	 */
	public static BB2Mail initMailFor(BB2Notice notice, BB2Account account,
			String passwd, boolean isSystemEmailAccount)
			throws BB2MessagingException {
		if (notice == null) {
			throw new BB2MessagingException(new Reason(
					"The Notice isn't set"));
		}
		if (notice.getSentTo() == null || notice.getSentTo().length <= 0) {
			throw new BB2MessagingException(new Reason(
					"The receiver for this Notice isn't set"));
		}
		CompanySettingsDao dao = new CompanySettingsDao(account);
		try {
			SmtpServerVO vo = dao.getSmtpServer();
			if (vo == null) {
				throw new BB2MessagingException(new Reason(
						"Company SMTP Server isn't set, Please contact the administrator"));
			}
			if (vo.getHost() == null || "".equals(vo.getHost().trim())) {
				throw new BB2MessagingException(
						new Reason(
								"The host IP address for Company SMTP Server isn't set, Please contact the administrator"));
			}
			BB2Mail mail = new BB2Mail();
			mail.setHost(vo.getHost());
			mail.setPort(vo.getPort());
			if (isSystemEmailAccount) {
				mail.setRequireAuth(vo.isRequireAuth());
				mail.setRequireTls(vo.isRequireTls());
				mail.setUserName(vo.getUserName());
				mail.setPassword(vo.getPassword());
			} else {
				mail.setRequireAuth(true);
				mail.setRequireTls(vo.isRequireTls());
				mail.setUserName(notice.getSendFrom());
				mail.setPassword(passwd);
			}
			HumanResourceDao hrDao = new HumanResourceDao(account);
			String mailFrom = notice.getSendFrom();
			// For a non-system account, the fallbacks assign the same blank notice sendFrom again,
			// so such a notice reaches the PleaseSetTheSendfrom error below.
			if (mailFrom == null || mailFrom.trim().equalsIgnoreCase("")) {
				if (notice.isNeedReply()) {
					if (isSystemEmailAccount) {
						mailFrom = hrDao.getEmailForBizboxUserName(account
								.getUserName());
					} else {
						mailFrom = notice.getSendFrom();
					}
				} else {
					if (isSystemEmailAccount) {
						if (vo.getSendFrom() == null
								|| "".equals(vo.getSendFrom().trim())) {
							mailFrom = hrDao.getEmailForBizboxUserName(account
									.getUserName());
						} else {
							mailFrom = vo.getSendFrom();
						}
					} else {
						mailFrom = notice.getSendFrom();
					}
				}
			}
			if (mailFrom == null || "".equals(mailFrom.trim())) {
				throw new BB2MessagingException(new Reason(
						"PleaseSetTheSendfrom"));
			}
			mail.setSendFrom(mailFrom);
			mail.setContextType("text/html;charset=gbk");
			mail.setSendTo(Arrays.asList(notice.getSentTo()));
			if (notice.getCopyTo() != null && notice.getCopyTo().length > 0) {
				mail.setCopyTo(Arrays.asList(notice.getCopyTo()));
			}
			if (notice.getAttach() != null && notice.getAttach().size() > 0) {
				mail.setAttach(notice.getAttach());
			}
			mail.setSendDate(new java.util.Date());
			return mail;
		} catch (DBAccessException ex) {
			throw new BB2MessagingException(ex);
		}
	}

	/**
	 * Bug reports use a fixed sender. The notice's sendFrom becomes a Cc, and the recipients come
	 * from a semicolon-separated getSendTo string. Unlike the public overloads, this returns null
	 * when no SMTP server is configured and does not check the host.
	 */
	private static BB2Mail initMailFor(BB2BugNotice notice, BB2Account account)
			throws BB2MessagingException {

		BB2Mail mail = new BB2Mail();
		CompanySettingsDao dao = new CompanySettingsDao(account);
		String cpto = "";
		try {
			SmtpServerVO vo = dao.getSmtpServer();
			if (vo == null) {
				return null;
			}

			mail.setHost(vo.getHost());
			mail.setPort(vo.getPort());
			mail.setRequireAuth(vo.isRequireAuth());
			mail.setRequireTls(vo.isRequireTls());
			mail.setUserName(vo.getUserName());
			mail.setPassword(vo.getPassword());
			mail.setSendFrom("bug@company.example");
			cpto = notice.getSendFrom();
			// A null or blank sendFrom ends as "", which means no Cc is set below.
			cpto = (cpto == null ? "" : cpto.trim());

		} catch (DBAccessException ex) {
			throw new BB2MessagingException(ex);
		}

		mail.setContextType("text/html;charset=gbk");
		String[] sendto = notice.getSendTo().split(";");
		mail.setSendTo(Arrays.asList(sendto));
		if (!("".equals(cpto))) {
			String[] copyto = { cpto };
			mail.setCopyTo(Arrays.asList(copyto));
		}
		if ((notice.getAttach() != null) && (notice.getAttach().size() > 0)) {
			mail.setAttach(notice.getAttach());
		}
		mail.setSendDate(new java.util.Date());

		return mail;
	}

	/**
	 * Uses the default trailer and no sender line.
	 */
	public static String mailText(BB2Notice notice, String system,
			String fileName, String subject) throws BB2MessagingException {
		return mailText(notice, system, fileName, subject, NOTICE_TEXT, null);
	}

	public static String mailText(BB2Notice notice, String system,
			String fileName, String subject, String noticeText)
			throws BB2MessagingException {
		return mailText(notice, system, fileName, subject, noticeText, null);
	}

	public static String mailText(BB2Notice notice, String system,
			String fileName, String subject, String noticeText,
			String senderName) throws BB2MessagingException {

		// A null or whitespace sender name drops the "Sender:" line completely.
		senderName = (senderName == null ? "" : senderName.trim());
		String sender = "".equals(senderName) ? "" : "<br>Sender: "
				+ senderName;

		String text = "<html><body>" + subject + "<br><a href=\"http://"
				+ notice.getHostName() + "/" + fileName + "?a=" + system
				+ "&b=" + notice.getMessageNumber() + "&c="
				+ notice.getValidateCode() + "\">" + "<br>" + "Click here</a>"
				+ noticeText + "<br><br>Comments:" + notice.getNoticeText()
				+ sender + "</body></html>";

		return text;
	}

	/**
	 * Builds the RFQ or PO body with its revision and the company name. The login link appears
	 * only when getVgUserCount reports at least one user for the vendor. With subject "Please
	 * quote our RFQ:R1" and change order 2, the text begins "Please quote our RFQ:R1(REV:2)".
	 */
	public static String mailText(BB2Notice notice, BB2Account bb2Account,
			String fileName, String subject, String noticeText,
			String senderName) throws BB2MessagingException {

		try {
			senderName = (senderName == null ? "" : senderName.trim());
			String sender = "".equals(senderName) ? "" : "<br>Sender: "
					+ senderName;
			String link = "";
			String text = "";
			// Any lookup that throws DBAccessException is rethrown as BB2MessagingException from
			// the catch below.
			String companyName = new CompanySettingsDao(bb2Account)
					.getCompanySettings().getCompanyName();
			VgDao vgDao = new VgDao(bb2Account);
			String REV = "REV:";
			// The order-number prefix decides which table is read: "P" or "MP" selects purchase
			// orders, and anything else selects RFQs.
			if (notice.getOrderNumber().startsWith("P")
					|| notice.getOrderNumber().startsWith("MP")) {
				PurchaseOrderVO purchaseOrderVO = new PurchaseOrderDao(
						bb2Account).getPurchaseOrderByPoNumber(notice
						.getOrderNumber());
				int total = vgDao.getVgUserCount(
						purchaseOrderVO.getVendorId(), null);
				if (total > 0) {// Determine whether to set up Vendor Group
								// e-system registered users
					link = "<br><a href=\"http://" + notice.getHostName() + "/"
							+ fileName + "?a=" + bb2Account.getSystem() + "&b="
							+ notice.getMessageNumber() + "&c="
							+ notice.getValidateCode() + "\">" + "<br>"
							+ "Click here</a> "
							+ "to login Vendor Group e-system";
				}
				text = "<html><body>" + subject + "(" + REV
						+ purchaseOrderVO.getChangeOrder() + ")" + noticeText
						+ link + "<br><br>Comments:" + notice.getNoticeText()
						+ sender + "<br>" + companyName + "</body></html>";
			} else {
				RequestForQuoteVO requestForQuoteVO = new RfqDao(bb2Account)
						.getRequestForQuoteByRfqNumber(notice.getOrderNumber());
				int total = vgDao.getVgUserCount(requestForQuoteVO.getVendorId(), null);
				if (total > 0) {// Determine whether to set up Vendor Group
								// e-system registered users
					link = "<br><a href=\"http://" + notice.getHostName() + "/"
							+ fileName + "?a=" + bb2Account.getSystem() + "&b="
							+ notice.getMessageNumber() + "&c="
							+ notice.getValidateCode() + "\">" + "<br>"
							+ "Click here</a> "
							+ "to login Vendor Group e-system";
				}
				text = "<html><body>" + subject + "(" + REV
						+ requestForQuoteVO.getChangeOrder() + ")" + noticeText
						+ link + "<br><br>Comments:" + notice.getNoticeText()
						+ sender + "<br>" + companyName + "</body></html>";
			}
			return text;
		} catch (DBAccessException ex) {
			throw new BB2MessagingException(ex);
		}
	}

	/**
	 * Uses the user's true name, falling back to the login name when it is blank or when the
	 * lookup raises a database error.
	 */
	public static String getLegalName(BB2Account account) {
		try {
			String name = new UserDao(account).findTrueName(account
					.getUserName());
			if (name == null || name.trim().equals("")) {
				name = account.getUserName();
			}

			return name;
		} catch (DBAccessException e) {
		}

		return account.getUserName();
	}

	/**
	 * Returns the arrays in first-seen order with repeats removed. byte[] uses identity equality,
	 * so only the same array object listed twice is removed; two distinct arrays with equal bytes
	 * are both kept.
	 */
	public static ArrayList<byte[]> changeArray(ArrayList<byte[]> pks) {
		Set<byte[]> attachFiles = new LinkedHashSet<byte[]>();
		for (byte[] pk : pks) {
			attachFiles.addAll(pks);
		}
		return new ArrayList<byte[]>(attachFiles);
	}

	/**
	 * Replaces the five characters that are special in HTML text and attributes, and leaves the
	 * rest unchanged: "A&B <1>" becomes "A&amp;B &lt;1&gt;". String.valueOf turns null into
	 * "null".
	 */
	private static String escapeHtml(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
