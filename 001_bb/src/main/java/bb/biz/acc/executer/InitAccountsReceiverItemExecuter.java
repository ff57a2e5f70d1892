/*
 * Builds the next line item of a receivable invoice from a part and a quantity. The constructor
 * registers checks on the invoice, its existence, the part, its key and the quantity, and defaults
 * the part's source to INVENTORY. execute numbers the item after the invoice's current items and
 * fills it in layers, each able to overwrite the one before. The layers are, in order: part or
 * tool master data, an open contract price or quote, the customer's discount and tax rate, and
 * finally the dates, discount and tax rate of the invoice's first existing item.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.AddressDao;
import bb.access.dao.ContractDao;
import bb.access.dao.PartDao;
import bb.access.dao.QuoteDao;
import bb.access.dao.ToolDao;
import bb.access.po.Part;
import bb.access.po.PartInventory;
import bb.access.po.Tool;
import bb.access.po.ToolInventory;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.checker.InvoiceExistChecker;
import bb.biz.common.NotNullChecker;
import bb.common.AccountsReceivableItemPK;
import bb.common.AccountsReceivableItemVO;
import bb.common.AccountsReceivableVO;
import bb.common.BB2Part;
import bb.common.BizException;
import bb.common.ContractPriceItemVO;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common.QuoteItemVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 获取与客户相关的详细信息,并获取一个发票详细信息
 */

public class InitAccountsReceiverItemExecuter extends Executer {
	private static Logger logger = Logger.getLogger(InitAccountsReceiverItemExecuter.class);
	private AccountARDao dao = null;
	private QuoteDao quoteDao = null;
	private ContractDao contractDao = null;
	private PartDao partDao = null;
	private ToolDao toolDao = null;
	private AccountsReceivableVO vo = null;
	private BB2Part part = null;
	private BigDecimal qty = null;
	public InitAccountsReceiverItemExecuter(AccountsReceivableVO vo, BB2Part part, BigDecimal qty, BB2Account account) throws BizException{
		super(account);
		dao = new AccountARDao(getAccount());
		quoteDao = new QuoteDao(getAccount());
		contractDao = new ContractDao(getAccount());
		partDao = new PartDao(getAccount());
		toolDao = new ToolDao(getAccount());
		// vo.getInvoiceNumber() and part.getPartPk() are called while the checkers are built, so
		// vo and part must be non-null before the checkers ever run.
		this.append(new NotNullChecker("INVOICE", vo)).
				append(new InvoiceExistChecker("INVOICE", vo.getInvoiceNumber())).
				append(new NotNullChecker("PART", part)).
				append(new NotNullChecker("PART", part.getPartPk())).
				append(new NotNullChecker("QUANTITY", qty));
		// A missing or blank source becomes INVENTORY, which execute treats like any non-tool
		// source and looks up through PartDao.
		if(part.getPartFrom() == null || part.getPartFrom().trim().equals(""))
			part.setPartFrom("INVENTORY");
		this.vo = vo;
		this.part = part;
		this.qty = qty;
	}

