/*
 * Records stock movements of tracked parts and keeps a running quantity per part and tracking
 * number. saveLogTracking and its receiving, issuing and shipping wrappers insert a LogTracking
 * history row and then add, adjust or delete the matching PartTracking row, so the history and the
 * balance change together in one call. findLogTrackings and getLogTrackingsCount apply the same
 * optional filters for a paged history search. The setPartTracking overloads attach a part's
 * current tracking balances to receiving, shipping and disassembly issuing results.
 * findPartOnhandWithoutTracking and its count compare on-hand stock with the summed tracking
 * balances through a rebuilt temp table.
 */
package bb.access.dao;

import bb.access.po.LogTracking;
import bb.access.po.PartTracking;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderIssuingItemResult;
import bb.common.LogTrackingVO;
import bb.common.PartPK;
import bb.common.PartTrackingPK;
import bb.common.PartTrackingVO;
import bb.common.ReceivingItemResult;
import bb.common.ShippingItemResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Each instance works for one BB2Account, whose language and true name feed the queries and the
 * saved rows.
 */
public class LogTrackingDao extends BaseDao{
    public LogTrackingDao(BB2Account account) {
        super(account);
    }

    /**
     * Persists a new history row keyed by its ii value and returns what BaseDao.add hands back,
     * cast to LogTracking.
     */
    public LogTracking addLogTracking(LogTracking po)
    throws DBAccessException {
        return (LogTracking) super.add(po, po.getIi());
    }
    
