/*
 * Fills a new RRMA request from a sales order. The order number held as the filter's value is
 * loaded, its customer address is checked, and header fields are copied onto the source
 * RequestForRMAVO with status NOT APPROVED. When includeItems is true, each order item becomes an
 * RRMA item priced by RRMAItemMoneyFilter before it is appended. RRMAMoneyFilter then runs on the
 * whole request, but only when order items were copied.
 */
package bb.biz.sales.checker;

import bb.access.dao.SalesOrderDao;
import bb.biz.BaseFilter;
import bb.biz.CommonUtil;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.RequestForRMAItemPK;
import bb.common.RequestForRMAItemVO;
import bb.common.RequestForRMAVO;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;

import java.util.Iterator;

import org.apache.log4j.Logger;

public class RRMADefaultValueBySOFilter extends BaseFilter {

	private static Logger logger = Logger.getLogger(RRMADefaultValueBySOFilter.class);
	/**
	 * When false, only header fields are copied and neither money filter runs.
	 */
	private boolean includeItems = true;
	 
	public RRMADefaultValueBySOFilter(Object crtvVo, String name, String soNumber, boolean includeItems) { 
		// The sales order number is stored as the filter's value, which execute casts back to a
		// String.
		super(crtvVo,name,"",soNumber);
        this.includeItems = includeItems;
    }
	
	public void execute() throws BizException {
		
		SalesOrderVO soVO = getSalesOrderByPk((String)getValue());
		// Checked before any field is copied, so a failing check leaves the request untouched.
		AddressIdExistChecker checker = new AddressIdExistChecker("ADDRESS_ID", soVO.getCustomerId());
		checker.setAccount(getAccount());
		checker.execute();
		
		RequestForRMAVO crtvVo = (RequestForRMAVO)getSource();
		crtvVo.setSalesOrderNumber(soVO.getSalesOrderNumber());
		crtvVo.setCustomerId(soVO.getCustomerId());
		crtvVo.setCompanyUnitId(soVO.getCompanyUnitId());
		// The order's credit account becomes the request's debit account.
		crtvVo.setDebitAccount(soVO.getCreditAccount());
		crtvVo.setBillToId(soVO.getBillToId());
        crtvVo.setShipToId(soVO.getShipToId());
        crtvVo.setContact(soVO.getContact());
        crtvVo.setSalesCodeId(soVO.getSalesCodeId());
        crtvVo.setLanguage(soVO.getLanguage());
        crtvVo.setTerms(soVO.getTerms());
        crtvVo.setBp(soVO.getBp());
        crtvVo.setPrivateNotes(soVO.getSalesOrderPrivateNotes());
        crtvVo.setComments(soVO.getSalesOrderComments());
        crtvVo.setCurrency(soVO.getCurrency());
        crtvVo.setCarrier(soVO.getCarrier());
        crtvVo.setCarrierAcct(soVO.getCarrierAccount());
        crtvVo.setIncoterm(soVO.getIncoterm());
        crtvVo.setIncotermPlacePort(soVO.getIncotermPlacePort());
        crtvVo.setTotalFreight(soVO.getTotalFreight());
        crtvVo.setStatus("NOT APPROVED");
        if(this.includeItems){
	        if(soVO.getSalesOrderItems()!=null && soVO.getSalesOrderItems().size()>0){
	        	Iterator iter = soVO.getSalesOrderItems().iterator();
	        	while(iter.hasNext()){
	        		SalesOrderItemVO item = (SalesOrderItemVO)iter.next();
	        		RequestForRMAItemVO crtvItemVo = new RequestForRMAItemVO();
	        		RequestForRMAItemPK crtvItemVoPk = new RequestForRMAItemPK();
	        		crtvItemVoPk.setRrmaItemNumber(item.getPk().getSalesOrderItemNumber());
	        		// Item keys reuse the order item numbers under the request's current RRMA
	        		// number, so that number must already be set on the source before execute.
	        		crtvItemVoPk.setRrmaNumber(crtvVo.getRrmaNumber());
	        		crtvItemVo.setPk(crtvItemVoPk);
	        		crtvItemVo.setQuantity(item.getQuantityShipped());
	                crtvItemVo.setCostPerUnit(item.getPricePerUnit());
	                crtvItemVo.setSalesCost(item.getCost());
	                crtvItemVo.setSalesStdCost(item.getStdCost());
	                try {
						// Current costs come from CommonUtil for the part and the filter's system.
						// A DBAccessException aborts the whole fill, and items already appended
						// stay in place.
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
	                crtvItemVo.setDescription(item.getSalesItemDescription());
	                crtvItemVo.setMfg(item.getMfg());
	                crtvItemVo.setMpn(item.getMpn());
	                crtvItemVo.setDwg(item.getDwg());
	                // the quantity is taken from the shipped quantity
	                crtvItemVo.setQuantity(item.getQuantityShipped());
	                
	                crtvItemVo.setRrmaItemComments(item.getSalesOrderItemComments());
	                crtvItemVo.setRrmaItemPrivateNotes(item.getSalesOrderItemPrivateNotes());
	        		crtvItemVo.setStatus("NOT APPROVED");
	        		new RRMAItemMoneyFilter(crtvItemVo, "ITEM_MONEY").execute();
	        		// Items are appended to the existing list, so running the filter twice on one
	        		// request adds every order item again.
	        		crtvVo.getRrmaItem().add(crtvItemVo);
	        	}
	        			
	        	// Sits inside the item branch, so with no order items, or with includeItems false,
	        	// the header totals are not recomputed here.
	        	new RRMAMoneyFilter(crtvVo, "RMA_MONEY").execute();
	        }
        }
	}
	
	
	private SalesOrderVO getSalesOrderByPk(String soNumber) throws BizException {
		try {
			return (new SalesOrderDao(getAccount())).getSalesOrderById(soNumber);
		} catch (DBAccessException e) {
			// The DBAccessException is not passed on; only the SALES_ORDER name and the
			// FIND_DB_ERROR reason are.
			throw new BizException("SALES_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}

}
