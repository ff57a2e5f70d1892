/*
 * Reads and writes transfer receivers and their items through the BaseDao helpers, and builds
 * receiving data and report rows from transfer shippers, transfer orders and parts. The VO form of
 * add stores the record and then rereads it through getReceiverById, which fills each item's
 * transfer and shipped quantities from the matching order and shipper items.
 * getTransferReceivingResult assembles an open shipper's header and line items with allowed
 * receive ranges, stock figures and referring documents. The list, count and total methods start
 * from a fixed query and append optional filter clauses, binding each named parameter in the map
 * given to the query helper.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.TransferReceiver;
import bb.access.po.TransferReceiverItem;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ReceivingItemResult;
import bb.common.ReceivingResult;
import bb.common.TransferReceiverItemListResult;
import bb.common.TransferReceiverItemPK;
import bb.common.TransferReceiverItemVO;
import bb.common.TransferReceiverListResult;
import bb.common.TransferReceiverVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The BB2Account given to the constructor goes to BaseDao and is reused for the RefDocDao and
 * LogTrackingDao created while reading shipper items.
 */
public class TransferReceiverDao extends BaseDao{
	public TransferReceiverDao(BB2Account account) {
		super(account);
	}
	
	public void addTransferReceiver(TransferReceiver po) throws DBAccessException {
		// Passes the receiver number along with the PO to BaseDao.add.
		add(po,po.getTransferReceiverNumber());
	}

	public TransferReceiverVO addTransferReceiver(TransferReceiverVO vo)
			throws DBAccessException {
		// PVFactory turns the VO into its persistent TransferReceiver form before it is stored.
		TransferReceiver po = (TransferReceiver) PVFactory.getInstance().getPO(
				vo);
		this.addTransferReceiver(po);
		// Rereads by number instead of returning the input, so the caller gets the stored record
		// with transfer and shipped quantities filled in by getReceiverById.
		return this.getTransferReceiverById(vo.getTransferReceiverNumber());
	}

	public void updateTransferReceiver(TransferReceiver po)
			throws DBAccessException {
		update(po);
	}
	public TransferReceiverVO getTransferReceiverById(String receiverNumber) throws DBAccessException {
		// Delegates to getReceiverById, so the VO comes back with its items' quantities filled
		// from the order and shipper.
		return this.getReceiverById(receiverNumber);
	}
	public TransferReceiver getTransferReceiverPO(String receiverNumber) throws DBAccessException {
		// Returns the raw PO by primary key, without the quantity fill done for the VO form.
		return (TransferReceiver) findPoByPk(TransferReceiver.class, receiverNumber);
	}
	
	public TransferReceiverItemVO getTransferReceiverItemByPk(TransferReceiverItemPK pk) throws DBAccessException{
		// Looks up one item by its composite key; unlike getReceiverById, no transfer or shipped
		// quantity is filled in.
		return 	(TransferReceiverItemVO)findByPk(TransferReceiverItem.class,pk);
	}
	
	public String getMaxTransferReceiverNumber(String transferReceiverNumber,String yearCode,int digits) throws DBAccessException{
		// Matches numbers made of the prefix, the year code and enough digits to make the total
		// digit count. For example prefix R, year code X and digits 5 give ^RX[0-9]{4}$, since the
		// year code takes one of the five places.
		String queryRegexp   = "^"+transferReceiverNumber +yearCode+"[0-9]{"+String.valueOf(digits-yearCode.length())+"}$";
		// Native SQL on table tr, column trn, ordered descending so the first row is the highest
		// match; since every match has the same width, string order equals numeric order.
		String sql = "select trn as trn from tr where trn regexp :SN_REGEXP order by trn desc ";
		HashMap map = new HashMap();
		map.put("SN_REGEXP",queryRegexp);
		String maxSNNumber=(String)queryObjectWithSql(sql, map);
		
		return maxSNNumber;
	}
	
