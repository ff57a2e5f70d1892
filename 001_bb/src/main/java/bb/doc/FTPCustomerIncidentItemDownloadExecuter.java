/*
 * Returns the bytes of the file stored for one customer-service incident item. The constructor
 * loads the CS_ITEM_DOC settings and the item by control number, rejecting a missing item or one
 * whose recorded document length is 0, and opens an FTP session when the settings store files on
 * FTP. execute builds the stored name, reads the bytes from FTP or the local folder, writes a
 * download log and returns the bytes; a null or empty read is reported as not found.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CustomerIncidentDao;
import bb.access.po.CustomerServiceIncidentItem;
import bb.access.po.LogMiscDocument;
import bb.access.po.MiscDocumentSetting;
import bb.biz.Executer;
import bb.biz.FTPUtil;
import bb.biz.FileSystemUtil;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;
import bb.common2.MiscLogChangeAgent;

import java.io.IOException;

import sun.net.ftp.FtpClient;

public class FTPCustomerIncidentItemDownloadExecuter extends Executer
{
  private MiscDocAgent agent = null;
  private FtpClient ftp = null;
  private CustomerServiceIncidentItem csItem = null;
  private boolean saveToFTP = false;
  private String localPath = "";
  private CustomerIncidentDao dao = null;

  public FTPCustomerIncidentItemDownloadExecuter(MiscDocAgent agent,BB2Account account) throws BizException
  {
    setAccount(account);
    this.agent = agent;
    MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting ("CS_ITEM_DOC",account);
    if(documentSetting == null)
    {
      throw new BizException("CS_ITEM_DOC", BIZReason.CAN_NOT_FIND_CS_ITEM_DOC_SETTINGS );
    }
    dao = new CustomerIncidentDao(getAccount());
    csItem = getCSIDocPo(agent.getControlNumber());

    if(csItem == null)
    {
      throw new BizException("CS_ITEM_DOC", BIZReason.CS_ITEM_DOC_NOT_FIND, agent.getControlNumber());
    }
    // A zero length means the item has no attached document, so the call fails here before any FTP
    // connection is made.
    if(csItem.getDocLength() == 0)
    {
      throw new BizException("CS_ITEM_DOC", BIZReason.CS_ITEM_DOC_NOT_FIND, agent.getControlNumber());
    }

    String serverIp = documentSetting.getServerIp();
    String serverPort = documentSetting.getServerPort();
    String userName = documentSetting.getUserName();
    String passWord = documentSetting.getUserPassword();
    String ftpPath =  documentSetting.getFtpPath();
    saveToFTP = documentSetting.isSaveToFtp();
    localPath = documentSetting.getLocalPath();

    // A blank or missing port defaults to 21.
    if(serverPort==null || serverPort.trim().equalsIgnoreCase(""))
    {
      serverPort = "21";
    }

    try
    {
      if(saveToFTP)
      {
        ftp = new FtpClient();
        ftp.openServer(serverIp, new Integer(serverPort).intValue());
        ftp.login(userName, passWord);
        ftp.cd(ftpPath);
        ftp.binary();
      }
    }catch(IOException e)
    {
       // Closes any partly opened session before reporting the failed login.
       FTPUtil.closeServer(ftp);
       throw new BizException("CS_ITEM_DOC", BIZReason.FAIL_LOGIN);
    }
  }

  public Object execute() throws BizException
  {
    byte[] buffer = null;
    // Same naming rule as upload and delete: upper-cased incident number, underscore, item key,
    // dot, lower-cased extension, e.g. "AB-7_15.pdf".
    String fileName = csItem.getIncidentNumber().toUpperCase().trim() + "_" + csItem.getIi() + "." + csItem.getExtension().toLowerCase();
    if(!isPlainFileName(fileName))
    {
      FTPUtil.closeServer(ftp);
      throw new BizException("CS_ITEM_DOC", BIZReason.CS_ITEM_DOC_NOT_FIND, agent.getControlNumber());
    }
    if(saveToFTP)
    {
      try
      {
        buffer = FTPUtil.downloadFileFromFTP(ftp,fileName);
      }finally
      {
        // The session is closed whether or not the read succeeds; it serves this single download
        // only.
        FTPUtil.closeServer(ftp);
      }
    }else
    {
      buffer = FileSystemUtil.readFile(localPath, fileName);
    }
    // Null or zero bytes are treated as a missing file rather than returned to the caller.
    if (buffer != null && buffer.length > 0)
    {
      try{
        if(buffer.length != -1)
        {
          LogMiscDocument log = new LogMiscDocument();
          String operation = "DOWNLOAD_CS_ITEM_DOC";
          MiscLogChangeAgent misAgent = new MiscLogChangeAgent(agent, operation, csItem, getAccount() );
          FileSystemUtil.setLog(log,misAgent);
          (new CompanySettingsDao(getAccount())).addMiscLog(log);
        }
        return buffer;
      }catch(DBAccessException e)
      {
         throw new BizException(e);
      }
    }else
    {
      throw new BizException("CS_ITEM_DOC", BIZReason.CS_ITEM_DOC_NOT_FIND, agent.getControlNumber());
    }
  }

  private static boolean isPlainFileName(String name)
  {
    return name == null || (name.indexOf('/') < 0 && name.indexOf('\\') < 0);
  }

  private CustomerServiceIncidentItem getCSIDocPo(Long pk) throws BizException
  {
    try
    {
      return pk == null ? null : dao.getCustomerServiceIncidentItemPoByPk(pk);
    }catch( DBAccessException e )
    {
      throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR );
    }
  }
}
