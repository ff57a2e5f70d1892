/*
 * Fills a return material authorization with defaults copied from a sales order. execute loads the
 * order named by the filter's value and checks the customer's address for the current account. It
 * copies header fields such as customer, addresses, terms, currency and carrier, and marks the RMA
 * NOT APPROVED. When items are wanted and the order has some, each becomes an RMA item priced by
 * the item money filter. The RMA money filter then totals them.
 */
package bb.biz.sales.checker;

import bb.access.dao.SalesOrderDao;
import bb.biz.BaseFilter;
import bb.biz.CommonUtil;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.common.AccountingSettingsVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ReturnMaterialAuthorizationItemPK;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;

import java.util.Iterator;

public class RMADefaultValueBySOFilter extends BaseFilter {
	/**
	 * When false, only the header is filled and no items or RMA totals are produced.
	 */
	private boolean includeItems = true;
	public RMADefaultValueBySOFilter(Object rmaVo, String name, String soNumber,boolean includeItems) {
		super(rmaVo, name, "", soNumber);
		this.includeItems = includeItems;
	}

	@Override
	public void execute() throws BizException {
		// The filter's value is cast to a String and used as the order number; a database error
		// surfaces as a FIND_DB_ERROR BizException.
		SalesOrderVO soVO = getSalesOrderByPk((String)getValue());
		// If this check throws, nothing has yet been copied onto the RMA.
		AddressIdExistChecker checker = new AddressIdExistChecker("ADDRESS_ID", soVO.getCustomerId());
		checker.setAccount(getAccount());
		checker.execute();
		ReturnMaterialAuthorizationVO rmaVo = (ReturnMaterialAuthorizationVO)getSource();
		AccountingSettingsVO accVo = ServerAccountingUtil.getAccountSettings(getAccount());
		rmaVo.setDebitAccount(accVo.getSoCreditAccount());
		rmaVo.setSalesOrderNumber(soVO.getSalesOrderNumber());
		rmaVo.setCustomerId(soVO.getCustomerId());
		rmaVo.setCompanyUnitId(soVO.getCompanyUnitId());
		rmaVo.setDebitAccount(soVO.getCreditAccount());
		rmaVo.setBillToId(soVO.getBillToId());
		rmaVo.setShipToId(soVO.getShipToId()); // SO SHIP ID
		rmaVo.setContact(soVO.getContact());
		rmaVo.setSalesCodeId(soVO.getSalesCodeId());
		rmaVo.setLanguage(soVO.getLanguage());
		rmaVo.setTerms(soVO.getTerms());
		rmaVo.setBp(soVO.getBp());
		rmaVo.setRmaPrivateNotes(soVO.getSalesOrderPrivateNotes());
		rmaVo.setRmaComments(soVO.getSalesOrderComments());
		rmaVo.setCurrency(soVO.getCurrency());
		rmaVo.setCarrier(soVO.getCarrier());
		rmaVo.setCarrierAcct(soVO.getCarrierAccount());
		rmaVo.setIncoterm(soVO.getIncoterm());
		rmaVo.setIncotermPlacePort(soVO.getIncotermPlacePort());
		rmaVo.setStatus("NOT APPROVED");
            if (includeItems) {
                if (soVO.getSalesOrderItems() != null && soVO.getSalesOrderItems().size() > 0) {
                    Iterator iter = soVO.getSalesOrderItems().iterator();
                    while (iter.hasNext()) {
                        SalesOrderItemVO item = (SalesOrderItemVO) iter.next();
                        ReturnMaterialAuthorizationItemVO rmaItemVo = new ReturnMaterialAuthorizationItemVO();
                        ReturnMaterialAuthorizationItemPK rmaItemVoPk = new ReturnMaterialAuthorizationItemPK();
                        // Each RMA item reuses the order item's number and takes whatever RMA
                        // number the header holds at this point. That number has to be set before
                        // execute for the keys to point at this RMA.
                        rmaItemVoPk.setRmaItemNumber(item.getPk().getSalesOrderItemNumber());
                        rmaItemVoPk.setRmaNumber(rmaVo.getRmaNumber());
                        rmaItemVo.setPk(rmaItemVoPk);
                        rmaItemVo.setQuantity(item.getQuantityShipped());
                        // The order's unit price becomes the RMA unit cost, while the order's cost
                        // and standard cost are kept as the sales costs.
                        rmaItemVo.setCostPerUnit(item.getPricePerUnit());
                        rmaItemVo.setSalesCost(item.getCost());
                        rmaItemVo.setSalesStdCost(item.getStdCost());
                        try {
                            // Current average and standard costs are looked up per part. A
                            // database failure aborts the fill as a BizException, leaving items
                            // added so far on the RMA.
                            rmaItemVo.setCurrentCost(CommonUtil.getAvgCost(new PartPK(item.getPartNumber(), item.getPartType()),item.getPartFrom(), this.getSystem()));
                            rmaItemVo.setCurrentStdCost(CommonUtil.getStdCost(item.getPartNumber(), item.getPartType(), item.getPartFrom(), this.getSystem()));
                        } catch (DBAccessException e) {
                            throw new BizException(e);
                        }
                        rmaItemVo.setPartFrom(item.getPartFrom());
                        rmaItemVo.setPartNumber(item.getPartNumber());
                        rmaItemVo.setPartType(item.getPartType());
                        rmaItemVo.setModelNumber(item.getModelNumber());
                        rmaItemVo.setRevision(item.getRevision());
                        rmaItemVo.setUnit(item.getUnit());
                        rmaItemVo.setDiscount(item.getDiscount());
                        rmaItemVo.setTaxRate(item.getTaxRate());
                        rmaItemVo.setDescription(item.getSalesItemDescription());
                        rmaItemVo.setMfg(item.getMfg());
                        rmaItemVo.setMpn(item.getMpn());
                        rmaItemVo.setDwg(item.getDwg());
                        // the quantity is taken from the shipped quantity
                        rmaItemVo.setQuantity(item.getQuantityShipped());
                        rmaItemVo.setRmaItemComments(item.getSalesOrderItemComments());
                        rmaItemVo.setRmaItemPrivateNotes(item.getSalesOrderItemPrivateNotes());
                        rmaItemVo.setStatus("NOT APPROVED");
                        // Pricing runs before the item is appended, so the totals below sum
                        // computed amounts; items are added to whatever list the RMA already
                        // holds.
                        new RMAItemMoneyFilter(rmaItemVo, "ITEM_MONEY").execute();
                        rmaVo.getRmaItem().add(rmaItemVo);
                    }
                    // Totals are computed once, after every item is in place, and only when the
                    // order had items.
                    new RMAMoneyFilter(rmaVo,"RMA_MONEY").execute();
                }
            }
	}

	/**
	 * Loads the order through the sales order DAO for the current account. The DB exception's
	 * detail is replaced by a generic find error.
	 */
	private SalesOrderVO getSalesOrderByPk(String soNumber)
			throws BizException {
		try{
			return new SalesOrderDao(getAccount()).getSalesOrderById(soNumber);
		}catch(DBAccessException e){
			throw new BizException("SALES_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}
}
