/*
 * Deletes part-catalog entries and refuses, in the constructor, any key whose entry the DAO
 * reports as used. On execute it removes each entry and blanks the catalog field on the matching
 * part, unless the key's origin is null or TOOL ROOM. Keys are held in a set, so duplicates under
 * PartCatalogPK equality are deleted once.
 */
package bb.biz.sales.executer;

import bb.access.dao.CatalogDao;
import bb.access.dao.PartDao;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartCatalogPK;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class DeletePartCatalogExecuter extends Executer {

	private CatalogDao dao;
	private PartDao pDao;
	private Set<PartCatalogPK> pks = new HashSet<PartCatalogPK>();

	public DeletePartCatalogExecuter(PartCatalogPK pk, BB2Account account)
			throws BizException {
		super(account);
		dao = new CatalogDao(getAccount());
		pDao = new PartDao(getAccount());
		try {
			if (this.dao.isPartCatalogUsed(pk)) {
				// The message argument joins part number and type with a dot, e.g. A100 and X give
				// A100.X.
				throw new BizException("PART_CATALOG",
						BIZReason.PART_CATALOG_ALREADY_EXIST, pk
								.getPartNumber()
								+ "." + pk.getPartType());
			} else {
				pks.add(pk);
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	public DeletePartCatalogExecuter(ArrayList<PartCatalogPK> pks,
			BB2Account account) throws BizException {
		super(account);
		dao = new CatalogDao(getAccount());
		pDao = new PartDao(getAccount());
		try {
			for (PartCatalogPK pk : pks) {
				if (this.dao.isPartCatalogUsed(pk)) {
					throw new BizException("PART_CATALOG",
							BIZReason.PART_CATALOG_ALREADY_EXIST, pk
									.getPartNumber()
									+ "." + pk.getPartType());
				}
			}
			// Added only after every key passed the check, so one used entry rejects the whole
			// list and nothing is queued.
			this.pks.addAll(pks);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			for (PartCatalogPK pk : pks) {
				dao.deletePartCatalog(pk);

				if (pk.getPartFrom() != null && !"TOOL ROOM".equals(pk.getPartFrom())) {
					pDao.setCatalog(new PartPK(pk.getPartNumber(), pk
							.getPartType()), "");
				}
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

		return null;
	}

}
