package bb.access.dao;
import bb.access.po.PVFactory;
import bb.access.po.PackingBox;
import bb.access.po.PackingBoxItem;
import bb.access.po.ProformaInvoice;
import bb.access.po.ProformaInvoiceItem;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PackingBoxItemPK;
import bb.common.PackingBoxItemVO;
import bb.common.PackingBoxPK;
import bb.common.PackingBoxVO;
import bb.common.PackingBoxesResult;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.ProformaInvoiceItemPK;
import bb.common.ProformaInvoiceItemVO;
import bb.common.ProformaInvoiceVO;
import bb.common.ToolBasicInfo;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

public class WareHouseShippingDao extends BaseDao {
	
	public PackingBoxItemVO updatePackingBoxItem(PackingBoxItem po) throws DBAccessException {
		update(po);
		// The item is read back after the update so the caller gets the stored state as a value
		// object.
		return (PackingBoxItemVO) findByPk(PackingBoxItem.class, po.getPk());
	}
	
	public void addPackingBoxItemPo(PackingBoxItem po) throws DBAccessException{
		add(po, po.getPk());
	}

	public int getAllPackingBoxsCount() throws DBAccessException {
		return getObjectCount("PackingBox");
	}

	public List findAllPackingBox(int firstIndex, int length) throws DBAccessException {
		return findPackingBoxs("from PackingBox", firstIndex, length);
	}

	public PackingBoxVO getPackingBoxByPk(PackingBoxPK pk) throws DBAccessException {
		PackingBoxVO vo = (PackingBoxVO) findByPk(PackingBox.class, pk);
		if (vo == null){	return null;}

		/* 将BB2 address 写入ship to name and address id*/
        String hql = "select address.id as bb2ShipTo,pf.shipVia,address.name as bb2ShipVia from ProformaInvoice pf left join pf.shipToAddressInfo address  where pf.pfInvoiceNumber = :PFINVOICE ";
        HashMap map = new HashMap();
        map.put("PFINVOICE", pk.getPfInvoiceNumber());
        List list = query(hql, map);
        if (list != null && !list.isEmpty()) {
            // Each row overwrites the three ship-to fields, so if the query yields several rows
            // the last one wins. The left join leaves the address id and name null when the
            // invoice has no ship-to address.
            for (Iterator iter = list.iterator(); iter.hasNext();) {
                Object item[] = (Object[]) iter.next();          
                String shipTo = (String) item[0];
                String shipVia = (String) item[1];
                String shipToName = (String) item[2];
                vo.setBb2ShipTo(shipTo);
                vo.setBb2ShipVia(shipVia);
                vo.setBb2ShipToName(shipToName);
            }
        }
		/**
		 * add weight to each PackingBoxItemVO
		 */
		java.util.Set items = vo.getPackingBoxItems();
		if (items != null) {
			for (Iterator iter = items.iterator(); iter.hasNext();) {
				PackingBoxItemVO item = (PackingBoxItemVO) iter.next();
	
				PartPK partPk = new PartPK(item.getPartNumber(), item.getPartType());
				
				// Items whose source is "TOOL ROOM" (case ignored) take their weight from tool
				// data, all others from part data. The weight is the number followed directly by
				// its unit, such as 12 and "KG" giving "12KG". When no record is found the weight
				// is left unchanged. A null part source throws here.
				if(item.getPartFrom().equalsIgnoreCase("TOOL ROOM")){
					ToolDao toolDao = new ToolDao(getBB2Account());
					ToolBasicInfo tool = toolDao.getToolBasicInfo(partPk);
					if (tool != null) {
						item.setWeight(tool.getWeight() + tool.getWeightUnit());
					}
				}else{
					PartBasicInfo part = new PartDao(getBB2Account()).getPartBasicInfo(partPk);
					if (part != null) {
						item.setWeight(part.getWeight() + part.getWeightUnit());
					}
				}
			}
		}
		return vo;
	}

	public PackingBox getPackingBoxPOByPk(PackingBoxPK pk) throws DBAccessException {
		return (PackingBox) findPoByPk(PackingBox.class, pk);
	}
	
