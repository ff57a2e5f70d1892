/*
 * Data access for return-to-vendor (RTV) records: the RTV headers, their line items, and the
 * employee approval entries for RTVs. Calls turn value objects into persistent objects through
 * PVFactory and pass them to the create, update, delete and find methods inherited from BaseDao.
 * Most listing searches come as a pair: a find method that builds a filtered HQL query and reads
 * each Object[] row by position into a result bean, and a count method with the same filters so
 * the caller can page through results. The countAccount overloads work out line and header money
 * totals in memory. The init methods build a new line item from a part or a tool, with defaults
 * taken from the header, its existing items or the vendor record.
 */
package bb.access.dao;

import bb.access.po.CustomerVendorAddress;
import bb.access.po.PVFactory;
import bb.access.po.RTVApproval;
import bb.access.po.ReturnToVendor;
import bb.access.po.ReturnToVendorItem;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.RTVApprovalVO;
import bb.common.ReturnToVendorByDateListResult;
import bb.common.ReturnToVendorCheckListResult;
import bb.common.ReturnToVendorItemListResult;
import bb.common.ReturnToVendorItemPK;
import bb.common.ReturnToVendorItemVO;
import bb.common.ReturnToVendorListResult;
import bb.common.ReturnToVendorVO;
import bb.common.RtvShipperItemListResult;
import bb.common.ToolVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Every query runs under the BB2Account given at construction. The helper DAOs created inside the
 * methods (address, part, tool, shipper, common) get the same account through getBB2Account().
 */
public class RtvDao extends BaseDao {

    public RtvDao(BB2Account account) {
	    super(account);   
    }

	/**
	 * add a ReturnToVendor to system
	 * @param rtvVO
	 * @return ReturnToVendorVO
	 * @throws DBAccessException
	 *
	 */
	public ReturnToVendorVO addReturnToVendor(ReturnToVendorVO rtvVO)
				throws DBAccessException {
		// The value object becomes a persistent object first, because the inherited add works on
		// persistent objects. The RTV number is passed as the identifier.
		ReturnToVendor po = (ReturnToVendor) PVFactory.getInstance().getPO(rtvVO);
		ReturnToVendor result = (ReturnToVendor) this.add(po,po.getReturnToVendorNumber());
		// The stored object is turned back into a value object, so the caller gets the state as
		// add returned it rather than its own input.
		return (ReturnToVendorVO) PVFactory.getInstance().getVO(result);
	}
	
	/**
	 * Same conversion as the add path, with no key handling: the PO built from the VO carries its
	 * own number into update.
	 */
	public void updateReturnToVendor(ReturnToVendorVO rtvVO) throws DBAccessException {
		ReturnToVendor po = (ReturnToVendor) PVFactory.getInstance().getPO(rtvVO);
		this.update(po);
	}
	public void updateReturnToVendorItem(ReturnToVendorItemVO rtvItemVO) throws DBAccessException {
		ReturnToVendorItem po = (ReturnToVendorItem) PVFactory.getInstance().getPO(rtvItemVO);
		this.update(po);
	}
	
	/**
	 * Overload for callers that already hold a persistent object, for example one loaded with
	 * getReturnToVendorPoByRtvNumber and changed by countAccount(ReturnToVendor).
	 */
	public void updateReturnToVendor(ReturnToVendor po) throws DBAccessException {
		this.update(po);
	}
	
	public void deleteReturnToVendor(ReturnToVendorVO rtvVO) throws DBAccessException {
		// Only the RTV number is read from the converted object; deletePO removes the header by
		// class and key.
		ReturnToVendor po = (ReturnToVendor) PVFactory.getInstance().getPO(rtvVO);
		this.deletePO(ReturnToVendor.class, po.getReturnToVendorNumber());
	}
	
	public void deleteReturnToVendorItems(String rtvNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("RTVNUMBER",rtvNumber);
		// A single bulk HQL delete removes every item linked to the number. It goes through the
		// item's rtv property, not the pk path the select queries use.
		String hql = "delete from ReturnToVendorItem where rtv =:RTVNUMBER";
		this.delete(hql, map);
	}
	
	public boolean isReturnToVendorExistent(String returnToVendorNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("RETURNTOVENDORNUMBER",returnToVendorNumber);
		String hql = "select count(*) from ReturnToVendor " +
					 " where returnToVendorNumber = :RETURNTOVENDORNUMBER";
		// The exists check counts matching headers; isExist turns that count into the boolean.
		return this.isExist(hql, map);
	}
	
	public String getReturnToVendorStatus(String returnToVendorNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("RETURNTOVENDORNUMBER", returnToVendorNumber);
		String hql = "select status from ReturnToVendor " +
				 " where returnToVendorNumber =:RETURNTOVENDORNUMBER";
		List poList = this.query(hql, map);
		// A number with no header gives null rather than an exception, so callers must tell "not
		// found" apart from a real status.
		if (poList == null || poList.size() == 0) {
			return null;
		} else {
			return (String) poList.get(0);
			
		}
	}
	
	public List getRtvItemPartship(String rtvNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("RTVNUMBER",rtvNumber);
		// Each column is aliased to the ReturnToVendorItemVO property of the same name, because
		// findByHqlTransformer fills the VO by alias. Renaming an alias without its property
		// breaks the mapping.
		String hql = "select rtvi.pk as pk, " +
					 " rtvi.partNumber as partNumber, " +
					 " rtvi.partType as partType, " +
					 " rtvi.partFrom as partFrom, " +
					 " rtvi.quantity as quantity, " +
					 " rtvi.ship as ship " +
					 " from ReturnToVendorItem rtvi " +
					 "where rtvi.pk.returnToVendorNumber = :RTVNUMBER";
		// The offset 0 and a limit of Integer.MAX_VALUE fetch every item of the RTV with no
		// paging.
		return findByHqlTransformer(hql, map, ReturnToVendorItemVO.class, 0, Integer.MAX_VALUE);
	}

	public ReturnToVendorVO getReturnToVendorByRtvNumber(String rtvNumber) throws DBAccessException {
		return (ReturnToVendorVO) this.findByPk(ReturnToVendor.class,rtvNumber);
	}
	
    public ReturnToVendorVO getReturnToVendorByRtvNumber(String rtvNumber, boolean includeShipperItems) throws DBAccessException{
        ReturnToVendorVO vo = (ReturnToVendorVO) this.findByPk(ReturnToVendor.class,rtvNumber);
        // Shipper items are looked up only when the header exists and the caller asked for them,
        // which saves the extra RtvShipperDao query on plain lookups.
        if (vo != null && includeShipperItems) {
            List<RtvShipperItemListResult> shipperItems = new RtvShipperDao(this.getBB2Account()).getRtvShipperItemListResultsOfRtv(rtvNumber);
            vo.setBb2ShipperItems(shipperItems);
        }
        return vo;
    }


	public ReturnToVendor getReturnToVendorPoByRtvNumber(String rtvNumber) throws DBAccessException {

        return (ReturnToVendor) this.findPoByPk(ReturnToVendor.class, rtvNumber);
	}
	
	public ReturnToVendorItem getReturnToVendorItemByPK(ReturnToVendorItemPK pk) throws DBAccessException {
		return (ReturnToVendorItem) this.findPoByPk(ReturnToVendorItem.class, pk);
	}

	/**
	 * Convenience for the open-RTV list: no number prefix and no vendor filter, with the status
	 * fixed to OPEN. Its count partner below uses the same arguments, so pages and totals agree.
	 */
	public List findOpenReturnToVendorListResults(int firstIndex, int maxLength)
		throws DBAccessException {
		return findReturnToVendorListResults("","OPEN","", firstIndex, maxLength);
	}

	public int getOpenReturnToVendorListResultsCount()
		throws DBAccessException {
		return getReturnToVendorListResultsCount("","OPEN","");
	}

