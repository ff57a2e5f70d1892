/*
 * Validates a point-of-sale sale, assigns its order number and item numbers, checks stock, and
 * splits the items: those with a negative quantity move to a separate return order with positive
 * amounts, and the rest stay on the receipt. The constructor prepares both orders and takes a
 * per-system lock. execute saves the receipt, turns its saved items into an invoice through
 * MakeOrderByRunningAccountOrderExecuter, passes the return order to
 * MakeAllActionForReturnFromAdding, and releases the lock. Call execute after a successful
 * construction, because otherwise the lock is cleared only when the constructor itself fails.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PointOfSaleDao;
import bb.access.po.Company;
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
import bb.common.PartPK;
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
 * 售货，直接填充订单
 */
public class MakeAllActionForReceiptFromAdding extends Executer {
	/**
	 * Holds true for a system while one of its operations runs from the constructor to the end of
	 * execute. The map is static to this class, so the return executer's own map does not block
	 * the nested call made in execute.
	 */
	private static Map<String, Boolean> runningLock = Collections.synchronizedMap(new HashMap<String, Boolean>());
	/**
	 * Stays null when the constructor returned early because another operation held the lock;
	 * execute then returns null.
	 */
	private RunningAccountOrderVO raVO = null;
	private PointOfSaleDao dao = null;
	/**
	 * The separate return order built from the negative-quantity items; it stays null when the
	 * sale has none.
	 */
	private RunningAccountOrderVO returnVO = null;
	

	public MakeAllActionForReceiptFromAdding(RunningAccountOrderVO raVO, BB2Account acc) throws BizException {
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
			// The check and the put share one synchronized block so that two threads cannot both
			// find the lock free; the synchronized map alone would not make the pair atomic.
			if (runningLock.containsKey(getSystem())) {
				boolean isRunning = runningLock.get(getSystem());
				if (isRunning) {
					// Returns with raVO still null, so execute does nothing and leaves alone the
					// lock held by the running operation.
					return;
				} else {
					runningLock.put(getSystem(), true);
				}
			} else {
				runningLock.put(getSystem(), true);
			}
		}
		
		// From here on, every failure path sets the lock back to false before rethrowing;
		// otherwise the system would stay blocked.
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
			HashSet negativeItems = new HashSet();
			HashSet plusItems = new HashSet();
			
			// The cast expects the VO to hand back a HashSet. Set order is not insertion order, so
			// item numbers follow the set's iteration order.
			HashSet items = (HashSet)raVO.getRunningAccountOrderItems();
			String raoNumber = raVO.getRunningAccountOrderNumber();
			Iterator iter = items.iterator();
			int i = 1;

			while (iter.hasNext()) {
				RunningAccountOrderItemVO item = 
						(RunningAccountOrderItemVO) iter.next();
				
				// 库存不足不允许售货
				if (!item.getPartNumber().equals("NA")) {
					// Items with part number NA skip the stock check. For example, onhand 5 and
					// quantity 7 gives -2, so the sale is refused. A negative quantity raises the
					// difference and so passes whenever onhand is not negative.
					BigDecimal onhand = this.dao.getPartOnhandForPOS(new PartPK(item.getPartNumber(), 
							item.getPartType()));
					if (onhand.subtract(item.getQuantity()).compareTo(BigDecimal.ZERO) < 0) {
						// The handlers below do not catch BizException, so the lock has to be
						// cleared here before throwing.
						runningLock.put(getSystem(), false);
						throw new BizException(
								"RUNNING_ACCOUNT_ORDER", 
								BIZReason.ONHAND_IS_NOT_ENOUGH,
								item.getPartNumber() + "," + item.getPartType());
					}
				 }
			
				RunningAccountOrderItemPK pk = item.getPk();
				pk.setRunningAccountOrderNumber(raoNumber); // set RunningAccountOrderNumber
				// This first pass numbers every item, negative or not; the first item gets 001.
				pk.setRunningAccountOrderItemNumber(getItemNumber(i)); // set RunningAccountOrderItemNumber
				
				i++;
				//由于不能够超卖，所以销售后的onhand就是当时的onhand
				item.setRealTimeOnhand(item.getTempOnhand());
				
				if (item.getQuantity().compareTo(BigDecimal.ZERO) < 0) negativeItems.add(item);
				else plusItems.add(item);
			}
			
