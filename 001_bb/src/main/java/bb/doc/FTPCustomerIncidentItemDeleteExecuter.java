/*
 * Deletes one customer-service incident item together with its stored file. The constructor loads
 * the CS_ITEM_DOC storage settings and the item by the agent's control number, failing if either
 * is missing, and when the settings choose FTP it opens a session, logs in, changes directory and
 * switches to binary mode. execute then removes the file from FTP or the local folder, deletes the
 * row, writes a DELETE log and returns the incident's remaining item count. execute relies on the
 * item and connection the constructor sets up.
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

public class FTPCustomerIncidentItemDeleteExecuter extends Executer
{
  private MiscDocAgent agent;
  /**
   * Opened only when saveToFTP is true; execute closes it after the delete or when the name is
   * rejected.
   */
  private FtpClient ftp;
  private boolean saveToFTP = false;
  private String localPath = "";
  private CustomerIncidentDao dao = null;
  private CustomerServiceIncidentItem csItem = null;

  public FTPCustomerIncidentItemDeleteExecuter(MiscDocAgent agent,BB2Account account) throws BizException
  {
    setAccount(account);
    this.agent = agent;
    MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting ("CS_ITEM_DOC",getAccount());
    if(documentSetting == null)
    {
      throw new BizException("CS_ITEM_DOC", BIZReason.CAN_NOT_FIND_CS_ITEM_DOC_SETTINGS );
    }
    dao = new CustomerIncidentDao(getAccount());
    csItem =  getCSIDocPo(agent.getControlNumber());
    if(csItem == null)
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

    // A blank or missing port falls back to 21, the standard FTP control port.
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
       // Any partly opened connection is closed before the login failure is reported.
       FTPUtil.closeServer(ftp);
       throw new BizException("CS_ITEM_DOC", BIZReason.FAIL_LOGIN);
    }
  }

  public Object execute() throws BizException
  {
    // The stored name is the upper-cased incident number, an underscore, the item key and the
    // lower-cased extension, e.g. "ab-7", 15 and "PDF" give "AB-7_15.pdf".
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
        FTPUtil.deleteFileFromFTP(ftp,fileName);
      }finally
      {
        FTPUtil.closeServer(ftp);
      }
    }else
    {
      // File removal comes before the row delete, so if it throws, the item row is left in place.
      FileSystemUtil.deleteFile(localPath, fileName);
    }

    try
    {

      dao.deleteIncidentItem(csItem.getIi());
      LogMiscDocument log = new LogMiscDocument();
      String operation = "DELETE";
      MiscLogChangeAgent misagent  = new MiscLogChangeAgent(agent, operation, csItem, getAccount());
      FileSystemUtil.setLog(log,misagent);
      (new CompanySettingsDao(getAccount())).addMiscLog(log);
      return dao.findIncidentItemCountByCsi(csItem.getIncidentNumber());
    }catch(DBAccessException e)
    {
       throw new BizException(e);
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
