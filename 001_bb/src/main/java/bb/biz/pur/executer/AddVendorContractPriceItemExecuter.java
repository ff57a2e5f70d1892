/*
 * Validates and stores one vendor contract price item. The constructor records the account, queues
 * checkers and filters on the item key, defaults a missing discount to zero and looks up the
 * acting user's true name. execute then writes the item through ContractDao and stamps that name
 * on the parent contract price. The part origin on the key decides which existence checks are
 * queued: part checks for inventory items, tool checks for everything else.
 */
package bb.biz.pur.executer;

import bb.access.dao.ContractDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.pur.checker.VendorContractPriceExistChecker;
import bb.biz.pur.checker.VendorContractPriceItemExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.VendorContractPriceItemVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

public class AddVendorContractPriceItemExecuter extends Executer {
	private static Logger logger = Logger.getLogger(AddVendorContractPriceItemExecuter.class);
	/**
	 * Built on the constructor's account and reused by execute for both writes.
	 */
	private ContractDao dao = null;
	private VendorContractPriceItemVO cpiVO = null;
	private String trueName = "";
	
	public AddVendorContractPriceItemExecuter(VendorContractPriceItemVO vo,
			BB2Account user)
			throws BizException {
		this.setAccount(user);
		dao = new ContractDao(getAccount());
		// The value arguments of every filter and checker are read from the key here, while the
		// chain is being built.
		append(new NotNullChecker("CONTRACT_PRICE_ITEM", vo)).
	     	append(new NotNullChecker("CONTRACT_PRICE_ITEM_IDENTIFIER", vo.getPk())).
	     	append(new ToUpcaseTextFilter(vo.getPk(), "PART_NUMBER", "setPartNumber", vo.getPk().getPartNumber())).
	     	append(new LegalPartNumberChecker("PART_NUMBER", vo.getPk().getPartNumber())).
	     	append(new PartTypeNullEmptyFilter(vo.getPk(), "PART_TYPE", "setPartType", vo.getPk().getPartType())).
	     	append(new ToUpcaseTextFilter(vo.getPk(), "PART_TYPE", "setPartType", vo.getPk().getPartType())).
	     	append(new PartTypeExistChecker("PART_TYPE", vo.getPk().getPartType())).
	     	append(new ToUpcaseTextFilter(vo.getPk(), "PART_FROM", "setPartFrom", vo.getPk().getPartFrom())).
	     	append(new DefaultPartFromFilter(vo.getPk(), "PART_FROM", "setPartFrom", vo.getPk().getPartFrom()));
		    // The origin is read as it stands on the key when the constructor runs. INVENTORY in
		    // any letter case gets the part checks, and every other value gets the tool checks.
		    if(vo.getPk().getPartFrom().equalsIgnoreCase("INVENTORY")){
		    	append(new PartExistChecker("PART", 
	     			new PartPK(vo.getPk().getPartNumber(), vo.getPk().getPartType()))).
	     			append(new PartDeletedChecker("PART", 
	     			new PartPK(vo.getPk().getPartNumber(), vo.getPk().getPartType())));
		    }else{
		    	append(new ToolExistChecker("TOOL", 
	     			new PartPK(vo.getPk().getPartNumber(), vo.getPk().getPartType()))).
	     			append(new ToolInactiveChecker("TOOL", 
	     			new PartPK(vo.getPk().getPartNumber(), vo.getPk().getPartType())));
		    }
		// A missing discount is set to zero directly on the VO, not through a queued filter.
		if(vo.getDiscount() == null) {
			vo.setDiscount(BigDecimal.ZERO);
		}		    
        append(new VendorContractPriceExistChecker("CONTRACT_PRICE", vo.getPk().getContractNumber())).
        append(new VendorContractPriceItemExistChecker("CONTRACT_PRICE_ITEM", vo.getPk(), false));
		// The true name is resolved once, here. A lookup failure ends construction with the
		// USER_TRUE_NAME key, so no executer exists to run.
		try {
			this.trueName = new UserDao(this.getAccount()).findTrueName(this.getUserName());
		} catch(DBAccessException ex) {
			throw new BizException(ex, "USER_TRUE_NAME");
		}
	    cpiVO = vo;
	}


	public Object execute() throws BizException {
		// When no item or key was kept, nothing is written and null is returned.
		if(cpiVO == null || cpiVO.getPk() == null) {
			return null;
		}
		try {		
            VendorContractPriceItemVO result = null;
            result=dao.addVendorContractPriceItem(cpiVO);
			// The contract's last-user stamp is written only after the item insert returns,
			// because a failed insert throws before reaching this line.
			dao.setVendorContractPriceLastUserName(cpiVO.getPk().getContractNumber(), this.trueName);
			return result;
		} catch(DBAccessException ex) {
			throw new BizException(ex, "VENDOR_CONTRACE_PRICE_ITEM");
		}
	}
}
