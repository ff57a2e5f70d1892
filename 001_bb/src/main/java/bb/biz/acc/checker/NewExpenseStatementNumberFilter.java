/*
 * Builds the next expense statement number: "EXPENSE", the two-digit year taken in the
 * constructor, and a counter padded with zeros so the whole value is 13 characters. getValue reads
 * the previous number for that prefix from AccountExpenseDao on every call and adds one to what
 * follows the prefix. It wraps database failures in a BizException.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountExpenseDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Calendar;

public class NewExpenseStatementNumberFilter extends BaseFilter {

	/**
	 * The 9-character prefix with year leaves 4 counter digits: a tail of 0009 becomes 10 and then
	 * "0010".
	 */
	private final int expenseNumberDigits = 13;// 数字位数

	private String expenseNumberPrefix = "EXPENSE";

	public NewExpenseStatementNumberFilter(Object expenseVo, String name,
			String mathod, String expenseNumber) {
		super(expenseVo, name, mathod, expenseNumber);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		expenseNumberPrefix += String.valueOf(year).substring(2, 4);
	}

	@Override
	public Object getValue() throws BizException {
		String newExpenseNumber = null;
		try {
			String maxExpenseNumber = new AccountExpenseDao(BB2Account.getInstance(getSystem())).getMaxExpenseNumber(expenseNumberPrefix);
			String expenseNumberSuffix = null;
			if (maxExpenseNumber != null && !maxExpenseNumber.trim().equals("")) {
				expenseNumberSuffix = String.valueOf(Integer.valueOf(maxExpenseNumber.substring(expenseNumberPrefix.length())).intValue()+1);
			}else{
				expenseNumberSuffix = "1";
			}
			if (expenseNumberSuffix.length() < expenseNumberDigits - expenseNumberPrefix.length()) {
				for (; expenseNumberDigits - expenseNumberSuffix.length() - expenseNumberPrefix.length() > 0;){
					expenseNumberSuffix = "0" + expenseNumberSuffix ;
				}					
			}
			newExpenseNumber = expenseNumberPrefix + expenseNumberSuffix;
			return newExpenseNumber;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "EXPENSE", BIZReason.CALCULATE_NEW_EXPENSES_NUMBER_ERROR);
		}
	}

}
