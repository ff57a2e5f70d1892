/*
 * Builds and saves a sales quote from a stored request for quote, found by its number. The
 * constructor registers checkers that the request exists and for its quoted state. execute then
 * loads the request, fills a Quote header from it, appends a NewQuoteNumberFilter, builds one
 * quote item per request item with a starting unit price, saves the quote through QuoteDao and
 * writes the saved quote number back onto the request. Items are priced from the inventory list
 * price converted at today's exchange rate, and any valid contract price for the customer, part
 * and currency overrides that.
 */
package bb.biz.sales.executer;

import bb.access.dao.ContractDao;
import bb.access.dao.PartDao;
import bb.access.dao.QuoteDao;
import bb.access.dao.SgClientProgramDao;
import bb.access.dao.ToolDao;
import bb.access.po.Quote;
import bb.access.po.QuoteItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.sales.checker.NewQuoteNumberFilter;
import bb.biz.sg.checker.SGCustRFQExistChecker;
import bb.biz.sg.checker.SGCustRFQQuoteedChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.ContractPriceItemVO;
import bb.common.DBAccessException;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.QuoteItemPK;
import bb.common.QuoteVO;
import bb.common.SGCustRequestForQuoteItemResult;
import bb.common.SGCustRequestForQuoteResult;
import bb.common.ToolInventoryVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class QuoteForCustRequestForQuoteExecuter extends Executer {

	private static Logger logger = Logger.getLogger(QuoteForCustRequestForQuoteExecuter.class);// 记录日志
	
	private String crfqNumber;
	private SgClientProgramDao dao = null;

	
	public QuoteForCustRequestForQuoteExecuter(String crfqNumber, BB2Account account) throws BizException {
		super();
		this.setAccount(account);
		this.dao = new SgClientProgramDao(this.getAccount());
		// The checkers get the number as passed, while the field keeps the trimmed form used for
		// loading and for the write-back.
		this.append(new SGCustRFQExistChecker("CUST_RFQ", crfqNumber))
				.append(new SGCustRFQQuoteedChecker("CUST_RFQ", crfqNumber, false)); 
		this.crfqNumber = crfqNumber.trim();
	}

	@Override
	public Object execute() throws BizException {
		// A blank number returns null without touching the database.
		if (crfqNumber ==null || "".equals(crfqNumber)) return null;
		
		try {
			SGCustRequestForQuoteResult crfq = this.dao.getSGCustRequestForQuoteResult(this.crfqNumber);
			if (crfq == null) {
				throw new BizException("CG_CUST_RFQ", BIZReason.SG_CUST_RFQ_NOT_EXIST);
			}
			Quote po = getQuoteFor(crfq);
			// Registered only after the request has loaded. It gets the new quote, its current
			// number and the setter name "setQuoteNumber".
			this.append(new NewQuoteNumberFilter(po, "QUOTE_NUMBER", "setQuoteNumber", po.getQuoteNumber()));
			
			po = this.addQuoteItems(po, crfq);
			QuoteVO vo = new QuoteDao(this.getAccount()).addQuote(po);
			// Marks the request with the number from the saved VO, so the write-back happens only
			// after the quote is stored.
			this.dao.setQuoteNumber(crfqNumber, vo.getQuoteNumber());

			return vo;
		} catch (DBAccessException e) {
			// DB errors from loading, saving or the write-back become SAVE_TO_DB_ERROR. Pricing
			// lookups raise their own reasons.
			throw new BizException(e, "QUOTE", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	
	/**
	 * The request's customer ID serves as customer, ship-to and bill-to. The quote stays valid for
	 * 30 days, and both salesman and last user are the user's legal name. The exchange rate is
	 * today's rate for the request currency.
	 */
	private Quote getQuoteFor(SGCustRequestForQuoteResult crfq) throws BizException {
		Quote po = new Quote();
		
		po.setContact(crfq.getContactName());
		po.setCurrency(crfq.getCurrency());
		po.setCustomerRefNumber(crfq.getCrfqNumber());
		po.setLanguage(crfq.getLanguage());
		po.setQuoteComments(crfq.getComments());
		po.setStatus("NOT REVIEWED");
		po.setLastChangeDate(java.util.Calendar.getInstance().getTime());
		po.setLastUser(this.getLegalName());
		po.setValidThru(BB2Util.getDateAfter(30));
		po.setCustomerId(crfq.getCustID());
		po.setShipToId(crfq.getCustID());
		po.setBillToId(crfq.getCustID());
		po.setCustomerPO(crfq.getCustomerPO());
		BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(), crfq.getCurrency(), this.getAccount());
		po.setExchange(exchange);//设置汇率
		po.setSalesman(this.getLegalName()); // 设置默认登陆者
		
		return po;
	}
	
	/**
	 * Sets the header fields from getQuoteFor again, but not validThru, exchange, customer PO or
	 * salesman. A null or empty request item set leaves the quote items as they were.
	 */
	private Quote addQuoteItems(Quote po, SGCustRequestForQuoteResult crfq) throws BizException {

		po.setContact(crfq.getContactName());
		po.setCurrency(crfq.getCurrency());
		po.setCustomerRefNumber(crfq.getCrfqNumber());
		po.setLanguage(crfq.getLanguage());
		po.setQuoteComments(crfq.getComments());
		po.setStatus("NOT REVIEWED");
		po.setLastChangeDate(java.util.Calendar.getInstance().getTime());
		po.setLastUser(this.getLegalName());
		po.setCustomerId(crfq.getCustID());
		po.setShipToId(crfq.getCustID());
		po.setBillToId(crfq.getCustID());
		
		Set crfqItems = crfq.getItems();
		if (crfqItems!=null && crfqItems.size()>0) {
			Set items = new HashSet();
			Iterator it = crfqItems.iterator();
			while(it.hasNext()) {
				SGCustRequestForQuoteItemResult crfqItem = (SGCustRequestForQuoteItemResult)it.next();
				QuoteItem item = new QuoteItem();
				QuoteItemPK pk = new QuoteItemPK();
				// The key takes the quote number as it stands when items are built, with the
				// request item number passed through formatIntegerNumber at width 3.
				pk.setQuoteNumber(po.getQuoteNumber());
				pk.setQuoteItemNumber(BB2Util.formatIntegerNumber(crfqItem.getPk().getCrfqItemNumber(), 3));
				item.setPk(pk);
				// Each item built here is marked INVENTORY, so initPricePerUnit takes its
				// inventory branch for all of them.
				item.setPartFrom("INVENTORY");
				item.setPartNumber(crfqItem.getPartNumber());
				item.setPartType(crfqItem.getPartType());
				item.setDescription(crfqItem.getDescription());
				item.setQuoteQuantity(crfqItem.getQty());
				item.setUnit(crfqItem.getUnit());
				// Links back to the source line as "<request number>.<item number>", e.g. request
				// R1 item 2 gives "R1.2".
				item.setReferenceDoc2(crfqItem.getPk().getCrfqNumber() + "." + crfqItem.getPk().getCrfqItemNumber());
				item.setStatus("NOT REVIEWED");
				
				//根据库存和合同价格初始化单价
				this.initPricePerUnit(po, item);
				
				items.add(item);
			}
			po.setQuoteItems(items);
		}
		
		return po;
	}
	
	/**
	 * The rate is fetched again for each item. The list price is multiplied by it, e.g. 10.00 at
	 * rate 7 gives 70.00. A valid contract price then replaces that, say with 65.00, without
	 * conversion because it is looked up in the quote's currency. It also sets the discount and a
	 * "<contract number> : <comments>" comment. With neither inventory data nor a contract price,
	 * no price is set here.
	 */
	private void initPricePerUnit(Quote po, QuoteItem item) throws BizException {
		BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(), po.getCurrency(), this.getAccount());
		PartPK pk = new PartPK(item.getPartNumber(), item.getPartType());
		if ("INVENTORY".equalsIgnoreCase(item.getPartFrom())) {
			PartInventoryVO partInventoryVo = this.getPartInventoryInfo(pk);
			if (partInventoryVo != null) {
				item.setModelNumber(partInventoryVo.getModelNumber());
				item.setCost(partInventoryVo.getAverageCost());
				item.setStdCost(partInventoryVo.getStandardCost());
				item.setPricePerUnit(partInventoryVo.getListPrice().multiply(exchange));
			} 
			ContractPriceItemVO cp = this.getPartValidContractPrice(po.getCustomerId(), pk, po.getCurrency(), false);
			if (cp != null) {
				item.setPricePerUnit(cp.getListPrice());
				item.setDiscount(cp.getDiscount());
				item.setQuoteItemComments(cp.getPk().getContractNumber() + " : " + cp.getComments());
			}
		} else if ("TOOL ROOM".equalsIgnoreCase(item.getPartFrom())) {
			ToolInventoryVO toolInventoryVo = this.getToolInventoryInfo(pk);
			if (toolInventoryVo != null) {
				item.setModelNumber(toolInventoryVo.getModelNumber());
				item.setCost(toolInventoryVo.getAverageCost());
				item.setStdCost(toolInventoryVo.getStandardCost());
				item.setPricePerUnit(toolInventoryVo.getListPrice().multiply(exchange));
			}
			ContractPriceItemVO cp = this.getPartValidContractPrice(po.getCustomerId(), pk, po.getCurrency(), true);
			if (cp != null) {
				item.setPricePerUnit(cp.getListPrice());
				item.setDiscount(cp.getDiscount());
				item.setQuoteItemComments(cp.getPk().getContractNumber() + " : " + cp.getComments());
			}
		}
	}
	
	/**
	 * Each lookup helper opens a new DAO on the account and wraps DB failures in a BizException
	 * with its own reason.
	 */
	private PartInventoryVO getPartInventoryInfo(PartPK pk) throws BizException {
		
		try {
			return new PartDao(this.getAccount()).getPartInventoryByPk(pk);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PART", BIZReason.FIND_PARTPK_ERROR);
		}
	}
	
	private ToolInventoryVO getToolInventoryInfo(PartPK pk) throws BizException {
		
		try {
			return new ToolDao(this.getAccount()).getToolInventoryByPk(pk);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PART", BIZReason.FIND_PARTPK_ERROR);
		}
	}
	
	private ContractPriceItemVO getPartValidContractPrice(String customerId, PartPK partPk, 
			String currency, boolean isTool) throws BizException {
		try {
			return new ContractDao(this.getAccount()).getPartValidContractPrice(customerId, partPk, currency, isTool);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "CONTRACE_PRICE_ITEM", BIZReason.FIND_CONTRACT_PRICE_ERROR);
		}
	}
}
