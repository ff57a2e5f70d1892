/*
 * Replaces the vendor list of a part under a version check. The constructor queues a null check on
 * the part key and a filter checker for each vendor item, keeps the key and list, and looks up the
 * user's true name. execute compares the part's stored version with the version carried by one
 * item, writes the whole list and calls setPartVersion with the true name. It then returns the
 * vendor rows re-read for the part.
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.PartVendorFilterChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartVendorVO;
import bb.common2.BB2Account;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UpdatePartVendorsExecuter extends Executer {
	/**
	 * Marks a request with no items, which skips the version comparison.
	 */
	private final Integer NO_VERSION_FOUND = new Integer(-1);
    private Set voList = null;
    private PartPK partPk = null;
    private String userTrueName = null;

    public UpdatePartVendorsExecuter(HashSet partVendorVOList, PartPK partPk, BB2Account account)
                throws BizException {
        super(account);
        
        int ii = 0;        
        append( new NotNullChecker("PartPK", partPk) );
        
        if (partVendorVOList != null && partVendorVOList.size() > 0) {
            Iterator iter = partVendorVOList.iterator();            
            while(iter.hasNext()) {
            	PartVendorVO item = (PartVendorVO)iter.next();
            	
                append(
                		new PartVendorFilterChecker( item ) 
                	);                
                // Both branches store the same partPk, so the field is set whether or not the list
                // has items.
                if( ii == 0 )
                	this.partPk = partPk;
                	
                ii++;
            }
        } else{
        	this.partPk = partPk;
        }
        try {
			this.userTrueName = new UserDao(getAccount()).findTrueName(getUserName());
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }

        this.voList = partVendorVOList;
    }

    @Override
    public Object execute() throws BizException {
        List updatedData = null;
        
        try {
			Integer dBPartVersion = this.getDBPartVersion(partPk);
			Integer oldPartVersion = NO_VERSION_FOUND;
			
			if (voList != null && !voList.isEmpty()) {
				// The version comes from whichever item the set iterator yields first; a HashSet
				// gives no order, so only that one item's version is compared.
				PartVendorVO item = (PartVendorVO) voList.iterator().next();
				oldPartVersion = item.getVersion();
			} 

			// Example: stored version 3 with item version 2 throws SOMEONE_ELSE_HAVE_UPDATED_IT;
			// item version 3, or an empty list giving -1, proceeds.
			if (dBPartVersion.intValue() != oldPartVersion.intValue() 
					&& oldPartVersion.intValue() != NO_VERSION_FOUND.intValue()) {
				throw new BizException("PART_VENDOR_VERSION",BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
			}

            PartDao partDao = new PartDao(getAccount());
            partDao.updatePartVendor(voList, partPk);            
            
            // Runs after the vendor write and before the re-read, passing the true name looked up
            // in the constructor.
            partDao.setPartVersion(partPk, this.userTrueName);
            
            updatedData = partDao.findPartVendorsByPartPk(partPk);
            
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PART_VENDOR", BIZReason.SAVE_TO_DB_ERROR);
        }
        
	return updatedData;
    }

	/**
	 * 获取Part当前的版本
	 */
	private Integer getDBPartVersion(PartPK partPk) throws BizException {
		try {
			return new PartDao(getAccount()).getPartVersion(partPk);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PART", BIZReason.GET_PART_VERSION_ERROR);
		}
	}

}
