/*
 * Turns a list of shopping-cart items into a saved customer request for quote (CRFQ), then tells
 * people about it. The constructor takes the client user, items, comments and PO, loads company
 * settings and weight units, and refuses to continue when no company RFQ receiver email is set.
 * execute() refreshes the stored client user, builds the quote header and one numbered item per
 * cart entry, saves it, emails an HTML summary to the company receivers, and stores one in-app
 * Message per distinct receiver listed on the user. The customer address info that execute() loads
 * is shared state that the mail body and weight conversion read, so those helpers must run after
 * that load.
 */
package bb.biz.sg.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.BB2CommonDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.SgClientProgramDao;
import bb.access.po.CustomerVendorAddressInfo;
import bb.access.po.Message;
import bb.access.po.SGCustRequestForQuote;
import bb.access.po.SGCustRequestForQuoteItem;
import bb.access.po.SgClientProgramUser;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.sg.checker.NewCustRFQNumberFilter;
import bb.common.BB2MessagingException;
import bb.common.BB2Notice;
import bb.common.BB2Part;
import bb.common.BB2ServerException;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.Reason;
import bb.common.SGCustRequestForQuoteItemPK;
import bb.common.SGCustRequestForQuoteResult;
import bb.common.SgClientProgramUserVO;
import bb.common.WeightUnitVO;
import bb.common2.BB2Account;
import bb.common2.ShoppingCartItemResult;
import bb.mail.MailUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each instance handles one request: fields hold the constructor inputs plus state loaded during
 * construction and in execute().
 */
public class MakeCRFQExecuter extends Executer{
	/**
	 * Used to look up and update the client user, save the quote and read the saved quote back for
	 * the email.
	 */
	private SgClientProgramDao dao = null;
	private SgClientProgramUserVO user;
	/**
	 * Stays null until execute() loads it; getCustomerWeight and the mail weight columns
	 * dereference it.
	 */
	private CustomerVendorAddressInfo cvInfo = null;
	/**
	 * Conversion table scanned by getExchange; each entry gives a unit name and its factor from
	 * getKg().
	 */
	private List<WeightUnitVO> weightUnits = null;
	private String comments = "";

	private CompanyVO co = null;
	/**
	 * Own copy of the caller's items; the same list drives the quote items, the email rows and the
	 * subtotals.
	 */
	private List<ShoppingCartItemResult> cartitems = new ArrayList<ShoppingCartItemResult>();
	/**
	 * Fixed language passed to the part description lookup.
	 */
	private String languageCode = "en_US";
	private String customerPO = "";

	/**
	 * Needs a non-null user with a non-empty name and email; a null items list leaves cartitems
	 * empty, so execute() later returns null.
	 */
	public MakeCRFQExecuter(SgClientProgramUserVO vo, List items, String comments, String customerPO, BB2Account account) throws BizException{
		super(account);
		dao = new SgClientProgramDao(getAccount());
		if(items != null){
		cartitems.addAll(items);
		}
		// Registers presence checks for the user, its name and its email with the base Executer.
		append(new NotNullChecker("SG_CLIENT_USER", vo))
			.append(new NotEmptyStringChecker("SG_CLIENT_USER_NAME", vo.getUserName()))
			.append(new NotEmptyStringChecker("SG_CLIENT_USER_EMAIL", vo.getUserEmail()));
		this.user = vo;
		this.comments = comments;
		this.customerPO = customerPO;
		// A DBAccessException here is only printed, which leaves co and weightUnits unset.
		try {
			CompanySettingsDao companyDao = new CompanySettingsDao(getAccount());
			co = companyDao.getCompanySettings();
			append(new NotNullChecker("COMPANY", co));
			weightUnits = companyDao.findAllWeightUnit(0, Integer.MAX_VALUE);
		} catch (DBAccessException e) {
			e.printStackTrace();
		}
		// A receiver email that is null, empty or only whitespace is rejected with a BizException.
		if(co.getCustomerRFQReceiverEmail() == null || co.getCustomerRFQReceiverEmail().trim().equals("")){
			throw new BizException("CUSTOMER_RFQ_RECEIVER_EMAIL", BIZReason.RFQ_RECEIVER_EMAIL_DOES_NOT_SET);
		}
	}
	
