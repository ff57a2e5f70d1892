/*
 * Registers a new part certificate together with its serial number record, and can link that
 * record to an original certificate. The constructor queues checks and upper-case filters on the
 * certificate, and adds part or tool checks when a part number is given. It also stamps the
 * company and date, and builds the serial number with at most one item, which points at the
 * original certificate. execute saves the certificate and reads it back by number. It saves the
 * serial number only when that read finds the certificate.
 */
package bb.biz.qua.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.QualityCertificateDao;
import bb.access.dao.SerialNumberDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.qua.checker.SerialNumberExistChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PartCertificateVO;
import bb.common.PartPK;
import bb.common.SerialNumberItemPK;
import bb.common.SerialNumberItemVO;
import bb.common.SerialNumberPK;
import bb.common.SerialNumberVO;
import bb.common2.BB2Account;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Adds a part certificate together with its serial number and, when an
 * original certificate number is given, the default serial item number.
 */
public class AddSerialNumberExecuter extends Executer {

    /**
     * Certificate to save; it is assigned only at the end of the constructor, after everything
     * else is built.
     */
    private PartCertificateVO vo;

    /**
     * Serial number record keyed on company and certificate number, with one item when an original
     * certificate was given.
     */
    SerialNumberVO serialNumberVo;

    public AddSerialNumberExecuter(PartCertificateVO partCertificateVo,
            String originalCertificateNumber, BB2Account account) throws BizException {
        setAccount(account);
        // The last-change user is filled through a filter from the logged-in user. The new
        // number's SerialNumberExistChecker gets false, and the original number's checker below
        // gets true.
        append(new NotNullChecker("SERIAL_NUMBER_VO", partCertificateVo))

                .append(
                        new UserNameToTrueNameFilter(partCertificateVo,
                                "USER_NAME", "setLastChangeUser",
                                this.getUserName())).append(
                        new NotEmptyStringChecker("SERIAL_NUMBER_NUMBER",
                                partCertificateVo.getCertificateNumber()))
                .append(
                        new ToUpcaseTextFilter(partCertificateVo,
                                "SERIAL_NUMBER", "setCertificateNumber",
                                partCertificateVo.getCertificateNumber()))
                .append(
                        new ToUpcaseTextFilter(partCertificateVo,
                                "PART_NUMBER", "setPartNumber",
                                partCertificateVo.getPartNumber()))
                .append(
                        new ToUpcaseTextFilter(partCertificateVo, "COMMENTS",
                                "setComments", partCertificateVo.getComments()))
                .append(
                        new ToUpcaseTextFilter(partCertificateVo, "REVISION",
                                "setRevision", partCertificateVo.getRevision()))
                .append(
                        new ToUpcaseTextFilter(partCertificateVo,
                                "REFERENCE_NUMBER", "setReferenceNumber",
                                partCertificateVo.getReferenceNumber()))
                .append(
                        new ToUpcaseTextFilter(partCertificateVo,
                                "PURCHASE_ORDER", "setPurchaseOrderNumber",
                                partCertificateVo.getPurchaseOrderNumber()))
                .append(
                        new ToUpcaseTextFilter(partCertificateVo,
                                "SALES_ORDER_NUMBER", "setSalesOrderNumber",
                                partCertificateVo.getSalesOrderNumber())).append(
                        new ToUpcaseTextFilter(partCertificateVo,
                                "WORK_ORDER_NUMBER", "setWorkerOrderNumber",
                                partCertificateVo.getWorkerOrderNumber()))
                .append(
                        new SerialNumberExistChecker("SERIAL_NUMBER",
                                partCertificateVo.getCertificateNumber(), false));

        if (BB2Util.isNotEmptyString(originalCertificateNumber)) {

            append(new SerialNumberExistChecker(
                    "ORIGINAL_CERTIFICATE_NUMBER", originalCertificateNumber,
                    true));
        }

        // check the part number | tool
        if (partCertificateVo.getPartNumber() != null
                && !partCertificateVo.getPartNumber().trim()
                        .equalsIgnoreCase("")) {
            // These checks run only for a non-blank part number; a null or blank one skips them.
            PartPK partPk = new PartPK(partCertificateVo.getPartNumber(),
                    partCertificateVo.getPartType());
            // Source "INVENTORY", in any case, must be an existing part that is not deleted; any
            // other source must be an existing tool that is not inactive.
            if (partCertificateVo.getPartFrom().equalsIgnoreCase(
                    "INVENTORY")) { // Parts
                append(new PartExistChecker("PARTPK", partPk)).append(
                        new PartDeletedChecker("PARTPK", partPk));
            } else {
                append(new ToolExistChecker("PARTPK", partPk)).append(
                        new ToolInactiveChecker("PARTPK", partPk));
            }
        }

        // The company name is the account's system name in lower case, and it becomes part of the
        // serial number key.
        partCertificateVo.setCompanyName(account.getSystem().toLowerCase());
        partCertificateVo.setLastChangeDate(new Date());

        // SerialNumberVO po and serialNumberItemVo
        SerialNumberPK serialNumberPk = new SerialNumberPK();
        serialNumberPk.setCommanyName(partCertificateVo.getCompanyName());
        // The key takes the certificate number as it reads at this point.
        serialNumberPk.setSerialNumber(partCertificateVo.getCertificateNumber());
        SerialNumberVO serialNumberVo = new SerialNumberVO();
        serialNumberVo.setPk(serialNumberPk);
        serialNumberVo.setLastChangeDate(new Date());
        serialNumberVo.setLastChangeUser(partCertificateVo.getLastChangeUser());
        // The serial number gets an item only when an original certificate number is given;
        // otherwise it has none.
        if (BB2Util.isNotEmptyString(originalCertificateNumber)) {
            // Add the item
            Set<SerialNumberItemVO> set = new HashSet<SerialNumberItemVO>();
            SerialNumberItemVO itemVo = new SerialNumberItemVO();
            SerialNumberItemPK itemPk = new SerialNumberItemPK();
            itemPk.setCommanyName(serialNumberVo.getPk().getCommanyName());
            itemPk.setSerialNumber(serialNumberVo.getPk().getSerialNumber());
            // The single item is numbered "001".
            itemPk.setSerialNumberItemNumber(getMaxSerialNumberItemNumber(1));
            itemVo.setPk(itemPk);
            itemVo.setCertificateNumber(originalCertificateNumber);
            set.add(itemVo);
            // Set the items
            serialNumberVo.setSerialNumberItems(set);
        }

        this.vo = partCertificateVo;
        this.serialNumberVo = serialNumberVo;
    }
    /**
     * Same as the three-argument constructor with no original certificate, so no item is created.
     */
    public AddSerialNumberExecuter(PartCertificateVO partCertificateVo,
            BB2Account account)
            throws BizException {
        this(partCertificateVo, null, account);
    }

