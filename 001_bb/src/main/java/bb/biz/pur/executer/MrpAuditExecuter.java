/*
 * Runs MRP on-demand audits in one of two modes: fetching the stored audit results, or auditing a
 * supplied list of AuditOnDemandResult entries one by one. A static flag shared by all instances
 * allows only one audit at a time. Each constructor claims the flag through running, and execute
 * releases it in finally, whether or not the audit fails.
 */
package bb.biz.pur.executer;

import bb.access.dao.MrpDao;
import bb.biz.Executer;
import bb.common.AuditOnDemandResult;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * 运行MRP审核
 */
public class MrpAuditExecuter extends Executer {

	private static Logger logger = Logger.getLogger(MrpAuditExecuter.class);

	private static final int GET_MODE = 1;

	private static final int AUDIT_MODE = 2;

	/**
	 * Set by running and cleared in the finally block of execute.
	 */
	private static boolean isRunning = false;
	
	private ArrayList list = null;

	private MrpDao dao = null;

	private int mode = 0;
	
	/**
	 * 得到审核的结果
	 * @param account
	 * @throws BizException
	 */
	public MrpAuditExecuter( BB2Account account) throws BizException {
		this.setAccount(account);
		running();
		mode = GET_MODE;
		dao = new MrpDao(getAccount());
	}
	
	/**
	 * 审核结果
	 * @param list 需要审核的结果,list里面装有AuditOnDemandResult的vo对象
	 * @param account
	 * @throws BizException
	 */
	public MrpAuditExecuter(ArrayList list, BB2Account account) throws BizException {
		this.setAccount(account);
        running();
		mode = AUDIT_MODE;
		dao = new MrpDao(getAccount());
		this.list = list;
	}

	public Object execute() throws BizException {
		ArrayList results = new ArrayList();
		AuditOnDemandResult result = null;
		try{
			if(mode == GET_MODE){
				results = dao.getAuditResults();
			}else if(mode == AUDIT_MODE && list != null && !list.isEmpty()){
				// Results keep the input order. A null or empty list yields an empty list.
				for(Iterator it = list.iterator(); it.hasNext();){
					result = dao.auditingOnDemand((AuditOnDemandResult)it.next());
					results.add(result);
				}
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex,"AUDIT");
		}finally{
            isRunning=false;
        }
		return results;
	}

    public void running()throws BizException{
    	//判断审核是否正在运行
        if(isRunning){
            // A second caller while the flag is set gets this error instead of starting an audit.
            throw new BizException("AUDIT_ONDEMAND", BIZReason.OTHER_PEOPLE_IS_RUNNING_AUDIT_ONDEMAND_PLEASE_TRY_AGAIN_LATER);
        }
        isRunning=true;
    }
}
