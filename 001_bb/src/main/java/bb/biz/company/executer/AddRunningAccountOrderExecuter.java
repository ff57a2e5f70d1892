/*
 * Saves a sale and, when it holds negative-quantity lines, a separate return order for them. The
 * constructor checks the customer and takes a per-system running flag. For an ordinary sale it
 * then splits the items by quantity sign: the other lines stay on raVO with recomputed totals, and
 * the negative lines move to a new return order built by makeNewRao. execute stores raVO if it
 * still has items, makes the return order's amounts positive, totals it, stores it and returns the
 * saved orders. The flag in runningLock is cleared in execute's finally block or when the
 * constructor fails.
 */
package bb.biz.company.executer;

import bb.access.dao.PointOfSaleDao;
import bb.access.po.PointOfSale;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RunningAccountOrderItemPK;
import bb.common.RunningAccountOrderItemVO;
import bb.common.RunningAccountOrderVO;
import bb.common2.BB2Account;
import bb.common2.SessionInfo;
import bb.login.FacadeServlet;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class AddRunningAccountOrderExecuter extends Executer {
	/**
	 * Maps each getSystem() key to whether an add for that system is in progress. The map is
	 * static, so all instances share it. The constructor writes true when it starts its work;
	 * false is written when execute finishes or the constructor throws.
	 */
	private static Map<String,Boolean> runningLock = Collections.synchronizedMap(new HashMap<String,Boolean>());
	private RunningAccountOrderVO raVO = null;
	private PointOfSaleDao dao = null;
	private RunningAccountOrderVO returnVO = null;

	public AddRunningAccountOrderExecuter(RunningAccountOrderVO raVO, String originalReceiptNumber , BB2Account account) throws BizException {
		try {
			setAccount(account);
			dao = new PointOfSaleDao(account);
			append(new NotNullChecker("RUNNING_ACCOUNT_ORDER_VO", raVO))
			.append(new AddressIdDeletedChecker("ID", raVO.getCustomerId()))
			.append(new AddressIdIsCustomerChecker("ID", raVO.getCustomerId()))
			.append(
					new NewRunningAccountOrderNumberFilter(raVO, "RUNNING_ACCOUNT_ORDER", 
							"setRunningAccountOrderNumber", raVO.getRunningAccountOrderNumber()));	
			// Locking on the shared synchronized map excludes other instances.
			synchronized(runningLock){
				// If the flag is already true, the constructor returns here and leaves raVO and
				// returnVO null, so execute returns null and saves nothing. A missing entry or a
				// false one is set to true.
				if(runningLock.containsKey(getSystem())){
					boolean isRunning = runningLock.get(getSystem());
					if(isRunning)
					    return;
					else
					    runningLock.put(getSystem(), true);
				}else{
					runningLock.put(getSystem(), true);
				}
			}
			// Only a non-return order is split; an order already marked as a return keeps all of
			// its items.
			if(!raVO.isCheckReturn()){
				HashSet<RunningAccountOrderItemVO> negativeItems = new HashSet<RunningAccountOrderItemVO>();
				HashSet<RunningAccountOrderItemVO> plusItems = new HashSet<RunningAccountOrderItemVO>();
				HashSet<RunningAccountOrderItemVO> items = (HashSet<RunningAccountOrderItemVO>)raVO.getRunningAccountOrderItems();		
				String raoNumber = raVO.getRunningAccountOrderNumber();
				Iterator<RunningAccountOrderItemVO> iter = items.iterator();
				int i = 1;
				while(iter.hasNext()){
					RunningAccountOrderItemVO item = iter.next();
					RunningAccountOrderItemPK pk = item.getPk();
					pk.setRunningAccountOrderNumber(raoNumber);
					i++;
					item.setRealTimeOnhand(item.getTempOnhand());
					// A zero quantity counts as a sale line; only quantities below zero go to the
					// return order.
					if(item.getQuantity().compareTo(BigDecimal.ZERO) < 0)                    
						negativeItems.add(item);
					else
						plusItems.add(item);
				}
				if(!negativeItems.isEmpty()){
					// Negative lines are numbered from 001 in HashSet iteration order; the sale
					// lines get no item number in this constructor.
					i = 1;
					iter = negativeItems.iterator();
					while(iter.hasNext()){
						RunningAccountOrderItemVO item = iter.next();
						RunningAccountOrderItemPK pk = item.getPk();
						pk.setRunningAccountOrderItemNumber(getItemNumber(i));
						i++;                        
					}
				}
				raVO.setRunningAccountOrderItems(plusItems);                
				if(!negativeItems.isEmpty()){
					// raVO now holds only the sale lines, so its totals are recomputed without the
					// negative lines before the return order is built from its header.
					calculateOrder(raVO);
					returnVO = makeNewRao(raVO);
					// The return order carries the negative lines with their amounts still
					// negative; execute converts them before it saves.
					returnVO.setRunningAccountOrderItems(negativeItems);                    
					SessionInfo info = FacadeServlet.getSessionInfo();
					returnVO.setComputerId(info.getClientMacAddress());
					returnVO.setIpAddr(info.getClientIpAddress());
				}
			}else{
				HashSet<RunningAccountOrderItemVO> items = (HashSet<RunningAccountOrderItemVO>)raVO.getRunningAccountOrderItems();		
				String raoNumber = raVO.getRunningAccountOrderNumber();
				Iterator<RunningAccountOrderItemVO> iter = items.iterator();
				while(iter.hasNext()){
					RunningAccountOrderItemVO item = iter.next();
					RunningAccountOrderItemPK pk = item.getPk();
					pk.setRunningAccountOrderNumber(raoNumber);
					item.setRealTimeOnhand(item.getTempOnhand());
				}
				raVO.setRunningAccountOrderItems(items);                
			}
			// Applies to both branches, so raVO always carries the client's MAC and IP address.
			SessionInfo info = FacadeServlet.getSessionInfo();
			raVO.setComputerId(info.getClientMacAddress());
			raVO.setIpAddr(info.getClientIpAddress());
			this.raVO = raVO;
		}catch(Exception e){
		    // Any failure during construction releases the system's flag, so later adds for that
		    // system are not blocked. The failure is then rethrown as FIND_DB_ERROR.
		    runningLock.put(getSystem(), false);
			throw new BizException(e, "RUNNING_ACCOUNT_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}

	@Override
	public Object execute() throws BizException {
		if(this.raVO == null && this.returnVO == null) return null;
		try {
			// A sale whose lines were all negative is left with an empty item set after the split
			// and is not stored; only its return order is.
			boolean saveRao = !(this.raVO.getRunningAccountOrderItems().isEmpty());
			if(saveRao)
				this.raVO = this.dao.addRunningAccountOrder(raVO);
			// An order that arrived already marked as a return is returned as a single VO, not as
			// an array.
			if(this.raVO.isCheckReturn())
				return this.raVO;
			if(this.returnVO != null){
				append(
						new NewRunningAccountOrderNumberFilter(this.returnVO, "RUNNING_ACCOUNT_ORDER", 
								"setRunningAccountOrderNumber", this.returnVO.getRunningAccountOrderNumber()));
				Iterator<RunningAccountOrderItemVO> iter = this.returnVO.getRunningAccountOrderItems().iterator();
				int i = 1;
				while(iter.hasNext()){
					RunningAccountOrderItemVO item = iter.next();
					RunningAccountOrderItemPK pk = item.getPk();
					pk.setRunningAccountOrderNumber(returnVO.getRunningAccountOrderNumber());
					pk.setRunningAccountOrderItemNumber(getItemNumber(i));
					// Example: an item with quantity -2 and subtotal -30 becomes quantity 2 and
					// subtotal 30. Every amount field is made non-negative, so the return order's
					// totals add up as positive values.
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
					i++;
				}
				// Because returnVO is marked as a return, calculateOrder negates its real
				// receivable while the other totals stay positive.
				calculateOrder(this.returnVO);
				this.returnVO = this.dao.addRunningAccountOrder(this.returnVO);
				// The result is [sale, return] when both were saved, and only [return] when the
				// sale had no lines left.
				if(saveRao)
                    return new RunningAccountOrderVO[]{this.raVO, this.returnVO};
				else
                    return new RunningAccountOrderVO[]{this.returnVO};
			}
			return new RunningAccountOrderVO[]{this.raVO};
		} catch (DBAccessException e) {
			throw new BizException(e, "RUNNING_ACCOUNT_ORDER", BIZReason.SAVE_TO_DB_ERROR);
		} finally {
			// Runs on success and on failure alike, so the system's flag is always cleared once
			// execute enters its try block.
			runningLock.put(getSystem(), false);
		}
	}

	/**
	 * Sums the items' subtotal, net total and tax-included total into the order. Discount and tax
	 * rate are percentages: a subtotal of 50 at discount 10 adds 5.00 to discTotal, and a net
	 * total of 45 at tax rate 8 adds 3.60 to tax unless the item is duty free. Accounts receivable
	 * is the tax-included total plus freight. Real receivable is its negation for a return order.
	 * Change is reset to zero.
	 */
	private void calculateOrder(RunningAccountOrderVO vo){
		BigDecimal subTotal = BigDecimal.ZERO,netTotal = BigDecimal.ZERO,incTaxTotal = BigDecimal.ZERO, discTotal = BigDecimal.ZERO, tax = BigDecimal.ZERO;
		RunningAccountOrderItemVO item;
		for(Iterator<RunningAccountOrderItemVO> it = vo.getRunningAccountOrderItems().iterator();it.hasNext();){
			item = it.next();
			subTotal = subTotal.add(item.getSubTotal());
			netTotal = netTotal.add(item.getNetTotal());
			incTaxTotal = incTaxTotal.add(item.getTaxTotal());
			//折让总额
			discTotal = discTotal.add(item.getSubTotal().multiply(item.getDiscount().movePointLeft(2)));
			//税金总额
			if (!item.isDutyFree())
				tax = tax.add(item.getNetTotal().multiply(vo.getTaxRate().movePointLeft(2)));
		}
		vo.setSubTotal(subTotal);
		vo.setNetTotal(netTotal);
		vo.setDiscTotal(discTotal);
		vo.setTaxTotal(incTaxTotal);
		vo.setTax(tax);
		vo.setAccountsReceivable(incTaxTotal.add(vo.getFreight()));
		vo.setRealReceivable(vo.isCheckReturn() ? vo.getAccountsReceivable().negate() : vo.getAccountsReceivable());
		vo.setChangeNote(BigDecimal.ZERO);
	}
	/**
	 * Builds an empty order marked as a return that copies the sale's header: date, salesman,
	 * customer, payment, tax, currency, contact and comment fields. It bills and ships to the
	 * customer ID of the point-of-sale record read from PointOfSaleDao. No items or totals are
	 * copied.
	 */
	private RunningAccountOrderVO makeNewRao(RunningAccountOrderVO vo) throws DBAccessException{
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
		PointOfSale po = (new PointOfSaleDao(super.getAccount())).getPointOfSalePO();		
		newVO.setBillTo(po.getCustomerID());
		newVO.setShipTo(po.getCustomerID());
		newVO.setComments(vo.getComments());
		newVO.setNotes(vo.getNotes());
		newVO.setCurrency(vo.getCurrency());
		newVO.setExchange(vo.getExchange());
		return  newVO;
	}
	/**
	 * Same padding as in the constructor: 7 gives "007" and 45 gives "045", while 100 and above
	 * come back unchanged.
	 */
	private String getItemNumber(int itemNumber){
		int len = (itemNumber + "").trim().length();
		if(len == 1){
			return "00" + itemNumber;
		}else if(len == 2){
			return "0" + itemNumber;
		}else{
			return "" + itemNumber;
		}
	}
}
