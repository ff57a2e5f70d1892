/*
 * Saves a point-of-sale return order directly from the items passed in and turns it into a credit
 * memo. The constructor validates the order and customer, registers the order-number filter, takes
 * a per-system lock, numbers the items, and attaches to each a reference row that points back to
 * the original receipt. execute saves the order, reloads its saved items, builds the document
 * through MakeOrderByRunningAccountOrderExecuter and releases the lock. Call execute after a
 * successful construction, because otherwise the lock is cleared only when the constructor fails.
 */
package bb.biz.company.executer;

import bb.access.dao.PointOfSaleDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.sales.executer.MakeOrderByRunningAccountOrderExecuter;
import bb.biz.sales.executer.PosMakeOrderCheck;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PosRefdocVO;
import bb.common.RunningAccountOrderItemPK;
import bb.common.RunningAccountOrderItemResult;
import bb.common.RunningAccountOrderItemVO;
import bb.common.RunningAccountOrderVO;
import bb.common2.BB2Account;
import bb.common2.SessionInfo;
import bb.login.FacadeServlet;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 退货，直接填充退货单
 */
public class MakeAllActionForReturnFromAdding extends Executer {
	/**
	 * Holds true for a system while one of its return operations runs. It is separate from the
	 * receipt executer's map, so a receipt can run this class inside its own execute.
	 */
	private static Map<String, Boolean> runningLock = Collections.synchronizedMap(new HashMap<String, Boolean>());
	/**
	 * Left null when the constructor returned early on a held lock.
	 */
	private RunningAccountOrderVO raVO = null;
	private PointOfSaleDao dao = null;
	

	public MakeAllActionForReturnFromAdding(RunningAccountOrderVO raVO, String originalReceiptNumber, BB2Account acc) throws BizException {
		this.setAccount(acc);
		//检查订单和客户，生成订单号
		this.append(new NotNullChecker("RUNNING_ACCOUNT_ORDER_VO", raVO)).
			append(new AddressIdDeletedChecker("ID",raVO.getCustomerId())).
			append(new AddressIdIsCustomerChecker("ID",raVO.getCustomerId())).
			append(
				new NewRunningAccountOrderNumberFilter(
					raVO, "RUNNING_ACCOUNT_ORDER", "setRunningAccountOrderNumber", 
					raVO.getRunningAccountOrderNumber()));

		this.dao = new PointOfSaleDao(acc);

		/*
		 * 同一个系统同时只允许一个操作执行，正在执行时直接返回。
		 * 执行结束后，会释放掉锁。
		 */
		synchronized (runningLock) {
			// The check and the put share one synchronized block, so two threads cannot both take
			// the lock.
			if (runningLock.containsKey(getSystem())) {
				boolean isRunning = runningLock.get(getSystem());
				if (isRunning) {
					// raVO stays null, so execute returns null without touching the other
					// operation's lock.
					return;
				} else {
					runningLock.put(getSystem(), true);
				}
			} else {
				runningLock.put(getSystem(), true);
			}
		}
		
		// If building the posting check fails, the lock is released before rethrowing.
		try {
			//判断订单是否能过账
			this.append(
				new PosMakeOrderCheck(
					"MAKE_POS_ORDER", raVO, !raVO.isCheckReturn(),
					raVO.getPayableMethod().equalsIgnoreCase(
						Constant.PayableMethod.INVOICE), acc, true));
		} catch (BizException e1) {
			runningLock.put(getSystem(), false);
			throw e1;
		} catch (RuntimeException e1) {
			runningLock.put(getSystem(), false);
			throw e1;
		}

		try {
			//set RunningAccountOrderNumber and all of its itemNumbers
			HashSet items = (HashSet)raVO.getRunningAccountOrderItems();
			String raoNumber = raVO.getRunningAccountOrderNumber();
			Iterator iter = items.iterator();
			int i = 1;

			while (iter.hasNext()) {
				RunningAccountOrderItemVO item = (RunningAccountOrderItemVO) iter.next();
				RunningAccountOrderItemPK pk = item.getPk();
				// Read before the key is overwritten below; after that line, the original
				// receipt's item number is gone.
				String originalItemNumber = pk.getRunningAccountOrderItemNumber();
				pk.setRunningAccountOrderNumber(raoNumber); // set RunningAccountOrderNumber
				pk.setRunningAccountOrderItemNumber(getItemNumber(i)); // set RunningAccountOrderItemNumber
			
				// Each item gets a reference row that links the item number it had on the original
				// receipt to its new item number on the return.
				PosRefdocVO refdoc = new PosRefdocVO();
				// A null original receipt number is stored as an empty string.
				refdoc.setForderNumber(originalReceiptNumber == null? "": originalReceiptNumber);
				refdoc.setFitemNumber(originalItemNumber);
				refdoc.setTorderNumber(raoNumber);
				// Reads the number that was just set, for example 001 for the first item.
				refdoc.setTitemNumber(item.getPk().getRunningAccountOrderItemNumber());
				// The reference row records the item's quantity as given, before anything is
				// saved.
				refdoc.setQty(item.getQuantity());
				item.getRefDoc().add(refdoc);
		
			
				i++;
				//由于不能够超卖，所以销售后的onhand就是当时的onhand
				item.setRealTimeOnhand(item.getTempOnhand());
			}

			raVO.setRunningAccountOrderItems(items);
		
			//设置电脑ID和IP地址
			SessionInfo info = FacadeServlet.getSessionInfo();
			raVO.setComputerId(info.getClientMacAddress());
			raVO.setIpAddr(info.getClientIpAddress());
		} catch (RuntimeException e) {
			// Only runtime errors are caught here, and the lock is cleared before rethrowing so
			// the system is not left blocked.
			runningLock.put(getSystem(), false);
			throw e;
		}
		
		// Reached only when every step succeeded; execute relies on this to tell a prepared run
		// from an aborted one.
		this.raVO = raVO;
	}


