/*
 * Deletes a catalog by id, refusing with CATALOG_IS_USED while the catalog is still in use; an
 * empty id makes execute() a no-op.
 */
package bb.biz.sales.executer;

import bb.access.dao.CatalogDao;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

/**
 * <p>
 * Title: 删除目录信息
 * </p>
 */

public class DeleteCatalogExecuter extends Executer {
	private String catalogID;

	/**
	 * Field initializers run after the super(account) call, so the DAO is built for the account
	 * passed to the constructor.
	 */
	private CatalogDao dao = new CatalogDao(getAccount());

	/**
	 * 
	 * @param catalogID
	 *            目录ID
	 * @param account
	 */
	public DeleteCatalogExecuter(String catalogID, BB2Account account)
			throws BizException {
		super(account);
		// The id is normalized to trimmed upper case, and null becomes an empty string.
		this.catalogID = (catalogID == null) ? "" : catalogID.trim()
				.toUpperCase();
	}

	/**
	 * @return Null
	 */
	public Object execute() throws BizException {
		if (catalogID == null || "".equals(catalogID.trim())) {
			return null;
		}
		try {
			// check if this catalog id is still in use
			boolean isUsed = dao.isCatalogUsed(catalogID);
			if (isUsed)
				throw new BizException("CATALOG", BIZReason.CATALOG_IS_USED,
						catalogID);
			
			dao.deleteCatalog(catalogID);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		return null;
	}

}
