/*
 * Returns the contents of a disassemble work order document file named from the order number,
 * document key and extension, after logging a DOWNLOAD_DWO_DOC action. The constructor registers
 * not-null checks on the agent and those three values.
 */
package bb.doc;

import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.po.LogMiscDocument;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.MiscDocAgent;
import bb.common.Reason;
import bb.common2.BB2Account;

public class FTPDWODocDownloadExecuter extends FTPMiscDocExecuter
{
  private MiscDocAgent agent = null;
  private DisassembleWorkOrderDao dao = null;

  private BB2Account account = null;


  public FTPDWODocDownloadExecuter(MiscDocAgent agent,BB2Account account) throws BizException
  {
    super(agent,"DWO_DOC",account);
    this.agent = agent;
    this.account = account;

    append(new NotNullChecker("DISASSEMBLE_WORKORDER_DOC", agent))
    .append(new NotNullChecker("WORKORDERDOCUMENT_PK", agent.getControlNumber()))
    .append(new NotNullChecker("DISASSEMBLEWORKORDER_NUMBER", agent.getOrderNumber()))
    .append(new NotNullChecker("EXTENSION", agent.getExtension()));
  }

  public Object execute() throws BizException
  {
    try{
      String originalFileName = agent.getOrderNumber() + "_" + agent.getControlNumber() + "." + agent.getExtension();
      if(!isPlainFileName(originalFileName))
      {
        throw new BizException("DISASSEMBLE_WORKORDER_DOC",new Reason("INVALID FILE NAME"));
      }
      // The download is logged before the file is read, so a failed read still leaves a log entry.
      LogMiscDocument log = getInitLog();
      log.setAction("DOWNLOAD_DWO_DOC");
      saveLog(log);

      return super.getFile(originalFileName).getContext();
    }catch(BizException ex)
    {
      // Any BizException from the name check, the log or the file fetch is wrapped in a new
      // BizException.
      throw new BizException(ex);
    }
  }

  private static boolean isPlainFileName(String name)
  {
    return name == null || (name.indexOf('/') < 0 && name.indexOf('\\') < 0);
  }
}
