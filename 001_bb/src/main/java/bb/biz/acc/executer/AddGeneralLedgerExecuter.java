/*
 * Builds a new general ledger record for an ID that is either a customer/vendor address or an
 * employee, and inserts it when execute is called. The constructor looks up both the address and
 * the employee record. It rejects IDs found in neither and registers checkers and name filters. It
 * then fills the GeneralLedger from the accounting configuration, the address or company settings,
 * a current exchange rate and a new transaction number. execute writes that record through
 * AccountGLDao and returns its transaction number. Each lookup helper turns a DBAccessException
 * into a BizException carrying its own reason.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.po.CustomerVendorAddressInfo;
import bb.access.po.EmployeeCard;
import bb.access.po.GeneralLedger;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.TransactionTypeExistChecker;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AccountingConfigurationVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

/**
 * 增加总账的入库操作.<p>
 * 如果发生异常，则抛出{@link BizException}给调用方。
 */
public class AddGeneralLedgerExecuter
    extends Executer
{
    /**
     * Created once in the constructor and used only by execute for the insert.
     */
    private AccountGLDao dao = null;
    /**
     * Fully populated in the constructor; execute inserts this object as is.
     */
    private GeneralLedger glPo = null;
    private CustomerVendorAddressInfo addressInfo = null;
    private EmployeeCard empInfo = null;
    private AccountingConfigurationVO confVO = null;

    public AddGeneralLedgerExecuter(String addressID,
                                    String transactionType,
                                    BB2Account account) throws BizException
    {
        super(account);
        this.dao = new AccountGLDao(this.getAccount());
        //获取address的信息
        this.addressInfo = this.getAddressInfo(addressID);
        //获取employee的信息
        this.empInfo = this.getEmployeeInfo(addressID);
        //检查ID是否存在于地址表或员工表中
        boolean isValide = this.isIDValid(addressID);
        // An ID found in neither the address table nor the employee table fails here, before any
        // checker is appended.
        if(!isValide)
        {
            throw new BizException("GENERAL_LEDGER", BIZReason.INVALID_USER);
        }

        // These are only appended to the executer's chain; the record below is filled in
        // regardless of their outcome.
        this.append(new TransactionTypeExistChecker("TRANSACTION_TYPE", transactionType))
                    .append(new NotEmptyStringChecker("USER_NAME", this.getUserName()))
                    .append(new AddressIdDeletedChecker("ADDRESS_ID", addressID));

        this.glPo = new GeneralLedger();
        this.glPo.setCustomerId(addressID);
        this.glPo.setTransactionType(transactionType);
        this.glPo.setTransactionDate(new Date());
        // The change counter of a new ledger starts at 0.
        this.glPo.setLastChangeTimes(new Integer(0));

        //得到会计配置信息
        this.confVO = getAccountingConfiguration();
        // With no configuration, the approval status and posted flag are left unset.
        if (this.confVO != null) {
            // When GL approval is in use, the entry starts as NOT APPROVED; otherwise it is
            // APPROVED at once.
            if (this.confVO.isUseApprovalGl()) {
                this.glPo.setApprovalStatus("NOT APPROVED");
            }
            else if(this.confVO != null) {
                this.glPo.setApprovalStatus("APPROVED");
            }

            // When GL posting is not in use, the entry is marked posted immediately; otherwise
            // posted is left untouched.
            if (this.confVO.isUsePostGl() == false) {
                this.glPo.setPosted(true);
            }
        }

        // The filters receive glPo plus the setter names setOrigin and setLastChangeUser, so they
        // write the resolved names into the same object being inserted.
        this.append(new UserNameToTrueNameFilter(this.glPo, "USER_NAME", "setOrigin", this.getUserName()))
                .append(new UserNameToTrueNameFilter(this.glPo, "TRUE_NAME", "setLastChangeUser", this.getUserName()))
                .append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", this.glPo));

        // The address record wins when the ID is both a customer/vendor and an employee; an
        // employee alone takes the company currency and its user name.
        if(this.addressInfo != null)
        {
            this.glPo.setCurrency(this.addressInfo.getCurrency());
            this.glPo.setName(this.addressInfo.getName());
        }
        else if(this.empInfo != null)
        {
            this.glPo.setCurrency(this.getCompanySettings().getCurrency());
            this.glPo.setName(this.empInfo.getUserName());
        }
        // The rate is looked up for today using whichever currency was just set.
        this.glPo.setExchange(
            CommonUtil.getCurrencyExchangeRate(new Date(),
                                               this.glPo.getCurrency(),
                                               this.getAccount()));

        // The transaction number is assigned here so that execute can return it after the insert.
        ServerAccountingUtil.setNewTransactionNumber(this.glPo, account);
    }

    /**
     * 到数据库中执行增加总账.<p>
     *
     * @see bb.biz.Executer#execute()
     * @return java.lang.Object 返回生成的总账交易号
     */
    @Override
    public Object execute() throws BizException
    {
        if (this.glPo == null) {
            return null;
        }
        try {
            // The insert uses the transaction number already held by glPo, which is then returned
            // as the result.
            this.dao.addGeneralLedgerPo(this.glPo);
            return this.glPo.getTransactionNumber();
        }
        catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }

    /**
     * Queries both tables and returns true if either contains the ID; a database error is reported
     * as ADDRESS_ID_DOES_NOT_EXIST with the ID.
     */
    private boolean isIDValid(String addressId) throws BizException
    {
        boolean result = false;
        try
        {
            boolean isID = new AddressDao(this.getAccount()).isCustomerVendorIdExist(addressId);
            boolean isEmployee = new HumanResourceDao(this.getAccount()).isEmployeeExistent(addressId);
            if (isID || isEmployee) {
                result = true;
            }
        }
        catch (DBAccessException ex) {
            throw new BizException("ADDRESS", BIZReason.ADDRESS_ID_DOES_NOT_EXIST,
                                   addressId);
        }
        return result;
    }

    /**
     * A database error is reported as ADDRESS_ID_DOES_NOT_EXIST; otherwise the DAO result is
     * returned unchanged.
     */
    private CustomerVendorAddressInfo getAddressInfo(String addressId) throws
        BizException
    {
        CustomerVendorAddressInfo result = null;
        try
        {
            result = new AddressDao(this.getAccount()).getCustomerVendorInfoPoById(
                addressId);
        }
        catch (DBAccessException ex1) {
            throw new BizException("ADDRESS", BIZReason.ADDRESS_ID_DOES_NOT_EXIST,
                                   addressId);
        }
        return result;
    }

    /**
     * A database error is reported as EMPLOYEE_ID_NOT_EXIST; the constructor treats a null result
     * as "not an employee".
     */
    private EmployeeCard getEmployeeInfo(String addressId) throws
        BizException
    {
        EmployeeCard result = null;
        try
        {
            result = new HumanResourceDao(this.getAccount()).getEmployeeCardPoById(
                addressId);
        }
        catch (DBAccessException ex1) {
            throw new BizException("EMPLOYEE", BIZReason.EMPLOYEE_ID_NOT_EXIST);
        }
        return result;
    }

    /**
     * Used only on the employee branch to supply the company currency.
     */
    private CompanyVO getCompanySettings() throws BizException
    {
        CompanyVO result = null;
        try
        {
            result = new CompanySettingsDao(this.getAccount()).getCompanySettings();
        }
        catch (DBAccessException ex) {
            throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
        }
        return result;
    }

    /**
     * Database errors are reported as FIND_DB_ERROR under COMPANY_SETTING.
     */
    private AccountingConfigurationVO getAccountingConfiguration() throws
        BizException
    {
        try {
            return new CompanySettingsDao(this.getAccount()).
                getAccountingConfiguration();
        }
        catch (DBAccessException e) {
            throw new BizException("COMPANY_SETTING", BIZReason.FIND_DB_ERROR);
        }
    }

}
