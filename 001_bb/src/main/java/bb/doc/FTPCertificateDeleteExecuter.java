/*
 * Deletes a quality certificate, found by its certificate number (held in the agent's order
 * number), together with its stored file. It builds on FTPMiscDocExecuter, which supplies the
 * agent, the file checks and the logging used here. execute() fills in default extension and
 * document name values, looks up the control number, and refuses when the count from
 * getCountByNumber is above zero. It then deletes the database rows, removes the file when it
 * exists, and logs a DELETE action.
 */
package bb.doc;

import bb.access.dao.QualityCertificateDao;
import bb.access.po.LogMiscDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

public class FTPCertificateDeleteExecuter extends FTPMiscDocExecuter{

	public FTPCertificateDeleteExecuter(MiscDocAgent agent, BB2Account account) throws BizException{
		super(agent, "CERTIFICATE_DOC", account);
		// Registers a check that the certificate number, carried in the order number, is not
		// empty.
		this.append(new NotEmptyStringChecker("CERTIFICATE_NUMBER", agent.getOrderNumber()));
	}
	
	public Object execute() throws BizException{
		MiscDocAgent agent = this.getAgent();
		
		// A blank extension defaults to "pdf"; any other extension is trimmed and lower-cased, so
		// " PDF " becomes "pdf".
		if((agent.getExtension() == null) || 
				"".equals(agent.getExtension().trim())){
			agent.setExtension("pdf");
		}else{
			agent.setExtension(agent.getExtension().trim().toLowerCase());
		}
		
		if((agent.getDocName() == null)||
				"".equals(agent.getDocName().trim())){
			agent.setDocName(agent.getOrderNumber() + "." + agent.getExtension());
		}
		
		try{
			QualityCertificateDao dao = new QualityCertificateDao(this.getAccount());
			
			long ii = dao.getControlNumber(agent.getOrderNumber());
			
			// A control number of 0 means no certificate matches the number.
			if(ii == 0){
				throw new BizException("CERTIFICATE_DOC", BIZReason.CERTIFICATE_DOC_NOT_FIND);
			}
			
			long cn = dao.getCountByNumber(agent.getOrderNumber());
			
			// A count above zero blocks the delete with CERTIFICATE_NUMBER_IS_USED before anything
			// is removed.
			if(cn > 0){
				throw new BizException("CERTIFICATE_DOC", BIZReason.CERTIFICATE_NUMBER_IS_USED);
			}
				
			agent.setControlNumber(ii);
			
			//删除证书
			String fileName = agent.getControlNumber() + "." + agent.getExtension();
			// The stored file is named by control number, for example 15 and "pdf" give "15.pdf";
			// the database rows are deleted whether or not that file exists.
			if(!this.fileExist(fileName)){
				//删除数据库数据
				dao.deletePartCertificate(agent.getOrderNumber());
			}else{
				//删除数据库数据
				dao.deletePartCertificate(agent.getOrderNumber());
				this.deleteFile(fileName);
			}
			
			LogMiscDocument log = this.getInitLog();
			log.setAction("DELETE");
			this.saveLog(log);
			
		}catch(DBAccessException e){
			throw new BizException(e);
		}
		
		return true;
	}
}
