/*
 * Validates, normalises and saves an on-loan header together with its items. The constructor only
 * builds a chain of checkers and filters over the VO. These cover customer, address, company unit
 * and incoterm checks, upper-casing of header and item text, and per-item part, status and money
 * rules, followed by loan-wide item key, status and money rules. execute writes the header, stamps
 * each item with the loan's current database version and passes the items to
 * UpdateOnLoanItemExecuter, which deletes the stored items still NOT REVIEWED or OPEN, writes the
 * supplied ones and advances the version. It returns the loan number.
 */
package bb.biz.war.executer;

import bb.access.dao.OnLoanDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.common.VersionFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.sales.checker.IncotermExistChecker;
import bb.biz.war.checker.OnLoanItemMoneyFilter;
import bb.biz.war.checker.OnLoanItemPKChecker;
import bb.biz.war.checker.OnLoanItemStatusChecker;
import bb.biz.war.checker.OnLoanMoneyFilter;
import bb.biz.war.checker.OnLoanStatusChecker;
import bb.biz.war.checker.OnLoanStatusFilter;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OnLoanItemVO;
import bb.common.OnLoanVO;
import bb.common2.BB2Account;

import java.util.Iterator;

import org.apache.log4j.Logger;

public class UpdateOnLoanExecuter extends Executer {

    private static Logger logger = Logger.getLogger(UpdateOnLoanExecuter.class);
    /**
     * Same object the constructor's filters were given, saved for execute.
     */
    private OnLoanVO vo;