	public boolean isPackingBoxItemExist(PackingBoxItemPK pbItemPk) throws DBAccessException {
		// A null key means the item does not exist, so the database is not queried.
		if (pbItemPk == null) { return false; }
		String hql = "select count(*) from PackingBoxItem pbi "
				+ " where pbi.pk.pfInvoiceNumber = :PFINVOICE  and pbi.pk.packingBoxNumber = :PB_NO  "
				+ "and pbi.pk.salesOrderNumber = :SO_NO  and pbi.pk.salesOrderItemNumber = :SOI_NO ";
		HashMap map = new HashMap();
		map.put("PFINVOICE", pbItemPk.getPfInvoiceNumber());
		map.put("PB_NO", pbItemPk.getPackingBoxNumber());
		map.put("SO_NO", pbItemPk.getSalesOrderNumber());
		map.put("SOI_NO", pbItemPk.getSalesOrderItemNumber());
		return isExist(hql, map);
	}

	private List findPackingBoxs(final String hql, final int firstIndex, final int maxLength) throws DBAccessException {
		return findPackingBoxs(hql, new HashMap(), firstIndex, maxLength);
	}

	private List findPackingBoxs(final String hql, final HashMap params, final int firstIndex, final int maxLength) throws DBAccessException {
		System.out.println("--------hql=" + hql);
		Object obj = execute(new HibernateInvoker() {
			@Override
			public Object invoke(Session session) throws HibernateException {
				Query q = session.createQuery(hql);
				for (Iterator pit = params.keySet().iterator(); pit.hasNext();) {
					String name = (String) pit.next();
					q.setParameter(name, params.get(name));
				}
				// firstIndex is zero based and maxLength caps the page; each row is turned into a
				// value object inside the session, so lazy collections can still load.
				List list = q.setFirstResult(firstIndex).setMaxResults(maxLength)
				.list();
				List result = new ArrayList();
				if (list == null || list.size() == 0){ return result;}
				Iterator it = list.iterator();
				while (it.hasNext()) {
					result.add(PVFactory.getInstance().getVO((PackingBox) it.next()));
				}
				return result;
			}
		});
		return (List) obj;
	}
	
	public List findPackingBoxesByPfNumberAndCustomerId(String customerId, String pfNumberRegex) throws DBAccessException{
		String hql = " select pb.pk.pfInvoiceNumber, pb.pk.packingBoxNumber, pi.customerId, pi.shipToAddressInfo.id, pi.shipToAddressInfo.name, pb.status "
			       + "from PackingBox as pb, ProformaInvoice as pi "
			       + " where pb.pk.pfInvoiceNumber = pi.pfInvoiceNumber";
		HashMap map = new HashMap();		
		
		if(BB2Util.isNotEmptyString(customerId)){
			hql += " and pi.customerId like :CUSTOMERID";
			// Both filters are prefix matches: "%" is appended to the value, so "C1" matches
			// "C100" and "C1A". Any wildcard the caller puts in is kept. An empty filter is left
			// out rather than matching everything.
			map.put("CUSTOMERID", customerId + "%");
		}
		
		if(BB2Util.isNotEmptyString(pfNumberRegex)){
			hql += " and pi.pfInvoiceNumber like :PFNUMBERREGEX";
			map.put("PFNUMBERREGEX", pfNumberRegex + "%");
		}
		
		List list = query(hql, map);
		List result = new ArrayList();
		if(list == null || list.isEmpty()){ return result;}		
		Iterator it = list.iterator();
		while(it.hasNext()){
			Object[] objs = (Object[]) it.next();						
			String pfInvoiceNumber = (String) objs[0];
			Integer packingBoxNumber = (Integer) objs[1];			
			String customer = (String) objs[2];
			String id = (String) objs[3];
			String name = (String) objs[4];	
			String status = (String) objs[5];
			
			PackingBoxesResult pb = new PackingBoxesResult();
			pb.setPfInvoiceNumber(pfInvoiceNumber);
			pb.setPackingBoxNumber(packingBoxNumber);
			pb.setCustomerId(customer);
			pb.setId(id);
			pb.setName(name);
			pb.setStatus(status);
			result.add(pb);
		}		
		
		return result;
	}
	
