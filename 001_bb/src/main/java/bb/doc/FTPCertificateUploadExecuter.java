/*
 * Saves a quality certificate record and, when bytes are attached, its document file. execute
 * checks the extension, loads any existing record by certificate number, copies the agent's fields
 * onto it through partCertificate, then updates or inserts it. The control number read back after
 * saving names the stored file; an earlier file is deleted before the new one is uploaded and
 * logged. The record re-read by certificate number is returned.
 */
package bb.doc;

import bb.access.dao.QualityCertificateDao;
import bb.access.po.LogMiscDocument;
import bb.access.po.PartCertificate;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2File;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common.Reason;
import bb.common2.BB2Account;

import java.util.Date;

public class FTPCertificateUploadExecuter extends FTPMiscDocExecuter
{
  public FTPCertificateUploadExecuter(MiscDocAgent agent,BB2Account account) throws BizException
  {
    super(agent,"CERTIFICATE_DOC",account);
    append(new NotEmptyStringChecker("CERTIFICATE_NUMBER",agent.getOrderNumber()));
  }

  public Object execute() throws BizException
  {
    MiscDocAgent agent = getAgent();
    // Checked first, so a slash in the extension fails the call before any database write.
    if(!isPlainFileName(agent.getExtension()))
    {
      throw new BizException("CERTIFICATE_DOC", new Reason("INVALID EXTENSION"));
    }
    try
    {
      QualityCertificateDao dao = new QualityCertificateDao(getAccount());
      PartCertificate po = dao.getPartCertificatePObyCN(agent.getOrderNumber());
      String fileName = null;
      if(po != null)// exist in database
      {
        // The old file name is captured before partCertificate overwrites the record's extension,
        // so a file saved under a previous extension can still be found and deleted.
        fileName = po.getIi() + "." + po.getExtension();
      }
      // An attached document without a date gets the current time, which partCertificate then
      // copies into the certificate date.
      if(agent.getDocument() != null && agent.getDocument().length > 0 && agent.getDocumentDate() == null)
      {
        agent.setDocumentDate(new Date());
      }
      po = partCertificate(agent,po);
      // A record with a key came from the database and is updated; a new record has none and is
      // inserted.
      if(po.getIi() != null)
      {
        dao.uploadPartCertificate(po);
      }else
      {
        dao.addPartCertificate(po);
      }
      long ii = dao.getControlNumber(po.getCertificateNumber());
      if(ii == 0)
      {
        throw new BizException("CERTIFICATE_DOC", BIZReason.CERTIFICATE_DOC_NOT_FIND);
      }
      agent.setControlNumber(new Long(ii));

      if(agent.getDocument() != null && agent.getDocument().length > 0)
      {
        if( agent.getExtension() != null && !"".equals(agent.getExtension().trim()))
        {
          agent.setExtension(agent.getExtension().trim().toLowerCase());
        }else
        {
          agent.setExtension("pdf");
        }
        if( agent.getDocName() == null || "".equals(agent.getDocName().trim()))
        {
          agent.setDocName((agent).getOrderNumber() + "." + agent.getExtension());
        }
        // Delete runs before upload; when the extension is unchanged both names match, e.g.
        // "42.pdf", so this order keeps the new file.
        if(fileName != null)
        {
          deleteFile(fileName);
        }
        BB2File file = new BB2File();
        file.setFilename(agent.getControlNumber() + "." + agent.getExtension());
        file.setContext(agent.getDocument());
        uploadFile(file);
        LogMiscDocument log = getInitLog();
        log.setAction("UPLOAD");
        saveLog(log);
      }
      return dao.getPartCertificateByCertificateNumber(po.getCertificateNumber());
    }catch(DBAccessException e)
    {
      throw new BizException(e);
    }
  }

  /**
   * Fills a new or loaded record from the agent. The description is replaced only when non-empty,
   * and document name, length and extension are written only when a name is given and the length
   * is above zero, so a save without a document keeps the stored document details.
   */
  private PartCertificate partCertificate(MiscDocAgent agent,PartCertificate po) throws BizException
  {
    if(po == null)
    {
      po = new PartCertificate();
    }
    po.setCertificateDate(agent.getDocumentDate());
    if(agent.getDocDescription() != null && !"".equals(agent.getDocDescription()))
    {
      po.setCertificateDescription(agent.getDocDescription());
    }
    po.setCertificateNumber(agent.getOrderNumber());
    po.setComments(agent.getComments());
    po.setCompanyName(getSystem());
    po.setLastChangeDate(new Date());
    po.setLastChangeUser(getLegalName());
    po.setPartFrom(agent.getPartFrom());
    po.setPartNumber(agent.getPartNumber());
    po.setPartType(agent.getPartType());
    po.setRevision(agent.getRevision());
    po.setPurchaseOrderNumber(agent.getPoNumber());
    po.setSalesOrderNumber(agent.getSoNumber());
    po.setWorkerOrderNumber(agent.getWoNumber());
    po.setReceiverNumber(agent.getRecNumber());
    po.setReferenceNumber(agent.getRefNumber());
    if(agent.getDocName() != null && !"".equals(agent.getDocName().trim()) && agent.getDocLength() > 0)
    {
      po.setDocName(agent.getDocName());
      po.setDocLength(new Long(agent.getDocLength()));
      po.setExtension(agent.getExtension() != null && !"".equals(agent.getExtension().trim())
          ? agent.getExtension().trim().toLowerCase() : "pdf");
    }
    return po;
  }

  private static boolean isPlainFileName(String name)
  {
    return name == null || (name.indexOf('/') < 0 && name.indexOf('\\') < 0);
  }
}