    /*
     * @see bb.biz.Executer#execute()
     */
    @Override
    public Object execute() throws BizException {
        PartCertificateVO result = null;
        // If either field is missing, nothing is saved and null is returned.
        if (this.vo != null && this.serialNumberVo != null) {
            try {
                QualityCertificateDao dao = new QualityCertificateDao(this
                        .getAccount());
                dao.addPartCertificate(this.vo);
                // The certificate is read back by its number; a null result skips saving the
                // serial number.
                result = dao.getPartCertificateByCertificateNumber(vo
                        .getCertificateNumber());
                if (result != null) {
                    // Add the new SerialNumber
                    SerialNumberDao snDao = new SerialNumberDao(this.getAccount());
                    snDao.addSerialNumber(this.serialNumberVo);
                }
			} catch (DBAccessException e) {
				// Any database failure, on the certificate or the serial number, is reported as
				// SAVE_TO_DB_ERROR.
				throw new BizException(e, "SERIAL_NUMBER", BIZReason.SAVE_TO_DB_ERROR);
			}
            // Returns the serial number key (company name and certificate number), even when the
            // read-back found nothing.
            return this.serialNumberVo.getPk();
        } else {
            return null;
        }
    }

    /**
     * Reads the company name from company settings; a database error leaves the result as an empty
     * string.
     */
    private String getCompanyName() throws BizException {
        String companyName = "";
        try {
            CompanyVO vo = new CompanySettingsDao(getAccount())
                    .getCompanySettings();
            companyName = vo.getCompanyName();
        } catch (DBAccessException ex) {
        }
        return companyName;
    }

    /**
     * Formats the given serial item number as three digits.
     * 
     * @return
     * @throws BizException
     */
    private String getMaxSerialNumberItemNumber(int value) throws BizException {

        DecimalFormat numberFormat = new DecimalFormat("000");

        // set the pattern
        numberFormat.setParseIntegerOnly(true);
        // With three as both minimum and maximum, 1 becomes "001" and 42 becomes "042", while 1234
        // loses its leading digit and gives "234".
        numberFormat.setMaximumIntegerDigits(3);
        numberFormat.setMinimumIntegerDigits(3);
        // the number
        return numberFormat.format(value);
    }

}