    /**
     * Returns one page of history rows sorted descending by ii, each mapped onto LogTrackingVO by
     * the select aliases, so an alias changed here must match a LogTrackingVO property. Blank
     * filters are left out. Part number, tracking number and both reference documents match
     * exactly after trimming, while operator and location match as prefixes.
     */
    public Collection<LogTrackingVO> findLogTrackings(String partNumber,String partType,
            String trackingNumber, String refDoc1, String refDoc2,String operator,String location,
            Date fromDate,Date toDate,int operationType,int firstIndex, int maxLength)
    throws DBAccessException {
        // Left joins the translated description for the account's language. When no translation
        // row exists the part's own description is used, so a part without translations still
        // appears.
        String hql="select log.partNumber as partNumber, log.partType as partType, log.lastChangeUser as lastChangeUser, " +
        		"log.lastChangeDate as lastChangeDate, log.inQty as inQty, log.outQty as outQty, log.trackingNumber as trackingNumber, " +
        		"log.refDoc1 as refDoc1, log.refDoc2 as refDoc2, log.location as location, log.operationType as operationType, log.ii as ii, " +
        		"(case when pd.description is null then ps.description else pd.description end) as description  " +
        		"from LogTracking log, Part ps left join ps.multiLanguage pd with pd.pk.languageCode = :LANGUAGECODE " +
        		"where log.partNumber = ps.pk.partNumber  and log.partType = ps.pk.partType ";
        HashMap map=new HashMap();
        map.put("LANGUAGECODE", this.getLanguage());
        if(BB2Util.isNotEmptyString(partNumber)){
            hql+=" and log.partNumber = :PN ";
            map.put("PN",partNumber.trim());
        }
        // Part type uses isNotAllString rather than the emptiness check, so that rule decides when
        // the filter is skipped, and the value is not trimmed.
        if(BB2Util.isNotAllString(partType)){
            hql+=" and log.partType =:PTYPE ";
            map.put("PTYPE",partType);
        }
        if(BB2Util.isNotEmptyString(trackingNumber)){
            hql+=" and log.trackingNumber = :TRACKINGNUMBER ";
            map.put("TRACKINGNUMBER",trackingNumber.trim());
        }
        if(BB2Util.isNotEmptyString(refDoc1)){
            hql+=" and log.refDoc1 = :REFDOC1 ";
            map.put("REFDOC1",refDoc1.trim());
        }
        if(BB2Util.isNotEmptyString(refDoc2)){
            hql+=" and log.refDoc2 = :REFDOC2 ";
            map.put("REFDOC2",refDoc2.trim());
        }
        if(BB2Util.isNotEmptyString(operator)){
            hql+=" and log.lastChangeUser like :OPERATOR ";
            // Prefix match: an operator of "jo " becomes the pattern "jo%".
            map.put("OPERATOR",operator.trim()+"%");
        }
        if(BB2Util.isNotEmptyString(location)){
            hql+=" and log.location like :LOCATION ";
            map.put("LOCATION",location.trim()+"%");
        }
        // Widens the range to whole days in the default time zone: fromDate moves to 00:00:00 of
        // its day and toDate to 23:59:59, so a toDate at 14:30 still includes rows saved that
        // evening.
        if (fromDate != null) {
            Calendar rightNow=Calendar.getInstance();
            rightNow.setTime(fromDate);
            rightNow.set(Calendar.HOUR_OF_DAY,0);
            rightNow.set(Calendar.MINUTE,0);
            rightNow.set(Calendar.SECOND,0);
            fromDate=rightNow.getTime();
        }
        if (toDate != null) {
            Calendar rightNow=Calendar.getInstance();
            rightNow.setTime(toDate);
            rightNow.set(Calendar.HOUR_OF_DAY,23);
            rightNow.set(Calendar.MINUTE,59);
            rightNow.set(Calendar.SECOND,59);
            toDate=rightNow.getTime();
        }
        // With only one bound given, the range is open on the other side; with neither, no date
        // condition is added.
        if (fromDate != null && toDate != null) {
            hql+=" and log.lastChangeDate between :FDATE and :TDATE ";
            map.put("FDATE", new Timestamp(fromDate.getTime()));
            map.put("TDATE", new Timestamp(toDate.getTime()));
        }else if (fromDate != null && toDate == null) {
            hql+=" and log.lastChangeDate >= :FDATE ";
            map.put("FDATE", new Timestamp(fromDate.getTime()));
        }
        else if (fromDate == null && toDate != null) {
            hql+=" and log.lastChangeDate <= :TDATE ";
            map.put("TDATE", new Timestamp(toDate.getTime()));
        }
        // operationType is read as a bit mask over the tracking types; each set bit adds one
        // equality test, joined by or. For example RECEIVING_PO | SHIPPING_SO yields (
        // log.operationType = RECEIVING_PO or log.operationType = SHIPPING_SO ), and zero applies
        // no type condition.
        if(operationType != 0) {
        	hql+=" and ( ";
        	// needOr keeps the first test from starting with or.
        	boolean needOr = false;
        	if((operationType & Constant.TrackingNumberType.RECEIVING_PO) >0) {
        		hql+= " log.operationType = "+Constant.TrackingNumberType.RECEIVING_PO;
        		needOr = true;
        	}
            if((operationType & Constant.TrackingNumberType.ISSUING_WO) >0) {
            	hql+= (needOr?" or ":"") + " log.operationType = "+Constant.TrackingNumberType.ISSUING_WO;
            	needOr = true;
        	}
            if((operationType & Constant.TrackingNumberType.RECEIVING_WO) >0) {
            	hql+= (needOr?" or ":"") +" log.operationType = "+Constant.TrackingNumberType.RECEIVING_WO;
            	needOr = true;
        	}
            if((operationType & Constant.TrackingNumberType.SHIPPING_SO) >0) {
            	hql+= (needOr?" or ":"") +" log.operationType = "+Constant.TrackingNumberType.SHIPPING_SO;
        	}
        	hql+=") ";
        }
        hql += " order by log.ii desc ";
        // firstIndex and maxLength select the page of the ordered result.
        return findByHqlTransformer(hql,map,LogTrackingVO.class,firstIndex,maxLength);
    }
    /**
     * Counts rows for the same filters as findLogTrackings, for paging. Both methods build their
     * conditions separately, so a filter changed in one must be changed in the other. This query
     * has no join to Part, so it counts history rows alone.
     */
    public int getLogTrackingsCount(String partNumber,String partType, String trackingNumber, String refDoc1, String refDoc2,
            String operator, String location, Date fromDate, Date toDate, int operationType) throws DBAccessException {
        String hql="select count(*) from LogTracking log where 1=1 ";
        HashMap map=new HashMap();
        if(BB2Util.isNotEmptyString(partNumber)){
            hql+=" and log.partNumber = :PN ";
            map.put("PN",partNumber.trim());
        }
        if(BB2Util.isNotAllString(partType)){
            hql+=" and log.partType =:PTYPE ";
            map.put("PTYPE",partType);
        }
        if(BB2Util.isNotEmptyString(trackingNumber)){
            hql+=" and log.trackingNumber = :TRACKINGNUMBER ";
            map.put("TRACKINGNUMBER",trackingNumber.trim());
        }
        if(BB2Util.isNotEmptyString(refDoc1)){
            hql+=" and log.refDoc1 = :REFDOC1 ";
            map.put("REFDOC1",refDoc1.trim());
        }
        if(BB2Util.isNotEmptyString(refDoc2)){
            hql+=" and log.refDoc2 = :REFDOC2 ";
            map.put("REFDOC2",refDoc2.trim());
        }
        if(BB2Util.isNotEmptyString(operator)){
            hql+=" and log.lastChangeUser like :OPERATOR ";
            map.put("OPERATOR",operator.trim()+"%");
        }
        if(BB2Util.isNotEmptyString(location)){
            hql+=" and log.location like :LOCATION ";
            map.put("LOCATION",location.trim()+"%");
        }
        if (fromDate != null) {
            Calendar rightNow=Calendar.getInstance();
            rightNow.setTime(fromDate);
            rightNow.set(Calendar.HOUR_OF_DAY,0);
            rightNow.set(Calendar.MINUTE,0);
            rightNow.set(Calendar.SECOND,0);
            fromDate=rightNow.getTime();
        }
        if (toDate != null) {
            Calendar rightNow=Calendar.getInstance();
            rightNow.setTime(toDate);
            rightNow.set(Calendar.HOUR_OF_DAY,23);
            rightNow.set(Calendar.MINUTE,59);
            rightNow.set(Calendar.SECOND,59);
            toDate=rightNow.getTime();
        }
        if (fromDate != null && toDate != null) {
            hql+=" and log.lastChangeDate between :FDATE and :TDATE ";
            map.put("FDATE", new Timestamp(fromDate.getTime()));
            map.put("TDATE", new Timestamp(toDate.getTime()));
        }else if (fromDate != null && toDate == null) {
            hql+=" and log.lastChangeDate >= :FDATE ";
            map.put("FDATE", new Timestamp(fromDate.getTime()));
        }
        else if (fromDate == null && toDate != null) {
            hql+=" and log.lastChangeDate <= :TDATE ";
            map.put("TDATE", new Timestamp(toDate.getTime()));
        }
        if(operationType != 0) {
            hql+=" and ( ";
            boolean needOr = false;
            if((operationType & Constant.TrackingNumberType.RECEIVING_PO) >0) {
                hql+= " log.operationType = "+Constant.TrackingNumberType.RECEIVING_PO;
                needOr = true;
            }
            if((operationType & Constant.TrackingNumberType.ISSUING_WO) >0) {
                hql+= (needOr?" or ":"") + " log.operationType = "+Constant.TrackingNumberType.ISSUING_WO;
                needOr = true;
            }
            if((operationType & Constant.TrackingNumberType.RECEIVING_WO) >0) {
                hql+= (needOr?" or ":"") +" log.operationType = "+Constant.TrackingNumberType.RECEIVING_WO;
                needOr = true;
            }
            if((operationType & Constant.TrackingNumberType.SHIPPING_SO) >0) {
                hql+= (needOr?" or ":"") +" log.operationType = "+Constant.TrackingNumberType.SHIPPING_SO;
            }
            hql+=") ";
        }
        return getCount(hql,map);
    }
    
