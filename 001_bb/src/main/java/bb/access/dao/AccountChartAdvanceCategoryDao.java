/*
 * Adds, updates and looks up advance category rows of the chart of accounts by their type, turning
 * VOs into POs and back through PVFactory.
 */
package bb.access.dao;

import bb.access.po.AccountsChartAdvanceCategory;
import bb.access.po.PO;
import bb.access.po.PVFactory;
import bb.common.AccountsChartAdvanceCategoryVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.HashMap;

public class AccountChartAdvanceCategoryDao extends BaseDao {
	public AccountChartAdvanceCategoryDao(BB2Account account) {
		super(account);
	}

	public void addAccountChartAdvanceCategory(
			AccountsChartAdvanceCategoryVO vo) throws DBAccessException {
		AccountsChartAdvanceCategory po = (AccountsChartAdvanceCategory) PVFactory
				.getInstance().getPO(vo);
		// The category's type is passed to add along with the row.
		add(po, po.getType());
	}

	public void updateAccountChartAdvanceCategory(
			AccountsChartAdvanceCategoryVO vo) throws DBAccessException {
		AccountsChartAdvanceCategory po = (AccountsChartAdvanceCategory) PVFactory
				.getInstance().getPO(vo);
		update(po);
	}

	public AccountsChartAdvanceCategoryVO getAccountChartAdvanceCategoryByPk(
			String type) throws DBAccessException {
		String hql = "from AccountsChartAdvanceCategory where type = :TYPE";
		HashMap map = new HashMap();
		map.put("TYPE", type);
		// Looks up the single row whose type matches exactly and turns it into a VO.
		return (AccountsChartAdvanceCategoryVO) PVFactory.getInstance().getVO(
				(PO) queryObject(hql, map));
	}
}
