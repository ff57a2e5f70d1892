/*
 * Checks whether a general ledger entry's category sequence is already taken in the month of its
 * transaction date. The constructor accepts any object, but execute casts it to GeneralLedgerVO
 * and passes its category, sequence, transaction date and transaction number to a single DAO
 * query. The result is compared with the expectation chosen at construction, where existence is
 * required by default.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountGLDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerVO;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Checks whether the general ledger category sequence already exists in the
 * month of the transaction date.
 * <p>
 */
public class GLCategorySequenceExistChecker extends NotNullChecker {
    
    private Logger logger = Logger.getLogger(GLCategorySequenceExistChecker.class);

    /**
     * True requires the sequence to exist and false requires it to be free.
     */
    private boolean existIsMyWish = true; 
    
    /**
     * @param name
     * @param value
     * @param existIsMyWish
     */
    public GLCategorySequenceExistChecker(String name, Object value, boolean existIsMyWish) {
        super(name, value);
        this.existIsMyWish = existIsMyWish;

    }

    public GLCategorySequenceExistChecker(String name, Object value) {
        this(name, value, true);
    }

    /*
     * @see bb.biz.BaseChecker#execute()
     */
    public void execute() throws BizException {
        super.execute();
        // A value of any other type fails here with a ClassCastException, not a BizException.
        GeneralLedgerVO value = (GeneralLedgerVO) getValue();
        String categoryId = value.getGlCategory();
        int sequence = value.getCategorySequence();
        Date transactionDate = value.getTransactionDate();
        try {
            AccountGLDao dao = new AccountGLDao(BB2Account.getInstance(getSystem()));
            boolean exist = dao.isCurrentMonthGLCategorySequenceExist(categoryId, sequence, transactionDate, value.getTransactionNumber());
            if (existIsMyWish && !exist) {
                logger.info("### GENERAL LEGER SEQUENCE " + value + " NOT EXIST");
                // The whole VO, not a single field, is attached as the rejection detail.
                throw new BizException("GENERAL_LEDGER", BIZReason.GENERAL_LEDGER_SEQUENCE_NOT_EXIST, value);
            }
            else if (!existIsMyWish && exist) {
                logger.info("### GENERAL LEGER SEQUENCE " + value + " ALREADY EXIST");
                throw new BizException("GENERAL_LEDGER", BIZReason.GENERAL_LEDGER_SEQUENCE_ALREADY_EXIST, value);
            }
        } catch (DBAccessException ex) {
            // The database error is wrapped without a field name.
            throw new BizException(ex);
        }
    }
}