    /**
     * Records one movement and updates the tracking balance for partNumber, partType and
     * trackingNumber. inQty and outQty must both be non-null, since both are compared with zero.
     * The operator name comes from the account's true name.
     */
    public LogTracking saveLogTracking(String partNumber,String partType, BigDecimal inQty, BigDecimal outQty, String trackingNumber,
            String refDoc1, String refDoc2, String location, int operationType, Date dueDate) throws DBAccessException {
        LogTracking result = new LogTracking();
        result.setPartNumber(partNumber);
        result.setPartType(partType);
        result.setInQty(inQty);
        result.setOutQty(outQty);
        result.setTrackingNumber(trackingNumber);
        result.setRefDoc1(refDoc1);
        result.setRefDoc2(refDoc2);
        result.setLocation(location);
        result.setLastChangeUser(this.getBB2Account().getTrueName());
        result.setOperationType(operationType);

        // A history row is inserted only when some quantity moved. With both quantities zero the
        // returned object is the unsaved LogTracking, but the balance step below still runs.
        if(BigDecimal.ZERO.compareTo(inQty) != 0 || BigDecimal.ZERO.compareTo(outQty) != 0){
            result = this.addLogTracking(result);
        }
        PartTrackingPK pk = new PartTrackingPK(partNumber,partType,trackingNumber);
        PartTracking partTracking = this.getPartTracking(pk);
        // No balance yet: start one at inQty, or at minus outQty when inQty is zero, so shipping 5
        // on a new tracking number gives a balance of -5. If both are zero, a row with quantity
        // zero is added.
        if(partTracking == null){
            partTracking = new PartTracking();
            partTracking.setPk(pk);
            //when operationType is kind of outQty, inQty is zero, so set Qty = outQty.negate().
            partTracking.setQty(BigDecimal.ZERO.compareTo(inQty) == 0?outQty.negate():inQty);
            if (dueDate != null){
                partTracking.setDueDate(dueDate);
            }
            this.addPartTracking(partTracking);
        }else{
            // Existing balance: subtract out, then add in; for example 10 - 3 + 0 = 7.
            partTracking.setQty(partTracking.getQty().subtract(outQty));
            partTracking.setQty(partTracking.getQty().add(inQty));
            // A balance that reaches zero is deleted rather than kept, so it no longer shows in
            // findPartTracking. The due date is overwritten only when a new one is given.
            if(BigDecimal.ZERO.compareTo(partTracking.getQty()) == 0){
                this.deletePartTracking(pk);
            }else{
                if (dueDate != null){
                    partTracking.setDueDate(dueDate);
                }
                this.updatePartTracking(partTracking);
            }
        }
        return result;
    }

