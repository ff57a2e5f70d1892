/*
 * Builds catalog links between one customer and part keys. Each constructor validates the keys and
 * stages one SGCustomerCatalog per key through batch, and execute inserts the staged rows and
 * returns their keys. One constructor takes a single key and wraps it in a one-element list. The
 * other takes a list and also appends a customer-id checker up front. The checks for each key
 * cover the customer id, the part or tool according to its source, and, with checkCatalog, an
 * existing part-catalog entry whose comments are copied.
 */
package bb.biz.sales.executer;

import bb.access.dao.CatalogDao;
import bb.access.po.PartCatalog;
import bb.access.po.SGCustomerCatalog;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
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
import bb.common.SGCustomerCatalogPK;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.List;

public class AddSGCustomerCatalogExecuter extends Executer {
	private CatalogDao dao;
	/**
	 * Staged rows in input order, filled only by batch during construction.
	 */
	private ArrayList<SGCustomerCatalog> sgCuss = new ArrayList<SGCustomerCatalog>();
	private boolean checkCatalog = false;
	
	/**
	 * Single-key form. It has no separate customer-id checker and relies on the per-key checkers
	 * appended in batch for that id.
	 */
	public AddSGCustomerCatalogExecuter(String cusID, PartCatalogPK pk,
			boolean checkCatalog, BB2Account account) throws BizException {
		super(account);
		dao = new CatalogDao(getAccount());
       this.checkCatalog = checkCatalog;
		List<PartCatalogPK> t = new ArrayList<PartCatalogPK>();
		// Wrapping the single key in a list lets both constructors share batch.
		t.add(pk);
		batch(t, cusID);
	}

	public AddSGCustomerCatalogExecuter(String cusID,
			ArrayList<PartCatalogPK> pks, boolean checkCatalog,
			BB2Account account) throws BizException {
		super(account);
		this.checkCatalog = checkCatalog;
		append(new NotEmptyStringChecker("CustomerId", cusID));
		dao = new CatalogDao(getAccount());
		batch(pks, cusID);

	}

	@Override
	public Object execute() throws BizException {
		// Nothing staged means no insert and a null result.
		if (sgCuss == null || sgCuss.isEmpty())
			return null;
		List<SGCustomerCatalogPK> res = new ArrayList<SGCustomerCatalogPK>();
		try {
			// Each insert returns the new row's key, and results keep the staging order. A DB
			// failure partway through is rethrown wrapped, after the earlier rows were already
			// handed to the DAO.
			for (SGCustomerCatalog sgCus : sgCuss) {
				res.add(dao.addSGCustomerCatalog(sgCus));
			}
			return res;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	private void batch(List<PartCatalogPK> lists, String custID)
			throws BizException {
		if (lists != null && !lists.isEmpty()) {
			for (PartCatalogPK pk : lists) {
				// Checker Area
				append(new NotNullChecker("PART_CATALOG_PK", pk))
						.append(new NotEmptyStringChecker("PART_NUMBER", pk
								.getPartNumber()))
						.append(
								new NotEmptyStringChecker("PART_TYPE", pk
										.getPartType())).append(
								new NotEmptyStringChecker("PART_FROM", pk
										.getPartFrom())).append(
								new NotEmptyStringChecker("ID", custID))
						.append(
								new AddressIdIsCustomerChecker("ID", custID))
						.append(
								new AddressIdDeletedChecker("ID", custID));
				// Source values are compared case-insensitively. Only INVENTORY and TOOL ROOM get
				// existence checkers; other sources pass without them.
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
					// checkCatalog makes the catalog entry mandatory. The error detail joins part
					// number and type with a dot, e.g. P100.A.
					if (!isExist && checkCatalog)
						throw new BizException("CUSTOMER_CATALOG",
								BIZReason.PARTCATALOG_NOT_EXIST, pk
										.getPartNumber()
										+ "." + pk.getPartType());
					// The link key combines the customer with the part's number, type and source,
					// so the same part from two sources yields two links.
					SGCustomerCatalogPK sgpk = new SGCustomerCatalogPK();
					sgpk.setCustomer(custID);
					sgpk.setPartNumber(pk.getPartNumber());
					sgpk.setPartType(pk.getPartType());
					sgpk.setPartFrom(pk.getPartFrom());

					if (pk != null && sgpk != null) {
						SGCustomerCatalog sgCus = new SGCustomerCatalog();
						sgCus.setPk(sgpk);
						// Comments come from the part catalog only under checkCatalog, when the
						// entry is known to exist.
						if (checkCatalog) {
							PartCatalog partlog = dao.getPartCatalogPO(pk);
							sgCus.setComments(partlog.getComments());
						}
						sgCuss.add(sgCus);
					}
				} catch (DBAccessException e) {
					throw new BizException(e);
				}
			}
		}
	}

	
}
