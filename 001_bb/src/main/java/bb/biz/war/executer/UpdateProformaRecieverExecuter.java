/*
 * Updates a proforma receiver through VgDao and returns the receiver as read back by its number; a
 * database failure becomes a BizException with reason SAVE_TO_DB_ERROR.
 */
package bb.biz.war.executer;

import bb.access.dao.VgDao;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PfReceiverVO;
import bb.common2.BB2Account;

public class UpdateProformaRecieverExecuter extends Executer {

	PfReceiverVO vo = null;
	VgDao dao = null;
	public UpdateProformaRecieverExecuter(PfReceiverVO vo, BB2Account operator){
		super(operator);
		this.vo = vo;
		this.dao = new VgDao(operator);
	}

	public Object execute() throws BizException{
		try {
			dao.updatePfReceiver(this.vo);
			// The read follows the update, so the caller gets the stored state rather than the
			// object passed in.
			return dao.getPfReceiver(vo.getPfReceiverNumber());
		}catch(DBAccessException e){
			throw new BizException("PROFORMA_RECEIVER", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
