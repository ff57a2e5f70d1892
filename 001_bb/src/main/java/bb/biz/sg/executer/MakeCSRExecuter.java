/*
 * Validates a customer service request held in a CSRAgent, stores it as an
 * SGCustomerServiceRequest and mails an HTML notice about it. The constructor appends upper-casing
 * filters, defaulting filters and required-field checkers to the Executer chain. It also rejects a
 * request that has neither a sales order with its item nor a serial, and keeps the agent. execute
 * looks up the matching sale item, builds the request object from the agent and that item, appends
 * a filter for the request number, inserts the record, sends the notice and returns the request
 * number. Database and mail failures both leave execute as BizException.
 */
package bb.biz.sg.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.SGSaleDao;
import bb.access.po.SGCustomerServiceRequest;
import bb.access.po.SGSaleItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.sg.checker.NewCSRNumberFilter;
import bb.common.BB2Notice;
import bb.common.BB2Part;
import bb.common.BB2ServerException;
import bb.common.BizException;
import bb.common.CSRAgent;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.Reason;
import bb.common2.BB2Account;
import bb.mail.MailUtil;

import java.util.Date;

public class MakeCSRExecuter extends Executer {
	/**
	 * Created in the constructor from the account; execute uses it both for the sale item lookup
	 * and for the insert.
	 */
	private SGSaleDao dao = null;
	/**
	 * Set only at the end of the constructor, after the sales order or serial check has passed;
	 * execute and build read every request field from it.
	 */
	private CSRAgent agent = null;

	public MakeCSRExecuter(CSRAgent agent, BB2Account account)
			throws BizException {
		super(account);
		this.dao = new SGSaleDao(this.getAccount());
		// Each ToUpcaseTextFilter gets the agent, a field label, the setter name and the value as
		// read now. Each NotEmptyStringChecker and NotNullChecker pairs a label with the value to
		// test, and AddressIdExistChecker is given the customer ID. All values are read from the
		// agent while this chain is being built.
		this.append(
				new NotNullChecker(
						"CUST_SERVICE_REQUEST_PARAMETERS",
						agent)).append(
				new ToUpcaseTextFilter(agent, "PRIORITY", "setPriority", agent
						.getPriority()))
				.append(
						new ToUpcaseTextFilter(agent, "CUST_ID", "setCustID",
								agent.getCustID()))
				.append(
						new ToUpcaseTextFilter(agent, "REQUESTOR",
								"setRequestor", agent.getRequestor()))
				.append(
						new ToUpcaseTextFilter(agent, "PART_NUMBER",
								"setPartNumber", agent.getPartNumber()))
				.append(
						new ToUpcaseTextFilter(agent, "PART_TYPE",
								"setPartType", agent.getPartType()))
				.append(
						new ToUpcaseTextFilter(agent, "PART_FROM",
								"setPartFrom", agent.getPartFrom()))
				.append(
						new ToUpcaseTextFilter(agent, "SO",
								"setSalesOrderNumber", agent
										.getSalesOrderNumber()))
				.append(
						new ToUpcaseTextFilter(agent, "ITEMNUMBER",
								"setSalesOrderItemNumber", agent
										.getSalesOrderItemNumber()))
				.append(
						new ToUpcaseTextFilter(agent, "SERIAL", "setSerial",
								agent.getSerial()))
				.append(
						new ToUpcaseTextFilter(agent, "LOCATION",
								"setLocation", agent.getLocation()))
				.append(
						new ToUpcaseTextFilter(agent, "CONTACT", "setContact",
								agent.getContact()))
				.append(
						new NotEmptyStringChecker("CUST_ID", agent
								.getCustID()))
				.append(
						new NotEmptyStringChecker("PART_NUMBER",
								agent.getPartNumber()))

				.append(
						new PartTypeNullEmptyFilter(agent,
								"PART_TYPE", "setPartType", agent
										.getPartType()))
				.append(
						new DefaultPartFromFilter(agent,
								"PART_FROM", "setPartFrom", agent
										.getPartFrom()))
				.append(
						new NotEmptyStringChecker("REQUESTOR",
								agent.getRequestor()))
				.append(
						new AddressIdExistChecker("CUST_ID", agent
								.getCustID()))
				.append(
						new NotEmptyStringChecker("LOCATION", agent
								.getLocation()))
				.append(
						new NotEmptyStringChecker(
								"SERVICE_REQUIRE", agent
										.getReqDescription()))
				.append(
						new NotEmptyStringChecker("CONTACT", agent
								.getContact()))
				.append(
						new NotEmptyStringChecker("PHONE", agent
								.getPhone())).append(
						new NotNullChecker("REQUITE_DATE", agent
								.getRequireDate()));

		// either the sales order and its item, or the serial must be given
		if (("".equals(agent.getSalesOrderNumber()) || "".equals(agent
				.getSalesOrderItemNumber()))
				&& "".equals(agent.getSerial()))
			throw new BizException("CUSTOMER_SERVICE_REQUEST", Reason
					.getInstance("SALES INFO OR SERIAL OF THIS PART NEED ENTERED"));
		// The sales order or serial check above treats only the empty string as missing, so a null
		// value there counts as given. Here a null or all-blank part type is set to P/A on the
		// agent.
		if (agent.getPartType() == null || agent.getPartType().trim().equals(""))
			agent.setPartType("P/A");
		// In the same way, a null or all-blank part source defaults to INVENTORY before the agent
		// is stored.
		if (agent.getPartFrom() == null
				|| agent.getPartFrom().trim().equals(""))
			agent.setPartFrom("INVENTORY");
		this.agent = agent;
	}

