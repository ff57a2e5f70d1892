/*
 * Saves an edited proforma receiver through VgDao and returns the receiver re-read by its number,
 * turning any database failure into a save error.
 */
package bb.biz.pur.executer;

import bb.access.dao.VgDao;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PfReceiverVO;
import bb.common2.BB2Account;

public class UpdatePfReceiverExecuter extends Executer {
 PfReceiverVO vo=null;
 VgDao dao = null;
 public UpdatePfReceiverExecuter(PfReceiverVO vo,BB2Account account){
	 super(account);
	 this.vo=vo;
	 this.dao = new VgDao(account);
 }

@Override
public Object execute() throws BizException{
	try{
		 dao.updatePfReceiver(vo);
		 // Reading back gives the caller the stored state rather than the submitted object.
		 return dao.getPfReceiver(vo.getPfReceiverNumber());
	 }catch(DBAccessException e){
		throw new BizException("PROFORMA_RECEIVER",BIZReason.SAVE_TO_DB_ERROR);
	 }
 }
}
