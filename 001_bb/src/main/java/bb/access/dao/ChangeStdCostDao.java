/*
 * Manages standard-cost change worksheets, keyed by a Long ii, and their items, keyed by a
 * composite pk that carries the same ii. Item writes go through Hibernate, while the totals and
 * the final cost change are done in SQL on the change_cost_cart, change_cost_carts and pt tables.
 * Each item add, update or delete flushes the session and then recomputes that worksheet's
 * item_count and variance_amount. This gives the SQL aggregate the pending change. Committing a
 * worksheet runs four SQL steps in a fixed order, ending with the new standard costs being written
 * into pt.
 */
package bb.access.dao;

import bb.access.po.ChangeStdCostWorkSheet;
import bb.access.po.ChangeStdCostWorkSheetItem;
import bb.access.po.PVFactory;
import bb.common.ChangeStdCostWorkSheetItemPK;
import bb.common.ChangeStdCostWorkSheetItemVO;
import bb.common.ChangeStdCostWorkSheetVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.HashMap;
import java.util.List;

public class ChangeStdCostDao extends BaseDao {
	public ChangeStdCostDao(BB2Account account) {
		super(account);
	}

	/**
	 * Discards add's return value and returns the ii held by the object passed in after add has
	 * run.
	 */
	public Long addChangeStdCostWorkSheet(ChangeStdCostWorkSheet changeStdCostWorkSheetPO) throws DBAccessException {
		add(changeStdCostWorkSheetPO, changeStdCostWorkSheetPO.getIi());
		return changeStdCostWorkSheetPO.getIi();
	}

	/**
	 * Unlike the PO overload, returns the ii of the object that add returns.
	 */
	public Long addChangeStdCostWorkSheet(ChangeStdCostWorkSheetVO changeStdCostWorkSheetVO) throws DBAccessException {
		ChangeStdCostWorkSheet changeStdCostWorkSheetPO = (ChangeStdCostWorkSheet) add(PVFactory.getInstance().getPO(changeStdCostWorkSheetVO), changeStdCostWorkSheetVO.getIi());
		return changeStdCostWorkSheetPO.getIi();
	}

	public void updateChangeStdCostWorkSheet(ChangeStdCostWorkSheet changeStdCostWorkSheetPO) throws DBAccessException {
		update(changeStdCostWorkSheetPO);
	}

	public void updateChangeStdCostWorkSheet(
			ChangeStdCostWorkSheetVO changeStdCostWorkSheetVO)
			throws DBAccessException {
		update(PVFactory.getInstance().getPO(changeStdCostWorkSheetVO));
	}

	/**
	 * Returns the persistent object itself, while getChangeStdCostWorkSheet below returns a value
	 * object for the same key.
	 */
	public ChangeStdCostWorkSheet getChangeStdCostWorkSheetPO(Long ii) throws DBAccessException {
		return (ChangeStdCostWorkSheet) findPoByPk(ChangeStdCostWorkSheet.class, ii);
	}

	public ChangeStdCostWorkSheetVO getChangeStdCostWorkSheet(Long ii)
			throws DBAccessException {
		return (ChangeStdCostWorkSheetVO) findByPk(ChangeStdCostWorkSheet.class, ii);
	}

	public boolean isChangeStdCostWorkSheetExist(Long ii)
			throws DBAccessException {
		return isExist(ChangeStdCostWorkSheet.class, ii);
	}

	public String getChangeStdCostWorkSheetStatus(Long ii)
			throws DBAccessException {
		String query = "select status from ChangeStdCostWorkSheet where ii = :II";
		HashMap sqlParmas = new HashMap();
		sqlParmas.put("II", ii);
		return (String) queryObject(query, sqlParmas);
	}

	public int getChangeStdCostWorkSheetCount() throws DBAccessException {
		String query = "select count(*) from ChangeStdCostWorkSheet";
		return getCount(query, null);
	}

	public List<ChangeStdCostWorkSheetVO> findChangeStdCostWorkSheet(int firstIndex,
			int maxLength) throws DBAccessException {
		// Highest ii first, one page at a time.
		String query = "from ChangeStdCostWorkSheet order by ii desc";
		return PVFactory.getInstance().getVOList(
				query(query, firstIndex, maxLength));
	}

	/**
	 * ii is written into the query text as a quoted literal, not bound as a parameter.
	 */
	public int getChangeStdCostWorkSheetItemCount(Long ii)
			throws DBAccessException {
		String query = "select count(*) from ChangeStdCostWorkSheetItem where ii = '"
				+ ii + "'";
		return getCount(query, null);
	}

	public List<ChangeStdCostWorkSheetItemVO> findChangeStdCostWorkSheetItem(Long ii, int firstIndex, int maxLength)
			throws DBAccessException {
		// Items are sorted by partNumber ascending and, within one partNumber, by partType
		// descending.
		String query = "from ChangeStdCostWorkSheetItem where ii = '" + ii + "' order by pk.partNumber, pk.partType desc";
		return PVFactory.getInstance().getVOList(	query(query, firstIndex, maxLength));
	}