	@Override
	public Object execute() throws BizException {
		
		// An empty cart returns null before any database access or mail.
		if(cartitems.isEmpty()) return null;
		
		try {
			AddressDao addressDao = new AddressDao(getAccount());
			
			// Address info is looked up by the user's customer ID; when none is found a
			// BizException carries that ID.
			this.cvInfo = addressDao.getCustomerVendorInfoPoById(user.getCustID());
			if(this.cvInfo == null){
				throw new BizException("CUSTOMER", BIZReason.ADDRESS_ID_DOES_NOT_EXIST, user.getCustID());
			}

			// Loads the stored client user record by user name; the values passed in are merged
			// into this record.
			SgClientProgramUser scpPO = dao.getSgClientProgramUserPO(user.getUserName());
			if(scpPO == null){
				throw new BizException("CG_CLIENT_PROGRAM_USER", BIZReason.SG_CLIENT_PROGRAM_USER_NOT_EXIST);
			}
			//修改用户
			if(user.getFax() != null && !"".equals(user.getFax().trim())){
				// Only non-blank incoming values overwrite the stored record, so blank form fields
				// keep the stored fax, phone, mobile, full name and email.
				scpPO.setFax(user.getFax());
			}
			if(user.getPhone() != null && !"".equals(user.getPhone().trim())){
				scpPO.setPhone(user.getPhone());
			}
			if(user.getMobile() != null && !"".equals(user.getMobile().trim())){
				scpPO.setMobile(user.getMobile());
			}
			if(user.getFullName() != null && !"".equals(user.getFullName().trim())){
				scpPO.setFullName(user.getFullName());
			}
			if(user.getUserEmail() != null && !"".equals(user.getUserEmail().trim())){
				scpPO.setUserEmail(user.getUserEmail());
			}
			// Falls back to the user name so the lastUserName built below always has a name part.
			if(scpPO.getFullName() == null || "".equals(scpPO.getFullName().trim())){
				scpPO.setFullName(scpPO.getUserName());
			}
			
			// The user record is updated before the quote is built, so the updated contact values
			// are stored even if saving the quote fails later.
			dao.updateSgClientProgramUser(scpPO);
			
			SGCustRequestForQuote crfq = new SGCustRequestForQuote();
			// Client and customer ID come from the stored record, not from the value object passed
			// in.
			crfq.setClient(scpPO.getCustID());
			crfq.setCrfqDate(new Date());
			crfq.setComments(comments);
			if(customerPO != null){
				crfq.setCustomerPO(customerPO);
			}
			// The quote takes its currency from the customer address info.
			crfq.setCurrency(cvInfo.getCurrency());
			crfq.setDivision(getSystem());
			crfq.setLastChangeDate(Calendar.getInstance().getTime());
			// Example: full name "Ann" with customer ID "C100" gives "Ann[C100]".
			crfq.setLastUserName(scpPO.getFullName()+"["+scpPO.getCustID()+"]");
			crfq.setUserEmail(scpPO.getUserEmail());
			String userName = scpPO.getUserName();
			// For type D users whose name ends with ".<custID>", the suffix is stripped;
			// "ann.C100" with "C100" keeps 8-4-1=3 characters, "ann". This match is
			// case-sensitive, unlike getValidateUserName.
			if(Constant.SGType.D.equalsIgnoreCase(scpPO.getType())
					&& BB2Util.isNotEmptyString(userName)
					&& BB2Util.isNotEmptyString(scpPO.getCustID())
					&& userName.endsWith("." + scpPO.getCustID())){
				userName = userName.substring(0, userName.length()-scpPO.getCustID().length()-1);
			}
			crfq.setContactName(userName);
		
			
			crfq.setCustID(scpPO.getCustID());
			crfq.setFax(scpPO.getFax());
			crfq.setMobile(scpPO.getMobile());
			crfq.setPhone(scpPO.getPhone());
			crfq.setComments(comments);
			
			HashSet<SGCustRequestForQuoteItem> items = new HashSet<SGCustRequestForQuoteItem>();
			for(ShoppingCartItemResult t: cartitems) {
				SGCustRequestForQuoteItem item = new SGCustRequestForQuoteItem();
				SGCustRequestForQuoteItemPK pk = new SGCustRequestForQuoteItemPK();
				// Using items.size()+1 before the add numbers items 1, 2, 3 in cart order,
				// formatted by BB2Util to a fixed length of 3.
				pk.setCrfqItemNumber(BB2Util.formateIntegerToFixedLengthStirng(items.size()+1, 3));
				item.setPk(pk);
				
				item.setPartNumber(t.getPartNumber());
				item.setPartType(t.getPartType());
				// Items with no source default to "INVENTORY".
				item.setPartFrom(t.getPartFrom() == null ? "INVENTORY" : t.getPartFrom());
				
				item.setQty(t.getQuantity());
				// A missing required date falls back to the date BB2Util.getDateAfter(30, 5)
				// returns.
				if(t.getDateRequired() == null) {
					item.setRequireDate(BB2Util.getDateAfter(30, 5));
				} else {
					item.setRequireDate(t.getDateRequired());
				}
				// The description is looked up from part number, type and source in the fixed
				// languageCode.
				BB2Part bb2Part = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
				item.setDescription(CommonUtil.getPartDescription(bb2Part, languageCode, getSystem()));
				items.add(item);
				
			}
			// Guard: a quote with no items is neither saved nor announced.
			if(items.size() == 0){
				return null;
			}
			crfq.setItems(items);
			
			// Registers the new-number filter on this quote, giving it the field label and the
			// setter name it targets.
			append(new NewCustRFQNumberFilter(crfq, "CRFQ_NUMBER", "setCrfqNumber", crfq.getCrfqNumber()));
			// Copies the header's current CRFQ number into every item key, so all items share the
			// header's number.
			this.setCrfqNumber(crfq, crfq.getCrfqNumber());
			
			// Must be saved before mailing, because sendCRfqNotice reads the saved quote back by
			// its number.
			dao.addSGCustRequestForQuote(crfq);
			
			// The company email goes first, then the user messages. A failure in either one
			// reaches the BB2ServerException handler after the quote is already saved.
			sendNotice(crfq,cartitems);
			
			sendNoticeToUser(crfq);
		
			
			// On success the caller gets the CRFQ number.
			return crfq.getCrfqNumber();
		} catch (DBAccessException e) {
			throw new BizException(e);
		} catch (BB2ServerException e) {
			// Mail and message failures become a BizException whose text tells the user to reach
			// the service provider another way.
			throw new BizException(e, "Send Email", Reason.getInstance("fails to send email to notify your service provider, you can use other ways to notify them"));
		}
		
	}


