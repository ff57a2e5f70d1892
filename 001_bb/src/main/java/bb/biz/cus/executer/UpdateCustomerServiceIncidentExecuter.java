/*
 * Validates and normalises an edited customer service incident, then writes it to the database
 * through CustomerIncidentDao. The constructor appends a chain of null and non-empty checks,
 * upper-casing filters, customer address checks and an incident existence check. It then appends
 * part checks chosen by where the part comes from, stamps the change date and keeps the value
 * object. execute later saves that object and returns the incident as read back by its incident
 * number. The constructor and execute share only the stored vo and the dao built from the account.
 */
package bb.biz.cus.executer;

import bb.access.dao.CustomerIncidentDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.cus.checker.CustomerServiceIncidentExistChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomerServiceIncidentVO;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.Date;

public class UpdateCustomerServiceIncidentExecuter extends Executer {
    private CustomerServiceIncidentVO vo;
    /**
     * Built once in the constructor from the current account and reused by execute for both the
     * update and the read-back.
     */
    private CustomerIncidentDao dao = null;

    public UpdateCustomerServiceIncidentExecuter(CustomerServiceIncidentVO csiVo,
            BB2Account account) throws BizException {
        super(account);
        dao = new CustomerIncidentDao(this.getAccount());
        // Every argument handed to these checkers and filters is read from csiVo while the
        // constructor runs, so each one gets the values as the caller supplied them. The user name
        // filter is given setLastChangeUser together with the current account's user name.
        this.append(new NotNullChecker("CUSTOMER_SERVICE_INCIDENT_VO", csiVo))
                .append(new UserNameToTrueNameFilter(csiVo, "USER_NAME", "setLastChangeUser",
                        this.getUserName()))
                .append(new NotEmptyStringChecker("CUSTOMER_SERVICE_INCIDENT_NUMBER", csiVo
                        .getIncidentNumber()))
                .append(new NotEmptyStringChecker("CUSTOMER_SERVICE_INCIDENT_PART", csiVo
                        .getPartNumber()))
                .append(new NotEmptyStringChecker("CUSTOMER_SERVICE_INCIDENT_PART_TYPE", csiVo
                        .getPartType()))
                .append(new NotEmptyStringChecker("CUSTOMER_SERVICE_INCIDENT_PART_FROM", csiVo
                        .getPartFrom()))
                .append(new NotEmptyStringChecker("CUSTOMER_ID", csiVo.getCustomerId()))

                .append(new ToUpcaseTextFilter(csiVo, "CUSTOMER_SERVICE_INCIDENT_PART",
                        "setPartNumber", csiVo.getPartNumber()))
                .append(new ToUpcaseTextFilter(csiVo, "CUSTOMER_SERVICE_INCIDENT_PART_TYPE",
                        "setPartType", csiVo.getPartType()))
                .append(new ToUpcaseTextFilter(csiVo, "CUSTOMER_SERVICE_INCIDENT_PART_FROM",
                        "setPartFrom", csiVo.getPartFrom()))
                .append(new ToUpcaseTextFilter(csiVo, "CUSTOMER_ID", "setCustomerId", csiVo
                        .getCustomerId()))

                .append(new AddressIdExistChecker("CUSTOMER_ID", csiVo.getCustomerId()))
                .append(new AddressIdDeletedChecker("CUSTOMER_ID", csiVo.getCustomerId()))
                .append(new ToUpcaseTextFilter(csiVo, "REPORTED_BY", "setReportBy", csiVo
                        .getReportBy()))
                .append(new ToUpcaseTextFilter(csiVo, "STATUS", "setStatus", csiVo.getStatus()))

                .append(new ToUpcaseTextFilter(csiVo, "PRIORITY", "setPriority", csiVo
                        .getPriority()))
                .append(new ToUpcaseTextFilter(csiVo, "PART_REVISION", "setRevision", csiVo
                        .getRevision()))
                .append(new ToUpcaseTextFilter(csiVo, "SERIAL_NUMBER", "setSerialNumber", csiVo
                        .getSerialNumber()))
                .append(new ToUpcaseTextFilter(csiVo, "ORIGINAL", "setOrigin", csiVo.getOrigin()))
                .append(new ToUpcaseTextFilter(csiVo, "SHORT_DESCRIPTION", "setDescription", csiVo
                        .getDescription()))
                .append(new ToUpcaseTextFilter(csiVo, "DETAIL_DESCRIPTION", "setDetailDescription",
                        csiVo.getDetailDescription()))
                .append(new ToUpcaseTextFilter(csiVo, "ORIGINAL_INVOICE", "setOriginalInvoice",
                        csiVo.getOriginalInvoice()))
                .append(new ToUpcaseTextFilter(csiVo, "ORIGINAL_SALESORDER_NUMBER",
                        "setOriginalSalesOrderNumber", csiVo.getOriginalSalesOrderNumber()))
                .append(new ToUpcaseTextFilter(csiVo, "ORIGINAL_WORKORDER_NUMBER",
                        "setOriginalWorkOrderNumber", csiVo.getOriginalWorkOrderNumber()))
                .append(new ToUpcaseTextFilter(csiVo, "ORIGINAL_SHIPPER_NUMBER",
                        "setOriginalShipperNumber", csiVo.getOriginalShipperNumber()))

                .append(new CustomerServiceIncidentExistChecker("CUSTOMER_SERVICE_INCIDENT_ID",
                        csiVo.getIncidentNumber(), true));

        // Key made from the part number and part type as passed in; every part check appended
        // below uses it.
        PartPK partPk = new PartPK(csiVo.getPartNumber(), csiVo.getPartType());
        // 判断这个"物件号＋物件类型"所对应的物件是否存在
        if (csiVo.getPartFrom().equals("TOOL ROOM")) {
            // For the tool room, a part number of "NA" in any letter case appends no part checks
            // at all. For example, "TOOL ROOM" with "na" adds nothing, while "TOOL ROOM" with
            // "P100" adds the existence check and the inactive-tool check.
            if (!csiVo.getPartNumber().equalsIgnoreCase("NA")) {
                this.append(new PartExistChecker("PART_PK", partPk))
                        .append(new ToolInactiveChecker("TOOL", partPk));
            }
        } else {
            // For any other source, "NA" skips only the existence check, and the deleted check is
            // always appended. For example, a source of "STOCK" with "NA" gets only
            // PartDeletedChecker. The source comparison above is case-sensitive, so "tool room"
            // also lands in this branch.
            if (!csiVo.getPartNumber().equalsIgnoreCase("NA")) {
                this.append(new PartExistChecker("PART_PK", partPk));
            }
            this.append(new PartDeletedChecker("PART_PK", partPk));
        }
        // The change date is taken when the executer is built, not when execute runs.
        csiVo.setLastChangeDate(new Date());
        vo = csiVo;
    }

    @Override
    public Object execute() throws BizException {
        CustomerServiceIncidentVO result = null;
        try {
            // Updates first and then reads the row back by incident number, so the caller receives
            // what the database now holds. A DBAccessException from either call is reported as
            // SAVE_TO_DB_ERROR for CUSTOMER_SERVICE_INCIDENT.
            dao.updateIncident(vo);
            result = dao.findIncidentByPk(vo.getIncidentNumber());
        } catch (DBAccessException e) {
            throw new BizException(e, "CUSTOMER_SERVICE_INCIDENT", BIZReason.SAVE_TO_DB_ERROR);
        }
        return result;
    }
}
