/*
 * Deletes each listed bill and then clears the BOM flag on the part that has the same number and
 * type, passing the executer's legal name.
 */
package bb.biz.company.executer;

import bb.access.dao.BillDao;
import bb.access.dao.PartDao;
import bb.biz.Executer;
import bb.common.BillPK;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 删除没有子件的BOM
 */
public class RemoveBillWithoutItemsExecuter extends Executer {
	private ArrayList<BillPK> set;
	
	
	public RemoveBillWithoutItemsExecuter(ArrayList<BillPK> set, BB2Account acc) throws BizException {
		super(acc);
		
		this.set = set;
	}
	
	@Override
	public Object execute() throws BizException {
		// A null or empty list succeeds at once without touching the database.
		if (this.set == null || this.set.isEmpty()) return Boolean.TRUE;
		try {
			BillDao bDao = new BillDao(this.getAccount());
			PartDao pDao = new PartDao(this.getAccount());
			for (Iterator<BillPK> it = this.set.iterator(); it.hasNext();) {
				BillPK item = it.next();
				
				bDao.deleteBill(item);
				// The part key is built from the bill's number and type. The first database error
				// stops the loop, and the remaining keys are not processed.
				pDao.setPartBOM(new PartPK(item.getBillNumber(), item.getBillType()), false, this.getLegalName());
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		return Boolean.TRUE;
	}
}
