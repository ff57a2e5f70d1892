/*
 * Fills a new RRMA request from an invoice. The invoice number held as the filter's value is
 * loaded as an accounts-receivable record and checked for presence and for a known customer
 * address. Its header fields and money totals are then copied onto the source RequestForRMAVO with
 * status NOT APPROVED. When includeItems is true, each invoice item becomes an RRMA item priced by
 * RRMAItemMoneyFilter and appended. RRMAMoneyFilter then runs on the request in every case,
 * whether or not items were added.
 */
package bb.biz.sales.checker;

import bb.access.dao.AccountARDao;
import bb.biz.BaseFilter;
import bb.biz.CommonUtil;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotNullChecker;
import bb.common.AccountsReceivableItemVO;
import bb.common.AccountsReceivableVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.RequestForRMAItemPK;
import bb.common.RequestForRMAItemVO;
import bb.common.RequestForRMAVO;

import java.util.Iterator;

import org.apache.log4j.Logger;

public class RRMADefaultValueFilter extends BaseFilter {

	private static Logger logger = Logger.getLogger(RRMADefaultValueFilter.class);
	/**
	 * When false, only header fields and totals are copied from the invoice.
	 */
	private boolean includeItems = true;

	public RRMADefaultValueFilter(Object crtvVo, String name, String invoiceNumber, boolean includeItems) { 
		super(crtvVo,name,"",invoiceNumber);
        this.includeItems = includeItems;
    }

	/**
	 * Shorthand constructor that copies invoice items as well.
	 */
	public RRMADefaultValueFilter(Object crtvVo, String name, String invoiceNumber) { 
		this(crtvVo, name, invoiceNumber, true);
	}
	