	/**
	 * The sale item is matched by customer ID, part number, type and source, sales order, item
	 * number and serial. build accepts a null item. The request number filter is appended after
	 * build and before the insert, and the value returned is the csrNumber that po holds once the
	 * notice has gone out.
	 */
	@Override
	public Object execute() throws BizException {
		try {
			SGSaleItem sgItem = this.dao.getSGSaleItem(agent.getCustID(),
					new BB2Part(agent.getPartNumber(), agent.getPartType(),
							agent.getPartFrom()),
					agent.getSalesOrderNumber(),
					agent.getSalesOrderItemNumber(), agent.getSerial());
			SGCustomerServiceRequest po = build(agent, sgItem);
			this.append(new NewCSRNumberFilter(po, "CSR_NUMBER",
					"setCsrNumber", po.getCsrNumber()));

			// The record is inserted before the notice is sent, so a mail failure raises a
			// BizException after addSGCustomerServiceRequest has already returned.
			this.dao.addSGCustomerServiceRequest(po);
			sendNotice(po);
			return po.getCsrNumber();
		} catch (DBAccessException e) {
			throw new BizException(e);
		} catch (BB2ServerException e) {
			// Any BB2ServerException is reported under Send Email, with a reason asking the user
			// to notify the provider another way. This includes one that wraps a failed company
			// settings read in sendNotice.
			throw new BizException(e, "Send Email", Reason
					.getInstance("fails to send email to notify your service provider, you can use other ways to notify them"));
		}
	}

	/**
	 * Addresses the notice to the company's CSR receiver and copies the request's own email
	 * address, each only when present and not blank. The notice carries the request number and the
	 * HTML from mailText. A DBAccessException from reading company settings is rethrown as
	 * BB2ServerException, so execute reports it as a mail failure.
	 */
	private void sendNotice(SGCustomerServiceRequest po)
			throws BB2ServerException {
		try {
			CompanyVO co = new CompanySettingsDao(this.getAccount())
					.getCompanySettings();
			BB2Notice notice = new BB2Notice();
			if (co != null && !"".equals(co.getCsrReceiverEmail().trim())) {
				String sendto[] = { co.getCsrReceiverEmail() };
				notice.setSentTo(sendto);
			}
			// The request email may be null, so it is checked before trimming. build() copies it
			// straight from the agent, and no checker covers it.
			if (po != null && po.getEmail() != null && !"".equals(po.getEmail().trim())) {
				String copTo[] = { po.getEmail() };
				notice.setCopyTo(copTo);
			}
			notice.setOrderNumber(po.getCsrNumber());
			StringBuffer text = new StringBuffer();
		
			notice.setNoticeText(this.mailText(po));
			
			MailUtil.sendCSRNotice(notice, this.getAccount());
		} catch (DBAccessException e) {
			throw new BB2ServerException(e);
		}
	}

