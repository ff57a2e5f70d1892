/*
 * Validates and stores the link between a vendor contract price and a vendor address. The
 * constructor queues checks on the vendor id and contract number, resolves the acting user's true
 * name and keeps the VO. execute inserts the link through ContractDao and then records that true
 * name as the contract's last user.
 */
package bb.biz.pur.executer;

import bb.access.dao.ContractDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.pur.checker.VendorContractPriceExistChecker;
import bb.biz.pur.checker.VendorContractPriceVendorExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.VendorContractPriceVendorVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddVendorContractPriceVendorExecuter extends Executer {
	private static Logger logger = Logger.getLogger(AddVendorContractPriceVendorExecuter.class);
	private ContractDao dao = null;
	private VendorContractPriceVendorVO cpcVO = null;
	private String trueName = "";
	
	public AddVendorContractPriceVendorExecuter(VendorContractPriceVendorVO vo,
			BB2Account user)
			throws BizException {
		this.setAccount(user);
		dao = new ContractDao(getAccount());
		// The vendor id is upcased by a filter, and it must be non-empty, belong to a vendor-type
		// address and not be deleted. The final checker takes false as its flag, as the item
		// executer does for its own key.
		append(new NotNullChecker("CONTRACT_PRICE_VENDOR", vo)).
	     	append(new NotNullChecker("CONTRACT_PRICE_VENDOR_PK", vo.getPk())).
	     	append(new ToUpcaseTextFilter(vo.getPk(), "CONTRACT_PRICE_VENDOR_ID", "setId", vo.getPk().getId())).
	     	append(new NotEmptyStringChecker("CONTRACT_PRICE_VENDOR_ID", vo.getPk().getId())).
	     	append(new VendorContractPriceExistChecker("CONTRACT_PRICE", vo.getPk().getContractNumber())).
	     	append(new AddressIdIsVendorChecker("VENDOR", vo.getPk().getId())).
	     	append(new AddressIdDeletedChecker("VENDOR", vo.getPk().getId())).
	     	append(new VendorContractPriceVendorExistChecker("CONTRACT_PRICE_VENDOR", vo.getPk(), false));
		// A failed name lookup stops construction with the USER_TRUE_NAME key.
		try {
			this.trueName = new UserDao(this.getAccount()).findTrueName(this.getUserName());
		} catch(DBAccessException ex) {
			throw new BizException(ex, "USER_TRUE_NAME");
		}
	    cpcVO = vo;
	}


	public Object execute() throws BizException {
		// When no VO or key was kept, nothing is written and null is returned.
		if(cpcVO == null || cpcVO.getPk() == null) {
			return null;
		}
		try {		
            VendorContractPriceVendorVO result = null;
            result=dao.addVendorContractPriceVendor(cpcVO);
			// This line runs only after the insert returns, so a failed insert never reaches the
			// last-user update.
			dao.setVendorContractPriceLastUserName(cpcVO.getPk().getContractNumber(), this.trueName);
			return result;
		} catch(DBAccessException ex) {
			throw new BizException(ex, "VENDOR_CONTRACE_PRICE_VENDOR");
		}
	}
}
