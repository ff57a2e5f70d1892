/*
 * Writes a stored value onto a source object when executed as a BizUnit step. execute hands the
 * source, the setter path and the current value to BizUtil.setValueByReflection. Calling setValue
 * between construction and execute therefore changes what gets written.
 */
package bb.biz;

import bb.common.BizException;

public class BaseFilter extends SystemableUnitsBox implements Filter
{
    private Object source = null;
    private String setMethodName = null;
    private Object value = null;
    private String name = null;
    
    public BaseFilter(Object source, String name, String setMethodName, Object value)
    {
        this.source = source;
        this.setMethodName = setMethodName;
        this.value = value;
        this.name = name;
    }
    
    /* (non-Javadoc)
     * @see bb.biz.Filter#getSetMethodName()
     */
    public String getSetMethodName()
    {
        return setMethodName;
    }

    /* (non-Javadoc)
     * @see bb.biz.Filter#getSource()
     */
    public Object getSource()
    {
        return source;
    }

    public Object getValue() throws BizException
    {
        return value;
    }

    public void setValue(Object newValue)
    {
        value = newValue;
    }
    
    /* (non-Javadoc)
     * @see bb.biz.BizUnit#getName()
     */
    public String getName()
    {
        return name;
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
        Object source = this.getSource();
        String methodName = this.getSetMethodName();
        // The path may be dotted, as in "getA.setB", where each leading no-argument getter is
        // called to reach the target. Reflection failures, including a null value, are caught
        // inside BizUtil and do not throw from here.
        BizUtil.setValueByReflection(source, methodName, this.getValue());
    }
}
