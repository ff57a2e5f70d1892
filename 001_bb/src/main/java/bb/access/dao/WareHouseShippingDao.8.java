package bb.access.dao;
import bb.access.po.ProformaInvoice;
import bb.access.po.ProformaInvoiceItem;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PackingBoxItemPK;
import bb.common.PackingBoxItemVO;
import bb.common.PackingBoxVO;
import bb.common.ProformaInvoiceItemPK;
import bb.common.ProformaInvoiceItemResult;
import bb.common.ProformaInvoiceItemVO;
import bb.common.ProformaInvoiceListResult;
import bb.common.ProformaInvoiceVO;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class WareHouseShippingDao extends BaseDao
{
	/**
	 * Get ProformaInvoiceItems from PackingBox Collection
	 * @param pfInvoiceNumber
	 * @param packingBoxSet
	 * @return
	 * @throws DBAccessException
	 */
	public List getProformaInvoiceItemsFromPackingBoxSet(String pfInvoiceNumber, Collection packingBoxSet)
			throws DBAccessException
	{
		List result = new ArrayList();
		Hashtable<SalesOrderItemPK, BigDecimal> cache = new Hashtable<SalesOrderItemPK, BigDecimal>();
		Hashtable<SalesOrderItemPK, String> idCache = new Hashtable<SalesOrderItemPK, String>();
		Hashtable<SalesOrderItemPK, String> shipToCache = new Hashtable<SalesOrderItemPK, String>();
		Hashtable<SalesOrderItemPK, String> poCache = new Hashtable<SalesOrderItemPK, String>();
		Hashtable<SalesOrderItemPK, String> serialCache = new Hashtable<SalesOrderItemPK, String>();

		SalesOrderDao soDao = new SalesOrderDao(getBB2Account());

		if (packingBoxSet != null && !packingBoxSet.isEmpty())
		{
			Iterator it = packingBoxSet.iterator();
			while (it.hasNext())
			{
				PackingBoxVO box = (PackingBoxVO) it.next();
				if (box != null && box.getPackingBoxItems() != null
						&& !box.getPackingBoxItems().isEmpty())
				{

					Iterator ite = box.getPackingBoxItems().iterator();
					while (ite.hasNext())
					{ // iterate all packing box item in a packing box
						PackingBoxItemVO boxItem = (PackingBoxItemVO) ite.next();
						// Items with a null pk or a null or zero quantity are dropped from the
						// box's own item collection as a side effect, so the caller's boxes are
						// modified.
						if (boxItem != null
								&& boxItem.getPk() != null
								&& (boxItem.getQuantity() != null && boxItem.getQuantity()
										.compareTo(BigDecimal.ZERO) != 0))
						{
							PackingBoxItemPK itemPk = boxItem.getPk();
							// Keys are upper-cased so that the same sales order item typed in
							// different case in two boxes merges into one line. A null sales order
							// number or item number throws here.
							SalesOrderItemPK soItemPk = new SalesOrderItemPK(itemPk
									.getSalesOrderNumber().toUpperCase(), itemPk
									.getSalesOrderItemNumber().toUpperCase());
							BigDecimal qty = boxItem.getQuantity();

							// Fill In the cache, if there are same items in
							// different packing box,
							// aggregate the qtyShipped
							if (cache.containsKey(soItemPk))
							{
								BigDecimal quantity = (BigDecimal) cache.get(soItemPk);
								cache.put(soItemPk, quantity.add(qty));
							}
							else
							{
								cache.put(soItemPk, qty);
							}
							// Other information from PackingBoxItem
							if (boxItem.getCustomerId() != null
									&& !boxItem.getCustomerId().trim().equals(""))
							{
								idCache.put(soItemPk, boxItem.getCustomerId());
							}
							if (boxItem.getShipTo() != null
									&& !boxItem.getShipTo().trim().equals(""))
							{
								shipToCache.put(soItemPk, boxItem.getShipTo());
							}
							if (boxItem.getPurchaseOrderNumber() != null
									&& !boxItem.getPurchaseOrderNumber().trim().equals(""))
							{
								poCache.put(soItemPk, boxItem.getPurchaseOrderNumber());
							}
							// Serials are joined with commas across boxes. Example: "A1" then "B2"
							// gives "A1,B2". A first value that is null or empty is stored as is
							// and then replaced by the next item's serial, even if that one is
							// empty.
							if (serialCache.containsKey(soItemPk)
									&& BB2Util.isNotEmptyString(serialCache.get(soItemPk)))
							{
								if (BB2Util.isNotEmptyString(boxItem.getSerial()))
								{
									String serial = serialCache.get(soItemPk);
									serialCache.put(soItemPk, serial + "," + boxItem.getSerial());
								}
							}
							else
							{
								serialCache.put(soItemPk, boxItem.getSerial());
							}
						}
						else
						{
							// empty qty, remove the item from the set
							ite.remove();
						}

					} // end iterate all packingbox item in a box

				}
			} // end iterate all packing box in the set

			// iterate the cache and generate proforma invoice items
			Set keys = cache.keySet();
			Iterator iter = keys.iterator();
			int itemNum = 1;
			while (iter.hasNext())
			{
				SalesOrderItemPK soItemPk = (SalesOrderItemPK) iter.next();
				BigDecimal qty = cache.get(soItemPk);
				SalesOrderItemVO soItem = soDao.getSalesOrderItemByPk(soItemPk);

				// Sales order items no longer found are silently skipped. They do not consume an
				// item number, because itemNum only advances on the lines below.
				if (soItem == null)
					continue;
				ProformaInvoiceItemVO pfItem = new ProformaInvoiceItemVO();
				ProformaInvoiceItemPK pfItemPk = new ProformaInvoiceItemPK(pfInvoiceNumber, soItemPk
						.getSalesOrderNumber(), soItemPk.getSalesOrderItemNumber());
				pfItem.setPk(pfItemPk);
				pfItem.setQtyShipped(qty);
				pfItem.setAvgCost(soItem.getCost());
				if (idCache.containsKey(soItemPk))
				{
					String customerId = idCache.get(soItemPk);
					pfItem.setCustomerId(customerId);
				}

				if (shipToCache.containsKey(soItemPk))
				{
					String shipto = shipToCache.get(soItemPk);
					pfItem.setShipTo(shipto);
				}

				pfItem.setDescription(soItem.getSalesItemDescription());
				pfItem.setDiscount(soItem.getDiscount());
				pfItem.setTaxRate(soItem.getTaxRate());
				pfItem.setItemComments(soItem.getSalesOrderItemComments());
				pfItem.setItemPrivateNotes(soItem.getSalesOrderItemPrivateNotes());
				pfItem.setListPrice(soItem.getPricePerUnit());
				pfItem.setLocate(soItem.getLocate());
				pfItem.setMfg(soItem.getMfg());
				pfItem.setModelNumber(soItem.getModelNumber());
				pfItem.setMpn(soItem.getMpn());
				pfItem.setPartFrom(soItem.getPartFrom());
				pfItem.setPartNumber(soItem.getPartNumber());
				pfItem.setPartType(soItem.getPartType());
				pfItem.setPfInvoiceItemNumber(BB2Util.formatIntegerNumber(itemNum++, 3));
				if (poCache.containsKey(soItemPk))
				{
					String poNumber = poCache.get(soItemPk);
					pfItem.setPurchaseOrderNumber(poNumber);
				}
				if (serialCache.containsKey(soItemPk))
				{
					String serial = serialCache.get(soItemPk);
					pfItem.setSerial(serial);
				}
				// Quantity is the ordered quantity from the sales order. The packed amount is
				// qtyShipped, set above and used by countAccount.
				pfItem.setQuantity(soItem.getQuantityOrdered());
				pfItem.setRefDoc1(soItem.getReferenceDoc1());
				pfItem.setRefDoc2(soItem.getReferenceDoc2());
				pfItem.setRevision(soItem.getRevision());
				pfItem.setShipVia(soItem.getShipVia());
				pfItem.setStatus(soItem.getStatus());
				pfItem.setUnit(soItem.getUnit());
				// count accounted amount in changed item
				pfItem = countAccount(pfItem);
				// finished, add into list
				result.add(pfItem);
			}
			return result;
		}
		else
		{
			return result;
		}
	}

	/**
	 * Deletes the proforma item and then every packing box item for the same pf/so/si, so no box
	 * keeps contents of an item that has gone. Both deletes share the one parameter map.
	 */
	public void removeProformaInvoiceItem(ProformaInvoiceItemPK itemPk) throws DBAccessException
	{
		HashMap map = new HashMap();
		String hql = "delete from ProformaInvoiceItem where pf = :PF "
				+ " and so = :SO and si = :SOI";

		map.put("PF", itemPk.getPfInvoiceNumber());
		map.put("SO", itemPk.getSalesOrderNumber());
		map.put("SOI", itemPk.getSalesOrderItem());
		updateByHql(hql, map);

		String hql3 = "delete from PackingBoxItem"
				+ " where pf  = :PF  and so = :SO and si = :SOI";
		updateByHql(hql3, map);
	}

	public List<ProformaInvoiceItemResult> findInvoiceItemResults(String PfInvoiceNumber)
			throws DBAccessException
	{
		// The LEFT JOIN keeps items that have no ps row; for those, hsCode is null. The column
		// order must match the indexes read below.
		String sql = "select pfari.pf, pfari.so, pfari.si, pfari.pfi," + " pfari.pn, "
				+ "pfari.pa, pfari.pn_from, " + "pfari.description, pfari.po,"
				+ " pfari.qty, pfari.unit," + " pfari.qty_ship, pfari.list_price,"
				+ " pfari.discount, pfari.ar_net, " + "pfari.mfg, pfari.mpn,"
				+ " pfari.comments, pfari.notes, " + "ps.hs_code from pfari  pfari "
				+ "LEFT JOIN ps ps on pfari.pa = ps.pa and pfari.pn = ps.pn " + "where pfari.pf =:PF";
		HashMap map = new HashMap();
		map.put("PF", PfInvoiceNumber);

		List list = (List) queryWithSqlWithOutOrderBy(sql, map);

		List<ProformaInvoiceItemResult> results = new ArrayList<ProformaInvoiceItemResult>();

		for (Iterator iterator = list.iterator(); iterator.hasNext();)
		{
			Object[] object = (Object[]) iterator.next();

			String pf = (String) object[0];
			String so = (String) object[1];
			String si = (String) object[2];
			String pfInvoiceItemNumber = (String) object[3];
			String partNumber = (String) object[4];
			String partType = (String) object[5];
			String partFrom = (String) object[6];
			String description = (String) object[7];
			String purchaseOrderNumber = (String) object[8];
			BigDecimal quantity = (BigDecimal) object[9];
			String unit = (String) object[10];
			BigDecimal qtyShipped = (BigDecimal) object[11];
			BigDecimal listPrice = (BigDecimal) object[12];
			BigDecimal discount = (BigDecimal) object[13];
			BigDecimal arNet = (BigDecimal) object[14];
			String mfg = (String) object[15];
			String mpn = (String) object[16];
			String itemComments = (String) object[17];
			String itemPrivateNotes = (String) object[18];
			String hsCode = (String) object[19];

			ProformaInvoiceItemResult item = new ProformaInvoiceItemResult();
			item.setPk(new ProformaInvoiceItemPK(pf, so, si));
			item.setArNet(arNet);
			item.setDescription(description);
			item.setDiscount(discount);
			item.setHsCode(hsCode);
			item.setItemComments(itemComments);
			item.setItemPrivateNotes(itemPrivateNotes);
			item.setListPrice(listPrice);
			item.setMfg(mfg);
			item.setMpn(mpn);
			item.setPartFrom(partFrom);
			item.setPartNumber(partNumber);
			item.setPartType(partType);
			item.setPfInvoiceItemNumber(pfInvoiceItemNumber);
			item.setPurchaseOrderNumber(purchaseOrderNumber);
			item.setQtyShipped(qtyShipped);
			item.setQuantity(quantity);
			item.setUnit(unit);

			results.add(item);

		}
		return results;
	}

	public void updateProformaInvoiceItem(ProformaInvoiceItem po) throws DBAccessException
	{
		update(po);
	}

	/**
	 * Sets the AR number on every proforma item of that sales order item, across all proforma
	 * invoices, not just one.
	 */
	public void updateProformaInvoiceItemAR(String soNumber, String soItemNumber, String arNumber)
			throws DBAccessException
	{
		String hql = " update ProformaInvoiceItem pfi "
				+ "set ar = :AR where pfi.pk.salesOrderNumber = :SONUMBER"
				+ " and pfi.pk.salesOrderItem = :SOITEMNUMBER ";
		HashMap map = new HashMap();
		map.put("AR", arNumber);
		map.put("SONUMBER", soNumber);
		map.put("SOITEMNUMBER", soItemNumber);

		updateByHql(hql, map);
	}

	public ProformaInvoiceItemVO getProformaInvoiceItemVO(ProformaInvoiceItemPK pk)
			throws DBAccessException
	{
		return (ProformaInvoiceItemVO) findByPk(ProformaInvoiceItem.class, pk);
	}

	public ProformaInvoiceItem getProformaInvoiceItem(ProformaInvoiceItemPK pk)
			throws DBAccessException
	{
		return (ProformaInvoiceItem) findPoByPk(ProformaInvoiceItem.class, pk);
	}

	public boolean isPackingBoxEmpty(String proformaInvoiceNumber, int packingBoxNumber)
			throws DBAccessException
	{
		// Returns true when the count query finds no item with that invoice number and box number.
		String hql = "select count(*) from PackingBoxItem pbi where pbi.pk.pfInvoiceNumber = :PFNUM "
				+ " and pbi.pk.packingBoxNumber = :PF_BOX ";
		HashMap map = new HashMap();
		map.put("PFNUM", proformaInvoiceNumber);
		map.put("PF_BOX", packingBoxNumber);

		return !isExist(hql, map);
	}

	public boolean doesPorformaHasPackingBox(String proformaInvoiceNumber) throws DBAccessException
	{
		String hql = "select count(*) from PackingBox pbi where pbi.pk.pfInvoiceNumber = :PFNUM ";
		HashMap map = new HashMap();
		map.put("PFNUM", proformaInvoiceNumber);

		return isExist(hql, map);
	}

	/**
	 * Recomputes the AR sub, discount, net, open, tax and total on the item in place and returns
	 * the same object. It returns null when the item or its pk is null, and the invoice-level
	 * callers do not guard against that null.
	 */
	public ProformaInvoiceItemVO countAccount(ProformaInvoiceItemVO itemVo)
	{
		if (itemVo == null || itemVo.getPk() == null)
			return null;
		BigDecimal qty = itemVo.getQtyShipped();
		BigDecimal cost = itemVo.getListPrice();
		// Discount and tax rate are stored as percents, so moving the point two places left turns
		// 12.5 into 0.125. A null discount, tax rate, qty shipped, list price or arShip throws
		// NullPointerException here or below.
		BigDecimal discount = itemVo.getDiscount().movePointLeft(2);
		BigDecimal taxRate = itemVo.getTaxRate().movePointLeft(2);
		BigDecimal apShip = itemVo.getArShip();

		// Amounts round half-up to 2 places at each stage, not once at the end. Example: qty 3 ×
		// list price 19.999 = 59.997, which gives a subtotal of 60.00; a 12.5% discount (12.5
		// moved two places left is 0.125) gives 7.50; net is 52.50; an 8.25% tax gives 4.33125,
		// which rounds to 4.33; the total is 56.83.
		BigDecimal itemSubTotal = qty.multiply(cost).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal itemTotalDiscount =
				itemSubTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);

		BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
		// Open is net minus what has already been shipped/charged (arShip). It is taken before
		// tax, so tax never enters arOpen.
		BigDecimal apOpen = apNet.subtract(apShip);
		BigDecimal itemTotalTax =
				apNet.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal apTotal = apNet.add(itemTotalTax);

		itemVo.setArNet(apNet);
		itemVo.setArOpen(apOpen);
		itemVo.setArTotal(apTotal);

		itemVo.setArSub(itemSubTotal);
		itemVo.setArDisc(itemTotalDiscount);
		itemVo.setArTax(itemTotalTax);
		return itemVo;
	}

	/**
	 * Same arithmetic as the VO overload, applied to the persistent ProformaInvoiceItem. Keep the
	 * two in step when changing the rounding or the order of steps.
	 */
	public ProformaInvoiceItem countAccount(ProformaInvoiceItem itemVo)
	{
		if (itemVo == null || itemVo.getPk() == null)
			return null;
		BigDecimal qty = itemVo.getQtyShipped();
		BigDecimal cost = itemVo.getListPrice();
		BigDecimal discount = itemVo.getDiscount().movePointLeft(2);
		BigDecimal taxRate = itemVo.getTaxRate().movePointLeft(2);
		BigDecimal apShip = itemVo.getArShip();

		BigDecimal itemSubTotal = qty.multiply(cost).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal itemTotalDiscount =
				itemSubTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);

		BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
		BigDecimal apOpen = apNet.subtract(apShip);
		BigDecimal itemTotalTax =
				apNet.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal apTotal = apNet.add(itemTotalTax);

		itemVo.setArNet(apNet);
		itemVo.setArOpen(apOpen);
		itemVo.setArTotal(apTotal);

		itemVo.setArSub(itemSubTotal);
		itemVo.setArDisc(itemTotalDiscount);
		itemVo.setArTax(itemTotalTax);
		return itemVo;
	}

	/**
	 * Recomputes every item, then sums the item amounts into the invoice. An item list that is
	 * null leaves the invoice untouched, while an empty list resets all sums to zero and total to
	 * freight. Due is total minus paid, so a null freight or paid throws.
	 */
	public ProformaInvoiceVO countAccount(ProformaInvoiceVO vo)
	{
		if (vo == null)
			return null;
		if (vo.getProformaInvoiceItems() == null)
			return vo;
		Iterator it = vo.getProformaInvoiceItems().iterator();
		BigDecimal apSub = BigDecimal.ZERO;
		BigDecimal apDisc = BigDecimal.ZERO;
		BigDecimal apNet = BigDecimal.ZERO;
		BigDecimal apShip = BigDecimal.ZERO;
		BigDecimal apOpen = BigDecimal.ZERO;
		BigDecimal apTax = BigDecimal.ZERO;
		BigDecimal apTotal = BigDecimal.ZERO;
		while (it.hasNext())
		{
			ProformaInvoiceItemVO item = (ProformaInvoiceItemVO) it.next();
			item = countAccount(item);
			// sum of the
			// item
			apSub = apSub.add(item.getArSub());
			apDisc = apDisc.add(item.getArDisc());
			apNet = apNet.add(item.getArNet());
			apShip = apShip.add(item.getArShip());
			apOpen = apOpen.add(item.getArOpen());
			apTax = apTax.add(item.getArTax());
			apTotal = apTotal.add(item.getArTotal());
		}
		// freight is added once to the total
		apTotal = apTotal.add(vo.getArFreight());
		vo.setArSub(apSub);
		vo.setArDisc(apDisc);
		vo.setArNet(apNet);
		vo.setArShip(apShip);
		vo.setArOpen(apOpen);
		vo.setArTax(apTax);
		vo.setArTotal(apTotal);
		vo.setDue(apTotal.subtract(vo.getPaid()));
		return vo;
	}

	/**
	 * Persistent-entity counterpart of the ProformaInvoiceVO overload, with identical summing
	 * rules.
	 */
	public ProformaInvoice countAccount(ProformaInvoice vo)
	{
		if (vo == null)
			return null;
		if (vo.getProformaInvoiceItems() == null)
			return vo;
		Iterator it = vo.getProformaInvoiceItems().iterator();
		BigDecimal apSub = BigDecimal.ZERO;
		BigDecimal apDisc = BigDecimal.ZERO;
		BigDecimal apNet = BigDecimal.ZERO;
		BigDecimal apShip = BigDecimal.ZERO;
		BigDecimal apOpen = BigDecimal.ZERO;
		BigDecimal apTax = BigDecimal.ZERO;
		BigDecimal apTotal = BigDecimal.ZERO;
		while (it.hasNext())
		{
			ProformaInvoiceItem item = (ProformaInvoiceItem) it.next();
			item = countAccount(item);
			// sum of the
			// item
			apSub = apSub.add(item.getArSub());
			apDisc = apDisc.add(item.getArDisc());
			apNet = apNet.add(item.getArNet());
			apShip = apShip.add(item.getArShip());
			apOpen = apOpen.add(item.getArOpen());
			apTax = apTax.add(item.getArTax());
			apTotal = apTotal.add(item.getArTotal());
		}
		// freight is added once to the total
		apTotal = apTotal.add(vo.getArFreight());
		vo.setArSub(apSub);
		vo.setArDisc(apDisc);
		vo.setArNet(apNet);
		vo.setArShip(apShip);
		vo.setArOpen(apOpen);
		vo.setArTax(apTax);
		vo.setArTotal(apTotal);
		vo.setDue(apTotal.subtract(vo.getPaid()));
		return vo;
	}
	
	public List findAllProformaInvoices(int firstIndex, int maxLength) throws DBAccessException
    {
        return findProformaInvoiceListResults(null, null, null, firstIndex, maxLength);
    }

    public int getAllProformaInvoicesCount() throws DBAccessException
    {
        return getProformaInvoiceListResultsCount(null, null, null);
    }
    /**
     * "Not closed" means status SHIPPED; the list, count and number query below all rely on that
     * same literal.
     */
    public List<ProformaInvoiceListResult> findAllNotClosedProformaInvoices(int firstIndex, int maxLength) throws DBAccessException
    {
        return findProformaInvoiceListResults(null, null, "SHIPPED", firstIndex, maxLength);
    }
    
    public int getAllNotClosedProformaInvoicesCount() throws DBAccessException
    {
        return getProformaInvoiceListResultsCount(null, null, "SHIPPED");
    }
	public List<String> getAllNotClosedPFNumbers() throws DBAccessException
	{
	    String hql = "select pfInvoiceNumber from ProformaInvoice where status = :STATUS";
	    HashMap map = new HashMap();
	    map.put("STATUS", "SHIPPED");
	    
	    return query(hql, map);
	}
	
    public ProformaInvoiceListResult getProformaInvoiceListResult(String pfNumber) throws DBAccessException
    {
        // A null number becomes the empty string. The number is trimmed and upper-cased to match
        // how invoice numbers are compared elsewhere.
        pfNumber = pfNumber == null ? "" : pfNumber.trim().toUpperCase();

        String hql = "select pf.pfInvoiceNumber as pfnumber, pf.customerId as customerId, "
            + "pf.billTo as billToId, pf.status as status, pf.dateShipped as dateShipped, "
            + "pf.shipTo as shipToId, pf.customerPO as customerPo, pf.comments as comments, "
            + "pf.notes as privateNotes from ProformaInvoice pf where pf.pfInvoiceNumber =:PF";
        
        HashMap map = new HashMap();
        map.put("PF", pfNumber);

        return (ProformaInvoiceListResult)getObjectByHqlTransformer(hql, map, ProformaInvoiceListResult.class);
    }
}
