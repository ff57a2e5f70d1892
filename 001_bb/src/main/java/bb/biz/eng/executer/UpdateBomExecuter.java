/*
 * Replaces the child items of an existing BOM, or deletes the BOM when no items remain, and
 * records each item change in the BOM log. The constructor queues checks and upcase filters, and
 * also runs some checks at once. It fills two maps keyed by bill item number: newBillItems from
 * the incoming VO, and oldBillItems from the bill as it is stored now. It also stamps the change
 * user and date. execute then writes the bill, sets the part's hasBOM flag and compares the two
 * maps to write BillLog rows. Both maps must be filled before execute runs.
 */
package bb.biz.eng.executer;

import bb.access.dao.BillDao;
import bb.access.dao.PartDao;
import bb.access.po.Bill;
import bb.access.po.BillLog;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.common.CharacterChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.BomExistChecker;
import bb.biz.eng.checker.EngGroupUserPartChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.common.BIZReason;
import bb.common.BillItemVO;
import bb.common.BillPK;
import bb.common.BillVO;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 完成与更新BOM 相关的检查和操作 1、检查BOM的PK信息是否为NULL 2、检查BOM是否存在
 * 3、检查BOM子件的PK信息是否有NULL 4、检查子件是否存在且未删除 5、用户权限是否有工程组
 * 
 * 将界面上的VO转成PO并存入数据库中, 1、将界面的VO信息保存到PO中 2、修改PO的必要信息 rbFlag 设为N
 * 3、PO信息更新到数据库 4、修改Part的hasBOM信息 5、将子件的变更记录到BOM日志中
 */

public class UpdateBomExecuter extends Executer{

	private static Logger logger = Logger.getLogger(UpdateBomExecuter.class);
	private BillDao dao = null;
	private PartDao pDao = null;

