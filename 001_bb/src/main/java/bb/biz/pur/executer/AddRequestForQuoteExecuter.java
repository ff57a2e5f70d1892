/*
 * Builds a request for quote for a vendor and saves it on execute, either as a new RFQ or as a
 * copy of an existing one. The first constructor fills in vendor data, the next RFQ number, the
 * debit account and bill-to and ship-to addresses chosen by company unit. The second copies an old
 * RFQ, resets its approval and status, picks the number series from the old number and renumbers
 * the copied items and manufacturers. Both register vendor and number checkers with append.
 * Execute runs the base execute before saving and returns the saved RFQ as a value object.
 */
package bb.biz.pur.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.dao.RfqDao;
import bb.access.po.PVFactory;
import bb.access.po.RequestForQuote;
import bb.access.po.RequestForQuoteItem;
import bb.access.po.RequestForQuoteItemManufacturer;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.pur.checker.LegalRequestForQuoteNumberChecker;
import bb.common.AccountingSettingsVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitVO;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.RequestForQuoteVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.Set;

public class AddRequestForQuoteExecuter extends Executer {
    /**
     * RFQ built entirely in a constructor; its number is fixed there, not at save time.
     */
    private RequestForQuote rfq = null;
    private RfqDao dao = null;

    /**
     * The vendor id is upper-cased first, and both constructors register the same vendor checkers
     * before loading data; a null id is passed to them as null.
     */
    public AddRequestForQuoteExecuter(String vendorID, BB2Account account)
            throws BizException {
        setAccount(account);
        this.dao = new RfqDao(getAccount());

        if (vendorID != null) {
            vendorID = vendorID.toUpperCase();
        }

        append(new AddressIdIsVendorChecker("VENDOR_ID", vendorID))
                .append(new AddressIdDeletedChecker("VENDOR_ID", vendorID));

        try {

            CompanySettingsDao daoCompany = new CompanySettingsDao(getAccount());
            AccountingSettingsVO accoVo = daoCompany.getAccountingSettings();
            CompanyVO company = daoCompany.getCompanySettings();
            CompanyUnitDao daoCompanyUnit = new CompanyUnitDao(getAccount());
            CompanyUnitVO companyUnitVo = daoCompanyUnit.getCompanyUnitByPk(getCompanyUnitId());

            if (companyUnitVo == null) {
                throw new BizException("COMPANY_UNIT",
                        BIZReason.FIND_COMPANY_SETTINGS_ERROR);
            }

            if (company == null) {
                throw new BizException("COMPANY_SETTING",
                        BIZReason.FIND_COMPANY_SETTINGS_ERROR);
            }

            // Company unit "0" uses the company-wide bill-to and ship-to addresses, and any other
            // unit uses its own; a null or empty id skips only its deleted check.
            if (companyUnitVo.getId() != null && companyUnitVo.getId().equals("0")) {
                if (company.getBillToId() != null && !company.getBillToId().equalsIgnoreCase("")) {
                    append(new AddressIdDeletedChecker("BILL_TO_ID", company.getBillToId()));
                }

                if (company.getShipToId() != null && !company.getShipToId().equalsIgnoreCase("")) {
                    append(new AddressIdDeletedChecker("SHIP_TO_ID", company.getShipToId()));
                }

            } else {
                if (companyUnitVo.getBillto() != null && !companyUnitVo.getBillto().equalsIgnoreCase("")) {
                    append(new AddressIdDeletedChecker("BILL_TO_ID", companyUnitVo.getBillto()));
                }

                if (companyUnitVo.getShipto() != null && !companyUnitVo.getShipto().equalsIgnoreCase("")) {
                    append(new AddressIdDeletedChecker("SHIP_TO_ID", companyUnitVo.getShipto()));
                }
            }

            this.rfq = new RequestForQuote();
            // setVendorInfo returns the RFQ to keep, so the field is reassigned.
            rfq = dao.setVendorInfo(this.rfq, vendorID);
            // The number is taken from the series requested with the flag false.
            this.rfq.setRequestForQuoteNumber(dao
                    .getNextRequestForQuoteNumber(false));
            this.rfq.setCompanyUnitId(getCompanyUnitId()); 

            if (accoVo != null) {
                this.rfq.setDebitAccount(accoVo.getPoDebitAccount());
            }

            if (companyUnitVo.getId() != null && companyUnitVo.getId().equals("0")) {
                this.rfq.setBillToId(company.getBillToId());
                this.rfq.setShipToId(company.getShipToId());
            } else {
                this.rfq.setBillToId(companyUnitVo.getBillto());
                this.rfq.setShipToId(companyUnitVo.getShipto());
            }

            this.rfq.setCompanyUnitId(getCompanyUnitId());
            // Buyer, last-change user and requester all take the legal name here, not the user
            // name.
            this.rfq.setBuyer(getLegalName());
            this.rfq.setLastChangeUser(getLegalName());
            this.rfq.setRequester(getLegalName());

            // Number validation is registered with the value already assigned above.
            append(new LegalRequestForQuoteNumberChecker(
                    "REQUEST_FOR_QUOTE_NUMBER", this.rfq
                    .getRequestForQuoteNumber()));
        } catch (DBAccessException ex) {
            throw new BizException(ex, "REQUEST_FOR_QUOTE");
        }
    }