			if (!negativeItems.isEmpty()) {
				// With the negative items removed, the first-pass numbers would have gaps, so the
				// kept items are renumbered from 001 upward; the negative items keep their
				// first-pass numbers.
				i = 1;
				iter = plusItems.iterator();
				while (iter.hasNext()) {
					RunningAccountOrderItemVO item = (RunningAccountOrderItemVO)iter.next();
					RunningAccountOrderItemPK pk = item.getPk();
					pk.setRunningAccountOrderItemNumber(getItemNumber(i));
					i++;
				}
			}
			
			// The receipt keeps only items with zero or positive quantity and may end up empty,
			// which execute checks.
			raVO.setRunningAccountOrderItems(plusItems);

			//做退货单
			if (!negativeItems.isEmpty()) {
				// Receipt totals are recomputed only on this path, after the negative items are
				// gone; without negatives, the totals already on raVO are left unchanged.
				this.calculateOrder(raVO);
				
				// Built before any amounts are made positive; it takes the receipt's header fields
				// but none of its items.
				this.returnVO = this.makeNewRao(raVO);
				// Iterates only the negative items, so the kept receipt items keep their signs.
				iter = negativeItems.iterator();
				while (iter.hasNext()) {
					RunningAccountOrderItemVO item = (RunningAccountOrderItemVO)iter.next();
					item.setUnitQty(item.getUnitQty().abs());
					item.setQuantity(item.getQuantity().abs());
					item.setSubTotal(item.getSubTotal().abs());
					item.setNetTotal(item.getNetTotal().abs());
					item.setTaxTotal(item.getTaxTotal().abs());
					item.setProfit(item.getProfit().abs());
					item.setProfitByStdCost(item.getProfitByStdCost().abs());
					item.setProfitPercent(item.getProfitPercent().abs());
					item.setProfitPercentByStdCost(item.getProfitPercentByStdCost().abs());
					item.setTax(item.getTax().abs());
				}
				this.returnVO.setRunningAccountOrderItems(negativeItems);
				// Summed after the abs pass, so the return order's totals are positive. Because
				// makeNewRao marks the order as a return, its real receivable comes out negated.
				this.calculateOrder(this.returnVO);
			}
			
			//设置电脑ID和IP地址
			SessionInfo info = FacadeServlet.getSessionInfo();
			raVO.setComputerId(info.getClientMacAddress());
			raVO.setIpAddr(info.getClientIpAddress());
			
