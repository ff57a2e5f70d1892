/*
 * Adds an item to a customer service incident. The constructor creates the incident DAO once and
 * appends checks that the item, its incident number and its question are present. It also appends
 * filters that upper-case six text fields through their setters, and existence checkers for the
 * parent incident number and the item id. execute inserts the item through the shared DAO, then
 * reads it back by item id so the caller receives the stored row.
 */
package bb.biz.cus.executer;

import bb.access.dao.CustomerIncidentDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.cus.checker.CustomerServiceIncidentExistChecker;
import bb.biz.cus.checker.CustomerServiceIncidentItemExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomerServiceIncidentItemVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddCustomerIncidentItemExecuter extends Executer
{

	private static Logger logger = Logger.getLogger(AddCustomerIncidentItemExecuter.class);

	private CustomerIncidentDao dao = null;

	private CustomerServiceIncidentItemVO vo = null;

	public AddCustomerIncidentItemExecuter(CustomerServiceIncidentItemVO csItemVo, BB2Account account) throws BizException
	{
		super(account);
		// One DAO serves both the insert and the read-back in execute.
		dao = new CustomerIncidentDao(getAccount());

		// Only the incident number and the question must be non-empty; analysis, description,
		// results and status are upper-cased but not checked for presence here.
		append(new NotNullChecker("CUSTOMER_SERVICE_INCIDENT_ITEM_VO", csItemVo)).append(
				new NotEmptyStringChecker("CUSTOMER_SERVICE_INCIDENT_NUMBER", csItemVo.getIncidentNumber())).append(
				new NotEmptyStringChecker("CUSTOMER_SERVICE_INCIDENT_ITEM_QUESTION", csItemVo.getQuestion())).append(
				new ToUpcaseTextFilter(csItemVo, "CUSTOMER_SERVICE_INCIDENT_NUMBER", "setIncidentNumber", csItemVo.getIncidentNumber())).append(
				new ToUpcaseTextFilter(csItemVo, "QUESTION", "setQuestion", csItemVo.getQuestion())).append(
				new ToUpcaseTextFilter(csItemVo, "ANALYSIS", "setAnalysis", csItemVo.getAnalysis())).append(
				new ToUpcaseTextFilter(csItemVo, "DESCRIPTION", "setDescription", csItemVo.getDescription())).append(
				new ToUpcaseTextFilter(csItemVo, "RESULT", "setResults", csItemVo.getResults())).append(
				new ToUpcaseTextFilter(csItemVo, "STATUS", "setStatus", csItemVo.getStatus()))

				.append(new CustomerServiceIncidentExistChecker("CUSTOMER_SERVICE_INCIDENT_ITEM_ID", csItemVo.getIncidentNumber(), true)).append(
						new CustomerServiceIncidentItemExistChecker("CUSTOMER_SERVICE_INCIDENT_ITEM_ID", csItemVo.getIi(), false));
		this.vo = csItemVo;
	}

	@Override
	public Object execute() throws BizException
	{
		CustomerServiceIncidentItemVO result = null;
		try
		{
			dao.addIncidentItem(vo);
			// The item is read back by its id after the insert, so the returned object reflects
			// what the store holds; a failure in either call becomes SAVE_TO_DB_ERROR.
			result = dao.getCustomerServiceIncidentItemInfoByPk(vo.getIi());
		}
		catch (DBAccessException e)
		{
			throw new BizException(e, "CUSTOMER_SERVICE_INCIDENT_ITEM", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}

}
