package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.biz.Executer;
import bb.biz.acc.checker.ARCreditAccountNumberChecker;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.AccountReceivableDefaultValueFilter;
import bb.biz.acc.checker.InvoiceExistChecker;
import bb.biz.acc.checker.NewCreditMemoNumberFilter;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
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
 * This executer is executed to add a auto CM(with out Invoice).
 */
public class AddCreditMemoWithoutInvoiceExecuter extends Executer
{
    private static Logger logger = Logger
            .getLogger(AddCreditMemoWithoutInvoiceExecuter.class);

    // add the vo to be added.
    private AccountsReceivableVO vo;

    /**
     * Note: Credit money is just can be added to a Customer, so don't need to
     * check the sup if exists or if available. Just check the customer if exist
     * or not.
     * 
     * @param arVo
     *            add credit memo entry.
     * @param account
     *            the operator account instance.
     */
    public AddCreditMemoWithoutInvoiceExecuter(AccountsReceivableVO arVo,
            BB2Account account) throws BizException
    {
        super(account);

        // Every rule below is only queued with append here; the checks and filters run later, so
        // getters read now capture values before any queued upcase filter has changed them.
        append(new NotNullChecker("AR_VO", arVo))
            // mandatory field
            .append(new NotEmptyStringChecker("CUSTOMER_ID", arVo
                .getCustomerId()))
            .append(
                    new NotEmptyStringChecker("ACCOUNT_NUMBER", arVo
                        .getCreditAccount()))
            // account should exist
            .append(
                    new AccountNumberExistChecker("ACCOUNT_NUMBER", arVo
                        .getCreditAccount()))
            // check the account number if is available for AR Credit Memo.
            .append(
                    new ARCreditAccountNumberChecker("ACCOUNT_NUMBER", arVo
                        .getCreditAccount()))
            // check customer if is a customer
            .append(
                    new AddressIdIsCustomerChecker("ID", arVo.getCustomerId()))
            // check if it is deleted.
            .append(new AddressIdDeletedChecker("ID", arVo.getCustomerId()));
        // check if the company unit is available if appears
        if ((BB2Util.isNotEmptyString(arVo.getCompanyUnitId()))
                && !arVo.getCompanyUnitId().equalsIgnoreCase("0"))
        {
            // A company unit id of "0" is treated like an empty one, so neither the unit nor its
            // link to the credit account is checked.
            append(
                    new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", arVo
                        .getCompanyUnitId()))
                .append(
                        new CompanyUnitAccountExistChecker(
                                "COMPANY_UNIT_ACCOUNT",
                                new CompanyUnitAccountPK(arVo
                                    .getCompanyUnitId(), arVo
                                    .getCreditAccount())));
        }

        // check the shipping to information if appears.
        if ((arVo.getShipTo() != null)
                && (!arVo.getShipTo().trim().equals("")))
        {
            // The upcase filter is queued before the existence checks, but those checks were built
            // with the ship-to id as given, not the upcased value.
            append(
                    new ToUpcaseTextFilter(arVo, "SHIP_TO_ID", "setShipTo", arVo
                        .getShipTo())).append(
                    new AddressIdExistChecker("SHIP_TO_ID", arVo.getShipTo()))
                .append(
                        new AddressIdDeletedChecker("SHIP_TO_ID", arVo
                            .getShipTo()));
        }

        // check the billing information if appears
        if ((arVo.getBillTo() != null) && (!arVo.getBillTo().trim().equals("")))
        {
            append(
                    new ToUpcaseTextFilter(arVo, "BILL_TO_ID", "setBillTo", arVo
                        .getBillTo())).append(
                    new AddressIdExistChecker("BILL_TO_ID", arVo.getBillTo()))
                .append(
                        new AddressIdDeletedChecker("BILL_TO_ID", arVo
                            .getBillTo()));
        }

        // check the reference documents if appears.
        if ((arVo.getReldoc() != null)
                && (!arVo.getReldoc().trim().equalsIgnoreCase("")))
        {
            // The invoice check is handed an upper-cased reldoc directly, since the queued filter
            // has not run yet when this argument is built.
            append(new ToUpcaseTextFilter(arVo, "", "setReldoc", arVo
                .getReldoc()))
                .append(
                        new InvoiceExistChecker("INVOICE_NUMBER", arVo
                            .getReldoc().toUpperCase()));
        }

        // set the change, invoice and sales information from the operator.
        arVo.setLastChangeUser(getLegalName());
        // Change, invoice and sales fields are set from the operator right away, not through
        // queued filters, so they are in place before any later append reads them.
        arVo.setLastChangeDate(new Date());
        arVo.setDateInvoiced(new Date());
        arVo.setInvoicedDate(new Date());
        arVo.setInvoicedBy(getLegalName());
        arVo.setSalesman(getLegalName());

        // set the the company unit id.
        arVo.setCompanyUnitId(getCompanyUnitId());

        // Because the company unit id is overwritten with the operator's unit just above, the
        // company unit checks queued earlier still validate the id the caller sent.
        append(
                new ToUpcaseTextFilter(arVo, "ID", "setCustomerId", arVo
                    .getCustomerId())).append(
                new ToUpcaseTextFilter(arVo, "CUSTOMER_PO",
                        "setCustomerPoNumber", arVo.getCustomerPoNumber()))
            .append(
                    new ToUpcaseTextFilter(arVo, "CUSTOMER_CONTRACT",
                            "setContact", arVo.getContact())).append(
                    new ToUpcaseTextFilter(arVo, "LAST_USER",
                            "setLastChangeUser", arVo.getLastChangeUser()))
            .append(
                    new ToUpcaseTextFilter(arVo, "SALES_MAN", "setSalesman",
                            arVo.getSalesman())).append(
                    new AccountReceivableDefaultValueFilter(arVo,
                            "DEFAULT_VALUE", arVo.getCustomerId())).append(
                    new NewCreditMemoNumberFilter(arVo, "CREDIT_MEMO",
                            "setInvoiceNumber", arVo.getInvoiceNumber()));

        // The vo is kept only after every append above succeeded; a failure while building the
        // chain leaves no vo for execute.
        vo = arVo;
    }

    /**
     * execute the add method holder.
     * 
     * @return the number of the new added credit memo, or null if nothing was
     *         added.
     */
    public Object execute() throws BizException
    {
        // Null is returned when the DAO returns no record; the number comes from the saved record,
        // not the request vo.
        String cmNumber = null;
        try
        {
            AccountsReceivableVO result = new AccountARDao(getAccount())
                    .addAR(vo);
            if (result != null)
            {
                cmNumber = result.getInvoiceNumber();
            }
            return cmNumber;
        } catch (DBAccessException e)
        {
            // Only database access errors are wrapped; other runtime exceptions from the DAO pass
            // through unchanged.
            throw new BizException(e, "CREDIT_MEMO", BIZReason.SAVE_TO_DB_ERROR);
        }
    }
}
