/*
 * Adds a batch of parts to a user's quote cart. The constructor appends validation checkers for
 * the list, the user's quote address and each part's fields. execute then merges each part into
 * the cart through one SGCartDao. A row matching the email, part number and type has its quantity
 * increased; otherwise a new row is inserted.
 */
package bb.biz.sg.executer;

import bb.access.dao.SGCartDao;
import bb.access.po.SGQuoteCart;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.sg.checker.SGQuoteAddressExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SGPartCartAgent;
import bb.common2.BB2Account;

import java.util.Calendar;
import java.util.List;

public class AddSGPartToCartExecuter extends Executer {
	private SGCartDao dao = null;
	private List<SGPartCartAgent> list = null;
	private String userEmail = "";
	
	public AddSGPartToCartExecuter(List<SGPartCartAgent> list, String userEmail, BB2Account account) throws BizException {
		super(account);
		
		// One DAO is created per executer and reused for every part in execute.
		dao = new SGCartDao(getAccount());
		
		// The email is validated as a quote address, so the cart is tied to a user whose address
		// is on record.
		append(new NotEmptyCollectionChecker("PARTS_TO_CART", list)).
		append(new SGQuoteAddressExistChecker("QUOTE_ADDRESS", userEmail));
		
		for (SGPartCartAgent agent : list) {
			append(new NotNullChecker("PART_CART_AGENT", agent)).
			append(new NotEmptyStringChecker("PART_NUMBER", agent.getPartNumber())).
			append(new NotEmptyStringChecker("PART_TYPE", agent.getPartType())).
			append(new PartTypeExistChecker("PART_TYPE", agent.getPartType().trim().toUpperCase())).
			append(new NotNullChecker("PART_QTY", agent.getQty()));
		}
		
		this.list = list;
		this.userEmail = userEmail;
	}

	@Override
	public Object execute() throws BizException {
		// A null email returns null and leaves the cart untouched.
		if (userEmail == null) return null;
		
		for (SGPartCartAgent agent : list) {
			try {
				// The lookup uses the part number as given, while new rows store it trimmed at the
				// insert below.
				SGQuoteCart t = dao.getSGQuoteCartPO(userEmail, agent.getPartNumber(), agent.getPartType());
				
				if (t != null) {
					// Quantities accumulate. For example, 5 already in the cart plus a request for
					// 3 stores 8.
					t.setQty(t.getQty().add(agent.getQty()));
					dao.updateSGQuoteCart(t);
				} else {
					t = new SGQuoteCart();
					// New rows are stamped with the current time. Updated rows keep whatever date
					// the DAO returned.
					t.setLastChangeDate(Calendar.getInstance().getTime());
					t.setPartNumber(agent.getPartNumber().trim());
					t.setPartType(agent.getPartType());
					t.setQty(agent.getQty());
					t.setUserEmail(userEmail);
					
					dao.addSGQuoteCart(t);
				}
			} catch(DBAccessException dae) {
				// A failure stops the loop, and parts handled before it have already been passed
				// to the DAO.
				throw new BizException(dae);
			}
		}
		
		// On success, the caller gets back the email whose cart was changed.
		return userEmail;
	}
}
