/*
 * Deletes an asset type only when no asset uses it. The constructor searches assets by the type id
 * and throws ASSET_TYPE_IS_ALREADY_USED on any match, and execute then deletes the type.
 */
package bb.biz.acc.executer;

import bb.access.dao.AssetDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.AssetVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Collection;

public class DeleteAssetTypeExecuter extends Executer {

	private AssetDao dao = null;

	private String id = "";

	public DeleteAssetTypeExecuter(String id, BB2Account account) throws BizException {
		super(account);
		dao = new AssetDao(getAccount());

		this.id = id;

		append(new NotNullChecker("ASSET_TYPE", id));

		//check if any asset's using it 
		try {
			// Only the third argument carries a value, the type id, and the range 0 to
			// Integer.MAX_VALUE asks for every matching row. One match is enough to block
			// deletion.
			Collection<AssetVO> list = dao.findAssetsList("", false, id, "", "", "", "", "", "", "", "", 0, Integer.MAX_VALUE);
			if(list != null && list.size() > 0 ){
				throw new BizException("ASSET_TYPE", BIZReason.ASSET_TYPE_IS_ALREADY_USED, id);
			}
		} catch (DBAccessException e) {throw new BizException(e);}
	}
	
	@Override
	public Object execute() throws BizException {
		try {
			dao.deleteAssetType(id);
		} catch (DBAccessException e) {throw new BizException(e);}
		return null;
	}
}
