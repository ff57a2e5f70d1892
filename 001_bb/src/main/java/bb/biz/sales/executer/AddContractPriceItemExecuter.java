/*
 * Validates and inserts one line item of a contract price. The constructor normalizes the item key
 * (part number, type and source), appends part checks when the source is INVENTORY and tool checks
 * otherwise, defaults a missing discount to zero, appends checks on the contract price and the
 * item, and looks up the caller's true name. execute() inserts the item and then records that name
 * as the contract price's last user.
 */
package bb.biz.sales.executer;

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
import bb.biz.sales.checker.ContractPriceExistChecker;
import bb.biz.sales.checker.ContractPriceItemExistChecker;
import bb.common.BizException;
import bb.common.ContractPriceItemVO;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

public class AddContractPriceItemExecuter extends Executer {
	private static Logger logger = Logger.getLogger(AddContractPriceItemExecuter.class);
	
	private ContractDao dao = null;
	private ContractPriceItemVO cpiVO = null;
	private String trueName = "";
	
	public AddContractPriceItemExecuter(ContractPriceItemVO vo, BB2Account account) throws BizException {
		
		setAccount(account);
		dao = new ContractDao(this.getAccount());
		
		append(new NotNullChecker("CONTRACT_PRICE_ITEM", vo))
		.append(new NotNullChecker("CONTRACT_PRICE_ITEM_IDENTIFIER", vo.getPk()))
		.append(new ToUpcaseTextFilter(vo.getPk(), "PART_NUMBER", "setPartNumber", vo.getPk().getPartNumber()))
	 	.append(new LegalPartNumberChecker("PART_NUMBER",vo.getPk().getPartNumber()))
	 	.append(new PartTypeNullEmptyFilter(vo.getPk(), "PART_TYPE", "setPartType", vo.getPk().getPartType()))
	 	.append(new ToUpcaseTextFilter(vo.getPk(), "PART_TYPE", "setPartType", vo.getPk().getPartType()))
	 	.append(new PartTypeExistChecker("PART_TYPE",vo.getPk().getPartType()))
	 	.append(new ToUpcaseTextFilter(vo.getPk(), "PART_FROM", "setPartFrom", vo.getPk().getPartFrom()))
	 	.append(new DefaultPartFromFilter(vo.getPk(), "PART_FROM", "setPartFrom", vo.getPk().getPartFrom()));
		
		// The branch reads getPartFrom() as it stands at this point, and the comparison ignores
		// case, so "inventory" also picks the part checks while any other value picks the tool
		// checks.
		if(vo.getPk().getPartFrom().equalsIgnoreCase("INVENTORY")) {
			append(new PartExistChecker("PART", new PartPK(vo.getPk().getPartNumber(), vo.getPk().getPartType())))
		 	.append(new PartDeletedChecker("PART", new PartPK(vo.getPk().getPartNumber(), vo.getPk().getPartType())));
		}
		else {
			append(new ToolExistChecker("TOOL", new PartPK(vo.getPk().getPartNumber(), vo.getPk().getPartType())))
		 	.append(new ToolInactiveChecker("PARTPK", new PartPK(vo.getPk().getPartNumber(), vo.getPk().getPartType())));
		}
		
		// A null discount becomes BigDecimal.ZERO before the object is stored, so the inserted
		// item never carries a null discount from this path.
		if(vo.getDiscount() == null) {
			vo.setDiscount(BigDecimal.ZERO);
		}
		
		// The contract price and item checks are appended after the part or tool checks, whichever
		// branch ran.
		append(new ContractPriceExistChecker("CONTRACT_PRICE", vo.getPk().getContractNumber()))
		.append(new ContractPriceItemExistChecker("CONTRACT_PRICE_ITEM", vo.getPk(), false));	
		
		try {
			trueName = new UserDao(getAccount()).
											findTrueName(getUserName());
		} catch (DBAccessException ex) {
			throw new BizException(ex, "USER_TRUE_NAME");
		}
		
		cpiVO = vo;
	}
	
	public Object execute() throws BizException{
		// Returns null with no database call when no item or key was stored.
		if(this.cpiVO == null || this.cpiVO.getPk()== null) return null;
		
		try {
			ContractPriceItemVO result = null;
				
			result = dao.addContractPriceItem(this.cpiVO);
			// The last-user stamp uses the contract number from the stored key and runs only after
			// the insert returns.
			dao.setContractPriceLastUserName(this.cpiVO.getPk().getContractNumber(), trueName);
			
			return result;			
		} catch (DBAccessException ex) {
			throw new BizException(ex, "CONTRACE_PRICE_ITEM");
		}
	}
}