	/**
	 * Builds the receiving screen data for a transfer shipper: one header query, then one query
	 * for its receivable lines, each enriched with stock figures and referring order items.
	 */
	public ReceivingResult getTransferReceivingResult (String transferShipperNumber)throws DBAccessException{
		ReceivingResult result = new ReceivingResult();

		String hql = "select tosh.transferShipperNumber, " + //0
		" tosh.fromAddressId, " +  //1
			" ab.name, " + //2
			" tosh.arFreight " +//3
			" from TransferShipper as tosh , CustomerVendorAddress as ab " +
			" where tosh.transferShipperNumber = :TOSH and tosh.status = :STATUS and ab.id = tosh.fromAddressId ";
		HashMap map = new HashMap();
		map.put("TOSH",transferShipperNumber);
		map.put("STATUS","OPEN");
		// Reads at most one row; the shipper must be OPEN and its from address must exist in
		// CustomerVendorAddress, which supplies the vendor name.
		List list = this.query(hql,map,0,1);
		
		// With no open shipper the method returns null and the line items are never read.
		if(list == null ||	list.isEmpty()) return null;
		Iterator it = list.iterator();
		
		if(it.hasNext()){
			Object[] item =(Object[])it.next();
			String loanumber = (String)item[0];
			// Change order, debit account and company unit have no source in this query, so they
			// are always set to empty strings.
			String changeOrder = "";
			String vendorId =(String)item[1];
			String vendorName =(String)item[2];
			String debitAccount =  "";
			BigDecimal freight = (BigDecimal)item[3];
			String companyUnitId = "";
			
			result.setOrderNumber(loanumber);
			result.setChangeOrder(changeOrder);
			result.setVendorId(vendorId);
			result.setVendorName(vendorName);
			result.setDebitAccount(debitAccount);
			result.setFreight(freight);
			result.setCompanyUnitId(companyUnitId);
			
		}
		Set items = new LinkedHashSet();
		 hql = "select tois.pk.transferShipperNumber, " + //0
		" tois.pk.transferShipperItemNumber, " + //1
		" tois.partNumber, " +  //2
		" tois.partType, " + //3
		" tois.partFrom, " + //4
		" tois.revision, " + //5
		" tois.description, " + //6
		" tois.shippedQty, " + //7
		" tois.receivedQty, " + //8
		" tois.unit, " + //9
		" tois.mfg, " + //10
		" tois.mpn, " + //11
		" tois.itemComments, " + //12
		" tois.itemPrivateNotes, " + //13
		" tois.refDoc1, " + //14
		" tois.refDoc2, " + //15
		" tois.status  " + //16
		" from TransferShipperItem tois  " +
		" where tois.pk.transferShipperNumber= :TOSH and tois.status in (:STATUS) order by tois.pk.transferShipperItemNumber";
		
		 map = new HashMap();
		map.put("TOSH", transferShipperNumber);
		// An array is bound to the IN list, so lines in any of the three statuses are returned,
		// ordered by item number.
		map.put("STATUS",new String[]{"OPEN", "SHIPPED", "PARTIAL"});
		
		List list2 = this.query(hql, map);
		
		Iterator ite = list2.iterator();
		
		// One RefDocDao serves every line in the loop.
		RefDocDao refdocDao = new RefDocDao (getBB2Account());
		while(ite.hasNext()){
			Object[] item =(Object[])ite.next();
			
			String lnNumber = (String) item[0];
			String itemNumber= (String) item[1];
			String partNumber = (String) item[2];
			String partType = (String) item[3];
			String partFrom = (String) item[4];
			String revision = (String) item[5];
			String description = (String) item[6];
			BigDecimal qty = (BigDecimal) item[7];
			BigDecimal rcv = (BigDecimal) item[8];
			String unit = (String) item[9];
			String mfg = (String) item[10];
			String mpn = (String) item[11];			
			String comments = (String) item[12];			
			String priveteNotes = (String) item[13];			
			String refDoc1 = (String) item[14];			
			String refDoc2 = (String) item[15];
			String status = (String) item[16];

			// The part key is built from number and type; partFrom travels separately on the
			// result.
			PartPK partPk = new PartPK(partNumber,partType);
			ReceivingItemResult itemResult = new ReceivingItemResult();
			itemResult.setOrderNumber(lnNumber);
			itemResult.setOrderItemNumber(itemNumber);
			itemResult.setPartPk(partPk);
			itemResult.setPartFrom(partFrom);
			itemResult.setRevision(revision);
			itemResult.setDescription(description);
			itemResult.setQuantity(qty);
			itemResult.setQuantityReceived(rcv);
			itemResult.setUnit(unit);
			itemResult.setMfg(mfg);
			itemResult.setMpn(mpn);
			itemResult.setComments(comments);
			itemResult.setPrivateNotes(priveteNotes);
			itemResult.setRefDoc1(refDoc1);
			itemResult.setRefDoc2(refDoc2);
			itemResult.setStatus(status);
			
			// These bounds keep a change to the received quantity inside what was shipped: shipped
			// 10 and received 4 give a range of -4 to 6, so the running total stays between 0 and
			// 10.
			itemResult.setMinReceived(rcv.negate());
			itemResult.setMaxReceived(qty.subtract(rcv));
			
			// Lines whose part number is NA, in any case, get no stock totals, locations or
			// tracking data.
			if (partPk.getPartNumber().equalsIgnoreCase("NA")==false){
				BB2Part bb2Part = new BB2Part(partPk,partFrom);
				// On-hand, on-demand and locations are looked up through CommonUtil for the
				// account's system, keyed by part key and partFrom.
				itemResult.setTotalOnhand (CommonUtil.getTotalOnhand(bb2Part, getBB2Account().getSystem()));
				itemResult.setTotalOnDemand(CommonUtil.getTotalOnDemand(bb2Part,getBB2Account().getSystem()));
				itemResult.setPartLocations(new HashSet(CommonUtil.getAllLocationsOfPart(bb2Part, getBB2Account().getSystem())));		
				
				// A new LogTrackingDao is created for each line that has a real part; it sets
				// tracking data directly on the item result.
				LogTrackingDao logTrackingDao = new LogTrackingDao(getBB2Account());
				logTrackingDao.setPartTracking(itemResult);
			}
			
			// Finds the order items that refer to this shipper line, matched on order number, item
			// number, part key and partFrom.
			List receivedToItems = refdocDao.getOrderNumberItemsRefered(itemResult.getOrderNumber(), 
					   																   itemResult.getOrderItemNumber(), 
					   																   itemResult.getPartPk(), 
					   																   itemResult.getPartFrom());
			// Only a non-empty list is stored; otherwise receivedToOrderItems is left as
			// ReceivingItemResult has it.
			if ((receivedToItems!= null) && (receivedToItems.size()>0)) 
				itemResult.setReceivedToOrderItems(new LinkedHashSet(receivedToItems));
			
			// The LinkedHashSet keeps lines in the item-number order of the query.
			items.add(itemResult);			
		}
		
			
		result.setReceivingItems(items);
		
		return result;	
	}
	
