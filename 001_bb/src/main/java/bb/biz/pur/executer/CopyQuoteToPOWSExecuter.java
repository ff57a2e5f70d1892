/*
 * Turns a quote into a new INVENTORY purchase work sheet for the current employee. The constructor
 * loads the quote, reserves the next work sheet number, appends an existence checker on the new
 * key, and builds one sheet item per usable quote item. execute inserts the sheet and returns the
 * sheet object itself.
 */
package bb.biz.pur.executer;

import bb.access.dao.HumanResourceDao;
import bb.access.dao.PurchaseWorkSheetDao;
import bb.access.dao.QuoteDao;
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
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CopyQuoteToPOWSExecuter extends Executer {
	
	private PurchaseWorkSheetVO vo;
	private PurchaseWorkSheetDao dao;
	private Set<QuoteItemVO> itemSet = new HashSet();

	public CopyQuoteToPOWSExecuter(String qtNumber, BB2Account account) throws BizException {
		setAccount(account);
		// An empty quote number is rejected as QUOTE_NOT_EXIST before any database access.
		if (BB2Util.isEmptyString(qtNumber))
			throw new BizException("PURCHASE_WORK_SHEET", 
					BIZReason.QUOTE_NOT_EXIST);
		
		try {
			dao = new PurchaseWorkSheetDao(account);
			
			QuoteDao qoDao = new QuoteDao(account);
			QuoteVO quoteVo = qoDao.getQuoteById(qtNumber);
			
			if (quoteVo == null)
				throw new BizException("PURCHASE_WORK_SHEET", 
						BIZReason.QUOTE_NOT_EXIST,
						qtNumber);
			
			itemSet = quoteVo.getQuoteItems ();
			
			vo = new PurchaseWorkSheetVO();
			//取得当前账户的purchasework_sheet_number
			String employeeId = CommonUtil.getEmployeeID(this.getAccount());
			// The sheet key combines the employee id, INVENTORY and the next work sheet number for
			// that employee, fetched with the flag false.
			Integer wsNumber = dao.getNextPurchaseWorkSheetNumber(false,employeeId);
		    PurchaseWorkSheetPK pk = new PurchaseWorkSheetPK(employeeId, "INVENTORY", wsNumber);
			
			// The checker is given the new key and the flag false.
			append (new IsPurchaseWorkSheetExist("PURCHASE_WORK_SHEET",pk,false));

			vo.setPk(pk);	
			
			String email = new HumanResourceDao(getAccount()).getEmail(employeeId);
			// The employee email is set only when HumanResourceDao finds one; otherwise the field
			// is left as it is.
			if (email != null) {
				vo.setEmployeeEmail(email);
			}
			
			if (vo == null)
				throw new BizException ("PURCHASE_WORK_SHEET", BIZReason.SAVE_TO_DB_ERROR);
			
			int itemIndex = 0;
			Set<PurchaseWorkSheetItemVO> purchaseWorkSheetitems = new HashSet();
            for (Iterator iterator = itemSet.iterator(); iterator.hasNext(); ) {//复制quote中的物料
                QuoteItemVO item = (QuoteItemVO) iterator.next();
                // Null items and items with the part number NA (any case) are skipped before
                // itemIndex is incremented. Item numbers therefore stay consecutive from 1: quote
                // items A, NA, B in iteration order become items 1 and 2.
                if(item == null || "NA".equalsIgnoreCase(item.getPartNumber())) {
                    continue;
                }
    		    itemIndex ++;
                PurchaseWorkSheetItemVO purchaseWorkSheetItemVo = new PurchaseWorkSheetItemVO();
                PurchaseWorkSheetItemPK itemPk = new PurchaseWorkSheetItemPK();
                itemPk.setEmployeeId(pk.getEmployeeId());
                // The cart type in the item key comes from the quote item's part-from value, and
                // the employee and sheet number come from the sheet key.
                itemPk.setCartType(item.getPartFrom());
                itemPk.setWorkSheetNumber(pk.getWorkSheetNumber());
                itemPk.setItemNumber(itemIndex);
				purchaseWorkSheetItemVo.setPk(itemPk);
				purchaseWorkSheetItemVo.setPartNumber(item.getPartNumber());
				purchaseWorkSheetItemVo.setPartType(item.getPartType());
				purchaseWorkSheetItemVo.setLastChangeDate(new Date());
				purchaseWorkSheetItemVo.setLastChangeUser(this.getAccount().getUserName());
				purchaseWorkSheetItemVo.setQuantity(item.getQuoteQuantity());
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
			// A null sheet skips the insert but is still returned.
			if (this.vo != null)
				dao.addPurchaseWorkSheet(this.vo);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		// Unlike the other executers here, the result is the whole work sheet VO, not a document
		// number.
		return this.vo;
	}

}
