/*
 * Deletes an SG part rule only when nothing references it. The constructor reads the rule number
 * and rejects an empty or unknown one. It then looks up the customer rules and category rules that
 * use it and throws SG_PART_RULE_ALREADY_USED if either exists. Execute deletes the rule by
 * number.
 */
package bb.biz.sales.executer;

import bb.access.dao.CatalogDao;
import bb.access.po.SGPartRule;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SGCategoryRuleVO;
import bb.common.SGCustomerRuleVO;
import bb.common.SGPartRuleVO;
import bb.common2.BB2Account;

import java.util.Collection;

public class DeleteSGPartRuleExecuter extends Executer {

	private CatalogDao dao = null;

	private String ruleNumber = "";

	public DeleteSGPartRuleExecuter(SGPartRuleVO ruleVo, BB2Account account)
			throws BizException {

		setAccount(account);

		dao = new CatalogDao(getAccount());

		append(new NotNullChecker("SG_PART_RULE_VO", ruleVo));
		ruleNumber = ruleVo.getRuleNumber();

		if (BB2Util.isEmptyString(ruleNumber)) {
			throw new BizException("CUSTOMER_CATALOG",
					BIZReason.SG_PART_RULE_DOES_NOT_EXIST);
		}
		try {
			SGPartRule po = dao.getSGPartRuleById(ruleNumber);

			if (po == null) {
				throw new BizException("CUSTOMER_CATALOG",
						BIZReason.SG_PART_RULE_DOES_NOT_EXIST);
			}
			// Both usage lists are fetched first; customer use is reported before category use
			// when both exist.
			Collection<SGCustomerRuleVO> list = dao
					.findSGCustomerRuleVOByRuleId(ruleNumber, Integer.MIN_VALUE,
							Integer.MAX_VALUE);

			Collection<SGCategoryRuleVO> categoryList = dao
					.findSGCategoryRuleVOByRuleId(ruleNumber, Integer.MIN_VALUE,
							Integer.MAX_VALUE);

			if (!list.isEmpty()) {
				// The rule number is passed into the exception so the message can name the blocked
				// rule.
				throw new BizException("CUSTOMER_CATALOG",
						BIZReason.SG_PART_RULE_ALREADY_USED, ruleNumber);
			}

			if (!categoryList.isEmpty()) {
				throw new BizException("CATEGORY_CATALOG",
						BIZReason.SG_PART_RULE_ALREADY_USED, ruleNumber);
			}

		} catch (DBAccessException e) {
			// Only DBAccessException is caught here; the BizExceptions thrown above pass through
			// unchanged.
			throw new BizException("CUSTOMER_CATALOG",
					BIZReason.FIND_DB_ERROR);
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			dao.deleteSGPartRule(ruleNumber);
		} catch (DBAccessException e) {
			throw new BizException(e, "CUSTOMER_CATALOG",
					BIZReason.FIND_DB_ERROR);
		}
		return null;
	}

}
