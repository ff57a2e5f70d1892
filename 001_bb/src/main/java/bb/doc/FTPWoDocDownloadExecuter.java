/*
 * Returns the raw bytes of one work-order document, stored as order_control.extension, after
 * saving a DOWNLOAD_WO_DOC log entry. The constructor requires the agent, control number, order
 * number and extension to be non-null.
 */
package bb.doc;

import bb.access.dao.WorkOrderDao;
import bb.access.po.LogMiscDocument;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

public class FTPWoDocDownloadExecuter extends FTPMiscDocExecuter {
	private MiscDocAgent agent=null;
	private WorkOrderDao dao=null;
	private BB2Account account=null;
	public FTPWoDocDownloadExecuter(MiscDocAgent agent,BB2Account account) throws BizException {
		super(agent,"WO_DOC",account);
		this.agent=agent;
		this.account=account;
		append(new NotNullChecker("WORKORDER_DOC",agent))
		.append(new NotNullChecker("WORKORDERDOCUMENT_PK",agent.getControlNumber()))
		.append(new NotNullChecker("WORKORDER_NUMBER",agent.getOrderNumber()))
		.append(new NotNullChecker("EXTENSION",agent.getExtension()));
	}
	public Object execute() throws BizException {
		try {
			//Save LOG
			LogMiscDocument log= this.getInitLog();
			log.setAction("DOWNLOAD_WO_DOC");
			// The log is saved before the file is read, so a failed fetch still leaves a download
			// entry.
			this.saveLog(log);
			String originalFileName=agent.getOrderNumber()+"_"+agent.getControlNumber()+"."+agent.getExtension();
			return super.getFile(originalFileName).getContext();
		} catch (BizException ex) {
			// A failure is rethrown wrapped in a new BizException.
			throw new BizException(ex);
		}	
}
}