	@Override
	public Object execute() throws BizException {
		String languageCode = vo.getLanguage();
		
		// Zero is compared by value, so a quantity of 0.00 also produces no item.
		if(qty.compareTo(BigDecimal.ZERO) == 0)
			return null;
			
		// Item numbers are exactly three integer digits with no fraction: with four existing
		// items, the new item is numbered 005.
		DecimalFormat format = new DecimalFormat();
		format.setMaximumIntegerDigits(3);
		format.setMinimumIntegerDigits(3);
		format.setMinimumFractionDigits(0);
		format.setMaximumFractionDigits(0);

		// 因为还没有创建当前这个item，所以vo.getAccountsReceivableItems().size()返回的是上一个item
		int i = vo.getAccountsReceivableItems().size();
		i++;
		String itemNumber = format.format(i);
		
		AccountsReceivableItemVO itemVo = new AccountsReceivableItemVO();
		AccountsReceivableItemPK itemPk = new AccountsReceivableItemPK(vo.getInvoiceNumber(), itemNumber);
		itemVo.setPk(itemPk);
		
		itemVo.setPartFrom(part.getPartFrom());
		itemVo.setPartNumber(part.getPartPk().getPartNumber());
		itemVo.setPartType(part.getPartPk().getPartType());

		itemVo.setDateInvoiced(vo.getDateInvoiced());
		// 缺省为当天
		itemVo.setDateShipped(new Date(System.currentTimeMillis()));

		itemVo.setQtyOrdered(qty);

		try
		{
			// Part number NA skips the master-data and price lookups, but the customer and
			// first-item steps below still run.
			if(part.getPartPk().getPartNumber().equalsIgnoreCase("NA") == false)
			{
				// Only the source TOOL ROOM (in any case) reads the tool table; every other source
				// reads the part table.
				if(part.getPartFrom().equalsIgnoreCase("TOOL ROOM"))
				{
					Tool toolPo = toolDao.getToolPoByPk(part.getPartPk());
					String desc = CommonUtil.getPartDescription(part, languageCode, getSystem());
					itemVo.setDescription(desc);
					itemVo.setModelNumber(toolPo.getModelNumber());
					itemVo.setRevision(toolPo.getRevision());
					itemVo.setUnit(toolPo.getPartUnit());
					itemVo.setInvoiceComments(toolPo.getComment());
					// Without an inventory record, the costs and list price stay unset unless a
					// contract or quote below supplies a list price.
					if(toolPo.getPartInventory() != null)
					{
						ToolInventory tp = toolPo.getPartInventory();
						itemVo.setAvgCost(tp.getAverageCost());
						itemVo.setStdCost(tp.getStandardCost());
						itemVo.setListPrice(tp.getListPrice());
					}
				}
				else{
					Part partPo = partDao.getPartPoByPk(part.getPartPk());
					String desc = CommonUtil.getPartDescription(part, languageCode, getSystem());
					itemVo.setDescription(desc);
					itemVo.setModelNumber(partPo.getModelNumber());
					itemVo.setRevision(partPo.getRevision());
					itemVo.setUnit(partPo.getPartUnit());
					itemVo.setInvoiceComments(partPo.getComment());
					if(partPo.getPartInventory() != null)
					{
						PartInventory pt = partPo.getPartInventory();
						itemVo.setAvgCost(pt.getAverageCost());
						itemVo.setStdCost(pt.getStandardCost());
						itemVo.setListPrice(pt.getListPrice());
					}
				}
				
				String currency = vo.getCurrency();
				String custId = vo.getCustomerId();
				QuoteItemVO qti = quoteDao.getOpenQuoteItemVO(custId, part);
				ContractPriceItemVO cpi = contractDao.getOpenContractPriceItemVO(custId, part, currency);
				
				// Both lookups run, but a contract price takes priority over the quote. The quote
				// is used only when no open contract matches the customer, part and currency.
				if(cpi != null)
				{
					itemVo.setDiscount(cpi.getDiscount());
					itemVo.setListPrice(cpi.getListPrice());
					itemVo.setInvoiceComments(cpi.getPk().getContractNumber() + ":" + cpi.getComments());
				}
				else if(qti != null)
				{
					itemVo.setDiscount(qti.getDiscount());
					itemVo.setListPrice(qti.getCost());
					itemVo.setInvoiceComments(qti.getQuoteItemComments());
				}
				
			}
			
			// Runs for every item, including NA parts, so an existing customer's vendor discount
			// replaces any contract or quote discount set above.
			CustomerVendorAddressVO cust = new AddressDao(getAccount()).getCustomerVendorById(vo.getCustomerId());
			if(cust != null){
				itemVo.setDiscount(cust.getVendorDiscount());
				itemVo.setTaxRate(cust.getVendorTaxRate());
			}
		}catch(DBAccessException ex3)
		{
			throw new BizException(ex3);
		}
		
		
		// Whichever item the invoice's iterator returns first supplies the dates, discount and tax
		// rate. Every new item therefore follows that item, overriding both the shipping date of
		// today and the customer values.
		if (vo.getAccountsReceivableItems() != null && vo.getAccountsReceivableItems().iterator().hasNext()){
			AccountsReceivableItemVO lastItem = (AccountsReceivableItemVO)vo.getAccountsReceivableItems().iterator().next();
			if (lastItem != null){
				itemVo.setDateInvoiced(lastItem.getDateInvoiced());
				itemVo.setDateShipped(lastItem.getDateShipped());
				itemVo.setDiscount(lastItem.getDiscount());
				itemVo.setTaxRate(lastItem.getTaxRate());
			}
		}
		return itemVo;
	}
}
