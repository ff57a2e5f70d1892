/*
 * Builds a new purchase worksheet from the lines of a sales order in the constructor, and saves it
 * in execute. The constructor loads the order by number, takes the next worksheet number for the
 * current employee, and registers an IsPurchaseWorkSheetExist checker on the new key. It then
 * copies each usable order line into a worksheet item. All lookups and copying happen when the
 * executer is created; execute only inserts the prepared worksheet through the same dao and
 * returns it.
 */
package bb.biz.pur.executer;

import bb.access.dao.HumanResourceDao;
import bb.access.dao.PurchaseWorkSheetDao;
import bb.access.dao.SalesOrderDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.pur.checker.IsPurchaseWorkSheetExist;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PurchaseWorkSheetItemPK;
import bb.common.PurchaseWorkSheetItemVO;
import bb.common.PurchaseWorkSheetPK;
import bb.common.PurchaseWorkSheetVO;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class CopySOToPOWSExecuter extends Executer {
    private PurchaseWorkSheetVO vo;

    private PurchaseWorkSheetDao dao;

    private Set<SalesOrderItemVO> soItems;

    public CopySOToPOWSExecuter(String soNumber, BB2Account account) throws BizException {
	setAccount(account);
	// An empty number is rejected before any DAO is created, with the same reason code as an order
	// that is not found.
	if (BB2Util.isEmptyString(soNumber)) {
	    throw new BizException("PURCHASE_WORK_SHEET", BIZReason.SALES_ORDER_NOT_EXIST);
	}
	try {
	    dao = new PurchaseWorkSheetDao(getAccount());
	    SalesOrderDao soDao = new SalesOrderDao(getAccount());
	    SalesOrderVO so = soDao.getSalesOrderById(soNumber);
	    if (so == null) {
		throw new BizException("PURCHASE_WORK_SHEET", BIZReason.SALES_ORDER_NOT_EXIST, soNumber);
	    }

	    soItems = so.getSalesOrderItems();
	    vo = new PurchaseWorkSheetVO();

	    String employeeId = CommonUtil.getEmployeeID(getAccount());
	    Integer wsNumber = dao.getNextPurchaseWorkSheetNumber(false, employeeId);

	    // The header key is the employee, the fixed cart type "INVENTORY" and the number just
	    // obtained for that employee.
	    PurchaseWorkSheetPK pk = new PurchaseWorkSheetPK(employeeId, "INVENTORY", wsNumber);

	    append(new IsPurchaseWorkSheetExist("PURCHASE_WORK_SHEET", pk, false));
	    vo.setPk(pk);

	    String email = new HumanResourceDao(getAccount()).getEmail(employeeId);

	    // The email is set only when the HR lookup returns one; otherwise that field keeps its
	    // default.
	    if (email != null) {
		vo.setEmployeeEmail(email);
	    }

	    if (vo == null) {
		throw new BizException("PURCHASE_WORK_SHEET", BIZReason.SAVE_TO_DB_ERROR);
	    }

	    // The counter rises only for copied lines, so skipped lines leave no gap: lines A, NA, B
	    // become items 1 and 2.
	    int itemIndex = 0;

	    // A HashSet keeps no order, so each item's sequence is carried only by the item number in
	    // its key.
	    Set<PurchaseWorkSheetItemVO> purchaseWorkSheetitems = new HashSet<PurchaseWorkSheetItemVO>();
	    for (SalesOrderItemVO item : soItems) {

		// skip empty lines and "NA" placeholder parts
		if ((item == null) || "NA".equalsIgnoreCase(item.getPartNumber())) {
		    continue;
		}
		itemIndex++;
		PurchaseWorkSheetItemVO purchaseWorkSheetItemVo = new PurchaseWorkSheetItemVO();

		PurchaseWorkSheetItemPK itemPk = new PurchaseWorkSheetItemPK();
		itemPk.setEmployeeId(pk.getEmployeeId());
		// The item's cart type comes from the order line's part source, unlike the header, which
		// always uses "INVENTORY".
		itemPk.setCartType(item.getPartFrom());
		itemPk.setWorkSheetNumber(pk.getWorkSheetNumber());
		itemPk.setItemNumber(itemIndex);
		purchaseWorkSheetItemVo.setPk(itemPk);
		purchaseWorkSheetItemVo.setPartNumber(item.getPartNumber());
		purchaseWorkSheetItemVo.setPartType(item.getPartType());
		purchaseWorkSheetItemVo.setLastChangeDate(new Date());
		purchaseWorkSheetItemVo.setLastChangeUser(getAccount().getUserName());
		// The worksheet quantity is the quantity ordered on the sales order line.
		purchaseWorkSheetItemVo.setQuantity(item.getQuantityOrdered());

		purchaseWorkSheetitems.add(purchaseWorkSheetItemVo);

	    }

	    vo.setPurchaseWorkSheetItem(purchaseWorkSheetitems);

	} catch (DBAccessException e) {
	    throw new BizException(e);
	}
    }

    @Override
    public Object execute() throws BizException {
	try {
	    if (vo != null) {
		dao.addPurchaseWorkSheet(vo);
	    }
	} catch (Exception e) {
	    throw new BizException(e, "PURCHASE_WORK_SHEET");
	}

	// The prepared worksheet is returned after the insert, so the caller sees the key and items
	// that were written.
	return vo;
    }

}
