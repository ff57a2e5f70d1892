/*
 * Copies the part rules of one customer onto several other customers. The constructor registers
 * existence and is-customer checkers for the source and each target, and throws at once if no
 * target was chosen. execute fetches all of the source's rules and, for each rule and target,
 * inserts a customer-rule link when none exists. When a link already exists, it sets the last user
 * and change date on the loaded value object instead.
 */
package bb.biz.sales.executer;

import bb.access.dao.CatalogDao;
import bb.access.po.SGCustomerRule;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SGCustomerRulePK;
import bb.common.SGCustomerRuleVO;
import bb.common.SGPartRuleVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * 将一个 customer的customer rule 复制到其他的 多个customers<br>
 *
 */
public class CopySGCustomerRuleToCustomersExecuter extends Executer
{

    /**
     * Shared by execute for reading rules and adding links.
     */
    private CatalogDao dao = null;
    /**
     * Target customer ids in the order given, kept as passed with no de-duplication.
     */
    private  ArrayList<String> customerIds = new ArrayList<String>();
    /**
     * The customer whose rules are copied.
     */
    private String customer = "";
   
    /**
     * The account is set before the DAO is created, since the DAO is built from getAccount().
     */
    public CopySGCustomerRuleToCustomersExecuter(String customer,String[] customers,BB2Account account) throws BizException
    {
        setAccount(account);
        dao = new CatalogDao(getAccount());
        this.customer = customer;
        append(new AddressIdExistChecker("ID", customer));
        append(new AddressIdIsCustomerChecker("ID", customer));
        
        // A null or empty target array fails here, before any target checker is registered.
        if(customers == null || customers.length < 1)
        {
            throw new BizException("CUSTOMER_CATALOG",BIZReason.NO_CUSTOMER_IS_CHOISE);// 没有选择任何的customer
        }
        
        for(String id : customers)
        {
            append(new AddressIdExistChecker("ID", id));
            append(new AddressIdIsCustomerChecker("ID", id));
            
            this.customerIds.add(id);
        }
        
        if(customerIds == null || customerIds.size() < 1)
        {
            throw new BizException("CUSTOMER_CATALOG",BIZReason.NO_CUSTOMER_IS_CHOISE);// 没有选择任何的customer
        }
        
        
    }

    /**
     * 保存 -- 一个Customer的rule 复制给多个Customer
     * 
     * @return null
     * @throws BizException 
     */
	public Object execute() throws BizException
    {
        try
        {       
                // The widest int bounds are passed so the query does not limit the rules returned.
                Collection<SGPartRuleVO> rules = dao.findSGPartRulesByCustomerId(customer,Integer.MIN_VALUE,Integer.MAX_VALUE);
                
                
                for(SGPartRuleVO rule : rules)
                {
                    if(rule == null)
                    {
                        continue;
                    }
                    
                    String ruleId = rule.getRuleNumber();
                    
                    // Rules without a number are skipped because the number is half of the link
                    // key.
                    if(BB2Util.isEmptyString(ruleId))
                    {
                        continue;
                    }
                    
                    for(String id : customerIds)
                    {
                        // Blank target ids are skipped here even though checkers were registered
                        // for them.
                        if(BB2Util.isEmptyString(id))
                        {
                            continue;
                        }
                        
                        SGCustomerRulePK pk = new SGCustomerRulePK(ruleId,id);
                        SGCustomerRule custRule = new SGCustomerRule();
                        custRule.setPk(pk);
                        custRule.setLastUser(this.getEmployeeID());
                        
                        // Checking first means an existing rule-customer pair is never inserted
                        // twice.
                        SGCustomerRuleVO custRuleVo = dao.getSGCustomerRuleVOByPk(pk);
                        if(custRuleVo == null)
                        {
                            dao.addSGCustomerRule(custRule);
                        }
                        else
                        {
                            custRuleVo.setLastUser(this.getEmployeeID());
                            custRuleVo.setLastChangeDate(new Date());
                        }                       
                    }  
                }              

            // The executer has no result to return.
            return null;
        }
        catch (DBAccessException e)
        {

            throw new BizException(e,"CUSTOMER_CATALOG", BIZReason.FIND_DB_ERROR);
        }

    }
}
