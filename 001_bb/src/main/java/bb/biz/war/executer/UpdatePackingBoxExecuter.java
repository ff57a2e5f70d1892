/*
 * Saves an edited packing box and then rebuilds serial lists on the proforma invoice it belongs
 * to. The constructor queues checks that the box and invoice exist and upper-cases the weight
 * unit. execute removes repeated serials from each box item, saves the box, and walks every box
 * item on the same invoice. For each one it merges serials from matching packing box items per
 * sales order item and writes the merged list onto the proforma invoice item. Last it reloads the
 * invoice, recomputes its totals and saves it.
 */
package bb.biz.war.executer;

import bb.access.dao.WareHouseShippingDao;
import bb.access.po.PackingBox;
import bb.access.po.PackingBoxItem;
import bb.access.po.ProformaInvoice;
import bb.access.po.ProformaInvoiceItem;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.war.checker.PackingBoxExistChecker;
import bb.biz.war.checker.ProformaInvoiceExistChecker;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PackingBoxItemVO;
import bb.common.PackingBoxVO;
import bb.common.PartPK;
import bb.common.ProformaInvoiceItemPK;
import bb.common.SalesOrderItemPK;
import bb.common2.BB2Account;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class UpdatePackingBoxExecuter extends Executer {
	private WareHouseShippingDao dao = null;
	private PackingBoxVO vo = null;

	public UpdatePackingBoxExecuter(PackingBoxVO pbVo, BB2Account account)
			throws BizException {
		super(account);
		this.dao = new WareHouseShippingDao(this.getAccount());
		// Checker arguments are read from the VO when each checker is built.
		this
				.append(new NotNullChecker("PACKING_BOX", pbVo))
				.append(
						new ToUpcaseTextFilter(pbVo, "WEIGHT",
								"setWeightUnit", pbVo.getWeightUnit()))
				.append(
						new PackingBoxExistChecker("PACKING_BOX",
								pbVo.getPk())).append(
						new ProformaInvoiceExistChecker(
								"PROFORMA_INVOICE", pbVo.getPk()
										.getPfInvoiceNumber()));

		this.vo = pbVo;
	}

	@Override
	public Object execute() throws BizException {

		if (this.vo == null) {
			return null;
		}
		try {
			// 1. update the packing boxes, removing duplicate serials first.
			for (Iterator iterator = this.vo.getPackingBoxItems().iterator(); iterator
					.hasNext();) {
				PackingBoxItemVO itemVo = (PackingBoxItemVO) iterator.next();
				// Keeps the last occurrence of each serial, e.g. "a,B,A" becomes "A,B,A", the
				// first A matches the later one and is skipped, giving "B,A".
				String serial = itemVo.getSerial().toUpperCase();
				String[] serials = serial.split(",");
				serial = "";
				boolean lastOccurrence = true;
				for (int i = 0; i < serials.length; i++) {
					for (int j = i + 1; j < serials.length; j++) {
						if (serials[i].equalsIgnoreCase(serials[j])) {
							lastOccurrence = false;
							break;
						}
					}
					if (lastOccurrence) {
						serial += serials[i] + ",";
					} else {
						lastOccurrence = true;
					}
				}
				// Drops the trailing comma; an empty serial gives "," and then "".
				itemVo.setSerial(serial.substring(0, serial.length() - 1));
			}
			// The VO is replaced by the DAO's result, whose pk drives the later lookups and is
			// returned.
			this.vo = this.dao.updatePackingBox(this.vo);

			// 2. get serials of SO_ITEM from packing box items.
			Hashtable<SalesOrderItemPK, String> serialCache = new Hashtable<SalesOrderItemPK, String>();

			List<PackingBox> boxs = this.dao
					.findPackingBoxesByPfNumber(this.vo.getPk()
							.getPfInvoiceNumber());
			if (boxs != null && boxs.size() > 0) {
				for (PackingBox packingBox : boxs) {
					for (PackingBoxItem boxItem : packingBox
							.getPackingBoxItems()) {
						// 2.1 get pf po by pf pk.
						ProformaInvoiceItemPK pfariPk = new ProformaInvoiceItemPK();
						pfariPk.setPfInvoiceNumber(boxItem.getPk()
								.getPfInvoiceNumber());
						pfariPk.setSalesOrderNumber(boxItem.getPk()
								.getSalesOrderNumber());
						pfariPk.setSalesOrderItem(boxItem.getPk()
								.getSalesOrderItemNumber());
						ProformaInvoiceItem pfari = this.dao
								.getProformaInvoiceItem(pfariPk);
						// Every packing box item on this invoice with the same part and source,
						// each cached under its own sales order item.
						List<PackingBoxItemVO> list = this.dao
								.findPackingBoxItem(boxItem.getPk()
										.getPfInvoiceNumber(), new PartPK(
										boxItem.getPartNumber(), boxItem
												.getPartType()), boxItem
										.getPartFrom());
						for (PackingBoxItemVO pbItemVo : list) {

							SalesOrderItemPK soItemPk = new SalesOrderItemPK(
									pbItemVo.getPk().getSalesOrderNumber(),
									pbItemVo.getPk().getSalesOrderItemNumber());
							// With a non-empty entry, only serials not already in it are appended,
							// compared case-sensitively, e.g. cache "S1,S2" and item "S2,S3" give
							// "S1,S2,S3"; otherwise the entry is set to the item's serial as is.
							if (serialCache.containsKey(soItemPk)
									&& BB2Util.isNotEmptyString(serialCache
											.get(soItemPk))) {
								if (BB2Util.isNotEmptyString(pbItemVo
										.getSerial())) {
									String serial = serialCache.get(soItemPk);
									String[] serials = serial.split(",");
									String pbItemVoSerial = pbItemVo.getSerial();
									String[] pbItemVoSerials = pbItemVoSerial
											.split(",");
									boolean newSerial = true;
									for (int i = 0; i < pbItemVoSerials.length; i++) {
										for (int j = 0; j < serials.length; j++) {
											if (pbItemVoSerials[i]
													.equals(serials[j])) {
												newSerial = false;
												break;
											}
										}
										if (newSerial) {
											serialCache.put(soItemPk, serialCache.get(soItemPk)+","+pbItemVoSerials[i]);
										} else {
											newSerial = true;
										}
									}
								}
							} else {
								serialCache
										.put(soItemPk, pbItemVo.getSerial());
							}
						}
						// The box item's own sales order item decides which cached list goes onto
						// the proforma invoice item, which is saved even when no list was cached.
						SalesOrderItemPK soItemPk = new SalesOrderItemPK(
								boxItem.getPk().getSalesOrderNumber(), boxItem
										.getPk().getSalesOrderItemNumber());
						if (serialCache.containsKey(soItemPk)) {
							String serial = serialCache.get(soItemPk);
							pfari.setSerial(serial);
						}
						this.dao.updateProformaInvoiceItem(pfari);
					}
				}
			}

			// Totals are recomputed by countAccount on the freshly loaded invoice before it is
			// saved.
			ProformaInvoice pfVo = this.dao
					.getPFInvoicePOByPFNumber(this.vo.getPk()
							.getPfInvoiceNumber());

			// update pfi.
			pfVo = this.dao.countAccount(pfVo);
			this.dao.updateProformaInvoice(pfVo);

		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}

		return this.vo;
	}
}
