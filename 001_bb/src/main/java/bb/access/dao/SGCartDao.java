package bb.access.dao;

import bb.access.po.SGCompany;
import bb.access.po.SGQuoteCart;
import bb.common.DBAccessException;
import bb.common.SGClientAccountPK;
import bb.common.SGCompanyPK;
import bb.common.SGCompanyVO;
import bb.common2.BB2Account;

import java.util.HashMap;

/**
 * Quote cart of the sales gateway: cart lines kept by user email, the gateway companies and the
 * client accounts that may fill a cart.
 */
public class SGCartDao extends BaseDao {

	public SGCartDao(BB2Account account) {
		super(account);
	}

	public void addSGQuoteCart(SGQuoteCart po) throws DBAccessException {
		add(po, po);
	}

	public void updateSGQuoteCart(SGQuoteCart po) throws DBAccessException {
		update(po);
	}

	/**
	 * The cart line of the user for the part, or null when the part is not in the cart.
	 */
	public SGQuoteCart getSGQuoteCartPO(String userEmail, String partNumber, String partType) throws DBAccessException {
		// All three must match exactly, so the same part number under another part type is a
		// separate cart line.
		String hql = "from SGQuoteCart where userEmail = :EMAIL and partNumber = :PN and partType = :PA";
		HashMap map = new HashMap();
		map.put("EMAIL", userEmail);
		map.put("PN", partNumber);
		map.put("PA", partType);
		return (SGQuoteCart) getPo(hql, map);
	}

	public SGCompanyVO getSGCompany(SGCompanyPK pk) throws DBAccessException {
		return (SGCompanyVO) findByPk(SGCompany.class, pk);
	}

	public boolean isSGCompanyExist(SGCompanyPK pk) throws DBAccessException {
		return isExist(SGCompany.class, pk);
	}

	/**
	 * A client account is a client program user of the customer with that user name.
	 */
	public boolean isSGClientAccountExist(SGClientAccountPK pk) throws DBAccessException {
		// The key's customer is matched against custID and its user name against userName.
		String hql = "select count(*) from SgClientProgramUser where custID = :CUSTID and userName = :UNAME";
		HashMap map = new HashMap();
		map.put("CUSTID", pk.getCustomer());
		map.put("UNAME", pk.getUserName());
		return isExist(hql, map);
	}

	/**
	 * A quote address is the email of a client program user.
	 */
	public boolean isSGQuoteAddressExist(String userEmail) throws DBAccessException {
		// Any client program user of any customer with this email makes the address exist; the
		// customer is not checked.
		String hql = "select count(*) from SgClientProgramUser where userEmail = :EMAIL";
		HashMap map = new HashMap();
		map.put("EMAIL", userEmail);
		return isExist(hql, map);
	}
}
