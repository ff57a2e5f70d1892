/*
 * Adds a payment term. The constructor refuses a term value that CompanySettingsDao already knows
 * and copies the agent's fields into a new Term persistence object. execute stores that object and
 * converts the saved result back to a value object with PVFactory.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.po.PVFactory;
import bb.access.po.Term;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.TermAgent;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddTermExecuter extends Executer {
    private static Logger logger = Logger.getLogger(AddTermExecuter.class);
    private Term po = null;
    /**
     * Field initializers run after the super(account) call, so the account is already set when
     * this DAO is created.
     */
    private CompanySettingsDao dao = new CompanySettingsDao(super.getAccount());

    public AddTermExecuter(TermAgent agent , BB2Account account) throws BizException {
    	super(account);
        append(new NotNullChecker("TERM_INPUT", agent));
        try {
            // A term value that already exists is rejected with TERM_ALREADY_EXIST; a failed
            // lookup is wrapped as a plain BizException instead.
            if(dao.isTermExist(agent.getTermValue()))
                throw new BizException("TERM", BIZReason.TERM_ALREADY_EXIST, agent.getTermValue());
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
        po = new Term();
        po.setTerm(agent.getTerm());
        po.setTermValue(agent.getTermValue());
        po.setTermAlias(agent.getTermAlias());
        // Comments, days and discount are copied only when non-null, so a missing value leaves the
        // Term's own default in place.
        if(agent.getComments()  != null)
            po.setComments(agent.getComments());
        if(agent.getDays() != null)
            po.setDays(agent.getDays());
        if(agent.getDiscount() != null)
            po.setDiscount(agent.getDiscount());
    }

    @Override
    public Object execute() throws BizException {
        if(this.po == null) return null;
        try {
            return PVFactory.getInstance().getVO(this.dao.addTerm(this.po));
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }
}
