/*
 * Adds or updates a customer-service incident item and, when the agent carries document bytes,
 * stores its file. The constructor chooses between UPLOAD and UPDATE by checking whether the
 * item's key already exists, remembering the stored extension for an update, and opens an FTP
 * session only when a document is attached and the settings choose FTP. execute saves the row,
 * derives the file name from the saved item, replaces any earlier file, writes a log and returns
 * the incident's item count, closing the session in its finally block.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CustomerIncidentDao;
import bb.access.po.CustomerServiceIncidentItem;
import bb.access.po.LogMiscDocument;
import bb.access.po.MiscDocumentSetting;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.FTPUtil;
import bb.biz.FileSystemUtil;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomerServiceIncidentItemVO;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common.Reason;
import bb.common2.BB2Account;
import bb.common2.MiscLogChangeAgent;

import sun.net.ftp.FtpClient;

public class FTPCustomerIncidentItemUploadExecuter extends Executer
{
  private MiscDocAgent agent = null;
  private FtpClient ftp = null;
  private CustomerServiceIncidentItemVO csItemvo =null;
  private String ftpPath = null;
  private boolean saveToFTP = false;
  private String localPath = "";
  private CustomerIncidentDao dao = null;
  /**
   * UPLOAD inserts a new row in execute; UPDATE, set when the key already exists, updates the row
   * and deletes the previous file.
   */
  private String operation = "UPLOAD";
  /**
   * Extension stored before this update, needed to find the old file after the item's extension
   * may have changed.
   */
  private String originalExtension = "";

  public FTPCustomerIncidentItemUploadExecuter(CustomerServiceIncidentItemVO vo,MiscDocAgent agent,BB2Account account) throws BizException
  {
    setAccount(account);
    this.agent = agent;
    append(new NotNullChecker("CUSTOMER_SERVICE_ITEM", vo));
    dao = new CustomerIncidentDao(getAccount());
    if ( getCSIDocExist(vo.getIi()) )
    {
      operation = "UPDATE";
      originalExtension = getExtension(vo.getIi());
    }
    csItemvo = vo;
    // Without document bytes no settings are read and no connection is made, so execute only saves
    // the row and the log.
    if(agent != null &&
       agent.getDocument() != null &&
       agent.getDocument().length > 0)
    {
      MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting ("CS_ITEM_DOC",account);
      if(documentSetting == null)
      {
        throw new BizException("CS_ITEM_DOC", BIZReason.CAN_NOT_FIND_CS_ITEM_DOC_SETTINGS, "CS_ITEM_DOC" );
      }

      String serverIp = documentSetting.getServerIp();
      String serverPort = documentSetting.getServerPort();
      String userName = documentSetting.getUserName();
      String passWord = documentSetting.getUserPassword();
      ftpPath = documentSetting.getFtpPath();
      saveToFTP = documentSetting.isSaveToFtp();
      localPath = documentSetting.getLocalPath();

      try
      {
        if(saveToFTP)
        {
          ftp = new FtpClient();
          // A blank or missing port uses 21; otherwise the trimmed value is parsed as the port
          // number.
          ftp.openServer(serverIp, (serverPort == null || serverPort.trim().length() == 0) ? 21 : Integer.parseInt(serverPort.trim()));
          ftp.login(userName, passWord);
          ftp.cd(ftpPath);
          ftp.binary();
        }
      }catch (Exception e)
      {
        FTPUtil.closeServer(ftp);
        throw new BizException("CS_ITEM_DOC", BIZReason.FAIL_LOGIN );
      }
    }
  }

  public Object execute()throws BizException
  {
    // Both values go into the stored file name, so either one containing a slash or backslash is
    // refused before any database write.
    if(!isPlainFileName(csItemvo.getIncidentNumber()) || !isPlainFileName(csItemvo.getExtension()))
    {
      FTPUtil.closeServer(ftp);
      throw new BizException("CS_ITEM_DOC", new Reason("INVALID FILE NAME"));
    }
    try
    {
      if(operation.equals("UPLOAD"))
      {
        // The inserted item is taken from the DAO's return value, so its new key is available for
        // the file name built below.
        csItemvo = dao.addIncidentItem(csItemvo);
      }else
      {
        dao.updateIncidentItem(csItemvo);
      }
      String fileName = csItemvo.getIncidentNumber().toUpperCase().trim() + "_" + csItemvo.getIi() + "." + csItemvo.getExtension().toLowerCase();
      if(agent != null &&
         agent.getDocument() != null &&
         agent.getDocument().length >0 )
      {
        if(operation.equals("UPDATE"))
        {
          // Built from the remembered extension, e.g. an item stored as "AB-7_15.doc" and now
          // updated to pdf has "AB-7_15.doc" deleted before "AB-7_15.pdf" is saved.
          String originalFileName = csItemvo.getIncidentNumber().toUpperCase().trim() + "_" + csItemvo.getIi() + "." + originalExtension.toLowerCase();
          if(saveToFTP)
          {
            FTPUtil.deleteFileFromFTP(ftp,originalFileName);
          }else
          {
            FileSystemUtil.deleteFile(localPath, originalFileName);
          }
        }
        if(saveToFTP)
        {
          FTPUtil.uploadFileToFTP(ftp, fileName, agent.getDocument());
        }else
        {
          FileSystemUtil.saveFile(localPath,fileName,agent.getDocument() );
        }
      }
      LogMiscDocument log = new LogMiscDocument();
      MiscLogChangeAgent misagent  = new MiscLogChangeAgent(agent, "UPLOAD", (CustomerServiceIncidentItem) PVFactory.getInstance().getPO(csItemvo), getAccount() );
      FileSystemUtil.setLog(log, misagent);
      (new CompanySettingsDao(getAccount())).addMiscLog(log);
      return dao.findIncidentItemCountByCsi(csItemvo.getIncidentNumber());
    }catch (DBAccessException ex)
    {
      throw new BizException(ex);
    }finally
    {
      FTPUtil.closeServer(ftp);
    }
  }

  private static boolean isPlainFileName(String name)
  {
    return name == null || (name.indexOf('/') < 0 && name.indexOf('\\') < 0);
  }

  private boolean getCSIDocExist(Long pk) throws BizException
  {
    try
    {
      return pk == null ? false : dao.isCustomerServiceIncidentItemExist(pk);
    }catch( DBAccessException e )
    {
      throw new BizException("CS_ITEM_DOC", BIZReason.FIND_DB_ERROR );
    }
  }

  private String getExtension(Long pk) throws BizException
  {
    try
    {
      return dao.getCustomerServiceIncidentItemExtension(pk);
    }catch( DBAccessException e )
    {
      throw new BizException("CS_ITEM_DOC", BIZReason.FIND_DB_ERROR );
    }
  }
}