	public List findReturnToVendorListResults(String rtvNumber, String status, String vendId, int firstIndex, int maxLength) throws DBAccessException{
		HashMap map = new HashMap();
		// A null number becomes "" so the LIKE pattern is "%", which matches every header. The
		// number filter is therefore always in the query, even when unused.
		rtvNumber = (rtvNumber == null)?"":rtvNumber;
		map.put("RTVNUMBER",rtvNumber + "%");
		String hql = "select rtv.returnToVendorNumber, " +
					 "rtv.dateEntered, " +
					 "rtv.vendorId, " +
					 "ab.name, " +
					 "rtv.dateRequired, " +
					 "rtv.buyer, " +
					 "rtv.project, " +
					 "rtv.rtvComments, " +
					 "rtv.po, " +
					 "rtv.status " +
					 " from ReturnToVendor rtv left join rtv.vendorAddressInfo ab " +
					 " where rtv.returnToVendorNumber like :RTVNUMBER";
		// Status is an exact match after trimming and upper-casing. Blank or "ALL" (any case)
		// drops the condition. For example, " open " binds as "OPEN".
		if (status != null && !status.equalsIgnoreCase("") && !status.equalsIgnoreCase("ALL")){
			map.put("STATUS",status.trim().toUpperCase());
			hql += " and rtv.status =:STATUS";
		}
		// The vendor id is a prefix match after trimming and upper-casing: "ab1" binds as "AB1%".
		if (vendId != null && !vendId.equalsIgnoreCase("")){
			map.put("VENDID",vendId.trim().toUpperCase()+"%");
			hql += " and rtv.vendorId like :VENDID";
		}
		// Sorting by RTV number descending puts the highest numbers first. For string numbers of
		// equal length that means the newest.
		hql += " order by rtv.returnToVendorNumber desc";
		// The columns come back as Object[] rows, and the loop reads them by position. The order
		// of the select list above and the indexes below must change together.
		List list = this.query(hql, map, firstIndex, maxLength);
		List result = new ArrayList();
		for (Iterator it = list.iterator();it.hasNext();){
			Object[] item = (Object[])it.next();
			String rtvNum = (String) item[0];
			Date rtvDate = (Date) item[1];
			String vendorId = (String) item[2];
			// The vendor name comes from a left join, so it is null when the RTV has no
			// vendorAddressInfo. The row itself is still returned.
			String vendorName = (String) item[3];
			Date delivery = (Date) item[4];
			String buyer = (String) item[5];
			String project = (String) item[6];
			String comments = (String) item[7];
			String poNumber = (String) item[8];
			String rtvStatus = (String) item[9];
			ReturnToVendorListResult itemResult = new ReturnToVendorListResult();
			itemResult.setRtvNumber(rtvNum);
			itemResult.setRtvDate(rtvDate);
			itemResult.setPoNumber(poNumber);
			itemResult.setBuyer(buyer);
			itemResult.setComments(comments);
			itemResult.setDelivery(delivery);
			itemResult.setProject(project);
			itemResult.setStatus(rtvStatus);
			itemResult.setVendorId(vendorId);
			itemResult.setVendorName(vendorName);
			result.add(itemResult);
		}
		return result;
	}

	/**
	 * Count partner of findReturnToVendorListResults. The number, status and vendor filters must
	 * stay identical to the find method, or the page count will not match the rows. The vendor
	 * name join is left out because a left join does not change the row count.
	 */
	public int getReturnToVendorListResultsCount(String rtvNumber, String status, String vendId)
		throws DBAccessException {
		HashMap map = new HashMap();
		rtvNumber = (rtvNumber == null)?"":rtvNumber;
		map.put("RTVNUMBER",rtvNumber + "%");
		String hql = "select count(*) from ReturnToVendor rtv " +
		             " where rtv.returnToVendorNumber like :RTVNUMBER";
		if (status != null && !status.equalsIgnoreCase("") && !status.equalsIgnoreCase("ALL")){
			map.put("STATUS",status.trim().toUpperCase());
			hql += " and rtv.status =:STATUS";
		}
		if (vendId != null && !vendId.equalsIgnoreCase("")){
			map.put("VENDID",vendId.trim().toUpperCase()+"%");
			hql += " and rtv.vendorId like :VENDID";  
		}
		return this.getCount(hql, map);
	}
	
	/**
	 * Vendor and status are the only filters here. isRtvDate is true, but both dates are null, so
	 * no date condition is added and the date column choice has no effect.
	 */
	public Collection<ReturnToVendorByDateListResult> findRTVItemsListbyVendorID(String vendorID, String status, int firstIndex, int maxLength) throws DBAccessException {
		return findReturnToVendorItemsListResults(null, null, status, null, vendorID, null, null, null, null, true, null, null, null, null, null, null, null, null, firstIndex, maxLength);
	}

	/**
	 * Passes the same argument list as findRTVItemsListbyVendorID, so the total matches that list.
	 */
	public int getRTVItemsListResultsCount(String vendorID, String status) throws DBAccessException {
		return getReturnToVendorItemsListResultsCount(null, null, status, null, vendorID, null, null, null, null, true, null, null, null, null, null, null, null, null);
	}
	
	/**
	 * Joins each item to its header and adds one condition per non-blank filter. Most text filters
	 * are prefix LIKE matches used exactly as given, with no trimming or upper-casing of the bound
	 * value, unlike the header list above.
	 */
	public List findReturnToVendorItemsListResults(String partnumber, String parttype, 
			String status, String shipto, String vendorId, String po, String ncrNumber, 
			String accountNumber, String companyUnitId, boolean isRtvDate, Date startDate, 
			Date toDate, String project, String requester, String buyer, String enterBy, String refDoc,
			String currency,
			int firstIndex, int maxLength) throws DBAccessException{
		HashMap map = new HashMap();
		// isRtvDate picks whether the date range applies to the header's entry date or to the
		// item's delivery date.
		String dateColumn = isRtvDate ? "rtv.dateEntered" : "rtvi.delivery";
		String hql = "select rtvi.pk.returnToVendorNumber,  rtvi.pk.returnToVendorItemNumber,  rtv.dateEntered,  rtv.vendorId,  rtvi.delivery,  rtv.buyer,  rtv.project,  rtv.rtvComments,  rtv.po,  rtvi.ncrNumber,  rtv.requestor,  rtv.billToId,  rtv.shipTo,  rtv.currency,  rtvi.partNumber,  rtvi.partType,  rtvi.description,  rtvi.quantity,  rtvi.ship,  rtvi.unit,  rtvi.costPerUnit,  rtvi.discount,  rtvi.apNet,  rtvi.status,  rtvi.partFrom,  rtvi.refDoc2,  rtv.enterBy,  rtv.debitAccount,  rtv.companyUnitId, rtvi.taxRate " +
					 " from ReturnToVendorItem rtvi, ReturnToVendor rtv " +
		             " where rtv.returnToVendorNumber = rtvi.pk.returnToVendorNumber ";
		if (partnumber != null && !partnumber.trim().equals("")){
			map.put("PARTNUMBER",partnumber+"%");
			hql += " and rtvi.partNumber like :PARTNUMBER ";
		}
		// Part type and status are also prefix matches, and the value "ALL" in any case skips
		// them. A status of "OPEN" therefore also matches any status that starts with OPEN.
		if (parttype != null && !parttype.trim().equals("") && !parttype.trim().toUpperCase().equals("ALL")){
			map.put("PARTTYPE",parttype+"%");
			hql += " and rtvi.partType like :PARTTYPE ";
		}
		if (status != null && !status.trim().equals("") && !status.trim().toUpperCase().equals("ALL")){
			map.put("STATUS",status+"%");
			hql += " and rtvi.status  like :STATUS ";
		}
		if (shipto != null && !shipto.trim().equals("")){
			map.put("SHIPTO",shipto+"%");
			hql += " and rtv.shipTo like :SHIPTO ";
		}
		if (vendorId != null && !vendorId.trim().equals("")){
			map.put("VENDORID",vendorId+"%");
			hql += " and rtv.vendorId like :VENDORID ";
		}
		if (po != null && !po.trim().equals("")){
			map.put("PO",po+"%");
			hql += " and rtv.po like :PO ";
		}
		if (ncrNumber != null && !ncrNumber.trim().equals("")){
			map.put("NCR",ncrNumber+"%");
			hql += " and rtvi.ncrNumber like :NCR ";
		}
        // The account and company unit filters trim the value before adding "%", while the other
        // text filters above bind it untrimmed.
        if (BB2Util.isNotEmptyString(accountNumber)) {
            hql += " and rtv.debitAccount like :ACC ";
            map.put("ACC", accountNumber.trim() + "%");
        }
        // A company unit id of "0" is treated the same as blank and adds no filter.
        if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
            hql += " and rtv.companyUnitId like :COMPANYUNITID ";
            map.put("COMPANYUNITID", companyUnitId.trim() + "%");
        }
		// The dates are written into the HQL as quoted literals. java.sql.Date.toString gives the
		// yyyy-mm-dd form, which drops the time of day. Start only gives >=, end only gives <=,
		// and both give BETWEEN, which includes both ends. With neither, no date condition is
		// added.
		if (startDate != null && toDate == null) {
			hql += " and " + dateColumn + " >= '" + new java.sql.Date(startDate.getTime()) + "' ";
		} else if (startDate != null && toDate != null) {
			hql += " and " + dateColumn + " between '" + new java.sql.Date(startDate.getTime()) + "' and '" + new java.sql.Date(toDate.getTime()) + "' ";
		} else if (startDate == null && toDate != null) {
			hql += " and " + dateColumn + " <= '" + new java.sql.Date(toDate.getTime()) + "' ";
		}
		if (project != null && !project.trim().equals("")){
			map.put("PROJECT",project+"%");
			hql += " and rtv.project like :PROJECT ";
		}
		if (requester != null && !requester.trim().equals("")){
			map.put("REQUESTER",requester+"%");
			hql += " and rtv.requestor like :REQUESTER ";
		}
		if (buyer != null && !buyer.trim().equals("")){
			map.put("BUYER",buyer+"%");
			hql += " and rtv.buyer like :BUYER ";
		}
		if (enterBy != null && !enterBy.trim().equals("")){
			map.put("ENTERBY",enterBy+"%");
			hql += " and rtv.enterBy like :ENTERBY ";
		}
		if (refDoc != null && !refDoc.trim().equals("")){
			map.put("REFDOC",refDoc+"%");
			hql += " and rtvi.refDoc2 like :REFDOC ";
		}
		