	public List<PackingBox> findPackingBoxesByPfNumber(String pfNumber) throws DBAccessException {
		String hql = "from PackingBox as pb where pb.pk.pfInvoiceNumber = :PF";
		HashMap map = new HashMap();
		map.put("PF", pfNumber);
		return query(hql, map);
	}

	public List findPackingBoxesByPfNumber(String pfNumberRegex, int firstIndex, int maxLength) throws DBAccessException {
		// Sorting by invoice and then box number keeps pages stable between calls that use
		// different firstIndex values.
		String hql = "from PackingBox as pb where pb.pk.pfInvoiceNumber like :PF"
					+ " order by pb.pfInvoiceNumber, pb.packingBoxNumber asc";
		HashMap map = new HashMap();
		// A null pfNumberRegex becomes the pattern "null%". The count method below builds the same
		// pattern so that its total matches this paged list.
		map.put("PF", pfNumberRegex + "%");
		return findPackingBoxs(hql, map, firstIndex, maxLength);
	}

	public int getPackingBoxesCountByPfNumber(String pfNumberRegex) throws DBAccessException {
		String hql = "select count(*) from PackingBox as pb where pb.pk.pfInvoiceNumber like :PF";
		HashMap map = new HashMap();
		map.put("PF", pfNumberRegex + "%");
		return getCount(hql, map);
	}

	public ProformaInvoiceVO addProformaInvoice(ProformaInvoiceVO vo) throws DBAccessException {
		ProformaInvoice po = (ProformaInvoice) PVFactory.getInstance().getPO(vo);
		ProformaInvoice result = (ProformaInvoice) add(po, po.getPfInvoiceNumber());
		return (ProformaInvoiceVO) PVFactory.getInstance().getVO(result);
	}
	
	public void addProformaInvoice(ProformaInvoice po) throws DBAccessException {
		add(po, po.getPfInvoiceNumber());
	}
	
	public void deleteProformaInvoice(ProformaInvoiceVO vo) throws DBAccessException {
		ProformaInvoice po = (ProformaInvoice) PVFactory.getInstance().getPO(vo);
		delete(po);
	}
	
	public void updateProformaInvoice(ProformaInvoiceVO vo) throws DBAccessException {
		// Empty boxes are pruned and the amounts recounted before converting to a persistent
		// object, so what is stored matches the refreshed value object.
		vo = refreshProformaInvoice(vo);
		ProformaInvoice po = (ProformaInvoice) PVFactory.getInstance().getPO(vo);
		update(po);
	}
	
	public void updateProformaInvoice(ProformaInvoice po) throws DBAccessException {
		update(po);
	}
	
	public boolean isProformaInvoiceExistent(String pfInvoiceNumber) throws DBAccessException {
		String hql = "select count(*) from ProformaInvoice  where pfInvoiceNumber = :PF";
		HashMap map = new HashMap();
		map.put("PF", pfInvoiceNumber);
		return isExist(hql, map);
	}
	
	public String getProformaInvoiceStatus(String pfInvoiceNumber) throws DBAccessException {
		String hql = "select status from ProformaInvoice where pfInvoiceNumber = :PF";
		HashMap map = new HashMap();
		map.put("PF", pfInvoiceNumber);
		return (String) queryObject(hql, map);
	}
	
	public boolean isPFFinished(String pfInvoiceNumber) throws DBAccessException {
		String status = getProformaInvoiceStatus(pfInvoiceNumber);
		// A missing invoice (null status) counts as finished, the same as SHIPPED or CLOSED; the
		// status is trimmed and compared without regard to case.
		if (status == null || "SHIPPED".equalsIgnoreCase(status.trim()) || "CLOSED".equalsIgnoreCase(status.trim())) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isPackingBoxExistent(PackingBoxPK pk) throws DBAccessException {
		String hql = "select count(*) from PackingBox  where pk.pfInvoiceNumber = :PF and pk.packingBoxNumber = :PB";
		HashMap map = new HashMap();
		map.put("PF", pk.getPfInvoiceNumber());
		map.put("PB", pk.getPackingBoxNumber());
		return isExist(hql, map);
	}

	public int getMaxPackingBoxNumber(String pfInvoiceNumber) throws DBAccessException {
		String hql = "select max(pb.pk.packingBoxNumber) as maxNumber "
				+ " from PackingBox pb "
				+ " where pb.pk.pfInvoiceNumber = :PF_NUMBER ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PF_NUMBER", pfInvoiceNumber);
		// getCount is reused to read max(); the value it gives when the invoice has no boxes yet
		// depends on how getCount handles a null result.
		return getCount(hql, map);
	}

