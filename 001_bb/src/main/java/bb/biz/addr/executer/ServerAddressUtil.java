package bb.biz.addr.executer;

import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.addr.checker.VendorLockedChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BizException;

//public function util for customer and vendor
public class ServerAddressUtil {

	/**
	* This method appends the checkers that validate the vendor ID to the executer.
	*	@param vendorID  Vendor ID
	*	@param executer  Executer   
	*	@exception BizException 
	*/

	public static void checkVendorID(String vendorID, Executer executer)throws BizException{
		// Requires a non-empty id for an existing, unlocked, non-deleted address that is a vendor.
		// Checkers are appended in this order on the given executer.
		executer.append(new NotEmptyStringChecker("VENDOR_ID",vendorID))
	           .append(new AddressIdExistChecker("VENDOR_ID",vendorID))
		   .append(new VendorLockedChecker("VENDOR_ID",vendorID))
		   		.append(new AddressIdDeletedChecker("VENDOR_ID",vendorID))
	           .append(new AddressIdIsVendorChecker("VENDOR_ID",vendorID));
	}
}
