/*
 * Checks whether a certificate description exists and fails when the result differs from the
 * wanted outcome. After the inherited string check, a new QualityCertificateDao built from
 * getAccount answers isCertificateDescExist. A description that exists when absence is wanted
 * raises CERTIFICATE_DESCRIPTION_ALREADY_EXIST. One that is absent when existence is wanted raises
 * CERTIFICATE_DESCRIPTION_NOT_EXIST. A DBAccessException is rewrapped as a BizException.
 */
package bb.biz.qua.checker;

import bb.access.dao.QualityCertificateDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * @Description: 证书描述已经存在
 */
public class CertificateDescriptionExistChecker extends NotEmptyStringChecker{
    private static Logger logger = Logger.getLogger(CertificateDescriptionExistChecker.class);

    /**
     * True makes a missing description an error, and false makes an existing one an error. The
     * two-argument constructor picks true.
     */
    private boolean existIsMyWish = true;

    public CertificateDescriptionExistChecker(String name, String certificateDesc, boolean existIsMyWish){
        super(name, certificateDesc);

        this.existIsMyWish = existIsMyWish;
    }

    public CertificateDescriptionExistChecker(String name, String certificateDesc){
        super(name, certificateDesc);

        this.existIsMyWish = true;
    }

    public void execute() throws BizException {
        // This runs first, so the lookup only sees a value that passed the inherited check.
        super.execute();
        String certificateDesc = (String)getValue();
        try{
            QualityCertificateDao certificateDao = new QualityCertificateDao(getAccount());
            boolean isExist = certificateDao.isCertificateDescExist(certificateDesc);
            if (existIsMyWish && !isExist) {
                logger.debug("##certificateDescExistChecker " + getName() + " " + getValue() + " doesn't exist");
                throw new BizException("CERTIFICATE_DESCRIPTION", BIZReason.CERTIFICATE_DESCRIPTION_NOT_EXIST, certificateDesc);
            }

            if (!existIsMyWish && isExist) {
                logger.debug("##certificateDescExistChecker " + getName() + " " + getValue() + " has exist");
                throw new BizException("CERTIFICATE_DESCRIPTION", BIZReason.CERTIFICATE_DESCRIPTION_ALREADY_EXIST, certificateDesc);
            }
        } catch (DBAccessException ex){
            throw new BizException(ex, "NON_CONFORMANCE_CODE");
        }
    }
}
