/*
 * Validates and applies an update to a tool's per-location on-hand quantities. The constructor
 * queues checks on the tool key and the location list, and queues upper-casing of each entry's
 * location and model number. It rejects the request at once if the entries' quantities do not add
 * up to the current total. execute then ensures an inventory entry under "TOOL ROOM", asks
 * WareHouseInventoryDao to delete the part's on-hand items, and writes the new set through the
 * ToolDao built in the constructor. The queued checkers and filters are held by the Executer base
 * class, which decides when they run relative to execute.
 */
package bb.biz.man.tool.executer;

import bb.access.dao.ToolDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.Reason;
import bb.common.ToolOnhandVO;
import bb.common.ToolWithOnhandsVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Iterator;

public class UpdateToolWithOnhandsExecuter extends Executer {

	private ToolWithOnhandsVO vo;

	private ToolDao dao;

	public UpdateToolWithOnhandsExecuter(ToolWithOnhandsVO vo, BB2Account account) throws BizException {

		super.setAccount(account);

		// Checks are queued in this order: key and location list present, part number and type
		// non-empty, then ToolExistChecker and ToolInactiveChecker on the same key.
		super.append(new NotNullChecker("PART_PK", vo.getPk())).append(
				new NotNullChecker("PART_ON_HAND", vo.getOnHandLocations())).append(
				new NotEmptyStringChecker("PART_NUMBER", vo.getPk().getPartNumber())).append(
				new NotEmptyStringChecker("PART_TYPE", vo.getPk().getPartType())).append(new ToolExistChecker("PART_PK", vo.getPk())).append(
				new ToolInactiveChecker("PART_PK", vo.getPk()));

		this.dao = new ToolDao(getAccount());

		BigDecimal userOnhandTotal = BigDecimal.ZERO;
		// A missing inventory record counts as a total of zero, so the only update accepted then
		// is one whose quantities sum to zero, such as an empty location list.
		BigDecimal oldTotalOnhand = vo.getPartInventory() != null ? vo.getPartInventory().getOnhand() : BigDecimal.ZERO;

		// the sum of the on-hand quantities per location must equal the existing total on-hand
		if (vo.getOnHandLocations().size() > 0) {
			// For each entry, location and model number are queued for upper-casing and its
			// quantity is added to the sum; entries of 2, 3 and 5 give 10, which passes only if
			// the stored total is 10.
			for (Iterator iter = vo.getOnHandLocations().iterator(); iter.hasNext();) {
				ToolOnhandVO item = (ToolOnhandVO) iter.next();

				super.append(
						new ToUpcaseTextFilter(item.getPk(), "LOCATION", "setLocation", item.getPk().getLocation())).append(
						new ToUpcaseTextFilter(item, "MODEL_NUMBER", "setModelNumber", item.getModelNumber()));

				userOnhandTotal = userOnhandTotal.add(item.getOnHandQuantity());

			}
		}

		// compareTo ignores scale, so a stored 10 and a summed 10.00 count as equal, where equals
		// would reject them.
		if (oldTotalOnhand.compareTo(userOnhandTotal) != 0) {
			throw new BizException("PART_ONHAND", BIZReason.YOU_CAN_NOT_CHANGE_TOTAL_ONHAND);
		}

		this.vo = vo;
	}

	public Object execute() throws BizException {
		try {
			// The inventory entry is ensured first, then the old on-hand items for the key are
			// deleted, and only then are the new ones written; the method has no result and
			// returns null.
			CommonUtil.addBB2Inventory(vo.getPk(), "TOOL ROOM", getSystem());

			new WareHouseInventoryDao(getAccount()).deletePartOnhandItems(vo.getPk(), true);

			dao.updateToolWithOnhands(vo);
			return null;
		} catch (DBAccessException e) {
			Reason r = new Reason(e.getLocalizedMessage());
			throw new BizException(e, "TOOL_ONHAND", r);
		}
	}
}
