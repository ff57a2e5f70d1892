/*
 * Data access for serial numbers, built on SgDao. A serial number is matched to PartCertificate
 * rows whose certificateNumber equals it; the search and count queries keep only rows whose
 * description starts with "SERIAL NUMBER". Each search method has a count partner that builds the
 * same optional prefix filters, so a page of rows and its total agree. getSerialNumberResult joins
 * a SerialNumber to its certificate, then its SerialNumberItem rows to their certificates, and
 * looks up a part description for each through CommonUtil with the account's system.
 * deleteSerialNumber removes the certificates, then the items, then the serial number itself.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.PartCertificate;
import bb.access.po.SerialNumber;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.DBAccessException;
import bb.common.PartCertificateListResult;
import bb.common.PartPK;
import bb.common.SerialNumberItemResult;
import bb.common.SerialNumberPK;
import bb.common.SerialNumberResult;
import bb.common.SerialNumberVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;

public class SerialNumberDao extends SgDao {

	/**
	 * The account is handed to SgDao, whose constructor also turns on the default SG setting for
	 * this DAO.
	 */
	public SerialNumberDao(BB2Account account) {
		super(account);
		
	}

	/* SERIAL NUMBER */
	public void addSerialNumber(SerialNumberVO vo) throws DBAccessException {
		// PVFactory maps the value object to its persistent form; the cast relies on a
		// SerialNumberVO mapping to a SerialNumber.
		SerialNumber po = (SerialNumber) PVFactory.getInstance().getPO(vo);
		add(po, null);
	}

	public void deleteSerialNumber(String serialNumber)
			throws DBAccessException {
		
		// Three deletes run in order on the same trimmed number: every PartCertificate with that
		// certificateNumber, whatever its description, then the items, then the SerialNumber row.
		// One map serves all three because each statement uses only SERIALNUMBER. A null argument
		// throws NullPointerException at trim() before anything is deleted.
		String hql = "delete from PartCertificate where certificateNumber=:SERIALNUMBER";
		HashMap map = new HashMap();
		map.put("SERIALNUMBER", serialNumber.trim());
		update(hql, map);

		hql = "delete from SerialNumberItem where pk.serialNumber=:SERIALNUMBER";
		update(hql, map);

		hql = "delete from SerialNumber where pk.serialNumber=:SERIALNUMBER";
		update(hql, map);

	}

	public void updateSerialNumber(SerialNumberVO vo) throws DBAccessException {
		SerialNumber po = (SerialNumber) PVFactory.getInstance().getPO(vo);
		
		
		update(po);
	}

	public boolean isSerialNumberExist(String serialNumber)
			throws DBAccessException {
		// True only when the certificate's description starts with "SERIAL NUMBER";
		// isSerialNumberUsed below drops that condition and counts any certificate with this
		// number.
		String hql = "select count(*) from PartCertificate pc  where pc.certificateNumber = :SERIALNUMBER and pc.certificateDescription like :DESCP";
		HashMap map = new HashMap();
		map.put("SERIALNUMBER", serialNumber.trim());
		map.put("DESCP", "SERIAL NUMBER%");
		return isExist(hql, map);
	}
	
	public boolean isSerialNumberUsed(String serialNumber)
	throws DBAccessException {
		String hql = "select count(*) from PartCertificate pc  where pc.certificateNumber = :SERIALNUMBER ";
		HashMap map = new HashMap();
		map.put("SERIALNUMBER", serialNumber.trim());
		
		return isExist(hql, map);
	}

	public void deleteAllSerialNumberItems(SerialNumberPK serialNumberPk)
			throws DBAccessException {
		// Both key parts are trimmed first, so the serial number and the company name must be
		// non-null.
		String hql = "delete from SerialNumberItem  where cf = :SERIALNUMBER  and co = :COMMANYNAME ";
		HashMap map = new HashMap();
		map.put("SERIALNUMBER", serialNumberPk.getSerialNumber().trim());
		map.put("COMMANYNAME", serialNumberPk.getCommanyName().trim());
		delete(hql, map);
	}

	public int getAllSerialNumberCount() throws DBAccessException {

		return getObjectCount("SerialNumber");
	}

	public SerialNumberVO findSerialNumberByPk(SerialNumberPK pk)
			throws DBAccessException {
		return (SerialNumberVO) findByPk(SerialNumber.class, pk);
	}

	public List findSerialNumberByPn(String partNumberRegex, String partType,
			int firstIndex, int maxLength) throws DBAccessException {
		
		// "1=1" gives the optional conditions below a WHERE to attach to with "and". Every result
		// is a certificate whose description starts with "SERIAL NUMBER".
		String hql = "from PartCertificate as cer where 1=1  and cer.certificateDescription like :SERIALNUMBER";
		HashMap map = new HashMap();
		map.put("SERIALNUMBER", "SERIAL NUMBER%");
		
		// The part number is matched as a prefix: "AB " is trimmed and becomes LIKE 'AB%'. Null or
		// blank skips the filter.
		if (partNumberRegex != null && !partNumberRegex.trim().equals("")) {
			hql += " and cer.partNumber like :PARTNUMBERREGEX";
			map.put("PARTNUMBERREGEX", partNumberRegex.trim() + "%");
		}
		// A partType of "all" in any case, or a blank value, means no type filter; any other value
		// is trimmed and upper-cased, so "hw" matches "HW".
		if (partType != null && !partType.trim().equals("") && !partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and cer.partType =:PTYPE";
			map.put("PTYPE", partType.trim().toUpperCase());
		}
		// A fixed order keeps pages consistent as firstIndex moves forward.
		hql += "  order by cer.partNumber asc";

		return PVFactory.getInstance().getVOList(
				query(hql, map, firstIndex, maxLength));
	}

	public int getSerialNumbersCountByPn(String partNumberRegex,
			String partType) throws DBAccessException {
		// Builds the same conditions as findSerialNumberByPn, minus paging and ordering, so the
		// count matches the total rows that method can page through.
		String hql = "select count(*) from PartCertificate as cer where 1=1  and cer.certificateDescription like :SERIALNUMBER";
		HashMap map = new HashMap();
		map.put("SERIALNUMBER", "SERIAL NUMBER%");
		if (partNumberRegex != null && !partNumberRegex.trim().equals("")) {
			hql += " and cer.partNumber like :PARTNUMBERREGEX";
			map.put("PARTNUMBERREGEX", partNumberRegex.trim() + "%");
		}
		if (partType != null && !partType.trim().equals("") && !partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and cer.partType =:PTYPE";
			map.put("PTYPE", partType.trim().toUpperCase());
		}

		return getCount(hql, map);
	}

	private List findSerialNumbers(final String hql, final int firstIndex,
			final int maxLength) throws DBAccessException {
		System.out.println("--------hql="+hql);
		Object obj = execute(new HibernateInvoker() {
			public Object invoke(Session session) throws HibernateException {
				// Hibernate's setFirstResult and setMaxResults cut out one page. Each row is cast
				// to SerialNumber, so the hql passed in must select SerialNumber entities.
				List list = session.createQuery(hql).setFirstResult(firstIndex)
						.setMaxResults(maxLength).list();
				List result = new ArrayList();
				// Null or empty results give an empty list rather than null.
				if (list == null || list.size() == 0)
					return result;
				Iterator it = list.iterator();
				while (it.hasNext()) {
					result.add(PVFactory.getInstance().getVO(
							(SerialNumber) it.next()));
				}
				return result;
			}

		});
		return (List) obj;
	}

	public List findAllSerialNumbers(int firstIndex, int maxLength)
			throws DBAccessException {
		// Ordered by serial number so that successive pages neither overlap nor skip rows.
		String hql = "from SerialNumber as sn order by sn.pk.serialNumber ASC";
		return findSerialNumbers(hql, firstIndex, maxLength);
	}
	
	public List findSerialNumbersBySerianNumber(String serialNumberLike, String partNumber, String partType, 
			String workerOrderNumber, String purchaseOrderNumber, String salesOrderNumber, String referenceNumber, 
			int firstIndex, int maxLength) throws DBAccessException {
		
		// Each filter below is added only when its value is non-blank. Text values are trimmed and
		// matched as prefixes, except partType: it is compared for equality, is not trimmed or
		// upper-cased, and only the exact text "ALL" skips it.
		String hql = "from PartCertificate as cer where cer.certificateDescription like :SERIALNUMBER ";
		HashMap map = new HashMap();
		map.put("SERIALNUMBER", "SERIAL NUMBER%");
		if (serialNumberLike != null && !serialNumberLike.trim().equals("")) {
			hql += " and cer.certificateNumber like :SERIALNUMBERLIKE  ";
			map.put("SERIALNUMBERLIKE", serialNumberLike.trim() + "%");
		}
		
		if (partNumber!=null && !partNumber.trim().equals(""))
		{
			hql += " and cer.partNumber like :PARTNUMBER ";
			map.put("PARTNUMBER", partNumber.trim() + "%");
		}
		
		if (partType!=null && !partType.trim().equals("") && !partType.trim().equals("ALL"))
		{
			hql += " and cer.partType = :PARTTYPE ";
			map.put("PARTTYPE", partType);
		}
		
		if (workerOrderNumber != null && !workerOrderNumber.trim().equals(""))
		{
			hql += " and cer.workerOrderNumber like :WORKORDERNUMBER ";
			map.put("WORKORDERNUMBER", workerOrderNumber.trim()+"%");
		}
		
		if (purchaseOrderNumber != null && !purchaseOrderNumber.trim().equals(""))
		{
			hql += " and cer.purchaseOrderNumber like :PURCHASEORDERNUMBER ";
			map.put("PURCHASEORDERNUMBER", purchaseOrderNumber.trim()+"%");
		}
		
		if (salesOrderNumber != null && !salesOrderNumber.trim().equals(""))
		{
			hql += " and cer.salesOrderNumber like :SALESORDERNUMBER ";
			map.put("SALESORDERNUMBER", salesOrderNumber.trim()+"%");
		}
		
		if (referenceNumber != null && !referenceNumber.trim().equals(""))
		{
			hql += " and cer.referenceNumber like :REFERENCENUMBER ";
			map.put("REFERENCENUMBER", referenceNumber.trim()+"%");
		}
		
		// Each certificate on the page is copied into a PartCertificateListResult. A part
		// description is looked up for every row from its number, type and partFrom.
		List poList = query(hql, map, firstIndex, maxLength);
		List result =new ArrayList();
		if (poList != null && poList.size() > 0) {
			Iterator iter = poList.iterator();
			while (iter.hasNext()) {
				PartCertificate poItem = (PartCertificate) iter.next();

				
				
				String partFrom = poItem.getPartFrom();
				PartPK partPk = new PartPK(poItem.getPartNumber(),
						poItem.getPartType());
				String partDesc = CommonUtil.getPartDescription(partPk,
						partFrom, this.getBB2Account().getSystem());
				
				PartCertificateListResult voItem=new PartCertificateListResult();
				voItem.setCertificateDescription(poItem.getCertificateDescription());
				voItem.setCertificateNumber(poItem.getCertificateNumber());
				voItem.setCompanyName(poItem.getCompanyName());
				// The certificate's ii value serves as the control number in the result.
				voItem.setControlNumber(poItem.getIi());
				voItem.setPartDescription(partDesc);
				voItem.setPartFrom(poItem.getPartFrom());
				voItem.setPartNumber(poItem.getPartNumber());
				voItem.setPartType(poItem.getPartType());
				voItem.setPurchaseOrderNumber(poItem.getPurchaseOrderNumber());
				voItem.setReceiverNumber(poItem.getReceiverNumber());
				voItem.setReferenceNumber(poItem.getReferenceNumber());
				voItem.setSalesOrderNumber(poItem.getSalesOrderNumber());
				voItem.setWorkOrderNumber(poItem.getWorkerOrderNumber());
				voItem.setDocLength(poItem.getDocLength());
				voItem.setDocName(poItem.getDocName());
				voItem.setExtension(poItem.getExtension());
				
				
				result.add(voItem);

			}
		}
		return result;
	}
	
	public int getSerialNumbersCountBySerialNumber(String serialNumberLike, String partNumber, String partType, 
			String workerOrderNumber, String purchaseOrderNumber, String salesOrderNumber, String referenceNumber) throws DBAccessException {
		
		// Uses the same conditions and parameter handling as findSerialNumbersBySerianNumber, so
		// the count equals that method's total before paging.
		String hql = "select count(*) from PartCertificate as cer " +
				" where cer.certificateDescription like :SERIALNUMBER ";
		HashMap map = new HashMap();
		map.put("SERIALNUMBER", "SERIAL NUMBER%");
		if (serialNumberLike != null && !serialNumberLike.trim().equals("")) {
			hql += " and cer.certificateNumber like :SERIALNUMBERLIKE ";
			map.put("SERIALNUMBERLIKE", serialNumberLike.trim() + "%");
		}
		
		if (partNumber!=null && !partNumber.trim().equals(""))
		{
			hql += " and cer.partNumber like :PARTNUMBER ";
			map.put("PARTNUMBER", partNumber.trim() + "%");
		}
		
		if (partType!=null && !partType.trim().equals("") && !partType.trim().equals("ALL"))
		{
			hql += " and cer.partType = :PARTTYPE ";
			map.put("PARTTYPE", partType);
		}
		
		if (workerOrderNumber != null && !workerOrderNumber.trim().equals(""))
		{
			hql += " and cer.workerOrderNumber like :WORKORDERNUMBER ";
			map.put("WORKORDERNUMBER", workerOrderNumber.trim()+"%");
		}
		
		if (purchaseOrderNumber != null && !purchaseOrderNumber.trim().equals(""))
		{
			hql += " and cer.purchaseOrderNumber like :PURCHASEORDERNUMBER ";
			map.put("PURCHASEORDERNUMBER", purchaseOrderNumber.trim()+"%");
		}
		
		if (salesOrderNumber != null && !salesOrderNumber.trim().equals(""))
		{
			hql += " and cer.salesOrderNumber like :SALESORDERNUMBER ";
			map.put("SALESORDERNUMBER", salesOrderNumber.trim()+"%");
		}
		
		if (referenceNumber != null && !referenceNumber.trim().equals(""))
		{
			hql += " and cer.referenceNumber like :REFERENCENUMBER ";
			map.put("REFERENCENUMBER", referenceNumber.trim()+"%");
		}
		
		return getCount(hql, map);
	}

	public SerialNumberResult getSerialNumberResult(SerialNumberPK pk)
			throws DBAccessException {
		// Joins the serial number to its certificate by number and selects 16 columns in a fixed
		// order. The item indices 0 to 15 read below depend on this exact order.
		String hql = "select sn.pk.serialNumber, sn.pk.commanyName, qacn.ii, qacn.docLength, qacn.certificateDescription, qacn.partNumber, " +
				"qacn.partType, qacn.partFrom,qacn.certificateDate,qacn.revision,qacn.workerOrderNumber,qacn.purchaseOrderNumber,qacn.receiverNumber,qacn.salesOrderNumber,qacn.referenceNumber,qacn.comments from SerialNumber as sn, "
				+ "PartCertificate as qacn  where sn.pk.serialNumber=qacn.certificateNumber and sn.pk.serialNumber=:SERIALNUMBER " +
						"and sn.pk.commanyName= :COMMANYNAME ";
		HashMap map = new HashMap();
		map.put("SERIALNUMBER", pk.getSerialNumber().trim());
		map.put("COMMANYNAME", pk.getCommanyName().trim());
		// No match for the number and company returns null instead of a result.
		Object obj = queryObject(hql,map);
		if(obj==null)
			return null;
		Object[] items=(Object[])obj;
		String snNumber=(String)items[0];
		String company=(String)items[1];
		Integer ii=(Integer)items[2];
		// docLength is converted through its string form, so any numeric column type yields a
		// Long.
		Long length=new Long(items[3].toString());
		String desc=(String)items[4];
		String pn=(String)items[5];
		String pa=(String)items[6];
		String pn_from=(String)items[7];
		Date cerDate=(Date)items[8];
		String rev=(String)items[9];
		String wo=(String)items[10];
		String po=(String)items[11];
		String rec=(String)items[12];
		String so=(String)items[13];
		String ref=(String)items[14];
		String comments=(String)items[15];
		
		// The part description comes from part number, type and partFrom, resolved against the
		// account's system.
		BB2Part part=new BB2Part(pn,pa,pn_from);
		String partDesc = CommonUtil.getPartDescription(part.getPartPk(),
				part.getPartFrom(), this.getBB2Account().getSystem());
		
		SerialNumberResult result=new SerialNumberResult();
		result.setSerialNubmer(snNumber);
		result.setCompanyName(company);
		result.setControl(ii);
		result.setDescription(desc);
		result.setLength(length);
		result.setPart(part);
		result.setPartDescription(partDesc);
		result.setCertificateDate(cerDate);
		result.setRevision(rev);
		result.setWoNumber(wo);
		result.setPoNumber(po);
		result.setSoNumber(so);
		result.setReceNumber(rec);
		result.setRefNumber(ref);
		result.setComments(comments);
		
		// Fetches the items of the same serial number and company, each joined to the certificate
		// named by the item's certificateNumber, sorted by item number. An item with no matching
		// certificate is left out by the join.
		String hql2 = "select sni.pk.serialNumberItemNumber, sni.pk.commanyName, sni.certificateNumber, qacn.ii, qacn.docLength, qacn.certificateDescription, qacn.partNumber, qacn.partType, qacn.partFrom " +
				"from SerialNumberItem as sni, PartCertificate as qacn  where sni.certificateNumber=qacn.certificateNumber and sni.pk.serialNumber= :SERIALNUMBER " +
				"and sni.pk.commanyName= :COMMANYNAME order by sni.pk.serialNumberItemNumber";
		HashMap<String, String> map2 = new HashMap();
		map2.put("SERIALNUMBER", pk.getSerialNumber().trim());
		map2.put("COMMANYNAME", pk.getCommanyName().trim());
		ArrayList<SerialNumberItemResult> sitems=new ArrayList<SerialNumberItemResult>();
		List list = query(hql2, map2);
		if (list != null && list.size() > 0) {
			Iterator it = list.iterator();
			while (it.hasNext()) {
				Object[] items1=(Object[]) it.next();
				String itemNumber=(String)items1[0];
				String company1=(String)items1[1];
				String cnNumber=(String)items1[2];
				Integer ii1=(Integer)items1[3];
				// Here docLength is cast straight to Long rather than converted as in the header
				// row.
				Long length1=(Long)items1[4];
				String desc1=(String)items1[5];
				String pn1=(String)items1[6];
				String pa1=(String)items1[7];
				String pn_from1=(String)items1[8];
				
				BB2Part part1=new BB2Part(pn1,pa1,pn_from1);
				String partDesc1 = CommonUtil.getPartDescription(part1.getPartPk(),
						part1.getPartFrom(), this.getBB2Account().getSystem());
				
				SerialNumberItemResult itemResult=new SerialNumberItemResult();
				itemResult.setCompanyName(company1);
				itemResult.setControl(ii1);
				itemResult.setDescription(desc1);
				itemResult.setItemNumber(itemNumber);
				itemResult.setLength(length1);
				itemResult.setPart(part1);
				itemResult.setPartDescription(partDesc1);
				// The item result's serial number is the item's certificate number, not the parent
				// serial number.
				itemResult.setSerialNumber(cnNumber);
				sitems.add(itemResult);
			}
		}
		// The item list is always set; it is empty when the serial number has no joined items.
		result.setItems(sitems);
		return result;
	}

}