	/**
	 * Copies every request field from the agent, stamps the request date and last change date with
	 * the current time, and starts the status at NOT APPROVED. The last change user joins customer
	 * ID and requestor with a space, so customer ID C100 and requestor R7 give C100 R7.
	 */
	private SGCustomerServiceRequest build(CSRAgent agent, SGSaleItem sgItem) {
		SGCustomerServiceRequest po = new SGCustomerServiceRequest();
		po.setPriority(agent.getPriority());
		po.setContact(agent.getContact());
		po.setCsrDate(new java.util.Date());
		po.setCustID(agent.getCustID());
		po.setEmail(agent.getEmail());
		po.setEquipCondition(agent.getEquipCondition());
		po.setLastChangeDate(new java.util.Date());
		po.setLastChangeUser(agent.getCustID() + " " + agent.getRequestor());
		po.setLocation(agent.getLocation());
		po.setPartFrom(agent.getPartFrom());
		po.setPartNumber(agent.getPartNumber());
		po.setPartType(agent.getPartType());
		po.setPhone(agent.getPhone());
		po.setReqDescription(agent.getReqDescription());
		po.setRequestor(agent.getRequestor());
		po.setRequireDate(agent.getRequireDate());
		po.setSalesOrderNumber(agent.getSalesOrderNumber());
		po.setSalesOrderItemNumber(agent.getSalesOrderItemNumber());
		po.setSerial(agent.getSerial());
		po.setStatus("NOT APPROVED");
		po.setServiceType(agent.getSeriveType());

		// Description and revision come from the matching sale item only when one was found;
		// otherwise the revision stays unset.
		if (sgItem != null) {
			po.setDescription(sgItem.getDescription());
			po.setRevsion(sgItem.getRevision());
		}
		// If no sale item was found, or its description is blank, the description is looked up
		// from part number, type, source and system. A DBAccessException from that lookup is
		// dropped, so the request is still built with the description it already had.
		if (po.getDescription() == null
				|| "".equals(po.getDescription().trim())) {

			try {
				po.setDescription(CommonUtil.getPartDescription(new PartPK(po
						.getPartNumber(), po.getPartType()), po.getPartFrom(),
						this.getSystem()));
			} catch (DBAccessException e) {

			}

		}
		return po;
	}

