/*
 * Returns the stored content of a work instruction document after logging a DOWNLOAD_WI_DOC action
 * tagged with the set ID. The constructor queues the same not-null checks on agent, control number
 * and extension as deletion.
 */
package bb.doc;

import bb.access.po.LogMiscDocument;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

public class FTPWIDocDownloadExecuter extends FTPMiscDocExecuter {
	private MiscDocAgent agent = null;
	
	public FTPWIDocDownloadExecuter(MiscDocAgent agent,BB2Account account)throws BizException{
        super(agent, "WI_DOC", account);
        this.agent = agent;
        setAccount(account);
        append(new NotNullChecker("WORKINSTRUCTION_DOC", agent));
        append(new NotNullChecker("WORK_INSTRUCTION", agent.getControlNumber())).append(new NotNullChecker("EXTENSION", agent.getExtension()));
	}

	@Override
	public Object execute() throws BizException {
		try {
			// The log is saved before the file is fetched, so an entry exists even when retrieval
			// then fails.
			LogMiscDocument log = getInitLog();
			log.setAction("DOWNLOAD_WI_DOC");
			log.setOrderNumber(agent.getSetId());
			this.saveLog(log);
		    String originalFileName = this.agent.getPartNumber() + "_" + this.agent.getControlNumber() + "." + this.agent.getExtension();
			return super.getFile(originalFileName).getContext();
		} catch (BizException ex) {
			throw new BizException(ex);
		}
	}

}
