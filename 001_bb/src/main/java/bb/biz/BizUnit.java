package bb.biz;

import bb.common.BizException;

/**
 * A step run by an Executer: preExecute prepares parameters, then execute does the work.
 */
public interface BizUnit
{   
    /**
     * prepare the parameters needed for executing the logical operating.
     * All of initialization of parameters should be finished in this step.
     */
    public void preExecute() throws BizException;
    
    /**
     * executing the logical operating.
     */
    public void execute() throws BizException;
    
    /**
     * get the unit name
     */
    public String getName();
    
}
