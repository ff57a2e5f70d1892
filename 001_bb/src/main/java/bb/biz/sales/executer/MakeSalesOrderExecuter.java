/*
 * Turns a client-program user's shopping cart into a saved sales order, then emails the order and
 * stores internal messages about it. The constructor does all the preparation. It loads company
 * settings and weight units, reloads the user and their customer address, and builds a
 * SalesOrderVO with one item per cart entry. It also appends checkers and filters for the header,
 * each item and the order totals. execute persists the order through SalesOrderDao, sends an HTML
 * mail through MailUtil, writes one Message per receiver through BB2CommonDao, and returns the
 * saved order number. The cart list, weight units and customer address are shared by the order
 * build and the mail builders, so they must be in place before execute runs.
 */
package bb.biz.sales.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.BB2CommonDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.SgClientProgramDao;
import bb.access.po.Message;
import bb.access.po.Part;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.sales.checker.NewSalesOrderNumberFilter;
import bb.biz.sales.checker.SalesOrderDefaultValueFilter;
import bb.biz.sales.checker.SalesOrderItemDefaultValueFilter;
import bb.biz.sales.checker.SalesOrderItemMoneyFilter;
import bb.biz.sales.checker.SalesOrderItemPKChecker;
import bb.biz.sales.checker.SalesOrderMoneyFilter;
import bb.common.BB2Notice;
import bb.common.BB2ServerException;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.Reason;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common.SgClientProgramUserVO;
import bb.common.WeightUnitVO;
import bb.common2.BB2Account;
import bb.common2.ShoppingCartItemResult;
import bb.mail.MailUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MakeSalesOrderExecuter extends Executer {

	/**
	 * The order being assembled; it is filled entirely in the constructor and later passed to
	 * addSalesOrder, sendMail and sendNotice.
	 */
	private SalesOrderVO vo;
	/**
	 * User record reloaded from the database by user name, so the customer ID, type and receiver
	 * list come from stored data rather than from the caller's userVO.
	 */
	private SgClientProgramUserVO user;
	/**
	 * Company settings; construction fails unless its customer RFQ receiver email is non-blank,
	 * and sendMail splits that value on semicolons to get the mail recipients.
	 */
	private CompanyVO co = null;
	/**
	 * Copy of the caller's cart; it stays empty when the cart argument is null, which gives an
	 * order with no items and a mail showing only the total row.
	 */
	private List<ShoppingCartItemResult> cartitems = new ArrayList<ShoppingCartItemResult>();
	/**
	 * Weight units with their kg factors, fetched from offset 0 with Integer.MAX_VALUE as the
	 * count so the whole table is read; getExchange searches it linearly.
	 */
	private List<WeightUnitVO> weightUnits = null;
	/**
	 * Address record of the user's customer ID; it supplies the mail header fields and the weight
	 * unit into which all part weights are converted.
	 */
	private CustomerVendorAddressInfoVO cvAddr = null;

	public MakeSalesOrderExecuter(SgClientProgramUserVO userVO, List cartItem, String comments, String customerPO, BB2Account account) throws BizException {
		super(account);
		
		// The user checkers are appended first, ahead of every header, item and total check
		// registered later in this constructor.
		this.append(new NotNullChecker("SG_CLIENT_USER", userVO))
			.append(new NotEmptyStringChecker("SG_CLIENT_USER_NAME", userVO.getUserName()))
			.append(new NotEmptyStringChecker("SG_CLIENT_USER_EMAIL", userVO.getUserEmail()));
		
		try
        {
		    // One DAO instance reads both the company settings row and the complete weight-unit
		    // list.
		    CompanySettingsDao companyDao =new CompanySettingsDao(this.getAccount());
		    co = companyDao.getCompanySettings();
			this.append(new NotNullChecker("COMPANY", co));
		    weightUnits = companyDao.findAllWeightUnit(0, Integer.MAX_VALUE);
        }
        catch (DBAccessException e)
        {
            e.printStackTrace();
        }
		
		// Rejects the order up front when no receiver address is configured; because of trim, a
		// value made only of spaces counts as unset.
		if(co.getCustomerRFQReceiverEmail() == null || "".equals(co.getCustomerRFQReceiverEmail().trim())) throw new BizException("CUSTOMER_RFQ_RECEIVER_EMAIL", BIZReason.RFQ_RECEIVER_EMAIL_DOES_NOT_SET);
		if (cartItem != null) {
			// addAll copies references, so the cart entries are the caller's objects and the zero
			// list-price defaults written below also appear on them.
			this.cartitems.addAll(cartItem);
		}

		// The customer ID from this reloaded record drives the customer, bill-to and ship-to IDs
		// set below.
		user = getSgUser(userVO.getUserName());
		vo = new SalesOrderVO();

		// Customer, bill-to and ship-to all take the same customer ID; no separate shipping party
		// comes from the cart.
		vo.setCustomerId(user.getCustID());
		vo.setBillToId(user.getCustID());
		vo.setShipToId(user.getCustID());
		
		//Common setting
		vo.setSalesOrderComments(comments);
		vo.setCustomerPo(customerPO);
		// The cleaned name fills contact, last user, requester, salesman and origin, so all five
		// show the same person.
		String userName = getValidateUserName(user.getUserName());
		vo.setContact(userName);
		vo.setCompanyUnitId(this.getCompanyUnitId());
		vo.setLastUser(userName);
		vo.setRequester(userName);
		vo.setSalesman(userName);
		// Origin is upper-cased here directly, while contact, last user, salesman and requester
		// are upper-cased by the ToUpcaseTextFilter entries appended below.
		vo.setOrigin(userName.toUpperCase());
		vo.setLastChangeDate(new Date());
		vo.setSalesOrderDate(new Date());
		vo.setAdate(new Date());
		
		// Each ToUpcaseTextFilter receives the target object, a label, a setter name and the value
		// read at this moment, so the values passed are those vo holds before any later changes.
		this.append(new ToUpcaseTextFilter(vo, "ID", "setCustomerId", vo.getCustomerId()))
			.append(new ToUpcaseTextFilter(vo, "SHIP_TO_ID", "setShipToId", vo.getShipToId()))
			.append(new ToUpcaseTextFilter(vo, "BILL_TO_ID", "setBillToId", vo.getBillToId()))
			.append(new ToUpcaseTextFilter(vo, "CUSTOMER_PO", "setCustomerPo", vo.getCustomerPo()))
			.append(new ToUpcaseTextFilter(vo, "CUSTOMER_CONTRACT", "setContact", vo.getContact()))
			.append(new ToUpcaseTextFilter(vo, "LAST_USER", "setLastUser", vo.getLastUser()))
			.append(new ToUpcaseTextFilter(vo, "SALES_MAN", "setSalesman", vo.getSalesman()))
			.append(new ToUpcaseTextFilter(vo, "REQUESTER", "setRequester", vo.getRequester()))
			.append(new SalesOrderDefaultValueFilter(vo, "DEFAULT_VALUE", vo.getCustomerId()))
			.append(new NewSalesOrderNumberFilter(vo, "SALES_ORDER_NUMBER", "setSalesOrderNumber", vo.getSalesOrderNumber()));
		
		// The address is read once here; sendMail, appendSubTotalContentforMail and
		// getCustomerWeight all rely on this field later.
		cvAddr=getCustomerByCustomerId(this.user.getCustID());
		
		// Items go into a HashSet, whose iteration order need not follow cart order; the
		// zero-padded item numbers are what keep the lines in sequence.
		HashSet<SalesOrderItemVO> SalesOrderItems = new HashSet<SalesOrderItemVO>();
		// Item counter starting at 1 and formatted by getItemNumber, so the first cart entry
		// becomes "001" and the tenth becomes "010".
		int i = 1;
		for (Iterator iter = cartitems.iterator(); iter.hasNext();) {
			ShoppingCartItemResult result = (ShoppingCartItemResult) iter.next();
			// A missing list price is written back as zero on the cart entry, so the mail rows and
			// the subtotals see the same zero.
			if(result.getListPrice() == null) result.setListPrice(BigDecimal.ZERO);
			
			SalesOrderItemVO item = new SalesOrderItemVO();
			SalesOrderItemPK pk = new SalesOrderItemPK();
			pk.setSalesOrderNumber(vo.getSalesOrderNumber());
			pk.setSalesOrderItemNumber(getItemNumber(i++));
			item.setPk(pk);
			item.setPartNumber(result.getPartNumber());
			item.setPartType(result.getPartType());
			// Every line built from the cart is marked as coming from inventory.
			item.setPartFrom("INVENTORY");
			
			// The same key serves both the part lookup below and the PartExistChecker and
			// PartDeletedChecker appended for this item.
			PartPK partPK = new PartPK(result.getPartNumber(), result.getPartType());

			// A database error throws BizException; if the lookup returns null, only the copying
			// of traceability, product code and commodity code is skipped.
			Part part = this.getPartByPartPk(partPK);
			// The quantity is rounded to four decimal places, half-up; for example, 2.34565
			// becomes 2.3457.
			item.setQuantityOrdered(result.getQuantity().setScale(4, BigDecimal.ROUND_HALF_UP));
			
			if(part != null){
				item.setTraceable(part.getDetectionStandard());
				item.setTraceableLevel(part.getTraceableLevel());
				item.setProductCode(part.getProductCode());
				item.setCommodityCode(part.getCommodityCode());
			}

			// The setter path "getPk.setSalesOrderNumber" aims the upper-casing at the key object
			// reached through getPk, not at a setter on the item itself.
			this.append(new ToUpcaseTextFilter(item, "SALES_ORDER_NUMBER", "getPk.setSalesOrderNumber", item.getPk().getSalesOrderNumber()))
				.append(new ToUpcaseTextFilter(item, "PART_NUMBER", "setPartNumber", item.getPartNumber()))
				.append(new ToUpcaseTextFilter(item, "PART_TYPE", "setPartType", item.getPartType()))
				.append(new PartTypeNullEmptyFilter(item, "SALES_ORDER_PART_TYPE", "setPartType", item.getPartType()))
				.append(new PartExistChecker("PART", partPK))
				.append(new PartDeletedChecker("PART", partPK));
			
			// The unit price is the cart list price, which is already zero when it was missing.
			item.setPricePerUnit(result.getListPrice());
			item.setSalesItemDescription(result.getDescription());
			
			
			// Item defaults are derived from the order header vo, and the money filter receives
			// the exchange value vo holds at this point in construction.
			this.append(new SalesOrderItemDefaultValueFilter(item, "DEFAULT_VALUE", vo, false))
				.append(new SalesOrderItemMoneyFilter(item, "MONEY_FILTER", vo.getExchange()));
			
			SalesOrderItems.add(item);
		}
		vo.setSalesOrderItems(SalesOrderItems);
		
		// These order-level filters are appended after the item loop and after setSalesOrderItems,
		// so the vo they receive already carries the full item set.
		this.append(new SalesOrderItemPKChecker("SALES_ORDER_ITEM_PK", vo))
			.append(new SalesOrderMoneyFilter(vo, "MONEY"));
	}
	
	/**
	 * Saves the order first and only then sends the mail and the messages; a mail failure
	 * therefore reports a BizException even though the order row was already added.
	 */
	public Object execute() throws BizException {
		SalesOrderVO result = null;
		try {
			result = new SalesOrderDao(getAccount()).addSalesOrder(vo);
			// sendMail and sendNotice get the vo built in the constructor, not the object returned
			// by addSalesOrder.
			this.sendMail(vo);
			this.sendNotice(this.vo);
		} catch (DBAccessException e) {
			// Any DBAccessException raised in the try block is reported as a save error for the
			// sales order.
			throw new BizException(e, "SALES_ORDER", BIZReason.SAVE_TO_DB_ERROR);
		} catch (BB2ServerException ex) {
			// The reason text tells the user to reach the service provider some other way, since
			// the order itself exists.
			throw new BizException(ex, "Send Email", Reason.getInstance("fails to send email to notify your service provider, you can use other ways to notify them"));
		}

		// The returned number comes from the saved order that addSalesOrder returned, not from vo.
		return result.getSalesOrderNumber();
	}

	// Zero-pads the item number to at least three digits.
	private String getItemNumber(int itemNumber) {
		// The padding depends on the digit count of the decimal string: 7 becomes "007", 42
		// becomes "042", and 123 or 1000 are returned unchanged.
		int len = (itemNumber + "").trim().length();
		if (len == 1) {
			return "00" + itemNumber;
		} else if (len == 2) {
			return "0" + itemNumber;
		} else
			return "" + itemNumber;
	}

	/**
	 * Builds one HTML string: a header table with the user's email and the customer address
	 * fields, an item table, subtotal rows, and the comments. It sends this from the user's email
	 * with the subject "SO #: " followed by the order number.
	 */
	private void sendMail(SalesOrderVO vo) throws BB2ServerException{
        
        BB2Notice notice = new BB2Notice();
        // Recipients are set only for a non-blank receiver value; the constructor has already
        // refused a blank one.
        if(co!=null&&(!"".equals(co.getCustomerRFQReceiverEmail().trim())))
        {
            // Several receivers are separated by semicolons; a value such as "first;second" yields
            // two recipients.
            notice.setSentTo(co.getCustomerRFQReceiverEmail().split(";"));
        }
        notice.setOrderNumber(vo.getSalesOrderNumber());
        // The header table pairs labels with values; the item header defines nine columns, which
        // the item rows and the total rows must match.
        String text = "<HTML><HEAD><META http-equiv=Content-Type content=\"text/html; charset=iso-8859-1\"><META content=\"MSHTML 6.00.2600.0\" name=GENERATOR></HEAD><BODY bgcolor=\"#FFFFFF\"><BASEFONT face=\"Arial, Helvetica, sans-serif\" size=1> <DIV><META content=\"2BizBox 2001-12-09\" name=GENERATOR><TABLE width=\"100%\" border=1> <TBODY> <TR bgColor=#00ff00> <TD>   <DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Sales Order</B></font></DIV>      </TD>    </TR>    </TBODY>  </TABLE><HR>  <TABLE width=\"100%\">    <TBODY> <TR>  <TD width=\"15%\">  <DIV align=right><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">E-Mail:   </font></b></DIV></TD>      <TD width=\"35%\">       <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">"
                +this.user.getUserEmail()+"</font></div>"+
                "    </TD>"+
                "   <TD width=\"15%\">"+
                "    <div align=\"right\"><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">Company:</font></b></div>"+
                " </TD>"+
                "<TD width=\"35%\">"+
                "        <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">"+this.cvAddr.getName()+"</font></div>"+
                "     </TD>"+
                "  </TR>"+
                " <TR> "+
                "  <TD width=\"15%\">"+
                "   <DIV align=right><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">Contact:"+
                "    </font></b></DIV>"+
                "      </TD>"+
                "     <TD width=\"35%\">"+
                "      <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">"+this.vo.getContact()+"</font></div>"+
                "   </TD>"+
                "  <TD width=\"15%\">"+
                "   <div align=\"right\"><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">Address:</font></b></div>"+
                "      </TD>"+
                "     <TD width=\"35%\">"+
                "      <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">"+this.cvAddr.getAddress()+"</font></div>"+
                "   </TD>"+
                "    </TR>"+
                "   <TR> "+
                "    <TD width=\"15%\">"+
                "     <DIV align=right><b></b></DIV>"+
                "  </TD>"+
                " <TD width=\"35%\">"+
                "  <div align=\"left\"></div>"+
                "      </TD>"+
                "     <TD width=\"15%\">"+
                "      <div align=\"right\"><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">City:</font></b></div>"+
                "   </TD>"+
                "  <TD width=\"35%\">"+
                "   <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">"+this.cvAddr.getCity()+"</font></div>"+
                "</TD>"+
                "    </TR>"+
                "   <TR> "+
                "    <TD width=\"15%\">"+
                "     <DIV align=right><b></b></DIV>"+
                "  </TD>"+
                " <TD width=\"35%\">"+
                "        <div align=\"left\"></div>"+
                "     </TD>"+
                "    <TD width=\"15%\">"+
                "     <div align=\"right\"><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">State:</font></b></div>"+
                "  </TD>"+
                " <TD width=\"35%\">"+
                "  <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">"+this.cvAddr.getState()+"</font></div>"+
                "      </TD>"+
                "   </TR>"+
                "  <TR> "+
                "   <TD width=\"15%\">"+
                "    <DIV align=right><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">"+
                "   SO #:</font></b></DIV>"+
                "</TD>"+
                "      <TD width=\"35%\">"+
                "       <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">"+this.vo.getSalesOrderNumber()+"</font></div>"+
                "    </TD>"+
                "   <TD width=\"15%\">"+
                "    <div align=\"right\"><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">Zip:</font></b></div>"+
                " </TD>"+
                "<TD width=\"35%\">"+
                "        <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">"+this.cvAddr.getZip()+"</font></div>"+
                "     </TD>"+
                "  </TR>"+
                "    <TR> "+
                "     <TD width=\"15%\">"+
                "      <DIV align=right><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">"+
                "     Customer PO #:</font></b></DIV>"+
                "   </TD>"+
                "  <TD width=\"35%\">"+
                "   <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">"+this.vo.getCustomerPo()+"</font></div>"+
                "</TD>"+
                "     <TD width=\"15%\">"+
                " <div align=\"right\"><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">Country:</font></b></div>"+
                "    </TD>"+
                "   <TD width=\"35%\">"+
                "    <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">"+this.cvAddr.getCountry()+"</font></div>"+
                " </TD>"+
                "    </TR>"+
                "   <TR> "+
                "    <TD width=\"15%\">"+
                "     <DIV align=right><b></b></DIV>"+
                "  </TD>"+
                " <TD width=\"35%\">"+
                "  <div align=\"left\"></div>"+
                "      </TD>"+
                "     <TD width=\"15%\">"+
                "      <div align=\"right\"><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">Phone:</font></b></div>"+
                "   </TD>"+
                "  <TD width=\"35%\">"+
                "   <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">"+this.cvAddr.getPhone()+"</font></div>"+
                "</TD>"+
                "    </TR>"+
                "   <TR> "+
                "    <TD width=\"15%\">"+
                "     <DIV align=right><b></b></DIV>"+
                "  </TD>"+
                " <TD width=\"35%\">"+
                "  <div align=\"left\"></div>"+
                "      </TD>"+
                "     <TD width=\"15%\">"+
                "      <div align=\"right\"><b><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">Fax:</font></b></div>"+
                "   </TD>"+
                "  <TD width=\"35%\">"+
                "   <div align=\"left\"><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">"+this.cvAddr.getFax()+"</font></div>"+
                "      </TD>"+
                "   </TR>"+
                "  </TBODY>"+
                "  </TABLE>"+
                "<HR>"+
                "<TABLE width=\"100%\" border=1>" +
                "<TBODY> "+
                "<TR bgColor=#00ff00>"+
                "<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Part # </B></font></DIV></TD>"+
                "<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Part Type </B></font></DIV></TD>"+
                "<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Description</B></font></DIV></TD>"+
                "<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Available Qty</B></font></DIV></TD>"+
                "<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Code</B></font></DIV></TD>"+
                "<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>List Price</B></font></DIV></TD>" +
                "<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Weight</B></font></DIV></TD>"+
                "<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Qty</B></font></DIV></TD>"+
                "<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>UOM</B></font></DIV></TD></TR>";
        
        // Rows come from the cart list in cart order, not from the HashSet of order items, so the
        // mail keeps the order in which the user added items.
        Iterator iter = this.cartitems.iterator();
        while(iter.hasNext()){
            ShoppingCartItemResult item = (ShoppingCartItemResult)iter.next();
            if(item.getListPrice() == null) item.setListPrice(BigDecimal.ZERO);
            // Quantities, prices and available quantities use four decimals; the weight cell shows
            // the per-unit weight converted into the customer's unit, followed by that unit's
            // name.
            String itemString = "<TR><TD><B><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">"+item.getPartNumber()+"</font></B></TD>"+
                                  "<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" +  item.getPartType() + "</B></font></DIV></TD>"+
                                  "<TD><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" +  item.getDescription() + "</B></font></TD>"+
                                  "<TD><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" +  BB2Util.getNumberStringWithoutControl(item.getAvaliableQty(), 4) + "</B></font></DIV></TD>"+
                                  "<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" +  item.getDCode() + "</B></font></DIV></TD>"+
                                  "<TD><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" +  BB2Util.getNumberStringWithoutControl(item.getListPrice(), 4) + "</B></font></DIV></TD>"+
                                  "<TD><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" +  BB2Util.getNumberStringWithoutControl(Double.valueOf(this.getCustomerWeight(item.getWeight(), item.getWeightUnit())), 4) + " " +  this.cvAddr.getWeightUnit() + "</B></font></DIV></TD>"+
                                  "<TD><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" +  BB2Util.getNumberStringWithoutControl(item.getQuantity(), 4) + "</B></font></DIV></TD>"+
                                  "<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" +  item.getPartUnit() + "</B></font></DIV></TD></TR>";
            text = text + itemString;
        }
        // Subtotal and total rows are added inside the item table before it is closed, so they
        // share its nine-column layout.
        text = text + this.appendSubTotalContentforMail();
        text = text + "  </TBODY>"+ " </TABLE>" +
                "<P>&nbsp;</P>"+
                "<P><B><font face=\"Arial, Helvetica, sans-serif\" size=\"2\">Comments:</font></B><BR>"+
                "<TEXTAREA name=comments rows=4 cols=80 readonly=\"readonly\">"+this.vo.getSalesOrderComments()+"</TEXTAREA>"+
                "</P>"+
                "</DIV>"+
                "<BLOCKQUOTE style=\"MARGIN-RIGHT: 0px\">&nbsp;</BLOCKQUOTE>"+
                "</BODY></HTML>";
        notice.setNoticeText(text);
        notice.setSendFrom(this.user.getUserEmail());
        notice.setSubject("SO #: " + vo.getSalesOrderNumber());

		// Errors from MailUtil propagate to execute as BB2ServerException.
		MailUtil.sendNotice(notice, this.getAccount());
	}
	
	/**
	 * Sums the extended price (list price times quantity) per DCode, plus an overall price and
	 * weight. For example, code A with 10×2 and 5×1 gives 25, and code B with 3×4 gives 12, for a
	 * total of 37. The first code row is labelled "Sub Total" and the rest carry a blank label;
	 * HashMap key order decides which code comes first.
	 */
	private String appendSubTotalContentforMail()
	{
        String totalString = "";
        double totalWeight = 0.0;
        // Counts the emitted subtotal rows only so that the first one gets the label.
        int hasSubTotal = 0;
        BigDecimal totalListPrice = BigDecimal.ZERO;
        Map<String,BigDecimal> dCodeMap = new HashMap<String,BigDecimal>();
        Iterator iter = cartitems.iterator();
        while(iter.hasNext()){
            ShoppingCartItemResult item = (ShoppingCartItemResult)iter.next();
            if(item.getListPrice() == null) item.setListPrice(BigDecimal.ZERO);
            // Entries with an equal DCode accumulate into one subtotal; a null DCode is an
            // ordinary HashMap key, so all null codes share one row.
            if(dCodeMap.get(item.getDCode()) != null)
            {
                BigDecimal subTotal = dCodeMap.get(item.getDCode());
                subTotal = subTotal.add(item.getListPrice().multiply(item.getQuantity()));
                dCodeMap.put(item.getDCode(), subTotal);
            }
            else
            {
                dCodeMap.put(item.getDCode(), item.getListPrice().multiply(item.getQuantity()));
            }
            // The converted per-unit weight is multiplied by quantity as a double; weight 2 at
            // factor 0.5, customer factor 1.0 and quantity 3 adds 3.0.
            totalWeight += this.getCustomerWeight(item.getWeight(), item.getWeightUnit()) * item.getQuantity().doubleValue();
            totalListPrice = totalListPrice.add(item.getListPrice().multiply(item.getQuantity()));
        }
        Iterator iter1 = dCodeMap.keySet().iterator();
        while(iter1.hasNext()){
            String code = (String)iter1.next();
            if(hasSubTotal == 0)
                totalString += "<TR><TD COLSPAN='4'><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Sub Total</B></font></DIV></TD>";
            else
                totalString += "<TR><TD COLSPAN='4'><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B> </B></font></DIV></TD>";
            totalString += 
                  "<TD><DIV align=center><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" +  code + "</B></font></DIV></TD>"+
                  "<TD><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" +  BB2Util.getNumberStringWithoutControl(dCodeMap.get(code), 2)+ "</B></font></DIV></TD>"+
                  "<TD COLSPAN='3'><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B> </B></font></DIV></TD></TR>";
            
            hasSubTotal++;
        }
        
        // The total row spans four label columns, then two columns for price, one for weight and
        // two empty ones, giving the nine columns of the header; totals use two decimals.
        totalString += "<TR><TD COLSPAN='4'><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>Total</B></font></DIV></TD><TD COLSPAN='2'><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" + BB2Util.getNumberStringWithoutControl(totalListPrice, 2)+"</B></font></DIV></TD>"+
                        "<TD><DIV align=right><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B>" +  BB2Util.getNumberStringWithoutControl(Double.valueOf(totalWeight), 2)+" "+ this.cvAddr.getWeightUnit()+ "</B></font></DIV></TD>"+
                        "<TD COLSPAN='2'><font face=\"Arial, Helvetica, sans-serif\" size=\"2\"><B> </B></font></DIV></TD></TR>";
        
		return totalString;
	}
	
    // Converts a part weight into the customer's weight unit via the kg factors.
    private double getCustomerWeight(double partWeight, String partWeightUnit)
    {
        // Converts through kg: weight 3 in a unit with factor 0.5, with the customer unit at
        // factor 1.0, gives 1.5. A part unit missing from the table contributes 0.
        return partWeight * this.getExchange(partWeightUnit) / this.getExchange(this.cvAddr.getWeightUnit());
    }
    
    /**
     * Case-insensitive linear search of the loaded units; the first matching name wins, and 0.0 is
     * returned when none matches.
     */
    private double getExchange(String weightUnit)
    {
        Iterator iter = this.weightUnits.iterator();
        while(iter.hasNext()){
            WeightUnitVO vo = (WeightUnitVO)iter.next();
            if(weightUnit.equalsIgnoreCase(vo.getWeightUnitName())){
                return vo.getKg();
            }
        }
        
        return 0.0;
    }

	/**
	 * Does nothing without a receiver list. Otherwise it splits the list on semicolons, drops
	 * exact duplicates while keeping first-seen order, builds one Message per entry, and inserts
	 * each through a new BB2CommonDao.
	 */
	private void sendNotice(SalesOrderVO vo) throws BB2ServerException {
		if (this.user.getReceiver() == null || "".equals(this.user.getReceiver()))
			return;
        String userName = this.getValidateUserName(user.getUserName());
		String[] receivers = this.user.getReceiver().split(";");
		List<String> allReceivers = new ArrayList<String>();
		// Duplicates are detected by exact string match, so two identical "user1<r1>" entries
		// produce a single message.
		for (String receiverAndUserName : receivers)
			if (!allReceivers.contains(receiverAndUserName))
				allReceivers.add(receiverAndUserName);

		List<Message> messages = new ArrayList<Message>();

		// Each receiver entry has the form "userName<receiver>".
		for (String receiverAndUserName : allReceivers) {
			// For "user1<r1>", the receiver is the text between "<" and the final character, "r1",
			// and the user name is the text before "<", "user1".
			String receiver = receiverAndUserName.substring(receiverAndUserName.indexOf("<") + 1, receiverAndUserName.length() - 1);
			String receiverUsername = receiverAndUserName.substring(0, receiverAndUserName.indexOf("<"));
			Message po = new Message();
			// Every receiver gets the same content, subject and sender; only the receiver fields
			// differ.
			po.setContext(getContent(vo));
			po.setSendDate(new Date());
			po.setSendFrom(userName);
			po.setSendUsername(userName);
			String status = "0";
			BB2Util.initMessageStatus(this.user.getReceiver());
			po.setStatus(status);
			po.setReceiver(receiver);
			po.setReceiverUserName(receiverUsername);
			po.setSubject(vo.getSalesOrderNumber());
			// Each message stores the full raw receiver string, so every recipient's copy records
			// the whole list.
			po.setAllReceiver(this.user.getReceiver());
			messages.add(po);
		}

		// Messages are inserted one at a time after all have been built, each through its own DAO
		// instance.
		for (Iterator<Message> it = messages.iterator(); it.hasNext();) {
			Message message = it.next();
			new BB2CommonDao(this.getAccount()).addMessage(message);
		}

	}

	/**
	 * Builds a small HTML body: the order number in bold, a link whose host name is built from the
	 * order number, and the order comments appended as they are.
	 */
	private String getContent(SalesOrderVO vo) {
		String href = "<a href='http://" + vo.getSalesOrderNumber() + ".erp-host.example'>" + vo.getSalesOrderNumber() + "</a>";
		String context = "";
		context = " <html><b>" + vo.getSalesOrderNumber() + "</b><br>";
		context += " SO:" + href;
		context += "<br><br>";
		context += "<b>Comments:</b>";
		context += vo.getSalesOrderComments();
		context += " </html> ";
		return context;
	}

    /**
     * Returns whatever the DAO returns for the key; a database error is printed and rethrown as
     * BizException with FIND_DB_ERROR.
     */
    public Part getPartByPartPk(PartPK partPk) throws BizException {
        Part vo = null;
        try
        {
            PartDao partDao = new PartDao(this.getAccount());
            vo = partDao.getPartPoByPk(partPk);
        }
        catch (DBAccessException e)
        {
            e.printStackTrace();
            throw new BizException("PART", BIZReason.FIND_DB_ERROR);
        }
        return vo;
    }
    
    /**
     * Looks up the address record for the customer ID; a database error is rethrown as
     * BizException with FIND_DB_ERROR.
     */
    private CustomerVendorAddressInfoVO getCustomerByCustomerId(String customerId) throws BizException
    {
        CustomerVendorAddressInfoVO addr = null;
        try
        {
            AddressDao addressDao = new AddressDao(this.getAccount());
            addr = addressDao.getCustomerVendorInfoVOById(customerId);
        }
        catch (DBAccessException e)
        {
            e.printStackTrace();
            throw new BizException("PART", BIZReason.FIND_DB_ERROR);
        }
        
        return addr;
    }
    
    // For type D users, strips a trailing ".<custID>" suffix from the user name.
    private String getValidateUserName(String userName){
        // All four conditions must hold, and the suffix match is case-insensitive; for "user1.c01"
        // with customer ID "C01", the length is 9 - 3 - 1 = 5, so the result is "user1".
        if(Constant.SGType.D.equalsIgnoreCase(this.user.getType()) && BB2Util.isNotEmptyString(userName) && BB2Util.isNotEmptyString(this.user.getCustID()) && userName.toUpperCase().endsWith("." + this.user.getCustID().toUpperCase()))
            userName = userName.substring(0 ,userName.length() - this.user.getCustID().length() - 1);
        return userName;
    }

    /**
     * A database error becomes BizException with FIND_DB_ERROR without the original exception
     * attached; the returned user is used directly by the constructor.
     */
    private SgClientProgramUserVO getSgUser(String userName) throws BizException {
        try
        {
            SgClientProgramDao dao = new SgClientProgramDao(getAccount());
            return dao.getSgClientProgramUser(userName);
        } catch (DBAccessException e)
        {
            throw new BizException("SALES_ORDER", BIZReason.FIND_DB_ERROR);
        }
    }
}
