/*
 * Data access for three groups of records on top of BaseDao: sale items, customer service
 * requests, and requests for RMA with their items. Most entities have paired methods in which the
 * VO form converts through PVFactory, calls the PO form, then reads the record back by key and
 * returns that copy. Searches build HQL by appending an 'and' clause and a named parameter for
 * each non-blank argument. Each paged finder has a count method with the same filters, and the two
 * must be kept in step. Multi-ID variants accept a comma list of customer IDs bound to an IN
 * clause, and the CSR number, RRMA number and optional inventory lookups run their own extra
 * queries.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.RequestForRMA;
import bb.access.po.RequestForRMAItem;
import bb.access.po.SGCustomerServiceRequest;
import bb.access.po.SGSaleItem;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartPictureVO;
import bb.common.RRMAItemListResult;
import bb.common.RRMAListResult;
import bb.common.RequestForRMAItemPK;
import bb.common.RequestForRMAItemVO;
import bb.common.RequestForRMAVO;
import bb.common.SGCustomerServiceRequestVO;
import bb.common.SGSaleItemVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class SGSaleDao extends BaseDao {

	/**
	 * The account is handed to BaseDao and later reused through getBB2Account by getPicture to
	 * build a PartPictureDao on the same account.
	 */
	public SGSaleDao(BB2Account bb2Account) {
		super(bb2Account);
	}

	/**
	 * Passes null as add's second argument, unlike addSGCustomerServiceRequest, which passes the
	 * CSR number; the value returned is whatever add hands back, cast to SGSaleItem.
	 */
	public SGSaleItem addSGSaleItem(SGSaleItem po) throws DBAccessException {
		return (SGSaleItem) add(po, null);
	}

	public SGSaleItemVO addSGSaleItem(SGSaleItemVO vo)
			throws DBAccessException {
		// Converts the VO to a PO, stores it through the PO overload, then converts the stored
		// object back, so the caller receives what add returned rather than its own input.
		SGSaleItem po = (SGSaleItem) PVFactory.getInstance().getPO(vo);
		return (SGSaleItemVO) PVFactory.getInstance()
				.getVO(addSGSaleItem(po));
	}

	public SGSaleItem updateSGSaleItem(SGSaleItem po)
			throws DBAccessException {
		// After the update the row is loaded again by its ii key, so the caller gets the entity as
		// re-read instead of the object passed in.
		update(po);
		return getSGSaleItemPO(po.getIi());
	}

	public boolean isSGSaleItemExist(Long ii) throws DBAccessException {
		// Counts rows with this exact ii and leaves the decision to the inherited isExist.
		String hql = "select count(*) from SGSaleItem where ii=:II";
		HashMap<String, Long> map = new HashMap<String, Long>();
		map.put("II", ii);
		return isExist(hql, map);
	}

	public SGSaleItemVO updateSGSaleItem(SGSaleItemVO vo)
			throws DBAccessException {
		// The PO returned by the inner update is discarded; the VO given back comes from a fresh
		// getSGSaleItem read on the same ii.
		SGSaleItem po = (SGSaleItem) PVFactory.getInstance().getPO(vo);
		updateSGSaleItem(po);
		return getSGSaleItem(vo.getIi());
	}

	public void deleteSGSaleItem(Long ii) throws DBAccessException {
		deletePO(SGSaleItem.class, ii);
	}

	/**
	 * This method will return single record,
	 * customerID and serial number start match, other are exactly match
	 */
	public SGSaleItem getSGSaleItem(String custID, BB2Part part,
			String soNum, String soItem, String serial) throws DBAccessException {
		// Part number, type and from are always bound exactly, while the order number, order item
		// and serial clauses are added only when non-blank, so nulls widen the match. custID and
		// part must not be null, since both are dereferenced unconditionally.
		String hql = "from SGSaleItem where custID like :CUSTID and partNumber=:PN "+
			"and partType=:PA and partFrom=:PF";
		HashMap<String, String> map = new HashMap<String, String>();
		// Example: custID ' AB1 ' binds 'AB1%'. No upper-casing is done here, unlike
		// findSGSaleItems.
		map.put("CUSTID", custID.trim()+"%");
		map.put("PN", part.getPartNumber());
		map.put("PA", part.getPartType());
		map.put("PF", part.getPartFrom());
		// Sales order number and item are exact matches on the trimmed text.
		if(soNum!=null&&!"".equals(soNum.trim())){
			hql += " and salesOrderNumber=:SO";
			map.put("SO", soNum.trim());
		}
		if(soItem!=null&&!"".equals(soItem.trim())){
			hql += " and salesOrderItemNumber=:SI";
			map.put("SI", soItem.trim());
		}
		// Example: serial ' 12A ' binds '12A%', a prefix match.
		if(serial!=null&&!"".equals(serial.trim())){
			hql += " and serialNumber like :SN";
			map.put("SN", serial.trim()+"%");
		}
		return (SGSaleItem)queryObject(hql, map);
	}

	public SGSaleItemVO getSGSaleItem(Long ii) throws DBAccessException {
		// Unlike getSGSaleItemPO, the findByPk result is cast straight to the VO type.
		return (SGSaleItemVO) findByPk(SGSaleItem.class, ii);
	}

	public SGSaleItem getSGSaleItemPO(Long ii) throws DBAccessException {
		return (SGSaleItem) findPoByPk(SGSaleItem.class, ii);
	}

	public Collection<SGSaleItemVO> findSGSaleItems(String custID, int firstIndex,
		int maxLength) throws DBAccessException {
		// Customer-only shortcut: the five other criteria are null and so add no clauses.
		return findSGSaleItems(custID, null, null, null, null, null, firstIndex,
				maxLength);
	}

	public int getSGSaleItemsCount(String custID) throws DBAccessException{
		// Uses the same customer-only filter as the finder above, so page counts and page contents
		// agree.
		return getSGSaleItemsCount(custID, null, null, null, null, null);
	}

	public Collection<SGSaleItemVO> findSGSaleItems(String custID, String soNumber,
		String poNumber, String pnNumber, String paType, String serial, int firstIndex,
		int maxLength) throws DBAccessException {
		// The where clause is an inner join with Part on part number and type only, so a sale item
		// with no matching Part row never appears. The aliases label each projected value, and the
		// last two values come from the Part row.
		String hql = "select sg.ii as ii,  "+
         " sg.custID as custID,  "+
         " sg.salesOrderNumber as salesOrderNumber,  "+
         " sg.salesOrderItemNumber as salesOrderItemNumber,  "+
         " sg.workOrderNumber as workOrderNumber,  "+
         " sg.workOrderItemNumber as workOrderItemNumber,  "+
         " sg.custPONumber as custPONumber,  "+
         " sg.dateShipped as dateShipped,  "+
         " sg.partNumber as partNumber,  "+
         " sg.partType as partType,  "+
         " sg.partFrom as partFrom,  "+
         " sg.catalog as catalog,  "+
         " sg.modelNumber as modelNumber,  "+
         " sg.revision as revision,  "+
         " sg.quantity as quantity,  "+
         " sg.unit as unit,  "+
         " sg.description as description,  "+
         " sg.mfg as mfg,  "+
         " sg.mpn as mpn,  "+
         " sg.serialNumber as serialNumber,  "+
         " sg.comments as comments,  "+
         " ps.havePicture as bb2HavePic,  "+
         " ps.salesDrawing as bb2HaveSalesDwg  "+
         " from SGSaleItem sg, Part ps  "+ 
         " where sg.partNumber = ps.pk.partNumber " + 
         " and sg.partType = ps.pk.partType ";
		HashMap<String, String> map = new HashMap<String, String>();
		// Every text filter is trimmed and upper-cased before binding, so matching relies on
		// stored values being upper case; for example custID ' ab1 ' becomes 'AB1%', a prefix
		// match.
		if(custID!=null&&!"".equals(custID.trim())){
			hql += " and sg.custID like :CUSTID ";
			map.put("CUSTID", custID.trim().toUpperCase()+"%");
		}
		if(soNumber!=null&&!"".equals(soNumber.trim())){
			hql += " and sg.salesOrderNumber like :SO ";
			map.put("SO", soNumber.trim().toUpperCase()+"%");
		}
		if(poNumber!=null&&!"".equals(poNumber.trim())){
			hql += " and sg.custPONumber like :CPO ";
			map.put("CPO", poNumber.trim().toUpperCase()+"%");
		}
		if(pnNumber!=null&&!"".equals(pnNumber.trim())){
			hql += " and sg.partNumber like :PN ";
			map.put("PN", pnNumber.trim().toUpperCase()+"%");
		}
		// A blank type or the word ALL in any case means no type filter; any other value must
		// match exactly after upper-casing.
		if(paType!=null&&!"".equals(paType.trim())&&!paType.trim().equalsIgnoreCase("ALL")){
			hql += " and sg.partType = :PA ";
			map.put("PA", paType.trim().toUpperCase());
		}
		// Serial is the one filter wrapped in % on both sides, so it matches anywhere in the
		// stored value: '77' finds 'X77B'.
		if(serial!=null&&!"".equals(serial.trim())){
			hql += " and sg.serialNumber like :SN ";
			map.put("SN", "%"+serial.trim().toUpperCase()+"%");
		}
		// Sorted by customer PO number descending; firstIndex and maxLength are passed on to
		// findByHqlTransformer together with SGSaleItemVO as the target type.
		hql += "order by sg.custPONumber desc";
		return findByHqlTransformer(hql, map, SGSaleItemVO.class, firstIndex, maxLength);
	}

	/**
	 * Repeats the join and filters of findSGSaleItems so that the count equals the number of rows
	 * the finder can page through; a filter changed in one must be changed in the other.
	 */
	public int getSGSaleItemsCount(String custID, String soNumber,
		String poNumber, String pnNumber, String paType, String serial)
		throws DBAccessException {
		String hql = "select count(*) from SGSaleItem sg, Part ps  "+
         "where sg.partNumber = ps.pk.partNumber "+
         "and sg.partType = ps.pk.partType ";
		HashMap<String, String> map = new HashMap<String, String>();
		if(custID!=null&&!"".equals(custID.trim())){
			hql += " and sg.custID like :CUSTID ";
			map.put("CUSTID", custID.trim().toUpperCase()+"%");
		}
		if(soNumber!=null&&!"".equals(soNumber.trim())){
			hql += " and sg.salesOrderNumber like :SO ";
			map.put("SO", soNumber.trim().toUpperCase()+"%");
		}
		if(poNumber!=null&&!"".equals(poNumber.trim())){
			hql += " and sg.custPONumber like :CPO ";
			map.put("CPO", poNumber.trim().toUpperCase()+"%");
		}
		if(pnNumber!=null&&!"".equals(pnNumber.trim())){
			hql += " and sg.partNumber like :PN ";
			map.put("PN", pnNumber.trim().toUpperCase()+"%");
		}
		if(paType!=null&&!"".equals(paType.trim())&&!paType.trim().equalsIgnoreCase("ALL")){
			hql += " and sg.partType = :PA ";
			map.put("PA", paType.trim().toUpperCase());
		}
		if(serial!=null&&!"".equals(serial.trim())){
			hql += " and sg.serialNumber like :SN ";
			map.put("SN", "%"+serial.trim().toUpperCase()+"%");
		}
		return getCount(hql, map);
	}
	
	/**
	 * Same projection and filters as findSGSaleItems, except that the customer filter takes a
	 * comma list matched exactly through IN instead of a prefix.
	 */
	public Collection<SGSaleItemVO> findSGSaleItemsByMultiId(String custID, String soNumber,
			String poNumber, String pnNumber, String paType, String serial, int firstIndex,
			int maxLength) throws DBAccessException {
			String hql = "select sg.ii as ii,  "+
	         " sg.custID as custID,  "+
	         " sg.salesOrderNumber as salesOrderNumber,  "+
	         " sg.salesOrderItemNumber as salesOrderItemNumber,  "+
	         " sg.workOrderNumber as workOrderNumber,  "+
	         " sg.workOrderItemNumber as workOrderItemNumber,  "+
	         " sg.custPONumber as custPONumber,  "+
	         " sg.dateShipped as dateShipped,  "+
	         " sg.partNumber as partNumber,  "+
	         " sg.partType as partType,  "+
	         " sg.partFrom as partFrom,  "+
	         " sg.catalog as catalog,  "+
	         " sg.modelNumber as modelNumber,  "+
	         " sg.revision as revision,  "+
	         " sg.quantity as quantity,  "+
	         " sg.unit as unit,  "+
	         " sg.description as description,  "+
	         " sg.mfg as mfg,  "+
	         " sg.mpn as mpn,  "+
	         " sg.serialNumber as serialNumber,  "+
	         " sg.comments as comments,  "+
	         " ps.havePicture as bb2HavePic,  "+
	         " ps.salesDrawing as bb2HaveSalesDwg  "+
	         " from SGSaleItem sg, Part ps  "+ 
	         " where sg.partNumber = ps.pk.partNumber " + 
	         " and sg.partType = ps.pk.partType ";
			// Map values are typed Object because the customer entry holds a String array rather
			// than a String.
			HashMap<String, Object> map = new HashMap<String, Object>();
			if(custID!=null&&!"".equals(custID.trim())){
				hql += " and sg.custID IN (:CUSTID) ";
				// Example: 'a01,b02' becomes ['A01','B02'], and each entry is matched whole.
				// Entries are not trimmed one by one, so 'a01, b02' yields ' B02' with a leading
				// space.
				map.put("CUSTID", custID.trim().toUpperCase().split(","));
			}
			if(soNumber!=null&&!"".equals(soNumber.trim())){
				hql += " and sg.salesOrderNumber like :SO ";
				map.put("SO", soNumber.trim().toUpperCase()+"%");
			}
			if(poNumber!=null&&!"".equals(poNumber.trim())){
				hql += " and sg.custPONumber like :CPO ";
				map.put("CPO", poNumber.trim().toUpperCase()+"%");
			}
			if(pnNumber!=null&&!"".equals(pnNumber.trim())){
				hql += " and sg.partNumber like :PN ";
				map.put("PN", pnNumber.trim().toUpperCase()+"%");
			}
			if(paType!=null&&!"".equals(paType.trim())&&!paType.trim().equalsIgnoreCase("ALL")){
				hql += " and sg.partType = :PA ";
				map.put("PA", paType.trim().toUpperCase());
			}
			if(serial!=null&&!"".equals(serial.trim())){
				hql += " and sg.serialNumber like :SN ";
				map.put("SN", "%"+serial.trim().toUpperCase()+"%");
			}
			hql += "order by sg.custPONumber desc";
			return findByHqlTransformer(hql, map, SGSaleItemVO.class, firstIndex, maxLength);
		}

		/**
		 * Count twin of findSGSaleItemsByMultiId; its clauses must stay identical to the finder's
		 * for paging to agree.
		 */
		public int getSGSaleItemsCountByMultiId(String custID, String soNumber,
			String poNumber, String pnNumber, String paType, String serial)
			throws DBAccessException {
			String hql = "select count(*) from SGSaleItem sg, Part ps  "+
	         "where sg.partNumber = ps.pk.partNumber "+
	         "and sg.partType = ps.pk.partType ";
			HashMap<String, Object> map = new HashMap<String, Object>();
			if(custID!=null&&!"".equals(custID.trim())){
				hql += " and sg.custID IN (:CUSTID) ";
				map.put("CUSTID", custID.trim().toUpperCase().split(","));
			}
			if(soNumber!=null&&!"".equals(soNumber.trim())){
				hql += " and sg.salesOrderNumber like :SO ";
				map.put("SO", soNumber.trim().toUpperCase()+"%");
			}
			if(poNumber!=null&&!"".equals(poNumber.trim())){
				hql += " and sg.custPONumber like :CPO ";
				map.put("CPO", poNumber.trim().toUpperCase()+"%");
			}
			if(pnNumber!=null&&!"".equals(pnNumber.trim())){
				hql += " and sg.partNumber like :PN ";
				map.put("PN", pnNumber.trim().toUpperCase()+"%");
			}
			if(paType!=null&&!"".equals(paType.trim())&&!paType.trim().equalsIgnoreCase("ALL")){
				hql += " and sg.partType = :PA ";
				map.put("PA", paType.trim().toUpperCase());
			}
			if(serial!=null&&!"".equals(serial.trim())){
				hql += " and sg.serialNumber like :SN ";
				map.put("SN", "%"+serial.trim().toUpperCase()+"%");
			}
			return getCount(hql, map);
		}

	/**
	 * Fetches the main picture for the part's key through a PartPictureDao on this DAO's account
	 * and turns its bytes into an icon; returns null when no main picture is found.
	 */
	public ImageIcon getPicture(BB2Part part) throws DBAccessException {
		PartPictureVO vo = new PartPictureDao(getBB2Account())
			.getMainPartPicture(part.getPartPk());
		if(vo!=null)
			return BB2Util.getImageIconFromByteArray(vo.getPicture());
		return null;
	}

	public String getCatalog(BB2Part part) throws DBAccessException {
		// Looks up the catalog by the full three-part key of number, type and from, unlike the
		// sale-item join, which ignores from.
		String hql = "select catalog from PartCatalog "+
			"where pk.partNumber=:PN and pk.partType=:PA and pk.partFrom=:PF";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PN", part.getPartNumber());
		map.put("PA", part.getPartType());
		map.put("PF", part.getPartFrom());
		String v = (String)queryObject(hql, map);
		// A missing catalog becomes an empty string and a present one is trimmed, so callers never
		// get null from this method.
		return v==null?"":v.trim();
	}

	public SGCustomerServiceRequest addSGCustomerServiceRequest(SGCustomerServiceRequest po) throws DBAccessException {
		// Here the CSR number is passed as add's second argument, while the other add methods in
		// this class pass null.
		return (SGCustomerServiceRequest) add(po, po.getCsrNumber());
	}
	
	public SGCustomerServiceRequest updateSGCustomerServiceRequest(SGCustomerServiceRequest po) throws DBAccessException {
		// Reads the request back by CSR number after the update and returns that copy.
		update(po);
		return getSGCustomerServiceRequestPO(po.getCsrNumber());
	}

	public boolean isSGCustomerServiceRequestExist(String csrNumber) throws DBAccessException {
		String hql = "select count(*) from SGCustomerServiceRequest where csrNumber=:CSRN";
		HashMap<String, String> map = new HashMap<String, String>();
		// The CSR number is trimmed before the exact-match count, so a null number fails on trim.
		map.put("CSRN", csrNumber.trim());
		return isExist(hql, map);
	}
	
	public SGCustomerServiceRequestVO updateSGCustomerServiceRequest(SGCustomerServiceRequestVO vo) throws DBAccessException {
		// The inner update's return value is ignored; the VO comes from a fresh read by CSR
		// number.
		SGCustomerServiceRequest po = (SGCustomerServiceRequest) PVFactory.getInstance().getPO(vo);
		updateSGCustomerServiceRequest(po);
		return getSGCustomerServiceRequest(vo.getCsrNumber());
	}

	public void deleteSGCustomerServiceRequest(String csrNumber) throws DBAccessException {
		deletePO(SGCustomerServiceRequest.class, csrNumber);
	}
	
	public SGCustomerServiceRequestVO getSGCustomerServiceRequest(String csrNumber) throws DBAccessException {
		return (SGCustomerServiceRequestVO) findByPk(SGCustomerServiceRequest.class, csrNumber);
	}
	
	public SGCustomerServiceRequest getSGCustomerServiceRequestPO(String csrNumber) throws DBAccessException {
		return (SGCustomerServiceRequest) findPoByPk(SGCustomerServiceRequest.class, csrNumber);
	}
	/**
	 * Finds the largest existing CSR number made of the prefix, the year code, then enough digits
	 * that year code plus digits total 'digits' characters. It uses native SQL with a regular
	 * expression on sg_csr. Example: prefix 'CSR', year code '24', digits 6 gives ^CSR24[0-9]{4}$.
	 * Because the width is fixed, descending text order is also numeric order.
	 */
	public String getMaxCSRNumber(String csrNumber, String yearCode,
			int digits) throws DBAccessException {
		String queryRegexp = "^" + csrNumber + yearCode + "[0-9]{" + String.valueOf(digits - yearCode.length()) + "}$";
		String sql = "select csr_num from sg_csr where csr_num regexp :CSR_REGEXP order by csr_num desc ";
		HashMap map = new HashMap();
		map.put("CSR_REGEXP", queryRegexp);
		return (String)queryObjectWithSql(sql, map);
	}

	/**
	 * Core CSR search shared by the public finders. Starting with 1=1 lets every optional clause
	 * begin with 'and'. Text filters are trimmed prefix matches with no change of case. Status is
	 * matched exactly and is skipped when blank or ALL.
	 */
	private Collection<SGCustomerServiceRequestVO> findSGCustomerServiceRequests(
		String csrNumber, String custID, String pnLike, String soLike, String serial,
		String status, String csiNum, Date fDate, Date tDate, int firstIndex,
		int maxLength) throws DBAccessException {
		String hql = "from SGCustomerServiceRequest where 1=1 ";
		HashMap<String, Object> map = new HashMap<String, Object>();
		if(csrNumber!=null&&!"".equals(csrNumber.trim())){
			hql += " and csrNumber like :CSRN ";
			map.put("CSRN", csrNumber.trim()+"%");
		}
		if(custID!=null&&!"".equals(custID.trim())){
			hql += " and custID like :CUSTID ";
			map.put("CUSTID", custID.trim()+"%");
		}
		if(pnLike!=null&&!"".equals(pnLike.trim())){
			hql += " and partNumber like :PN ";
			map.put("PN", pnLike.trim()+"%");
		}
		if(soLike!=null&&!"".equals(soLike.trim())){
			hql += " and salesOrderNumber like :SO ";
			map.put("SO", soLike.trim()+"%");
		}
		if(serial!=null&&!"".equals(serial.trim())){
			hql += " and serial like :SN ";
			map.put("SN", serial.trim()+"%");
		}
		if(status!=null&&!"".equals(status.trim())&&!"ALL".equalsIgnoreCase(status.trim())){
			hql += " and status = :STATUS ";
			map.put("STATUS", status.trim());
		}
		if(csiNum!=null&&!"".equals(csiNum.trim())){
			hql += " and csiNumber like :CSI ";
			map.put("CSI", csiNum.trim()+"%");
		}
		// Both date bounds are inclusive and compared as Timestamps carrying the Date's full time
		// value.
		if(fDate!=null){
			hql += " and csrDate >= :FDATE ";
			map.put("FDATE", new Timestamp(fDate.getTime()));
		}
		if(tDate!=null){
			hql += " and csrDate <= :TDATE ";
			map.put("TDATE", new Timestamp(tDate.getTime()));
		}
		// The rows returned by query are converted to VOs through PVFactory before they are
		// returned.
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}

	/**
	 * Count twin of findSGCustomerServiceRequests; its clauses must match the finder's for page
	 * totals to agree.
	 */
	private int getSGCustomerServiceRequestsCount(String csrNumber, String custID,
		String pnLike, String soLike, String serial, String status, String csiNum,
		Date fDate, Date tDate) throws DBAccessException {
		String hql = "select count(*) from SGCustomerServiceRequest where 1=1 ";
		HashMap<String, Object> map = new HashMap<String, Object>();
		if(csrNumber!=null&&!"".equals(csrNumber.trim())){
			hql += " and csrNumber like :CSRN ";
			map.put("CSRN", csrNumber.trim()+"%");
		}
		if(custID!=null&&!"".equals(custID.trim())){
			hql += " and custID like :CUSTID ";
			map.put("CUSTID", custID.trim()+"%");
		}
		if(pnLike!=null&&!"".equals(pnLike.trim())){
			hql += " and partNumber like :PN ";
			map.put("PN", pnLike.trim()+"%");
		}
		if(soLike!=null&&!"".equals(soLike.trim())){
			hql += " and salesOrderNumber like :SO ";
			map.put("SO", soLike.trim()+"%");
		}
		if(serial!=null&&!"".equals(serial.trim())){
			hql += " and serial like :SN ";
			map.put("SN", serial.trim()+"%");
		}
		if(status!=null&&!"".equals(status.trim())&&!"ALL".equalsIgnoreCase(status.trim())){
			hql += " and status = :STATUS ";
			map.put("STATUS", status.trim());
		}
		if(csiNum!=null&&!"".equals(csiNum.trim())){
			hql += " and csiNumber like :CSI ";
			map.put("CSI", csiNum.trim()+"%");
		}
		if(fDate!=null){
			hql += " and csrDate >= :FDATE ";
			map.put("FDATE", new Timestamp(fDate.getTime()));
		}
		if(tDate!=null){
			hql += " and csrDate <= :TDATE ";
			map.put("TDATE", new Timestamp(tDate.getTime()));
		}
		return getCount(hql, map);
	}
	
	/**
	 * Differs from findSGCustomerServiceRequests only in the customer filter. custID is
	 * upper-cased and split on commas into an exact IN list, while the other text filters keep
	 * their case and stay prefix matches.
	 */
	private Collection<SGCustomerServiceRequestVO> findSGCustomerServiceRequestsByMultiID(
		String csrNumber, String custID, String pnLike, String soLike, String serial,
		String status, String csiNum, Date fDate, Date tDate, int firstIndex,
			int maxLength) throws DBAccessException {
			String hql = "from SGCustomerServiceRequest where 1=1 ";
			HashMap<String, Object> map = new HashMap<String, Object>();
			if(csrNumber!=null&&!"".equals(csrNumber.trim())){
				hql += " and csrNumber like :CSRN ";
				map.put("CSRN", csrNumber.trim()+"%");
			}
			if(custID!=null&&!"".equals(custID.trim())){
				hql += " and custID IN (:CUSTID) ";
				map.put("CUSTID", custID.trim().toUpperCase().split(","));
			}
			if(pnLike!=null&&!"".equals(pnLike.trim())){
				hql += " and partNumber like :PN ";
				map.put("PN", pnLike.trim()+"%");
			}
			if(soLike!=null&&!"".equals(soLike.trim())){
				hql += " and salesOrderNumber like :SO ";
				map.put("SO", soLike.trim()+"%");
			}
			if(serial!=null&&!"".equals(serial.trim())){
				hql += " and serial like :SN ";
				map.put("SN", serial.trim()+"%");
			}
			if(status!=null&&!"".equals(status.trim())&&!"ALL".equalsIgnoreCase(status.trim())){
				hql += " and status = :STATUS ";
				map.put("STATUS", status.trim());
			}
			if(csiNum!=null&&!"".equals(csiNum.trim())){
				hql += " and csiNumber like :CSI ";
				map.put("CSI", csiNum.trim()+"%");
			}
			if(fDate!=null){
				hql += " and csrDate >= :FDATE ";
				map.put("FDATE", new Timestamp(fDate.getTime()));
			}
			if(tDate!=null){
				hql += " and csrDate <= :TDATE ";
				map.put("TDATE", new Timestamp(tDate.getTime()));
			}
			return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
		}

		/**
		 * Count twin of the multi-ID finder above, with identical clauses.
		 */
		private int getSGCustomerServiceRequestsCountByMultiID(String csrNumber, String custID,
			String pnLike, String soLike, String serial, String status, String csiNum,
			Date fDate, Date tDate) throws DBAccessException {
			String hql = "select count(*) from SGCustomerServiceRequest where 1=1 ";
			HashMap<String, Object> map = new HashMap<String, Object>();
			if(csrNumber!=null&&!"".equals(csrNumber.trim())){
				hql += " and csrNumber like :CSRN ";
				map.put("CSRN", csrNumber.trim()+"%");
			}
			if(custID!=null&&!"".equals(custID.trim())){
				hql += " and custID IN (:CUSTID) ";
				map.put("CUSTID", custID.trim().toUpperCase().split(","));
			}
			if(pnLike!=null&&!"".equals(pnLike.trim())){
				hql += " and partNumber like :PN ";
				map.put("PN", pnLike.trim()+"%");
			}
			if(soLike!=null&&!"".equals(soLike.trim())){
				hql += " and salesOrderNumber like :SO ";
				map.put("SO", soLike.trim()+"%");
			}
			if(serial!=null&&!"".equals(serial.trim())){
				hql += " and serial like :SN ";
				map.put("SN", serial.trim()+"%");
			}
			if(status!=null&&!"".equals(status.trim())&&!"ALL".equalsIgnoreCase(status.trim())){
				hql += " and status = :STATUS ";
				map.put("STATUS", status.trim());
			}
			if(csiNum!=null&&!"".equals(csiNum.trim())){
				hql += " and csiNumber like :CSI ";
				map.put("CSI", csiNum.trim()+"%");
			}
			if(fDate!=null){
				hql += " and csrDate >= :FDATE ";
				map.put("FDATE", new Timestamp(fDate.getTime()));
			}
			if(tDate!=null){
				hql += " and csrDate <= :TDATE ";
				map.put("TDATE", new Timestamp(tDate.getTime()));
			}
			return getCount(hql, map);
		}


	public Collection<SGCustomerServiceRequestVO> findSGCustomerServiceRequestsByDate(
		String csrNumber, String custID, String pnLike, String soLike, String serial,
		String status, String csiNum, Date fDate, Date tDate, int firstIndex,
		int maxLength) throws DBAccessException {
		// Public pass-through to the private finder; every criterion is applied, not only the
		// dates.
		return findSGCustomerServiceRequests(csrNumber, custID, pnLike, soLike, serial,
				status, csiNum, fDate, tDate, firstIndex, maxLength);
	}

	public int getSGCustomerServiceRequestsCountByDate(String csrNumber,
		String custID, String pnLike, String soLike, String serial, String status,
		String csiNum, Date fDate, Date tDate) throws DBAccessException{
		return getSGCustomerServiceRequestsCount(csrNumber, custID, pnLike, soLike,
				serial, status, csiNum, fDate, tDate);
	}

	public Collection<SGCustomerServiceRequestVO> findOpenSGCustomerServiceRequests(int firstIndex,
		int maxLength) throws DBAccessException {
		// Fixes status to OPEN and leaves every other filter off.
		return findSGCustomerServiceRequests(null, null, null, null, null, "OPEN",
			null, null, null, firstIndex, maxLength);
	}

	public int getOpenSGCustomerServiceRequestsCount() throws DBAccessException{
		return getSGCustomerServiceRequestsCount(null, null, null, null, null, "OPEN",
			null, null, null);
	}

	public Collection<SGCustomerServiceRequestVO> findPendingSGCustomerServiceRequests(int firstIndex,
		int maxLength) throws DBAccessException {
		// Pending here means a status of exactly NOT APPROVED.
		return findSGCustomerServiceRequests(null, null, null, null, null,
			"NOT APPROVED", null, null, null, firstIndex, maxLength);
	}

	public int getPendingSGCustomerServiceRequestsCount() throws DBAccessException{
		return getSGCustomerServiceRequestsCount(null, null, null, null, null,
			"NOT APPROVED", null, null, null);
	}

	public Collection<SGCustomerServiceRequestVO> findSGCustomerServiceRequests(String custID, String status,
		int firstIndex,int maxLength) throws DBAccessException {
		// Goes through the multi-ID variant, so custID may be a comma-separated list; a blank
		// status or ALL returns every status.
		return findSGCustomerServiceRequestsByMultiID(null, custID, null, null, null, status,
			null, null, null, firstIndex, maxLength);
	}

	public int getSGCustomerServiceRequestsCount(String custID, String status) throws DBAccessException{
		return getSGCustomerServiceRequestsCountByMultiID(null, custID, null, null, null, status,
			null, null, null);
	}

	public RequestForRMA addRRMA(RequestForRMA po) throws DBAccessException {
		// Calls BaseDao's add directly with a null second argument.
		return (RequestForRMA)super.add(po, null);
	}
	
	public RequestForRMAVO addRRMA(RequestForRMAVO vo) throws DBAccessException {
		RequestForRMA po = (RequestForRMA)PVFactory.getInstance().getPO(vo);
		return (RequestForRMAVO)PVFactory.getInstance().getVO(addRRMA(po));
	}

	public RequestForRMA updateRRMA(RequestForRMA po) throws DBAccessException {
		update(po);
		// Re-reads the request by its RRMA number after the update and returns that copy.
		return getRRMAPO(po.getRrmaNumber());
	}
	
	public RequestForRMAVO updateRRMA(RequestForRMAVO vo) throws DBAccessException {
		RequestForRMA po = (RequestForRMA)PVFactory.getInstance().getPO(vo);
		// The inner update's result is dropped and the VO is built from a fresh read by RRMA
		// number.
		updateRRMA(po);
		return getRRMAVO(vo.getRrmaNumber());
	}
	
	public void deleteRRMA(String rrmaNumber) throws DBAccessException {
		deletePO(RequestForRMA.class, rrmaNumber);
	}
	
	public RequestForRMA getRRMAPO(String rrmaNumber) throws DBAccessException {
		return (RequestForRMA)findPoByPk(RequestForRMA.class, rrmaNumber);
	}
	
	public RequestForRMAVO getRRMAVO(String rrmaNumber) throws DBAccessException {
		// Converts the PO found by getRRMAPO through PVFactory.
		return (RequestForRMAVO)PVFactory.getInstance().getVO(getRRMAPO(rrmaNumber));
	}

	public RequestForRMAItem addRRMAItem(RequestForRMAItem po) throws DBAccessException {
		return (RequestForRMAItem)add(po, null);
	}
	
	public RequestForRMAItemVO addRRMAItem(RequestForRMAItemVO vo) throws DBAccessException {
		RequestForRMAItem po = (RequestForRMAItem)PVFactory.getInstance().getPO(vo);
		return (RequestForRMAItemVO)PVFactory.getInstance().getVO(addRRMAItem(po));
	}

	public RequestForRMAItem updateRRMAItem(RequestForRMAItem po) throws DBAccessException {
		update(po);
		// Re-reads the item by its composite key after the update.
		return getRRMAItemPOByPk(po.getPk());
	}
	
	public RequestForRMAItem getRRMAItemPOByPk(RequestForRMAItemPK pk) throws DBAccessException {
		return (RequestForRMAItem)findPoByPk(RequestForRMAItem.class, pk);
	}
	
	public RequestForRMAItemVO getRRMAItemVOByPk(RequestForRMAItemPK pk) throws DBAccessException {
		return (RequestForRMAItemVO)PVFactory.getInstance().getVO(getRRMAItemPOByPk(pk));
	}
	
	public RequestForRMAItemVO updateRRMAItem(RequestForRMAItemVO vo) throws DBAccessException {
		RequestForRMAItem po = (RequestForRMAItem)PVFactory.getInstance().getPO(vo);
		// The inner update's result is dropped and the VO comes from a fresh read by the VO's
		// composite key.
		updateRRMAItem(po);
		return getRRMAItemVOByPk(vo.getPk());
	}
	
	public void deleteRRMAItem(RequestForRMAItemPK pk) throws DBAccessException {
		deletePO(RequestForRMAItem.class, pk);
	}
	
	public boolean isRRMAItemExist(RequestForRMAItemPK pk) throws DBAccessException {
		// Both parts of the composite key, RRMA number and item number, must match exactly.
		String hql = "select count(*) from RequestForRMAItem where pk.rrmaNumber=:RRMANUMBER and pk.rrmaItemNumber = :RRMAITEMNUMBER";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("RRMANUMBER", pk.getRrmaNumber());
		map.put("RRMAITEMNUMBER", pk.getRrmaItemNumber());
		return isExist(hql, map);
	}

	public String getMaxRRMANumber(String rrmaPrefix, String rrmaSuffix)
			throws DBAccessException {
		// The prefix and suffix are joined and bound as the LIKE pattern exactly as given. No % is
		// added here, so any wildcard must come from the caller.
		String hql = 
			"select rrma.rrmaNumber from RequestForRMA rrma " +
			" where rrma.rrmaNumber like :RRMANUMBER order by rrma.rrmaNumber desc";
		HashMap map = new HashMap();
		map.put("RRMANUMBER", rrmaPrefix + rrmaSuffix);
		// Descending order with a one-row page from index 0 yields the highest matching number;
		// null is returned when nothing matches.
		List poList = query(hql, map, 0, 1);
		if(poList == null || poList.size() == 0){
			return null;
		}
		return (String)poList.get(0);
	}

	public boolean isRRMAExist(String rrmaNumber) throws DBAccessException {
		String hql = 
			"select count(*) from RequestForRMA rrma " +
			" where rrma.rrmaNumber = :RRMANUMBER";
		HashMap map = new HashMap();
		map.put("RRMANUMBER", rrmaNumber);
		return isExist(hql, map);
	}

	/**
	 * Returns the item with the greatest item number for the request as a VO, or null when the
	 * request has no items; getLastRrmaItem runs the same query.
	 */
	public RequestForRMAItemVO getLastRRMAItem(String rrmaNumber) throws DBAccessException {
		RequestForRMAItemVO vo = null;
		String hql = 
			"from RequestForRMAItem rrma " +
			" where rrma.pk.rrmaNumber = :RRMANUMBER " + 
			" order by rrma.pk.rrmaItemNumber DESC";
		HashMap map = new HashMap();
		map.put("RRMANUMBER", rrmaNumber);
		List poList = query(hql, map, 0, 1);
		if(poList != null && poList.size() > 0){
			RequestForRMAItem itemPo = (RequestForRMAItem)poList.get(0);
			vo = (RequestForRMAItemVO)PVFactory.getInstance().getVO(itemPo);
		}
		return vo;
	}
	
	public int getRRMACount(String rrmaNumberLike, String status, String project
		, String requester, String soNumber, String invNumber, String customerID) throws DBAccessException{
		// Uses findRRMAFilter together with findRRMA so that counts and pages apply the same
		// criteria.
		String hql = "select count(*)  from RequestForRMA rrma  where 1=1 ";
		HashMap<String, Object> map = new HashMap<String, Object>();
		hql += findRRMAFilter(rrmaNumberLike, status, project, requester, soNumber, 
			invNumber, customerID, map);
		return getCount(hql, map);
	}
	
	public Collection<RRMAListResult> findRRMA(String rrmaNumberLike, String status, String project
		, String requester, String soNumber, String invNumber, String customerID, int firstIndex, 
			int maxLength) throws DBAccessException{
		// Selects twelve columns without aliases, so each row arrives as an Object[] in this
		// order; the index reads below depend on it.
		String hql = "select rrma.rrmaNumber,  "+
         " rrma.changeOrder,  "+
         " rrma.rrmaDate,  "+
         " rrma.customerId,  "+
         " rrma.invoiceNumber,  "+
         " rrma.salesOrderNumber,  "+
         " rrma.projectName,  "+
         " rrma.requester,  "+
         " rrma.salesman,  "+
         " rrma.status,  "+
         " rrma.privateNotes,  "+
         " rrma.comments  "+
         " from RequestForRMA rrma  where 1=1 ";
		HashMap<String, Object> map = new HashMap<String, Object>();
		hql += findRRMAFilter(rrmaNumberLike, status, project, requester, soNumber, 
			invNumber, customerID, map);
		hql += " order by rrma.rrmaNumber desc ";
		List poList = super.query(hql, map, firstIndex, maxLength);
		List result = new ArrayList();
		// A null or empty page returns a new empty list, never null.
		if(poList == null || poList.size() == 0){
			return result;
		}
		for (Iterator ite = poList.iterator(); ite.hasNext();) {
			Object[] item = (Object[]) ite.next();
			String rrmaNumber = (String) item[0];
			String changeOrder = (String) item[1];
			Date rrmaDate = (Date) item[2];
			String custId = (String) item[3];
			String invoiceNum = (String) item[4];
			String salesOrderNum = (String) item[5];
			String projectName = (String) item[6];
			String requesterName = (String) item[7];
			String salesMan = (String) item[8];
			String rrmaStatus = (String) item[9];
			String notes = (String) item[10];
			String comments = (String) item[11];
			RRMAListResult resultItem = new RRMAListResult();
			resultItem.setRrmaNumber(rrmaNumber);
			resultItem.setChangeOrder(changeOrder);
			resultItem.setRrmaDate(rrmaDate);
			resultItem.setCustomerId(custId);
			resultItem.setInvoiceNumber(invoiceNum);
			resultItem.setSalesOrderNumber(salesOrderNum);
			resultItem.setProject(projectName);
			resultItem.setRequester(requesterName);
			resultItem.setSalesman(salesMan);
			resultItem.setStatus(rrmaStatus);
			resultItem.setPrivateNote(notes);
			resultItem.setComments(comments);
			result.add(resultItem);
		}
		return result;
	}
	
	/**
	 * Appends one 'and' clause per supplied criterion and puts its value into the caller's map,
	 * returning only the clause text. Values are bound untrimmed with a trailing %, so each is a
	 * prefix match. Status is admitted through BB2Util.isNotAllString rather than a blank check.
	 */
	private String findRRMAFilter(String rrmaNumberLike, String status, String project
		, String requester, String soNumber, String invNumber, String customerID, Map<String, Object> map) {
		String hql = "";
		if(rrmaNumberLike != null && !rrmaNumberLike.trim().equals("")){
			hql += "and rrma.rrmaNumber like :RRMA ";
			map.put("RRMA", rrmaNumberLike + "%");
		}
		if(soNumber != null && !soNumber.trim().equals("")){
			hql += "and rrma.salesOrderNumber like :SO ";
			map.put("SO", soNumber + "%");
		}
		if(invNumber != null && !invNumber.trim().equals("")){
			hql += "and rrma.invoiceNumber like :INVNUMBER ";
			map.put("INVNUMBER", invNumber + "%");
		}
		if(BB2Util.isNotAllString(status)){
			hql += " and rrma.status like :STATUS ";
			map.put("STATUS", status + "%");
		}
		if (project != null && !project.trim().equals("")) {
			hql += " and rrma.projectName like :PROJECT ";
			map.put("PROJECT", project + "%");
		}
		if (requester != null && !requester.trim().equals("")) {
			hql += " and rrma.requester like :REQUESTER ";
			map.put("REQUESTER", requester + "%");
		}
		if (customerID != null && !customerID.trim().equals("")) {
			hql += " and rrma.customerId like :CUSTOMERID ";
			map.put("CUSTOMERID", customerID + "%");
		}
		return hql;
	}
	
	public RRMAListResult getRRMAInfo(String rrmaNumber) throws DBAccessException {
		// Runs findRRMA with the number as the only filter and a one-row page, and returns the
		// first row or null.
		List poList = (List)findRRMA(rrmaNumber, null, null, null, null, null
			, null, 0, 1);
		RRMAListResult result = null;
		if(poList != null && poList.size() > 0){
			result = (RRMAListResult)poList.get(0);
		}
		return result;
	}
	
	public int getRrmaItemsCount(PartPK partPk, String rrmaNumber, String rrmaItemNumber, 
		String customerId, String salesMan, String status, String accountNumber
		, String companyUnitId, boolean isRequireDate, Date fromDate, Date toDate) throws DBAccessException{
		// Joins each item to its request; the filters come from findRrmaItemsFilter, which
		// findRrmaItems also uses.
		String hql = "select count(*)  from RequestForRMA rrma , RequestForRMAItem rrmai " +
			" where rrma.rrmaNumber = rrmai.pk.rrmaNumber ";
		HashMap<String, Object> map = new HashMap<String, Object>();
		hql += findRrmaItemsFilter(partPk, rrmaNumber, rrmaItemNumber,
			customerId, salesMan, status, accountNumber, companyUnitId, isRequireDate, fromDate, toDate, map);
		return getCount(hql, map);
	}
	
	public Collection<RRMAItemListResult> findRrmaItems(PartPK partPk, String rrmaNumber,
		String rrmaItemNumber, String customerId, String salesMan, String status
		, String accountNumber, String companyUnitId, boolean isRequireDate, Date fromDate
		, Date toDate, boolean incluedInventory, int firstIndex, int maxLength) throws DBAccessException{
		// Eighteen positional columns are read back by index below; the select order and the reads
		// must change together.
		String hql = "select rrmai.pk.rrmaNumber,  "+
         " rrmai.pk.rrmaItemNumber,  "+
         " rrmai.partNumber,  "+
         " rrmai.partType,  "+
         " rrmai.partFrom,  "+
         " rrmai.description,  "+
         " rrma.rrmaDate,  "+
         " rrmai.delivery,  "+
         " rrmai.quantity,  "+
         " rrmai.costPerUnit,  "+
         " rrmai.discount,  "+
         " rrma.customerId,  "+
         " rrma.invoiceNumber,  "+
         " rrma.salesOrderNumber,  "+
         " rrmai.status,  "+
         " rrma.salesman,  "+
         " rrma.debitAccount,  "+
         " rrma.companyUnitId  "+
         " from RequestForRMA rrma , RequestForRMAItem rrmai  "+
         " where rrma.rrmaNumber = rrmai.pk.rrmaNumber ";
		HashMap<String, Object> map = new HashMap<String, Object>();
		hql += findRrmaItemsFilter(partPk, rrmaNumber, rrmaItemNumber,
			customerId, salesMan, status, accountNumber, companyUnitId, isRequireDate, fromDate, toDate, map);
		hql += " order by rrmai.pk.rrmaItemNumber desc ";
		List poList = super.query(hql, map, firstIndex, maxLength);
		List result = new ArrayList();
		// Only null is checked here; an empty list simply skips the loop and returns an empty
		// result.
		if(poList == null){
			return result;
		}
		// One map is reused for every inventory lookup; PN and PA are overwritten on each row, so
		// no earlier values carry over.
		HashMap tempMap = new HashMap();
		for(Iterator iter = poList.iterator();iter.hasNext();){
			Object[] item = (Object[])iter.next();
			String rrmaNum = (String)item[0];
			String rrmaItemNum = (String)item[1];
			String partNumber = (String)item[2];
			String partType = (String)item[3];
			String partFrom = (String)item[4];
			String rrmaItemDesc = (String)item[5];
			Date rrmaDate = (Date)item[6];
			Date rrmaiDeliveryDate = (Date)item[7];
			BigDecimal orderQty = (BigDecimal)item[8];
			BigDecimal costPerUnit = (BigDecimal)item[9];
			BigDecimal discount = (BigDecimal)item[10];
			String custId = (String)item[11];
			String invNum = (String)item[12];
			String soNum = (String)item[13];
			String rrmaiStatus = (String)item[14];
			String salesman = (String)item[15];
			String debitAccount = (String)item[16];
			String coUnitId = (String)item[17];
			BigDecimal onhandQty = null;
			BigDecimal onDemanQty = null;
			BigDecimal onOrderQty = null;
			
			// When inventory is requested, each row costs one more query. A partFrom of INVENTORY
			// reads PartInventory, and any other source reads ToolInventory. The first row found
			// supplies the on-hand, on-demand and on-order quantities; with no row they stay null.
			if(incluedInventory){
				String ptTableName = partFrom.equals("INVENTORY") ? "PartInventory" : "ToolInventory";
				String ptQueryHql = "select pt.onhand, pt.onDemandQty, pt.onOrderQty  " +
				" from "+ ptTableName + " pt " +
				" where pt.pk.partNumber = :PN "+
				" and pt.pk.partType = :PA ";
				tempMap.put("PN", partNumber);
				tempMap.put("PA", partType);
				List inventoryList = queryWithOutOrderBy(ptQueryHql, tempMap);
				if(inventoryList != null && inventoryList.size() != 0){
					Object[] inventoryInfo = (Object[])inventoryList.iterator().next();
					onhandQty = (BigDecimal)inventoryInfo[0];
					onDemanQty = (BigDecimal)inventoryInfo[1];
					onOrderQty = (BigDecimal)inventoryInfo[2];
				}
			}
			RRMAItemListResult resultItem = new RRMAItemListResult();
			resultItem.setRrmaNumber(rrmaNum);
			resultItem.setRrmaItemNumber(rrmaItemNum);
			// The key built here holds only number and type; partFrom is stored in its own field.
			resultItem.setPartPk(new PartPK(partNumber, partType));
			resultItem.setPartFrom(partFrom);
			resultItem.setItemDescription(rrmaItemDesc);
			resultItem.setRrmaDate(rrmaDate);
			resultItem.setDeliveryDate(rrmaiDeliveryDate);
			resultItem.setOrderedQty(orderQty);
			resultItem.setDiscount(discount);
			resultItem.setCostPerUnit(costPerUnit);
			resultItem.setCustomerId(custId);
			resultItem.setInvoiceNumber(invNum);
			resultItem.setSalesOrderNumber(soNum);
			resultItem.setStatus(rrmaiStatus);
			resultItem.setOnhandQty(onhandQty);
			resultItem.setOnDemandQty(onDemanQty);
			resultItem.setOnorderQty(onOrderQty);
			resultItem.setSalesman(salesman);
			resultItem.setDebitAccount(debitAccount);
			resultItem.setCompanyUnitId(coUnitId);
			result.add(resultItem);
		}
		return result;
	}
	
	/**
	 * Shared item filter. Its clauses refer to both the rrma and rrmai aliases, so the calling
	 * query must join both under those names.
	 */
	private String findRrmaItemsFilter(PartPK partPk, String rrmaNumber,
		String rrmaItemNumber, String customerId, String salesMan, String status
		, String accountNumber, String companyUnitId, boolean isRequireDate, Date fromDate, Date toDate
		, Map<String, Object> map) {
		String hql = "";
		
		// isRequireDate chooses whether the date range applies to the item's delivery date or the
		// request's own date.
		String dateColumn = isRequireDate ? "rrmai.delivery" : "rrma.rrmaDate"; 
		if(partPk != null){
			if(BB2Util.isNotEmptyString(partPk.getPartNumber())){
				hql += " and rrmai.partNumber like :PN ";
				map.put("PN", partPk.getPartNumber() + "%");
			}
			// Part number is a prefix match; part type is exact and is skipped when
			// BB2Util.isNotAllString rejects it.
			if(BB2Util.isNotAllString(partPk.getPartType())){
				hql += " and rrmai.partType = :PA ";
				map.put("PA", partPk.getPartType());
			}
		}
		if(rrmaNumber != null && !rrmaNumber.trim().equals("")){
			hql += " and rrmai.pk.rrmaNumber like :RRMA ";
			map.put("RRMA", rrmaNumber + "%");
		}
		if(rrmaItemNumber != null && !rrmaItemNumber.trim().equals("")){
			// The item number is matched exactly, while the RRMA number above is a prefix.
			hql += " and rrmai.pk.rrmaItemNumber = :RRMAITEM ";
			map.put("RRMAITEM", rrmaItemNumber);
		}
		if(customerId != null && !customerId.trim().equals("")){
			hql += " and rrma.customerId like :CUSTOMERID ";
			map.put("CUSTOMERID", customerId + "%");
		}
		if(salesMan != null && !salesMan.trim().equals("")){
			hql += " and rrma.salesman like :SALESMAN ";
			map.put("SALESMAN", salesMan.trim() + "%");
		}
		if(BB2Util.isNotAllString(status)){
			hql += " and rrmai.status like :STATUS ";
			map.put("STATUS", status + "%");
		}
		if(BB2Util.isNotEmptyString(accountNumber)){
			hql += " and rrma.debitAccount like :ACC ";
			map.put("ACC", accountNumber.trim() + "%");
		}
		// A company unit of '0' is treated like blank and adds no filter.
		if(BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")){
			hql += " and rrma.companyUnitId like :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId.trim() + "%");
		}
		// With both dates the range is inclusive through between, while a single bound is strict.
		// Example: a fromDate alone excludes rows dated that exact day, but the same day given as
		// both from and to includes them.
		if(fromDate != null && toDate != null){
			hql += " and "+dateColumn+" between :FROMDATE and :TODATE ";
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
		} else if(fromDate != null && toDate == null){
			hql += " and "+dateColumn+" > :FROMDATE ";
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
		} else if(fromDate == null && toDate != null){
			hql += " and "+dateColumn+" < :TODATE ";
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
		}
		return hql;
	}

	public RRMAItemListResult getRrmaItemInfo(RequestForRMAItemPK itemPk) throws DBAccessException {
		// Looks up one item by RRMA number prefix and exact item number, with no inventory figures
		// and a one-row page; returns null when nothing matches.
		List resultList = (List)findRrmaItems(null, itemPk.getRrmaNumber(), itemPk.getRrmaItemNumber(), 
			null, null, null, null, null, false, null, null, false, 0, 1);
		if(resultList != null && resultList.size() > 0){
			return (RRMAItemListResult)resultList.get(0);
		}
		return null;
	}

	public RequestForRMAItemVO getLastRrmaItem(String rmaNumber) throws DBAccessException {
		RequestForRMAItemVO vo = null;
		// Same query as getLastRRMAItem, but with a different alias and a typed map.
		String hql = 
			"from RequestForRMAItem rrmai " +
			" where rrmai.pk.rrmaNumber = :RRMA " + 
			" order by rrmai.pk.rrmaItemNumber DESC";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("RRMA", rmaNumber);
		List poList = query(hql, map, 0, 1);
		if(poList != null && poList.size() > 0){
			RequestForRMAItem itemPo = (RequestForRMAItem)poList.get(0);
			vo = (RequestForRMAItemVO)PVFactory.getInstance().getVO(itemPo);
		}
		return vo;
	}
}
