/*
 * Supplies, in place of the filter's usual value, the highest sequence the DAO reports for the
 * ledger entry's category and transaction date.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountGLDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerVO;

import java.util.Date;

public class GLCategorySequenceFilter extends BaseFilter {

    public GLCategorySequenceFilter(Object source, String name, String setMethodName, Object value) {
        super(source, name, setMethodName, value);
    }

    public Object getValue() throws BizException {
        GeneralLedgerVO vo = (GeneralLedgerVO) super.getValue();
        int sequence = vo.getCategorySequence();
        String glCategory = vo.getGlCategory();
        Date glDate = vo.getTransactionDate();
        try {
            // This overwrites the sequence read from the VO, so the VO's own sequence never
            // reaches the caller.
            sequence = new AccountGLDao(this.getAccount()).getMaxSeqByCategoryId(glCategory, glDate);
        } catch (DBAccessException e) {
            throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
        }
        // The int is boxed to an Integer to satisfy the Object return type.
        return sequence;
    }
}
