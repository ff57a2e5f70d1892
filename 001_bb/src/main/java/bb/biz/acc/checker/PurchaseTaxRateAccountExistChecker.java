/*
 * Validates that a purchase tax rate is non-null and has a purchase tax account mapped to it,
 * looked up through TaxAccountDao for the current system's account. A missing or blank account
 * number fails with NOT_FOUND_TAX_RATE_ACCOUNT under the checker's name, and database errors
 * become BizException tagged ACCOUNT_PAYABLE.
 */
package bb.biz.acc.checker;

import bb.access.dao.TaxAccountDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

public class PurchaseTaxRateAccountExistChecker extends NotNullChecker {
	private static Logger logger = Logger.getLogger(PurchaseTaxRateAccountExistChecker.class);

	public PurchaseTaxRateAccountExistChecker(String name, BigDecimal taxRate) {
		super(name, taxRate);
	}

	@Override
	public void execute() throws BizException {
		// The inherited non-null check runs before the rate is cast and looked up.
		super.execute();
		try {
			BigDecimal taxRate = (BigDecimal) getValue();
			TaxAccountDao dao = new TaxAccountDao(BB2Account.getInstance(getSystem()));
			String accountNumber = dao.getPurchaseTaxAccount(taxRate);
			// A whitespace-only account number such as "  " counts as missing, the same as null.
			if (accountNumber == null || accountNumber.trim().equals("")) {

				throw new BizException(getName(), BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_PAYABLE");
		}
	}
}
