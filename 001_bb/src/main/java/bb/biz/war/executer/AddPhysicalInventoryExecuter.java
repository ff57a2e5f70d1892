/*
 * Adds one counted line to a physical inventory worksheet. The constructor registers checks for
 * the agent, worksheet and part key, plus filters that default and uppercase the part type and
 * uppercase the part number and location, and rejects a negative new on-hand at once. It then
 * builds the PhysicalInventory with the next row number on the given page, the counting user and
 * time, and the part's average cost when known. execute inserts that record and returns the DAO
 * result.
 */
package bb.biz.war.executer;

import bb.access.dao.PartDao;
import bb.access.dao.PhysicalInventoryDao;
import bb.access.po.PartInventory;
import bb.access.po.PhysicalInventory;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.war.checker.PhysicalWorkSheetExistChecker;
import bb.common.AddPhysicalInventoryAgent;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PhysicalInventoryPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

public class AddPhysicalInventoryExecuter extends Executer {
	private PhysicalInventoryDao dao = null;
	private PhysicalInventory po = null;
	
	public AddPhysicalInventoryExecuter(AddPhysicalInventoryAgent agent, BB2Account account) throws BizException {
		setAccount(account);
		dao = new PhysicalInventoryDao(getAccount());
		this
			.append( new NotNullChecker("PHYSICAL_INVENTORY_AGENT", agent))
			.append( new PhysicalWorkSheetExistChecker("WORK_SHEET", agent.getWorkSheetNumber()))
			.append( new NotNullChecker("PART", agent.getPartPk()))
			.append( new NotEmptyStringChecker("PART_NUBMER", agent.getPartPk().getPartNumber()))
			.append( new ToUpcaseTextFilter(agent.getPartPk(), "PART_NUBMER", "setPartNumber", agent.getPartPk().getPartNumber()))
			.append( new PartTypeNullEmptyFilter(agent.getPartPk(), "PART_TYPE", "setPartType", agent.getPartPk().getPartType()))
			.append( new ToUpcaseTextFilter(agent.getPartPk(), "PART_TYPE", "setPartType", agent.getPartPk().getPartType()))
			.append( new PartExistChecker("PART", agent.getPartPk()))
			.append( new PartDeletedChecker("PART", agent.getPartPk()))
			.append( new NotNullChecker("LOCATION", agent.getLocation()))
			.append( new ToUpcaseTextFilter(agent, "LOCATION", "setLocation", agent.getLocation()))
			.append( new NotNullChecker("NEW_ONHAND", agent.getNewOnhand()));
				
		// Unlike the appended checks, this test throws straight from the constructor.
		if (agent.getNewOnhand().compareTo(BigDecimal.ZERO) < 0)
			throw new BizException("PART_ONHAND", BIZReason.NUMBER_CAN_NOT_LESS_THEN_ZERO);
		
		po = new PhysicalInventory();
		po.setActive("");
		po.setCountedBy("");
		po.setCountedDate(null);
		po.setLocate(agent.getLocation());
		po.setNewLocation(agent.getLocation());
		po.setMn("");
		po.setNewOnhand(agent.getNewOnhand());
		// Recorded on-hand starts at zero, so the difference equals the new count: a new on-hand
		// of 5 gives a diff count of 5.
		po.setOnhand(BigDecimal.ZERO);
		po.setPartNumber(agent.getPartPk().getPartNumber());
		po.setPartType(agent.getPartPk().getPartType());
		po.setPhysicalInventoryDate(new Date());
		po.setDiffCount(agent.getNewOnhand().subtract(po.getOnhand()));
		po.setTagNumber( agent.getTagNumber() == null ? "" : agent.getTagNumber());
		PhysicalInventoryPK pk = new PhysicalInventoryPK();
		pk.setPageNumber(agent.getPageNumber());
		pk.setWorkSheetNumber(agent.getWorkSheetNumber());
		try {
			// The row number comes from the DAO for this worksheet and page and is the only part
			// of the key not taken from the agent.
			Integer rowNumber = dao.getNextPhysicalWorkSheetPageRowNumber(agent.getWorkSheetNumber(), agent.getPageNumber());
			pk.setRowNumber(rowNumber);
			// Replaces the empty counted-by value set earlier with the current user's legal name.
			po.setCountedBy(getLegalName());
			po.setCountedDate(new Date(System.currentTimeMillis()));
			PartInventory pi = new PartDao(account).getPartInventory(agent.getPartPk());
			// Average cost is copied only when the part has an inventory record; otherwise it
			// stays unset.
			if (pi != null)
				po.setAverageCost(pi.getAverageCost());
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		po.setPk(pk);
	}

	@Override
	public Object execute() throws BizException {
		if (po == null )
			return null;
		try {
			return dao.addPhysicalInventory(po);
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}		
	}
}
