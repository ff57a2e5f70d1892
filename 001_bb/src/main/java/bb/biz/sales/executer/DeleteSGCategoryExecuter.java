/*
 * Deletes an SG category together with its rule and catalog links. The constructor rejects an
 * empty or unknown category and already deletes every category-rule and category-catalog row
 * linked to it. Execute then deletes the category row and, if one is found, its picture record.
 * The link rows are therefore gone once construction succeeds, even if execute is never called.
 */
package bb.biz.sales.executer;

import bb.access.dao.CatalogDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.SGCategory;
import bb.access.po.SGCategoryPicture;
import bb.biz.Executer;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SGCategoryCatalogPK;
import bb.common.SGCategoryCatalogVO;
import bb.common.SGCategoryRulePK;
import bb.common.SGCategoryRuleVO;
import bb.common.SGCategoryVO;
import bb.common2.BB2Account;

import java.util.Collection;

public class DeleteSGCategoryExecuter extends Executer {

	private CatalogDao dao = null;

	private SalesOrderDao soDao = null;

	/**
	 * The category key from the value object, shared by the constructor's link deletes and by
	 * execute's category and picture deletes.
	 */
	private String category = "";

	public DeleteSGCategoryExecuter(SGCategoryVO categoryVO, BB2Account account)
			throws BizException {

		dao = new CatalogDao(account);
		soDao = new SalesOrderDao(account);

		category = categoryVO.getCategory();

		if (BB2Util.isEmptyString(category)) {
			throw new BizException("CATEGORY_CATALOG",
					BIZReason.SG_PART_RULE_DOES_NOT_EXIST);
		}
		try {
			SGCategory po = dao.getSGCategoryById(category);

			if (po == null) {
				throw new BizException("CATEGORY_CATALOG",
						BIZReason.SG_PART_RULE_DOES_NOT_EXIST);
			}
			// Both link lists are read, with the full int range as the two bound arguments, before
			// any delete runs.
			Collection<SGCategoryRuleVO> ruleList = dao
					.findSGCategoryRuleVOByCategory(category, Integer.MIN_VALUE,
							Integer.MAX_VALUE);

			Collection<SGCategoryCatalogVO> catalogList = dao
					.findSGCategoryCatalogVOByCategory(category,
							Integer.MIN_VALUE, Integer.MAX_VALUE);

			if (!ruleList.isEmpty()) {
				for (SGCategoryRuleVO categoryRuleVO : ruleList) {
					SGCategoryRulePK rulePK = categoryRuleVO.getPk();
					dao.deleteSGCategoryRule(rulePK);
				}
			}

			if (!catalogList.isEmpty()) {
				for (SGCategoryCatalogVO categoryCatalogVO : catalogList) {
					SGCategoryCatalogPK catalogPK = categoryCatalogVO.getPk();
					dao.deleteSGCategoryCatalog(catalogPK);
				}
			}

		} catch (DBAccessException e) {
			// Any lookup or link-delete failure in the constructor is reported with the
			// FIND_DB_ERROR reason.
			throw new BizException("CATEGORY_CATALOG",
					BIZReason.FIND_DB_ERROR);
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			dao.deleteSGCategory(category);

			// The picture is optional; a category without one is done after the category delete
			// alone.
			SGCategoryPicture picPO = soDao.getSGCategoryPictureByPK(category);
			if (picPO != null) {
				soDao.deleteSGCategoryPicture(picPO);
			}
		} catch (DBAccessException e) {
			throw new BizException(e, "CATEGORY_CATALOG",
					BIZReason.FIND_DB_ERROR);
		}
		return null;
	}

}
