/*
 * Deletes a batch of SG customer-catalog entries by key, treating a null key or a null or empty
 * list as nothing to queue.
 */
package bb.biz.sales.executer;

import bb.access.dao.CatalogDao;
import bb.biz.Executer;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SGCustomerCatalogPK;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class DeleteSGCustomerCatalogExecuter extends Executer {
	private CatalogDao dao;
	private Set<SGCustomerCatalogPK> pks = new HashSet<SGCustomerCatalogPK>();

	public DeleteSGCustomerCatalogExecuter(ArrayList<SGCustomerCatalogPK> pks,
			BB2Account account) throws BizException {
		super(account);
		dao = new CatalogDao(getAccount());
		if (pks != null && !pks.isEmpty()) {
			this.pks.addAll(pks);
		}
	}

	public DeleteSGCustomerCatalogExecuter(SGCustomerCatalogPK pk,
			BB2Account account) throws BizException {
		super(account);
		dao = new CatalogDao(getAccount());
		if (pk != null) {
			pks.add(pk);
		}
	}

	public Object execute() throws BizException {
		// An empty queue still counts as success, so callers get Boolean.TRUE unless a delete
		// throws.
		if (pks.isEmpty()) {
			return Boolean.TRUE;
		}
		try {
			// Deletes run in set order and stop at the first DBAccessException; entries removed
			// before it are not restored here.
			for (SGCustomerCatalogPK pk : pks) {
				dao.deleteSGCustomerCatalog(pk);
			}
			return Boolean.TRUE;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
}
