/*
 * Deletes one work-order document: the database row is removed by control number, then the file
 * named order_control.extension, then a DELETE log entry is saved.
 */
package bb.doc;

import bb.access.dao.WorkOrderDao;
import bb.access.po.LogMiscDocument;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common.Reason;
import bb.common2.BB2Account;

public class FTPWoDocDeleteExecuter extends FTPMiscDocExecuter {	
	private MiscDocAgent agent=null;
	private WorkOrderDao dao=null;
	private BB2Account account=null;
	public FTPWoDocDeleteExecuter(MiscDocAgent agent,BB2Account account) throws BizException {
		super(agent,"WO_DOC",account);
		this.agent=agent;
		this.account=account;
		// The null checks cover the agent itself and the three fields that form the key and the
		// file name.
		append(new NotNullChecker("WORKORDER_DOC",agent))
		.append(new NotNullChecker("WORKORDERDOCUMENT_PK",agent.getControlNumber()))
		.append(new NotNullChecker("WORKORDER_NUMBER",agent.getOrderNumber()))
		.append(new NotNullChecker("EXTENSION",agent.getExtension()));
	}
	public Object execute() throws BizException {
		try {
			this.dao=new WorkOrderDao(account);
			this.dao.deleteWorkOrderDocument(agent.getControlNumber());
			// The extension is used as given, not lowercased: order W100, control 5 and extension
			// "pdf" give W100_5.pdf.
			String originalFileName=agent.getOrderNumber()+"_"+agent.getControlNumber()+"."+agent.getExtension();
			super.deleteFile(originalFileName);
			//Save LOG
			LogMiscDocument log= this.getInitLog();
			log.setAction("DELETE");
			this.saveLog(log);
			return null;
		} catch (DBAccessException ex) {
			// Only database failures are mapped here; a BizException from deleteFile propagates as
			// it is.
			throw new BizException("WORKORDER_DOC", new Reason("DELETE FILE ERROR"));			
		}	
	}

}
