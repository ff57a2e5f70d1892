/*
 * Returns the zip file stored for one certificate number, and logs the download. Its file name
 * comes from the agent's control number and the extension "zip".
 */
package bb.doc;

import bb.access.dao.QualityCertificateDao;
import bb.access.dao.SerialNumberDao;
import bb.access.po.LogMiscDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2File;
import bb.common.BizException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

public class FTPCertificateDownloadAllExecuter extends FTPMiscDocExecuter{
	
	public FTPCertificateDownloadAllExecuter(MiscDocAgent agent, BB2Account account) throws BizException{
		super(agent, "CERTIFICATE_DOC", account);
		this.append(new NotEmptyStringChecker("CERTIFICATE_NUMBER", agent.getOrderNumber()));
		
		
	}
	
	public Object execute() throws BizException{
		MiscDocAgent agent = this.getAgent();
		// The extension is forced to "zip", and the document name is set to the certificate number
		// plus ".zip".
		agent.setExtension("zip");
		agent.setDocName(agent.getOrderNumber() + "." + agent.getExtension());
		
		new QualityCertificateDao(this.getAccount());
		new SerialNumberDao(this.getAccount());
		
		// The file name uses the control number already on the agent, for example 42 gives
		// "42.zip".
		String fileName = agent.getControlNumber() + "." + agent.getExtension();
		
		BB2File res = this.getFile(fileName);

		// The download is logged after the file lookup returns, and the result is handed back
		// unchanged.
		LogMiscDocument log = this.getInitLog();
		log.setAction("Download");
		this.saveLog(log);
		
		return res;
	}
}
