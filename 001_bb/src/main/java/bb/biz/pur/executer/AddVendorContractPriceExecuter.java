/*
 * Adds a vendor contract price record. An empty contract number marks a new contract, which gets
 * the next number from the DAO. A non-empty number is kept and checked with
 * VendorContractPriceExistChecker. The constructor also appends filters that upper-case the name
 * and status, default the currency and set the last change user. execute() inserts the record and
 * returns the contract number of the stored result.
 */
package bb.biz.pur.executer;

import bb.access.dao.ContractDao;
import bb.biz.Executer;
import bb.biz.common.DefaultCurrencyFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.pur.checker.VendorContractPriceExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.VendorContractPriceVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

/**
 * Add Vendor Contract Price executer
 *
 */
public class AddVendorContractPriceExecuter extends Executer {

    private static Logger logger = Logger.getLogger(AddVendorContractPriceExecuter.class);
    private VendorContractPriceVO cpVO = null;
    private ContractDao dao = null;

    /**
     * Add new vendor contract price
     *
     * @param vo
     * @param account
     * @throws BizException
     */
    public AddVendorContractPriceExecuter(VendorContractPriceVO vo, BB2Account account) throws BizException {
        setAccount(account);
        dao = new ContractDao(getAccount());

        append(new NotNullChecker("CONTRACT_PRICE", vo));
        //if contractNumber is not empty, means exist.
        if (!vo.getContractNumber().equalsIgnoreCase("")) {
            append(new VendorContractPriceExistChecker("CONTRACT_PRICE", vo.getContractNumber(), false));
        }

        // These filters write back into the caller's VO through the named setters, and the same
        // object is what execute() later inserts.
        append(new ToUpcaseTextFilter(vo, "CONTRACT_PRICE_NAME", "setContractName", vo.getContractName()))
                .append(new ToUpcaseTextFilter(vo, "CONTRACT_PRICE_STATUS", "setStatus", vo.getStatus()))
                .append(new DefaultCurrencyFilter(vo, "CONTRACT_PRICE_CURRENCY", "setCurrency", vo.getCurrency()))
                .append(new NotEmptyStringChecker("USER_NAME", getUserName()))
                .append(new UserNameToTrueNameFilter(vo, "USER_NAME", "setLastChangeUser", getUserName()));

        try {
            //if contractNumber is empty, so need to get the next contract number.
            if (vo.getContractNumber().equalsIgnoreCase("")) {
                String newNumber = dao.getNextVendorContractPriceNumber();
                vo.setContractNumber(newNumber);
            }

            // The caller's object is kept as is, not copied, so changes made to it later show up
            // in the insert.
            cpVO = vo;
        } catch (DBAccessException ex) {
            throw new BizException(ex, "VENDOR_CONTRACE_PRICE");
        }
    }

    @Override
    public Object execute() throws BizException {

        try {
            VendorContractPriceVO result = null;

            result = dao.addVendorContractPrice(cpVO);

            // The number returned comes from the DAO's result object.
            return result.getContractNumber();
        } catch (DBAccessException ex) {
            throw new BizException(ex, "VENDOR_CONTRACE_PRICE");
        }
    }
}
