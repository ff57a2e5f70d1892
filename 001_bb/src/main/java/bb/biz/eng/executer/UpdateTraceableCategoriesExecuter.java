/*
 * Replaces a traceable category, possibly under a new ID. The constructor trims and upper-cases
 * the old ID and appends checkers and upper-casing filters for the new value object. Execute then
 * verifies both IDs, deletes the old row, adds the new one and, on a rename, moves part records to
 * the new ID.
 */
package bb.biz.eng.executer;

import bb.access.dao.TraceableDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalCategoryIDChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.TraceableCategoriesVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdateTraceableCategoriesExecuter extends Executer {
	private static Logger logger = Logger
			.getLogger(UpdateTraceableCategoriesExecuter.class);

	private TraceableCategoriesVO traceableCategories = null;
	private String oldId;

	public UpdateTraceableCategoriesExecuter(String oldCategoryId,
			TraceableCategoriesVO vo, BB2Account account) throws BizException {
		super(account);
		append(
				new LegalCategoryIDChecker("TRACEABLE_CATEGORIES_ID",
						oldCategoryId.toUpperCase().trim())).append(
				new NotNullChecker("TRACEABLE_CATEGORIES", vo))
				.append(
						new ToUpcaseTextFilter(vo, "TRACEABLE_CATEGORIES_ID",
								"setCategoryId", vo.getCategoryId()))
				.append(
						new LegalCategoryIDChecker("TRACEABLE_CATEGORIES_ID",
								vo.getCategoryId()))
				.append(
						new ToUpcaseTextFilter(vo,
								"TRACEABLE_CATEGORIES_DESCRIPTION",
								"setCriticalityCategory", vo
										.getCriticalityCategory()))
				.append(
						new NotEmptyStringChecker(
								"TRACEABLE_CATEGORIES_DESCRIPTION", vo
										.getCriticalityCategory()));
		// Kept in the same trimmed, upper-case form that was passed to the ID checker, so execute
		// queries exactly the checked key.
		this.oldId = oldCategoryId.toUpperCase().trim();
		this.traceableCategories = vo;

	}

	public Object execute() throws BizException {
		TraceableCategoriesVO result = null;

		TraceableDao dao = new TraceableDao(getAccount());
		try {
			boolean isOldIdExist = dao.isTraceableCategoriesIDExist(oldId);
			boolean isNewIdExist = dao
					.isTraceableCategoriesIDExist(traceableCategories
							.getCategoryId());

			if (!isOldIdExist) {
				logger.debug("## Old CATEGORY_ID " + oldId + " doesn't exist.");
				throw new BizException(oldId + " CATEGORY_ID_NOT_EXIST",
						BIZReason.CATEGORY_ID_NOT_EXIST, traceableCategories
								.getCategoryId());
			}

			// A new ID that is already taken is an error only on a real rename, and the test
			// ignores case, so old "A1" with new "a1" passes.
			if (isNewIdExist
					&& !traceableCategories.getCategoryId()
							.equalsIgnoreCase(oldId)) {
				logger.debug("## Add CATEGORY_ID "
						+ traceableCategories.getCategoryId() + " has exist.");
				throw new BizException(traceableCategories.getCategoryId()
						+ " CATEGORY_ID_HAS_EXIST",
						BIZReason.CATEGORY_ID_HAS_EXIST, traceableCategories
								.getCategoryId());
			}

			// The update is a delete followed by an add, so an unchanged ID is removed and
			// inserted again.
			dao.deleteTraceableCategories(oldId);
			result = dao.addTraceableCategories(traceableCategories);
			// Only a rename rewrites part references; for example, parts on "A1" move to "B2".
			if (!traceableCategories.getCategoryId().equalsIgnoreCase(oldId)) {
				dao.updatePartTraceableCategoryID(oldId, traceableCategories
						.getCategoryId());
			}
		} catch (DBAccessException ex) {
			// Only database failures are wrapped here; the business errors thrown above propagate
			// unchanged.
			throw new BizException(ex, "TRACEABLE_CATEGORIES");
		}
		return result;
	}
}