    /**
     * Receiving passes qty as the incoming quantity with an empty location and sets the due date
     * on the balance.
     */
    public LogTracking saveLogTrackingWhenReceivingPO(String partNumber,String partType, BigDecimal qty, String trackingNumber, String refDoc1, String refDoc2, Date dueDate) throws DBAccessException {
        return saveLogTracking(partNumber,partType,qty,BigDecimal.ZERO,trackingNumber,refDoc1,refDoc2,"",Constant.TrackingNumberType.RECEIVING_PO,dueDate);
    }
    public LogTracking saveLogTrackingWhenReceivingWO(String partNumber,String partType, BigDecimal qty, String trackingNumber, String refDoc1, String refDoc2, Date dueDate) throws DBAccessException {
        return saveLogTracking(partNumber,partType,qty,BigDecimal.ZERO,trackingNumber,refDoc1,refDoc2,"",Constant.TrackingNumberType.RECEIVING_WO,dueDate);
    }

    /**
     * Issuing and shipping pass qty as the outgoing quantity and never change the due date.
     */
    public LogTracking saveLogTrackingWhenIssuingWO(String partNumber,String partType, BigDecimal qty, String trackingNumber, String refDoc1, String refDoc2) throws DBAccessException {
        return saveLogTracking(partNumber,partType,BigDecimal.ZERO,qty,trackingNumber,refDoc1,refDoc2,"",Constant.TrackingNumberType.ISSUING_WO,null);
    }

    /**
     * Same as issuing to a work order, but logged under ISSUING_DWO.
     */
    public LogTracking saveLogTrackingWhenIssuingDWO(String partNumber,String partType, BigDecimal qty, String trackingNumber, String refDoc1, String refDoc2) throws DBAccessException {
        return saveLogTracking(partNumber,partType,BigDecimal.ZERO,qty,trackingNumber,refDoc1,refDoc2,"",Constant.TrackingNumberType.ISSUING_DWO,null);
    }

