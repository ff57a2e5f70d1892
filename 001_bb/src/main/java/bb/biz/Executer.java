/*
 * Builds a chain of BizUnits: append passes each unit to the inherited addUnit and returns this,
 * so calls can be chained.
 */
package bb.biz;

import bb.common.BizException;
import bb.common2.BB2Account;

public class Executer extends SystemableUnitsBox
{        
    public Executer()
    {
    }
    
    public Executer(BB2Account account)
    {
        this.setAccount(account);
    }
    
    public Executer append(BizUnit unit) throws BizException
    {
        addUnit(unit);

        return this;
    }
    
    public Object execute() throws BizException
    {
        return null;
    }
}
