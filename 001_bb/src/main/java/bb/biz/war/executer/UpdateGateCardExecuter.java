/*
 * Saves edits to an existing gate card. The constructor loads the stored card by the VO's number,
 * so a failed lookup fails construction. execute copies the VO onto that loaded card, saves it and
 * returns the card number. A null VO skips both steps, and execute then returns null.
 */
package bb.biz.war.executer;

import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.GateCard;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.GateCardItemVO;
import bb.common.GateCardVO;
import bb.common2.BB2Account;

public class UpdateGateCardExecuter extends Executer {

	private GateCardVO gcVO = null;
	private WareHouseInventoryDao dao = null;
	private GateCard po;

	public UpdateGateCardExecuter(GateCardVO vo, BB2Account account)
			throws BizException {
		super(account);
		dao = new WareHouseInventoryDao(account);
		gcVO = vo;
		if (gcVO == null) {
			return;
		}
		try {
			// po is loaded at construction; if the lookup fails construction fails.
			po = dao.getGateCard(gcVO.getGateCardNumber());
		} catch (DBAccessException e) {
			// lookup failure is reported to the caller
			throw new BizException(e, "GATE_CARD", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	@Override
	public Object execute() throws BizException {
		if (gcVO == null) {
			return null;
		}
		try {
			// Each item takes the header's status before the copy, so every item is saved with the
			// card's status.
			for (GateCardItemVO vo : gcVO.getGateCardItem()) {
				vo.setStatus(gcVO.getStatus());
			}
			PVFactory.getInstance().copyVOToPO(gcVO, po);
			dao.updateGateCard(po);
		} catch (DBAccessException e) {
			throw new BizException(e, "GATE_CARD", BIZReason.SAVE_TO_DB_ERROR);
		}
		return gcVO.getGateCardNumber();
	}
}
