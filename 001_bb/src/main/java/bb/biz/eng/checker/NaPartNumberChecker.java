/*
 * Rejects the literal part number NA with NA_PART_NUMBER_CAN_NOT_ALLOW and lets any other value
 * through.
 */
package bb.biz.eng.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

public class NaPartNumberChecker extends NotEmptyStringChecker
{
    private static Logger logger = Logger.getLogger(NaPartNumberChecker.class);

    public NaPartNumberChecker(String name, String pn)
    {
        super(name, pn);
    }

    public void execute()
        throws BizException
    {
        // This execute does not call super.execute(), so the inherited non-empty check is not run
        // by this method.
        String pn = (String) getValue();
        // The match is case-sensitive and covers the whole string, so "na" or "NA1" pass.
        if (pn.matches("^NA$"))
        {
            logger.debug("## NA PartNumberCheck : " + super.getName() + " = " + pn + " was matched  NA");
            throw new BizException(getName(), BIZReason.NA_PART_NUMBER_CAN_NOT_ALLOW);
        }
        logger.debug("## NA PartNumberCheck : " + super.getName() + " =" + pn + " was not matched NA");
    }
}
