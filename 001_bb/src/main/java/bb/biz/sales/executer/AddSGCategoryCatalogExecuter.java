/*
 * Builds links between a shared category and part keys. The constructor appends validation
 * checkers for the category and for each part key, looks each part up through the catalog DAO, and
 * stages one SGCategoryCatalog per key. execute then inserts the staged rows. All validation reads
 * happen during construction, so execute only writes. When checkCatalog is set, every part must
 * already have a part-catalog entry, and that entry's comments are carried into the new link.
 */
package bb.biz.sales.executer;

import bb.access.dao.CatalogDao;
import bb.access.po.PartCatalog;
import bb.access.po.SGCategoryCatalog;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartCatalogPK;
import bb.common.PartPK;
import bb.common.SGCategoryCatalogPK;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.List;

public class AddSGCategoryCatalogExecuter extends Executer {
	/**
	 * One DAO, built from the account, serves both the lookups in the constructor and the inserts
	 * in execute.
	 */
	private CatalogDao dao;
	/**
	 * Rows staged by batch in the same order as the input keys; execute inserts exactly these.
	 */
	private ArrayList<SGCategoryCatalog> sgCC = new ArrayList<SGCategoryCatalog>();
	private boolean checkCatalog = false;
	
	public AddSGCategoryCatalogExecuter(String category, ArrayList<PartCatalogPK> pks,
			boolean checkCatalog, BB2Account account) throws BizException {
		super(account);
		this.checkCatalog = checkCatalog;
		append(new NotEmptyStringChecker("category", category));	
		dao = new CatalogDao(getAccount());
		batch(pks, category);

	}

	@Override
	public Object execute() throws BizException {
		// A null or empty key list leaves nothing staged, so nothing is written and null is
		// returned.
		if (sgCC == null || sgCC.isEmpty())
			return null;
		// Each insert returns the new row's key, and results keep the staging order. A
		// DBAccessException stops the loop and is rethrown wrapped, after the earlier rows were
		// already passed to the DAO.
		List<SGCategoryCatalogPK> res = new ArrayList<SGCategoryCatalogPK>();
		try {
			for (SGCategoryCatalog sgCus : sgCC) {
				res.add(dao.addSGCategoryCatalog(sgCus));
			}
			return res;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	private void batch(List<PartCatalogPK> lists, String id) throws BizException {
		if (lists != null && !lists.isEmpty()) {
			for (PartCatalogPK pk : lists) {
				// Checker Area
				append(new NotNullChecker("PART_CATALOG_PK", pk))
						.append(new NotEmptyStringChecker("PART_NUMBER", pk
								.getPartNumber())).append(
								new NotEmptyStringChecker("PART_TYPE", pk
										.getPartType())).append(
								new NotEmptyStringChecker("PART_FROM", pk
										.getPartFrom())).append(
								new NotEmptyStringChecker("ID", id));
				// The part source is matched case-insensitively. INVENTORY keys get part existence
				// and deletion checkers, TOOL ROOM keys get tool checkers, and any other source
				// gets neither.
				if (pk.getPartFrom()
						.equalsIgnoreCase("INVENTORY")) {// part
					append(
							new PartExistChecker("PART", new PartPK(pk
									.getPartNumber(), pk.getPartType())))
							.append(
									new PartDeletedChecker("PART", new PartPK(
											pk.getPartNumber(),
											pk.getPartType())));
				} else if (pk.getPartFrom().equalsIgnoreCase(
						"TOOL ROOM")) {// tool
					append(
							new ToolExistChecker("TOOL", new PartPK(pk
									.getPartNumber(), pk.getPartType())))
							.append(
									new ToolInactiveChecker("PARTPK",
											new PartPK(pk.getPartNumber(), pk
													.getPartType())));
				} 

							
				boolean isExist;
				try {
					isExist = dao.isPartCatalogExist(pk);
					// With checkCatalog on, a missing catalog entry aborts construction; for part
					// P100 of type A the error detail is P100.A. With it off, the link is staged
					// even when no catalog entry exists.
					if (!isExist && checkCatalog)
						throw new BizException("CUSTOMER_CATALOG",
								BIZReason.PARTCATALOG_NOT_EXIST, pk
										.getPartNumber()
										+ "." + pk.getPartType());
					SGCategoryCatalogPK sgpk = new SGCategoryCatalogPK();	
					sgpk.setCategory(id);
					sgpk.setPartNumber(pk.getPartNumber());
					sgpk.setPartType(pk.getPartType());
					sgpk.setPartFrom(pk.getPartFrom());

					if (pk != null && sgpk != null) {
						SGCategoryCatalog sgC = new SGCategoryCatalog();
						sgC.setPk(sgpk);
						// Comments are copied only under checkCatalog, which guarantees the entry
						// existed in the check above.
						if (checkCatalog) {
							PartCatalog partlog = dao.getPartCatalogPO(pk);
							sgC.setComments(partlog.getComments());
						}
						sgCC.add(sgC);
					}
				} catch (DBAccessException e) {
					throw new BizException(e);
				}
			}
		}
	}

	
}
