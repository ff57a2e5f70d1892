/*
 * Deletes a work instruction document: the database record is removed by control number, the file
 * named from part number, control number and extension is deleted, and a DELETE log tagged with
 * the set ID is saved. The constructor queues not-null checks on the agent, its control number and
 * its extension.
 */
package bb.doc;

import bb.access.dao.WorkInstructionDao;
import bb.access.po.LogMiscDocument;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common.Reason;
import bb.common2.BB2Account;

public class FTPWIDocDeleteExecuter extends FTPMiscDocExecuter {

    private MiscDocAgent agent = null;
    
    private WorkInstructionDao dao = null;

	public FTPWIDocDeleteExecuter(MiscDocAgent agent,BB2Account account)throws BizException{
        super(agent, "WI_DOC", account);
        this.agent = agent;
        setAccount(account);
        append(new NotNullChecker("WORKINSTRUCTION_DOC", agent));
        append(new NotNullChecker("WORK_INSTRUCTION", agent.getControlNumber())).append(new NotNullChecker("EXTENSION", agent.getExtension()));
	}

	@Override
	public Object execute() throws BizException {
		
		try {
			// The database row is deleted first, so a DBAccessException leaves the file and log
			// untouched and is rethrown as a DELETE FILE ERROR.
			dao = new WorkInstructionDao(getAccount());
			dao.deleteWorkInstructionDocument(this.agent.getControlNumber()); 
			String originalFileName = this.agent.getPartNumber() + "_" + this.agent.getControlNumber() + "." + this.agent.getExtension();
			//delete file
			super.deleteFile(originalFileName);
			LogMiscDocument log = getInitLog();
			log.setAction("DELETE");
			log.setOrderNumber(agent.getSetId());
			this.saveLog(log);
			return null;
		} catch (DBAccessException ex) {
			throw new BizException("WORK_INSTRUCTION_DOC", new Reason("DELETE FILE ERROR"));
		}
	}
	
}
