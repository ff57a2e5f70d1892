/*
 * Checks whether a sales code id exists in the database and compares the result with what the
 * caller expects. The check throws SALES_CODE_NOT_EXIST when the code is wanted but absent, and
 * SALES_CODE_ALREADY_EXIST when it must be absent but is found. Calling execute always runs the
 * database lookup first, which sets the existence flag before the comparison.
 */
package bb.biz.sales.checker;

import bb.access.dao.SalesCodeDao;
import bb.biz.BaseChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * @see bb.biz.BaseChecker
 */
public class SalesCodeExistChecker extends BaseChecker {
	private static Logger logger = Logger.getLogger(SalesCodeExistChecker.class);

	private boolean isExist = false;

	/**
	 * True asks for the code to exist, for example when it is referenced; false asks for it to be
	 * absent, for example before it is created.
	 */
	private boolean existIsMyWish = true;

	public SalesCodeExistChecker(String name, String salesCodeId) {
		// The two-argument form expects the code to exist.
		this(name, salesCodeId, true);
	}

	/**
	 * @param existIsMyWish
	 *            套用者希望SalesCode存在或不存在
	 */
	public SalesCodeExistChecker(String name, String salesCodeId,
			boolean existIsMyWish) {
		super(name, salesCodeId);
		this.existIsMyWish = existIsMyWish;
	}

	/**
	 * 檢查salesCodeId是否存在
	 */
	@Override
	public void execute() throws BizException {
		checkDb();
		// When existence matches the expectation, neither branch fires and the check passes
		// silently.
		if (!isExist && existIsMyWish) {
			logger.debug("## SalesCodeId :" + (String) super.getValue()
					+ " is not exist");
			throw new BizException(this.getName(),
					BIZReason.SALES_CODE_NOT_EXIST, (String) this.getValue());
		} else if (isExist && !existIsMyWish) {
			logger.debug("## PartExistChecker" + (String) super.getValue()
					+ " is exist");
			throw new BizException(this.getName(),
					BIZReason.SALES_CODE_ALREADY_EXIST, (String) this
							.getValue());
		}
	}

	/**
	 * 查資料庫中此salesCodeId是否確實存在
	 */
	private void checkDb() throws BizException {
		try {
            // The flag is overwritten on every call, so reusing the checker reflects the latest
            // database state.
            isExist = new SalesCodeDao(this.getAccount())
                    .isSalesCodeExistent((String) this.getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "SALES_CODE",
					BIZReason.FIND_SALES_CODE_ERROR, (String) this.getValue());
		}
	}
}
