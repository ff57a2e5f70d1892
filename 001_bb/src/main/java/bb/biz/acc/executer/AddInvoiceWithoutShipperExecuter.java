/*
 * Validates and normalizes an accounts receivable invoice in the constructor, then inserts it
 * through AccountARDao in execute and returns the invoice number. The constructor appends checkers
 * for the customer, the credit account, an optional company unit, and optional ship-to and bill-to
 * addresses. It also appends filters that uppercase text fields, set the salesman from the user
 * name, apply customer defaults and assign a new AR number. Invoice dates and the last-change and
 * invoiced-by users are written directly onto the VO. Only the VO reference is kept for execute.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.biz.Executer;
import bb.biz.acc.checker.ARCreditAccountNumberChecker;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.AccountReceivableDefaultValueFilter;
import bb.biz.acc.checker.NewARNumberFilter;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AccountsReceivableVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 到数据库中增加一张新的发票.<p>
 */
public class AddInvoiceWithoutShipperExecuter
    extends Executer
{
    private static Logger logger = Logger.getLogger(AddInvoiceWithoutShipperExecuter.class);
    private AccountsReceivableVO vo = null;

    /**
     * 只需要检查参数的合法性.<p>
     *
     * @param arVo 需要增加到数据库的发票信息
     * @throws BizException 任何检查失败将抛出该异常
     */
    public AddInvoiceWithoutShipperExecuter(AccountsReceivableVO arVo,
                                            BB2Account account) throws
        BizException
    {
        super(account);
        // This value is replaced further down by the salesman value that arVo holds at that point.
        arVo.setLastChangeUser(this.getLegalName());

        // The credit account is checked three ways: present, existing, and accepted as an AR
        // credit account; the customer ID must be a customer and not deleted.
        this.append(new NotNullChecker("AR_VO", arVo))
            .append(new NotEmptyStringChecker("CUSTOMER_ID", arVo.getCustomerId()))
            .append(new NotEmptyStringChecker("ACCOUNT_NUMBER",
                                              arVo.getCreditAccount()))
            .append(new AccountNumberExistChecker("ACCOUNT_NUMBER",
                                                  arVo.getCreditAccount()))
            .append(new ARCreditAccountNumberChecker("ACCOUNT_NUMBER",
                                                     arVo.getCreditAccount()))
            .append(new AddressIdIsCustomerChecker("ID", arVo.getCustomerId()))
            .append(new AddressIdDeletedChecker("ID", arVo.getCustomerId()))
            .append(new UserNameToTrueNameFilter(arVo, "USER_NAME",
                                                 "setSalesman",
                                                 this.getUserName()));

        //指定了CompanyUnitId时，还需检查该单位及其账户是否存在
        if(BB2Util.isNotEmptyString(arVo.getCompanyUnitId()) && !arVo.getCompanyUnitId().equalsIgnoreCase("0"))
        {
            // An empty company unit or "0" means none, so both checks are skipped. For example,
            // unit "12" checks that unit 12 exists and that the pair (12, credit account) exists.
            this.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", arVo.getCompanyUnitId()))
                .append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT",
                                   new CompanyUnitAccountPK(arVo.getCompanyUnitId(),
                                                            arVo.getCreditAccount())));
        }
        // Ship-to is handled only when it is non-blank after trimming, so "  " skips all three
        // steps; the filter receives the untrimmed value.
        if (arVo.getShipTo() != null && !arVo.getShipTo().trim().equals("")) {
            this.append(new ToUpcaseTextFilter(arVo, "SHIP_TO_ID",
                                               "setShipTo", arVo.getShipTo()))
                .append(new AddressIdExistChecker("SHIP_TO_ID", arVo.getShipTo()))
                .append(new AddressIdDeletedChecker("SHIP_TO_ID", arVo.getShipTo()));
        }
        // Same rule as ship-to: a blank bill-to is ignored rather than validated.
        if (arVo.getBillTo() != null && !arVo.getBillTo().trim().equals("")) {
            this.append(new ToUpcaseTextFilter(arVo, "BILL_TO_ID",
                                               "setBillTo", arVo.getBillTo()))
                .append(new AddressIdExistChecker("BILL_TO_ID", arVo.getBillTo()))
                .append(new AddressIdDeletedChecker("BILL_TO_ID", arVo.getBillTo()));
        }
        // Both fields copy the salesman present on arVo at this moment in the constructor.
        arVo.setLastChangeUser(arVo.getSalesman());
        // Both invoice date fields receive the current time, as separate Date objects.
        arVo.setDateInvoiced(new Date());
        arVo.setInvoicedDate(new Date());
        arVo.setInvoicedBy(arVo.getSalesman());

        // Each filter is given the value read now, so the uppercase filters act on the fields as
        // they stand after the assignments above.
        this.append(new ToUpcaseTextFilter(arVo, "ID", "setCustomerId", arVo.getCustomerId()))
            .append(new ToUpcaseTextFilter(arVo, "CUSTOMER_PO",
                                           "setCustomerPoNumber",
                                           arVo.getCustomerPoNumber()))
            .append(new ToUpcaseTextFilter(arVo, "CUSTOMER_CONTRACT",
                                           "setContact", arVo.getContact()))
            .append(new ToUpcaseTextFilter(arVo, "LAST_USER",
                                           "setLastChangeUser",
                                           arVo.getLastChangeUser()))
            .append(new ToUpcaseTextFilter(arVo, "SALES_MAN",
                                           "setSalesman", arVo.getSalesman()))
            .append(new AccountReceivableDefaultValueFilter(arVo, "DEFAULT_VALUE", arVo.getCustomerId()))
            .append(new NewARNumberFilter(arVo, "AR_NUMBER",
                                          "setInvoiceNumber",arVo.getInvoiceNumber()));
        // The VO is stored only after every checker and filter has been appended.
        this.vo = arVo;
    }

    /**
     * 到数据库中增加一张新的发票.<p>
     *
     * @see bb.biz.Executer#execute()
     */
    @Override
    public Object execute() throws BizException
    {
        // Stays null if addAR returns null, so execute then returns null.
        String arNumber = null;
        try
        {
            AccountsReceivableVO result = new AccountARDao(this.getAccount())
                .addAR(this.vo);
            if (result != null) {
                arNumber = result.getInvoiceNumber();
            }
        }
        catch (DBAccessException e) {
            // Any database failure is reported as SAVE_TO_DB_ERROR for ACCOUNT_RECEIVABLE.
            throw new BizException(e, "ACCOUNT_RECEIVABLE", BIZReason.SAVE_TO_DB_ERROR);
        }
        return arNumber;
    }
}