    public UpdateOnLoanExecuter(OnLoanVO loanVo, BB2Account account) throws BizException {

        this.setAccount(account);
        this.append(new NotNullChecker("ON_LOAN_VO", loanVo))
            .append(new OnLoanStatusChecker("ON_LOAN_STATUS", loanVo))
            .append(new AddressIdExistChecker("ID", loanVo.getCustomerId()))
            .append(new AddressIdIsCustomerChecker("ID", loanVo.getCustomerId()))
            .append(new AddressIdDeletedChecker("ID", loanVo.getCustomerId()));

        // Company unit is checked only when set; an empty value or 0 skips the check.
        if (BB2Util.isNotEmptyString(loanVo.getCompanyUnitId()) && !loanVo.getCompanyUnitId().equalsIgnoreCase("0"))
            this.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", loanVo.getCompanyUnitId()));

        // Ship-to, bill-to and incoterm are optional: a value blank after trimming gets no
        // checker.
        if (!loanVo.getShiptoId().trim().equals(""))
            this
                .append(new AddressIdExistChecker("SHIP_TO_ID", loanVo.getShiptoId()))
                .append(new AddressIdDeletedChecker("SHIP_TO_ID", loanVo.getShiptoId()));

        if (!loanVo.getBilltoId().trim().equals(""))
            this.append(new AddressIdExistChecker("BILL_TO_ID", loanVo.getBilltoId()))
                .append(new AddressIdDeletedChecker("BILL_TO_ID", loanVo.getBilltoId()));

        if (!loanVo.getIncoterm().trim().equals(""))
            this.append(new IncotermExistChecker("SO_INCOTERM", loanVo.getIncoterm()));
        // Set before the filters are built, because each filter is handed the field's value as it
        // is now; set later, the LAST_USER filter would get the old name.
        loanVo.setLastChangeUser(this.getLegalName());
        // Each filter gets the target object, a field key, the setter to write through named as a
        // string, and the current value.
        this.append(new ToUpcaseTextFilter(loanVo, "ID", "setCustomerId", loanVo.getCustomerId()))
            .append(new ToUpcaseTextFilter(loanVo, "SHIP_TO_ID", "setShiptoId", loanVo.getShiptoId()))
            .append(new ToUpcaseTextFilter(loanVo, "BILL_TO_ID", "setBilltoId", loanVo.getBilltoId()))
            .append(new ToUpcaseTextFilter(loanVo, "CUSTOMER_PO", "setCustomerPo", loanVo.getCustomerPo()))
            .append(new ToUpcaseTextFilter(loanVo, "CUSTOMER_CONTRACT", "setContact", loanVo.getContact()))
            .append(new ToUpcaseTextFilter(loanVo, "CHANGE_ORDER", "setChangeOrder", loanVo.getChangeOrder()))
            .append(new ToUpcaseTextFilter(loanVo, "LAST_USER", "setLastChangeUser", loanVo.getLastChangeUser()))
            .append(new ToUpcaseTextFilter(loanVo, "SALES_MAN", "setSalesman", loanVo.getSalesman()))
            .append(new ToUpcaseTextFilter(loanVo, "REQUESTER", "setRequestor", loanVo.getRequestor()))
            .append(new ToUpcaseTextFilter(loanVo, "PROJECT_NAME", "setProject", loanVo.getProject()))
            .append(new ToUpcaseTextFilter(loanVo, "SHIP_VIA", "setShipVia", loanVo.getShipVia()))
            .append(new ToUpcaseTextFilter(loanVo, "INCOTERM", "setIncoterm", loanVo.getIncoterm()))
            .append(new ToUpcaseTextFilter(loanVo, "INCOTERM_PLACE_PORT",
                                                   "setIncotermPlacePort",
                                                   loanVo.getIncotermPlacePort()))
            .append(new ToUpcaseTextFilter(loanVo, "CARRIER", "setCarrier", loanVo.getCarrier()))
            .append(new ToUpcaseTextFilter(loanVo, "CARRIER_ACCOUNT", "setCarrierAcct", loanVo.getCarrierAcct()))
            .append(new ToUpcaseTextFilter(loanVo, "SO_STATUS", "setStatus", loanVo.getStatus()))
            .append(new ToUpcaseTextFilter(loanVo, "CURRENCY", "setCurrency", loanVo.getCurrency()));

        // A null or empty item set adds no item rules.
        if (loanVo.getOnLoanItems() != null && loanVo.getOnLoanItems().size() > 0) {
            Iterator iter = loanVo.getOnLoanItems().iterator();

            while (iter.hasNext()) {
            	OnLoanItemVO item = (OnLoanItemVO)iter.next();
                // Item key fields are reached through a dotted path, getPk then its setter.
                this.append(new ToUpcaseTextFilter(item, "ON_LOAN_NUMBER",
                			"getPk.setLoanNumber", item.getPk().getLoanNumber()))
                    .append(new ToUpcaseTextFilter(item, "ON_LOAN_ITEM_NUMBER",
                    		"getPk.setLoanItemNumber", item.getPk().getLoanItemNumber()))
                    .append(new ToUpcaseTextFilter(item, "ON_LOAN_ITEM_PART_NUMBER",
							"setPartNumber", item.getPartNumber()))
                    .append(new ToUpcaseTextFilter(item, "ON_LOAN_ITEM_PART_TYPE",
							"setPartType", item.getPartType()))
                    .append(new ToUpcaseTextFilter(item, "ON_LOAN_ITEM_PART_FROM",
							"setPartFrom", item.getPartFrom()))
                    .append(new ToUpcaseTextFilter(item, "ON_LOAN_ITEM_STATUS", "setStatus", item.getStatus()))
                    .append(new ToUpcaseTextFilter(item, "ON_LOAN_ITEM_DESCRIPTION", "setDescription", item.getDescription()))
                    .append(new LegalPartNumberChecker("ON_LOAN_ITEM_PART_NUMBER", item.getPartNumber()))
                    .append(new OnLoanItemStatusChecker("ON_LOAN_ITEM_STATUS", item))
                    .append(new OnLoanItemMoneyFilter(item, "ITEM_MONEY_FILTER"));
            }
        }

        // Appended after every per-item entry.
        this.append(new OnLoanItemPKChecker("ON_LOAN_ITEM_PK", loanVo))
            .append(new OnLoanStatusFilter(loanVo, "ON_LOAN_ITEMS_STATUS", "setStatus", loanVo.getStatus()))
            .append(new OnLoanMoneyFilter(loanVo, "MONEY"));
        vo = loanVo;
    }

    @Override
    public Object execute() throws BizException {

        String result = null;
        try {
            OnLoanDao dao = new OnLoanDao(getAccount());
            // The header is written before the loan version is read.
            dao.updateOnLoan(vo);

            if (vo.getOnLoanItems() != null && vo.getOnLoanItems().size() > 0) {
                // Stamping every item with the version now in the database lets the item
                // executer's check, which compares the first item's version, match: if the
                // database holds 8, items sent with 7 are stamped 8 and pass.
                Integer nextVersion = dao.getOnLoanVersion(vo.getLoanNumber());
                new VersionFilter(vo.getOnLoanItems(), "ON_LOAN_ITEM_VERSION", "setVersion", nextVersion).execute();
            }
            logger.debug("## OnLoanItems size:" + (vo.getOnLoanItems() == null ? 0 : vo.getOnLoanItems().size()));
            // Runs even with no items; with a null or empty set the item executer skips its
            // version check.
            new UpdateOnLoanItemExecuter(vo.getOnLoanItems(), vo.getLoanNumber(), getAccount()).execute();
            result = vo.getLoanNumber();
        } catch (DBAccessException e) {
            // Only DAO failures are wrapped here; BizExceptions from the item executer propagate
            // unchanged.
            throw new BizException(e, "ON_LOAN", BIZReason.SAVE_TO_DB_ERROR);
        }
        return result;
    }
}