	/**
	 * Sets the number on the header and on the key of every item already attached.
	 */
	private void setCrfqNumber(SGCustRequestForQuote po, String num) {
		po.setCrfqNumber(num);
		Iterator it = po.getItems().iterator();
		while(it.hasNext()) {
			SGCustRequestForQuoteItem t = (SGCustRequestForQuoteItem)it.next();
			t.getPk().setCrfqNumber(num);
		}
	}
	/**
	 * The receiver setting is split on ';', so "a;b" gives two recipients. When it is blank, no
	 * recipients are set. Database errors are rewrapped as BB2ServerException.
	 */
	private void sendNotice(SGCustRequestForQuote po,List<ShoppingCartItemResult> items) throws BB2ServerException{
		try{
			//加邮件通知
			BB2Notice notice = new BB2Notice();
			if (co != null && !"".equals(co.getCustomerRFQReceiverEmail().trim())) {
				notice.setSentTo(co.getCustomerRFQReceiverEmail().split(";"));
			}
			notice.setOrderNumber(po.getCrfqNumber());
			sendCRfqNotice(notice);
		}catch(DBAccessException e){
			throw new BB2ServerException(e);
		}
	}
	/**
	 * Reads the saved quote by the notice's order number and builds the HTML body. Header fields
	 * come from that stored result, while item rows come from cartitems. The user's email is the
	 * sender, and mail errors are rethrown as DBAccessException.
	 */
	public void sendCRfqNotice(BB2Notice notice) throws DBAccessException {
		try {
			SGCustRequestForQuoteResult result = dao.getSGCustRequestForQuoteResult(notice.getOrderNumber());

			// Every dynamic value passes through escapeHtml, so a null field shows as the text
			// "null".
			String text = "<HTML><HEAD>" +
					"<META http-equiv=Content-Type content=\"text/html; charset=iso-8859-1\">" +
					"<META content=\"MSHTML 6.00.2600.0\" name=GENERATOR></HEAD>" +
					"<BODY bgcolor=\"#FFFFFF\"><BASEFONT face=\"Arial, Helvetica, sans-serif\" size=1> " +
					"<DIV><META content=\"2BizBox 2001-12-09\" name=GENERATOR>" +
					"<TABLE width=\"100%\" border=1> " +
					"<TBODY> " +
					"<TR bgColor=#00ff00> " +
					"<TD> "+
					"  <DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Customer "+
					"         Request for Quote</B></font></DIV>     "+
					" </TD>  "+
					"  </TR>  "+
					"  </TBODY>  "+
					"</TABLE>"+
					"<HR>  <TABLE width=\"100%\"> "+
					"   <TBODY>"+
					" <TR>"+
					"  <TD width=\"15%\">"+
					"  <DIV align=right>"+
					"<b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">E-Mail:"+
					"   </font></b>"+
					"</DIV>"+
					"</TD>"+  
					"      <TD width=\"35%\">"+
					"       <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">" +
					escapeHtml(result.getUserEmail()) +
					"</font></div> " +
					"   </TD>" +
					"   <TD width=\"15%\">" +
					"    <div align=\"right\"><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">Company:</font></b></div>"+
					" </TD>" +
					"<TD width=\"35%\">" +
					"        <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">" +
					escapeHtml(result.getName()) +
					"</font></div>" +
					"     </TD>" +
					"  </TR>" +
					" <TR> " +
					"  <TD width=\"15%\">" +
					"   <DIV align=right><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">Contact:" +
					"    </font></b></DIV>" +
					"      </TD>" +
					
					"     <TD width=\"35%\">" +
					"      <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">" +
					escapeHtml(result.getContactName()) +
					"</font></div>" +
					"   </TD>" +
					"  <TD width=\"15%\">" +
					"   <div align=\"right\"><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">Address:</font></b></div>" +
					"      </TD>" +
					
					"     <TD width=\"35%\">" +
					"      <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">" +
					escapeHtml(result.getAddr1())+
					"</font></div>" +
					"   </TD>" +
					"    </TR>" +
					"   <TR> "+
					"    <TD width=\"15%\">" +
					"     <DIV align=right><b></b></DIV>"+
					"  </TD>" +
					" <TD width=\"35%\">" +
					"  <div align=\"left\"></div>" +
					"      </TD>" +
					"     <TD width=\"15%\">" +
					"      <div align=\"right\"><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">City:</font></b></div>"+
					"   </TD>" +
					"  <TD width=\"35%\">" +
					"   <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">" +
					escapeHtml(result.getCity()) +
					"</font></div>" +
					"</TD>" +
					"    </TR>" +
					"   <TR> " +
					"    <TD width=\"15%\">" +
					"     <DIV align=right><b></b></DIV>"+
					"  </TD>" +
					" <TD width=\"35%\">" +
					"        <div align=\"left\"></div>" +
					"     </TD>" +
					"    <TD width=\"15%\">" +
					"     <div align=\"right\"><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">State:</font></b></div>"+
					"  </TD>" +
					" <TD width=\"35%\">" +
					"  <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">" +
					escapeHtml(result.getState())+
					"</font></div>" +
					"      </TD>" +
					"   </TR>" +
					"  <TR> " +
					"   <TD width=\"15%\">" +
					"    <DIV align=right><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">" +
					"     Customer RFQ #:</font></b></DIV>" +
					"</TD>" +
					"      <TD width=\"35%\">" +
					"       <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">" +
					escapeHtml(result.getCrfqNumber())+
					"</font></div>" +
					"    </TD>" +
					"   <TD width=\"15%\">" +
					"    <div align=\"right\"><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">Zip:</font></b></div>" +
					" </TD>" +
					"<TD width=\"35%\">" +
					"        <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">" +
					escapeHtml(result.getZip())+
					"</font></div>" +
					"     </TD>" +
					"  </TR>" +
					"    <TR> " +
					"     <TD width=\"15%\">" +
					"      <DIV align=right><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">" +
					"     Customer PO #:</font></b></DIV>" +
					"   </TD>" +
					"  <TD width=\"35%\">" +
					"   <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">" +
					escapeHtml(result.getCustomerPO()) +
					"</font></div>" +
					"</TD>" +
					"     <TD width=\"15%\">" +
					" <div align=\"right\"><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">Country:</font></b></div>"+
					"    </TD>" +
					"   <TD width=\"35%\">" +
					"    <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">" +
					escapeHtml(result.getCountry()) +
					"</font></div>" +
					" </TD>" +
					"    </TR>" +
					"   <TR> " +
					"    <TD width=\"15%\">" +
					"     <DIV align=right><b></b></DIV>"+
					"  </TD>" +
					" <TD width=\"35%\">" +
					"  <div align=\"left\"></div>" +
					"      </TD>" +
					"     <TD width=\"15%\">" +
					"      <div align=\"right\"><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">Phone:</font></b></div>"+
					"   </TD>" +
					"  <TD width=\"35%\">" +
					"   <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">" +
					escapeHtml(result.getPhone()) +
					"</font></div>" +
					"</TD>" +
					"    </TR>" +
					"   <TR> " +
					"    <TD width=\"15%\">" +
					"     <DIV align=right><b></b></DIV>"+
					"  </TD>" +
					" <TD width=\"35%\">" +
					"  <div align=\"left\"></div>" +
					"      </TD>" +
					"     <TD width=\"15%\">" +
					"      <div align=\"right\"><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">Fax:</font></b></div>"+
					"   </TD>" +
					"  <TD width=\"35%\">" +
					"   <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">" 
					+escapeHtml(result.getFax())+
					"</font></div>" +
					"      </TD>" +
					"   </TR>" +
					"  </TBODY>"+
					"  </TABLE>" +
					"<HR>" +
					"<TABLE width=\"100%\" border=1>" +
					"<TBODY>" +
					"<TR bgColor=#00ff00> " +
					"<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Part # </B></font></DIV></TD>" +
					"<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Part Type </B></font></DIV></TD>" +
					"<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Description</B></font></DIV></TD>" +
					"<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Available Qty</B></font></DIV></TD>" +
					"<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Code</B></font></DIV></TD>" +
					"<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>List Price</B></font></DIV></TD>" +
					"<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Weight</B></font></DIV></TD>" +
					"<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Qty</B></font></DIV></TD>" +
					"<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>UOM</B></font></DIV></TD>"+
					"</TR>";
			// One table row per cart item; null entries are skipped here.
			for(ShoppingCartItemResult item : cartitems){
				if(item==null){
					continue;
				}
				// Null prices are set to zero on the shared item, so the subtotal pass sees zero
				// too.
				if(item.getListPrice()==null){
					item.setListPrice(BigDecimal.ZERO);
				}
				// Weight is converted into the customer's unit and labelled with it; numbers are
				// formatted by BB2Util with an argument of 4.
				String itemString = "<TR>" +
				"<TD><B><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">" +escapeHtml(item.getPartNumber()) +"</font></B></TD>" +
				"<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" +escapeHtml(item.getPartType()) +"</B></font></DIV></TD>" +
				"<TD><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" +escapeHtml(item.getDescription()) +"</B></font></TD>"+
				"<TD><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" +BB2Util.getNumberStringWithoutControl(item.getAvaliableQty(),4)+"</B></font></DIV></TD>"+
				"<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" +escapeHtml(item.getDCode()) +"</B></font></DIV></TD>" +
				"<TD><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" +BB2Util.getNumberStringWithoutControl(item.getListPrice(),4)+"</B></font></DIV></TD>" +
				"<TD><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" +BB2Util.getNumberStringWithoutControl(getCustomerWeight(item.getWeight(), item.getWeightUnit()),4) +" "+escapeHtml(this.cvInfo.getWeightUnit())+"</B></font></DIV></TD>" +
				"<TD><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" +BB2Util.getNumberStringWithoutControl(item.getQuantity(),4)+"</B></font></DIV></TD>" +
				"<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" +escapeHtml(item.getPartUnit())+"</B></font></DIV></TD>" +
				"</TR>";
				
				text+=itemString;
			}
			// Subtotal and total rows go after all item rows and inside the same table.
			text+=appendSubTotalContentforMail();
			text += "  </TBODY>" +
					" </TABLE>" +
					"<P>&nbsp;</P>" +
					"<P><B><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">Comments:</font></B><BR>" +
					"<TEXTAREA name=comments rows=4 cols=80 readonly=\"readonly\">" +
					
					escapeHtml(result.getComments()) +
					
					"</TEXTAREA>"+
					"</P>" +
					"</DIV>" +
					"<BLOCKQUOTE style=\"MARGIN-RIGHT: 0px\">&nbsp;</BLOCKQUOTE>"+
					"</BODY></HTML>";

			// The finished HTML becomes the notice body, sent in the user's name.
			notice.setNoticeText(text);
			notice.setSendFrom(result.getUserEmail());
			
			MailUtil.sendCRfqNotice(notice,getAccount());
		} catch (BB2MessagingException e) {
			throw new DBAccessException(e);
		}
	}
	/**
	 * Sums price × quantity per DCode in a HashMap, so subtotal rows follow map order, not cart
	 * order. Example: prices 2 and 1 with quantities 3 and 4 under one code give a subtotal of 10.
	 * Only the first row carries the "Sub Total" label.
	 */
	private String appendSubTotalContentforMail(){
		String totalString = "";
		double totalWeight =0;
		int hasSubTotal = 0;
		BigDecimal totalListPrice = BigDecimal.ZERO;
		Map<String,BigDecimal> dCodeMap = new HashMap<String,BigDecimal>();
		for(ShoppingCartItemResult item : cartitems){
			if(item.getListPrice()==null){
				item.setListPrice(BigDecimal.ZERO);
			}
			if(dCodeMap.get(item.getDCode())!=null){
				BigDecimal subTotal =dCodeMap.get(item.getDCode());
				subTotal = subTotal.add(item.getListPrice().multiply(item.getQuantity()));
				dCodeMap.put(item.getDCode(), subTotal);
			}else{
				dCodeMap.put(item.getDCode(), item.getListPrice().multiply(item.getQuantity()));
			}
			
			// Weight adds up as converted unit weight times quantity; unit weight 0.5 with
			// quantity 4 adds 2.0.
			totalWeight += getCustomerWeight(item.getWeight(), item.getWeightUnit())* item.getQuantity().doubleValue();
			totalListPrice = totalListPrice.add(item.getListPrice().multiply(item.getQuantity()));
			
		}
		// hasSubTotal only counts rows so that the label appears on the first one.
		for(String code : dCodeMap.keySet()){
			if(hasSubTotal==0){
				totalString +="<TR>"+
			    "<TD COLSPAN='4'><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Sub Total</B></font></DIV></TD>";
			}else{
				totalString +="<TR>"+
			    "<TD COLSPAN='4'><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B> </B></font></DIV></TD>";
			}
			
			totalString +=
			"<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>"+escapeHtml(code)+"</B></font></DIV></TD>"+
			"<TD><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>"+BB2Util.getNumberStringWithoutControl(dCodeMap.get(code), 2)+"</B></font></DIV></TD>"+
			"<TD COLSPAN='3'><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B> </B></font></DIV></TD>"+
			"</TR>";
			hasSubTotal++;
		}
		// The total row spans the code and price columns with the grand list total, then gives the
		// total weight in the customer's unit.
		totalString +="<TR>"+
		"<TD COLSPAN='4'><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Total</B></font></DIV></TD>"+
		"<TD COLSPAN='2'><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>"+BB2Util.getNumberStringWithoutControl(totalListPrice, 2)+"</B></font></DIV></TD>"+
		"<TD><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>"+BB2Util.getNumberStringWithoutControl(totalWeight, 2)+" "+escapeHtml(this.cvInfo.getWeightUnit())+"</B></font></DIV></TD>"+
		"<TD COLSPAN='2'><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B> </B></font></DIV></TD>"+
		"</TR>";
		return totalString;
	}
	/**
	 * Converts through the kg factors: weight × factor(part unit) / factor(customer unit). With
	 * factors 0.5 and 1, a weight of 4 becomes 2.
	 */
	private double getCustomerWeight(double partWeight, String partWeightUnit) {
		return partWeight * getExchange(partWeightUnit) / getExchange(cvInfo.getWeightUnit());
	}
	