	private BillVO billVO = null;
	private PartPK partPK = null;
	private String legalName = "";
	/**
	 * Keyed by bill item number. Old holds the stored items read before the update, and new holds
	 * the cleaned incoming items. execute compares them to decide which log rows to write.
	 */
	private HashMap<String,BillItemVO> oldBillItems = new HashMap<String,BillItemVO>();
	private HashMap<String,BillItemVO> newBillItems = new HashMap<String,BillItemVO>();
	
	
	public UpdateBomExecuter(BillVO vo, BB2Account account)
	throws BizException {

		super(account);

		dao = new BillDao(getAccount());
		pDao = new PartDao(getAccount());

		/**
		 * 数据合法性检查 界面传入的BOM VO不能为空 界面传入的BOM主件PK ,主件号码,主件type
		 * 不能为NULL,并进行转换为大写 检查BOM是否存在 检查子件的合法性
		 * 检查子件的PK VO不能为空,PK,子件号码、type不能为NULL,并转换成大写 检查子件是否存在且未删除
		 */
		append(new NotNullChecker("NEW_BILL", vo))
			.append(new NotNullChecker("NEW_BILL_PK", vo.getPk()))
			.append(new NotEmptyStringChecker("NEW_BILL_NUMBER", vo.getPk().getBillNumber()))
			.append(new ToUpcaseTextFilter(vo.getPk(), "NEW_BILL_NUMBER", "setBillNumber", 
					vo.getPk().getBillNumber().trim()))
			.append(new NotEmptyStringChecker("BILL_TYPE", vo.getPk().getBillType()))
			.append(new ToUpcaseTextFilter(vo.getPk(), "BILL_TYPE", "setBillType", 
					vo.getPk().getBillType().trim()))
			.append(new BomExistChecker("NEW_BILL", vo.getPk()));

		// The BOM's parent part shares the bill's number and type, so partPK serves both the
		// permission check and the later hasBOM update.
		partPK = new PartPK(vo.getPk().getBillNumber(), vo.getPk().getBillType());

		append(new EngGroupUserPartChecker("PART_PK", partPK));
		// check all the BillItems
		if (vo.getBillItem() != null && !vo.getBillItem().isEmpty()) {
			// Collects the item numbers seen so far in this request, so that a repeated number is
			// rejected.
			HashSet<String> itemNums = new HashSet<String>();
			for (BillItemVO item : (Set<BillItemVO>) vo.getBillItem()) {
				//校验界面传入的item
				append(new NotNullChecker("BILL_ITEM",item))
					.append(new NotNullChecker("BILL_ITEM_PK",item.getPk()))
					.append(new NotEmptyStringChecker("NEW_BILL_NUMBER",item.getPk().getBillItemNumber()))
					.append(new ToUpcaseTextFilter(item.getPk(), "NEW_BILL_NUMBER", "setBillItemNumber", 
							item.getPk().getBillItemNumber().trim())) 
					.append(new NotEmptyStringChecker("ITEM_PART_NUMBER",item.getPartNumber()))
					.append(new ToUpcaseTextFilter(item, "ITEM_PART_NUMBER", "setPartNumber", 
							item.getPartNumber().trim())) 
					.append(new NotEmptyStringChecker("ITEM_PART_TYPE",item.getPartType()))
					.append(new ToUpcaseTextFilter(item, "ITEM_PART_TYPE", "setPartType", 
							item.getPartType().trim()))
					.append(new CharacterChecker("ITEM_C",item.getBc()));
				
				// check whether the boms is recursive
				PartPK itemPartPK = new PartPK(item.getPartNumber(), item.getPartType());
				try {
					// Unlike the appended checkers, this recursion test and the duplicate test
					// below run at once and throw from the constructor.
					if (dao.isRecursiveBill(vo.getPk(), itemPartPK)) {
						throw new BizException("BOM " + item.getPartNumber() + "[" + item.getPartType() +"]",
								BIZReason.RECURSIVE_BOM_NOT_ALLOWED);
					}
				} catch (DBAccessException e) {
					throw new BizException(e);
				}

				// check whether part is existed
				append(new PartExistChecker("ITEM_PART",itemPartPK))
					.append(new PartDeletedChecker("ITEM_PART",itemPartPK));
				
				// check whether the same number is existed
				if (itemNums.contains(item.getPk().getBillItemNumber())) {
					throw new BizException("BOM",BIZReason.DUPLICATE_ITEM);
				} else {
					itemNums.add(item.getPk().getBillItemNumber());
				}
				
				// Ties each incoming item to this bill's key, whatever bill number and type the
				// caller sent.
				item.getPk().setBillNumber(partPK.getPartNumber());
				item.getPk().setBillType(partPK.getPartType());
				
				// A missing or negative quantity is stored as zero. For example, -2 and null both
				// become 0, while 0.5 is kept as it is.
				if (item.getPartQuantity() == null || item.getPartQuantity().compareTo(BigDecimal.ZERO) < 0) {
					item.setPartQuantity(BigDecimal.ZERO);
				}
				
				// Item numbers were checked for duplicates just above, so no entry is overwritten
				// here.
				newBillItems.put(item.getPk().getBillItemNumber(), item);
			}
		}
		
		//获得原Bill中的Item内容
		getOldBillItem(vo.getPk());
		
		
		// 获得更改人
		legalName = this.getLegalName();
		// The change user and date are set on the VO itself, so copyVOToPO carries them into the
		// stored bill.
		vo.setLastChangeDate(new Date());
		vo.setLastChangeUser(this.legalName);
		
		this.billVO = vo;
	}
	
