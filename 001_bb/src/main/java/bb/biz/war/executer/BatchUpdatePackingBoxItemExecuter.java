/*
 * Applies a batch of quantity changes to the items of one packing box and returns the box as
 * re-read afterwards. The constructor queues checks that the map and box key are not null and that
 * the box exists. execute runs UpdatePackingBoxItemExecuter for each map entry, then loads the box
 * by key through WareHouseShippingDao.
 */
package bb.biz.war.executer;

import bb.access.dao.WareHouseShippingDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.war.checker.PackingBoxExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PackingBoxItemPK;
import bb.common.PackingBoxPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;

public class BatchUpdatePackingBoxItemExecuter extends Executer {

	/**
	 * Keys are PackingBoxItemPK and values BigDecimal quantities, as cast in execute.
	 */
	private HashMap map=new HashMap();
	private PackingBoxPK boxPk;

	public BatchUpdatePackingBoxItemExecuter(HashMap map,
			PackingBoxPK packingBoxPk, BB2Account account) throws BizException {
		this.setAccount(account);

		this.append(new NotNullChecker("MAP", map)).append(
				new NotNullChecker("PACKING_BOX_PK", packingBoxPk)).append(
				new PackingBoxExistChecker("PACKING_BOX", packingBoxPk, true));

		this.boxPk = packingBoxPk;
		System.out.println("Packing box PK:" + this.boxPk);
		this.map = map;
	}

	@Override
	public Object execute() throws BizException {
		// A null or empty map returns null without reading the box.
		if (this.map == null || this.map.isEmpty()) {
			return null;
		}

		Iterator iter = this.map.keySet().iterator();

		while (iter.hasNext()) {
			PackingBoxItemPK item = (PackingBoxItemPK) iter.next();
			BigDecimal value = (BigDecimal) this.map.get(item);

			// An entry is skipped only when both key and value are null; an entry with just one of
			// them null still goes to the item executer.
			if (value == null && item == null)
				continue;

			(new UpdatePackingBoxItemExecuter(item, value, this.getAccount())).execute();
		}
		try
		{
			return (new WareHouseShippingDao(this.getAccount())).getPackingBoxByPk(this.boxPk);
		}
		catch(DBAccessException ex)
		{
			// A read failure here returns null instead of throwing, so item updates already made
			// stay in place and a null result can also mean the box could not be reloaded.
			return null;
		}
	}
}