	/**
	 * Unit names match ignoring case; an unlisted unit gets factor 1.
	 */
	private double getExchange(String weightUnit) {
		for(WeightUnitVO vo : weightUnits) {
			if(weightUnit.equalsIgnoreCase(vo.getWeightUnitName())) {
				return vo.getKg();
			}
		}
		return 1;
	}
	/**
	 * The receiver setting holds ';'-separated "name<id>" entries. Exact duplicate entries are
	 * dropped, keeping first-seen order, and one Message is saved per remaining entry.
	 */
	private void sendNoticeToUser(SGCustRequestForQuote crfq) throws BB2ServerException{
		
		// A user with no receivers gets no messages.
		if(user.getReceiver()==null || "".equals(user.getReceiver())){
			return;
		}
		// The sender name drops the ".<custID>" suffix for type D users.
		String userName=this.getValidateUserName(user.getUserName());
		String[] receivers = user.getReceiver().split(";");
		List<Message> messages=new ArrayList<Message>();
		List<String> allReceivers = new ArrayList<String>();
		for(String  receiverAndUserName: receivers){
			if(allReceivers.contains(receiverAndUserName)){
				continue;
			}
			allReceivers.add(receiverAndUserName);
		}
		for(String receiverAndUserName: allReceivers){
			
			// Takes the text after '<' and drops the final character: "Bob<id7>" gives receiver
			// "id7", and the next line gives username "Bob".
			String receiver = receiverAndUserName.substring(receiverAndUserName.indexOf("<")+1,receiverAndUserName.length()-1);
			String receiverUsername = receiverAndUserName.substring(0,receiverAndUserName.indexOf("<"));
			Message po = new Message();
			po.setContext(getContent(crfq));
			po.setSendDate(new Date());
			po.setSendFrom(userName);
			po.setSendUsername(userName);
			// Every message is stored with status "0".
			String status = "0";

	        BB2Util.initMessageStatus(user.getReceiver()); 

			po.setStatus(status); 
			po.setReceiver(receiver);
			po.setReceiverUserName(receiverUsername);
			po.setSubject(crfq.getCrfqNumber());
			// Each message also keeps the full, unsplit receiver string.
			po.setAllReceiver(user.getReceiver());
			messages.add(po);

	       
		}
		// Each message is saved through its own BB2CommonDao.
		Iterator<Message> it = messages.iterator();
		while(it.hasNext()){
			Message message = it.next();
			new BB2CommonDao(getAccount()).addMessage(message);
		}
	}
	/**
	 * Builds a short HTML body: the CRFQ number in bold, a link labelled with that number, then
	 * the escaped comments.
	 */
	private String getContent(SGCustRequestForQuote po){
		String href = "<a href='http://"+po.getCrfqNumber()+".portal.example'>"+po.getCrfqNumber()+"</a>";
		String context ="";
		context = " <html><b>"+po.getCrfqNumber()+"</b><br>";
		context += " CRfq:"+href;
		context += "<br><br>";
		context += "<b>Comments:</b>";
		context += escapeHtml(po.getComments());
		context += " </html> ";
		return context;
	}
	
	/**
	 * Case-insensitive suffix strip based on the constructor's user type and customer ID:
	 * "ann.c100" with "C100" gives "ann". Other names come back unchanged.
	 */
	private String getValidateUserName(String userName){
		if(Constant.SGType.D.equalsIgnoreCase(user.getType())
				&& BB2Util.isNotEmptyString(userName)
				&& BB2Util.isNotEmptyString(user.getCustID())
				&& userName.toUpperCase().endsWith("." + user.getCustID().toUpperCase())){
			userName = userName.substring(0, userName.length()-user.getCustID().length()-1);
		}
		return userName;
	}

	/**
	 * Replaces the five HTML-special characters with entities; a null value becomes "null" through
	 * String.valueOf, and other objects use their toString text.
	 */
	private static String escapeHtml(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
		
}
