package bb.access.dao;

import bb.access.po.CertificateDescription;
import bb.access.po.PVFactory;
import bb.access.po.PartCertificate;
import bb.biz.CommonUtil;
import bb.common.BB2Util;
import bb.common.CertificateDescriptionVO;
import bb.common.DBAccessException;
import bb.common.PartCertificateListResult;
import bb.common.PartCertificateVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Data access for certificate descriptions and part certificates. Most searches come in pairs, a
 * paged find and a count with the same filter. Keep each pair's conditions and parameters
 * matching, or page totals will not agree with the rows listed.
 */
public class QualityCertificateDao extends SgDao {

	public QualityCertificateDao(BB2Account bb2Account) {
		super(bb2Account);
	}

	/**
	 * Adds a new Certificate Description.
	 * 
	 * @param vo
	 * @throws DBAccessException
	 */
	public CertificateDescriptionVO addCertificateDesc(CertificateDescriptionVO vo) throws DBAccessException {
		CertificateDescription po = (CertificateDescription) PVFactory.getInstance().getPO(vo);
		// The object returned by add, not the input PO, is converted back for the caller.
		CertificateDescription po2 = (CertificateDescription) add(po, po.getId());
		return (CertificateDescriptionVO) PVFactory.getInstance().getVO(po2);
	}

	/**
	 * Update Certificate Description information
	 * 
	 * @param vo
	 * @throws DBAccessException
	 */
	public void updateCertificateDescription(CertificateDescriptionVO vo) throws DBAccessException {
		CertificateDescription po = (CertificateDescription) PVFactory.getInstance().getPO(vo);
		update(po);
	}

	/**
	 * Update Certificate Description information
	 * 
	 * @param po
	 * @throws DBAccessException
	 */
	public void updateCertificateDescriptionPo(CertificateDescription po) throws DBAccessException {
		update(po);
	}

