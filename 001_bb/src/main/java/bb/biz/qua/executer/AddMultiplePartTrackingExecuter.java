/*
 * Applies a batch of part tracking quantity changes. The constructor checks each change against
 * the stored record and rejects the batch, before any write, if one would drive an existing
 * quantity below zero. execute then walks the same collection: it inserts keys that have no
 * record, adds quantities to known ones, and deletes records that reach zero.
 */
package bb.biz.qua.executer;

import bb.access.dao.LogTrackingDao;
import bb.access.po.PVFactory;
import bb.access.po.PartTracking;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartTrackingVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

public class AddMultiplePartTrackingExecuter extends Executer{
	
	private Collection<PartTrackingVO> partTrackings = null;
	private LogTrackingDao dao = null;
	
	public AddMultiplePartTrackingExecuter(Collection<PartTrackingVO> partTrackings, BB2Account account) throws BizException {
		super(account);
		try {
			this.partTrackings = partTrackings;
			dao =  new LogTrackingDao(getAccount());
			Iterator<PartTrackingVO> it = partTrackings.iterator();
			while (it.hasNext()){		
				PartTrackingVO vo = it.next();
				PartTracking po = dao.getPartTracking(vo.getPk());
				String pk= vo.getPk().getPartNumber()+"."+vo.getPk().getPartType()+"."
				+vo.getPk().getTrackingNumber();
				// Example: a stored 5 with a change of -7 sums to -2 and throws, naming the key as
				// part.type.tracking, while a change of -5 sums to 0 and passes. Keys with no
				// stored record are not checked here.
				if (po!=null && vo.getQty().add(po.getQty()).compareTo(BigDecimal.ZERO)<0)
					throw new BizException("TRACKING",BIZReason.TRACKING_QTY_IS_NEGATIVE, pk);
			}
		} catch (DBAccessException dae) {
			dae.printStackTrace();
			throw new BizException("TRACKING", BIZReason.FIND_DB_ERROR);
		}
	}
	@Override
	public Object execute() throws BizException {
		try {
			Iterator<PartTrackingVO> it = partTrackings.iterator();
			while (it.hasNext()) {		
				PartTrackingVO vo = it.next();
				PartTracking po = dao.getPartTracking(vo.getPk());
				if (po == null) {
					// A key with no stored record is converted from the value object by PVFactory
					// and inserted as given.
					po = (PartTracking)PVFactory.getInstance().getPO(vo);
					dao.addPartTracking(po);
					continue;
				}
				po.setQty(po.getQty().add(vo.getQty()));
				// A due date on the change replaces the stored one only when it is present.
				if(vo.getDueDate()!=null)
					po.setDueDate(vo.getDueDate());
				// A sum of exactly zero removes the record instead of updating it.
				if (po.getQty().compareTo(BigDecimal.ZERO) == 0)
					dao.deletePartTracking(vo.getPk());
				else 
					dao.updatePartTracking(po);
			}
		} catch (DBAccessException dae) {
			dae.printStackTrace();
			throw new BizException("TRACKING", BIZReason.SAVE_TO_DB_ERROR);
		}
		return null;
	}
}
