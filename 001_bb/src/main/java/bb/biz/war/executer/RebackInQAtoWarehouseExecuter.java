/*
 * Returns parts held in in-QA to warehouse locations. The constructor only queues a non-empty-set
 * checker. For each agent that has an in-QA id and a positive quantity no larger than the stored
 * row's quantity, execute reduces the row or deletes it, and notes the return in the row's
 * comments. It then lowers the in-QA counter, receives the quantity into the warehouse at the
 * row's cost, logs the movement and records receive tracking against the agent's NCR. Agents that
 * fail these tests are skipped without an error. The result is false for a null or empty set and
 * true otherwise.
 */
package bb.biz.war.executer;

import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.LogInventory;
import bb.access.po.PartInQA;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.RebackInQAAgent;
import bb.common.ReceiverItemDetailAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashSet;

public class RebackInQAtoWarehouseExecuter extends Executer {

	private WareHouseInventoryDao dao;
	
	private HashSet<RebackInQAAgent> sets = new HashSet<RebackInQAAgent>();
	
	public RebackInQAtoWarehouseExecuter(HashSet<RebackInQAAgent> sets, BB2Account account) throws BizException{
		super(account);
		this.dao = new WareHouseInventoryDao(this.getAccount());
		this.append(new NotEmptyCollectionChecker("REBACK_IN_QA",sets));
		this.sets = sets;
	}
	
	@Override
	public Object execute() throws BizException {
		if(sets == null || sets.isEmpty()){
			return false;
		}
		
		try{
			for (RebackInQAAgent i : sets) {
				// A missing id or a quantity that is null, zero or negative skips the agent.
				if (i.getIi() == null || i.getQuantity() == null
						|| i.getQuantity().compareTo(BigDecimal.ZERO) <= 0) {
					continue;
				}
				CommonUtil.filterDefaultValueOfBB2Part(i.getPart());
				LogInventory log = CommonUtil.getNewInstanceOfLogInventory(i
						.getPart(), this.getLegalName(), i.getNcrNumber(), i
						.getLocate(), getSystem());

			    PartInQA po = this.dao.getPartInQAPO(i.getIi());
			    // Asking for more than the row holds, such as 7 against 5, skips the agent;
			    // exactly 5 is allowed and empties the row.
			    if (po == null || po.getQuantity() == null
			    		|| i.getQuantity().compareTo(po.getQuantity()) > 0) {
			        continue;
			    }
				
				po.setQuantity(po.getQuantity().subtract(i.getQuantity()));
				String comments = po.getComments();
				// A null comment starts empty, a non-blank comment gets a ", " separator, and a
				// whitespace-only comment is appended to unchanged; for example "Put 2" becomes
				// "Put 2, reback 2 to warehouse".
				if (comments == null) {
					comments = "";
				} else if ("".equals(comments.trim()) == false) {
					comments += ", ";
				}
				String serial = "reback " + i.getQuantity() + " to warehouse";
				comments += serial;
				po.setComments(comments);
				// The cost is taken from the in-QA row, so the warehouse receipt and the log use
				// the cost recorded when the part entered in-QA.
				i.setCost(po.getCost());
				
				// A row reaching exactly zero is deleted; a positive remainder is updated, not
				// removed.
				if (po.getQuantity().compareTo(BigDecimal.ZERO) == 0){
					this.dao.deletePartInQA(i.getIi());
				} else {
					this.dao.updatePartInQA(po);
				}
				
				CommonUtil.subtractInQAQty(i.getPart().getPartPk(), i.getPart()
						.getPartFrom(), i.getQuantity(), this.getSystem());
				CommonUtil.receiveToWareHouse(i.getPart().getPartPk(), i
						.getPart().getPartFrom(), i.getQuantity(), i.getCost(),
						i.getLocate(), true, true, this.getSystem());
				
				if (log != null) {
					log.setSerial(serial);
				}

				CommonUtil.saveLogInventory(log, i.getQuantity(), null, i
						.getCost(), null, "WareHouse " + i.getLocate(), getSystem());
				
				// A fresh detail object is used only to carry the agent's tracking log into
				// receiveTracking.
				ReceiverItemDetailAgent detail = new ReceiverItemDetailAgent();
				detail.setTrackingLog(i.getTrackingLog());
				ServerWarehouseUtil.receiveTracking(detail, i.getPart(), i.getNcrNumber(), "WareHouse " + i.getLocate(), "", Constant.TrackingNumberType.RECEIVING_NCR, this.getAccount());
			}
			
			return true;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
}
