/*
 * Reverses a payment on one AR invoice that was made by applying several prepays. The constructor
 * loads the ledger entry, the invoice, every prepay named in the entry's prepay-apply map and each
 * prepay's sales order, and groups the invoice items by sales order. voidPayment() then takes each
 * applied amount back from its prepay, its sales order and that order's items, and takes the
 * entry's received amount off the invoice. execute() voids the ledger entry and writes the
 * invoice, the prepays and the sales orders, in that order.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.AccountARPrepayDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.AccountsReceivable;
import bb.access.po.AccountsReceivableItem;
import bb.access.po.ArPrepay;
import bb.access.po.GeneralLedger;
import bb.access.po.PVFactory;
import bb.access.po.SalesOrder;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VoidARPaymentWithMultiplePrepayExecuter extends Executer {

	private String arNumber = "";
	private String glNumber = "";
	
	private AccountGLDao dao = null;
	private AccountARDao arDao = null;	
	private SalesOrderDao soDao = null;
	private AccountARPrepayDao arPrepayDao = null;
	
	private GeneralLedger glPo = null;
	private AccountsReceivable arPo = null;
	/**
	 * Keyed by prepay number, while soPos is keyed by sales order number, so prepays sharing one
	 * order share one SalesOrder object.
	 */
	private HashMap<String, ArPrepay> arPrepayPos = new HashMap<String, ArPrepay>();
	private HashMap<String, SalesOrder> soPos = new HashMap<String, SalesOrder>();
	/**
	 * The invoice's items, grouped by their salesOrderNumber and filled in initData().
	 */
	private Map<String, ArrayList<AccountsReceivableItem>> arItemsMap = new HashMap<String, ArrayList<AccountsReceivableItem>>();
	
	private ServerAccountingUtil util = null;

	public VoidARPaymentWithMultiplePrepayExecuter(String arNumber, String glNumber,
			BB2Account account) throws BizException {		
		super(account);
		this.arNumber = arNumber;
		this.glNumber = glNumber;
		// initData() must run first, because voidPayment() reads every object and map it loads.
		this.initData();
		this.voidPayment();
	}
	
	private void initData() throws BizException{
		util = ServerAccountingUtil.getInstance(getAccount());
		dao = new AccountGLDao(getAccount());
		arDao = new AccountARDao(getAccount());
		soDao = new SalesOrderDao(getAccount());
		arPrepayDao = new AccountARPrepayDao(getAccount());
		
		try {
			// The numbers are used exactly as passed, with no trimming or upper-casing.
			glPo = dao.getGeneralLedger(glNumber);		
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
		
		try {
			arPo = arDao.getARPoByPk(arNumber);
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.FIND_DB_ERROR);
		}
		
		try {
			Map arPrepayApplys = glPo.getArPrepayApplys();
			Iterator<String> arpIt = arPrepayApplys.keySet().iterator();			
			while(arpIt.hasNext()){
				String arpNumber = arpIt.next();
				ArPrepay arPrepay = arPrepayDao.getArPrepayPoByPK(arpNumber);
				arPrepayPos.put(arpNumber, arPrepay);
				
				// When several prepays belong to one sales order, the order is loaded again for
				// each, and the last load replaces the earlier ones in soPos.
				String soNumber = arPrepay.getSalesOrderNumber();
				SalesOrder soPo = soDao.getSalesOrderPoById(soNumber);
				soPos.put(soNumber, soPo);
			}
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("ACCOUNT_RECEIVABLE_PREPAY", BIZReason.FIND_DB_ERROR);
		}
		arItemsMap = BB2Util.collectionToMapByProperty(arPo.getAccountsReceivableItems(), "salesOrderNumber");
	}
	
	private void voidPayment() throws BizException{

			
			arPo.setLastChangeUser(getLegalName());

			boolean isExist = util.isTransactionByARNumberExistent(arNumber,glNumber);
			
			Iterator<String> it = glPo.getArPrepayApplys().keySet().iterator();
			while(it.hasNext()){
				String arpNumber = it.next();
				// An applied amount may be held as a BigDecimal or as any value whose text parses
				// as one; a null value counts as zero.
				Object obj = glPo.getArPrepayApplys().get(arpNumber);
				BigDecimal subPaid = BigDecimal.ZERO;
				if(obj instanceof BigDecimal){
					subPaid = (BigDecimal)obj;
				}else if(obj != null){
					subPaid = new BigDecimal(obj.toString());
				}		
				
				ArPrepay arPrepayPo = arPrepayPos.get(arpNumber);
				String soNumber = arPrepayPo.getSalesOrderNumber();
				arPrepayPo.setArPrepayApply(arPrepayPo.getArPrepayApply().subtract(subPaid));
				SalesOrder soPo = soPos.get(soNumber);
				// Prepays of the same order share one SalesOrder object, so their amounts are
				// subtracted from it one after another.
				soPo.setArPrepayApply(soPo.getArPrepayApply().subtract(subPaid));
				
				// Nothing is taken back from the items if the invoice has no items for this sales
				// order.
				substractARItemPaid(soNumber, subPaid);
			}
			
			// The invoice is reduced by the entry's total received amount, apart from the
			// per-prepay amounts above.
			BigDecimal paid =  glPo.getReceived();
			
			arPo.setPaid(arPo.getPaid().subtract(paid));
			arPo.setArPaidInvoice(arPo.getArPaidInvoice().subtract(paid));
			arPo.setAmountDue(arPo.getGrandTotal().subtract(arPo.getPaid()));			
			
			// The invoice and all its items are reopened when anything is still due or the query
			// finds no transaction for this invoice.
			if (arPo.getAmountDue().compareTo(BigDecimal.ZERO) != 0 || !isExist) {
				arPo.setStatus("OPEN");
				if ((arPo.getAccountsReceivableItems() != null)
						&& (arPo.getAccountsReceivableItems().size() > 0)) {
					Iterator iter = arPo.getAccountsReceivableItems().iterator();
					while (iter.hasNext()) {
						AccountsReceivableItem arItemPo = (AccountsReceivableItem) iter.next();
						arItemPo.setStatus("OPEN");
					}
				}
			}
		
	}
	
	// takes the voided amount back from the sales order's AR items, item by item
	private void substractARItemPaid(String soNumber, BigDecimal paid){
		ArrayList<AccountsReceivableItem> items = arItemsMap.get(soNumber);
		if(items == null){
			return;
		}
		
		// Items are drained in list order until the amount is used up: items paid 30 and 50, with
		// 60 voided, end at 0 and 20. Any amount left after the last item is dropped.
		for(Iterator<AccountsReceivableItem> it = items.iterator();it.hasNext()&&paid.compareTo(BigDecimal.ZERO)>0;){
			AccountsReceivableItem item = it.next();			
			BigDecimal itemPaid = item.getPaid();
			if(itemPaid.compareTo(paid)>=0){
				item.setPaid(itemPaid.subtract(paid));
				break;
			}else{
				item.setPaid(BigDecimal.ZERO);
				paid = paid.subtract(itemPaid);
			}
		}
	}
	
	@Override
	public Object execute() throws BizException {
		// Nothing is voided or written unless at least one prepay was loaded.
		if ((arPo != null) && (glPo != null) && (this.arPrepayPos!=null)  && (!this.arPrepayPos.isEmpty())) {
			try {
				new VoidGlTransactionExecuter(glPo
						.getTransactionNumber(), Constant.GLApprovedType.ARCM,this.getAccount())
						.execute();			
				

				arDao.updateARPo(arPo);

				Iterator<String> arpIt = arPrepayPos.keySet().iterator();
				while(arpIt.hasNext()){
					String key = arpIt.next();
					ArPrepay arPrepayPo = arPrepayPos.get(key);
					arPrepayDao.updateArpByPo(arPrepayPo);
				}
				Iterator<String> soIt = soPos.keySet().iterator();
				while(soIt.hasNext()){
					String key = soIt.next();
					SalesOrder soPo = soPos.get(key);
					soDao.updateSalesOrder(soPo);
				}
				return PVFactory.getInstance().getVO(arPo);
			} catch (DBAccessException ex) {
				throw new BizException(ex);
			}
		} else {
			return null;
		}
	}

}