    public LogTracking saveLogTrackingWhenShippingSO(String partNumber,String partType, BigDecimal qty, String trackingNumber, String refDoc1, String refDoc2) throws DBAccessException {
        return saveLogTracking(partNumber,partType,BigDecimal.ZERO,qty,trackingNumber,refDoc1,refDoc2,"",Constant.TrackingNumberType.SHIPPING_SO,null);
    }

    public PartTracking addPartTracking(PartTracking po) throws DBAccessException {
        return (PartTracking)super.add(po, po.getPk());
    }
    public PartTracking getPartTracking(PartTrackingPK pk)throws DBAccessException {
        return (PartTracking) super.findPoByPk(PartTracking.class, pk);
    }
    public void updatePartTracking(PartTracking po) throws DBAccessException {
        super.update(po);
    }
    public void deletePartTracking(PartTrackingPK pk)throws DBAccessException {
        super.deletePO(PartTracking.class, pk);
    }
    /**
     * Fills the result's tracking list for parts that have tracking enabled. A null result, or one
     * whose part number is NA in any letter case, is skipped and left untouched. Otherwise the
     * balances come from findPartTracking in descending tracking-number order, which the
     * LinkedHashSet keeps, and the result is marked traceable.
     */
    public void setPartTracking(ReceivingItemResult itemResult) throws DBAccessException{
        if(itemResult == null){
            return;
        }
        if("NA".equalsIgnoreCase(itemResult.getPartPk().getPartNumber())) {
            return;
        }        
        LogTrackingDao trackingDao = new LogTrackingDao(this.getBB2Account());
        BB2Part bb2Part = new BB2Part(itemResult.getPartPk(),itemResult.getPartFrom());
        if(CommonUtil.isEnableTracking(bb2Part, this.getSystem())){
            itemResult.setPartTracking(new LinkedHashSet(trackingDao.findPartTracking(itemResult.getPartPk())));
            itemResult.setTraceable(true);
        }
    }
    /**
     * Same steps as the receiving overload, applied to a shipping result.
     */
    public void setPartTracking(ShippingItemResult itemResult) throws DBAccessException{
        if(itemResult == null){
            return;
        }
        if("NA".equalsIgnoreCase(itemResult.getPartPk().getPartNumber())) {
            return;
        }        
        LogTrackingDao trackingDao = new LogTrackingDao(this.getBB2Account());
        BB2Part bb2Part = new BB2Part(itemResult.getPartPk(),itemResult.getPartFrom());
        if(CommonUtil.isEnableTracking(bb2Part, this.getSystem())){
            itemResult.setPartTracking(new LinkedHashSet(trackingDao.findPartTracking(itemResult.getPartPk())));
            itemResult.setTraceable(true);
        }
    }

