/*
 * Builds one MRP list entry per requested part key, filling in the part's unit and description,
 * total on-demand quantity, open sales-order demand and work-order demand, and returns the entries
 * in list order. A null or empty key list gives an empty collection.
 */
package bb.biz.pur.executer;

import bb.access.dao.PartDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartBasicInfo;
import bb.common.PartInMrpListResult;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GetPartInMrpListResultExecuter extends Executer {
	private PartDao partDao;

	private WareHouseInventoryDao inventoryDao;

	private List<PartPK> pkList;

	public GetPartInMrpListResultExecuter(List<PartPK> pkList,
			BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("PART_PK_LIST", pkList));

		this.partDao = new PartDao(getAccount());
		this.inventoryDao = new WareHouseInventoryDao(getAccount());
		this.pkList = pkList;
	}

	@Override
	public Object execute() throws BizException {
		try {
			Collection result = new ArrayList();
			if (this.pkList != null) {
				if (this.pkList.size() > 0) {
					for (PartPK pk : this.pkList) {
						PartInMrpListResult mrpListResult = new PartInMrpListResult();

						PartBasicInfo info = this.partDao
								.getPartBasicInfo(pk);

						BigDecimal onDemandQty = this.partDao
								.getPartOnDemandQty(pk);
						// Both demand lookups treat the part as sourced from INVENTORY; the
						// sales-order lookup is limited to OPEN status.
						mrpListResult
								.setSoDetails(this.inventoryDao
										.findSalesOrderOnDemandResult(
												new BB2Part(pk,
														"INVENTORY"),
												"", null, "OPEN"));
						mrpListResult
								.setWoDetails(this.inventoryDao
										.findWorkOrderOnDemandResult(new BB2Part(
												pk,
												"INVENTORY"),
												null, null));
						mrpListResult.setTotalOndemand(onDemandQty);
						mrpListResult.setPartPk(pk);
						mrpListResult.setPartUnit(info.getPartUnit());
						mrpListResult.setDescription(info.getDescription());
						result.add(mrpListResult);
					}
				}
			}
			return result;
		} catch (DBAccessException e) {
			// Any database failure in the loop is reported as FIND_DB_ERROR on PART, without the
			// underlying exception.
			throw new BizException("PART", BIZReason.FIND_DB_ERROR);
		}
	}
}
