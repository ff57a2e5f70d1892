/*
 * Replaces a tool's vendor entries under an optimistic version check. The constructor requires a
 * key, registers a filter-checker for each vendor VO, and keeps the first VO's version, or -5 when
 * the set is null or empty. It also looks up the user's true name. execute compares the kept
 * version with ToolDao's unless the sentinel applies, then writes the set, stamps the tool version
 * and returns the reread vendor list.
 */
package bb.biz.man.tool.executer;

import bb.access.dao.ToolDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.man.tool.checker.ToolVendorFilterChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ToolVendorVO;
import bb.common2.BB2Account;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UpdateToolVendorExecuter extends Executer {
    /**
     * Sentinel for "no vendor supplied a version". It disables the conflict check in execute.
     */
    private final Integer NO_VERSION_FOUND = new Integer(-5);

    private Set      voList = null;
    private PartPK partPk= null;
    private Integer oldToolVersion;
    private String userTrueName = null;

    public UpdateToolVendorExecuter(Set toolVendorVOList, PartPK partPk,
    		BB2Account account) throws BizException {
    	this.setAccount(account);
    	// Counts iterations so that only the first vendor's version, in the Set's iteration order,
    	// becomes the expected version.
    	int ii = 0;
        this.append(new NotNullChecker("PartPK", partPk));
        if(toolVendorVOList != null && toolVendorVOList.size() > 0) {

            Iterator iter = toolVendorVOList.iterator();
	        while (iter.hasNext()) {
	            ToolVendorVO item = (ToolVendorVO) iter.next();
	            this.append(new ToolVendorFilterChecker(item));

	            if (ii == 0) {
	                this.partPk   = partPk;
	                this.oldToolVersion = item.getVersion();
	            }
	            ii ++;
	        }
        } else {
        	this.partPk  = partPk;
        	this.oldToolVersion =  NO_VERSION_FOUND;
        }
        try {
            this.userTrueName = new UserDao(this.getAccount())
                    .findTrueName(this.getUserName());
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }

    	this.voList = toolVendorVOList;
    }


    public Object execute() throws BizException {
        List updatedData = null;
        try {
            Integer dBToolVersion = this.getDBPartVersion(this.partPk);
            // For example, an expected version of 7 against a database value of 8 throws
            // SOMEONE_ELSE_HAVE_UPDATED_IT. An expected version of -5, from an empty set, always
            // proceeds to the write.
            if (dBToolVersion.intValue() != this.oldToolVersion.intValue() &&
            	this.oldToolVersion.intValue() != this.NO_VERSION_FOUND.intValue())
                throw new BizException("TOOL_VENDOR_VERSION", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);

            ToolDao partDao = new ToolDao(this.getAccount());
            // The write and the version stamp run in that order. A failure in either is reported
            // as SAVE_TO_DB_ERROR, and the reread is skipped.
            partDao.updateToolVendor(this.voList, this.partPk);
            partDao.setToolVersion(this.partPk, this.userTrueName);

            updatedData = partDao.findToolVendorsByPartPk(this.partPk);
        } catch (DBAccessException ex) {
        	throw new BizException(ex, "PART_VENDOR", BIZReason.SAVE_TO_DB_ERROR);
        }

        return updatedData;
    }

    /**
     * Failures while reading the version become GET_PART_VERSION_ERROR, which separates them from
     * save errors.
     */
    private Integer getDBPartVersion(PartPK partPk) throws BizException {
        try {
            ToolDao partDao = new ToolDao(this.getAccount());
            return partDao.getToolVersion(partPk);
        } catch (DBAccessException ex) {
        	throw new BizException(ex, "PART", BIZReason.GET_PART_VERSION_ERROR);
        }
    }
}