    /**
     * Lists every tracking balance for one part, highest tracking number first, mapped onto
     * PartTrackingVO by the aliases.
     */
    public java.util.Collection<PartTrackingVO> findPartTracking(PartPK pk) throws DBAccessException {
        String hql = "select pk as pk, qty as qty,dueDate as dueDate,lastChangeDate as lastChangeDate from PartTracking where pk.partNumber = :PN and pk.partType = :PTYPE order by pk.trackingNumber desc";
        HashMap map = new HashMap();
        map.put("PN",pk.getPartNumber());
        map.put("PTYPE",pk.getPartType());
        return findByHqlTransformer(hql,map,PartTrackingVO.class);
    }
    public PartTrackingVO findPartTrackingByPk(PartTrackingPK pk)throws DBAccessException {
        return (PartTrackingVO)super.findByPk(PartTracking.class, pk);
    }
    /**
     * Pages parts with a non-empty traceable column whose on-hand stock differs from their tracked
     * balances. It first drops and rebuilds temp_pt_tracking with one summed qty per pn and pa
     * from pt_tracking, so the select that follows sees the current sums. The drop must come first
     * because create table fails when the table already exists.
     */
    public Collection<Map> findPartOnhandWithoutTracking(String partNumber,String partType,boolean onlyPartwithouttrackingQty,int firstIndex,int maxLength)  throws DBAccessException {
        updateBySql("drop table if exists temp_pt_tracking");
        String sql="create table temp_pt_tracking select pn,pa, sum(qty) as qty from pt_tracking  group by pn,pa";
        updateBySql(sql);        
        // qty is onhand minus the tracked sum, and a part with no tracking rows counts as 0:
        // onhand 10 with tracked 7 gives 3. A row is kept when onhand is positive or the
        // difference is not zero, so onhand 0 with tracked 4 still shows as -4.
        sql = "select ps.pn as partNumber, ps.pa as partType,ps.ed as description" +
        		", (pt.onhand - if( tracking.qty is null,0 ,tracking.qty)) as qty,pt.onhand as onhand " +
        		" from ps,pt left join temp_pt_tracking tracking on pt.pn = tracking.pn and pt.pa = tracking.pa" +
        		" where ps.pn = pt.pn and ps.pa = pt.pa and ps.traceable != '' and (pt.onhand > 0 or" +
        		" (pt.onhand - if( tracking.qty is null,0 ,tracking.qty)) != 0)";
        HashMap map = new HashMap();
        // Part number matches as a prefix and part type exactly; here part type uses the emptiness
        // check rather than isNotAllString.
        if(BB2Util.isNotEmptyString(partNumber)){
            sql+=" and ps.pn like :PN";
            map.put("PN",partNumber.trim()+"%");
        }
        if(BB2Util.isNotEmptyString(partType)){
            sql+=" and ps.pa = :PA";
            map.put("PA",partType.trim());
        }
        // Keeps only parts with a positive untracked remainder, which drops the -4 case above.
        if(onlyPartwithouttrackingQty){
            sql+=" and (pt.onhand - if( tracking.qty is null,0 ,tracking.qty)) > 0 " ;
        }
        return queryMapWithSql(sql,map,firstIndex,maxLength);
    }

    /**
     * Counts the rows findPartOnhandWithoutTracking would return. It rebuilds the temp table the
     * same way and repeats the same conditions, which must stay matched for paging to agree.
     */
    public int getPartOnhandWithoutTrackingCount(String partNumber,String partType,boolean onlyPartwithouttrackingQty) throws DBAccessException {
        updateBySql("drop table if exists temp_pt_tracking");
        String sql="create table temp_pt_tracking select pn,pa, sum(qty) as qty from pt_tracking  group by pn,pa";
        updateBySql(sql);        
        sql = " select count(ps.pn) " +
        		" from ps,pt left join  temp_pt_tracking tracking on pt.pn = tracking.pn and pt.pa = tracking.pa" +
        		" where ps.pn = pt.pn and ps.pa = pt.pa and ps.traceable != '' and (pt.onhand > 0 or" +
        		" (pt.onhand - if( tracking.qty is null,0 ,tracking.qty)) != 0)";
        HashMap map = new HashMap();
        if(BB2Util.isNotEmptyString(partNumber)){
            sql+=" and ps.pn like :PN";
            map.put("PN",partNumber.trim()+"%");
        }
        if(BB2Util.isNotEmptyString(partType)){
            sql+=" and ps.pa = :PA";
            map.put("PA",partType.trim());
        }
        if(onlyPartwithouttrackingQty){
            sql+=" and (pt.onhand - if( tracking.qty is null,0 ,tracking.qty)) > 0 " ;
        }
        return getSqlCount(sql,map);
    }
    /**
     * Same steps as the receiving overload, applied to a disassembly work-order issuing result.
     */
    public void setPartTracking(DisassembleWorkOrderIssuingItemResult itemResult) throws DBAccessException{
        if(itemResult == null){
            return;
        }
        if("NA".equalsIgnoreCase(itemResult.getPartPk().getPartNumber())) {
            return;
        }        
        LogTrackingDao trackingDao = new LogTrackingDao(this.getBB2Account());
        BB2Part bb2Part = new BB2Part(itemResult.getPartPk(),itemResult.getPartFrom());
        if(CommonUtil.isEnableTracking(bb2Part, this.getSystem())){
            itemResult.setPartTracking(new LinkedHashSet(trackingDao.findPartTracking(itemResult.getPartPk())));
            itemResult.setTraceable(true);
        }
    }    
}
