/*
 * Checks that a work-instruction sequence number is exactly N decimal digits, where N is the
 * work-instruction sequence length from the company settings. It first runs the inherited
 * non-empty check, then reads the settings through CompanySettingsDao with the checker's account,
 * so the account must be set before execute. Both matches and mismatches are logged at debug
 * level, and a mismatch throws ILLEGAL_WORK_INSTRUCTION_SEQUENCE_NUMBER under the checker's name.
 */
package bb.biz.man.wi.checker;

import bb.access.dao.CompanySettingsDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;

import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * 检查工序号码的合法性，工序号码是一个固定的数字长度,数字长度由公司配置决定。 如果没有找到公司配置或配置的长度不大于0， 则使用默认长度3个数字.
 */
public class LegalSequenceNumberChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger.getLogger(LegalSequenceNumberChecker.class);

	public LegalSequenceNumberChecker(String name, String sequenceNumber) {
		super(name, sequenceNumber);
	}

	public void execute() throws BizException {
		super.execute();

		String seqNumber = (String) this.getValue();
		CompanyVO vo = this.getCompanySettingsVO();
		String regexExpression;

		// The length falls back to 3 when settings are missing or the configured length is zero or
		// negative; with a length of 4, "0012" passes while "012" and "12a4" fail.
		int num = 3;
		if (vo != null) {
			num = vo.getWiSeqLength();
			num = num <= 0 ? 3 : num;
		}

		regexExpression = "[0-9]{" + num + "}";
		// Pattern.matches requires the whole string to match, so any extra character before or
		// after the digits fails.
		if (Pattern.matches(regexExpression, seqNumber)) {
			logger.debug("##LegalSeqNumberCheck : " + super.getName() + " =" + seqNumber + " was matched "
					+ regexExpression);
			return;
		} else {
			logger.debug("##LegalSeqNumberCheck : " + super.getName() + " =" + seqNumber + " was not matched "
					+ regexExpression);
			throw new BizException(this.getName(), BIZReason.ILLEGAL_WORK_INSTRUCTION_SEQUENCE_NUMBER);
		}
	}

	/**
	 * get company setting.
	 */
	private CompanyVO getCompanySettingsVO() throws BizException {
		try {
			return new CompanySettingsDao(this.getAccount()).getCompanySettings();
		} catch (DBAccessException ex) {
			// The database error is replaced by FIND_COMPANY_SETTINGS_ERROR keyed
			// "COMPANY_SETTING", and the original exception is not attached.
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}

}
