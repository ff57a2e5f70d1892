package bb.biz.sales.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.RmaDao;
import bb.access.po.CustomerVendorAddress;
import bb.biz.Executer;
import bb.biz.acc.checker.InvoiceExistChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.sales.checker.NewRMANumberFilter;
import bb.biz.sales.checker.RMADefaultValueFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * AddRmaExecuter class is used for add RMA, which contains :
 * add a new RMA ; or add one or more RMA items ; or both
 * after an RMA-add operation is completed, an RMA number will be returned.
 */
public class AddRmaExecuter extends Executer{
    private static Logger logger = Logger.getLogger(AddRmaExecuter.class);
    /**
     * this is the RMA when we add
     */
    private ReturnMaterialAuthorizationVO rma;

    /**
     * a full parameter constructor that make this class will return the RmaNumber when execute is invoked
     * @param invoiceNumber
     * @param includeItems
     * @param account
     * @throws BizException
     */
    public  AddRmaExecuter(String invoiceNumber,boolean includeItems,BB2Account account) throws BizException{
        super(account);

        append(new NotNullChecker("INVOIECE_NUMBER",invoiceNumber));

        // The trim and upper-casing run immediately, so a null invoice number fails here with a
        // NullPointerException even though a NotNullChecker was appended above; appended checkers
        // only record checks.
        invoiceNumber = invoiceNumber.trim().toUpperCase();   //change the character to upcase.
        append(new InvoiceExistChecker("RMA_INVOICE",invoiceNumber));

        rma = new ReturnMaterialAuthorizationVO();
        // The number filter and the default-value filter are only appended here, so the customer
        // id read below comes from whatever the new VO holds at this point.
        append(new NewRMANumberFilter(rma,"NEW_RMA_NUMBER","setRmaNumber",rma.getRmaNumber()))
        .append(new RMADefaultValueFilter(rma,"RMA_DEFAULT",invoiceNumber,includeItems));
		String legalName = getLegalName();
		rma.setLastChangeUser(legalName);
		rma.setLastChangeDate(new Date());
        rma.setOrigin(getUserName());
        rma.setSalesman(legalName);
        try{
			// A missing customer is not an error; language and terms then stay unset, and the
			// language is filled in from the company settings below.
			CustomerVendorAddress customer = new AddressDao(
					getAccount()).getCustomerVendorPOById(rma
					.getCustomerId());
			if (customer != null) {
				rma.setLanguage(customer.getLanguage());
				rma.setTerms(customer.getCustomerTerms());
			} 

        }catch(DBAccessException e){
            throw new BizException("ADDRESS",BIZReason.FIND_DB_ERROR);
        }
        
        // fall back to the company's system language
        if(rma.getLanguage()==null||rma.getLanguage().equalsIgnoreCase(""))
        {
        	try{
	        	CompanySettingsDao dao = new CompanySettingsDao(getAccount());
	        	CompanyVO co = dao.getCompanySettings();
	        	rma.setLanguage(co.getSystemLanguage());
        	}catch(DBAccessException e){
        		throw new BizException("COMPANY_SETTING",BIZReason.FIND_DB_ERROR);
        	}
        }

    }

    /**
     * a simple constructor that invokes the full constructor with items included
     * @param invoiceNumber
     * @param account
     * @throws BizException
     */
    public  AddRmaExecuter(String invoiceNumber,BB2Account account) throws BizException{
        this(invoiceNumber,true,account);
    }

    /**
     * execute the add rma, for add the rma to the DB.
     * @return if there is no rma vo, this operation will return <b>null</b> or a string about the RMA number
     * @throws BizException
     */
    @Override
    public Object execute()throws BizException{
        // Returns null only if no RMA was built; the constructor always creates one.
        if(rma==null) return null;
        try{
            //adding the  RMA itself
            RmaDao dao = new RmaDao(getAccount());
            dao.addReturnMaterialAuthorization(rma);
        }catch(DBAccessException e){
            throw new BizException(e,"RMA",BIZReason.SAVE_TO_DB_ERROR);
        }
        // The RMA number is read after the insert, so it is whatever the VO holds once the DAO and
        // the filters have run.
        return rma.getRmaNumber();
    }

}