	public void execute() throws BizException {
		
		AccountsReceivableVO arVo = getInvoiceInfo((String)getValue());
		// Runs before any field of arVo is read, with the address check after it. Both use this
		// filter's account, and either failing stops the fill before the request is touched.
		NotNullChecker checker = new NotNullChecker("INVOICE", arVo);
		checker.setAccount(getAccount());
		checker.execute();
		AddressIdExistChecker checker2 = new AddressIdExistChecker("ADDRESS_ID", arVo.getCustomerId());
		checker2.setAccount(getAccount());
		checker2.execute();
		RequestForRMAVO crtvVo = (RequestForRMAVO)getSource();
		crtvVo.setCustomerId(arVo.getCustomerId());
        crtvVo.setInvoiceNumber(arVo.getInvoiceNumber());
        crtvVo.setCompanyUnitId(arVo.getCompanyUnitId());
        // The invoice's credit account becomes the request's debit account.
        crtvVo.setDebitAccount(arVo.getCreditAccount());
        crtvVo.setBillToId(arVo.getBillTo());
        crtvVo.setShipToId(arVo.getShipTo());
        crtvVo.setContact(arVo.getContact());
        crtvVo.setSalesCodeId(arVo.getSalesCodeId());
        // Header money is copied from the invoice here, while RRMAMoneyFilter runs last on the
        // request as it then stands.
        crtvVo.setApSub(arVo.getSubUnitTotal());
        crtvVo.setTotalDiscount(arVo.getSubDiscountTotal());
        crtvVo.setTotalFreight(arVo.getFreightTotal());
        crtvVo.setSubTotal(arVo.getSubNetTotal());
        crtvVo.setApOpen(arVo.getArOpen());
        crtvVo.setGrantTotal(arVo.getGrandTotal());
        crtvVo.setLanguage(arVo.getLanguage());
        crtvVo.setTerms(arVo.getTerms());
        crtvVo.setCurrency(arVo.getCurrency());
        crtvVo.setBp(arVo.getBp());
        crtvVo.setComments(arVo.getInvoiceComments());
        crtvVo.setPrivateNotes(arVo.getInvoiceNotes());
        crtvVo.setCarrier(arVo.getCarrier());
        crtvVo.setCarrierAcct(arVo.getCarrierAcct());
        crtvVo.setIncoterm(arVo.getIncoterm());
        crtvVo.setIncotermPlacePort(arVo.getIncotermPlacePort());
        crtvVo.setStatus("NOT APPROVED");
        
        if(this.includeItems){
        
	        if(arVo.getAccountsReceivableItems()!=null && arVo.getAccountsReceivableItems().size()>0){
	        	Iterator iter = arVo.getAccountsReceivableItems().iterator();
	        	while(iter.hasNext()){
	        		AccountsReceivableItemVO item = (AccountsReceivableItemVO)iter.next();
	        		RequestForRMAItemVO crtvItemVo = new RequestForRMAItemVO();
	        		RequestForRMAItemPK crtvItemVoPk = new RequestForRMAItemPK();
	        		crtvItemVoPk.setRrmaItemNumber(item.getPk().getInvoiceItemNumber());
	        		// Item keys reuse invoice item numbers under the request's current RRMA
	        		// number, so that number must be set on the source beforehand.
	        		crtvItemVoPk.setRrmaNumber(crtvVo.getRrmaNumber());
	        		crtvItemVo.setPk(crtvItemVoPk);
	        		crtvItemVo.setQuantity(item.getQtyShipped());
	                // Cost per unit comes from the invoice list price, and sales cost comes from
	                // its average cost.
	                crtvItemVo.setCostPerUnit(item.getListPrice());
	                crtvItemVo.setSalesCost(item.getAvgCost());
	                crtvItemVo.setSalesStdCost(item.getStdCost());
	                try {
						// Current costs are looked up for the part and the filter's system. A
						// DBAccessException aborts the fill, keeping the items appended so far.
						crtvItemVo.setCurrentCost(CommonUtil.getAvgCost(new PartPK(item
								.getPartNumber(), item.getPartType()),
								item.getPartFrom(), getSystem()));
	                    crtvItemVo.setCurrentStdCost(CommonUtil.getStdCost(item.getPartNumber(), item.getPartType(), item.getPartFrom(), getSystem()));
					} catch (DBAccessException e) {
						throw new BizException(e);
					}
	                crtvItemVo.setPartFrom(item.getPartFrom());
	                crtvItemVo.setPartNumber(item.getPartNumber());
	                crtvItemVo.setPartType(item.getPartType());
	                crtvItemVo.setModelNumber(item.getModelNumber());
	                crtvItemVo.setRevision(item.getRevision());
	                crtvItemVo.setUnit(item.getUnit());
	                crtvItemVo.setDiscount(item.getDiscount());
	                crtvItemVo.setTaxRate(item.getTaxRate());
	                crtvItemVo.setDescription(item.getDescription());
	                crtvItemVo.setMfg(item.getMfg());
	                crtvItemVo.setMpn(item.getMpn());
	                
	                crtvItemVo.setRrmaItemComments(item.getInvoiceComments());
	                crtvItemVo.setRrmaItemPrivateNotes(item.getInvoicePrivateNotes());
	        		crtvItemVo.setStatus("NOT APPROVED");
	        		new RRMAItemMoneyFilter(crtvItemVo, "ITEM_MONEY").execute();
	        		// Appended to the existing list, so a second run on the same request
	        		// duplicates the invoice items.
	        		crtvVo.getRrmaItem().add(crtvItemVo);
	        	}
	        }
        }
        // Runs even when includeItems is false or the invoice has no items, unlike the sales-order
        // filter.
        new RRMAMoneyFilter(crtvVo, "CRTV_MONEY").execute();
	}
	
	
	private AccountsReceivableVO getInvoiceInfo(String invoiceNumber) throws BizException {
		try {
			return (new AccountARDao(getAccount())).findARByPk(invoiceNumber);
		} catch (DBAccessException ex)  
	    {
	       // The DAO failure is kept as the cause, tagged INVOICE and FIND_INVOICE_ERROR.
	       throw new BizException(ex, "INVOICE", BIZReason.FIND_INVOICE_ERROR);
	    }
	   
	}
}