	public void commitChangeStdCostWorkSheet(Long ii) throws DBAccessException {
		// Step one inserts a pt row holding only pn and pa for each item that has no match in pt;
		// without it, the joins below would skip those items.
		String updateSql = "insert into pt (pn,pa) " +
				"select temp_pn.pn,temp_pn.pa from change_cost_cart as temp_pn " +
				"left join pt on temp_pn.pn=pt.pn and temp_pn.pa=pt.pa where pt.pn is null and temp_pn.ii = '"+ii+"'";
		updateBySql(updateSql);
		// Costs and onhand are copied from pt before the variance is computed, so the variance is
		// measured against the cost in force before the change.
		refreshChangeStdCostWorkSheetItemStdCostAndOnhand(ii);
		refreshChangeStdCostWorkSheetItemCountAndVarianceAmount(ii);
		// Runs last because it overwrites pt.std_cost, which the two refresh steps above read.
		updateSql = "update pt, change_cost_cart set "
			+ "pt.std_cost = change_cost_cart.new_std_cost "
			+ "where pt.pn=change_cost_cart.pn and pt.pa=change_cost_cart.pa and change_cost_cart.ii = '"+ii+"'";
		updateBySql(updateSql);
}

	public void addChangeStdCostWorkSheetItem(ChangeStdCostWorkSheetItem changeStdCostWorkSheetItemPO)
			throws DBAccessException {
		add(changeStdCostWorkSheetItemPO, changeStdCostWorkSheetItemPO.getPk());
		// The flush sends the new row to the database before the SQL totals run, so the sum
		// includes it.
		flushCurrentSession();
		refreshChangeStdCostWorkSheetItemCountAndVarianceAmount(changeStdCostWorkSheetItemPO.getPk().getIi());
	}

	public void addChangeStdCostWorkSheetItem(
			ChangeStdCostWorkSheetItemVO changeStdCostWorkSheetItemVO)
			throws DBAccessException {
		add(PVFactory.getInstance().getPO(changeStdCostWorkSheetItemVO), changeStdCostWorkSheetItemVO.getPk());
		flushCurrentSession();
		refreshChangeStdCostWorkSheetItemCountAndVarianceAmount(changeStdCostWorkSheetItemVO.getPk().getIi());
	}

	public void updateChangeStdCostWorkSheetItem(ChangeStdCostWorkSheetItem changeStdCostWorkSheetItemPO)
			throws DBAccessException {
		update(changeStdCostWorkSheetItemPO);
		flushCurrentSession();
		refreshChangeStdCostWorkSheetItemCountAndVarianceAmount(changeStdCostWorkSheetItemPO.getPk().getIi());
	}

	public void updateChangeStdCostWorkSheetItem(
			ChangeStdCostWorkSheetItemVO changeStdCostWorkSheetItemVO)
			throws DBAccessException {
		update(PVFactory.getInstance().getPO(changeStdCostWorkSheetItemVO));
		flushCurrentSession();
		refreshChangeStdCostWorkSheetItemCountAndVarianceAmount(changeStdCostWorkSheetItemVO.getPk().getIi());
	}

	public void deleteChangeStdCostWorkSheetItem(ChangeStdCostWorkSheetItemPK pk)
			throws DBAccessException {
		deletePO(ChangeStdCostWorkSheetItem.class, pk);
		flushCurrentSession();
		refreshChangeStdCostWorkSheetItemCountAndVarianceAmount(pk.getIi());
	}

	public boolean isChangeStdCostWorkSheetItemExistent(
			ChangeStdCostWorkSheetItemPK pk) throws DBAccessException {
		return isExist(ChangeStdCostWorkSheetItem.class, pk);
	}

	/**
	 * Recomputes the worksheet row in change_cost_carts from all its item rows in
	 * change_cost_cart, using the same :II value in both places.
	 */
	private void refreshChangeStdCostWorkSheetItemCountAndVarianceAmount(Long ii)
			throws DBAccessException {
		HashMap sqlParmas = new HashMap();
		sqlParmas.put("II", ii);
		// Each row's variance is rounded to the company's decimal length before summing: new
		// 12.50, old 10.00, onhand 4 and length 2 give round(2.50*4, 2) = 10.00.
		int decimalPlaces = new CompanySettingsDao(getBB2Account())
				.getCompanySettingsPO().getDecimalLength();
		// sum(1) counts item rows; with no items both sums are null, so ifnull stores zero for the
		// amount and count.
		String sql = "update change_cost_carts, (select sum(round((new_std_cost-std_cost)*onhand,"
				+ decimalPlaces
				+ ")) as variance_amount, sum(1) as item_count from change_cost_cart where ii = :II) as total "
				+ "set change_cost_carts.variance_amount = ifnull(total.variance_amount,'0.00'), change_cost_carts.item_count = ifnull(total.item_count,0) where change_cost_carts.ii = :II";
		updateBySql(sql, sqlParmas);
	}

	/**
	 * Only items whose pn and pa match a pt row are updated; the others keep their std_cost,
	 * avg_cost and onhand.
	 */
	public void refreshChangeStdCostWorkSheetItemStdCostAndOnhand(Long ii)
			throws DBAccessException {
		String updateSql = "update pt, change_cost_cart set "
				+ "change_cost_cart.std_cost = pt.std_cost, "
				+ "change_cost_cart.avg_cost = pt.avg_cost, "
				+ "change_cost_cart.onhand = pt.onhand "
				+ "where pt.pn=change_cost_cart.pn and pt.pa=change_cost_cart.pa and change_cost_cart.ii = '"
				+ ii + "'";
		updateBySql(updateSql);
	}
}
