package bb.biz.acc.checker;

import bb.access.dao.AddressDao;
import bb.access.dao.HumanResourceDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

/**
 * This filter sets the name of the customer or vendor, or else of the employee, for the given id
 * @see bb.biz.BaseFilter
 */
public class GlCustomerVendorNameFilter extends BaseFilter {
  
    /**
     * The filter writes its result through setName on the source object.
     */
    public GlCustomerVendorNameFilter(Object source, String name, String addressId) {
        super(source, name, "setName", addressId);
    }

    /**
     * Returns the customer or vendor name for the id, falling back to the employee name, and gives
     * an empty string rather than null when neither is found.
     */
    public Object getValue() throws BizException{
        // look up the name of the customer based on the address id
        String addressName = "";
        String addressId = (String)super.getValue();
        addressName = this.getAddressNameById(addressId);
        
        // check address first, if the address not exist then check employee again
        if (addressName == null || addressName.trim().equalsIgnoreCase("")) {
            addressName = this.getEmployeeNameById(addressId);
        }
        
        if (addressName == null || addressName.trim().equalsIgnoreCase(""))
            addressName = "";
        return addressName;
    }

    private String getAddressNameById(String addressId) throws BizException {
        try {
            return new AddressDao(getAccount()).getCustomerVendorNameById(addressId);
        }
        catch (DBAccessException ex) {
            throw new BizException(ex, "ADDRESS", BIZReason.FIND_VENDOR_ID_ERROR);
        }
    }
    
    private String getEmployeeNameById(String employeeId) throws BizException {
        try {
            return new HumanResourceDao(getAccount()).getTrueNameByEmployeeId(employeeId);
        }
        catch (DBAccessException ex) {
            throw new BizException(ex, "ADDRESS", BIZReason.FIND_VENDOR_ID_ERROR);
        }
    }
    
}
