/*
 * Creates or updates an onloan document record, and stores the bytes it is given as a file named
 * from the onloan number, the record's getIi value and the extension. When the agent's control
 * number matches a record, that record is loaded and its old file name kept, so a new upload
 * deletes the old file before writing. The record is saved before the file is written, and the new
 * name is read from the saved record. It returns the onloan's documents after the change.
 */
package bb.doc;

import bb.access.dao.OnLoanDao;
import bb.access.po.LogMiscDocument;
import bb.access.po.OnloanDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2File;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

import java.util.Date;

public class FTPOnloanDocUploadExecuter extends FTPMiscDocExecuter {
    public FTPOnloanDocUploadExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
        super(agent, "ONLOAN_DOC", account);
        // Only the number and extension are required; without a control number a new record is
        // created.
        this.append(new NotEmptyStringChecker("ONLOAN_NUMBER", agent.getOrderNumber()));
        this.append(new NotEmptyStringChecker("ONLOAN_EXTENSION", agent.getExtension()));
    }

    public Object execute() throws BizException {
        MiscDocAgent agent = this.getAgent();
        // The onloan number and extension become the file's name, so a path separator is refused,
        // as the download and delete refuse it.
        if (!isPlainFileName(agent.getOrderNumber()) || !isPlainFileName(agent.getExtension())) {
            throw new BizException(agent.getOrderNumber(), BIZReason.DOCUMENT_NOT_FOUND);
        }
        OnLoanDao dao = new OnLoanDao(this.getAccount());
        try {
            OnloanDocument po = null;
            // A control number that matches no record leaves po null, so a new record is built as
            // if no number had been given.
            if (agent.getControlNumber() != null) {
                po = dao.getOnloanDocumentPOByID(agent.getControlNumber());
            }
            String fileName = null;
            // The old name is captured before initOnloanOrderDocument can change the extension, so
            // the file that is actually stored is the one deleted.
            if (po != null && po.getExtension() != null)
                fileName = po.getOnloanNumber() + "_" + po.getIi() + "." + po.getExtension().trim().toLowerCase();
            // The date defaults to now only when content is present and the agent brought no date.
            if (agent.getDocument() != null && agent.getDocument().length > 0 && agent.getDocumentDate() == null) {
                agent.setDocumentDate(new Date());
            }
            po = initOnloanOrderDocument(agent, po);
            // A record with a null getIi value is added; one with a value is updated.
            if (po.getIi() != null) {
                dao.updateOnloanDocument(po);
            } else {
                dao.addOnloanDocument(po);
            }
            // Without content only the record changes: no file is touched and no UPLOAD log is
            // written.
            if (agent.getDocument() != null && agent.getDocument().length > 0) {
                if (fileName != null) {
                    this.deleteFile(fileName);
                }
                agent.setControlNumber(po.getIi());
                BB2File file = new BB2File();
                file.setFilename(po.getOnloanNumber() + "_" + po.getIi() + "." + po.getExtension().trim().toLowerCase());
                file.setContext(agent.getDocument());
                this.uploadFile(file);
                LogMiscDocument log = this.getInitLog();
                log.setAction("UPLOAD");
                this.saveLog(log);
            }
            return dao.findOnloanDocumentByPONumber(po.getOnloanNumber());
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }
    
    /**
     * Copies the agent's fields onto the record, creating one with the agent's extension when po
     * is null. The file name, length and extension are overwritten only for a non-blank name with
     * a positive length, so an edit to the metadata alone keeps the existing file details.
     */
    private OnloanDocument initOnloanOrderDocument(MiscDocAgent agent, OnloanDocument po)
    throws BizException
    {
  		if(po == null) {
  			po = new OnloanDocument();
  			po.setExtension(agent.getExtension().toLowerCase());
  		}
  		po.setComments(agent.getComments());
  		po.setDocDescription(agent.getDocDescription());
  		po.setLastChangeDate(new Date());
  		po.setLastChangeUser(this.getLegalName());
  		po.setOnloanNumber(agent.getOrderNumber());
  		if(agent.getDocName() != null && !"".equals(agent.getDocName().trim()) && agent.getDocLength() > 0){
  			po.setDocFileName(agent.getDocName());
  			po.setDocLength(agent.getDocLength());
  			po.setExtension(agent.getExtension().toLowerCase());
  		}  		
  		po.setDocumentDate(agent.getDocumentDate());
  		return po;
  }

    /**
     * Only '/' and '\' are refused; null passes, and emptiness is left to the constructor's
     * checkers.
     */
    private static boolean isPlainFileName(String name) {
        return name == null || (name.indexOf('/') < 0 && name.indexOf('\\') < 0);
    }
}
