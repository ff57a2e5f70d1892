/*
 * Validates a new catalog and inserts it: the constructor appends checks and filters for the
 * catalog ID and description, then rejects an ID the database already holds, and execute() writes
 * the stored value object through CatalogDao.
 */
package bb.biz.sales.executer;

import bb.access.dao.CatalogDao;
import bb.biz.Executer;
import bb.biz.common.EmptyStringFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CatalogVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class AddCatalogExecuter extends Executer{

	private CatalogVO vo ;
	/**
	 * Field initializers run after super(account) returns, so this DAO is built from the account
	 * the base constructor received.
	 */
	private CatalogDao dao = new CatalogDao(this.getAccount());
	public AddCatalogExecuter(CatalogVO vo ,BB2Account account) throws BizException {
		super(account);	
		append(new NotNullChecker("CATALOG",vo))
	 	.append(new ToUpcaseTextFilter(vo,"CATALOG_ID","setCatalogID",vo.getCatalogID()))
	 	.append(new NotEmptyStringChecker("CATALOG_ID",vo.getCatalogID()))
	 	.append(new EmptyStringFilter(vo,"CATALOG_ID", "setDescription" ,vo.getDescription() , vo.getCatalogID()));
	 	
		try {
			// A duplicate ID fails here at construction time, before execute() can be called.
			if (dao.isCatalogExist(vo.getCatalogID())){
				throw new BizException("CATALOG",BIZReason.CATALOG_ALREADY_EXIST,vo.getCatalogID());
				
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		} 
		this.vo = vo;
			
	}

	public Object execute() throws BizException{
		if (vo ==null){return null;}
		try {			
			return dao.addCatalog(vo);
		} catch (DBAccessException e) {
			throw new BizException(e);
		} 
	}
}
