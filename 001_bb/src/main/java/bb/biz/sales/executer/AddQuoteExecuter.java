/*
 * Prepares and inserts a sales quote. The constructor appends a salesman name filter, customer,
 * ship-to and bill-to address checks, upcasing filters and default-value and quote-number filters,
 * then sets last user, origin, a validity date and the initial status; execute() saves the quote
 * through QuoteDao.
 */
package bb.biz.sales.executer;

import bb.access.dao.QuoteDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.sales.checker.NewQuoteNumberFilter;
import bb.biz.sales.checker.QuoteDefaultValueFilter;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.QuoteVO;
import bb.common2.BB2Account;

public class AddQuoteExecuter extends Executer{

	private QuoteVO vo ;	
	
	public AddQuoteExecuter (QuoteVO qtVo,BB2Account account) throws BizException {
		setAccount(account);
		append(new NotNullChecker("QUOTE_VO",qtVo))
		.append(new UserNameToTrueNameFilter(qtVo, "USER_NAME", 
				"setSalesman", getUserName()))
		//Add a check to validate if customer id( users input) is valid. 
		.append(new AddressIdExistChecker("ID" , qtVo.getCustomerId()))
		.append(new AddressIdDeletedChecker("ID", qtVo.getCustomerId()))
		.append(new AddressIdIsCustomerChecker("ID", qtVo.getCustomerId()));	
		//Add a check to validate ship to id & bill to id
		if (!qtVo.getShipToId().trim().equals(""))
			append(new AddressIdExistChecker("SHIP_TO_ID" , qtVo.getShipToId()))
			.append(new AddressIdDeletedChecker("SHIP_TO_ID", qtVo.getShipToId()));
		// Ship-to and bill-to checks are appended only when the trimmed ID is non-empty, so a
		// blank ship-to or bill-to ID skips them, while the customer ID checks are always
		// appended.
		if (!qtVo.getBillToId().trim().equals(""))
			append(new AddressIdExistChecker("BILL_TO_ID" , qtVo.getBillToId()))
			.append(new AddressIdDeletedChecker("BILL_TO_ID", qtVo.getBillToId()));
	 	append(new ToUpcaseTextFilter(qtVo, "ID", "setCustomerId", qtVo.getCustomerId()))
	 	.append(new ToUpcaseTextFilter(qtVo, "SHIP_TO_ID","setShipToId", qtVo.getShipToId()))
	 	.append(new ToUpcaseTextFilter(qtVo, "BILL_TO_ID","setBillToId", qtVo.getBillToId()))
	 	.append(new ToUpcaseTextFilter(qtVo, "CUSTOMER_PO","setCustomerRefNumber", qtVo.getCustomerRefNumber()))
	 	.append(new ToUpcaseTextFilter(qtVo, "CUSTOMER_CONTRACT","setContact", qtVo.getContact()))
	 	.append(new ToUpcaseTextFilter(qtVo, "LAST_USER","setLastUser", qtVo.getLastUser()))
	 	.append(new ToUpcaseTextFilter(qtVo, "SALES_MAN","setSalesman", qtVo.getSalesman()))
		.append(new QuoteDefaultValueFilter(qtVo, "DEFAULT_VALUE", qtVo.getCustomerId()))
	 	.append(new NewQuoteNumberFilter(qtVo, "QUOTE_NUMBER", "setQuoteNumber", qtVo.getQuoteNumber()));
		
		// The last user is copied from the salesman field as it stands at this point, after the
		// filters on it have been appended.
		qtVo.setLastUser(qtVo.getSalesman());
		// Origin holds the account's user name as given, not a true name.
		qtVo.setOrigin(this.getUserName());
		// quote is valid for 30 days from the quote date
		qtVo.setValidThru(BB2Util.getDateAfter(qtVo.getQuoteDate() , 30));
		// Every new quote starts with status NOT REVIEWED, whatever the caller set.
		qtVo.setStatus("NOT REVIEWED");
		this.vo = qtVo;	
	}	

	public Object execute() throws BizException{
		QuoteVO result = null;
		try {
			// A database failure is reported as a BizException with SAVE_TO_DB_ERROR; otherwise
			// the quote returned by the DAO is passed back.
			result = new QuoteDao(this.getAccount()).addQuote(vo);
		} catch (DBAccessException e) {
			throw new BizException(e,"QUOTE",BIZReason.SAVE_TO_DB_ERROR);
		}	
		return result;
	}
	
}
