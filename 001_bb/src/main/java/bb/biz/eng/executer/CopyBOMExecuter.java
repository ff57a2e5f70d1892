/*
 * Copies an existing bill of materials under a new key. The constructor does all the preparation.
 * It requires the new key to be unused, reads the source bill, converts it to a persistent Bill
 * and rekeys it, and resets creation, owner and approval fields from company settings. It then
 * rewrites every item and replacement to the new key in upper case, rejecting items that would
 * make the bill contain itself. execute only inserts the prepared copy, flags the part sharing the
 * new bill's number and type as having a BOM, and returns the new key.
 */
package bb.biz.eng.executer;

import bb.access.dao.BillDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.po.Bill;
import bb.access.po.BillItem;
import bb.access.po.BillItemReplacement;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.BomExistChecker;
import bb.common.BIZReason;
import bb.common.BillPK;
import bb.common.BillVO;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CopyBOMExecuter extends Executer{
	private BillDao dao = null;
	/**
	 * Built entirely in the constructor; execute returns null while it is unset.
	 */
	private Bill po = null;
	public CopyBOMExecuter(BillPK oriPk, BillPK newPk, BB2Account account) throws BizException{
		super(account);
		this.dao = new BillDao(this.getAccount());
		this.append(new BomExistChecker("NEW_BOM",newPk,false))	//新BOM不能已存在
			.append(new NotNullChecker("BOM",oriPk));
		 try {
			BillVO vo = dao.getBillByPk(oriPk);
			if(vo == null) {
				// The error carries the source bill's number and type.
				throw new BizException("BOM",BIZReason.BOM_NOT_EXIST, new Object[]{oriPk.getBillNumber(),oriPk.getBillType()});
			}
			// The persistent object comes from the value object read above; its fields are
			// overwritten below before saving.
			po = (Bill)PVFactory.getInstance().getPO(vo);
			po.setPk(newPk);
			po.setCreatedDate(new Date());
			po.setLastChangeDate(new Date());
			// The copying user's legal name becomes both last changer and origin, so the copy is
			// owned by the copier, not the source's author.
			po.setLastChangeUser(this.getLegalName());
			po.setOrigin(this.getLegalName());
			CompanySettingsDao companyDao = new CompanySettingsDao(this.getAccount());
			try{
				CompanyVO company = companyDao.getCompanySettings();
				// With company BOM approval on, the copy starts as "NOT APPROVED" and needs its
				// own approval; otherwise it is "APPROVED" at once. In both cases approver and
				// approval date are cleared.
				if(company.isUseBomApproval()){
					this.po.setStatus("NOT APPROVED");
				}else{
					this.po.setStatus("APPROVED");
				}
				po.setApprovedBy("");
				po.setApprovedDate(null);
			}catch(DBAccessException e){
				throw new BizException(e);
			}
			
			if(po.getBillItem() != null){
				Set billItem = new HashSet();
				Iterator iter = po.getBillItem().iterator();
				while(iter.hasNext()){
					BillItem item = (BillItem)iter.next();
					item.getPk().setBillNumber(newPk.getBillNumber().toUpperCase());		//New BOM的Key不允许为小写
					item.getPk().setBillType(newPk.getBillType().toUpperCase());			//New BOM的Key不允许为小写
					// Part number and type are trimmed and uppercased, so " ab-1 " becomes "AB-1",
					// and the PartPK for the recursion test uses these normalized values.
					item.setPartNumber(item.getPartNumber().trim().toUpperCase());
					item.setPartType(item.getPartType().trim().toUpperCase());
					PartPK itemPartPK = new PartPK(item.getPartNumber(), item.getPartType());
					
					Set<BillItemReplacement> replace = item.getBillItemReplacements();
					// Replacements are rebuilt as new objects that copy sequence, ratio, scrap
					// rate and replacement part fields, but point at the new uppercase bill key.
					// The item's original set is detached first.
					item.setBillItemReplacements(new HashSet<BillItemReplacement>());
					Set<BillItemReplacement> replaceResult = new HashSet<BillItemReplacement>();
					Iterator it = replace.iterator();
					while(it.hasNext()){
						BillItemReplacement billItemReplacementResult = new BillItemReplacement();
						BillItemReplacement billItemReplacement = (BillItemReplacement)it.next();
						billItemReplacementResult.setAsmSequenceNo(billItemReplacement.getAsmSequenceNo());
						billItemReplacementResult.setBillNumber(newPk.getBillNumber().toUpperCase());
						billItemReplacementResult.setBillType(newPk.getBillType().toUpperCase());
						billItemReplacementResult.setRatio(billItemReplacement.getRatio());
						billItemReplacementResult.setReplacePartNumber(billItemReplacement.getReplacePartNumber());
						billItemReplacementResult.setReplacePartType(billItemReplacement.getReplacePartType());
						billItemReplacementResult.setScrapRate(billItemReplacement.getScrapRate());
						replaceResult.add(billItemReplacementResult);
					}
					item.setBillItemReplacements(replaceResult);
					
					try {
						// Asks with the new bill key and the item's part key; a true result aborts
						// the whole copy before anything is inserted.
						if(dao.isRecursiveBill(po.getPk(), itemPartPK))
							throw new BizException("BOM " + item.getPartNumber() +"[" + item.getPartType() + "]",
									BIZReason.RECURSIVE_BOM_NOT_ALLOWED);
					} catch (DBAccessException e) {
						throw new BizException(e);
					}
					// Items go into a fresh set, which then replaces the bill's item set below.
					billItem.add(item);
				}
				po.setBillItem(new HashSet());
				po.setBillItem(billItem);
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex);	
		}
	}
	public Object execute() throws BizException{
		if(po == null) return null;
		try {
			// The rbFlag is set to "N" on the copy just before insertion.
			po.setRbFlag("N");
			dao.addBill(po);
			// The part key reuses the bill's number and type, so a new bill "A100"/"X" marks part
			// "A100"/"X" as having a BOM, recorded with the caller's user name.
			PartPK partPk = new PartPK(po.getPk().getBillNumber(),po.getPk().getBillType());
			PartDao partDao = new PartDao(this.getAccount());
			partDao.setPartBOM(partPk,true,this.getUserName());
		}catch(DBAccessException ex){
			throw new BizException(ex);
		}
		// Returns the key set in the constructor, which is newPk.
		return po.getPk();
	}
}
