/*
 * Deletes a disassemble work order document: execute checks the stored file name, removes the
 * document row by its key, deletes the file through the inherited deleteFile helper and logs a
 * DELETE action. The constructor registers not-null checks on the agent, its control number, order
 * number and extension.
 */
package bb.doc;

import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.po.LogMiscDocument;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common.Reason;
import bb.common2.BB2Account;

public class FTPDWODocDeleteExecuter extends FTPMiscDocExecuter
{
  private MiscDocAgent agent = null;
  private DisassembleWorkOrderDao dao = null;

  private BB2Account account = null;

  public FTPDWODocDeleteExecuter(MiscDocAgent agent, BB2Account account) throws BizException
  {
    super(agent,"DWO_DOC",account);
    this.agent = agent;
    this.account = account;

    append(new NotNullChecker("DISASSEMBLE_WORKORDER_DOC", agent))
    .append(new NotNullChecker("DISASSEMBLE_WORKORDERDOCUMENT_PK", agent.getControlNumber()))
    .append(new NotNullChecker("DISASSEMBLE_WORKORDER_NUMBER", agent.getOrderNumber()))
    .append(new NotNullChecker("EXTENSION", agent.getExtension()));
  }

  public Object execute()throws BizException
  {
    try {
      // The file name is the order number, an underscore, the document key, a dot and the
      // extension, e.g. "D100", 7 and "pdf" give "D100_7.pdf"; a slash or backslash anywhere in it
      // is rejected.
      String originalFileName = agent.getOrderNumber() + "_" + agent.getControlNumber() + "." + agent.getExtension();
      if(!isPlainFileName(originalFileName))
      {
        throw new BizException("DISASSEMBLE_WORKORDER_DOC",new Reason("INVALID FILE NAME"));
      }
      dao = new DisassembleWorkOrderDao(account);
      // The row is removed before the file, so a database failure here leaves the file untouched
      // and is reported as a delete file error.
      dao.deleteDisassembleWorkOrderDocument(agent.getControlNumber());
      super.deleteFile(originalFileName);

      LogMiscDocument log = getInitLog();
      log.setAction("DELETE");
      saveLog(log);

      return null;
    }
    catch (DBAccessException ex)
    {
      throw new BizException("DISASSEMBLE_WORKORDER_DOC",new Reason("DELETE FILE ERROR"));
    }
  }

  private static boolean isPlainFileName(String name)
  {
    return name == null || (name.indexOf('/') < 0 && name.indexOf('\\') < 0);
  }
}