    /**
     * Copies the RFQ numbered oldRFQNumber; includeItems decides whether its items come along.
     */
    public AddRequestForQuoteExecuter(String oldRFQNumber,
                                      boolean includeItems, String vendorID, BB2Account account)
            throws BizException {
        setAccount(account);
        this.dao = new RfqDao(getAccount());

        if (vendorID != null) {
            vendorID = vendorID.toUpperCase();
        }

        append(new AddressIdIsVendorChecker("VENDOR_ID", vendorID))
                .append(new AddressIdDeletedChecker("VENDOR_ID", vendorID));

        try {
            RequestForQuoteVO oldVO = dao.getRequestForQuoteByRfqNumber(oldRFQNumber);

            // A missing source RFQ raises REQUEST_FOR_QUOTE_NOT_EXIST with the number that was
            // asked for.
            if (oldVO == null) {
                throw new BizException("REQUEST_FOR_QUOTE",
                        BIZReason.REQUEST_FOR_QUOTE_NOT_EXIST, oldRFQNumber);
            }

            this.rfq = new RequestForQuote();
            PVFactory.getInstance().copyVOToPO(oldVO, rfq); //currency get from vendor
            this.rfq.setCurrency("");

            this.rfq = dao.setVendorInfo(this.rfq, vendorID);
            this.rfq.setBuyer(getLegalName());
            this.rfq.setCompanyUnitId(getCompanyUnitId());
            this.rfq.setLastChangeUser(getLegalName());
            this.rfq.setRequester(getLegalName());
            // Approval fields are cleared, the date is set to now and the status to NOT APPROVED,
            // so the copy starts unapproved whatever the source's state.
            this.rfq.setApprovedBy("");
            this.rfq.setApprovedDate(null);
            this.rfq.setRfqDate(new Date());
            this.rfq.setStatus("NOT APPROVED");

            String rfqNum = "";

            // A source number starting with "MRFQ" draws from the series requested with true, and
            // any other from the false series; for example, "MRFQ0005" uses
            // getNextRequestForQuoteNumber(true).
            if (oldRFQNumber.startsWith("MRFQ")) {
                rfqNum = dao.getNextRequestForQuoteNumber(true);
            } else {
                rfqNum = dao.getNextRequestForQuoteNumber(false);
            }

            this.rfq.setRequestForQuoteNumber(rfqNum);

            // Clearing empties the copied item set rather than replacing it, so the loop below
            // then finds nothing.
            if (!includeItems) {
                this.rfq.getRequestForQuoteItem().clear();
            }

            if ((this.rfq.getRequestForQuoteItem() != null)
                    && !this.rfq.getRequestForQuoteItem().isEmpty()) {

                // Every copied item and each of its manufacturer rows gets the new RFQ number in
                // its key, and each item is reset to NOT APPROVED.
                for (RequestForQuoteItem i : (Set<RequestForQuoteItem>) this.rfq
                        .getRequestForQuoteItem()) {
                    i.getPk().setRequestForQuoteNumber(rfqNum);
                    i.setStatus("NOT APPROVED");

                    if ((i.getRequestForQuoteItemManufacturer() != null)
                            && !i.getRequestForQuoteItemManufacturer()
                            .isEmpty()) {

                        for (RequestForQuoteItemManufacturer m : (Set<RequestForQuoteItemManufacturer>) i
                                .getRequestForQuoteItemManufacturer()) {
                            m.getPk().setRequestForQuoteNumber(rfqNum);
                        }
                    }
                }
            }

            append(new LegalRequestForQuoteNumberChecker(
                    "REQUEST_FOR_QUOTE_NUMBER", this.rfq
                    .getRequestForQuoteNumber()));
        } catch (DBAccessException ex) {
            throw new BizException(ex, "REQUEST_FOR_QUOTE");
        }
    }

    @Override
    public Object execute() throws BizException {
        // The base execute runs before the null check, so it is called even when no RFQ was built.
        super.execute();

        if (this.rfq == null) {
            return null;
        }

        try {
            // The object the DAO returns from the save is converted to a value object and
            // returned.
            return PVFactory.getInstance().getVO(dao.addRequestForQuote(rfq));
        } catch (DBAccessException ex) {
            throw new BizException(ex, "REQUEST_FOR_QUOTE");
        }
    }
}
