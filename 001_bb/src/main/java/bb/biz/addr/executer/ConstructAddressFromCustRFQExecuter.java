/*
 * Builds an unsaved customer address, with one contact, from the customer RFQ record whose number
 * is given. The constructor sets the account, opens the program DAO under it, registers an
 * RFQ-exists checker and keeps the trimmed number. execute reads the RFQ through the DAO and
 * copies its fields across. It returns null when the number is empty or no record comes back.
 */
package bb.biz.addr.executer;

import bb.access.dao.SgClientProgramDao;
import bb.biz.Executer;
import bb.biz.sg.checker.SGCustRFQExistChecker;
import bb.common.BizException;
import bb.common.CustomerVendorAddressVO;
import bb.common.CustomerVendorContactPK;
import bb.common.CustomerVendorContactVO;
import bb.common.DBAccessException;
import bb.common.SGCustRequestForQuoteListResult;
import bb.common2.BB2Account;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class ConstructAddressFromCustRFQExecuter extends Executer{
	private static Logger logger = Logger.getLogger(ConstructAddressFromCustRFQExecuter.class); 
	private String crfqNumber;
	private SgClientProgramDao dao = null;
	/**
     * Constructor
     * @param crfqNumber rfq number
     * @param account user account
     * @throws BizException
     */
	public ConstructAddressFromCustRFQExecuter(String crfqNumber, BB2Account account)throws BizException{
		 setAccount(account);
		 dao = new SgClientProgramDao(getAccount());
		 append(new SGCustRFQExistChecker("CUST_RFQ",crfqNumber));
		 // Trimmed only after the checker is registered, so the checker gets the raw value and
		 // execute the trimmed one; "  " becomes "" and execute returns null.
		 this.crfqNumber = crfqNumber.trim();
	}

	public Object execute() throws BizException{
		if(crfqNumber != null && !"".equals(crfqNumber)){
			try {
				
				SGCustRequestForQuoteListResult crfq = dao.getSGCustRequestForQuoteListResult(crfqNumber);
				// No matching record gives a null result rather than an exception.
				if(crfq == null){
					return null;
				}
				
				
				CustomerVendorAddressVO custVo = new CustomerVendorAddressVO();
				
				// Each field is copied only when the RFQ has it, so null RFQ fields leave the new
				// object's defaults in place.
				if(crfq.getAddr1() != null) custVo.setAddress(crfq.getAddr1());
				if(crfq.getAddr2() != null) custVo.setAddress2(crfq.getAddr2());
				if(crfq.getCity() != null) custVo.setCity(crfq.getCity());
				if(crfq.getCountry() != null) custVo.setCountry(crfq.getCountry());
				if(crfq.getCurrency() != null) custVo.setCurrency(crfq.getCurrency());
				if(crfq.getUserEmail() != null) custVo.setEmail(crfq.getUserEmail());
				if(crfq.getFax() != null) custVo.setFax(crfq.getFax());
				if(crfq.getLanguage() != null) custVo.setLanguage(crfq.getLanguage());
				if(crfq.getName() != null) custVo.setName(crfq.getName());
				if(crfq.getPhone() != null) custVo.setPhone(crfq.getPhone());
				if(crfq.getState() != null) custVo.setState(crfq.getState());
				if(crfq.getZip() != null) custVo.setZip(crfq.getZip());
				// Stamped with the current time and the caller's legal name, and marked with
				// customer flag C.
				custVo.setLastChangeDate(Calendar.getInstance().getTime());
				custVo.setLastUser(getLegalName());
				custVo.setCustomerFlag("C");
				
				Set<CustomerVendorContactVO> contacts = new HashSet<CustomerVendorContactVO>();
				CustomerVendorContactVO cvo = new CustomerVendorContactVO();
				CustomerVendorContactPK pk = new CustomerVendorContactPK();
				// The sole contact gets item number 1 and reuses the RFQ's email, phone and fax,
				// but its name comes from the contact name, not the company name.
				pk.setItem(new Short((short)1));
				cvo.setPk(pk);
				if(crfq.getUserEmail() != null) cvo.setEmail(crfq.getUserEmail());
				if(crfq.getContactName() != null) cvo.setName(crfq.getContactName());
				if(crfq.getPhone() != null) cvo.setPhone(crfq.getPhone()); 
				if(crfq.getFax() != null) cvo.setFax(crfq.getFax());
				contacts.add(cvo);
				
				custVo.setContacts(contacts);
				return custVo;
			} catch (DBAccessException e) {
				// Database failures are wrapped in a BizException tagged CG_CUST_RFQ.
				throw new BizException(e,"CG_CUST_RFQ");
			}
		}else{
			return null;
		}
	}
}