	/**
	 * Builds an HTML page in order: a centred title with the request number, then a bordered table
	 * with two label and value pairs per row, then a full-width part description row, then the
	 * request text and disposal paragraphs. Every value passes through html, so markup characters
	 * in user input show as text and a null prints as null. Approval, CSI and disposal fields are
	 * not set by build, so they show whatever a new SGCustomerServiceRequest holds.
	 */
	private String mailText(SGCustomerServiceRequest po) {
		StringBuffer text = new StringBuffer();
		text.append("<html>");
		text.append("<style type=\"text/css\"><!--.style1 {"
				+ "\tfont-family: Arial, Helvetica, sans-serif;"
				+ "\tfont-weight: bold;" + "}");
		text.append(".style2 {" + "font-family: Arial, Helvetica, sans-serif"
				+ "}--></style>");
		text.append("<body>");
		text.append("<p align=\"center\" class=\"style1\">"
				+ "Customer Service Request: " + html(po.getCsrNumber()) + "</p>");
		text.append("<table width=\"100%\" border=\"1\">");

		text
				.append("<tr><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\"> Date:</div></td> <td width=\"38%\" height=\"15\">"
						+ html(po.getCsrDate())
						+ "</td><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\">Status:</div></td><td width=\"38%\" height=\"15\">"
						+ html(po.getStatus()) + "</td></tr>");
		text
				.append("<tr><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\"> Cust ID:</div></td> <td width=\"38%\" height=\"15\">"
						+ html(po.getCustID())
						+ "</td><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\">Requestor:</div></td><td width=\"38%\" height=\"15\">"
						+ html(po.getRequestor()) + "</td></tr>");

		text
				.append("<tr><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\"> Priority:</div></td> <td width=\"38%\" height=\"15\">"
						+ html(po.getPriority())
						+ "</td><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\">Approved:</div></td><td width=\"38%\" height=\"15\">"
						+ html(po.getApproved()) + "</td></tr>");

		text
				.append("<tr><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\"> Part #:</div></td> <td width=\"38%\" height=\"15\">"
						+ html(po.getPartNumber())
						+ "</td><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\">Approved By:</div></td><td width=\"38%\" height=\"15\">"
						+ html(po.getApprovedBy()) + "</td></tr>");

		text
				.append("<tr><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\"> Rev:</div></td> <td width=\"38%\" height=\"15\">"
						+ html(po.getRevsion())
						+ "</td><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\">Service Type:</div></td><td width=\"38%\" height=\"15\">"
						+ html(po.getServiceType()) + "</td></tr>");

		text
				.append("<tr><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\"> SO #:</div></td> <td width=\"38%\" height=\"15\">"
						+ html(po.getSalesOrderNumber())
						+ "</td><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\">Service Date:</div></td><td width=\"38%\" height=\"15\">"
						+ html(po.getRequireDate()) + "</td></tr>");

		text
				.append("<tr><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\"> Item #:</div></td> <td width=\"38%\" height=\"15\">"
						+ html(po.getSalesOrderItemNumber())
						+ "</td><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\">Location:</div></td><td width=\"38%\" height=\"15\">"
						+ html(po.getLocation()) + "</td></tr>");

		text
				.append("<tr><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\"> Serial #:</div></td> <td width=\"38%\" height=\"15\">"
						+ html(po.getSerial())
						+ "</td><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\">Contact:</div></td><td width=\"38%\" height=\"15\">"
						+ html(po.getContact()) + "</td></tr>");

		text
				.append("<tr><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\"> Equip State:</div></td> <td width=\"38%\" height=\"15\">"
						+ html(po.getEquipCondition())
						+ "</td><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\">Phone:</div></td><td width=\"38%\" height=\"15\">"
						+ html(po.getPhone()) + "</td></tr>");
		text
				.append("<tr><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\"> CSI #:</td> <td width=\"38%\" height=\"15\">"
						+ html(po.getCsiNumber())
						+ "</td><td width=\"12%\" height=\"15\"><div align=\"right\" class=\"style1\">Email:</div></td><td width=\"38%\" height=\"15\">"
						+ html(po.getEmail()) + "</td></tr>");

		text
				.append("<tr><td height=\"15\"><div align=\"right\" class=\"style1\">Part Descripion:</div></td><td height=\"20\" colspan=\"3\">"
						+ html(po.getDescription()) + "</td></tr></table>");
		text.append("<p class=\"style2\"><strong>Service Request: </strong></p>");
		text.append("<p class=\"style2\">" + html(po.getReqDescription()) + "</p>");

		text.append("<p class=\"style2\"><strong>disposal by: </strong>"
				+ html(po.getDisposalBy()) + "</p>");
		text.append("<p class=\"style2\"><strong>Service Disposal:</strong></p>");
		text.append("<p>" + html(po.getDisposalDescription()) + "</p>");
		text.append("</body></html>");
		return text.toString();
	}

	/**
	 * A null value becomes the text "null", because String.valueOf is used. For example, a value
	 * of a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
	 */
	private static String html(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			// Each input character is examined once, so the entities written here are never
			// escaped a second time.
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
