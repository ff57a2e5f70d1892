/*
 * Deletes one vendor entry of a vendor contract price, then records the current user's true name
 * as the contract's last user. The constructor registers checks on the entry key: upper-casing the
 * vendor id, requiring it to be non-empty, and an existence checker given true. execute performs
 * the delete and then the stamp.
 */
package bb.biz.pur.executer;

import bb.access.dao.ContractDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.pur.checker.VendorContractPriceVendorExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.VendorContractPriceVendorVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

/**
 * 删除厂商协议报价单可用厂商信息的BIZService
 *
 */
public class DeleteVendorContractPriceVendorExecuter extends Executer{
	private static Logger logger = Logger.getLogger(DeleteVendorContractPriceVendorExecuter.class);
	private ContractDao dao = null;
	private VendorContractPriceVendorVO cpcVO = null;
	private String trueName = "";
	
	public DeleteVendorContractPriceVendorExecuter(VendorContractPriceVendorVO vo,BB2Account account) throws BizException{
		setAccount(account);
		dao = new ContractDao(getAccount());
		// The id argument passed to the checker is read now, before the upper-case filter runs.
		append(new NotNullChecker("CONTRACT_PRICE_VENDOR",vo))
			.append(new NotNullChecker("CONTRACT_PRICE_VENDOR_PK",vo.getPk()))
			.append(new ToUpcaseTextFilter(vo.getPk(),"CONTRACT_PRICE_VENDOR_ID","setId",vo.getPk().getId()))
			.append(new NotEmptyStringChecker("CONTRACT_PRICE_VENDOR_ID",vo.getPk().getId()))
			.append(new VendorContractPriceVendorExistChecker("CONTRACT_PRICE_VENDOR",vo.getPk(),true));

		try{
			// The true name is looked up once, here; a failure is reported under USER_TRUE_NAME.
			trueName = new UserDao(getAccount()).findTrueName(this.getUserName());
		}catch(DBAccessException ex){
			throw new BizException(ex,"USER_TRUE_NAME");
		}
		cpcVO = vo;
	}
	
	@Override
	public Object execute() throws BizException {
		// A null value object or key makes execute do nothing and return null.
		if(cpcVO != null && cpcVO.getPk() != null){
			try {
				dao.deleteVendorContractPriceVendor(cpcVO);
				// The parent contract is found through the contract number in the deleted entry's
				// key.
				dao.setVendorContractPriceLastUserName(cpcVO.getPk().getContractNumber(),trueName);
			} catch (DBAccessException ex) {
				throw new BizException(ex,"VENDOR_CONTRACE_PRICE_VENDOR");
			}
		}
		return null;
	}
}
