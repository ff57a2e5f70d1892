/*
 * Updates a catalog entry: the constructor queues a null check, upper-cases the catalog ID,
 * requires it to be non-empty and applies an empty-string filter to the description, and execute
 * passes the VO to CatalogDao.updateCatalog and returns its result.
 */
package bb.biz.sales.executer;

import bb.access.dao.CatalogDao;
import bb.biz.Executer;
import bb.biz.common.EmptyStringFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BizException;
import bb.common.CatalogVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class UpdateCatalogExecuter extends Executer {

	private CatalogVO vo;

	/**
	 * Field initializers run after super(account), so this DAO sees the account passed in.
	 */
	private CatalogDao dao = new CatalogDao(getAccount());

	public UpdateCatalogExecuter(CatalogVO vo, BB2Account account)
			throws BizException {
		super(account);
		append(new NotNullChecker("CATALOG", vo))
				.append(
						new ToUpcaseTextFilter(vo, "CATALOG_ID",
								"setCatalogID", vo.getCatalogID()))
				.append(new NotEmptyStringChecker("CATALOG_ID", vo.getCatalogID()))
				.append(
						new EmptyStringFilter(vo, "CATALOG_ID",
								"setDescription", vo.getDescription(), vo
										.getCatalogID()));

		this.vo = vo;
	}

	public Object execute() throws BizException {
		// A null VO returns null without touching the database.
		if (vo == null) {
			return null;
		}
		try {
			return dao.updateCatalog(vo);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

}