	/**
	 * Delete Certificate Description
	 * 
	 * @param vo
	 * @throws DBAccessException
	 */
	public void deleteCertificateDesc(CertificateDescriptionVO vo) throws DBAccessException {
		CertificateDescription po = (CertificateDescription) PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	/**
	 * Check if certificate description exists.
	 * 
	 * @param certificateDescription
	 * @return
	 * @throws DBAccessException
	 */
	public boolean isCertificateDescExist(String certificateDescription) throws DBAccessException {
		// The description is trimmed before the compare, so " X " counts as an existing "X".
		String hql = "select count(*) from CertificateDescription cdes  where cdes.description = :CERTIFICATEDESCRIPTION";
		HashMap map = new HashMap();
		map.put("CERTIFICATEDESCRIPTION", certificateDescription.trim());

		return isExist(hql, map);
	}

	/**
	 * Check if certificate description is in use.
	 * 
	 * @param certificateDescription
	 * @return
	 * @throws DBAccessException
	 */
	public boolean isCertificateDescUsing(String certificateDescription) throws DBAccessException {
		// Use is matched by description text, because PartCertificate holds the text itself.
		String hql = "select count(*) from PartCertificate pc where pc.certificateDescription = :CERTIFICATEDESCRIPTION ";
		HashMap map = new HashMap();
		map.put("CERTIFICATEDESCRIPTION", certificateDescription.trim());

		return isExist(hql, map);
	}

	public int getAllCertificateDescsCount() throws DBAccessException {
		return getObjectCount("CertificateDescription");
	}

	public CertificateDescriptionVO getCertificateDescByPk(int pk) throws DBAccessException {
		// This returns a VO. getCertificateDescPoByPk returns the persistent PO.
		return (CertificateDescriptionVO) findByPk(CertificateDescription.class, new Integer(pk));
	}

	public CertificateDescription getCertificateDescPoByPk(int pk) throws DBAccessException {
		return (CertificateDescription) findPoByPk(CertificateDescription.class, new Integer(pk));
	}

	public List findCertificateDescs(int firstIndex, int maxLength) throws DBAccessException {
		String hql = "from CertificateDescription";
		return PVFactory.getInstance().getVOList(query(hql, firstIndex, maxLength));
	}

	public List findAllCertificateDescs() throws DBAccessException {
		// Returns only the description strings, sorted ascending and not paged.
		String hql = "select cfd.description from CertificateDescription cfd order by cfd.description asc ";
		return query(hql);
	}

	/**
	 * Adds a new Part Certificate into the Database.
	 * 
	 * @param vo
	 * @throws DBAccessException
	 */
	public void addPartCertificate(PartCertificateVO vo) throws DBAccessException {

		PartCertificate po = (PartCertificate) PVFactory.getInstance().getPO(vo);
		// ii, the control number, is passed to add as the key.
		add(po, po.getIi());
	}

	/**
	 * Adds a new Part Certificate into the Database.
	 * 
	 * @param po
	 * @throws DBAccessException
	 */
	public void addPartCertificate(PartCertificate po) throws DBAccessException {
		add(po, po.getIi());
	}

	/**
	 * Get control number by certificate number.
	 * 
	 * @param certificateNumber
	 * @return
	 * @throws DBAccessException
	 */
	public long getControlNumber(String certificateNumber) throws DBAccessException {
		// Unlike the other lookups, the number is trimmed and upper-cased before the compare. ii
		// is the control number, the same value findPartCertificates reports as controlNumber.
		String hql = "select ii from PartCertificate where certificateNumber=:CN";
		HashMap<String,String> map=new HashMap<String,String>();	
		map.put("CN", certificateNumber.trim().toUpperCase());
		Object obj=super.queryObject(hql, map);
		
		// With no matching row the result stays 0. Going through toString lets Integer and Long
		// results both parse.
		long res = 0;
		
		if (obj !=null) {
			res = Long.valueOf(obj.toString());
		}
		
		return res;
		
	}

	/**
	 * Deletes a Part Certificate from the Database.
	 * 
	 * @param vo
	 * @throws DBAccessException
	 */
	public void deletePartCertificate(PartCertificateVO vo) throws DBAccessException {
		PartCertificate po = (PartCertificate) PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	/**
	 * Deletes by ii, the control number, not by certificate number.
	 */
	public void deletePartCertificate(Integer ii) throws DBAccessException {
		this.deletePO(PartCertificate.class, ii);
	}

	/**
	 * Uploads a given Part Certificate into the Database.
	 * 
	 * @param vo
	 * @throws DBAccessException
	 */
	public void uploadMaterialCertificate(PartCertificateVO vo) throws DBAccessException {
		PartCertificate po = (PartCertificate) PVFactory.getInstance().getPO(vo);
		update(po);
	}

	/**
	 * Uploads a given Part Certificate into the Database.
	 * 
	 * @param po
	 * @throws DBAccessException
	 */
	public void uploadPartCertificate(PartCertificate po) throws DBAccessException {
		update(po);
	}

	/**
	 * Checks the given Part Certificate number.
	 * 
	 * @return
	 * @throws DBAccessException
	 */
	public boolean isCertificateNumberExist(String certificateNumber) throws DBAccessException {
		String hql = "select count(*) from PartCertificate pc  where pc.certificateNumber = :CERTIFICATENUMBER ";
		HashMap map = new HashMap();
		map.put("CERTIFICATENUMBER", certificateNumber.trim());
		return isExist(hql, map);
	}

	/**
	 * Gets Part Certificate PO by a given key.
	 * 
	 * @return PartCertificate PO
	 * @throws DBAccessException
	 */
	public PartCertificate getPartCertificatePO(Integer ii) throws DBAccessException {
		return (PartCertificate) findPoByPk(PartCertificate.class, ii);

	}

	/**
	 * Gets Part Certificate PO by a given Certificate Number.
	 * 
	 * @return PartCertificate PO
	 * @throws DBAccessException
	 */
	public PartCertificate getPartCertificatePObyCN(String certificateNumber) throws DBAccessException {
		String hql = "from PartCertificate where certificateNumber = :CERTIFICATENUMBER ";
		HashMap map = new HashMap();
		map.put("CERTIFICATENUMBER", certificateNumber.trim());
		return (PartCertificate) queryObject(hql, map);
	}

	/**
	 * Gets a Part Certificate by a given key.
	 * 
	 * @return PartCertificateVO
	 * @throws DBAccessException
	 */
	public PartCertificateVO findPartCertificateByPk(int pk) throws DBAccessException {
		return (PartCertificateVO) findByPk(bb.access.po.PartCertificate.class, new Integer(pk));
	}

	/**
	 * Shared by the paired finds. It returns a new empty list, never null, when the query gives
	 * nothing. The map may be null, as findAllCertificates passes. Each row costs one extra
	 * part-description lookup, so the work grows with the page size.
	 */
	private List findPartCertificates(String hql, HashMap map, int firstIndex, int maxLength)
			throws DBAccessException {
		List list = query(hql, map, firstIndex, maxLength);
		List result = new ArrayList();

		if (list == null || list.size() == 0) {
			return result;
		} else {
			Iterator it = list.iterator();
			while (it.hasNext()) {
				PartCertificate poItem = (PartCertificate) it.next();
				String partFrom = poItem.getPartFrom();
				PartPK partPk = new PartPK(poItem.getPartNumber(), poItem.getPartType());
				// The description is looked up from part number, part type, origin and the
				// account's system, so it is not stored on the certificate.
				String partDesc = CommonUtil.getPartDescription(partPk, partFrom, getBB2Account().getSystem());

				PartCertificateListResult voItem = new PartCertificateListResult();
				voItem.setCertificateDescription(poItem.getCertificateDescription());
				voItem.setCertificateNumber(poItem.getCertificateNumber());
				voItem.setCompanyName(poItem.getCompanyName());
				voItem.setControlNumber(poItem.getIi());
				voItem.setPartDescription(partDesc);
				voItem.setPartFrom(poItem.getPartFrom());
				voItem.setPartNumber(poItem.getPartNumber());
				voItem.setPartType(poItem.getPartType());
				voItem.setPurchaseOrderNumber(poItem.getPurchaseOrderNumber());
				voItem.setReceiverNumber(poItem.getReceiverNumber());
				voItem.setReferenceNumber(poItem.getReferenceNumber());
				voItem.setSalesOrderNumber(poItem.getSalesOrderNumber());
				// The PO property is workerOrderNumber. The HQL in findPartCertificatesByWo must
				// use that name, not the setter's name.
				voItem.setWorkOrderNumber(poItem.getWorkerOrderNumber());
				voItem.setDocLength(poItem.getDocLength());
				voItem.setDocName(poItem.getDocName());
				voItem.setExtension(poItem.getExtension());
				result.add(voItem);
			}
		}
		return result;
	}

	/**
	 * find all the partCertificates.
	 * 
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	public List findAllCertificates(int firstIndex, int maxLength) throws DBAccessException {
		String hql = "from  PartCertificate as cer" + " order by cer.certificateNumber ASC";
		return this.findPartCertificates(hql, null, firstIndex, maxLength);
	}

	public int getAllPartCertificatesCount() throws DBAccessException {
		return getObjectCount("PartCertificate");
	}

	/**
	 * Finds Part Certificates by a given Certificate Number.
	 * 
	 * @return java.util.List containing PartCertificateListResult
	 * @throws DBAccessException
	 */
	public List findPartCertificatesByCn(String cn, int firstIndex, int maxLength) throws DBAccessException {
		String hql = "from PartCertificate as cer"
				+ " where cer.certificateNumber like :CERTIFINUMBER and cer.certificateDescription not like :DESCPT";

		HashMap map = new HashMap();

		// The trailing % makes this a prefix match, so "AB" finds "AB" and "AB12". A % or _ typed
		// by the user also acts as a wildcard.
		map.put("CERTIFINUMBER", cn.trim() + "%");

		// Leaves out rows whose description starts with SERIAL NUMBER. The same exclusion is
		// applied in every paired find and count.
		map.put("DESCPT", "SERIAL NUMBER%");

		return this.findPartCertificates(hql, map, firstIndex, maxLength);
	}

	/**
	 * Gets the number of the Part Certificates by a given Certificate Number.
	 * 
	 * @return int
	 * @throws DBAccessException
	 */
	public int getPartCertificatesCountByCn(String cn) throws DBAccessException {
		String hql = "select count(*) from PartCertificate as cer"
				+ " where cer.certificateNumber like :CERTIFINUMBER and cer.certificateDescription not like :DESCPT";

		HashMap map = new HashMap();
		map.put("CERTIFINUMBER", cn.trim() + "%");
		map.put("DESCPT", "SERIAL NUMBER%");

		return getCount(hql, map);
	}

	/**
	 * Finds Part Certificates by a given Certificate Description.
	 * 
	 * @return List
	 * @throws DBAccessException
	 */
	public List findPartCertificatesByCertificateDesc(String desc, int firstIndex, int maxLength)
			throws DBAccessException {
		String hql = "from PartCertificate as cer"
				+ " where cer.certificateDescription like :DESCPT and cer.certificateDescription not like :SERIALNUMBER";

		HashMap map = new HashMap();

		map.put("DESCPT", desc.trim() + "%");
		map.put("SERIALNUMBER", "SERIAL NUMBER%");

		return this.findPartCertificates(hql, map, firstIndex, maxLength);
	}

	/**
	 * Get the number of Part Certificates by a given certificate description.
	 * 
	 * @param desc
	 * @return
	 * @throws DBAccessException
	 */

	public int getPartCertificatesCountByCertificateDesc(String desc) throws DBAccessException {
		// The SERIAL NUMBER exclusion is written inline here, while the paired find binds it as a
		// parameter. The two must still express the same pattern.
		String hql = "select count(*) from PartCertificate as cer"
				+ " where cer.certificateDescription like :DESCPT and cer.certificateDescription not like 'SERIAL NUMBER%'";

		HashMap map = new HashMap();
		map.put("DESCPT", desc.trim() + "%");

		return getCount(hql, map);
	}

	/**
	 * Finds Part Certificates by a given Receiver Number.
	 * 
	 * @return java.util.List containing PartCertificateListResult.
	 * @throws DBAccessException
	 */
	public List findPartCertificatesByRn(String rn, int firstIndex, int maxLength) throws DBAccessException {
		String hql = "from PartCertificate as cer"
				+ " where cer.certificateDescription not like :SERIALNUMBER and cer.receiverNumber like :RN";

		HashMap map = new HashMap();

		map.put("RN", rn.trim() + "%");
		map.put("SERIALNUMBER", "SERIAL NUMBER%");

		return this.findPartCertificates(hql, map, firstIndex, maxLength);
	}

	/**
	 * Gets the number of the Part Certificates by a given Receiver Number.
	 * 
	 * @return int
	 * @throws DBAccessException
	 */
	public int getPartCertificatesCountByRn(String rn) throws DBAccessException {
		String hql = "select count(*) from PartCertificate as cer"
				+ " where cer.certificateDescription not like :SERIALNUMBER and cer.receiverNumber like :RN";

		HashMap map = new HashMap();
		map.put("RN", rn.trim() + "%");
		map.put("SERIALNUMBER", "SERIAL NUMBER%");

		return getCount(hql, map);
	}

	/**
	 * partNumberRegex is used as a LIKE prefix, not as a regular expression.
	 */
	public List findPartCertificatesByPn(String partNumberRegex, String partType, int firstIndex, int maxLength)
			throws DBAccessException {
		String hql = "from PartCertificate as cer" + " where cer.certificateDescription not like :SERIALNUMBER ";

		HashMap map = new HashMap();
		map.put("SERIALNUMBER", "SERIAL NUMBER%");

		// A null or blank part number adds no condition, so every non-serial row matches.
		if (partNumberRegex != null && !partNumberRegex.trim().equals("")) {
			hql = hql + " and cer.partNumber like :PARTNUMBERREGEX";
			map.put("PARTNUMBERREGEX", partNumberRegex.trim() + "%");

		}

		// A null or blank part type, or "ALL" in any case, means no type filter. Otherwise the
		// type is upper-cased and compared exactly, so only stored upper-case types can match.
		if (partType != null && !partType.trim().equals("") && !partType.trim().equalsIgnoreCase("ALL")) {
			hql = hql + " and cer.partType =:PTYPE";
			map.put("PTYPE", partType.trim().toUpperCase());
		}

		// Only the find is ordered. getPartCertificatesCountByPn must add the same conditions,
		// without the order.
		hql = hql + "  order by cer.partNumber asc";

		return this.findPartCertificates(hql, map, firstIndex, maxLength);
	}

	public int getPartCertificatesCountByPn(String partNumberRegex, String partType) throws DBAccessException {
		// "1=1" lets optional "and" clauses be appended without tracking whether one came first.
		String hql = "select count(*) from PartCertificate as cer"
				+ " where 1=1  and cer.certificateDescription not like :SERIALNUMBER";

		HashMap map = new HashMap();
		map.put("SERIALNUMBER", "SERIAL NUMBER%");

		if (partNumberRegex != null && !partNumberRegex.trim().equals("")) {
			hql = hql + " and cer.partNumber like :PARTNUMBERREGEX";
			map.put("PARTNUMBERREGEX", partNumberRegex.trim() + "%");
		}

		if (partType != null && !partType.trim().equals("") && !partType.trim().equalsIgnoreCase("ALL")) {
			hql = hql + " and cer.partType =:PTYPE";
			map.put("PTYPE", partType.trim().toUpperCase());
		}

		return getCount(hql, map);
	}

	/**
	 * Finds Part Certificates by a given Work Order Number.
	 * 
	 * @return java.util.List containing PartCertificateListResult.
	 * @throws DBAccessException
	 */
	public List findPartCertificatesByWo(String wo, int firstIndex, int maxLength) throws DBAccessException {
		String hql = "from PartCertificate as cer"
				+ " where cer.workerOrderNumber like :WO  and cer.certificateDescription not like :SERIALNUMBER";

		HashMap map = new HashMap();
		map.put("WO", wo.trim() + "%");
		map.put("SERIALNUMBER", "SERIAL NUMBER%");

		return this.findPartCertificates(hql, map, firstIndex, maxLength);
	}

	/**
	 * Gets the number of the Part Certificates by a given Work Order Number.
	 * 
	 * @return number of Part Certificates
	 * @throws DBAccessException
	 */
	public int getPartCertificatesCountByWo(String wo) throws DBAccessException {
		String hql = "select count(*) from PartCertificate as cer"
				+ " where cer.workerOrderNumber like :WO  and cer.certificateDescription not like :SERIALNUMBER";

		HashMap map = new HashMap();
		map.put("WO", wo.trim() + "%");
		map.put("SERIALNUMBER", "SERIAL NUMBER%");

		return getCount(hql, map);
	}

	/**
	 * Finds Part Certificates by a given Purchase Order Number.
	 * 
	 * @return java.util.List containing PartCertificateListResult.
	 * @throws DBAccessException
	 */
	public List findPartCertificatesByPo(String po, int firstIndex, int maxLength) throws DBAccessException {
		String hql = "from PartCertificate as cer"
				+ " where cer.purchaseOrderNumber like :PO  and cer.certificateDescription not like :SERIALNUMBER";

		HashMap map = new HashMap();

		map.put("PO", po.trim() + "%");
		map.put("SERIALNUMBER", "SERIAL NUMBER%");

		return this.findPartCertificates(hql, map, firstIndex, maxLength);
	}

	/**
	 * Gets the number of the Part Certificates by a given Puchase Order Number.
	 * 
	 * @return int
	 * @throws DBAccessException
	 */
	public int getPartCertificatesCountByPo(String po) throws DBAccessException {
		String hql = "select count(*) from PartCertificate as cer"
				+ " where cer.purchaseOrderNumber like :PO  and cer.certificateDescription not like :SERIALNUMBER";

		HashMap map = new HashMap();
		map.put("PO", po.trim() + "%");
		map.put("SERIALNUMBER", "SERIAL NUMBER%");

		return getCount(hql, map);
	}

	/**
	 * Finds Part Certificates by a given Reference Number.
	 * 
	 * @return java.util.List containing PartCertificateListResult.
	 * @throws DBAccessException
	 */
	public List findPartCertificatesByRef(String ref, int firstIndex, int maxLength) throws DBAccessException {
		String hql = "from PartCertificate as cer"
				+ " where cer.referenceNumber like :REF  and cer.certificateDescription not like :SERIALNUMBER";

		HashMap map = new HashMap();
		map.put("REF", ref.trim() + "%");
		map.put("SERIALNUMBER", "SERIAL NUMBER%");

		return this.findPartCertificates(hql, map, firstIndex, maxLength);
	}

	/**
	 * Gets the number of the Part Certificates by a given Reference Number.
	 * 
	 * @return int
	 * @throws DBAccessException
	 */
	public int getPartCertificatesCountByRef(String ref) throws DBAccessException {
		String hql = "select count(*) from PartCertificate as cer"
				+ " where cer.referenceNumber like :REF  and cer.certificateDescription not like :SERIALNUMBER";

		HashMap map = new HashMap();
		map.put("REF", ref.trim() + "%");
		map.put("SERIALNUMBER", "SERIAL NUMBER%");

		return getCount(hql, map);
	}

	/**
	 * Get part certificate by certificate number.
	 * 
	 * @param partCertificateNumber
	 * @return
	 * @throws DBAccessException
	 */
	public PartCertificateVO getPartCertificateByCertificateNumber(String partCertificateNumber)
			throws DBAccessException {
		String hql = "from PartCertificate as cer where cer.certificateNumber = :PARTERTIFICATENUMBER";
		HashMap map = new HashMap();
		map.put("PARTERTIFICATENUMBER", partCertificateNumber.trim());
		PartCertificateVO vo = (PartCertificateVO) PVFactory.getInstance().getVO((PartCertificate) queryObject(hql, map));

		return vo;
	}

	/**
	 * Delete Part Certificate by certificate number
	 * 
	 * @param partCertificateNumber
	 * @throws DBAccessException
	 */
	public void deletePartCertificate(String partCertificateNumber) throws DBAccessException {
		// Removes the certificate rows and then the serial number items with the same number. Both
		// statements reuse one map, so the parameter name must stay the same in each.
		String hql = "delete from PartCertificate where certificateNumber=:PARTCERTIFICATENUMBER";
		HashMap map = new HashMap();
		map.put("PARTCERTIFICATENUMBER", partCertificateNumber.trim());
		update(hql, map);

		hql = "delete from SerialNumberItem where certificateNumber=:PARTCERTIFICATENUMBER";
		update(hql, map);
	}

	/**
	 * Find Part Certificate by certificate number.
	 * 
	 * @param partCertificateNumber
	 * @param partCertificateDesc
	 * @return
	 * @throws DBAccessException
	 */
	public Collection<PartCertificateVO> findPartCertificateByCertificateNumber(String partCertificateNumber,
			String comment, String partCertificateDesc, int firstIndex, int maxLength) throws DBAccessException {
		// "1=1" lets each optional filter begin with "and".
		String hql = "from PartCertificate as cer where 1=1";
		HashMap map = new HashMap();

		if (BB2Util.isNotEmptyString(partCertificateNumber)) {
			hql = hql + " and cer.certificateNumber like :PARTCERTIFICATENUMBER";
			map.put("PARTCERTIFICATENUMBER", partCertificateNumber.trim() + "%");
		}

		if (BB2Util.isNotEmptyString(partCertificateDesc)) {
			// This filter differs from the paired searches. "SERIAL NUMBER" matches the
			// description exactly, not as a prefix. "MATERIAL CERTIFICATE" keeps every row except
			// that exact text. Any other non-empty value adds no condition.
			if ("SERIAL NUMBER".equalsIgnoreCase(partCertificateDesc)) {
				hql += " and cer.certificateDescription = 'SERIAL NUMBER'";
			} else if ("MATERIAL CERTIFICATE".equalsIgnoreCase(partCertificateDesc)) {
				hql += " and cer.certificateDescription != 'SERIAL NUMBER'";
			}
		}
		if (BB2Util.isNotEmptyString(comment)) {
			hql = hql + " and cer.comments like :COMMENTS";
			map.put("COMMENTS", comment.trim() + "%");
		}

		// These rows go straight through PVFactory as VOs, so they carry no part description,
		// unlike findPartCertificates.
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}

	/**
	 * Get part certificate count by certificate number.
	 * 
	 * @param partCertificateNumber
	 * @param partCertificateDesc
	 * @return
	 * @throws DBAccessException
	 */
	public int getPartCertificateByCertificateNumberCount(String partCertificateNumber, String comment,
			String partCertificateDesc) throws DBAccessException {
		String hql = "select count(*) from PartCertificate as cer where 1=1";
		HashMap map = new HashMap();

		if (BB2Util.isNotEmptyString(partCertificateNumber)) {
			hql = hql + " and cer.certificateNumber like :PARTCERTIFICATENUMBER";
			map.put("PARTCERTIFICATENUMBER", partCertificateNumber.trim() + "%");
		}

		if (BB2Util.isNotEmptyString(partCertificateDesc)) {
			// same description filter as findPartCertificateByCertificateNumber
			if ("SERIAL NUMBER".equalsIgnoreCase(partCertificateDesc)) {
				hql += " and cer.certificateDescription = 'SERIAL NUMBER'";
			} else if ("MATERIAL CERTIFICATE".equalsIgnoreCase(partCertificateDesc)) {
				hql += " and cer.certificateDescription != 'SERIAL NUMBER'";
			}
		}

		if (BB2Util.isNotEmptyString(comment)) {
			hql = hql + " and cer.comments like :COMMENTS";
			map.put("COMMENTS", comment.trim() + "%");
		}

		return this.getCount(hql, map);
	}

	public int getCountByNumber(String certificateNumber) throws DBAccessException {

		String hql = "select count(*) from SerialNumberItem where certificateNumber = :ORDERNUMBER";
		HashMap map = new HashMap();
		// The number is bound untrimmed, so surrounding spaces take part in the match.
		map.put("ORDERNUMBER", certificateNumber);

		return this.getCount(hql, map);
	}

}
