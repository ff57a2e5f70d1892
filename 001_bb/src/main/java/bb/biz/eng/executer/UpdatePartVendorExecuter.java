/*
 * Updates one part-vendor record. The constructor queues checks that the record and its key are
 * present and exist and that the part exists and is not deleted. It also checks that the vendor ID
 * is non-empty, names a vendor address and is not deleted, and that the vendor name is non-empty.
 * execute writes the record through the PartDao created in the constructor and returns it re-read
 * by key.
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartVendorExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartVendorVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdatePartVendorExecuter extends Executer {

    private Logger logger = Logger.getLogger(UpdatePartVendorExecuter.class);
    /**
     * Created once in the constructor and shared by execute's update and read.
     */
    private PartDao dao = null;
    private PartVendorVO vo = null;
    public UpdatePartVendorExecuter( PartVendorVO pvVO, BB2Account account )
				throws BizException {
		super(account);
	    dao = new PartDao(getAccount());
	    append(new NotNullChecker("PART_VENDOR", pvVO))
	            .append(new NotNullChecker("PART_VENDOR_PK", pvVO.getPk()))
	            .append(new PartVendorExistChecker("PART_VENDOR_PK", pvVO.getPk(), true))
	            .append(new PartExistChecker("PART", new PartPK(pvVO.getPk().getPartNumber(), pvVO.getPk().getPartType())))
	            .append(new PartDeletedChecker("PART", new PartPK(pvVO.getPk().getPartNumber(), pvVO.getPk().getPartType())))
	            .append(new NotEmptyStringChecker("VENDOR", pvVO.getVendorId()))
	            // check address_id is vendor
                .append(new AddressIdIsVendorChecker("VENDOR", pvVO.getVendorId()))
                .append(new AddressIdDeletedChecker("VENDOR", pvVO.getVendorId()))
	            .append(new NotEmptyStringChecker("VENDOR_NAME", pvVO.getVendorName()));
	    vo = pvVO ;
    }
    
    @Override
    public Object execute() throws BizException {
        PartVendorVO result = null;
        // With no stored record or key, nothing is written and null is returned.
        if(vo==null || vo.getPk()==null){
            return result;
        }
        try {
            
           dao.updatePartVendor(vo);
           // Returns the stored row rather than the caller's object, so database-side values are
           // visible.
           result = dao.getPartVendor(vo.getPk());
           
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }        
        return result;
    }

}
