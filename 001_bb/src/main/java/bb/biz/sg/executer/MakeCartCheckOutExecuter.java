/*
 * Turns a client program user's shopping cart into a customer request for quote and stores it. The
 * constructor checks the user, copies the cart lines and picks the language for part descriptions.
 * execute first checks the customer address record and the stored user, and writes the caller's
 * non-blank contact details back to that stored user. It then builds the request header and one
 * numbered item for each cart line with a positive quantity. After the request number filter is
 * appended, the number is copied into every item key and the request is inserted. An empty cart,
 * or one with no positive quantities, returns null without inserting a request.
 */
package bb.biz.sg.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.SgClientProgramDao;
import bb.access.po.CustomerVendorAddressInfo;
import bb.access.po.SGCustRequestForQuote;
import bb.access.po.SGCustRequestForQuoteItem;
import bb.access.po.SgClientProgramUser;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.sg.checker.NewCustRFQNumberFilter;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SGCustRequestForQuoteItemPK;
import bb.common.SgClientProgramUserVO;
import bb.common.ShoppingCartItem;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class MakeCartCheckOutExecuter extends Executer {

	private SgClientProgramDao dao = null;
	private SgClientProgramUserVO user;
	private String comments = "";
	private List<ShoppingCartItem> cartitems = new ArrayList<ShoppingCartItem>();

	public MakeCartCheckOutExecuter(SgClientProgramUserVO vo, final String comments,
			final ArrayList<ShoppingCartItem> items,BB2Account account)
			throws BizException {
		super(account);
		dao = new SgClientProgramDao(this.getAccount());
		this.append(
				new NotNullChecker("SG_CLIENT_USER", vo)).append(
						new NotEmptyStringChecker("SG_CLIENT_USER_NAME",vo.getUserName())).
								append(new NotEmptyStringChecker("SG_CLIENT_USER_EMAIL",vo.getUserEmail()));
		// The cart is copied into this executer's own list; a null list leaves it empty, which
		// makes execute return null at once.
		if(items!=null)cartitems.addAll(items);
		user = vo;
		// Field initializers run after super(account) and before this body, so a non-blank
		// language set here is not overwritten by the en_US default declared at the end of the
		// class.
		if(vo.getLanguage()!=null&&!vo.getLanguage().trim().contentEquals("")){
			languageCode = vo.getLanguage();
		}
		this.comments = comments==null?"":comments;
	}

	@Override
	public Object execute() throws BizException {
		if(cartitems.isEmpty()) return null;
		try {
			CustomerVendorAddressInfo cvInfo = new AddressDao(this.getAccount()).getCustomerVendorInfoPoById(user.getCustID());
			if(cvInfo==null)throw new BizException("CUSTOMER",BIZReason.ADDRESS_ID_DOES_NOT_EXIST,user.getCustID());
			SgClientProgramUser scpPO = null;
			scpPO = dao.getSgClientProgramUserPO(user.getUserName());
			if(scpPO==null)throw new BizException("CG_CLIENT_PROGRAM_USER",BIZReason.SG_CLIENT_PROGRAM_USER_NOT_EXIST);
			// Only non-blank contact values from the caller replace the stored ones. Afterwards, a
			// blank stored full name falls back to the user name.
			if(user.getFax()!=null&&!"".equals(user.getFax().trim())){
				scpPO.setFax(user.getFax());
			}
			if(user.getPhone()!=null&&!"".equals(user.getPhone().trim())){
				scpPO.setPhone(user.getPhone());
			}
			if(user.getMobile()!=null&&!"".equals(user.getMobile().trim())){
				scpPO.setMobile(user.getMobile());
			}
			if(user.getFullName()!=null&&!"".equals(user.getFullName().trim())){
				scpPO.setFullName(user.getFullName());
			}
			if(user.getUserEmail()!=null&&!"".equals(user.getUserEmail().trim())){
				scpPO.setUserEmail(user.getUserEmail());
			}
			if(scpPO.getFullName()==null ||"".equals(scpPO.getFullName().trim())){
				scpPO.setFullName(scpPO.getUserName());
			}
			// The stored user is updated before any item is built, so this write happens even when
			// execute later returns null for lack of positive quantities.
			dao.updateSgClientProgramUser(scpPO);
			SGCustRequestForQuote crfq= new SGCustRequestForQuote();
			crfq.setClient(scpPO.getCustID());
			crfq.setCrfqDate(new Date());
			crfq.setComments(comments);
			crfq.setCurrency(cvInfo.getCurrency());
			crfq.setDivision(getSystem());
			crfq.setLastChangeDate(Calendar.getInstance().getTime());
			crfq.setLastUserName(scpPO.getFullName()+"["+scpPO.getCustID()+"]");
			crfq.setUserEmail(scpPO.getUserEmail());
			crfq.setContactName(scpPO.getFullName());
			crfq.setCustID(scpPO.getCustID());
			crfq.setFax(scpPO.getFax());
			crfq.setMobile(scpPO.getMobile());
			crfq.setPhone(scpPO.getPhone());
			crfq.setComments(comments);
			HashSet<SGCustRequestForQuoteItem> items= new HashSet<SGCustRequestForQuoteItem>();
			for(ShoppingCartItem t:cartitems){
				// Lines with zero or negative quantity are skipped. Item numbers use the count
				// already added plus one, so skipped lines leave no gaps: quantities 2, 0, 5 give
				// two items numbered from 1 and 2, formatted to length 3.
				if(t.getQuantity().compareTo(BigDecimal.ZERO)<=0) continue;
				SGCustRequestForQuoteItem item= new SGCustRequestForQuoteItem();
				SGCustRequestForQuoteItemPK pk= new SGCustRequestForQuoteItemPK();
				pk.setCrfqItemNumber(BB2Util.formateIntegerToFixedLengthStirng(items.size()+1, 3));
				item.setPk(pk);
				item.setPartNumber(t.getPartNumber());
				item.setPartType(t.getPartType());
				item.setPartFrom(t.getPartFrom()==null?"INVENTORY":t.getPartFrom());
				item.setQty(t.getQuantity());
				// A cart line without a required date gets one from BB2Util.getDateAfter. The
				// description is looked up in the language chosen in the constructor.
				if(t.getDateRequired()==null)item.setRequireDate(BB2Util.getDateAfter(30,5));
				else item.setRequireDate(t.getDateRequired());
				BB2Part bb2Part=new BB2Part(item.getPartNumber(),item.getPartType(),item.getPartFrom());
				item.setDescription(CommonUtil.getPartDescription(bb2Part, languageCode, getSystem()));
				item.setRev(t.getRev());
				items.add(item);
			}
			if(items.size()==0)return null;
			crfq.setItems(items);
			append(new NewCustRFQNumberFilter(crfq, "CRFQ_NUMBER", "setCrfqNumber", crfq.getCrfqNumber()));
			// Item keys get only their item number in the loop; this call puts the request number
			// on the header and on each key before the insert.
			setCrfqNumber(crfq,crfq.getCrfqNumber());
			return dao.addSGCustRequestForQuote(crfq);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	// copies the request number into the key of every item
	private void setCrfqNumber(SGCustRequestForQuote po, String num){
		po.setCrfqNumber(num);
		Iterator <SGCustRequestForQuoteItem> it=po.getItems().iterator();
		while(it.hasNext()){
			SGCustRequestForQuoteItem t=it.next();
			t.getPk().setCrfqNumber(num);
		}
	}
	private String languageCode = "en_US";
}
