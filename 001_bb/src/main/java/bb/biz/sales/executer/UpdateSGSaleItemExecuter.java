/*
 * Validates an edit to an SG_SALE item against its sales order, fills blank fields from the sales
 * order item, and writes it. The constructor appends null, non-empty and upper-casing checks, then
 * confirms that the sale item, the sales order and the order item exist. It then completes the VO
 * and attaches its catalog, and execute hands the VO to the sales DAO.
 */
package bb.biz.sales.executer;

import bb.access.dao.SGSaleDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.SalesOrder;
import bb.access.po.SalesOrderItem;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SGSaleItemVO;
import bb.common.SalesOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;

/**
 * Updates an SG_SALE item.
 * 
 */
public class UpdateSGSaleItemExecuter extends Executer {

	private SGSaleItemVO vo;

	private SGSaleDao dao = new SGSaleDao(getAccount());

	public UpdateSGSaleItemExecuter(SGSaleItemVO vo, BB2Account account) throws BizException {
		super(account);

		// The NullFilter is given "" as the replacement for the serial number.
		append(new NotNullChecker("SG_SALE_ITEM", vo))
				.append(new NotNullChecker("SG_SALE_ITEM_PK", vo.getIi()))
				.append(new ToUpcaseTextFilter(vo, "SO_NUMBER", "setSalesOrderNumber", vo.getSalesOrderNumber()))
				.append(new ToUpcaseTextFilter(vo, "SO_ITEM_NUMBER", "setSalesOrderItemNumber", vo.getSalesOrderItemNumber()))
				.append(new NotEmptyStringChecker("SO_NUMBER", vo.getSalesOrderNumber()))
				.append(new NotEmptyStringChecker("SO_ITEM_NUMBER", vo.getSalesOrderItemNumber()))
				.append(new ToUpcaseTextFilter(vo, "WO_NUMBER", "setWorkOrderNumber", vo.getWorkOrderNumber()))
				.append(new ToUpcaseTextFilter(vo, "WO_ITEM_NUMBER", "setWorkOrderItemNumber", vo.getWorkOrderItemNumber()))
				.append(new NotEmptyStringChecker("CUST_ID", vo.getCustID()))
				.append(new NullFilter(vo, "SERIAL_NUMBER", "setSerialNumber", vo.getSerialNumber(), ""));

		SalesOrderDao soDao = new SalesOrderDao(getAccount());
		try {
			// Each failed lookup throws a BizException naming the missing key.
			if (!dao.isSGSaleItemExist(vo.getIi()))
				throw new BizException("CG_SALE_ITEM", BIZReason.SG_SALE_ITEM_NOT_EXIST, vo.getIi());

			SalesOrder soPO = soDao.getSalesOrderPoById(vo.getSalesOrderNumber());
			if (soPO == null)
				throw new BizException("SALES_ORDER", BIZReason.SALES_ORDER_NOT_EXIST, vo.getSalesOrderNumber());

			SalesOrderItem soiPO = soDao.getSalesOrderItemPoByPk(new SalesOrderItemPK(vo.getSalesOrderNumber(), vo.getSalesOrderItemNumber()));
			// A missing order item throws with the key shown as "SO.ITEM". Once the item is found,
			// a non-null quantity above its shipped quantity is rejected: with 5 shipped, 7 fails
			// and 5 passes.
			if (soiPO == null)
				throw new BizException("SALES_ORDER_ITEM", BIZReason.SALES_ORDER_ITEM_NOT_EXIST, vo.getSalesOrderNumber() + "." + vo.getSalesOrderItemNumber());

			// the quantity may not exceed what the sales order item has shipped
			if (vo.getQuantity() != null && soiPO.getQuantityShipped().compareTo(vo.getQuantity()) < 0)
				throw new BizException("SALES_ORDER_ITEM", BIZReason.SALES_ORDER_ITEM_WITHOUT_SUCH_QTY_TO_SHIPPED, soiPO.getPk().getSalesOrderNumber() + "."
						+ soiPO.getPk().getSalesOrderItemNumber());

			// blank fields fall back to the sales order item's values
			vo.setDescription((vo.getDescription() != null && !"".equals(vo.getDescription().trim())) ? vo.getDescription() : soiPO.getSalesItemDescription());
			// A whitespace-only value counts as blank, so a Mfg of "  " is replaced by the order
			// item's Mfg, while a non-blank value is kept untrimmed.
			vo.setMfg((vo.getMfg() != null && !"".equals(vo.getMfg().trim())) ? vo.getMfg() : soiPO.getMfg());
			vo.setMpn((vo.getMpn() != null && !"".equals(vo.getMpn().trim())) ? vo.getMpn() : soiPO.getMpn());
			vo.setModelNumber((vo.getModelNumber() != null && !"".equals(vo.getModelNumber().trim())) ? vo.getModelNumber() : soiPO.getModelNumber());
			vo.setPartFrom((vo.getPartFrom() != null && !"".equals(vo.getPartFrom().trim())) ? vo.getPartFrom() : soiPO.getPartFrom());
			vo.setPartNumber((vo.getPartNumber() != null && !"".equals(vo.getPartNumber().trim())) ? vo.getPartNumber() : soiPO.getPartNumber());
			vo.setPartType((vo.getPartType() != null && !"".equals(vo.getPartType().trim())) ? vo.getPartType() : soiPO.getPartType());
			// A null quantity skips the shipped comparison and is stored as 0, and a negative
			// quantity is also stored as 0: -2 becomes 0, while 3 stays 3.
			vo.setQuantity((vo.getQuantity() != null && vo.getQuantity().compareTo(BigDecimal.ZERO) >= 0) ? vo.getQuantity() : BigDecimal.ZERO);
			vo.setRevision((vo.getRevision() != null && !"".equals(vo.getRevision().trim())) ? vo.getRevision() : soiPO.getRevision());
			vo.setUnit((vo.getUnit() != null && !"".equals(vo.getUnit().trim())) ? vo.getUnit() : soiPO.getUnit());

			// The catalog is looked up after the fallbacks, so it uses the order item's part
			// number, type and source wherever the VO left them blank.
			vo.setCatalog(dao.getCatalog(new BB2Part(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom())));

			// The VO is stored only after every check and lookup has passed; execute returns null
			// when none was stored.
			this.vo = vo;

		} catch (DBAccessException e) {
			// Database failures during the lookups are wrapped in a BizException.
			throw new BizException(e);
		}
	}

	@Override
	public Object execute() throws BizException {
		if (this.vo == null)
			return null;
		try {
			return dao.updateSGSaleItem(vo);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

}
