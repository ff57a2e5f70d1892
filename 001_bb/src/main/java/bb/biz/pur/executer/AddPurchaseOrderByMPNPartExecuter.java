/*
 * Adds one staged part row (read from mpn_part by the integer after the '|' in the constructor
 * argument) as a new item on a purchase order, and returns that order's number. If the row has no
 * order yet, the constructor prepares an AddPurchaseOrderExecuter for the vendor before the '|',
 * and execute runs it first. execute numbers the item from the order's current item count, builds
 * it with InitPurchaseOrderItemExecuter, saves it and marks the row as added. Once no rows are
 * left unadded, it deletes all staged rows and recalculates and saves the order header; otherwise
 * it only increments the order's LCHNG counter.
 */
package bb.biz.pur.executer;

import bb.access.dao.AppStoreDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.po.PVFactory;
import bb.access.po.PurchaseOrder;
import bb.access.po.PurchaseOrderItem;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common2.BB2Account;
import bb.login.FacadeServlet;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AddPurchaseOrderByMPNPartExecuter extends Executer{
	private PurchaseOrderDao dao = null;
	private Collection<Map> datas = null;	
	private Map data = null;
	private AddPurchaseOrderExecuter addExecuter = null;
	private AppStoreDao appDao = null;
	
	/**
	 * The argument must hold a '|' followed by an integer; for example "V01|42" gives vendor "V01"
	 * and row id 42.
	 */
	public AddPurchaseOrderByMPNPartExecuter(String vendorId, BB2Account account) throws BizException {
		super(account);
		try{
		// expected format: "<vendor>|<mpn part id>"
		String[] parameters = vendorId.split("\\|");
		FacadeServlet.setTimeOut(FacadeServlet.maxTimeOut);
		dao = new PurchaseOrderDao(getAccount());
		appDao = new AppStoreDao(getAccount());
		data = dao.getMPNPartByID(Integer.valueOf(parameters[1]));
		String po = (String)data.get("po");
		// addExecuter is created only when the row has no order number, and execute checks the
		// same condition before using it.
		if(po == null || po.isEmpty()) addExecuter = new AddPurchaseOrderExecuter(parameters[0].trim(),account);
		}catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("PURCHASE_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}
	
	private void checkPart()  throws BizException  {
		Map map = null;
		Iterator<Map> it = datas.iterator();
		while(it.hasNext()){
			map = it.next();
			String pn = (String)map.get("pn");
			String pa = (String)map.get("pa");
			if(pn != null && !pn.isEmpty() && pa != null && pa.isEmpty()) {
			}
		}
	}

	@Override
	public Object execute() throws BizException {
		String po = (String)data.get("po");
		boolean add_to_po = (boolean)data.get("add_to_po");
		// A row already marked as added returns its order number without writing anything.
		if(add_to_po){
			return po;
		}
		
		PurchaseOrderVO vo = null;
		
		String finalPO = po;
		
		// vo is kept because its order number is written back to mpn_part further down.
		if (po == null || po.isEmpty()) {
			vo = (PurchaseOrderVO)this.addExecuter.execute();
			finalPO = vo.getPurchaseOrderNumber();
		}
		
		String sql = "select count(*) from poi where po = :PO";
		HashMap<String, Object> countParameters = new HashMap<String, Object>();
		countParameters.put("PO", finalPO);
		int count = 0;
		try {
			// The number of existing item rows for the order decides the new item number.
			count = this.appDao.getAppDataCountBySql(sql, countParameters);
		} catch (DBAccessException e2) {
		
			e2.printStackTrace();
			
			throw new BizException(e2);
		}
		
		// item numbers are zero-padded to three digits
		String itemNumber = (count+1) +"";
		// For example, count 4 gives "005" and count 11 gives "012"; count 999 gives "1000", which
		// is left unpadded.
		if(itemNumber.length() == 1) itemNumber = "00"+itemNumber;
		else if(itemNumber.length() == 2) itemNumber = "0"+itemNumber;
		
		Map map = data;
			String pn = (String) map.get("pn");
			String pa = (String) map.get("pa");
			BigDecimal qty = (BigDecimal) map.get("qty");
			BigDecimal costPerUnit = (BigDecimal) map.get("mpn_cost");
			
			// If the part number or part type is empty, nothing is saved and the method falls
			// through to return the original po value.
			if(pn != null && !pn.isEmpty() && pa != null && !pa.isEmpty()){
				InitPurchaseOrderItemExecuter initExecuter = new InitPurchaseOrderItemExecuter(finalPO, itemNumber, new PartPK(pn, pa), qty, this.getAccount());
				
				PurchaseOrderItemVO itemVO = (PurchaseOrderItemVO)initExecuter.execute();
				
				// PO unit quantity is ordered quantity divided by the unit rate, to 4 decimals
				// rounded half up; for example, 10 / 3 gives 3.3333. A zero rate is skipped
				// because the division would throw.
				if(itemVO.getPoUnitRate().compareTo(BigDecimal.ZERO) != 0)
					itemVO.setPoUnitQty(itemVO.getQuantityOrdered().divide(itemVO.getPoUnitRate(), 4, BigDecimal.ROUND_HALF_UP));
				
				itemVO.setCostPerUnit(costPerUnit);
				
				PurchaseOrderDao poDao = new PurchaseOrderDao(this.getAccount());
				
				PurchaseOrderItemVO item = null;
				
				try {
					poDao.countAccount(itemVO);
					// This runs after countAccount, so the cost with tax is set equal to the cost
					// per unit, whatever countAccount computed.
					itemVO.setCostPerUnitWithTax(itemVO.getCostPerUnit());
					
					item = poDao.addPurchaseOrderItem(itemVO, false);
				} catch (DBAccessException e1) {
					e1.printStackTrace();
					throw new BizException(e1);
				}
				
				// The new order number is written to every mpn_part row of this user, so later
				// calls find it and do not create another order.
				if(po == null || po.isEmpty()){
					HashMap parameters = new HashMap();
					parameters.put("PO", vo.getPurchaseOrderNumber());
					parameters.put("USER", this.getAccount().getUserName());
					try {
						appDao.updateAppData("update mpn_part set po = :PO where user_name = :USER", parameters);
					} catch (DBAccessException e) {
						e.printStackTrace();
						throw new BizException(e);
					}	
				}
				
			
				
				HashMap parameters = new HashMap();
				parameters.put("II", data.get("ii"));
				parameters.put("USER", this.getAccount().getUserName());
				
				try {
					// Marking this row (by ii and user) stops a repeat call at the early return,
					// and the row no longer counts as unadded in the check below.
					appDao.updateAppData("update mpn_part set add_to_po = 1 where user_name = :USER and ii = :II", parameters);
				} catch (DBAccessException e) {
					e.printStackTrace();
					throw new BizException(e);
				}
				
				try {
					int notAddToPoMNPPartCount = dao.getNotAddToPoMPNPartCount();
					
					// The last row to be added clears the staging table and recalculates the
					// header totals.
					if(notAddToPoMNPPartCount == 0){
						dao.deleteAllMPNParts();
						
						PurchaseOrderItem itemPO = (PurchaseOrderItem)PVFactory.getInstance().getPO(item);
						
						PurchaseOrder purPO = poDao.getPurchaseOrderPoByPoNumber(finalPO);
						
						// temporarily include the new item so the totals are recalculated with it
						purPO.getPurchaseOrderItem().add(itemPO);
						
						poDao.countAccount(purPO);
						
						purPO.getPurchaseOrderItem().remove(itemPO);
						
						// Missing order and required dates default to now.
						if(purPO.getPoDate() == null) purPO.setPoDate(new Date());
						if(purPO.getDateRequired() == null) purPO.setDateRequired(new Date());

						
						poDao.updatePurchaseOrder(purPO);
					}
					else{
						
						HashMap changeParameters = new HashMap();
						changeParameters.put("PO", finalPO);
						// While rows remain unadded, only the order's change counter is bumped.
						appDao.updateAppData("update po set LCHNG = LCHNG + 1 where po = :PO", changeParameters);
						
					}
					
					return finalPO;
	
				} catch (DBAccessException e) {
						e.printStackTrace();
						
						throw new BizException("PURCHASE_ORDER", BIZReason.SAVE_TO_DB_ERROR);
				}
			}
		
		return po;
	}

}
