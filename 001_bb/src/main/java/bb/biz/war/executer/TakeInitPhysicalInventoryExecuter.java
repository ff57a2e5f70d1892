/*
 * Starts an initial physical inventory worksheet from a sort order, a description and option
 * flags, and returns the new worksheet number as an Integer. The first constructor also takes a
 * worksheet number and the two backflush flags. It queues a worksheet check only for a positive
 * number. The second constructor leaves the worksheet number at 0 and both backflush flags false,
 * and it queues no check. execute forwards all the fields, plus the legal name, to
 * PhysicalInventoryDao in one call.
 */
package bb.biz.war.executer;

import bb.access.dao.PhysicalInventoryDao;
import bb.biz.Executer;
import bb.biz.war.checker.PhysicalWorkSheetExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class TakeInitPhysicalInventoryExecuter extends Executer {
	private PhysicalInventoryDao dao = null;
	
	/**
	 * Stays 0 unless a positive number is passed; 0 is what the DAO receives when no worksheet is
	 * named.
	 */
	private int workSheetNumber = 0;
	private String description = "";
	/**
	 * Both constructors overwrite this default with their argument, even when that argument is
	 * null.
	 */
	private String orderBy = "LOCATION";
	private boolean zerolocation = false;
	private boolean zeroPhysicalCount = false;
	private boolean backflush = false;
	private boolean onlyBackflushLocation = false;

	public TakeInitPhysicalInventoryExecuter(
			int workSheetNumber, 
			String orderBy, 
			String description, 
			boolean zerolocation,
			boolean zeroPhysicalCount,
			boolean backflush,
			boolean onlyBackflushLocation,
			BB2Account account) throws BizException {
		setAccount(account);
		dao = new PhysicalInventoryDao(getAccount());
		// Zero or negative numbers are ignored, so the field keeps 0 and no existence check is
		// queued.
		if (workSheetNumber > 0) {
			this.workSheetNumber = workSheetNumber;
			append(new PhysicalWorkSheetExistChecker("PHYSICAL_WORK_SHEET", new Integer(this.workSheetNumber), false));
		}
		this.orderBy = orderBy;
		this.description = description;
		this.zerolocation = zerolocation;
		this.zeroPhysicalCount = zeroPhysicalCount;
		this.backflush = backflush;
		this.onlyBackflushLocation = onlyBackflushLocation;
	}
	
	public TakeInitPhysicalInventoryExecuter(
			String orderBy, 
			String description, 
			boolean zerolocation,
			boolean zeroPhysicalCount,
			BB2Account account) throws BizException {
		setAccount(account);
		this.orderBy = orderBy;
		dao = new PhysicalInventoryDao(getAccount());

		this.description = description;
		this.zerolocation = zerolocation;
		this.zeroPhysicalCount = zeroPhysicalCount;
	}

	@Override
	public Object execute() throws BizException {
		try {
			// Null becomes an empty string, but unlike the cycle-count executer, the description
			// is not trimmed.
			description = description == null ? "" : description;
			// The DAO takes the description before the sort order, the reverse of the
			// constructor's argument order, so keep the two in step when editing.
			int wsNumber = dao.takeInitPhysicalInventory(
					workSheetNumber, 
					description, 
					orderBy, 
					zerolocation,
					zeroPhysicalCount, 
					getLegalName(), 
					backflush,
					onlyBackflushLocation);
			return new Integer(wsNumber);
		} catch (DBAccessException ex) {
			// Database failures are wrapped with their cause.
			throw new BizException(ex);
		}
	}
}
