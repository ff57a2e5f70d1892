/*
 * Builds the next loan number, "LN" plus the two-digit current year plus a zero-padded sequence,
 * nine characters in all. It reads the database maximum for that prefix on every call and keeps no
 * cache between calls.
 */
package bb.biz.war.checker;

import bb.access.dao.OnLoanDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.Calendar;

import org.apache.log4j.Logger;

public class NewLoanNumberFilter extends BaseFilter {

	private static Logger logger = Logger.getLogger(NewLoanNumberFilter.class);

	

	/**
	 * Total length of a loan number, including the four-character prefix, so the sequence gets
	 * five digits.
	 */
	private final int loanNumberDigits = 9;

	private String loanPrefix = "LN";


	public NewLoanNumberFilter(Object onLoanVo, String name, String mathod,
			String loanNumber) {
		super(onLoanVo, name, mathod, loanNumber);

		//计算 LoanPrefix
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// The year's third and fourth characters give the two-digit year. For example, 2024 gives
		// "24" and the prefix "LN24".
		loanPrefix = loanPrefix + (String.valueOf(year).substring(2, 4));
	}

	public Object getValue() throws BizException {
		String newLoanNumber = null;
		try {
			
			String maxLoanNumber = new OnLoanDao(getAccount()).getMaxLoanNumber(loanPrefix);
			String loanNumberSuffix = null;
			// The sequence is the text after the prefix plus one. "LN2400041" gives "00041", which
			// becomes 41 + 1 = "42". With no existing number the sequence starts at "1".
			if (maxLoanNumber != null && ! maxLoanNumber.trim().equals("")) {
				//得到最大的流水号+1
				loanNumberSuffix = String.valueOf(Integer.valueOf(maxLoanNumber.substring(loanPrefix.length())).intValue() + 1);
			} else {
				//如果是原有表为空，则从1开始
				loanNumberSuffix = "1";
			}

			//格式化
			if (loanNumberSuffix.length() < loanNumberDigits - loanPrefix.length()) {
				// Left-pads with zeros until prefix plus sequence is nine characters: "42" becomes
				// "00042", giving "LN2400042". A sequence that is already five or more digits is
				// not padded.
				while(loanNumberDigits - loanNumberSuffix.length() - loanPrefix.length() > 0) {
					loanNumberSuffix = "0" + loanNumberSuffix;
				}
			}

			newLoanNumber = loanPrefix + loanNumberSuffix;

			

			return newLoanNumber;

		} catch (DBAccessException ex) {
			//计算新的借出单号时错误，请检查数据库连接状态！
			throw new BizException(ex, "ON_LOAN", BIZReason.CALCULATE_NEW_LOAN_NUMBER_ERROR);
		}
	}
}