	/**
	 * Lists receivers for a search screen, one page at a time, mapping each selected alias onto a
	 * TransferReceiverListResult property.
	 */
	public Collection<TransferReceiverListResult> findTransferReceiverListResultsbyDate(
			String transferReceiverNumber,String transferShipperNumber, String transferOrderNumber,String status,
			String fromAddressId,String toAddressId, 
			Date from, Date to,int firstIndex, int maxLength) throws DBAccessException {

		String hql = " select " + " tr.transferReceiverNumber as transferReceiverNumber, " + " tr.transferShipperNumber as transferShipperNumber, "
				+ " tr.transferOrderNumber as transferOrderNumber, " + " tr.adate as adate, " + " tr.origin as origin, " + " tr.lastUser as lastUser, "
				+ " tr.lastChangeDate as lastChangeDate, " + " tr.status as status, " + " tr.carrier as carrier, " + " tr.carrierAccount as carrierAccount, "
				+ " tr.incoterm as incoterm, " + " tr.incotermPlacePort as incotermPlacePort, " + " tr.currency as currency, " + " tr.shipVia as shipVia, "
				+ " tr.fromAddressId as fromAddressId, " + " tr.toAddressId as toAddressId, " + " tr.receivedDate as receivedDate, "
				+ " tr.arFreight as arFreight, " + " tr.coComments as coComments, " + " tr.tracking as tracking, " + " tr.terms as terms, "
				+ " tr.lastChangeTime as lastChangeTime, " + " tr.relatedDocument as relatedDocument, " + " tr.receiverComments as receiverComments, "
				+ " tr.receiverPrivateNotes as receiverPrivateNotes, " + " tr.receivedBy as receivedBy, " + " tr.language as language " + " from TransferReceiver as tr where 1 = 1 ";
		HashMap map = new HashMap();
		// Each text filter is trimmed and used as a prefix match, so ABC finds ABC1 and ABC-22;
		// empty or null filters add no clause.
		if (BB2Util.isNotEmptyString(transferShipperNumber)) {		
			hql += " and tr.transferShipperNumber like :TOSH ";
			map.put("TOSH", transferShipperNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(transferOrderNumber)) {
			hql += " and tr.transferOrderNumber like :TONUMBER ";
			map.put("TONUMBER", transferOrderNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(transferReceiverNumber)) {
			hql += " and tr.transferReceiverNumber like :TRNUMBER ";
			map.put("TRNUMBER", transferReceiverNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(fromAddressId)) {
			hql += " and tr.fromAddressId like :FROMID ";
			map.put("FROMID", fromAddressId.trim() + "%");
		}
		
		if (BB2Util.isNotEmptyString(toAddressId)) {
			hql += " and tr.toAddressId like :TOID ";
			map.put("TOID", toAddressId.trim() + "%");
		}
		
		// A status of ALL, in any case, means no status clause at all.
		if (BB2Util.isNotEmptyString(status) && !"ALL".equalsIgnoreCase(status)) {
			hql += " and tr.status = :STATUS ";
			map.put("STATUS", status.trim());
		}

		  // With both dates, adate must lie between the day-adjusted from and to; with only one,
		  // it is used as a single bound; with neither, no date clause is added.
		  if ((from != null) || (to != null)) {
		        if ((from != null) && (to != null)) {
		          hql += " and tr.adate between :FROM and :TO";
		          map.put("FROM", BB2Util.getDateWithMinTime(from));
		          map.put("TO", BB2Util.getDateWithMaxTime(to));
		        }
		        else if ((from != null) && (to == null)) {
		          hql += " and tr.adate >= :FROM ";
		          map.put("FROM", BB2Util.getDateWithMinTime(from));
		        }
		        else if ((from == null) && (to != null)) {
		          hql += " and tr.adate <= :TO ";
		          map.put("TO", BB2Util.getDateWithMaxTime(to));
		        }
		      }

		  // firstIndex and maxLength pass through to the query helper for paging.
		  return findByHqlTransformer(hql, map,
				TransferReceiverListResult.class, firstIndex, maxLength);
	}
	
	/**
	 * Counts receivers under the same filters as findTransferReceiverListResultsbyDate; the
	 * clauses are added in a different order, which does not change the result.
	 */
	public int getTransferReceiverListResultsbyDateCount(
			String transferReceiverNumber,String transferShipperNumber, String transferOrderNumber,String status,
			String fromAddressId,String toAddressId, 
			Date from, Date to) throws DBAccessException {

		String hql = " select count(*) from TransferReceiver as tr where 1 = 1 ";
		
		
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(transferShipperNumber)) {		
			hql += " and tr.transferShipperNumber like :TOSH ";
			map.put("TOSH", transferShipperNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(transferOrderNumber)) {
			hql += " and tr.transferOrderNumber like :TONUMBER ";
			map.put("TONUMBER", transferOrderNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(transferReceiverNumber)) {
			hql += " and tr.transferReceiverNumber like :TRNUMBER ";
			map.put("TRNUMBER", transferReceiverNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(fromAddressId)) {
			hql += " and tr.fromAddressId like :FROMID ";
			map.put("FROMID", fromAddressId.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(status) && !"ALL".equalsIgnoreCase(status)) {
			hql += " and tr.status = :STATUS ";
			map.put("STATUS", status.trim());
		}
		if (BB2Util.isNotEmptyString(toAddressId)) {
			hql += " and tr.toAddressId like :TOID ";
			map.put("TOID", toAddressId.trim() + "%");
		}
		
		
		  if ((from != null) || (to != null)) {
		        if ((from != null) && (to != null)) {
		          hql += " and tr.adate between :FROM and :TO";
		          map.put("FROM", BB2Util.getDateWithMinTime(from));
		          map.put("TO", BB2Util.getDateWithMaxTime(to));
		        }
		        else if ((from != null) && (to == null)) {
		          hql += " and tr.adate >= :FROM ";
		          map.put("FROM", BB2Util.getDateWithMinTime(from));
		        }
		        else if ((from == null) && (to != null)) {
		          hql += " and tr.adate <= :TO ";
		          map.put("TO", BB2Util.getDateWithMaxTime(to));
		        }
		      }

		  // The count query returns one number, read by getCount.
		  return getCount(hql,map);
	}
	
	
	/**
	 * Fetches list rows for a given set of receiver numbers, with no paging.
	 */
	public Collection<TransferReceiverListResult> getTransferReceiverListResults(
			Object[] lnsRecNumbers) throws DBAccessException {

		String hql = " select " + " tr.transferReceiverNumber as transferReceiverNumber, "
				+ " tr.transferShipperNumber as transferShipperNumber, "
				+ " tr.transferOrderNumber as transferOrderNumber, "
				+ " tr.adate as adate, " + " tr.origin as origin, "
				+ " tr.lastUser as lastUser, "
				+ " tr.lastChangeDate as lastChangeDate, "
				+ " tr.status as status, " + " tr.carrier as carrier, "
				+ " tr.carrierAccount as carrierAccount, "
				+ " tr.incoterm as incoterm, "
				+ " tr.incotermPlacePort as incotermPlacePort, "
				+ " tr.currency as currency, "
				+ " tr.shipVia as shipVia, "
				+ " tr.fromAddressId as fromAddressId, "
				+ " tr.toAddressId as toAddressId, "
				+ " tr.receivedDate as receivedDate, "
				+ " tr.arFreight as arFreight, "
				+ " tr.coComments as coComments, "
				+ " tr.tracking as tracking, "
				+ " tr.terms as terms, "
				+ " tr.lastChangeTime as lastChangeTime, "
				+ " tr.relatedDocument as relatedDocument, "
				+ " tr.receiverComments as receiverComments, "
				+ " tr.receiverPrivateNotes as receiverPrivateNotes, "
				+ " tr.receivedBy as receivedBy "				
				+ " from TransferReceiver as tr where transferReceiverNumber in (:RECNUMBERS) ";
		HashMap map = new HashMap();
		// The array is bound to the IN list, one value per receiver number.
		map.put("RECNUMBERS", lnsRecNumbers);
		return findByHqlTransformer(hql, map,
				TransferReceiverListResult.class, 0, Integer.MAX_VALUE);
	}
	
	// Builds the shared filter clauses for the item queries and fills in their parameters.
	private String findTransferReceiverItemsByDateDealWithWhere(String transferReceiverNumber,
			String transferOrderNumber,String partNumber,String partType, String productCode,
			String partFrom,String status,Date from, Date to,String fromAddressId,String toAddressId ,HashMap map){		
		
		// Every clause starts with and, so the caller must append this after a where clause that
		// already holds a condition; all three callers do.
		String hql = "";
		
		if (BB2Util.isNotEmptyString(transferReceiverNumber)) {
			hql += " and tr.transferReceiverNumber like :TRNUMBER ";
			map.put("TRNUMBER", transferReceiverNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(transferOrderNumber)) {
			hql += " and tr.transferOrderNumber like :TONUMBER ";
			map.put("TONUMBER", transferOrderNumber.trim() + "%");
		}	
		
		// Part number is a trimmed prefix match, while part type and partFrom below must match
		// exactly and are not trimmed.
		if (BB2Util.isNotEmptyString(partNumber)) {
			hql += " and tri.partNumber like :PARTNUMBER ";
			map.put("PARTNUMBER", partNumber.trim() + "%");
		}
		
		if (BB2Util.isNotEmptyString(partType)) {
			hql += " and tri.partType = :PARTTYPE ";
			map.put("PARTTYPE", partType);
		}
		if (BB2Util.isNotEmptyString(partFrom)) {
			hql += " and tri.partFrom = :PARTFROM ";
			map.put("PARTFROM", partFrom);
		}
		
		// BB2Util.isNotAllString decides whether a status filter on the item applies.
		if (BB2Util.isNotAllString(status)) {
			hql += " and tri.status = :STATUS ";
			map.put("STATUS", status);
		}
		
		if (BB2Util.isNotEmptyString(fromAddressId)) {
			hql += " and tr.fromAddressId like :FROMID ";
			map.put("FROMID", fromAddressId.trim() + "%");
		}
		
		if (BB2Util.isNotEmptyString(toAddressId)) {
			hql += " and tr.toAddressId like :TOID ";
			map.put("TOID", toAddressId.trim() + "%");
		}
		
		
		// This clause uses the alias part, so every query that uses this helper must join Part as
		// part; all three callers do.
		if (BB2Util.isNotEmptyString(productCode)) {
			hql += " and part.productCode like :PROCD ";
			map.put("PROCD", productCode.trim() + "%");
		}
		
		// Item searches filter on the receiver's receivedDate, not on adate as the receiver list
		// does.
		if ((from != null) || (to != null)) {
			  if ((from != null) && (to != null)) {
			    hql += " and tr.receivedDate between :FROM and :TO ";
			    map.put("FROM", BB2Util.getDateWithMinTime(from));
			    map.put("TO", BB2Util.getDateWithMaxTime(to));
			  }
			  else if ((from != null) && (to == null)) {
			    hql += " and tr.receivedDate >= :FROM ";
			    map.put("FROM", BB2Util.getDateWithMinTime(from));
			  }
			  else if ((from == null) && (to != null)) {
			    hql += " and tr.receivedDate <= :TO ";
			    map.put("TO", BB2Util.getDateWithMaxTime(to));
			  }
			}
		
		return hql;

		
	}
	
	/**
	 * Sums quantities and costs over every item matched by the filters and returns them in a
	 * single result.
	 */
	public TransferReceiverItemListResult findTransferReceiverItemsTotalByDate(String transferReceiverNumber,
			String transferOrderNumber,String partNumber,String partType, String productCode,
			String partFrom,String status,Date from, Date to,String fromAddressId,String toAddressId) throws DBAccessException{

	// Each cost total is weighted by received quantity: two rows with average cost 3 and 5,
	// receiving 2 and 4, give 3*2 + 5*4 = 26.
	String hql = " select " +
			 " sum(toi.transferQty) as transferQty," +
			 " sum(tri.shippedQty) as shippedQty," +
			 " sum(tri.receivedQty) as receivedQty," +	
			 " sum(tri.avgCost*tri.receivedQty) as avgCost," +
			 " sum(tri.stdCost*tri.receivedQty) as stdCost " +
			 " from TransferReceiver tr, TransferReceiverItem tri," +
			 "TransferOrderItem toi, Part part " +
			 " where tr.transferReceiverNumber = tri.pk.transferReceiverNumber  " +
			 " and tr.transferOrderNumber = toi.pk.transferOrderNumber " +
			 " and tri.pk.transferReceiverItemNumber = toi.pk.transferOrderItemNumber and part.pk.partType = tri.partType and part.pk.partNumber = tri.partNumber ";
		
		HashMap map = new HashMap();
		// The helper appends the filters and fills map with their parameters in the same call.
		hql += this.findTransferReceiverItemsByDateDealWithWhere(transferReceiverNumber, transferOrderNumber, partNumber, partType, productCode, partFrom, status, from, to, fromAddressId, toAddressId, map);
		TransferReceiverItemListResult result = new TransferReceiverItemListResult();
		Object[] items = (Object[])queryObject(hql,map);
		// The row must hold all five sums; otherwise the result is returned with none of them set.
		if (items != null && items.length == 5){
			BigDecimal transferQty = (BigDecimal)items[0];
			BigDecimal shippedQty = (BigDecimal)items[1];
			BigDecimal receivedQty = (BigDecimal)items[2];
			BigDecimal avgCost = (BigDecimal)items[3];
			BigDecimal stdCost = (BigDecimal)items[4];
			result.setTransferQty(transferQty);
			result.setShippedQty(shippedQty);
			result.setReceivedQty(receivedQty);
			result.setAvgCost(avgCost);
			result.setStdCost(stdCost);
		}
	 return result;
	}

	/**
	 * Lists matching receiver items one page at a time, with the transfer quantity taken from the
	 * order item whose item number matches the receiver item.
	 */
	public Collection<TransferReceiverItemListResult> findTransferReceiverItemsByDate(String transferReceiverNumber,
			String transferOrderNumber,String partNumber,String partType, String productCode,
			String partFrom,String status,Date from, Date to,String fromAddressId,String toAddressId ,int firstIndex, int maxLength) throws DBAccessException {
		String hql = " select " + " tri.pk.transferReceiverNumber as transferReceiverNumber, "
		+ " tri.pk.transferReceiverItemNumber as transferReceiverItemNumber, "
		+ " tri.partNumber as partNumber, "
		+ " tri.partType as partType," +
				" part.productCode as productCode," +
				" tri.partFrom as partFrom, " 
		+ " tri.description as description, "
		+ " toi.transferQty as transferQty, "
		+ " tri.shippedQty as shippedQty, "
		+ " tri.receivedQty as receivedQty, "
		+ " tri.status as status, "
		+ " tri.avgCost as avgCost, "
		+ " tri.stdCost as stdCost, "
		+ " tri.itemComments as itemComments, "
		+ " tri.itemPrivateNotes as itemPrivateNotes," +
				" tri.revision as revision,"+ 
				" tri.mfg as mfg,"+												 
				" tri.mpn as mpn, " +
					 " tri.unit as unit, " +
					 " tri.receivedDate as receivedDate, " +
					" tr.shipVia as shipVia, "  +
					" tri.hqa as hqa ,"  +
					"tr.fromAddressId as fromAddressId " +
					" ,tr.toAddressId as toAddressId " +

		" from TransferReceiver tr, TransferReceiverItem tri,"+
		"TransferOrderItem toi,Part part"+
		" where tr.transferReceiverNumber = tri.pk.transferReceiverNumber "+
	 	" and tr.transferOrderNumber = toi.pk.transferOrderNumber"+
		" and tri.pk.transferReceiverItemNumber = toi.pk.transferOrderItemNumber" +
		" and part.pk.partType = tri.partType and part.pk.partNumber = tri.partNumber ";

		HashMap map = new HashMap();
		// The same filter helper as the total and count queries, so all three filter alike.
		hql += this.findTransferReceiverItemsByDateDealWithWhere(transferReceiverNumber, transferOrderNumber, partNumber, partType, productCode, partFrom, status, from, to, fromAddressId, toAddressId, map);
		return findByHqlTransformer(hql, map, TransferReceiverItemListResult.class, firstIndex, maxLength);
	}

	/**
	 * Counts matching items; null is passed for the order number, so that filter is never added
	 * here.
	 */
	public int getTransferReceiverItemsByDate(String transferReceiverNumber,String partNumber,String partType, String productCode,
			String partFrom,String status,Date from, Date to,String fromAddressId,String toAddressId) throws DBAccessException {
		String hql = "select count(*) " +
				" from TransferReceiver tr, TransferReceiverItem tri, Part part" +
				" where tr.transferReceiverNumber = tri.pk.transferReceiverNumber " +
				"and tri.partType = part.pk.partType " +
				"and tri.partNumber = part.pk.partNumber ";
		HashMap map = new HashMap();
		hql += this.findTransferReceiverItemsByDateDealWithWhere(transferReceiverNumber, null, partNumber, partType, productCode, partFrom, status, from, to, fromAddressId, toAddressId, map);
		
		return this.getCount(hql, map);
	}
	
	/**
	 * Loads a receiver and, when it has items, fills each item's transfer quantity from the
	 * transfer order and its shipped quantity from the transfer shipper.
	 */
	public TransferReceiverVO getReceiverById(String rcNumber)
	throws DBAccessException {
		TransferReceiverVO vo = (TransferReceiverVO) this.findByPk(
				TransferReceiver.class, rcNumber);
		if (vo != null && vo.getTransferReceiverItems() != null) {
			Iterator iter = vo.getTransferReceiverItems().iterator();
			// Each table is keyed by item number; the order table holds shippedQty and
			// transferQty, the shipper table holds receivedQty and shippedQty.
			Hashtable table = this.getTransferQty(vo.getTransferOrderNumber());
			Hashtable table2 = this.getTransferShippedQty(vo.getTransferShipperNumber());
			while (iter.hasNext()) {
				TransferReceiverItemVO item = (TransferReceiverItemVO) iter
						.next();
				// Receiver items are matched on item number alone: receiver item 3 takes its
				// transfer quantity from order item 3 and its shipped quantity from shipper item
				// 3.
				if (table.containsKey(item.getPk()
						.getTransferReceiverItemNumber())) {
					Object[] obj = (Object[]) table.get(item.getPk()
							.getTransferReceiverItemNumber());
					// Index 1 of the order entry is transferQty.
					BigDecimal qty = (BigDecimal) obj[1];
					item.setTransferQty(qty);
				}
				if (table2.containsKey(item.getPk()
						.getTransferReceiverItemNumber())) {
					Object[] obj = (Object[]) table2.get(item.getPk()
							.getTransferReceiverItemNumber());
					// Index 1 of the shipper entry is shippedQty, not the receivedQty at index 0.
					BigDecimal shippedQty = (BigDecimal) obj[1];
					item.setShippedQty(shippedQty);
				}
			}

			return vo;
		}
		// A receiver that is null or has no item collection is returned as loaded.
		return vo;
	}

	/**
	 * Maps each item number of a transfer order to {shippedQty, transferQty}; with no items the
	 * table is empty.
	 */
	private Hashtable getTransferQty(String toNumber)
			throws DBAccessException {
		String hql = "select pk.transferOrderItemNumber, shippedQty,transferQty from TransferOrderItem where pk.transferOrderNumber= :TONUMBER";
		HashMap map = new HashMap();
		map.put("TONUMBER", toNumber);
		List list = this.query(hql, map);
		Hashtable table = new Hashtable();
		if (list != null && list.size() > 0) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object[] items = (Object[]) iter.next();
				// Item numbers are the keys, so a repeated number would keep only the last row.
				table.put(items[0], new Object[] { items[1], items[2] });
			}
		}

		return table;
	}
	
	/**
	 * Maps each item number of a transfer shipper to {receivedQty, shippedQty}; with no items the
	 * table is empty.
	 */
	private Hashtable getTransferShippedQty(String shNumber)
			throws DBAccessException {
		String hql = "select pk.transferShipperItemNumber, receivedQty,shippedQty from TransferShipperItem where pk.transferShipperNumber= :SHNUMBER";
		HashMap map = new HashMap();
		map.put("SHNUMBER", shNumber);
		List list = this.query(hql, map);
		Hashtable table = new Hashtable();
		if (list != null && list.size() > 0) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object[] items = (Object[]) iter.next();
				table.put(items[0], new Object[] { items[1], items[2] });
			}
		}

		return table;
	}
	
	public Collection<TransferReceiverItemListResult> findTransferReceiverItems(String transferOrderNumber) throws DBAccessException {
		// Returns every receiver item for one transfer order, with all other filters off and no
		// page limit.
		return this.findTransferReceiverItemsByDate(null, transferOrderNumber, null, null, null, null, null, null, null, null, null, 0, Integer.MAX_VALUE);
	}
}