	@Override
	public Object execute() throws BizException {
		// Placed before the try so the finally block cannot free a lock held by another operation.
		if (this.raVO == null) return null;
		
		try {
			//将订单保存到数据库 
			this.raVO = this.dao.addRunningAccountOrder(this.raVO);
			
			//所有的项目都已经记录到数据库，现在将所有的项目汇总计算，写入CM/Invoice中
			Collection<RunningAccountOrderItemResult> result = 
										this.dao.findRunningAccountOrderItems(
												this.raVO.getRunningAccountOrderNumber(),
												null, null, null, null, null,
												this.raVO.isCheckReturn()?
														Constant.PosOrderType.REJECT_ORDER: Constant.PosOrderType.RECEIPT_ORDER,
												true, null, null, null, null, null, null,
												false, 0, Integer.MAX_VALUE);
			boolean invoiceMethod = this.raVO.getPayableMethod().equalsIgnoreCase(Constant.PayableMethod.INVOICE);
			// Customer, ship-to and bill-to ids joined with @, for example C1@S1@B1.
			String ids = raVO.getCustomerId() + "@" + raVO.getShipTo() + "@" + raVO.getBillTo();
			List<String> cms = (List<String>)new MakeOrderByRunningAccountOrderExecuter(
					result, 
					ids, 
					this.raVO.getPayableMethod(),
					!this.raVO.isCheckReturn(), true, 
					invoiceMethod, this.getAccount()).execute();
			// Only the first document number is returned; the receipt executer reports it as the
			// credit memo number.
			return cms.get(0);
		} catch (DBAccessException e) {
			throw new BizException(e, "RUNNING_ACCOUNT_ORDER", BIZReason.SAVE_TO_DB_ERROR);
		} finally {
			// Clears the lock on success and on failure alike.
			runningLock.put(getSystem(), false);
		}
	}
	
	private void calculateOrder(RunningAccountOrderVO vo) {
		//合计金额
		BigDecimal subTotal = BigDecimal.ZERO;
		//扣税后金额
		BigDecimal netTotal = BigDecimal.ZERO;
		//含税金额
		BigDecimal incTaxTotal = BigDecimal.ZERO;
		//折扣
		BigDecimal discTotal = BigDecimal.ZERO;
				
		//税
		BigDecimal tax = BigDecimal.ZERO;

		//计算总价格
		//计算费用
		for (Iterator it = vo.getRunningAccountOrderItems().iterator(); it.hasNext();) {
			RunningAccountOrderItemVO item = (RunningAccountOrderItemVO) it.next();

			subTotal = subTotal.add(item.getSubTotal());
			netTotal = netTotal.add(item.getNetTotal());
			incTaxTotal = incTaxTotal.add(item.getTaxTotal());
			discTotal = discTotal.add(item.getSubTotal().multiply(item.getDiscount().movePointLeft(2)));
			
			if (!item.isDutyFree())
				tax = tax.add(item.getNetTotal().multiply(vo.getTaxRate()));
		}

		//设置所有的总价格
		vo.setSubTotal(subTotal);
		vo.setNetTotal(netTotal);
		vo.setDiscTotal(discTotal);
		vo.setTaxTotal(incTaxTotal);
		vo.setTax(tax);
		vo.setAccountsReceivable(incTaxTotal.add(vo.getFreight()));

	}

	/**
	 * Pads the counter to at least three digits: 7 gives 007, 42 gives 042, and 123 stays 123.
	 */
	private String getItemNumber(int itemNumber) {
		int len = (itemNumber + "").trim().length();

		if (len == 1)
			return ("00" + itemNumber);
		else if (len == 2)
			return ("0" + itemNumber);
		else
			return ("" + itemNumber);

	}
}