	public List getPackingBoxs(String pfInvoiceNumber) throws DBAccessException {
		String hql = "from PackingBox where pk.pfInvoiceNumber = :PF_NUMBER ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PF_NUMBER", pfInvoiceNumber);
		return query(hql, map);
	}

	public List<ProformaInvoice> findProformaInvoicesByARNumber(String arNumber) throws DBAccessException {
		// Because the join is filtered on the item's AR, only invoices with at least one item
		// carrying that AR are returned, and an invoice can appear once for each such item.
		String hql = "select pf from ProformaInvoice pf left join pf.proformaInvoiceItems as pfi where pfi.ar = :AR ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("AR", arNumber);
		return (List<ProformaInvoice>)query(hql, map);		
	}
	
	public void clearProformaInvoice(String pfInvoiceNumber) throws DBAccessException {
		String hql = "delete from ProformaInvoiceItem where pf = :PF";
		HashMap map = new HashMap();
		map.put("PF", pfInvoiceNumber);
		updateByHql(hql, map);
		
		// All three deletes share the same parameter map and run one after the other with no
		// shared transaction shown here, so a failure partway through leaves the earlier deletes
		// done.
		String hql2 = "delete from PackingBox where pf = :PF";
		updateByHql(hql2, map);
		
		String hql3 = "delete from PackingBoxItem where pf = :PF";
		updateByHql(hql3, map);
	}
	
	public void deleteProformaInvoiceItems(String pfInvoiceNumber) throws DBAccessException {
		String hql = "delete from ProformaInvoiceItem where pf = :PF";
		HashMap map = new HashMap();
		map.put("PF", pfInvoiceNumber);
		updateByHql(hql, map);
	}
	
	public void setProformaInvioceItemARNumberAndARDate(String shNumber, String arNumber, Date Dateinvoice) throws DBAccessException {
		String hql = "update ProformaInvoiceItem set ar=:AR, dateInvoiced=:ARDATE where shipperNumber=:SN";
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("SN", shNumber);
		map.put("AR", arNumber);
		map.put("ARDATE", Dateinvoice);
		updateByHql(hql, map);
		// The status refresh runs after the bulk update so that it sees the new AR numbers when it
		// decides whether to close the invoice.
		this.refreshPFStatusByShipperNumber(shNumber);
	}

	public void setProformaInvioceItemARNumberAndARDate(String shNumber, String itemNumber, String arNumber, Date Dateinvoice)
			throws DBAccessException {
		String hql = "update ProformaInvoiceItem set ar=:AR, dateInvoiced=:ARDATE where shipperNumber=:SN and pfInvoiceItemNumber = :ITEMNUMBER";
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("SN", shNumber);
		map.put("AR", arNumber);
		map.put("ARDATE", Dateinvoice);
		map.put("ITEMNUMBER", itemNumber);
		updateByHql(hql, map);
		this.refreshPFStatusByShipperNumber(shNumber);
	}
	
	/**
	 * 根据 shipperNumber刷新PI的Status
	 * @param shNumber
	 * @throws DBAccessException
	 */
	public void refreshPFStatusByShipperNumber(String shNumber) throws DBAccessException{
		// 根据shipperNumber 获得pf_Invoice_Number		
		String hql = "select pk.pfInvoiceNumber from ProformaInvoiceItem where shipperNumber=:SN";		
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("SN", shNumber);
		// Only one invoice number is read for the shipper number, so items of other invoices that
		// share that shipper number are not refreshed here.
		String pfNumber = (String) queryObject(hql, map);
		if(pfNumber == null){
			return;
		}
		ProformaInvoice po = this.getPFInvoicePOByPFNumber(pfNumber);
		
		if(po!=null && "SHIPPED".equals(po.getStatus()))
		{	
			boolean close = true;
			// 查询出Item 中是否存在某个item 的Ar 不存在. 如果 都存在则更新PI 的status 为CLOSED
			for(ProformaInvoiceItem i: (Set<ProformaInvoiceItem>) po.getProformaInvoiceItems())
			{
				if(i.getAr() == null || "".equals(i.getAr().trim()))
					close = false;			
			}				
			if(close && !po.getStatus().equals("CLOSED")){
				// The status is only set on the loaded persistent object and no update is called
				// here, so the change reaches the database only if the session flushes this
				// object.
				po.setStatus("CLOSED");
			}
		}
	}
	/**
	 * 刷新PI的状态
	 * @param pfNumber
	 * @throws DBAccessException
	 */
	public void refreshPFStatus(String pfNumber) throws DBAccessException{		
		ProformaInvoice po = this.getPFInvoicePOByPFNumber(pfNumber);
		if(po!=null && "SHIPPED".equals(po.getStatus()))
		{	
			boolean close = true;
			// 查询出Item 中是否存在某个item 的Ar 不存在. 如果 都存在则更新PI 的status 为CLOSED 
			for(ProformaInvoiceItem i: (Set<ProformaInvoiceItem>) po.getProformaInvoiceItems())
			{
				if(i.getAr() == null || "".equals(i.getAr().trim()))
					close = false;
			}		
			if(close && !po.getStatus().equals("CLOSED")){
				po.setStatus("CLOSED");
			}
		}
	}

	public void deleteProformaInvoiceItems(ProformaInvoiceItem item) throws DBAccessException {
		delete(item);
	}

	public void addProformaInvoiceItem(ProformaInvoiceItem item) throws DBAccessException {
		this.add(item, item.getPk());
	}

	public void addProformaInvoiceItem(ProformaInvoiceItemVO item) throws DBAccessException {
		this.add(PVFactory.getInstance().getPO(item), item.getPk());
	}

	public ProformaInvoiceVO refreshProformaInvoice(ProformaInvoiceVO vo) throws DBAccessException {
		vo = removeEmptyPackingBoxOfProformaInvoice(vo);
		vo = countAccount(vo);
		return vo;
	}

	private ProformaInvoiceVO removeEmptyPackingBoxOfProformaInvoice(ProformaInvoiceVO vo) throws DBAccessException {
		// A null invoice or one with no box set returns null rather than the input, so callers
		// such as updateProformaInvoice pass that null on to getPO.
		if (vo == null || vo.getPackingBoxes() == null){ return null;}
		// 删除空的PackingBox, 最后一个除外
		for (Iterator it = vo.getPackingBoxes().iterator(); it.hasNext();) {
			PackingBoxVO box = (PackingBoxVO) it.next();
			// Every box but the last is removed when null or without items; the last box is kept
			// even if empty, so a proforma invoice always keeps at least one box to fill. With
			// boxes [A(empty), B(2 items), C(empty)], only A is removed.
			if (it.hasNext() && (box == null || box.getPackingBoxItems().isEmpty())) {
				it.remove();
			}
		}
		return vo;
	}
	
	public HashMap<ProformaInvoiceItemPK, String> getShipperNumbers(String pfNumber) throws DBAccessException{

		HashMap<ProformaInvoiceItemPK, String> res = new HashMap<ProformaInvoiceItemPK, String>();
		String hql = "select pk,shipperNumber from ProformaInvoiceItem where pk.pfInvoiceNumber=:PF";
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("PF", pfNumber);
		List list = query(hql, map);
		// This assumes query returns an empty list, not null, when nothing matches.
		if(!list.isEmpty()){
			Iterator<Object[]> it = list.iterator();
			while(it.hasNext()){
				Object i[] = it.next();
				ProformaInvoiceItemPK pk = (ProformaInvoiceItemPK)i[0];
				// A null shipper number is stored as an empty string, so callers never see null
				// values in this map.
				String sh = i[1]==null?"":i[1].toString();
				res.put(pk, sh);
			}
		}
		return res;
	}
}
