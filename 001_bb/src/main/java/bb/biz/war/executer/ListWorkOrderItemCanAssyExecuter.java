/*
 * Lists work order items that can be assembled, from rows the receiver DAO returns for the given
 * options, and drops rows with nothing to assemble or not yet set up.
 */
package bb.biz.war.executer;

import bb.access.dao.WareHouseReceiverDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.WorkOrderItemCanAssyAgent;
import bb.common.WorkOrderItemCanAssyResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

/**
 * list all part can be assy
 */
public class ListWorkOrderItemCanAssyExecuter extends Executer {

	private WorkOrderItemCanAssyAgent agent = null;

	private WareHouseReceiverDao dao = null;

	/**
	 * A missing end date defaults to BB2Util.getDateAfter(7), and the by-on-hand flag is forced
	 * on, so the filter in execute considers the maximum assembly quantity.
	 */
	public ListWorkOrderItemCanAssyExecuter(WorkOrderItemCanAssyAgent agent,
			BB2Account account) throws BizException {
		super(account);
		dao = new WareHouseReceiverDao(getAccount());
		append(new NotNullChecker("WORK_ORDER_ITEM_CAN_ASSY_OPTIONS", agent));
		if (agent.getToDate() == null) {
			agent.setToDate(BB2Util.getDateAfter(7));
		}
		this.agent = agent;
		this.agent.setByOnHand(true);
	}

	@Override
	public Object execute() throws BizException {
		try {
			List<WorkOrderItemCanAssyResult> list = dao
					.getInitWorkOrderItemCanAssyResults(agent);

			if (!list.isEmpty()) {
				// filter out empty results records
				for (Iterator<WorkOrderItemCanAssyResult> it = list.iterator(); it
						.hasNext();) {
					WorkOrderItemCanAssyResult v = it.next();

					String mfgStatus = v.getMfgStatus();
					boolean remvoe = false;
					// A row is dropped when less than one unit is available and, by on-hand, less
					// than one can be assembled; available 0 with maximum 2 is kept.
					if (v.getAvialQty().compareTo(BigDecimal.ONE) < 0
							&& (!agent.isByOnHand() || v.getMaxAssyQty()
									.compareTo(BigDecimal.ONE) < 0)) {
						it.remove();
						remvoe = true;
					}
					// The flag prevents a second remove on the same element, which the iterator
					// would reject; rows still present with status NOT SETUP are dropped.
					if (mfgStatus.equalsIgnoreCase("NOT SETUP") && remvoe!=true) {
						it.remove();
					}
				}
			}

			return list;
		} catch (Exception e) {
			// Any exception is wrapped in BizException.
			throw new BizException(e);
		}
	}

}
