/*
 * Wraps a named value as a BizUnit whose preExecute and execute do nothing, so running it has no
 * effect. Callers read or replace the checked value through getValue and setValue, and getName
 * returns the name given at construction.
 */
package bb.biz;

import bb.common.BizException;

import org.apache.log4j.Logger;

public class BaseChecker extends SystemableUnitsBox implements BizUnit
{      
    private static Logger logger = Logger.getLogger(BaseChecker.class);
    private Object value = null;
    private String name;
    
    public BaseChecker(String name, Object value)
    {
        this.name = name;
        this.value = value;
    }
    
    /* (non-Javadoc)
     * @see bb.biz.BizUnit#preExecute()
     */
    public void preExecute() throws BizException
    {        
    }
    
    /* (non-Javadoc)
     * @see bb.biz.BizUnit#execute()
     */
    public void execute() throws BizException
    {                
    }

    /* (non-Javadoc)
     * @see bb.biz.BizUnit#getName()
     */
    public String getName()
    {
        return name;
    }
    
    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }

}
