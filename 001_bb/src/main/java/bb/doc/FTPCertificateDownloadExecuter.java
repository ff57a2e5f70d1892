/*
 * Serves the stored document for a quality certificate. It looks up the certificate's control
 * number, builds the file name from that number and the extension, logs the download and returns
 * the file from the inherited getFile helper. The constructor registers a check that the
 * certificate number is not empty.
 */
package bb.doc;

import bb.access.dao.QualityCertificateDao;
import bb.access.po.LogMiscDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2File;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

public class FTPCertificateDownloadExecuter extends FTPMiscDocExecuter
{
  public FTPCertificateDownloadExecuter(MiscDocAgent agent,BB2Account account) throws BizException
  {
    super(agent,"CERTIFICATE_DOC",account);
    append(new NotEmptyStringChecker("CERTIFICATE_NUMBER",agent.getOrderNumber()));
  }

  public Object execute() throws BizException
  {
    MiscDocAgent agent = getAgent();

    // A blank or missing extension falls back to pdf; any other is trimmed and lower-cased, so "
    // PDF " becomes "pdf".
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
    try
    {
      QualityCertificateDao dao = new QualityCertificateDao(getAccount());
      // A control number of 0 means no certificate row matched; otherwise the stored file is named
      // from it, e.g. 42 with pdf gives "42.pdf".
      long ii = dao.getControlNumber(agent.getOrderNumber());
      if(ii == 0)
      {
        throw new BizException("CERTIFICATE_DOC", BIZReason.CERTIFICATE_DOC_NOT_FIND);
      }
      agent.setControlNumber(new Long(ii));
      String fileName = agent.getControlNumber() + "." + agent.getExtension();
      // A slash or backslash in the name, which can only come in through the extension, is
      // rejected before the file is looked up.
      if(!isPlainFileName(fileName) || !fileExist(fileName))
      {
        throw new BizException(fileName, BIZReason.DOCUMENT_NOT_FOUND);
      }
      BB2File file = getFile(fileName);
      LogMiscDocument log = getInitLog();
      log.setAction("DOWNLOAD_CERTIFICATE_DOC");
      saveLog(log);
      return file;
    }catch(DBAccessException e)
    {
      throw new BizException(e);
    }
  }

  private static boolean isPlainFileName(String name)
  {
    return name == null || (name.indexOf('/') < 0 && name.indexOf('\\') < 0);
  }
}