		if (currency != null && !currency.trim().equals("")){
			map.put("CURR",currency+"%");
			hql += " and rtv.currency like :CURR ";
		}
		
		// Ordering is newest RTV number first, then item numbers ascending inside each RTV, so the
		// lines of one RTV stay together in item order.
		hql += " order by rtvi.pk.returnToVendorNumber Desc, rtvi.pk.returnToVendorItemNumber asc ";
		List rtvList = this.query(hql, map, firstIndex, maxLength);
		List result = new ArrayList();
		// Unlike the header list, this loop guards against a null or empty result and returns an
		// empty list in both cases.
		if (rtvList != null && rtvList.size() != 0){
			for (Iterator iter = rtvList.iterator();iter.hasNext();){
				Object[] item = (Object[]) iter.next();
				// The indexes 0 to 29 follow the select list above one for one. Adding or moving a
				// column there means renumbering every read below.
				String rtvNumber = (String) item[0];
				String rtvItemNumber  = (String) item[1];
				Date rtvDate = (Date) item[2];
				String vendor = (String) item[3];
				Date dateRequired = (Date) item[4];
				String buyor = (String) item[5];
				String proj = (String) item[6];
				String rtvComments = (String) item[7];
				String puro = (String) item[8];
				String ncr = (String) item[9];
				String requestor = (String) item[10];
				String billToId = (String) item[11];
				String shipTo = (String) item[12];
				String curr = (String) item[13];
				String partNumber = (String) item[14];
				String partType = (String) item[15];
				String description = (String) item[16];
				BigDecimal quantity = (BigDecimal) item[17];
				BigDecimal ship = (BigDecimal) item[18];
				String unit = (String) item[19];
				BigDecimal costPerUnit = (BigDecimal) item[20];
				BigDecimal discount = (BigDecimal) item[21];
				BigDecimal apNet = (BigDecimal) item[22];
				String rtvistatus = (String) item[23];
				String partFrom = (String) item[24];
				String refDoc2 = (String) item[25];
				String enterby = (String) item[26];
				String debitAccount = (String) item[27];
				String coUnitId = (String) item[28];
                BigDecimal taxRate = (BigDecimal) item[29];
				ReturnToVendorByDateListResult resultItem = new ReturnToVendorByDateListResult();
				ReturnToVendorItemPK itemPk = new ReturnToVendorItemPK();
				itemPk.setReturnToVendorNumber(rtvNumber);
				itemPk.setReturnToVendorItemNumber(rtvItemNumber);
				resultItem.setRtvItemPk(itemPk);
				resultItem.setRtvDate(rtvDate);
				resultItem.setVendorId(vendor);
				resultItem.setApNet(apNet);
				resultItem.setBillToId(billToId);
				resultItem.setBuyer(buyor);
				resultItem.setCostPerUnit(costPerUnit);
				resultItem.setCurrency(curr);
				resultItem.setDateRequired(dateRequired);
				resultItem.setDescription(description);
				resultItem.setDiscount(discount);
				// The part key, type and source are packed into one BB2Part, since the result bean
				// stores them together.
				resultItem.setPartPk(new BB2Part(partNumber,partType,partFrom));
				resultItem.setPo(puro);
				resultItem.setNcr(ncr);
				resultItem.setProject(proj);
				resultItem.setQuantity(quantity);
				resultItem.setRequestor(requestor);
				resultItem.setRtvComments(rtvComments);
				resultItem.setRtvDate(rtvDate);
				resultItem.setRtvistatus(rtvistatus);
				resultItem.setShip(ship);
				resultItem.setShipTo(shipTo);
				resultItem.setUnit(unit);
				resultItem.setRefDoc2(refDoc2);
				resultItem.setEnterBy(enterby);
				resultItem.setDebitAccount(debitAccount);
				resultItem.setCompanyUnitId(coUnitId);
                resultItem.setTaxRate(taxRate);
				result.add(resultItem);
			}
		}
		return result;
	}

	/**
	 * Count partner of findReturnToVendorItemsListResults. It has the same parameters and builds
	 * the same WHERE clause, date literals included. Any filter change must be made in both
	 * methods, or paging totals will drift from the rows returned.
	 */
	public int getReturnToVendorItemsListResultsCount(String partnumber, String parttype, 
			String status, String shipto, String vendorId, String po, String ncrNumber, 
			String accountNumber, String companyUnitId, boolean isRtvDate, Date startDate, 
			Date toDate, String project, String requester, String buyer, String enterBy, String refDoc,
			String currency) throws DBAccessException{
		HashMap map = new HashMap();
        // The date column choice must follow the find method for the same isRtvDate flag.
        String dateColumn = isRtvDate ? "rtv.dateEntered" : "rtvi.delivery";
        String hql = "select count(*) " +
					 " from ReturnToVendorItem rtvi, ReturnToVendor rtv " +
		             " where rtv.returnToVendorNumber = rtvi.pk.returnToVendorNumber ";
		if (partnumber != null && !partnumber.trim().equals("")){
			map.put("PARTNUMBER",partnumber+"%");
			hql += " and rtvi.partNumber like :PARTNUMBER ";
		}
		if (parttype != null && !parttype.trim().equals("") && !parttype.trim().toUpperCase().equals("ALL")){
			map.put("PARTTYPE",parttype+"%");
			hql += " and rtvi.partType like :PARTTYPE ";
		}
		if (status != null && !status.trim().equals("") && !status.trim().toUpperCase().equals("ALL")){
			map.put("STATUS",status+"%");
			hql += " and rtvi.status  like :STATUS ";
		}
		if (shipto != null && !shipto.trim().equals("")){
			map.put("SHIPTO",shipto+"%");
			hql += " and rtv.shipTo like :SHIPTO ";
		}
		if (vendorId != null && !vendorId.trim().equals("")){
			map.put("VENDORID",vendorId+"%");
			hql += " and rtv.vendorId like :VENDORID ";
		}
		if (po != null && !po.trim().equals("")){
			map.put("PO",po+"%");
			hql += " and rtv.po like :PO ";
		}
		if (ncrNumber != null && !ncrNumber.trim().equals("")){
			map.put("NCR",ncrNumber+"%");
			hql += " and rtvi.ncrNumber like :NCR ";
		}
        if (BB2Util.isNotEmptyString(accountNumber)) {
            hql += " and rtv.debitAccount like :ACC ";
            map.put("ACC", accountNumber.trim() + "%");
        }
        if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
            hql += " and rtv.companyUnitId like :COMPANYUNITID ";
            map.put("COMPANYUNITID", companyUnitId.trim() + "%");
        }
		if (startDate != null && toDate == null) {
			hql += " and " + dateColumn + " >= '" + new java.sql.Date(startDate.getTime()) + "' ";
		} else if (startDate != null && toDate != null) {
			hql += " and " + dateColumn + " between '" + new java.sql.Date(startDate.getTime()) + "' and '" + new java.sql.Date(toDate.getTime()) + "' ";
		} else if (startDate == null && toDate != null) {
			hql += " and " + dateColumn + " <= '" + new java.sql.Date(toDate.getTime()) + "' ";
		}
		if (project != null && !project.trim().equals("")){
			map.put("PROJECT",project+"%");
			hql += " and rtv.project like :PROJECT ";
		}
		if (requester != null && !requester.trim().equals("")){
			map.put("REQUESTER",requester+"%");
			hql += " and rtv.requestor like :REQUESTER ";
		}
		if (buyer != null && !buyer.trim().equals("")){
			map.put("BUYER",buyer+"%");
			hql += " and rtv.buyer like :BUYER ";
		}
		if (enterBy != null && !enterBy.trim().equals("")){
			map.put("ENTERBY",enterBy+"%");
			hql += " and rtv.enterBy like :ENTERBY ";
		}
		if (refDoc != null && !refDoc.trim().equals("")){
			map.put("REFDOC",refDoc+"%");
			hql += " and rtvi.refDoc2 like :REFDOC ";
		}
		
		if (currency != null && !currency.trim().equals("")){
			map.put("CURR",currency+"%");
			hql += " and rtv.currency like :CURR ";
		}
		
		return this.getCount(hql, map);
	}

	public List findReturnToVendorItemListResults(boolean isMRTV,String partNumberLike, String partType, String status, boolean isDue, int firstIndex, int maxLength) throws DBAccessException{
		HashMap map = new HashMap();
		// The number prefix is chosen from the flag: "MRTV" when true, "RTV" when false. A LIKE on
		// it picks one numbering series.
		String rtvPrefix = (isMRTV ? "MRTV":"RTV");
		map.put("RTVPREFIX",rtvPrefix +"%");
		// partNumberLike is not null-checked. It always adds a prefix condition, and "" gives "%",
		// which matches every part.
		map.put("PARTNUMBERLIKE",partNumberLike +"%");
		String hql = "select rtvi.pk.returnToVendorNumber, " +
					 "rtvi.pk.returnToVendorItemNumber, " +
					 "rtvi.partNumber, " +
					 "rtvi.partType, " +
					 "rtvi.partFrom, " +
					 "rtvi.description, " +
					 "rtvi.quantity, " +
					 "rtvi.ship, " +
					 "rtvi.costPerUnit, " +
					 "rtvi.unit, " +
					 "rtv.dateEntered, " +
					 "rtv.vendorId, " +
					 "ab.name, " +
					 "rtvi.delivery, " +
					 "rtv.buyer, " +
					 "rtvi.itemComments, " +
					 "rtvi.status, " +
					 "rtvi.apTotal, " +
					 "rtvi.pi, " +
					 "rtvi.refDoc1, " +
					 "rtvi.refDoc2 " +
					 " from ReturnToVendor rtv, ReturnToVendorItem rtvi left join rtv.vendorAddressInfo ab " +
					 " where rtv.returnToVendorNumber = rtvi.pk.returnToVendorNumber and rtv.returnToVendorNumber like :RTVPREFIX and rtvi.partNumber like :PARTNUMBERLIKE";
		// Part type and status are exact matches on trimmed, upper-cased values, unlike the prefix
		// matches in findReturnToVendorItemsListResults.
		if (partType != null && !partType.equalsIgnoreCase("") && !partType.equalsIgnoreCase("ALL")){
			map.put("PARTTYPE",partType.trim().toUpperCase());
			hql += " and rtvi.partType =:PARTTYPE";
		}
		if (status != null && !status.equalsIgnoreCase("") && !status.equalsIgnoreCase("ALL")){
			map.put("STATUS",status.trim().toUpperCase());
			hql += " and rtvi.status =:STATUS";
		}
		// The due filter only applies when status is OPEN (any case) and isDue is true. It keeps
		// items whose delivery date is before today, because the literal is today's date with no
		// time of day.
		if (status != null && status.equalsIgnoreCase("OPEN") && isDue){
			hql += " and rtvi.delivery < '"+ new java.sql.Date(System.currentTimeMillis()) +"'";
		}
		// RTV numbers come in descending order and item numbers ascending within each RTV, as in
		// the other item list.
		hql += " order by rtvi.pk.returnToVendorNumber desc, rtvi.pk.returnToVendorItemNumber ";
		List list = this.query(hql, map, firstIndex, maxLength);
		List<ReturnToVendorItemListResult> result = new ArrayList();

		for (Iterator it = list.iterator();it.hasNext();){
			Object[] item = (Object[])it.next();
			String rtvNum = (String) item[0];
			String itemNum = (String) item[1];
			String pn = (String) item[2];
			String pa = (String) item[3];
			String partFrom = (String) item[4];
			String desc = (String) item[5];
			BigDecimal qty = (BigDecimal) item[6];
			BigDecimal ship = (BigDecimal) item[7];
			BigDecimal cost = (BigDecimal) item[8];
			String unit = (String) item[9];
			Date rtvDate = (Date) item[10];
			String vendorId = (String) item[11];
			String vendorName = (String) item[12];
			Date delivery = (Date) item[13];
			String buyer = (String) item[14];
			String comments = (String) item[15];
			String rtviStatus = (String) item[16];
			BigDecimal extPrice = (BigDecimal) item[17];
			String poItemNumber = (String) item[18];
			String refDoc1 = (String) item[19];
			String refDoc2 =(String) item[20];

			ReturnToVendorItemListResult itemResult = new ReturnToVendorItemListResult();
			ReturnToVendorItemPK itemPk = new ReturnToVendorItemPK();
			itemPk.setReturnToVendorNumber(rtvNum);
			itemPk.setReturnToVendorItemNumber(itemNum);
			// This result uses a PartPK of number and type only. The part source goes into its own
			// field on the next lines.
			PartPK partPk = new PartPK(pn,pa);
			itemResult.setRtvItemPk(itemPk);
			itemResult.setPartPk(partPk);
			itemResult.setPartFrom(partFrom);
			itemResult.setBuyer(buyer);
			itemResult.setComments(comments);
			itemResult.setDelivery(delivery);
			itemResult.setPartDesc(desc);
			itemResult.setQty(qty);
			itemResult.setShipped(ship);
			itemResult.setCost(cost);
			itemResult.setStatus(rtviStatus);
			itemResult.setUnit(unit);
			itemResult.setVendorId(vendorId);
			itemResult.setVendorName(vendorName);
			itemResult.setRtvDate(rtvDate);
			itemResult.setExtPrice(extPrice);
			itemResult.setPoItemNumber(poItemNumber);
			itemResult.setRefDoc1(refDoc1);
			itemResult.setRefDoc2(refDoc2);
			result.add(itemResult);
		}
		return result;
	}

	/**
	 * Count partner of the item list above. It filters on the item key's RTV number instead of
	 * joining the header, since the list query sets the two numbers equal. The prefix, part, type,
	 * status and due conditions must stay in line with the find method.
	 */
	public int getReturnToVendorItemListResultsCount(boolean isMRTV,String partNumberLike, String partType, String status, boolean isDue) throws DBAccessException{
		HashMap map = new HashMap();
		String rtvPrefix = (isMRTV ? "MRTV":"RTV");
		map.put("RTVPREFIX",rtvPrefix +"%");
		map.put("PARTNUMBERLIKE",partNumberLike +"%");
		String hql = "select count(*) " +
					 " from ReturnToVendorItem rtvi" +
					 " where rtvi.pk.returnToVendorNumber like :RTVPREFIX and rtvi.partNumber like :PARTNUMBERLIKE";
		if (partType != null && !partType.equalsIgnoreCase("") && !partType.equalsIgnoreCase("ALL")){
			map.put("PARTTYPE",partType.trim().toUpperCase());
			hql += " and rtvi.partType =:PARTTYPE";
		}
		if (status != null && !status.equalsIgnoreCase("") && !status.equalsIgnoreCase("ALL")){
			map.put("STATUS",status.trim().toUpperCase());
			hql += " and rtvi.status =:STATUS";
		}
		if (status != null && status.equalsIgnoreCase("OPEN") && isDue){
			hql += " and rtvi.delivery < '"+ new java.sql.Date(System.currentTimeMillis()) +"'";
		}
		return this.getCount(hql, map);
	}

	/**
	 * Overload with no due filter: isDue is false, so OPEN items are not narrowed to past delivery
	 * dates.
	 */
	public List findReturnToVendorItemListResults(boolean isMRTV, String partNumberLike, String partType, String status, int firstIndex, int maxLength) throws DBAccessException{
		return findReturnToVendorItemListResults(isMRTV,partNumberLike,partType,status,false,firstIndex,maxLength);
	}

	/**
	 * Count partner of the overload above, also with isDue false.
	 */
	public int getReturnToVendorItemListResultsCount(boolean isMRTV, String partNumberLike, String partType, String status) throws DBAccessException {
		return getReturnToVendorItemListResultsCount(isMRTV,partNumberLike,partType,status,false);
	}

	/**
	 * Lists headers whose number starts with startWith and whose status is exactly 'NOT APPROVED',
	 * newest number first.
	 */
	public List findRtvCheckListResults(String startWith, int firstIndex, int maxLength)
		throws DBAccessException {
		HashMap map = new HashMap();
		map.put("STARTWITH",startWith + "%");

		String hql = "select rtv.returnToVendorNumber, " +
					 "rtv.vendorId, " +
					 "ab.name, " +
					 "rtv.buyer, " +
					 "rtv.dateEntered, " +
					 "rtv.dateRequired, " +
					 "rtv.grantTotal, " +
					 "rtv.currency, " +
					 "rtv.project, " +
					 "rtv.rtvComments, " +
					 "rtv.status, " +
					 "rtv.po " +
					 " from ReturnToVendor rtv left join rtv.vendorAddressInfo ab " +
					 " where rtv.returnToVendorNumber like :STARTWITH and status='NOT APPROVED'" +
					 " order by rtv.returnToVendorNumber DESC";
		
		List poList = this.query(hql, map, firstIndex, maxLength);
		List result = new ArrayList();
		if (poList != null && poList.size() != 0){
			for (Iterator iter = poList.iterator();iter.hasNext();){
				Object[] item = (Object[]) iter.next();
				String rtvNumber = (String) item[0];
				String vendorId = (String) item[1];
				String vendorName = (String) item[2];
				String buyer = (String) item[3];
				Date rtvDate = (Date) item[4];
				Date delivery = (Date) item[5];
				// grantTotal is read here and stored as the result's apTotal. The two names refer
				// to the same figure.
				BigDecimal apTotal = (BigDecimal) item[6];
				String currency  = (String) item[7];
				String project = (String) item[8];
				String comments = (String) item[9];
				String status  = (String) item[10];
				String poNumber = (String) item[11];
				ReturnToVendorCheckListResult resultItem = new ReturnToVendorCheckListResult();
				resultItem.setRtvNumber(rtvNumber);
				resultItem.setRtvDate(rtvDate);
				resultItem.setApTotal(apTotal);
				resultItem.setBuyer(buyer);
				resultItem.setCurrency(currency);
				resultItem.setDelivery(delivery);
				resultItem.setStatus(status);
				resultItem.setVendorId(vendorId);
				resultItem.setVendorName(vendorName);
				resultItem.setProject(project);
				resultItem.setComments(comments);
				resultItem.setPoNumber(poNumber);
				result.add(resultItem);
			}
		}
		return result;
	}

	/**
	 * Same number prefix and 'NOT APPROVED' condition as findRtvCheckListResults, so the count
	 * matches its rows.
	 */
	public int getRtvCheckListResultsCount(String startWith) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("STARTWITH",startWith + "%");
		String hql = "select count(*) from ReturnToVendor as rtv where rtv.returnToVendorNumber like :STARTWITH and status='NOT APPROVED'";
		return this.getCount(hql, map);
	}

	/**
	 * get max length of RTV No
	 * @param rtvNumberLike
	 * @return
	 * @throws DBAccessException
	 */
	public int getCurrentRTVNumberLength(String rtvNumberLike) throws DBAccessException {			
		// Native SQL on the rtv table with a regular-expression match. For a prefix "RTV", the
		// pattern "^RTV[0-9]{1,}$" matches "RTV0001" but not "RTV0001A" or "XRTV01". The maximum
		// character length among those numbers is returned.
		String sql = "select max(length(rtv)) as maxlength from rtv where rtv regexp :AP_LIKE ";
		HashMap<String,String> map = new HashMap<String,String>(); 
		map.put("AP_LIKE","^" + rtvNumberLike + "[0-9]{1,}$") ;
		Object length = queryObjectWithSql(sql, map);
		// If no number matches, max() gives null and the method returns 0.
		if( length == null ){				
			return 0;
		}  
		// The driver's numeric type is not fixed, so the value goes through its string form into a
		// double and is rounded to an int.
		return Math.round(Double.valueOf(length.toString()).floatValue());
	}
	
	public String getMaxRTVNumber(String rtvNumber, String yearCode, int digits) throws DBAccessException {
		// The digit count is the total digits less the year code's length. For example, rtvNumber
		// "RTV", yearCode "AB" and digits 6 give "^RTVAB[0-9]{4}$", which matches "RTVAB0042".
		String queryRegexp = "^" + rtvNumber + yearCode + "[0-9]{"+String.valueOf(digits - (yearCode).length())+"}$";
		// Sorting descending puts the highest match first. All matches have the same number of
		// digits, so string order here is the same as numeric order.
		String sql = "select rtv as rtv_no from rtv where rtv regexp :RTV_REGEXP order by RTV desc ";
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("RTV_REGEXP", queryRegexp);
		return (String) queryObjectWithSql(sql, map);
	}

	/**
	 * Scans the VO's items for the highest item number and adds one. Items "001" and "004" give 4
	 * + 1 = 5, formatted as "005". An RTV with no items gives "001". Each item number must parse
	 * as an integer, or new Integer throws NumberFormatException.
	 */
	public String getNextReturnToVendorItemNumber(ReturnToVendorVO vo) throws DBAccessException {

		int i = 0;
		for (Iterator it = vo.getRtvItems().iterator();it.hasNext();){
			ReturnToVendorItemVO item = (ReturnToVendorItemVO) it.next();
			Integer num = new Integer(item.getPk().getReturnToVendorItemNumber());
			i = Math.max(i,num.intValue());
		}
		i+=1;
		// With both minimum and maximum integer digits set to 3, the result is always exactly
		// three digits, zero-padded on the left.
		DecimalFormat numberFormat = new DecimalFormat("000");
		numberFormat.setParseIntegerOnly(true);
		numberFormat.setMaximumIntegerDigits(3);
		numberFormat.setMinimumIntegerDigits(3);
		return numberFormat.format(i);
	}

	/**
	 * Fills the RTV with the vendor's defaults, but only into fields that are null or blank, so
	 * values the user already entered are kept.
	 */
	public ReturnToVendorVO setVendorInfo(ReturnToVendorVO vo, String vendorId) throws DBAccessException {
		CustomerVendorAddress vendor = new AddressDao(this.getBB2Account()).getCustomerVendorPOById(vendorId);
		// When no vendor is found for the id, the VO comes back unchanged, and that includes
		// vendorId.
		if (vendor != null){
			vo.setVendorId(vendorId);
			if (vo.getCarrier() == null || vo.getCarrier().trim().equals("")){
				vo.setCarrier(vendor.getVendorCarrier());
			}
			if (vo.getCarrierAccount() == null || vo.getCarrierAccount().trim().equals("")){
				vo.setCarrierAccount(vendor.getVendorCarrierAccount());
			}
			if (vo.getCurrency() == null || vo.getCurrency().trim().equals("")){
				vo.setCurrency(vendor.getCurrency());
			}
			if (vo.getIncoterm() == null || vo.getIncoterm().trim().equals("")){
				vo.setIncoterm(vendor.getVendorIncoterm());
			}
			if (vo.getIncotermPlacePort() == null || vo.getIncotermPlacePort().trim().equals("")){
				vo.setIncotermPlacePort(vendor.getVendorIncotermPlacePort());
			}
			if (vo.getLanguage() == null || vo.getLanguage().trim().equals("")){
				vo.setLanguage(vendor.getLanguage());
			}
			if (vo.getShipVia() == null || vo.getShipVia().trim().equals("")){
				vo.setShipVia(vendor.getVendorShipVia());
			}
			if (vo.getTerms() == null || vo.getTerms().trim().equals("")){
				vo.setTerms(vendor.getVendorTerms());
			}
			// A blank ship-to or bill-to defaults to the vendor id itself, so both addresses fall
			// back to the vendor's own record.
			if (vo.getShipTo() == null || vo.getShipTo().trim().equals("")){
				vo.setShipTo(vendorId);
			}
			if (vo.getBillToId() == null || vo.getBillToId().trim().equals("")){
				vo.setBillToId(vendorId);
			}
		}
		return vo;
	}

	public ReturnToVendorItemVO setBB2PartInfo(ReturnToVendorItemVO vo, BB2Part part) throws DBAccessException {
		// The description is always fetched, but it is used only when the item has none. Part
		// number, type and source are overwritten every time.
		String desc = new BB2CommonDao(this.getBB2Account()).getBB2PartDescription(part, "");
		vo.setPartNumber(part.getPartPk().getPartNumber());
		vo.setPartType(part.getPartPk().getPartType());
		vo.setPartFrom(part.getPartFrom());
		if (vo.getDescription() == null || vo.getDescription().trim().equals("")){
			vo.setDescription(desc);
			
		}
		return vo;
	}

	/**
	 * When the tool is not found, the item is returned untouched. When it is found, the tool's
	 * description replaces any existing one, and the source is set to "TOOL ROOM".
	 */
	public ReturnToVendorItemVO setToolInfo(ReturnToVendorItemVO vo, PartPK partPk) throws DBAccessException {
		ToolVO tool = new ToolDao(this.getBB2Account()).getToolByPk(partPk);
		if (tool != null){
			vo.setPartNumber(partPk.getPartNumber());
			vo.setPartType(partPk.getPartType());
			vo.setPartFrom("TOOL ROOM");
			vo.setDescription(tool.getDescription());
		}
		return vo;
	}
	
	/**
	 * Works out the item's money fields from quantity, shipped quantity, unit cost, discount
	 * percent and tax percent. None of the four inputs, and neither percent, is null-checked. The
	 * item is changed in place and also returned. A null item or key returns null.
	 */
	public ReturnToVendorItemVO countAccount(ReturnToVendorItemVO itemVo) throws DBAccessException {
		if(itemVo == null || itemVo.getPk() == null){
			return null;
		} 
		BigDecimal qty = itemVo.getQuantity();
		BigDecimal ship = itemVo.getShip();
		BigDecimal cost = itemVo.getCostPerUnit();
		// The discount and tax rates are stored as percentages. movePointLeft(2) turns 5 into
		// 0.05.
		BigDecimal discount = itemVo.getDiscount().movePointLeft(2);
		BigDecimal taxRate = itemVo.getTaxRate().movePointLeft(2);

		// Worked example with qty 10, cost 2.50, discount 5 and tax 8: subtotal 25.00, discount
		// 1.25, net 23.75, tax 1.90 (23.75 × 0.08), total 25.65. Each step rounds half-up to 2
		// decimals.
		BigDecimal itemSubTotal = qty.multiply(cost).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal itemTotalDiscount = itemSubTotal.multiply(discount).setScale(2,BigDecimal.ROUND_HALF_UP);
		BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
		BigDecimal itemTotalTax = apNet.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
		// The shipped value is ship × cost × (1 − discount), rounded once at the end. With ship 4
		// in the example above it is 4 × 2.50 × 0.95 = 9.50, so apOpen is 23.75 − 9.50 = 14.25.
		BigDecimal apShiped = ship.multiply(cost).multiply(BigDecimal.ONE.subtract(discount)).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal apOpen = apNet.subtract(apShiped);
		// The line total is net plus tax. Tax is charged on the discounted amount, not on the
		// subtotal.
		BigDecimal apTotal = apNet.add(itemTotalTax);
		itemVo.setApNet(apNet);
		itemVo.setApOpen(apOpen);
		itemVo.setApTotal(apTotal);
		itemVo.setApSub(itemSubTotal);
		itemVo.setApDisc(itemTotalDiscount);
		itemVo.setApTax(itemTotalTax);
		itemVo.setApRcvd(apShiped);
		return itemVo;
	}
	
	/**
	 * Runs the item calculation over every item and adds up each money field into the header. The
	 * header then gets those totals, plus freight in the grand total. Items are changed in place
	 * as a side effect.
	 */
	public ReturnToVendorVO countAccount(ReturnToVendorVO vo) throws DBAccessException {
		if (vo == null) return null;
		// With no item collection, the header comes back unchanged and no totals are reset. An
		// empty collection, by contrast, sets every total to zero, and the grand total to freight
		// alone.
		if (vo.getRtvItems() == null) return vo;
		Iterator it = vo.getRtvItems().iterator();
		BigDecimal apSub = BigDecimal.ZERO;
		BigDecimal apDisc = BigDecimal.ZERO;
		BigDecimal apNet = BigDecimal.ZERO;
		BigDecimal apRcvd = BigDecimal.ZERO;
		BigDecimal apOpen = BigDecimal.ZERO;
		BigDecimal apTax = BigDecimal.ZERO;
		BigDecimal apTotal = BigDecimal.ZERO;
		ReturnToVendorItemVO item;
		while (it.hasNext()){
			item = (ReturnToVendorItemVO) it.next();
			item = countAccount(item);
			apSub = apSub.add(item.getApSub());
			apDisc = apDisc.add(item.getApDisc());
			apNet = apNet.add(item.getApNet());
			apRcvd = apRcvd.add(item.getApRcvd());
			apOpen = apOpen.add(item.getApOpen());
			apTax = apTax.add(item.getApTax());
			apTotal = apTotal.add(item.getApTotal());
		}
		// Freight goes into the grand total only. Subtotal, net, open and tax hold item amounts
		// alone.
		apTotal = apTotal.add(vo.getTotalFreight());
		vo.setSubTotal(apSub);
		vo.setApDisc(apDisc);
		vo.setApNet(apNet);
		vo.setApRcvd(apRcvd);
		vo.setApOpen(apOpen);
		vo.setTotalTax(apTax);
		vo.setGrantTotal(apTotal);
		return vo;
	}

    /**
     * Persistent-object twin of the item calculation above, with the same formulas and rounding.
     * The two need to change together, or the VO and PO totals for the same data will differ.
     */
    public ReturnToVendorItem countAccount(ReturnToVendorItem itemVo) throws DBAccessException {
		if(itemVo == null || itemVo.getPk() == null){
			return null;
		} 
		BigDecimal qty = itemVo.getQuantity();
		BigDecimal ship = itemVo.getShip();
		BigDecimal cost = itemVo.getCostPerUnit();
		BigDecimal discount = itemVo.getDiscount().movePointLeft(2);
		BigDecimal taxRate = itemVo.getTaxRate().movePointLeft(2);

		BigDecimal itemSubTotal = qty.multiply(cost).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal itemTotalDiscount = itemSubTotal.multiply(discount).setScale(2,BigDecimal.ROUND_HALF_UP);
		BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
		BigDecimal itemTotalTax = apNet.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal apShiped = ship.multiply(cost).multiply(BigDecimal.ONE.subtract(discount)).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal apOpen = apNet.subtract(apShiped);
		BigDecimal apTotal = apNet.add(itemTotalTax);
		itemVo.setApNet(apNet);
		itemVo.setApOpen(apOpen);
		itemVo.setApTotal(apTotal);
		itemVo.setApSub(itemSubTotal);
		itemVo.setApDisc(itemTotalDiscount);
		itemVo.setApTax(itemTotalTax);
		itemVo.setApRcvd(apShiped);
		return itemVo;
	}

    /**
     * Persistent-object twin of the header summation. Freight is likewise added only to the grand
     * total.
     */
    public ReturnToVendor countAccount(ReturnToVendor vo) throws DBAccessException {
		if (vo == null) return null;
		if (vo.getRtvItems() == null) return vo;
		Iterator it = vo.getRtvItems().iterator();
		BigDecimal apSub = BigDecimal.ZERO;
		BigDecimal apDisc = BigDecimal.ZERO;
		BigDecimal apNet = BigDecimal.ZERO;
		BigDecimal apRcvd = BigDecimal.ZERO;
		BigDecimal apOpen = BigDecimal.ZERO;
		BigDecimal apTax = BigDecimal.ZERO;
		BigDecimal apTotal = BigDecimal.ZERO;
        ReturnToVendorItem item;
		while (it.hasNext()){
            item = (ReturnToVendorItem) it.next();
			item = countAccount(item);
			apSub = apSub.add(item.getApSub());
			apDisc = apDisc.add(item.getApDisc());
			apNet = apNet.add(item.getApNet());
			apRcvd = apRcvd.add(item.getApRcvd());
			apOpen = apOpen.add(item.getApOpen());
			apTax = apTax.add(item.getApTax());
			apTotal = apTotal.add(item.getApTotal());
		}
		apTotal = apTotal.add(vo.getTotalFreight());
		vo.setSubTotal(apSub);
		vo.setApDisc(apDisc);
		vo.setApNet(apNet);
		vo.setApRcvd(apRcvd);
		vo.setApOpen(apOpen);
		vo.setTotalTax(apTax);
		vo.setGrantTotal(apTotal);
		return vo;
	}

	/**
	 * Builds an unsaved item for an inventory part on an existing RTV. It returns null if either
	 * the RTV or the part is not found.
	 */
	public ReturnToVendorItemVO initReturnToVendorItemForPart(String rtvNumber, String itemNum, PartPK partPk, BigDecimal qty) throws DBAccessException, BizException {

		ReturnToVendorVO vo = getReturnToVendorByRtvNumber(rtvNumber);//to construct rtv item
		PartVO part = new PartDao(this.getBB2Account()).getPartByPk(partPk);
		if (vo != null && part != null){
			ReturnToVendorItemVO item = new ReturnToVendorItemVO();
            String itemNumber = itemNum;
            // A long item number keeps only its last three characters, so "RTV123-007" becomes
            // "007". An empty string asks for the next free number instead.
            if (itemNum.length() > 3) itemNumber = itemNum.substring(itemNum.length() - 3);
			String newItemNum = itemNumber.equalsIgnoreCase("") ? getNextReturnToVendorItemNumber(vo):itemNumber;

			DecimalFormat numberFormat = new DecimalFormat("000");
			numberFormat.setParseIntegerOnly(true);
			numberFormat.setMaximumIntegerDigits(3);
			numberFormat.setMinimumIntegerDigits(3);
			// Re-parsing and formatting normalises the number to three digits, so "7" or "07" both
			// become "007". A value that is not numeric throws NumberFormatException.
			String newItemNumber = numberFormat.format(new Integer(newItemNum).intValue());

			ReturnToVendorItemPK itemPk = new ReturnToVendorItemPK(rtvNumber,newItemNumber);
			item.setPk(itemPk);
			item.setPartNumber(partPk.getPartNumber());
			item.setPartType(partPk.getPartType());
			item.setPartFrom("INVENTORY");
			String currency = vo.getCurrency();
			// The standard cost is converted into the RTV's currency at today's rate. When no rate
			// is found, a factor of 1 leaves the cost as stored.
			BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(),currency, getBB2Account());
			exchange = (exchange == null)?new BigDecimal(1):exchange;

			// A part without an inventory record gets no unit cost. That field stays unset on the
			// new item.
			if (part.getPartInventory() != null){
				item.setCostPerUnit(part.getPartInventory().getStandardCost().multiply(exchange));
			}
			item.setDescription(CommonUtil.getPartDescription(new BB2Part(partPk,"INVENTORY"), vo.getLanguage(), getSystem()));
			item.setDwg(part.getDrawing());
			item.setModelNumber(part.getModelNumber());
			item.setRevision(part.getRevision());
			item.setStatus(vo.getStatus());
			item.setUnit(part.getPartUnit());
			// Tax, discount, delay and delivery are copied from the first non-null existing item,
			// so the new line matches the lines already on the RTV.
			if (!vo.getRtvItems().isEmpty()){
				// take tax, discount and delivery from the first existing item
				ReturnToVendorItemVO firstItem;
				for (Iterator it = vo.getRtvItems().iterator();it.hasNext();){
					firstItem = (ReturnToVendorItemVO) it.next();
					if (firstItem == null) continue;
					item.setTaxRate(firstItem.getTaxRate());
					item.setDiscount(firstItem.getDiscount());
					item.setDelay(firstItem.getDelay());
					item.setDelivery(firstItem.getDelivery());
					break;
				}
			} else {
				// For an RTV with no items, tax and discount come from the vendor record. Only the
				// branch with no vendor also sets delay, to 0, and delivery is not set on either
				// branch.
				CustomerVendorAddress vendor = new AddressDao(this.getBB2Account()).getCustomerVendorPOById(vo.getVendorId());
				if (vendor != null){
					item.setTaxRate(vendor.getVendorTaxRate());
					item.setDiscount(vendor.getVendorDiscount());
				} else {
					item.setTaxRate(BigDecimal.ZERO);
					item.setDiscount(BigDecimal.ZERO);
					item.setDelay(0);
				}
			}
			item.setQuantity(qty);
			return item;
		} else {
			return null;
		}
	}

	/**
	 * Tool version of initReturnToVendorItemForPart. It also needs the tool to have an inventory
	 * record, since the unit cost is read from it with no null check.
	 */
	public ReturnToVendorItemVO initReturnToVendorItemForTool(String rtvNumber, String itemNum, PartPK partPk, BigDecimal qty) throws DBAccessException, BizException {
		ReturnToVendorVO vo = getReturnToVendorByRtvNumber(rtvNumber);//to construct rtv item
		ToolVO tool = new ToolDao(this.getBB2Account()).getToolByPk(partPk);
		// The conditions are joined by &&, so an RTV, tool or inventory record that is missing
		// makes the method return null before anything is built.
		if (vo != null && tool != null && tool.getPartInventory() != null ){
			ReturnToVendorItemVO item = new ReturnToVendorItemVO();
            String itemNumber = itemNum;
            if (itemNum.length() > 3) itemNumber = itemNum.substring(itemNum.length() - 3);
			String newItemNum = itemNumber.equalsIgnoreCase("") ? getNextReturnToVendorItemNumber(vo):itemNumber;

			DecimalFormat numberFormat = new DecimalFormat("000");
			numberFormat.setParseIntegerOnly(true);
			numberFormat.setMaximumIntegerDigits(3);
			numberFormat.setMinimumIntegerDigits(3);
			String newItemNumber = numberFormat.format(new Integer(newItemNum).intValue());

			ReturnToVendorItemPK itemPk = new ReturnToVendorItemPK(rtvNumber,newItemNumber);
			item.setPk(itemPk);
			item.setPartNumber(partPk.getPartNumber());
			item.setPartType(partPk.getPartType());
			item.setPartFrom("TOOL ROOM");
			String currency = vo.getCurrency();
			BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(),currency, getBB2Account());
			exchange = (exchange == null)?new BigDecimal(1):exchange;
			item.setCostPerUnit(tool.getPartInventory().getStandardCost().multiply(exchange));
			item.setDescription(tool.getDescription());
			item.setDwg(tool.getDrawing());
			item.setModelNumber(tool.getModelNumber());
			item.setRevision(tool.getRevision());
			item.setStatus(vo.getStatus());
			item.setUnit(tool.getPartUnit());
			if (!vo.getRtvItems().isEmpty()){
				// take tax, discount and delivery from the first existing item
				ReturnToVendorItemVO firstItem;
				for (Iterator it = vo.getRtvItems().iterator();it.hasNext();){
					firstItem = (ReturnToVendorItemVO) it.next();
					if (firstItem == null) continue;
					item.setTaxRate(firstItem.getTaxRate());
					item.setDiscount(firstItem.getDiscount());
					item.setDelay(firstItem.getDelay());
					item.setDelivery(firstItem.getDelivery());
					break;
				}
			} else {
				CustomerVendorAddress vendor = new AddressDao(this.getBB2Account()).getCustomerVendorPOById(vo.getVendorId());
				if (vendor != null){
					item.setTaxRate(vendor.getVendorTaxRate());
					item.setDiscount(vendor.getVendorDiscount());
				} else {
					item.setTaxRate(BigDecimal.ZERO);
					item.setDiscount(BigDecimal.ZERO);
					item.setDelay(0);
				}
			}
			item.setQuantity(qty);
			return item;
		} else {
			return null;
		}
	}
	/**
	 * Approval entries are keyed by employee ID, one entry per employee.
	 */
	public void addRTVApproval(RTVApproval po) throws DBAccessException {
		this.add(po,po.getEmployeeID());
	}
	
	public void addRTVApproval(RTVApprovalVO vo) throws DBAccessException {
		addRTVApproval((RTVApproval)PVFactory.getInstance().getPO(vo));
	}

	/**
	 * Reads the entry back after updating it, so the caller gets the stored state rather than the
	 * object it passed in.
	 */
	public RTVApproval updateRTVApproval(RTVApproval po) throws DBAccessException {
		this.update(po);
		return getRTVApprovalPO(po.getEmployeeID());
	}
	
	public RTVApprovalVO updateRTVApproval(RTVApprovalVO vo) throws DBAccessException {
		return (RTVApprovalVO)PVFactory.getInstance().getVO(updateRTVApproval((RTVApproval)PVFactory.getInstance().getPO(vo)));
	}
	
	public void deleteRTVApproval(String employeeID) throws DBAccessException {
		this.deletePO(RTVApproval.class, employeeID);
	}

	public RTVApproval getRTVApprovalPO(String employeeID) throws DBAccessException {
		return (RTVApproval) findPoByPk(RTVApproval.class, employeeID);
	}

	public RTVApprovalVO getRTVApprovalVO(String employeeID) throws DBAccessException {
		return (RTVApprovalVO) PVFactory.getInstance().getVO(getRTVApprovalPO(employeeID));
	}
	
	/**
	 * True when an approval entry already exists for the employee ID, which is an exact match, not
	 * a prefix.
	 */
	public boolean isRTVApprovalExist(String employeeID) throws DBAccessException {
		String hql="select count(*) from RTVApproval where employeeID=:EMPID";
		HashMap<String,String>map=new HashMap<String,String>();
		map.put("EMPID", employeeID);
		return isExist(hql, map);
	}
	
	/**
	 * With every filter null, the query is only "from RTVApproval where 1=1", so all approval
	 * entries come back, paged.
	 */
	public List findAllRTVApprovals(int firstIndex, int maxLength) throws DBAccessException {
		return findRTVApprovals(null,null,null,null,null,null,firstIndex,maxLength);
	}
	
	public int getAllRTVApprovalsCount() throws DBAccessException {
		return getRTVApprovalsCount(null,null,null,null,null,null);
	}
	
	private List findRTVApprovals(String employeeID, String userName, String canReviewOwnRMA, BigDecimal fromLimit, BigDecimal toLimit,
			String currency, int firstIndex, int maxLength) throws DBAccessException {
		// "where 1=1" lets every optional filter be added as " and ...", whether or not any filter
		// came before it.
		String hql= "from RTVApproval where 1=1 ";
		HashMap<String,Object>map=new HashMap<String,Object>();
		if (employeeID!=null && !"".equals(employeeID.trim())){
			hql=hql+" and employeeID like :EMPID";
			map.put("EMPID", employeeID.trim()+"%");
		}
		if (userName!=null && !"".equals(userName.trim())){
			hql=hql+" and userName like :USERNAME";
			map.put("USERNAME", userName.trim()+"%");
		}
		if (canReviewOwnRMA!=null && !"".equals(canReviewOwnRMA.trim())){
			hql=hql+" and canApproveOwnRTV = :CANREVIEWOWN";
			// The flag is normalised to "Y" or "N". The test is case-sensitive: "Yes" binds "Y",
			// while "yes" or "No" bind "N".
			if (canReviewOwnRMA.trim().startsWith("Y")){
				map.put("CANREVIEWOWN", "Y");
			}else {
				map.put("CANREVIEWOWN", "N");
			}
		}
		if (currency!=null && !"".equals(currency.trim())){
			hql=hql+" and currency = :CURRENCY";
			map.put("CURRENCY", currency.trim());
		}
		// Each limit bound is optional. A from limit alone gives approvalLimit >= from, and both
		// together give an inclusive range.
		if (fromLimit!=null || toLimit!=null){
			if (fromLimit!=null){
				hql+=" and approvalLimit >= :FROMLIMIT";
				map.put("FROMLIMIT", fromLimit);
			}
			if (toLimit!=null){
				hql+= " and approvalLimit <= :TOLIMIT";
				map.put("TOLIMIT", toLimit);
			}
		}
		// Raw persistent rows are turned into value objects before they are returned.
		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	/**
	 * Count partner of findRTVApprovals with the same filters and flag normalisation. The two must
	 * change together so paging totals match.
	 */
	private int getRTVApprovalsCount(String employeeID, String userName, String canReviewOwnRMA, BigDecimal fromLimit, BigDecimal toLimit, String currency) throws DBAccessException {
		String hql= "select count(*) from RTVApproval where 1=1 ";
		HashMap<String,Object>map=new HashMap<String,Object>();
		if (employeeID!=null && !"".equals(employeeID.trim())){
			hql=hql+" and employeeID like :EMPID";
			map.put("EMPID", employeeID.trim()+"%");
		}
		if (userName!=null && !"".equals(userName.trim())){
			hql=hql+" and userName like :USERNAME";
			map.put("USERNAME", userName.trim()+"%");
		}
		if (canReviewOwnRMA!=null && !"".equals(canReviewOwnRMA.trim())){
			hql=hql+" and canApproveOwnRTV = :CANREVIEWOWN";
			if (canReviewOwnRMA.trim().startsWith("Y")){
				map.put("CANREVIEWOWN", "Y");
			}else {
				map.put("CANREVIEWOWN", "N");
			}
		}
		if (currency!=null && !"".equals(currency.trim())){
			hql=hql+" and currency = :CURRENCY";
			map.put("CURRENCY", currency.trim());
		}
		if (fromLimit!=null || toLimit!=null){
			if (fromLimit!=null){
				hql+=" and approvalLimit >= :FROMLIMIT";
				map.put("FROMLIMIT", fromLimit);
			}
			if (toLimit!=null){
				hql+= " and approvalLimit <= :TOLIMIT";
				map.put("TOLIMIT", toLimit);
			}
		}
		return getCount(hql, map);
	}
	
    /**
     * True when the part, matched exactly on number, type and source, is on at least one item
     * whose status does not start with CLOSED or CANCELLED.
     */
    public boolean isRTVIByPartPKExistent(PartPK pk, String partFrom) throws DBAccessException {
        String hql = "select count(*) from ReturnToVendorItem rtvi where rtvi.partNumber = :PN and rtvi.partType = :PA and rtvi.partFrom = :PARTFROM " +
                " and rtvi.status not like 'CLOSED%' and rtvi.status not like 'CANCELLED%'";
        HashMap map = new HashMap();
        map.put("PN", pk.getPartNumber());
        map.put("PA", pk.getPartType());
        map.put("PARTFROM", partFrom);
        
        return this.isExist(hql, map);
    }
    
    /**
     * True when the trimmed address ID is used as vendor, bill-to or ship-to on any RTV whose
     * status does not start with CLOSED or CANCELLED.
     */
    public boolean isAddressIdUsedInRTV(String addressId) throws DBAccessException {
    	String hql = "select count(*) from ReturnToVendor rtv where (rtv.vendorId = :VENDORID " + 
    				" or rtv.billToId = :BILLTOID or rtv.shipTo = :SHIPTO) " +
    						" and rtv.status not like 'CLOSED%' and rtv.status not like 'CANCELLED%'";
    	HashMap map = new HashMap();
    	map.put("VENDORID",addressId.trim());
    	map.put("BILLTOID",addressId.trim());
    	map.put("SHIPTO",addressId.trim());
    	return this.isExist(hql, map);
    }
    
    public List<ReturnToVendorItem> getReturnToVendorItemByRTVNumber(String returnToVendorNumber) throws DBAccessException {
    	String hql = "from ReturnToVendorItem rtvi where rtvi.pk.returnToVendorNumber = :RTVNUMBER";
    	HashMap map = new HashMap();
    	map.put("RTVNUMBER",returnToVendorNumber);
    	// Returns whole persistent item objects for one RTV number. The paging arguments are meant
    	// to fetch all of them.
    	return this.query(hql, map,Integer.MIN_VALUE, Integer.MAX_VALUE);
    	
    }
}
