/*
 * Validates an edited customer service incident item and saves it through CustomerIncidentDao. The
 * constructor appends a null check, an existence check on the item key from getIi, non-empty
 * checks for the incident number and question, and upper-casing filters for six text fields. It
 * then keeps the object for execute. execute updates the item and returns it as read back by the
 * same key.
 */
package bb.biz.cus.executer;

import bb.access.dao.CustomerIncidentDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.cus.checker.CustomerServiceIncidentItemExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomerServiceIncidentItemVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class UpdateIncidentItemExecuter extends Executer {
    private CustomerServiceIncidentItemVO vo;

    public UpdateIncidentItemExecuter(CustomerServiceIncidentItemVO csItemVo,
            BB2Account account) throws BizException {
        super(account);

        // The existence check is appended directly after the null check, ahead of the field
        // checks. Its key and every other argument are read from csItemVo while the constructor
        // runs.
        this.append(new NotNullChecker("CUSTOMER_SERVICE_INCIDENT_ITEM_VO", csItemVo))
                .append(new CustomerServiceIncidentItemExistChecker(
                        "CUSTOMER_SERVICE_INCIDENT_ITEM_ID", csItemVo.getIi(), true))
                .append(new NotEmptyStringChecker("CUSTOMER_SERVICE_INCIDENT_NUMBER", csItemVo
                        .getIncidentNumber()))
                .append(new NotEmptyStringChecker("CUSTOMER_SERVICE_INCIDENT_ITEM_QUESTION",
                        csItemVo.getQuestion()))

                .append(new ToUpcaseTextFilter(csItemVo, "CUSTOMER_SERVICE_INCIDENT_NUMBER",
                        "setIncidentNumber", csItemVo.getIncidentNumber()))
                .append(new ToUpcaseTextFilter(csItemVo, "QUESTION", "setQuestion", csItemVo
                        .getQuestion()))
                .append(new ToUpcaseTextFilter(csItemVo, "ANALYSIS", "setAnalysis", csItemVo
                        .getAnalysis()))
                .append(new ToUpcaseTextFilter(csItemVo, "DESCRIPTION", "setDescription",
                        csItemVo.getDescription()))
                .append(new ToUpcaseTextFilter(csItemVo, "RESULT", "setResults", csItemVo
                        .getResults()))
                .append(new ToUpcaseTextFilter(csItemVo, "STATUS", "setStatus", csItemVo
                        .getStatus()));

        vo = csItemVo;
    }

    @Override
    public Object execute() throws BizException {
        CustomerServiceIncidentItemVO result = null;
        try {
            // The update and the read-back each use a new DAO built from the account, and the item
            // is fetched again by getIi. A DBAccessException from either call is reported as
            // SAVE_TO_DB_ERROR for CUSTOMER_SERVICE_INCIDENT_ITEM.
            new CustomerIncidentDao(this.getAccount()).updateIncidentItem(this.vo);
            result = new CustomerIncidentDao(this.getAccount())
                    .getCustomerServiceIncidentItemInfoByPk(vo.getIi());
        } catch (DBAccessException e) {
            throw new BizException(e, "CUSTOMER_SERVICE_INCIDENT_ITEM", BIZReason.SAVE_TO_DB_ERROR);
        }
        return result;
    }
}
