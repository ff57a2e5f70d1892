/*
 * Checks a part certificate number against the quality certificate table and throws when its
 * presence contradicts the expected state. A true flag, also set by the two-argument constructor,
 * means the certificate must already exist; false means it must not, for example before a new one
 * is recorded. super.execute runs the inherited string check before QualityCertificateDao is asked
 * on the base class's account.
 */
package bb.biz.qua.checker;

import bb.access.dao.QualityCertificateDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class PartCertificateExistChecker extends NotEmptyStringChecker {
    private static Logger logger = Logger
            .getLogger(PartCertificateExistChecker.class);
    private boolean existIsMyWish = true;

    public PartCertificateExistChecker(String name, String certificateNumber,
            boolean existIsMyWish) {
        super(name, certificateNumber);
        this.existIsMyWish = existIsMyWish;
    }

    public PartCertificateExistChecker(String name, String certificateNumber) {
        super(name, certificateNumber);
        existIsMyWish = true;
    }

    public void execute() throws BizException {
        super.execute();
        String certificateNumber = (String) getValue();
        try {
            boolean isExist = new QualityCertificateDao(getAccount())
                    .isCertificateNumberExist(certificateNumber);
            // Neither rejection passes the certificate number to the exception, so only the reason
            // code PART_CERTIFICATE_NOT_EXIST or PART_CERTIFICATE_ALREADY_EXIST identifies the
            // failure.
            if (existIsMyWish && !isExist) {
                logger.debug("##PART CERTIFICATIONExistChecker " + getName()
                        + " " + getValue() + " doesn't exist");
                throw new BizException("PART_CERTIFICATE",
                        BIZReason.PART_CERTIFICATE_NOT_EXIST);
            } else if (!existIsMyWish && isExist) {
                logger.debug("##PART CERTIFICATIONExistChecker " + getName()
                        + " " + getValue() + " has exist");
                throw new BizException("PART_CERTIFICATE",
                        BIZReason.PART_CERTIFICATE_ALREADY_EXIST);
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }
}
