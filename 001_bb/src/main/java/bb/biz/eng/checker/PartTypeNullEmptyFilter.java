/*
 * Replaces a null or whitespace-only part type with a company setting. getValue checks the
 * parent's value; when it is blank it returns getPa from CompanySettingsDao's company settings,
 * and otherwise it returns the value as given. Each getValue call on a blank value repeats that
 * database read, and a failure there becomes FIND_COMPANY_SETTINGS_ERROR.
 */
package bb.biz.eng.checker;

import bb.access.dao.CompanySettingsDao;
import bb.biz.common.NullFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class PartTypeNullEmptyFilter extends NullFilter {
    private static Logger logger = Logger.getLogger(PartTypeNullEmptyFilter.class);

    public PartTypeNullEmptyFilter(Object source, String fieldName, String methodName, String value) throws BizException {
        // The parent is given "" as its own fallback; the company setting is applied only in
        // getValue.
        super(source, fieldName, methodName, value, "");
    }

    @Override
    public Object getValue() throws BizException {
        if (super.getValue() == null || ((String) super.getValue()).trim().equals("")) {
            logger.debug("PartTypeNullEmptyFilter : " + super.getName() + " is null or empty ");
            return this.getCompanyPartType();
        }
        logger.debug("PartTypeNullEmptyFilter : " + super.getName() + " is not null or empty ");
        return super.getValue();
    }

    private String getCompanyPartType() throws BizException {
        try {
            return new CompanySettingsDao(getAccount()).getCompanySettings().getPa();
        } catch (DBAccessException ex) {
            throw new BizException(ex, "COMPANY_DEFAULT_PA", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
        }

    }
}
