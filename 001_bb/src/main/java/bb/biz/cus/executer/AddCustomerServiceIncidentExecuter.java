/*
 * Builds the validation pipeline for a new customer service incident and, when executed, saves it
 * through the incident DAO. The constructor appends checkers and filters to the inherited chain,
 * then sets the change date and origin on the incident directly. A missing incident number gets a
 * filter that supplies a new one. Most text fields get an upper-casing filter. The part is checked
 * against part or tool records depending on where it came from. `execute` passes the prepared
 * incident to `CustomerIncidentDao.addIncident` and returns whatever that call returns.
 */
package bb.biz.cus.executer;

import bb.access.dao.CustomerIncidentDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.cus.checker.CustomerServiceIncidentExistChecker;
import bb.biz.cus.checker.NewCsiNumberFilter;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomerServiceIncidentVO;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.Date;

/**
 * add a new CustomerServiceIncident and return the new CustomerServiceIncidentVO
 * 
 */
public class AddCustomerServiceIncidentExecuter extends Executer {
	/**
	 * The incident prepared by the constructor and saved by `execute`; it is the same object the
	 * caller passed in, so the setter calls made by the constructor and its filters act on the
	 * caller's instance.
	 */
	private CustomerServiceIncidentVO vo;

	/**
	 * construct and check the CustomerServiceIncidentVO if it's valid if the
	 * vo.incidentNumber is null, filter a new incidentNumber for the vo.
	 * 
	 * @param csiVo
	 * @param account
	 */
	public AddCustomerServiceIncidentExecuter(CustomerServiceIncidentVO csiVo,
			BB2Account account) throws BizException {
		// The account is handed to the base class first, because `getAccount()` and
		// `getUserName()`, used further down, read it from there.
		super(account);
		this.append(new NotNullChecker("CUSTOMER_SERVICE_INCIDENT_VO", csiVo));
		// A null number or one that is blank after trimming, such as "  ", counts as missing; in
		// that case a `NewCsiNumberFilter` is appended with the `setIncidentNumber` setter so a
		// number can be written back onto the incident.
		if (csiVo.getIncidentNumber() == null
				|| csiVo.getIncidentNumber().trim().equals("")) { // if
																	// incidentNumber
																	// is
																	// empty,
																	// filter a
																	// new one
			this.append(new NewCsiNumberFilter(csiVo, "INCIDENT_NUMBER",
					"setIncidentNumber", csiVo.getIncidentNumber()));
		}
		// Each checker and filter is given the value its getter returns at the moment it is
		// appended. The upper-casing filters are given setter names such as `setPartNumber`, which
		// they use to write the value back.
		this
				.append(
						new NotEmptyStringChecker(
								"CUSTOMER_SERVICE_INCIDENT_PART", csiVo
										.getPartNumber()))
				.append(
						new NotEmptyStringChecker(
								"CUSTOMER_SERVICE_INCIDENT_PART_TYPE", csiVo
										.getPartType()))
				.append(
						new NotEmptyStringChecker(
								"CUSTOMER_SERVICE_INCIDENT_PART_FROM", csiVo
										.getPartFrom()))
				.append(
						new NotEmptyStringChecker("CUSTOMER_ID", csiVo
								.getCustomerId()))
				.append(
						new UserNameToTrueNameFilter(csiVo, "USER_NAME",
								"setLastChangeUser", this.getUserName()))
				.append(
						new ToUpcaseTextFilter(csiVo,
								"CUSTOMER_SERVICE_INCIDENT_PART",
								"setPartNumber", csiVo.getPartNumber()))
				.append(
						new ToUpcaseTextFilter(csiVo,
								"CUSTOMER_SERVICE_INCIDENT_PART_TYPE",
								"setPartType", csiVo.getPartType()))
				.append(
						new ToUpcaseTextFilter(csiVo,
								"CUSTOMER_SERVICE_INCIDENT_PART_FROM",
								"setPartFrom", csiVo.getPartFrom()))
				.append(
						new ToUpcaseTextFilter(csiVo, "CUSTOMER_ID",
								"setCustomerId", csiVo.getCustomerId()))
				.append(
						new ToUpcaseTextFilter(csiVo, "REPORTED_BY",
								"setReportBy", csiVo.getReportBy()))
				.append(
						new ToUpcaseTextFilter(csiVo, "STATUS", "setStatus",
								csiVo.getStatus()))
				.append(
						new ToUpcaseTextFilter(csiVo, "PRIORITY",
								"setPriority", csiVo.getPriority()))
				.append(
						new ToUpcaseTextFilter(csiVo, "PART_REVISION",
								"setRevision", csiVo.getRevision()))
				.append(
						new ToUpcaseTextFilter(csiVo, "SERIAL_NUMBER",
								"setSerialNumber", csiVo.getSerialNumber()))
				.append(
						new ToUpcaseTextFilter(csiVo, "SHORT_DESCRIPTION",
								"setDescription", csiVo.getDescription()))
				.append(
						new ToUpcaseTextFilter(csiVo, "DETAIL_DESCRIPTION",
								"setDetailDescription", csiVo
										.getDetailDescription()))
				.append(
						new ToUpcaseTextFilter(csiVo, "ORIGINAL_INVOICE",
								"setOriginalInvoice", csiVo.getOriginalInvoice()))
				.append(
						new ToUpcaseTextFilter(csiVo,
								"ORIGINAL_SALESORDER_NUMBER",
								"setOriginalSalesOrderNumber", csiVo
										.getOriginalSalesOrderNumber()))
				.append(
						new ToUpcaseTextFilter(csiVo,
								"ORIGINAL_WORKORDER_NUMBER",
								"setOriginalWorkOrderNumber", csiVo
										.getOriginalWorkOrderNumber()))
				.append(
						new ToUpcaseTextFilter(csiVo,
								"ORIGINAL_SHIPPER_NUMBER",
								"setOriginalShipperNumber", csiVo
										.getOriginalShipperNumber()))
				.append(
						new CustomerServiceIncidentExistChecker(
								"CUSTOMER_SERVICE_INCIDENT_ID", csiVo
										.getIncidentNumber(), false))
				.append(
						new AddressIdDeletedChecker("CUSTOMER_ID", csiVo
								.getCustomerId()));
		// The key is built from the part number and type as they stand at this point, and the same
		// key is used for either the part checks or the tool checks.
		PartPK partPk = new PartPK(csiVo.getPartNumber(),csiVo.getPartType());
		// The comparison with "INVENTORY" is exact and case-sensitive. Any other value, including
		// "inventory", takes the tool branch.
		if (csiVo.getPartFrom().equals("INVENTORY")) {
			// A part number of "NA" in any case, for example "na", skips the existence checks
			// entirely. So an incident from inventory with part "na" gets no part checks appended.
			if ( !csiVo.getPartNumber().equalsIgnoreCase("NA")) {
				this.append(new PartExistChecker("PART_PK",partPk)).append(new PartDeletedChecker("PART_PK",partPk));
				}
			}
		else {
			if ( !csiVo.getPartNumber().equalsIgnoreCase("NA")) {
				// For parts that don't come from inventory, the tool must exist and must pass the
				// tool-inactive check, both keyed by the same part number and type.
				this.append(new ToolExistChecker("TOOL",partPk)).append(new ToolInactiveChecker("TOOL", partPk));
			}
		}

		// The change date is stamped when the executer is constructed, not when `execute` runs.
		csiVo.setLastChangeDate(new Date());
		try {
		// The origin is the true name found for the account's user name. This lookup hits the
		// database immediately, in the constructor.
		csiVo.setOrigin(new UserDao(getAccount()).findTrueName(account
				.getUserName()));
		} catch (DBAccessException e) {
			// A database failure during the lookup stops construction with `FIND_DB_ERROR`, so no
			// executer is produced.
			throw new BizException("CUSTOMER_SERVICE_INCIDENT",BIZReason.FIND_DB_ERROR);
		}
		this.vo = csiVo;
	}

	/**
	 * execute the biz logic add a new CustomerServiceIncident.
	 * 
	 * @return CustomerServiceIncidentVO which was added.
	 */
	public Object execute() throws BizException {
		CustomerServiceIncidentVO result = null;
		try {
			// The DAO's returned incident is what the caller receives; a database failure is
			// rethrown as `SAVE_TO_DB_ERROR` with the original exception attached.
			result = new CustomerIncidentDao(getAccount()).addIncident(vo);
		} catch (DBAccessException e) {
			throw new BizException(e, "CUSTOMER_SERVICE_INCIDENT",
					BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}
}
