/*
 * Validates one or many customer catalog entries and updates each through the catalog DAO. Both
 * constructors run check on every entry before storing it. execute then updates the stored entries
 * one by one and returns the keys the DAO gives back, in set iteration order.
 */
package bb.biz.sales.executer;

import bb.access.dao.CatalogDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SGCustomerCatalogPK;
import bb.common.SGCustomerCatalogVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UpdateSGCustomerCatalogExecuter extends Executer {

	/**
	 * Being a HashSet, entries equal under the VO's equals are updated once, and iteration order
	 * need not follow the caller's list.
	 */
	private Set<SGCustomerCatalogVO> vos = new HashSet<SGCustomerCatalogVO>();

	private CatalogDao dao = new CatalogDao(getAccount());

	public UpdateSGCustomerCatalogExecuter(SGCustomerCatalogVO vo, BB2Account account) throws BizException {
		super(account);
		check(vo);
		vos.add(vo);
	}

	/**
	 * Every entry is checked before any is added, so a failing check leaves the set empty.
	 */
	public UpdateSGCustomerCatalogExecuter(ArrayList<SGCustomerCatalogVO> vos, BB2Account account) throws BizException {
		super(account);

		for (SGCustomerCatalogVO vo : vos) {
			check(vo);
		}

		this.vos.addAll(vos);
	}

	@Override
	public Object execute() throws BizException {
		List<SGCustomerCatalogPK> res = new ArrayList<SGCustomerCatalogPK>();
		try {
			// The first DBAccessException ends the loop and is rethrown, and the keys collected so
			// far are not returned.
			for (SGCustomerCatalogVO vo : vos) {
				res.add(dao.updateSGCustomerCatalog(vo));
			}
			return res;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

	}

	/**
	 * Appends the checks for one entry. When there is no condition description, the part number is
	 * upper-cased and validated, and the part type passes a null/empty filter, is upper-cased and
	 * is checked for existence; both branches require a customer id.
	 */
	public void check(SGCustomerCatalogVO vo) throws BizException {

		// entries with a condition description skip the part checks
		if (vo.getConditionDes() != null && !"".equals(vo.getConditionDes())) {
			append(new NotNullChecker("SG_CUSTOMER_CATALOG", vo)).append(new NotNullChecker("SG_CUSTOMER_CATALOG_PK", vo.getPk()))
					.append(new NotEmptyStringChecker("CustomerId", vo.getPk().getCustomer()));
		} else {
			append(new NotNullChecker("SG_CUSTOMER_CATALOG", vo))
					.append(new NotNullChecker("SG_CUSTOMER_CATALOG_PK", vo.getPk()))
					.append(new ToUpcaseTextFilter(vo.getPk(), "PART_NUMBER", "setPartNumber", vo.getPk().getPartNumber()))
					.append(new LegalPartNumberChecker("PART_NUMBER", vo.getPk().getPartNumber()))
					.append(new PartTypeNullEmptyFilter(vo.getPk(), "PART_TYPE", "setPartType", vo.getPk().getPartType())).append(new ToUpcaseTextFilter(vo.getPk(), "PART_TYPE", "setPartType", vo.getPk().getPartType()))
					.append(new PartTypeExistChecker("PART_TYPE", vo.getPk().getPartType()))
					.append(new NotEmptyStringChecker("CustomerId", vo.getPk().getCustomer()));
		}
	}

}
