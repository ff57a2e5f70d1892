/*
 * Checks that a certificate description is in use, or is not, according to a flag fixed at
 * construction. execute first runs the inherited string check, then asks a QualityCertificateDao
 * built from getAccount whether the description is in use. When the answer differs from the wanted
 * state, it throws a BizException whose reason names the state actually found. Database access
 * failures are rethrown as a BizException under the NON_CONFORMANCE_CODE field.
 */
package bb.biz.qua.checker;

import bb.access.dao.QualityCertificateDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * @Description: 证书描述已经使用检查
 */
public class CercificateDescriptionUsingChecker extends NotEmptyStringChecker{
    private static Logger logger = Logger.getLogger(CercificateDescriptionUsingChecker.class);

    /**
     * True demands that the description be in use, and false demands that it be unused. The
     * two-argument constructor sets true.
     */
    private boolean usingIsMyWish = true;

    public CercificateDescriptionUsingChecker(String name, String certificateDesc, boolean usingIsMyWish){
        super(name, certificateDesc);

        this.usingIsMyWish = usingIsMyWish;
    }

    public CercificateDescriptionUsingChecker(String name, String certificateDesc){
        super(name, certificateDesc);

        this.usingIsMyWish = true;
    }

    public void execute() throws BizException {
        // This runs before the database query, so a value the inherited check rejects never
        // reaches the DAO.
        super.execute();
        String certificateDesc = (String)getValue();
        try{
            QualityCertificateDao certificateDao = new QualityCertificateDao(getAccount());
            boolean isUsing = certificateDao.isCertificateDescUsing(certificateDesc);
            if (usingIsMyWish && !isUsing) {
                logger.debug("##certificateDescUsingChecker " + getName() + " " + getValue() + " doesn't exist");
                throw new BizException("CERTIFICATE_DESCRIPTION", BIZReason.CERTIFICATE_DESCRIPTION_IS_NOT_USING, certificateDesc);
            }

            if (!usingIsMyWish && isUsing) {
                logger.debug("##certificateDescUsingChecker " + getName() + " " + getValue() + " has exist");
                throw new BizException("CERTIFICATE_DESCRIPTION", BIZReason.CERTIFICATE_DESCRIPTION_IS_USING, certificateDesc);
            }
        } catch (DBAccessException ex){
            throw new BizException(ex, "NON_CONFORMANCE_CODE");
        }
    }
}
