/*
 * Starts an initial cycle count described by a TakeCycleCountAgent. The constructor queues a
 * not-null check, a non-empty part-class check and an upper-casing filter for the part class. It
 * adds a worksheet check only when a positive worksheet number is set, and it normalises the
 * description and the sort order on the agent itself. execute passes the agent and the legal name
 * to PhysicalInventoryDao and returns the resulting worksheet number as an Integer.
 */
package bb.biz.war.executer;

import bb.access.dao.PhysicalInventoryDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.war.checker.CycleWorkSheetExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.TakeCycleCountAgent;
import bb.common2.BB2Account;

public class TakeInitCycleCountExecuter extends Executer {
	private PhysicalInventoryDao dao = null;
	private TakeCycleCountAgent agent = null;

	/**
	 * 构造函数
	 * 
	 */
	public TakeInitCycleCountExecuter(TakeCycleCountAgent agent, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("TAKE_CYCLE_COUNT_AGENT", agent)).append(
			new NotEmptyStringChecker("TAKE_CYCLE_COUNT_AGENT", agent.getPartClass())).append(
			new ToUpcaseTextFilter(agent, "TAKE_CYCLE_COUNT_AGENT", "setPartClass", agent.getPartClass()));
		// A worksheet number of zero or less is treated as not given, so no worksheet check is
		// queued.
		if (agent.getWorkSheetNumber() > 0) {
			append(new CycleWorkSheetExistChecker("CYCLE_WORK_SHEET", new Integer(agent.getWorkSheetNumber()), false));
		}

		// A null description becomes an empty string; any other value is trimmed.
		agent.setDescription(agent.getDescription() == null ? "" : agent.getDescription().trim());
		
		// A null or blank sort order defaults to LOCATION; other values are kept untrimmed.
		if(agent.getOrderBy() == null || "".equals(agent.getOrderBy().trim())){
			agent.setOrderBy("LOCATION");
		}

		dao = new PhysicalInventoryDao(getAccount());

		this.agent = agent;
	}

	@Override
	public Object execute() throws BizException {
		try {
			int wsNumber = dao.takeInitCycleCount(agent, getLegalName());
			return new Integer(wsNumber);
		} catch (DBAccessException ex) {
			// Database failures are wrapped with their cause.
			throw new BizException(ex);
		}
	}
}
