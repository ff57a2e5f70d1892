/*
 * Assigns existing part rules to one customer. The constructor rejects an empty selection,
 * confirms through the catalog DAO that each chosen rule number exists, and keeps the non-null
 * entries. execute then writes one customer-rule row per kept entry. execute returns null in every
 * case, whether or not anything was written.
 */
package bb.biz.sales.executer;

import bb.access.dao.CatalogDao;
import bb.access.po.SGCustomerRule;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SGCustomerRulePK;
import bb.common.SGPartRuleVO;
import bb.common2.BB2Account;

import java.util.ArrayList;

public class AddSGCustomerPartRuleExecuter extends Executer {
	private CatalogDao dao = null;
	private ArrayList<SGPartRuleVO> sgRuleList = new ArrayList<SGPartRuleVO>();
	/**
	 * Set once in the constructor; execute combines it with each rule number to form the row keys.
	 */
	private String customerId = "";

	public AddSGCustomerPartRuleExecuter(String custID,ArrayList<SGPartRuleVO> list,
			BB2Account account) throws BizException {
		setAccount(account);
		dao = new CatalogDao(account);
		this.customerId = custID;
		append(new NotEmptyStringChecker("CustomerId", custID));
		append(new AddressIdIsCustomerChecker("ID", custID));
		
		// A null or empty list fails here with NO_SELECT_OBJECT, before any lookup.
		if (list == null || list.size() == 0){
		    throw new BizException("CUSTOMER_CATALOG",
                    BIZReason.NO_SELECT_OBJECT);
		}
		
		try {
            for(SGPartRuleVO vo : list){
               
                // Null entries are skipped, so a list holding only nulls stages nothing and
                // execute writes nothing.
                if(vo != null){
                    SGPartRuleVO ruleVo = dao.getSGPartRuleVOById(vo.getRuleNumber());
                    
                    //When ruleVo is not exist
                    if(ruleVo == null){
                        // An unknown rule number stops construction, and that number is reported
                        // in the error.
                        throw new BizException("CUSTOMER_CATALOG",
                                BIZReason.SG_PART_RULE_DOES_NOT_EXIST,vo.getRuleNumber());
                    }
                    sgRuleList.add(vo);
                }
            }
        } catch (DBAccessException e) {
            throw new BizException(e,"CUSTOMER_CATALOG",BIZReason.FIND_DB_ERROR);
        }
	}

	@Override
	public Object execute() throws BizException {
	    
	    if(sgRuleList != null && sgRuleList.size() > 0){
            try {
                for (SGPartRuleVO vo : sgRuleList ) {
                    
                    //Mapping to SGCustomerRule Object
                    SGCustomerRule sgCust = new SGCustomerRule();
                    SGCustomerRulePK pk = new SGCustomerRulePK (vo.getRuleNumber(),customerId);
                    sgCust.setPk(pk);
                    // The last user is stored as the employee id from the account.
                    sgCust.setLastUser(getEmployeeID());
                    dao.addSGCustomerRule(sgCust);                
                }
                
                return null;
                
            } catch (DBAccessException e) {
                // Rows added before a failure were already passed to the DAO.
                throw new BizException(e,"CUSTOMER_CATALOG",BIZReason.SAVE_TO_DB_ERROR);
            }
	    }
		return null;
		
	}

	
}
