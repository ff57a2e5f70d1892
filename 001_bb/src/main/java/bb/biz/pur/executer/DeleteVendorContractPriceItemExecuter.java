/*
 * Deletes one item of a vendor contract price, then records the current user's true name as the
 * contract's last user. The constructor registers a chain of filters and checkers on the item key.
 * It also looks up the true name once. execute deletes the item and then stamps the contract with
 * that name.
 */
package bb.biz.pur.executer;

import bb.access.dao.ContractDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.pur.checker.VendorContractPriceItemExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.VendorContractPriceItemVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

/**
 * 删除厂商协议价明细单的BIZService
 *
 */
public class DeleteVendorContractPriceItemExecuter extends Executer{
	private static Logger logger = Logger.getLogger(DeleteVendorContractPriceItemExecuter.class);
	private ContractDao dao = null;
	private VendorContractPriceItemVO cpiVO = null;
	private String trueName = "";

	public DeleteVendorContractPriceItemExecuter(
			VendorContractPriceItemVO vo,
			BB2Account account) throws BizException{
		setAccount(account);
		dao = new ContractDao(getAccount());
		
		// Each filter gets the key and the name of the setter it writes through. Every value
		// argument is read from the key now, while the chain is built. The last checker is given
		// the key and true.
		append(new NotNullChecker("CONTRACT_PRICE_ITEM",vo))
			.append(new NotNullChecker("CONTRACT_PRICE_ITEM_PK",vo.getPk()))
			.append(new ToUpcaseTextFilter(vo.getPk(),"PART_NUMBER","setPartNumber",vo.getPk().getPartNumber()))
			.append(new LegalPartNumberChecker("PART_NUMBER",vo.getPk().getPartNumber()))
			.append(new PartTypeNullEmptyFilter(vo.getPk(),"PART_TYPE","setPartType",vo.getPk().getPartType()))
			.append(new ToUpcaseTextFilter(vo.getPk(),"PART_TYPE","setPartType",vo.getPk().getPartType()))
			.append(new PartTypeExistChecker("PART_TYPE",vo.getPk().getPartType()))
			.append(new ToUpcaseTextFilter(vo.getPk(),"PART_FROM","setPartFrom",vo.getPk().getPartFrom()))
			.append(new DefaultPartFromFilter(vo.getPk(),"PART_FROM","setPartFrom",vo.getPk().getPartFrom()))
			.append(new VendorContractPriceItemExistChecker("CONTRACT_PRICE_ITEM",vo.getPk(),true));
		
		try{
			// The true name is read once, at construction; a lookup failure is reported under
			// USER_TRUE_NAME.
			trueName = new UserDao(getAccount()).findTrueName(this.getUserName());
		}catch(DBAccessException ex){
			throw new BizException(ex,"USER_TRUE_NAME");
		}
		cpiVO = vo;
	}
	
	@Override
	public Object execute() throws BizException {
		// Nothing is deleted when the value object or its key is null; null is returned either
		// way.
		if(cpiVO != null && cpiVO.getPk() != null){
			try {
				dao.deleteVendorContractPriceItem(cpiVO);
				// The contract number is taken from the deleted item's key, so the parent contract
				// records who changed it.
				dao.setVendorContractPriceLastUserName(cpiVO.getPk().getContractNumber(),trueName);
			} catch (DBAccessException ex) {
				throw new BizException(ex,"VENDOR_CONTRACE_PRICE_ITEM");
			}
		}
		return null;
	}

}
