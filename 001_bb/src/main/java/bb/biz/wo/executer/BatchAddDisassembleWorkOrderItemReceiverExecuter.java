/*
 * Receives several parts into one disassemble work order item in a single call, running one
 * AddDisassembleWorkOrderItemReceiverExecuter per map entry. The constructor rejects an item whose
 * status is missing or CLOSED before anything is stored, and execute then walks the map in
 * insertion order.
 */
package bb.biz.wo.executer;

import bb.access.dao.DisassembleWorkOrderDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.log4j.Logger;

public class BatchAddDisassembleWorkOrderItemReceiverExecuter extends Executer{
	private static Logger logger = Logger
			.getLogger(BatchAddDisassembleWorkOrderItemReceiverExecuter.class);	
	
	/**
	 * Maps each part to the quantity to receive; LinkedHashMap keeps the caller's order for
	 * processing.
	 */
	private LinkedHashMap<BB2Part,BigDecimal> map = null;
	private DisassembleWorkOrderItemPK itemPk = null;
	
	public BatchAddDisassembleWorkOrderItemReceiverExecuter(
			DisassembleWorkOrderItemPK itemPk,LinkedHashMap<BB2Part,BigDecimal> map,BB2Account account)
			throws BizException {
		setAccount(account);
    	this.append(new NotNullChecker("BB2PART_ISSUED_LIST", map))
    	.append(new NotNullChecker("DISASSEMBLEWORKORDER_ITEM_PK", itemPk));
    	
    	// The status is read at construction, so a closed item fails before execute is ever
    	// called. The message carries order and item joined by a dot, e.g. order D100 item 2 gives
    	// "D100.2".
    	String itemStatus = getDisassembleWorkOrderItemStatus(itemPk);
	    if(itemStatus == null||itemStatus.equalsIgnoreCase("CLOSED")){
	    	throw new BizException("DISASSEMBLE_WORK_ORDER_ITEM", BIZReason.DISASSEMBLE_WORK_ORDER_ITEM_HAS_CLOSED
	    		  , itemPk.getDisassembleWorkOrderNumber()+"."+itemPk.getDisassembleWorkOrderItemNumber());
	    }
    	
    	this.map = map;
    	this.itemPk = itemPk;
	}

	@Override
	public Object execute() throws BizException {
		// An empty map does nothing and returns null.
		if(map.keySet().isEmpty()||map.values().isEmpty()){
			return null;
		}
		Iterator<BB2Part> iter = map.keySet().iterator();
		while(iter.hasNext()){
			BB2Part part = iter.next();
			BigDecimal qty = map.get(part);
			// Entries with a null part, null part key, null quantity or a quantity of zero or less
			// are skipped. Every received part is passed a cost of zero, and a failure stops the
			// remaining entries.
			if(part!=null&&part.getPartPk()!=null&&qty!=null&&qty.compareTo(BigDecimal.ZERO)>0){
		      new AddDisassembleWorkOrderItemReceiverExecuter(this.itemPk, part, qty, BigDecimal.ZERO,  getAccount()).execute();
			}
		}
		return null;
	}

  private String getDisassembleWorkOrderItemStatus(DisassembleWorkOrderItemPK itemPk) throws BizException {
    try {
      DisassembleWorkOrderDao dao = new DisassembleWorkOrderDao(this.getAccount());
      return dao.getDisassembleWorkOrderItemStatus(itemPk);
    } catch (DBAccessException ex) {
      throw new BizException(ex, "DISASSEMBLE_WORK_ORDER");
    }
  }

}