			// Assigned only after every step succeeds, so any earlier exception leaves raVO null.
			this.raVO = raVO;
			
		} catch (DBAccessException e) {
			runningLock.put(getSystem(), false);
			throw new BizException(e, "RUNNING_ACCOUNT_ORDER", BIZReason.FIND_DB_ERROR);
		} catch (RuntimeException e) {
			runningLock.put(getSystem(), false);
			throw e;
		}
	}


	@Override
	public Object execute() throws BizException {
		// Placed before the try so that the finally block does not release a lock that belongs to
		// another running operation.
		if (this.raVO == null && this.returnVO == null) return null;
		
		try {
			// False when every item had a negative quantity; the receipt is then not saved and the
			// invoice number stays empty.
			boolean saveRao = !raVO.getRunningAccountOrderItems().isEmpty();
			String  invoice = "";
			if (saveRao) {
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
				List<String> invoices = (List<String>)new MakeOrderByRunningAccountOrderExecuter(
						result, 
						ids, 
						this.raVO.getPayableMethod(),
						!this.raVO.isCheckReturn(), true, 
						invoiceMethod, this.getAccount()).execute();
				// Only the first document number returned is used.
				invoice = invoices.get(0);
			}
			if (this.returnVO != null) {
				// The return order runs as its own save. An empty original receipt number is
				// passed, so its reference rows carry an empty from-order number.
				String cm = (String)new MakeAllActionForReturnFromAdding(this.returnVO, "", 
							this.getAccount()).
						execute();
				// With a return order the result has two entries, the invoice number and then the
				// credit memo number (empty when null); otherwise it has only the invoice number.
				return new String[]{invoice, cm != null? cm.toString(): ""};
			}
			return new String[]{invoice};
		} catch (DBAccessException e) {
			throw new BizException(e, "RUNNING_ACCOUNT_ORDER", BIZReason.SAVE_TO_DB_ERROR);
		} finally {
			// Runs on success and on any exception, releasing the lock taken in the constructor.
			runningLock.put(getSystem(), false);
		}
	}
	
	/**
	 * Sums item amounts into the order header. Discount and tax rate are percentages: a subTotal
	 * of 200 with discount 10 adds 20 to discTotal, and a taxable netTotal of 100 at rate 8 adds 8
	 * to tax. Accounts receivable is the tax-inclusive total plus freight, for example 108 + 5 =
	 * 113. For a return order the real receivable is the negation.
	 */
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
				tax = tax.add(item.getNetTotal().multiply(vo.getTaxRate().movePointLeft(2)));
		}

		//设置所有的总价格
		vo.setSubTotal(subTotal);
		vo.setNetTotal(netTotal);
		vo.setDiscTotal(discTotal);
		vo.setTaxTotal(incTaxTotal);
		vo.setTax(tax);
		vo.setAccountsReceivable(incTaxTotal.add(vo.getFreight()));
		vo.setRealReceivable(vo.isCheckReturn()? vo.getAccountsReceivable().negate(): vo.getAccountsReceivable());
		vo.setChangeNote(BigDecimal.ZERO);

	}
	
	/**
	 * Builds a return order header from the source by copying its sales, customer, payment, tax
	 * and currency fields. Bill-to and ship-to come from the company settings, not from the
	 * source. Items and totals are left to the caller, and a DBAccessException from the settings
	 * read reaches the constructor's catch, which clears the lock.
	 */
	private RunningAccountOrderVO makeNewRao(RunningAccountOrderVO vo) throws DBAccessException {
		RunningAccountOrderVO newVO = new RunningAccountOrderVO();

		newVO.setCheckReturn(true);

		newVO.setSalesDate(vo.getSalesDate());
		newVO.setSalesman(vo.getSalesman());
		newVO.setCustomerId(vo.getCustomerId());
		newVO.setElecSignature(vo.getElecSignature());
		newVO.setPayableMethod(vo.getPayableMethod());
		newVO.setCheckNumber(vo.getCheckNumber());
		newVO.setCreditCardNumber(vo.getCreditCardNumber());
		newVO.setDutyFreeNumber(vo.getDutyFreeNumber());
		newVO.setTaxType(vo.getTaxType());
		newVO.setValidDate(vo.getValidDate());
		newVO.setCustomerAddressInfo(vo.getCustomerAddressInfo());
		newVO.setTaxRate(vo.getTaxRate());
		newVO.setContact(vo.getContact());

		Company po = new CompanySettingsDao(getAccount()).getCompanySettingsPO();

		newVO.setBillTo(po.getBillToId());
		newVO.setShipTo(po.getShipToId());
		newVO.setComments(vo.getComments());
		newVO.setNotes(vo.getNotes());
		newVO.setCurrency(vo.getCurrency());
		newVO.setExchange(vo.getExchange());

		return newVO;
	}
	
	

	/**
	 * Pads the counter to at least three digits: 7 gives 007, 42 gives 042, 123 stays 123, and
	 * 1000 stays 1000.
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
