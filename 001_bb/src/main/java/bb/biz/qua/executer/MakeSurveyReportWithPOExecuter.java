/*
 * Builds a new purchase-order survey report in the constructor and saves it in execute, which
 * returns the report number. The constructor registers null and non-empty checks on the agent and
 * its items, allocates the report number from NonConformanceDao, and looks up the requesting
 * user's full name for the origin and last-change fields. It then copies the agent's header fields
 * and each item into persistence objects that share the new number.
 */
package bb.biz.qua.executer;

import bb.access.dao.NonConformanceDao;
import bb.access.dao.UserDao;
import bb.access.po.POSurveyReport;
import bb.access.po.POSurveyReportItem;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.POSurveyReportAgent;
import bb.common.POSurveyReportItemVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * this class is used to make a new sr
 *
 */
public class MakeSurveyReportWithPOExecuter extends Executer {

	private static Logger logger = Logger.getLogger(MakeSurveyReportWithPOExecuter.class);

	/**
	 * Shared by the constructor, which allocates the report number, and execute, which stores the
	 * report.
	 */
	private NonConformanceDao dao;
	private POSurveyReport sr;

	/**
	 * constructor
	 * @param agent survey report data
	 * @param account requested by someone
	 * @throws BizException
	 */
	public MakeSurveyReportWithPOExecuter(POSurveyReportAgent agent, BB2Account account) throws BizException
	{
		super(account);
		dao = new NonConformanceDao(account);
		append(new NotNullChecker("AGNET",
				agent))
				.append(new NotNullChecker("ITEM", agent.getPoSurveyReportItem()))
				.append(new NotEmptyCollectionChecker("ITEM",
						agent.getPoSurveyReportItem()));
		sr = new POSurveyReport();
		// The looked-up name fills both the origin and the last-change user.
		String trueName = findTrueName(getUserName());
		
		// The number is taken at construction, before the report is saved, and is reused in every
		// item key.
		sr.setSrNumber(getNewSRNumber());
		sr.setPurchaseOrderNumber(agent.getPoNumber());
		sr.setAdate(new Date());
		sr.setLastChangeDate(new Date());
		sr.setLastChangeUser(trueName);
		sr.setOrigin(trueName);
		sr.setProjectName(agent.getProjectName());
		sr.setContractNumber(agent.getContractNumber());
		sr.setVendorSalesOrder(agent.getVendorSalesOrder());
		sr.setVendorId(agent.getVendorId());
		sr.setVendorName(agent.getVendorName());
		Set<POSurveyReportItem> poSurveyReportItem = new HashSet<POSurveyReportItem>();
		// A null or empty item collection leaves the report with an empty item set.
		if (agent.getPoSurveyReportItem() != null && agent.getPoSurveyReportItem().size() > 0){
			Iterator iter = agent.getPoSurveyReportItem().iterator();
			while(iter.hasNext()){
				POSurveyReportItemVO item = (POSurveyReportItemVO)iter.next();
				POSurveyReportItem it = new POSurveyReportItem();
				// The agent's own item key is updated in place with the new report number and then
				// given to the persistence item, so both refer to the same key object.
				item.getPk().setSrNumber(sr.getSrNumber());
				it.setPk(item.getPk());
				it.setPartNumber(item.getPartNumber());
				it.setPartType(item.getPartType());
				it.setPartFrom(item.getPartFrom());
				it.setDescription(item.getDescription());
				it.setDwg(item.getDwg());
				it.setQuantityOrdered(item.getQuantityOrdered());
				it.setQuantityQualified(item.getQuantityQualified());
				it.setQuantityReceived(item.getQuantityReceived());
				it.setUnit(item.getUnit());
				it.setPackCondition(item.getPackCondition());
				it.setSpecification(item.getSpecification());
				it.setSrResult(item.getSrResult());
				it.setTestReport(item.getTestReport());
				poSurveyReportItem.add(it);
			}
		}
		sr.setPoSurveyReportItem(poSurveyReportItem);

	}

	@Override
	public Object execute() throws BizException {
		try {
			// Saves the header and its items in one DAO call; a DB failure becomes
			// SAVE_TO_DB_ERROR.
			dao.addPOSurveyReportPO(sr);
			return sr.getSrNumber();

		} catch (DBAccessException e) {
			throw new BizException(e, "NCR",
					BIZReason.SAVE_TO_DB_ERROR);
		}

	}

	/**
	 * Maps the login name to the stored full name; DB errors become FIND_DB_ERROR.
	 */
	private String findTrueName(String userName) throws BizException {
		try {
			return new UserDao(getAccount()).findTrueName(userName);
		} catch (DBAccessException ex) {
			throw new BizException("USER_TRUE_NAME",
					BIZReason.FIND_DB_ERROR);
		}
	}

	private String getNewSRNumber() throws BizException {
		try {
			return dao.getNewSRNumber();
		} catch (DBAccessException ex) {
			throw new BizException("SR_NUMBER", BIZReason.FIND_DB_ERROR);
		}
	}

}