	public Object execute() throws BizException{
		// Returns null without touching the database when either field was never set.
		if (billVO == null || partPK == null) {
			return null;
		}
		try {
			//如果没有子件,则删除Bom
			if (billVO.getBillItem() == null || billVO.getBillItem().isEmpty()) {
				// An empty item set removes the whole bill and clears the part's hasBOM flag,
				// rather than saving an empty BOM.
				dao.deleteBill(billVO.getPk());
				pDao.setPartBOM(partPK, false, legalName);
			} else {
				//设置新的Bill信息，存入Bill中
				Bill po = dao.getBill(billVO.getPk());
				// The stored row is loaded first so that copyVOToPO overwrites only what the VO
				// carries. rbFlag is then forced to N on every update.
				PVFactory.getInstance().copyVOToPO(billVO, po);
				po.setRbFlag("N"); // 将RbFlag置为N
				dao.updateBill(po);
				pDao.setPartBOM(partPK, true, legalName);
			}
			
			boolean isLog = true;
			//比较，将更改过的记录到BOM_LOG表中
			for (String billItemNumber : oldBillItems.keySet()) {
				isLog = true;
				BillItemVO oldBillItem = oldBillItems.get(billItemNumber);
				BillItemVO newBillItem = newBillItems.get(billItemNumber);
				
				// An item that is kept is skipped only when part number, type, spare part and
				// quantity all match. Quantities are compared with compareTo, so 2.0 and 2.00
				// count as equal. For example, old item 10 with quantity 2 and new item 10 with
				// quantity 3 is logged.
				if (newBillItem!=null &&
					oldBillItem.getPartNumber().equals(newBillItem.getPartNumber()) && 
					oldBillItem.getPartType().equals(newBillItem.getPartType()) && 
					oldBillItem.getPartQuantity().compareTo(newBillItem.getPartQuantity())==0 && 
					oldBillItem.getSparePart().equals(newBillItem.getSparePart())) {
					isLog = false;
				}
				
				if (isLog) {
					BillLog log = new BillLog();
					log.setBillNumber(billVO.getPk().getBillNumber());
					log.setBillType(billVO.getPk().getBillType());
					log.setBillItemNumber(billItemNumber);
					log.setLastChangeUser(legalName);
					log.setLastChangeTime(new Date());
					log.setPartNumber(oldBillItem.getPartNumber());
					log.setPartType(oldBillItem.getPartType());
					log.setPartQuantity(oldBillItem.getPartQuantity());
					log.setSparePart(oldBillItem.getSparePart());
					// A removed item is logged with its old values only, and the new fields stay
					// unset.
					if (newBillItem != null) {
						log.setNewPartNumber(newBillItem.getPartNumber());
						log.setNewPartType(newBillItem.getPartType());
						log.setNewPartQuantity(newBillItem.getPartQuantity());
						log.setNewSparePart(newBillItem.getSparePart());
					}
					dao.addBillLog(log);
				}
			}
			
			for (String billItemNumber : newBillItems.keySet()) {
				BillItemVO oldBillItem = oldBillItems.get(billItemNumber);
				BillItemVO newBillItem = newBillItems.get(billItemNumber);
				// Items missing from the old map are additions, so they are logged with new values
				// only. For example, item 20 that appears only in the request gets one row with no
				// old part data.
				if (oldBillItem==null) {
					BillLog log = new BillLog();
					log.setBillNumber(billVO.getPk().getBillNumber());
					log.setBillType(billVO.getPk().getBillType());
					log.setBillItemNumber(billItemNumber);
					log.setLastChangeUser(legalName);
					log.setLastChangeTime(new Date());

					log.setNewPartNumber(newBillItem.getPartNumber());
					log.setNewPartType(newBillItem.getPartType());
					log.setNewPartQuantity(newBillItem.getPartQuantity());
					log.setNewSparePart(newBillItem.getSparePart());

					dao.addBillLog(log);
				}
			}
			// The bill is read again after all writes, so the caller gets the stored state,
			// including the item set.
			return dao.getBillByPk(billVO.getPk());
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
	
	/**
	 * Fills oldBillItems from the bill as stored before this update, keyed by item number. A bill
	 * with no items leaves the map empty, and every incoming item is then logged as an addition.
	 */
	public void getOldBillItem(BillPK pk) throws BizException{
		try {
			BillVO vo = dao.getBillByPk(pk);
			if (vo.getBillItem() != null  && !vo.getBillItem().isEmpty()) {
				for (BillItemVO item : (Set<BillItemVO>) vo.getBillItem()) {
					oldBillItems.put(item.getPk().getBillItemNumber(), item);
				}
			}
		} catch (DBAccessException e) {
			throw new BizException("BOM", BIZReason.FIND_DB_ERROR);
		}
	}
}
