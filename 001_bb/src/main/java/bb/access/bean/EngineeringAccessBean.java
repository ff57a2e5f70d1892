package bb.access.bean;

import bb.access.dao.ECRequestDao;
import bb.access.dao.UnitDao;
import bb.common.DBAccessException;
import bb.common.InvokeException;
import bb.common.UnitVO;
import bb.common.box.EngineeringBox;
import bb.common2.BB2Account;

import java.util.Collection;

/**
 * Facade over the part, bill and engineering change DAOs: every method turns the checked
 * DBAccessException into InvokeException with the cause attached.
 */
public class EngineeringAccessBean extends BasicBean implements EngineeringBox {

	public EngineeringAccessBean(BB2Account account) {
		super(account);
	}

	public Collection<UnitVO> findUnit(String unitName, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new UnitDao(getBB2Account()).findUnit(unitName, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<String> getAllECRPriorityInfo() throws InvokeException {
		try {
			return new ECRequestDao(getBB2Account()).getAllECRPriorityInfo();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
}
