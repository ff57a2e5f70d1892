/*
 * Rejects a carrier that is still referenced. After the inherited not-null check, it asks
 * SalesAffixDao whether the carrier appears in sales orders, purchase orders, RMAs or RTVs. It
 * throws for the first hit in that order, sales order, purchase order, RMA, then RTV.
 */
package bb.biz.addr.checker;

import bb.access.dao.SalesAffixDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CarrierVO;
import bb.common.DBAccessException;

public class CarrierBeUsingChecker extends NotNullChecker{
	private boolean isUsingBySO = false;
	private boolean isUsingByPO = false;
	private boolean isUsingByRTV = false;
	private boolean isUsingByRMA = false;
	public CarrierBeUsingChecker(String name, CarrierVO carrierVo ) {
		super(name, carrierVo);
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		checkDb();
		CarrierVO vo = ((CarrierVO) getValue());
		
		// The detail joins address id and carrier with a dot, so address id A1 and carrier X9 give
		// A1.X9.
		if(isUsingBySO) {
			throw new BizException(getName(), 
					BIZReason.CARRIER_USING_BY_SO, 
					vo.getPk().getAddressId() + "." + vo.getCarrier());
		}
		
		if(isUsingByPO) {
			throw new BizException(getName(), 
					BIZReason.CARRIER_USING_BY_PO, 
					vo.getPk().getAddressId() + "." + vo.getCarrier());
		}
		
		if(isUsingByRMA) {
			throw new BizException(getName(), 
					BIZReason.CARRIER_USING_BY_RMA, 
					vo.getPk().getAddressId() + "." + vo.getCarrier());
		}
		
		if(isUsingByRTV) {
			throw new BizException(getName(), 
					BIZReason.CARRIER_USING_BY_RTV, 
					vo.getPk().getAddressId() + "." + vo.getCarrier());
		}
	}
	
	/**
	 * All four queries run before any flag is tested, each through a new DAO built from the
	 * checker's account. The first database error stops the remaining queries and becomes
	 * FIND_CARRIER_ERROR.
	 */
	private void checkDb() throws BizException{
        try {
			isUsingBySO = new SalesAffixDao(getAccount()).beUsedInSalesOrder((CarrierVO) getValue());
			isUsingByPO = new SalesAffixDao(getAccount()).beUsedInPurchaseOrder((CarrierVO) getValue());
			isUsingByRMA = new SalesAffixDao(getAccount()).beUsedInRMA((CarrierVO) getValue());
			isUsingByRTV = new SalesAffixDao(getAccount()).beUsedInRTV((CarrierVO) getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "CARRIER", BIZReason.FIND_CARRIER_ERROR);
		}
	}

}
