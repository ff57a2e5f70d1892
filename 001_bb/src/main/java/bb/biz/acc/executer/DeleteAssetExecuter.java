/*
 * Deletes a fixed asset. Both constructors end up loading the asset record by its number into po,
 * and execute hands that loaded record to AssetDao.deleteAsset.
 */
package bb.biz.acc.executer;

import bb.access.dao.AssetDao;
import bb.access.po.Asset;
import bb.biz.Executer;
import bb.common.AssetVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class DeleteAssetExecuter extends Executer {
	private Asset po = null;
	private AssetDao dao = null;
	public DeleteAssetExecuter(AssetVO vo, BB2Account account) throws BizException {
		// Delegates with the VO's asset number, so the lookup uses only that field of the VO.
		this(vo.getAssetNumber(), account);
	}
	public DeleteAssetExecuter(String assetNumber, BB2Account account) throws BizException {
		super(account);
		dao = new AssetDao(account);
		try {
			po = dao.getAssetPoByPk(assetNumber);
			// The result of checkCanDelete is not used. A DB error while loading is reported as
			// FIND_DB_ERROR, while one during deletion is reported as SAVE_TO_DB_ERROR.
			checkCanDelete();
		} catch (DBAccessException e) {e.printStackTrace();
			throw new BizException("ASSET", BIZReason.FIND_DB_ERROR);
		}
	}
	
	@Override
	public Object execute() throws BizException {
		try {
			dao.deleteAsset(po);
		} catch (DBAccessException e) {e.printStackTrace();
			throw new BizException("ASSET", BIZReason.SAVE_TO_DB_ERROR);
		}
		return null;
	}	
	
	// currently allows deleting any asset
	private boolean checkCanDelete() throws BizException {
		
		if(po.getDepreciationType().equals("IN_DEPRECIATE")){
		}

		return true;
	}

}
