/*
 * Reads and writes engineering change requests (ECRs) and the records around them: attached
 * documents, review entries keyed by employee, priority codes, and a dispose listing that adds
 * open sales, work and purchase order data for each part. Each method builds an HQL or native SQL
 * string, puts its named parameters in a HashMap, and hands both to the inherited BaseDao helpers
 * (query, getCount, isExist, add, update, delete). PVFactory converts between persistent objects
 * and value objects in both directions. Most paged list queries have a count query beside them
 * that applies the same filters. A boolean isMECR flag selects the "MECR" or "ECR" number series,
 * and in findEcr it also selects the tm or ps part table.
 */
package bb.access.dao;

import bb.access.po.ECRPriority;
import bb.access.po.ECRReview;
import bb.access.po.EngineeringChangeRequest;
import bb.access.po.EngineeringChangeRequestDocument;
import bb.access.po.PVFactory;
import bb.common.BB2Util;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.ECRDisposeListResult;
import bb.common.ECRPriorityVO;
import bb.common.ECRReviewVO;
import bb.common.EngineeringChangeRequestDocumentVO;
import bb.common.EngineeringChangeRequestListResult;
import bb.common.EngineeringChangeRequestVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.hibernate.Hibernate;

public class ECRequestDao extends BaseDao {
 
    /**
     * Status written into every new ECR by addECRequest(PartPK, ...). The open and due queries
     * filter on it.
     */
    private static final String OPEN = "OPEN";
    
    /**
     * The account goes to BaseDao, and getMaxEcrNumber reuses it to build CompanySettingsDao
     * instances.
     */
    public ECRequestDao(BB2Account account) {
        super(account);
    }
    
    public void addECRequest(EngineeringChangeRequestVO vo) throws DBAccessException {
        // The caller must already have set the ECR number on the VO, because that number is the
        // key passed to add.
        EngineeringChangeRequest po = (EngineeringChangeRequest) PVFactory.getInstance().getPO(vo);
        add(po, po.getEngineeringChangeRequestNumber());
    }

    /**
     * Numbers a new ECR with getMaxEcrNumber, stamps it with the current time, the user and OPEN
     * status, and stores it. If there are no company settings, getMaxEcrNumber returns null and
     * the record is added with a null key.
     */
    public EngineeringChangeRequestVO addECRequest(PartPK partPk, String userName, boolean isMEcr) throws DBAccessException{
        EngineeringChangeRequestVO vo = new EngineeringChangeRequestVO();
        vo.setEngineeringChangeRequestNumber(getMaxEcrNumber(isMEcr));
        vo.setPartNumber(partPk.getPartNumber());
        vo.setPartType(partPk.getPartType());
        vo.setEcrDate(new Date(System.currentTimeMillis()));
        vo.setLastUser(userName);
        vo.setStatus(OPEN);
         
        EngineeringChangeRequest po = (EngineeringChangeRequest) PVFactory.getInstance().getPO(vo);
        add(po, po.getEngineeringChangeRequestNumber());
        vo = null;
        // Reloads the stored row by its key, so the caller receives what was persisted rather than
        // the locally built VO.
        vo = (EngineeringChangeRequestVO) findByPk(EngineeringChangeRequest.class, po.getEngineeringChangeRequestNumber());
        return vo;
    }
    
    public boolean isECRExistent(String ecrNumber) throws DBAccessException {
        String hql = " select count(*) from EngineeringChangeRequest ecr " +
        		" where ecr.engineeringChangeRequestNumber = :ECRNUMBER "  ;
        HashMap map = new HashMap();
        map.put("ECRNUMBER", ecrNumber);
        // isExist is given a count query, so the result depends only on whether any row has this
        // exact number.
        return isExist(hql, map);
    }
    
    /**
     * @return    next ECR number: [M] + prefix ("ECR" + yy, or the company prefix) + zero-padded sequence;
     *            null if there are no company settings
     */
    public String getMaxEcrNumber(boolean isMEcr) throws DBAccessException {
        
        // Company settings supply both the prefix and the width of the sequence part, so without
        // them no number can be formed.
        CompanyVO co = new CompanySettingsDao(getBB2Account()).getCompanySettings();
        if(co == null) {
            return null;
        }
        String ecrPrefix="";
        String yearSuffix=new SimpleDateFormat("yy").format(new java.util.Date());
        // The year flag is read from the settings persistent object through a second lookup. When
        // it is set, the prefix is "ECR" plus the two-digit current year, and the configured
        // company prefix is ignored.
        if(new CompanySettingsDao(getBB2Account()).getCompanySettingsPO().isUseEcStartWithYear()) {
            ecrPrefix= 
                "ECR" + yearSuffix;
        } else {
            ecrPrefix = co.getEngineeringChangeRequestPrefix();
        }
        
        // Width of the zero-padded sequence that follows the prefix.
        int ecrDigits = co.getEngineeringChangeRequestDigits();
        // Prepended after the prefix has been chosen, so "ECR" becomes "MECR" and a year prefix
        // becomes "M" + "ECR" + year.
        if(isMEcr) {
            ecrPrefix = "M" + ecrPrefix;
        }
        
        // Sorting descending and taking only the first row (query(hql, map, 0, 1)) returns the
        // highest existing number with this prefix. Text order matches numeric order only while
        // every suffix has the same padded width.
        String hql = "select ecr.engineeringChangeRequestNumber " +
        		" from EngineeringChangeRequest ecr  " +  
        		" where ecr.engineeringChangeRequestNumber like :ECRPREFIX " +
        		" order by ecr.engineeringChangeRequestNumber desc";
          HashMap map = new HashMap();
          map.put("ECRPREFIX", ecrPrefix+"%"); 
        List list = query(hql, map, 0, 1);
        String newEcrNumber;
        // No number with this prefix exists yet, so the sequence starts at 1, padded to the
        // configured width. For example, 4 digits gives "0001", and a width of 0 or 1 gives "1".
        if(list == null || list.size() == 0) {
            String ecrNumberSuffix = "1";
            for(int i=0; i< ecrDigits-1; i++) {
                ecrNumberSuffix= "0"+ecrNumberSuffix;
            }
            newEcrNumber = ecrPrefix + ecrNumberSuffix;
        } else {
            Object obj = list.iterator().next();
            if(obj == null) {
                return null;
            }
            // The query selects only the number property, so the row is the number itself.
            String maxEcrNumber = obj.toString();
            // Strips the prefix and increments the rest. For example, prefix "ECR" and maximum
            // "ECR0041" give "0041", then 41 + 1 = 42, which becomes "42". If the remainder is not
            // all digits, Integer.valueOf throws NumberFormatException.
            String ecrNumberSuffix = String.valueOf(Integer.valueOf(maxEcrNumber.substring(ecrPrefix.length())).intValue()+1);
            // Pads back to the configured width: with 4 digits, "42" gets two zeros and becomes
            // "ECR0042". When the incremented value already has more digits than the width, num is
            // negative, the loop does nothing, and the number comes out wider, for example "9999"
            // becomes "10000".
            int num = ecrDigits - ecrNumberSuffix.length();
            for(int j=0; j < num; j++) {
                ecrNumberSuffix= "0"+ecrNumberSuffix;
            }
            newEcrNumber = ecrPrefix + ecrNumberSuffix;
        }
        return newEcrNumber;
    }
    
    public void updateECRequest(EngineeringChangeRequestVO vo) throws DBAccessException {
        // Converts the VO into a new persistent object through PVFactory before updating. The
        // update therefore writes whatever fields the VO carries.
        EngineeringChangeRequest po = (EngineeringChangeRequest) PVFactory.getInstance().getPO(vo);
        update(po);
    }
    
    /**
     * Persists an already-loaded persistent object directly, for callers that changed one obtained
     * from getECRequestPo.
     */
    public void updateECRequestPo(EngineeringChangeRequest po) throws DBAccessException {
        update(po);
    }
    
    public void deleteECRequest(EngineeringChangeRequestVO vo) throws DBAccessException {
        // The VO is converted to a persistent object first, so the VO must carry the key of the
        // row to remove.
        EngineeringChangeRequest po = (EngineeringChangeRequest) PVFactory.getInstance().getPO(vo);
        delete(po);
    }
    
    public EngineeringChangeRequestVO getECRequest(String ecrNumber) throws DBAccessException {
        // Loads the ECR by its number as a value object.
        EngineeringChangeRequestVO vo = (EngineeringChangeRequestVO) findByPk(EngineeringChangeRequest.class, ecrNumber);
        vo = (EngineeringChangeRequestVO) findByPk(EngineeringChangeRequest.class, ecrNumber);
        return vo;
    }
    
    public EngineeringChangeRequest getECRequestPo(String ecrNumber) throws DBAccessException {
        // Returns the persistent object rather than a VO, so changes to it can be saved with
        // updateECRequestPo.
        return (EngineeringChangeRequest) findPoByPk(EngineeringChangeRequest.class, ecrNumber);
    }
    
    public List findECRequestByEcrNumberLike(String ecrNumberLike, boolean isMECR, String languageCode,
            int firstIndex, int maxLength) throws DBAccessException {
        // Uses the String-status overload with a null status, so no status filter is added. Part
        // matching is "like", although no part is given, and findEcr still applies the isMECR
        // series prefix on top of the typed number.
        return findEcr(ecrNumberLike, null, null, (String) null, null, languageCode, null, null, null,
                null, false, null, isMECR, firstIndex, maxLength);
    }

    public int getECRequestCountByEcrNumberLike(String ecrNumberLike, boolean isMECR) throws DBAccessException {
        // Both LIKE conditions must hold. For example, "ECR00" with isMECR false binds "ECR00%"
        // and "ECR%". An "MECR..." number fails the prefix test, which keeps the two series apart.
        String ecrPrefix = isMECR ? "MECR" : "ECR";
        String hql = "select count(*) " +
            " from EngineeringChangeRequest as ecr " +
            " where ecr.engineeringChangeRequestNumber like :ECRNUMBER " +
            " and ecr.engineeringChangeRequestNumber like :ECRPREFIX ";
        HashMap map = new HashMap();
        map.put("ECRNUMBER", ecrNumberLike + "%");
        map.put("ECRPREFIX", ecrPrefix+"%");
        return getCount(hql, map);
    }
    
    public Collection<EngineeringChangeRequestListResult> findECRequestByPartPk(PartPK partPk, String languageCode, boolean isMECR, int firstIndex, int maxLength) throws DBAccessException {
        String ecrPrefix = isMECR ? "MECR" : "ECR";
        // Passing the series prefix as ecrNumberLike repeats the prefix condition. isPartLike
        // false makes the part number an exact match, and the empty status array adds no status
        // filter.
        return findEcr(ecrPrefix, partPk, null, new String[0], null, languageCode, null, null, null,
                null, false, null, isMECR, false, firstIndex, maxLength);
    }
    
    public List findECRequestByPartLike(String pnRegex, String partType, String engGroup, String languageCode,
            String description, String disposition, String notes, String status, String ecrPriority,
            String originator, String dispositionStatus, boolean isMECR, int firstIndex, int maxLength)
        throws DBAccessException {
        String ecrPrefix = isMECR ? "MECR" : "ECR";
        // The part number is matched as a prefix (LIKE "pn%") because the String overload always
        // sets isPartLike true. A status given here becomes a one-element status array.
        return findEcr(ecrPrefix, new PartPK(pnRegex, partType), engGroup, status, ecrPriority, languageCode, description, 
                disposition, notes, originator, false, dispositionStatus, isMECR, firstIndex, maxLength);
    }
    
    /**
     * Count counterpart of findECRequestByPartLike. Its parameter order differs: here status comes
     * before originator and then ecrPriority, while the list method takes status, ecrPriority,
     * then originator near the end. Callers must match each signature separately.
     */
    public int getECRequestsCountByPartLike(String pnRegex, String partType, String engGroup,
            String description, String disposition, String notes, String status, String originator,
            String ecrPriority, String dispositionStatus, boolean isMECR) throws DBAccessException {
        String ecrPrefix = isMECR ? "MECR" : "ECR";
        // A null part number becomes "", so the PN pattern is just "%" and matches every part
        // number.
        pnRegex = pnRegex == null ? "" : pnRegex.trim();
        
        String hql = "select count(*) from EngineeringChangeRequest as ecr " +
            "where 1=1 and ecr.engineeringChangeRequestNumber like :ECRNUMBER and ecr.partNumber like :PN ";
        HashMap map = new HashMap();
        map.put("ECRNUMBER", ecrPrefix.trim() + "%");
        map.put("PN", pnRegex + "%");
        // A blank type or "ALL" in any case leaves part type unfiltered.
        if(partType != null && !partType.trim().equals("") && !partType.trim().equalsIgnoreCase("ALL")) {
            hql += " and ecr.partType = :PTYPE";
            map.put("PTYPE", partType.trim());
        }
        // An empty priority or "00" adds no priority filter. "3" matches rows stored as either "0"
        // or "3", and any other code is matched exactly.
        if(ecrPriority != null && ecrPriority.length() > 0 && !"00".equals(ecrPriority)) {
            if("3".equals(ecrPriority)) {
                hql += " and ecr.ecrPriority  in ('0','3')";
            } else {
                hql += " and ecr.ecrPriority = :ECRPRIORITY";
                map.put("ECRPRIORITY", ecrPriority);
            }
        }
        if(BB2Util.isNotEmptyString(description)) {
            hql += " and ecr.description like :DESCRIPTION";
            // Text filters here and below are trimmed and matched as prefixes, so "abc" becomes
            // LIKE "abc%".
            map.put("DESCRIPTION", description.trim() + "%");
        }
        if(BB2Util.isNotEmptyString(disposition)) {
            hql += " and ecr.dispositionOfChange like :DISPOSITION";
            map.put("DISPOSITION", disposition.trim() + "%");
        }
        if(BB2Util.isNotEmptyString(notes)) {
            hql += " and ecr.closedOutPrivateNotes like :NOTES";
            map.put("NOTES", notes.trim() + "%");
        }
        // The status condition is added only when BB2Util.isNotAllString accepts the value.
        if(BB2Util.isNotAllString(status)) {
            hql +=" and ecr.status = :STATUS ";
            map.put("STATUS", status.trim());
        }
        if(BB2Util.isNotEmptyString(originator)){
            hql +=" and ecr.originator like :ORIGINATOR ";
            map.put("ORIGINATOR", originator.trim()+"%");
        }
        // Unlike part type, "ALL" is compared case-sensitively here.
        if(BB2Util.isNotEmptyString(dispositionStatus) && !"ALL".equals(dispositionStatus)) {
            hql +=" and ecr.DispositionStatus like :dispositionStatus ";
            map.put("dispositionStatus", dispositionStatus.trim() + "%");
        }
        if(BB2Util.isNotEmptyString(engGroup)){
            hql +=" and ecr.engGroup like :engGroup ";
            map.put("engGroup", engGroup.trim()+"%");
        }
        return getCount(hql, map);
    }

    /**
     * Runs native SQL over the ecr table and maps each row into an
     * EngineeringChangeRequestListResult. Left joins to the part table (ps or tm) and to pd
     * (descriptions for languageCode) keep ECRs that have no matching part or description, whose
     * columns then come back null. Paging is applied through firstIndex and maxLength.
     */
    private List findEcr(String ecrNumberLike, PartPK partPk, String engGroup, String[] status,
        String ecrPriority, String languageCode, String description, String disposition,
        String notes, String originator, boolean isDueDate, String dispositionStatus, boolean isMECR,
        boolean isPartLike, int firstIndex, int maxLength) throws DBAccessException {
        // The selected table is always aliased "ps", so the select list and join conditions stay
        // the same for both series.
        String psTableName = isMECR ? "tm" : "ps";
        String ecrPrefix = isMECR ? "MECR" : "ECR";

        String sql = "select ecr.pn, " +
                " ecr.pa, " +
                " ecr.pn_from, " +
                " ecr.due_date, " +
                " ecr.ecr, " +
                " ecr.originator, " +
                " ecr.status, " +
                " ps.ed, " +
                " pd.pd, " +
                " ecr.description, " +
                " ecr.disposition_of_change, " +
                " ecr.closed_out_private_notes, " +
                " ecr.ecr_engineer, " +
                " ecr.ecr_priority , ecr.Disposition_Status,ecr.ecr_BelongsBom from ecr " +
                " left join "+psTableName +" ps " + // ps or tm
                " on ecr.pn = ps.pn and ecr.pa = ps.pa " +
                " left join pd " +
                " on ps.pn = pd.pn and ps.pa = pd.pa and pd.d = :LANGUAGECODE " +
                " where ecr.ecr like :ECRPREFIX ";
        HashMap map = new HashMap();
        // The types map lists one scalar type per selected column in select order, and the reads
        // by index from item[0] to item[15] below assume that same order. A new column must be
        // added to the select, this map, and the unpacking together.
        LinkedHashMap types = new LinkedHashMap();
        types.put("ecr.pn", Hibernate.STRING);
        types.put("ecr.pa", Hibernate.STRING);
        types.put("ecr.pn_from", Hibernate.STRING);
        types.put("ecr.due_date", Hibernate.DATE);
        types.put("ecr.ecr", Hibernate.STRING);
        types.put("ecr.originator", Hibernate.STRING);
        types.put("ecr.status", Hibernate.STRING);
        types.put("ps.ed", Hibernate.STRING);
        types.put("pd.pd", Hibernate.STRING);
        types.put("ecr.description", Hibernate.STRING);
        types.put("ecr.disposition_of_change", Hibernate.STRING);
        types.put("ecr.closed_out_private_notes", Hibernate.STRING);
        types.put("ecr.ecr_engineer", Hibernate.STRING);
        types.put("ecr.ecr_priority", Hibernate.STRING);
        types.put("ecr.Disposition_Status", Hibernate.STRING);
        types.put("ecr.ecr_BelongsBom", Hibernate.STRING);
        // Bound in the pd join condition, so a language with no description row only empties pd.pd
        // and removes no ECRs.
        map.put("LANGUAGECODE", languageCode);
        // The series prefix is always applied, so the M and non-M series are never mixed in one
        // list.
        map.put("ECRPREFIX", ecrPrefix+"%");

        if(ecrNumberLike != null && !ecrNumberLike.trim().equals("")) {
            sql += " and ecr.ecr like :ECRNUMBER ";
            map.put("ECRNUMBER", ecrNumberLike.trim() + "%");
        }
        // isPartLike chooses between a prefix match and an exact match on part number. A blank
        // part number adds neither.
        if(partPk != null && isPartLike) {
            if(partPk.getPartNumber() != null && !partPk.getPartNumber().trim().equalsIgnoreCase("")) {
                sql += " and ecr.pn like :PN ";
                map.put("PN", partPk.getPartNumber().trim()+"%");
            }
        } else if(partPk != null && !isPartLike) {
            if(partPk.getPartNumber() != null && !partPk.getPartNumber().trim().equalsIgnoreCase("")) {
                sql += " and ecr.pn = :PN ";
                map.put("PN", partPk.getPartNumber().trim());
            }
        }
        // A blank type or "All" in any case adds no type filter.
        if(partPk != null && partPk.getPartType() != null && !partPk.getPartType().trim().equalsIgnoreCase("") && !partPk.getPartType().trim().equalsIgnoreCase("All")) {
            sql += " and ecr.pa = :PTYPE ";
            map.put("PTYPE", partPk.getPartType().trim());
        }
        // A single status goes through BB2Util.isNotAllString. Several statuses form a
        // parenthesised OR group, for example {"OPEN","ACCEPTED"} gives " and (ecr.status =
        // :STATUS0 or ecr.status = :STATUS1 ) ". The parentheses keep the OR inside the AND chain.
        // A null or empty array adds nothing.
        if(status != null && status.length > 0) {
            if(status.length == 1) {
                String singleStatus = status[0];
                if(BB2Util.isNotAllString(singleStatus)) {
                    sql += " and ecr.status = :STATUS ";
                    map.put("STATUS", singleStatus.trim());
                }
            } else {
                // Each parameter name carries its index (STATUS0, STATUS1, ...), so the bound
                // values do not overwrite each other in the map.
                for(int i=0; i < status.length; i++) {
                    String singleStatus = status[i];
                    if(i == 0) {
                        sql += " and (ecr.status = :STATUS" + i + " ";
                        map.put("STATUS" + i, singleStatus.trim());
                    } else {
                        sql += " or ecr.status = :STATUS" + i + " ";
                        map.put("STATUS" + i, singleStatus.trim());
                    }
                }
                sql += ") ";
            }
        }
        // Same priority rule as the count query: empty or "00" means no filter, and "3" also takes
        // "0".
        if(ecrPriority != null && ecrPriority.length() > 0 && !"00".equals(ecrPriority)) {
            if("3".equals(ecrPriority)) {
                sql +=" and ecr.ecr_priority in ('0','3')";
            }else{
                sql +=" and ecr.ecr_priority = :ECRPRIORITY";
                map.put("ECRPRIORITY", ecrPriority);
            }
        }
        if(BB2Util.isNotEmptyString(description)) {
            sql += " and ecr.description like :DESCRIPTION";
            map.put("DESCRIPTION", description.trim() + "%");
        }
        if(BB2Util.isNotEmptyString(engGroup)){
            sql +=" and ecr.eng_group like :engGroup";
            map.put("engGroup", engGroup.trim() + "%");
        }

        if(BB2Util.isNotEmptyString(dispositionStatus) && !"ALL".equals(dispositionStatus)) {
            sql +=" and ecr.Disposition_Status like :dispositionStatus";
            map.put("dispositionStatus", dispositionStatus.trim() + "%");
        }

        if(BB2Util.isNotEmptyString(disposition)) {
            sql += " and ecr.disposition_of_change like :DISPOSITION";
            map.put("DISPOSITION", disposition.trim() + "%");
        }
        if(BB2Util.isNotEmptyString(notes)) {
            sql += " and ecr.closed_out_private_notes like :NOTES";
            map.put("NOTES", notes.trim() + "%");
        }
        if(BB2Util.isNotEmptyString(originator)) {
            sql += " and ecr.originator like :ORIGINATOR ";
            map.put("ORIGINATOR", originator.trim()+"%");
        }
        // Due mode keeps rows whose due date is before today and lists the oldest first. Otherwise
        // rows are listed by ECR number, newest first. ORDER BY is appended last so that every
        // filter comes before it.
        if(isDueDate) {
            java.sql.Date currentDate = new java.sql.Date(System.currentTimeMillis());
            sql += " and ecr.due_date < :DUEDATE order by ecr.due_date asc ";
            map.put("DUEDATE", currentDate);
        }else{
            sql += " order by ecr.ecr DESC ";
        }

        // firstIndex and maxLength page the result at the database.
        List poList = queryWithSqlWithOrderBy(sql, map, types, firstIndex, maxLength);
        List result = new ArrayList();
        if(poList != null && poList.size() != 0) {
            EngineeringChangeRequestListResult itemResult = null;
            Iterator iter = poList.iterator();
            while(iter.hasNext()) {
                Object[] item = (Object[]) iter.next();
                // Indexes follow the select list: 0 and 1 are the part key, 7 is the part's own
                // description, and 8 is the language description.
                String partNumber = (String) item[0];
                String partType = (String) item[1];
                String partFrom = (String) item[2];
                Date dueDate = (Date) item[3];
                String ecrNumber = (String) item[4];
                String originator1 = (String) item[5];
                String ecrStatus = (String) item[6];
                String partDesc = (String) item[7];
                String pdDesc = (String) item[8];
                String ecrDescription = (String) item[9];
                String dispositionOfChange = (String) item[10];
                String closedOutPrivateNotes = (String) item[11];
                String changedByEngineer = (String) item[12];
                String priority = (String) item[13];
                String positionStatus = (String)item[14];
                String ecrBelongs = (String)item[15];
                PartPK itemPartPk = new PartPK(partNumber, partType);
                itemResult = new EngineeringChangeRequestListResult();
                itemResult.setDueDate(dueDate);
                itemResult.setEcrDescription(ecrDescription);
                itemResult.setEcrNumber(ecrNumber);
                itemResult.setOriginator(originator1);
                // Uses the language-specific description from pd when present and not empty.
                // Otherwise it falls back to the part table's ed column, which is also null when
                // the part row was missing.
                if(BB2Util.isNotEmptyString(pdDesc)) {
                    itemResult.setPartDescription(pdDesc);
                } else {
                    itemResult.setPartDescription(partDesc);
                }
                itemResult.setPartPk(itemPartPk);
                itemResult.setStatus(ecrStatus);
                itemResult.setPartFrom(partFrom);
                itemResult.setClosedOutPrivateNotes(closedOutPrivateNotes);
                itemResult.setDispositionOfChange(dispositionOfChange);
                itemResult.setEcrEngineer(changedByEngineer);
                itemResult.setEcrPriority(priority);
                
                itemResult.setDispositionStatus(positionStatus);
                itemResult.setEcrBelongsBom(ecrBelongs);
                
                result.add(itemResult);
            }
        }
        return result;
    }

    private List findEcr(String ecrNumberLike, PartPK partPk, String engGroup, String status,
        String ecrPriority, String languageCode, String description, String disposition,
        String notes, String originator, boolean isDueDate, String dispositionStatus, boolean isMECR,
        int firstIndex, int maxLength) throws DBAccessException {
        // A null or empty status becomes a null array, so no status filter is applied. This
        // overload always passes isPartLike true.
        String[] stat = null;
        if(BB2Util.isNotEmptyString(status)) {
            stat = new String[]{status};
        }
        return findEcr(ecrNumberLike, partPk, engGroup, stat, ecrPriority, languageCode, description, disposition, notes,
                originator, isDueDate, dispositionStatus, isMECR, true, firstIndex, maxLength);
    }

    //gets all open status in ECR
    public List findOpenECRequest(String languageCode, boolean isMECR, int firstIndex, int maxLength) throws DBAccessException {
        // Lists the OPEN ECRs of the chosen series through the String-status overload.
        String ecrPrefix = isMECR ? "MECR" : "ECR";
        return findEcr(ecrPrefix, null, null, OPEN, null, languageCode, null, null, null, null,
                false, null, isMECR, firstIndex, maxLength);
    }

    //gets count for open status in ECR
    public int getOpenECRequestsCount(boolean isMECR) throws DBAccessException {
        // Count counterpart of findOpenECRequest. The ORDER BY does not change a count.
        String ecrPrefix = isMECR ? "MECR" : "ECR";
        String hql = "select count(*) " +
            " from EngineeringChangeRequest as ecr " +
            " where ecr.status = :STATUS " +
            " and ecr.engineeringChangeRequestNumber like :ECRPREFIX " +
            " order by ecr.engineeringChangeRequestNumber asc";
        HashMap map = new HashMap();
        map.put("STATUS", OPEN);
        map.put("ECRPREFIX", ecrPrefix+"%");
        return getCount(hql, map);
    }

    public List findAllECRequests(String languageCode, boolean isMECR, int firstIndex, int maxLength) throws DBAccessException {
        // No filters other than the series prefix.
        String ecrPrefix = isMECR ? "MECR" : "ECR";
        return findEcr(ecrPrefix, null, null, (String) null, null, languageCode, null, null, null,
                    null, false, null, isMECR, firstIndex, maxLength);
    }
    
    public int getAllECRequestsCount(boolean isMECR) throws DBAccessException {
        // Count counterpart of findAllECRequests, binding the series prefix as a LIKE pattern.
        String ecrPrefix = isMECR ? "MECR" : "ECR";
        String hql = "select count(*) from EngineeringChangeRequest ecr where ecr like :ECRPREFIX";
        HashMap map = new HashMap();
        map.put("ECRPREFIX", ecrPrefix.trim() + "%");
        return getCount(hql, map);
    }
    
    public List findDueECRequest(String languageCode, boolean isMECR, int firstIndex, int maxLength) throws DBAccessException {
        // Uses OPEN plus due mode: open ECRs whose due date is before today, oldest due first.
        String ecrPrefix = isMECR ? "MECR" : "ECR";
        return findEcr(ecrPrefix, null, null, new String[] {OPEN}, null, languageCode, null, null, null,
                    null, true, null, isMECR, true, firstIndex, maxLength);
    }
    
    /**
     * Count counterpart of findDueECRequest. The comparison is strictly before today's date, so
     * ECRs due today are not counted.
     */
    public int getDueECRequestsCount(boolean isMECR) throws DBAccessException {
        String ecrPrefix = isMECR ? "MECR" : "ECR";
        String hql = "select count(*) from EngineeringChangeRequest as ecr " +
                "where ecr.status = :STATUS and ecr.dueDate < :DUEDATE " +
                " and ecr.engineeringChangeRequestNumber like :ECRPREFIX ";
        HashMap map = new HashMap();
        map.put("STATUS", OPEN);
        map.put("DUEDATE", new java.sql.Date(System.currentTimeMillis()));
        map.put("ECRPREFIX", ecrPrefix+"%");
        return getCount(hql, map);
    }
    
    //
    // EngineeringChangeRequestDocument
    //
    
    public EngineeringChangeRequestDocument getEngineeringChangeRequestDocumentPOById(Long controlNumber) throws DBAccessException{
        // Returns the persistent document row for a control number, for callers that change it and
        // pass it back to updateEngineeringChangeRequestDocument.
        return (EngineeringChangeRequestDocument)findPoByPk(EngineeringChangeRequestDocument.class, controlNumber);
    }
    
    public EngineeringChangeRequestDocumentVO getEngineeringChangeRequestDocumentById(Long controlNumber) throws DBAccessException{
        return (EngineeringChangeRequestDocumentVO)findByPk(EngineeringChangeRequestDocument.class, controlNumber);
    }
    
    public void addEngineeringChangeRequestDocumentPo(EngineeringChangeRequestDocument po) throws DBAccessException{
        // The document is stored under its getIi() value, so that value must be set before the
        // call.
        add(po, po.getIi());
    }
    
    public void updateEngineeringChangeRequestDocument(EngineeringChangeRequestDocument po) throws DBAccessException{
        update(po);
    }
    
    public void deleteEngineeringChangeRequestDocument(Long pk) throws DBAccessException{
        // Deletes by key without loading a VO first.
        deletePO(EngineeringChangeRequestDocument.class, pk);
    }
    
    public List<EngineeringChangeRequestDocumentVO> findEngineeringChangeRequestDocumentInfo(String engineeringChangeRequestNumber) throws DBAccessException{
        // All documents of one ECR, ordered by ii ascending, converted to VOs by PVFactory.
        String hql = " from EngineeringChangeRequestDocument ecr_pdf " +
        		" where ecr_pdf.engineeringChangeRequestNumber = :ECRNUMBER" +
        		" order by ii asc ";
        HashMap map = new HashMap();
        map.put("ECRNUMBER", engineeringChangeRequestNumber);
        return (List<EngineeringChangeRequestDocumentVO>) PVFactory.getInstance().getVOList(query(hql, map));
    }
    

	/**
	 * find ECR_CONTROL by hql, get ECRReviewVO list. 
	 */
	private List findECRControl(String hql, HashMap map, int firstIndex, int maxLength) throws DBAccessException{
		// Shared by the review lookups. The result starts empty and is returned even when the
		// query gives null, so callers get an empty list instead of null.
		List result = new ArrayList();
		List poList = query(hql, map, firstIndex, maxLength);
		if (poList != null && poList.size() != 0) {
			ECRReview po;
			for (Iterator it = poList.iterator();it.hasNext();) {
				po = (ECRReview) it.next();
				// Each ECRReview row is converted to its VO, so the list holds ECRReviewVO
				// objects.
				result.add(PVFactory.getInstance().getVO(po));
			}
		}
		return result;
	}
	
	/**
	 * get all ECR_CONTROL and order by employeeId asc
	 */
	public Collection<ECRReviewVO> findAllECRControl(int firstIndex, int maxLength) throws DBAccessException{
		String hql = "from ECRReview order by employeeId asc";
		// A null parameter map is passed because the query binds no parameters.
		return findECRControl(hql, null, firstIndex, maxLength);
	}
	
	/**
	 * get count of ECR_Control
	 */
	public int getAllECRControlCount() throws DBAccessException{
		String hql = "select count(*) from ECRReview ";
	    return getCount(hql, null);
	}
	
	/**
	 * get ECR_CONTROL by EmployeeId
	 */
	public ECRReviewVO getECRControlByEmployeeId(String employeeId) throws DBAccessException{
		// employeeId is the key of the review record.
		return (ECRReviewVO)findByPk(ECRReview.class, employeeId);
	}
	
	/**
	 * get ECR_CONTROL by BizboxUser UserName 
	 */
	public ECRReviewVO getECRControlByBizBoxUserNumber(String bizboxUserName) throws DBAccessException{
		// Joins review records to BizboxUser through employeeId = refId and takes only the first
		// match. It returns null when the user has no review record.
		String hql = "select pa from ECRReview as pa, BizboxUser as user" +
				" where pa.employeeId=user.refId and user.userName = :BIZBOXUSERNAME";
		HashMap map = new HashMap();
		map.put("BIZBOXUSERNAME", bizboxUserName);
		List poList = query(hql, map, 0, 1);
		if (poList != null && poList.size() != 0) {
			ECRReview po = (ECRReview)poList.get(0);
			return (ECRReviewVO)PVFactory.getInstance().getVO(po);
		}
		return null;
	}

	/**
	 * find ECR Reviewed employee by userName 
	 */
	public ECRReviewVO getECRControlByUserName(String userName) throws DBAccessException{
		// Matches the userName stored on the review record itself, unlike
		// getECRControlByBizBoxUserNumber, which goes through BizboxUser. Only the first row is
		// fetched.
		String hql = "from ECRReview where userName = :BIZBOXUSERNAME";
		HashMap map = new HashMap();
		map.put("BIZBOXUSERNAME", userName);
		List poList = findECRControl(hql, map, 0, 1);
		if (poList != null && poList.size() > 0) {
			return (ECRReviewVO)poList.get(0);
		}
		return null;
	}
	
	/**
	 * check if ECR_Control is recorded by employeeId.
	 */
	public boolean isECRControlRecorded(String employeeId) throws DBAccessException{
		String hql = "select count(*) from ECRReview where employeeId = :EMPLOYEEID";
		HashMap map = new HashMap();
		map.put("EMPLOYEEID", employeeId);
		// True when at least one review record has this employee id.
		return isExist(hql, map);
	}
	
	/**
	 * finds ecr control by userName like. 
	 */
	public Collection<ECRReviewVO> findECRControlByUserName(String userNameLike, int firstIndex, int maxLength) throws DBAccessException{
		String hql = "from ECRReview where userName like :USERNAMELIKE";
		HashMap map = new HashMap();
		// A prefix match. A null argument becomes the literal pattern "null%".
		map.put("USERNAMELIKE", userNameLike + "%");
		return findECRControl(hql, map, firstIndex, maxLength);
	}
	
	/**
	 * gets count of ecr control by user name like 
	 */
	public int getECRControlCountByUserName(String userNameLike) throws DBAccessException{
		String hql = "select count(*) from ECRReview where userName like :USERNAMELIKE";
		HashMap map = new HashMap();
		map.put("USERNAMELIKE", userNameLike + "%");
		// Same pattern as findECRControlByUserName, so the count and the paged list agree.
		return getCount(hql, map);
	}
	
	/**
	 * add a new ECR_CONTROL
	 */
	public ECRReviewVO addECRControl(ECRReviewVO vo) throws DBAccessException{
		ECRReview po = (ECRReview) PVFactory.getInstance().getPO(vo);
		// add returns the stored object, which is converted back so the caller sees the persisted
		// state.
		ECRReview result = (ECRReview) add(po, po.getEmployeeId());
		return (ECRReviewVO)PVFactory.getInstance().getVO(result);
	}
	
	/**
	 * update a ECR_CONTROL
	 */
	public void updateECRControl(ECRReviewVO vo) throws DBAccessException{
		ECRReview po = (ECRReview) PVFactory.getInstance().getPO(vo);
		// The VO is converted to a fresh persistent object, so every field in the VO is written.
		update(po);
	}
	
	/**
	 * delete an ECR_CONTROL
	 */
	public void deleteECRControl(String employeeId) throws DBAccessException{
		// Removes the review record by employee id without loading it first.
		deletePO(ECRReview.class, employeeId);
	}
	
	 

	  /**
	   * @return 
	   *    if there exist an ECR whose status is in ('NOT APPROVED','OPEN','ACCEPTED'), 
	   *    and whose partNumber, partType and partFrom equal the given ones.
	   */
	  public boolean isECRByPartPkExist(PartPK partPk, String partFrom) throws DBAccessException{
		// True only when an ECR for exactly this part number, type and source has status NOT
		// APPROVED, OPEN or ACCEPTED.
		String hql = "select count(*) from EngineeringChangeRequest where partNumber = :PN and partType = :PT " +
				" and partFrom = :PF and status in (:STATUS)";
		HashMap map = new HashMap();
		map.put("PN", partPk.getPartNumber());
		map.put("PT", partPk.getPartType());
		map.put("PF", partFrom);		
		// The array is bound to :STATUS as the list of values for the IN clause.
		map.put("STATUS", new String[]{"NOT APPROVED",
				  									"OPEN",
				  									"ACCEPTED"});
		return isExist(hql, map);
	  }
	  
	  public List findECRPriority(int firstIndex, int maxLength) throws DBAccessException {
		  // Null priority and description add no filters, so every priority is returned in pages.
		  return findECRPriority(null, null, firstIndex, maxLength);
	  }
	  
	  public List findECRPriority(String priority, String description, int firstIndex, int maxLength) throws DBAccessException {

		String hql = "from ECRPriority where 1 = 1 ";
		HashMap map = new HashMap();
		// The priority is tested trimmed but bound untrimmed, so surrounding spaces in the
		// argument become part of the exact match.
		if(priority != null && !priority.trim().equals("")) {
			hql += " and priority = :PRIORITY ";
			map.put("PRIORITY", priority);
		}
		if(BB2Util.isNotEmptyString(description)) {
			hql += " and description like :DESCRIPTION ";
			map.put("DESCRIPTION", description.trim() + "%");
		}
		hql += " order by priority asc ";
		List list = null;
		list = query(hql, map, firstIndex, maxLength);
		// A null result from query is passed on as null instead of an empty list.
		if(list == null) {
			return null;
		}
		List result = new ArrayList();
		Iterator it = list.iterator();
		while(it.hasNext()){
			Object objs= it.next();
			ECRPriority ecrPriority = (ECRPriority)objs;
			// Each persistent row is copied field by field into a new ECRPriorityVO instead of
			// going through PVFactory.
			int id = Integer.valueOf(ecrPriority.getId());
			String ecr_priority = ecrPriority.getPriority();
			String ecr_description =ecrPriority.getDescription();
			ECRPriorityVO priorityVO = new ECRPriorityVO();
			priorityVO.setId(id);
			priorityVO.setPriority(ecr_priority);
			priorityVO.setDescription(ecr_description);
			result.add(priorityVO);
		}
		return result;
	  }
	  
	  public int getECRPriorityCount(String priority, String description) throws DBAccessException {

		// Uses the same filters as findECRPriority so that page counts line up.
		String hql = "select count(*) from ECRPriority where 1 = 1 ";
		HashMap map = new HashMap();
		if(priority != null && !priority.trim().equals("")) {
			hql += " and priority = :PRIORITY ";
			map.put("PRIORITY", priority);
		}
		if(BB2Util.isNotEmptyString(description)) {
			hql += " and description like :DESCRIPTION ";
			map.put("DESCRIPTION", description.trim() + "%");
		}

		return getCount(hql, map);
	  }

	  public void deleteECRPriorityByPriority(String priority) throws DBAccessException {
		// A null description means only the priority code filters the delete.
		deleteECRPriority(priority, null);
	  }
	  
	  /**
	   * Bulk HQL delete. With a blank priority and a blank description nothing is added to "where
	   * 1 = 1", so every ECRPriority row is removed.
	   */
	  public void deleteECRPriority(String priority, String description) throws DBAccessException {
		String hql = "delete from ECRPriority where 1 = 1 ";
		HashMap map = new HashMap();
		if(priority != null && !priority.trim().equals("")) {
			hql += " and priority = :PRIORITY ";
			map.put("PRIORITY", priority);
		}
		if(BB2Util.isNotEmptyString(description)) {
			hql += " and description like :DESCRIPTION ";
			map.put("DESCRIPTION", description.trim() + "%");
		}
		delete(hql, map);
	  }  
	  
	  /**
	   * Reports whether any ECR references this priority code. With a blank priority no condition
	   * is added, and the result is true whenever any ECR exists.
	   */
	  public boolean isECRPriorityIsUsed(String priority) throws DBAccessException {
		String hql = "select count(*) from EngineeringChangeRequest as ecr where 1 = 1 ";
		HashMap map = new HashMap();
		if(priority != null && !priority.trim().equals("")) {
			hql += " and ecrPriority = :PRIORITY ";
			map.put("PRIORITY", priority);
		}
		int count = getCount(hql, map);
		if(count != 0) {
			return true;
		} else {
			return false;
		}
	  }  
	  
	  public ECRPriorityVO getECRPriority(String priority, String description) throws DBAccessException {
		String hql = "from ECRPriority where 1 = 1 ";
		HashMap map = new HashMap();
		if(priority != null && !priority.trim().equals("")) {
			hql += " and priority = :PRIORITY ";
			map.put("PRIORITY", priority);
		}
		if(BB2Util.isNotEmptyString(description)) {
			hql += " and description like :DESCRIPTION ";
			map.put("DESCRIPTION", description.trim() + "%");
		}
		// query is called without paging, and the list is assumed non-null here.
		List list = query(hql,map);	
		// No match returns null. Exactly one match fills the VO. More than one match returns an
		// empty VO, not null, because the size check below fails.
		if(list.isEmpty()){
			return null;
		}
		Iterator it = list.iterator();
		ECRPriorityVO priorityVO = new ECRPriorityVO();
		if(list.size()  == 1){
			Object objs = it.next();
			ECRPriority ecrPriority = (ECRPriority)objs;
			int id = Integer.valueOf(ecrPriority.getId());
			String ecr_priority = ecrPriority.getPriority();
			String ecr_description =ecrPriority.getDescription();
			priorityVO.setId(id);
			priorityVO.setPriority(ecr_priority);
			priorityVO.setDescription(ecr_description);
		}
		return priorityVO;
	  }  
	  
	  /**
	   * Overwrites only the description of the row whose priority equals the VO's priority. Both
	   * branches write the same clause, and a null or blank description is stored as "".
	   */
	  public void updateECRPriority(ECRPriorityVO vo) throws DBAccessException {
	      String priority = vo.getPriority();
	      String description = vo.getDescription();
	      String hql = "update ECRPriority set ";
	      HashMap map = new HashMap();
	      if(BB2Util.isNotEmptyString(description)) {
	          hql +=" description = :DESCRIPTION ";
	          map.put("DESCRIPTION", description.trim());
	      } else {
	          hql +=" description = :DESCRIPTION ";
	          map.put("DESCRIPTION", "");
	      }
	      
	      hql += " where priority = :PRIORITY ";
	      map.put("PRIORITY", priority);
	      updateByHql(hql, map);
	  }
	  
	  public ECRPriorityVO addECRPriority(ECRPriorityVO vo) throws DBAccessException {
	      ECRPriority po = (ECRPriority)PVFactory.getInstance().getPO(vo);
	      // The key passed to add is the id wrapped as an Integer.
	      ECRPriority result = (ECRPriority)add(po, Integer.valueOf(po.getId()));
	      return (ECRPriorityVO)PVFactory.getInstance().getVO(result);
	  }

	  /**
	   * Returns display strings of the form priority + " " + description, ordered by priority. A
	   * null description becomes "", so for example priority "2" with no description yields "2 ".
	   */
	  public List getAllECRPriorityInfo() throws DBAccessException {
		  
		  String hql = "from ECRPriority order by priority asc ";
		  List list = null;
		  list = query(hql);
		  if(list == null) {
			return null;
		  }
		  List result = new ArrayList();
		  Iterator it = list.iterator();
		  while(it.hasNext()){
			  Object objs= it.next();
			  ECRPriority ecrPriority = (ECRPriority)objs;
			  String ecr_priority =ecrPriority.getPriority();
			  String ecr_description =ecrPriority.getDescription();
			  if(ecr_description==null){
				  ecr_description="";
			  }
			  String ecr_priorityInfo=ecr_priority +" "+ecr_description;
			  result.add(ecr_priorityInfo);
		  }
		  return result;
		  
		  
		  
	  }
	  
	  
	  /**
	   * Lists ECRs with their part and inventory data through an HQL join. For each row it then
	   * runs three native SQL lookups for the earliest open sales order, work order and purchase
	   * order line for the part. The joins are inner, so an ECR whose part has no Part or
	   * PartInventory row is not listed. Each listed row costs three extra queries.
	   */
	  public Collection<ECRDisposeListResult> findDisposeEcr(String ecrLike, String partNumber, String partType, String status, 
			  String disposeStatus, String dateType, Date dateFrom, Date dateTo, int firstIndex, int maxLength) throws DBAccessException {
			List result = new ArrayList();
			String hql = "select ecr.engineeringChangeRequestNumber, " +
			"ecr.partNumber, " +
			"ps.description, " +
			"ecr.status, " +
			"ecr.ecrPriority, " +
			"ecr.originator, " +
			"ecr.approved, " +
			"ecr.changedByEngineer, " +
			"ecr.lastUser, " +
			"ecr.ecrDate, " +
			"ecr.approvedDate, " +
			"ecr.dueDate, " +
			"ecr.lastChangeDate, " +
			"ecr.description, " +
			"ecr.closedOutPrivateNotes, " +
			"ecr.dispositionOfChange, " +
			"ps.drawing, " +
			"ps.bill, " +
			"ps.wi, " +
			"ps.saleable, " +
			"pt.onDemandQty, " +
			"ecr.partType," +
			"ecr.check," +
			"ecr.checkComment " +
			"from EngineeringChangeRequest ecr, " +
			"Part ps, " +
			"PartInventory pt " +
				"where ps.pk.partNumber = ecr.partNumber " +
				"and ps.pk.partType = ecr.partType " +				
				"and pt.pk.partNumber = ps.pk.partNumber " +	
				"and pt.pk.partType = ps.pk.partType ";
			
			HashMap map = new HashMap();
			if(ecrLike != null && !ecrLike.trim().equals("")){
				hql +=" and ecr.engineeringChangeRequestNumber like :ECR ";
				map.put("ECR", ecrLike.trim() + "%");
			}
			if(partNumber != null && !partNumber.trim().equalsIgnoreCase("")){
				hql +=" and ecr.partNumber like :PN ";
				map.put("PN", partNumber.trim() + "%");
			}		
			if(partType != null && !partType.trim().equalsIgnoreCase("")){
				hql +=" and ecr.partType = :PTYPE ";
				map.put("PTYPE", partType.trim());
			}
			// A blank status or "all" in any case limits the list to NOT APPROVED and OPEN instead
			// of removing the status filter.
			if(status != null && !status.trim().equals("") && !status.trim().equalsIgnoreCase("all")){
				hql +=" and ecr.status = :STATUS ";
				map.put("STATUS", status.trim());
			}else{
				hql +=" and (ecr.status = 'NOT APPROVED' OR ecr.status = 'OPEN')";
			}
			
			// A check filter is always applied: true only for "DISTRIBUTE" in any case, and false
			// for anything else, including null.
			if(disposeStatus != null && !disposeStatus.trim().equals("") && disposeStatus.trim().equalsIgnoreCase("DISTRIBUTE")){
				hql +=" and ecr.check = :DISPOSESTATUS ";
				map.put("DISPOSESTATUS", true);
			}else{
				hql +=" and ecr.check = :DISPOSESTATUS";
				map.put("DISPOSESTATUS", false);
			}
			
			// "CREATE DATE" (exact case) filters on ecrDate, any other non-empty dateType filters
			// on dueDate, and null or empty skips date filtering. Both bounds are inclusive. A
			// Date never equals the empty string, so only null skips a bound.
			if(dateType != null && !"".equals(dateType)){
				if("CREATE DATE".equals(dateType)){
					if(dateFrom!=null && !"".equals(dateFrom)){
						hql += " and ecr.ecrDate >= :DATEFROM";
						map.put("DATEFROM", dateFrom);
					}
					if(dateTo!=null && !"".equals(dateTo)){
						hql += " and ecr.ecrDate <= :DATETO";
						map.put("DATETO", dateTo);
					}
				}else{
					if(dateFrom!=null && !"".equals(dateFrom)){
						hql += " and ecr.dueDate >= :DATEFROM";
						map.put("DATEFROM", dateFrom);
					}
					if(dateTo!=null && !"".equals(dateTo)){
						hql += " and ecr.dueDate <= :DATETO";
						map.put("DATETO", dateTo);
					}
				}
			}
			hql += " order by ecr.engineeringChangeRequestNumber DESC ";
			
			// The ECR page is fetched first. The order lookups below run only for the rows on this
			// page.
			List List1 = query(hql, map, firstIndex, maxLength);
			
			if (List1 != null && List1.size() != 0) {
				Iterator iter = List1.iterator();
				ECRDisposeListResult itemResult = null;
				while (iter.hasNext()) {
					Object[] item = (Object[]) iter.next();
					// Indexes follow the HQL select list: 0 to 15 are ECR fields and part
					// description, 16 to 19 are part flags, 20 is the inventory on-demand
					// quantity, 21 is the part type, and 22 and 23 are the check flag and its
					// comment.
					String ecr = (String) item[0];
					String pn = (String) item[1];
					String partDescription = (String) item[2];
					String ecrStatus = (String) item[3];
					String ecrPriority = (String)item[4];
					String originator = (String) item[5];
					String ecrApproved =  (String) item[6];
					String engineer = (String) item[7];
					String lastUser = (String) item[8];
					Date ecrDate = (Date) item[9];
					Date approvedDate = (Date) item[10];
					Date dueDate = (Date) item[11];
					Date ecrLastChangeDate = (Date) item[12];
					String ecrDescription = (String) item[13];
					String notes = (String) item[14];
					String disposition = (String) item[15];			
							
					String psDrawing = (String) item[16];
					String psBom = (String) item[17];
					String psWi = (String)item[18];
					String saleable = (String) item[19];
					BigDecimal onDemandQty = (BigDecimal) item[20];
					String pa = (String) item[21];
					Boolean ecnCheck = (Boolean) item[22];
					String checkComment = (String) item[23];
					
					PartPK pk=new PartPK();
					pk.setPartNumber(partNumber);
					pk.setPartType(pa);
						
					// Every row in this listing reports its source as INVENTORY.
					String partFrom = "INVENTORY";
					new PartPK(partNumber, partType);
					PartPK partPk = new PartPK(pn, pa);
					itemResult = new ECRDisposeListResult();
					itemResult.setEcr(ecr);
					itemResult.setPartPk(partPk);
					itemResult.setPartFrom(partFrom);
					itemResult.setPartDescription(partDescription);
					itemResult.setStatus(ecrStatus);
					itemResult.setPriority(ecrPriority);
					itemResult.setOriginator(originator);
					itemResult.setApproved(ecrApproved);
					itemResult.setEngineer(engineer);
					itemResult.setLUser(lastUser);
					itemResult.setCreateDate(ecrDate);
					itemResult.setApprovedDate(approvedDate);
					itemResult.setDueDate(dueDate);
					itemResult.setLDATE(ecrLastChangeDate);
					itemResult.setChangeRequest(ecrDescription);
					itemResult.setNotes(notes);
					itemResult.setDisposition(disposition);
					itemResult.setDwg(psDrawing);
					itemResult.setBom(psBom);
					itemResult.setWi(psWi);						
					itemResult.setSaleable(saleable);		
					itemResult.setOndemand(onDemandQty);	
					itemResult.setCheck(ecnCheck);
					itemResult.setComment(checkComment);
					
					String sqlso = "select soi.so, soi.delivery, so.LDATE from so, soi " +
					        "where soi.pn = :PN  and soi.pa = :PA and soi.so = so.so and so.status='OPEN' order by soi.delivery";
					// The main query has already run, so the same map is cleared and reused for
					// this row's part key. The SO, WO and PO queries all bind PN and PA and share
					// these values.
					map.clear();
					map.put("PN", pn);
					map.put("PA", pa);
					// Ordered by delivery with only the first row kept, this is the open sales
					// order line with the earliest delivery. Null is passed for the types map.
					List soResult = queryWithSqlWithOutOrderBy(sqlso, map, null, 0, 1);
					String so = "";
					// These defaults matter only as placeholders. While so stays "", the
					// comparison below treats the sales order as absent.
					Date soOriginal = new Date();
					Date soLDate = new Date();
					if (soResult != null && soResult.size() > 0) {
						Object[] soResultItem = (Object[]) soResult.iterator().next();
						so = (String) soResultItem[0];
						soOriginal = (Date) soResultItem[1];
						soLDate = (Date) soResultItem[2];
					}				

					//wo
					String sqlWo = "select woi.wo, woi.delivery, wo.LDATE from wo, woi "
		                + "where woi.pn = :PN and woi.pa = :PA and woi.wo = wo.wo and wo.status='OPEN' order by woi.delivery";
					List woResult = queryWithSqlWithOutOrderBy(sqlWo, map, null, 0, 1);
					String wo = "";
					Date woOriginal = new Date();
					Date woLDate = new Date();
					if (woResult != null && woResult.size() > 0) {
						Object[] woResultItem = (Object[]) woResult.iterator().next();
						wo = (String) woResultItem[0];
						woOriginal = (Date) woResultItem[1];
						woLDate = (Date) woResultItem[2];
					}
					
					// Reports whichever of the work order and sales order delivers first, or the
					// one that exists when the other does not. For example, a WO delivering on the
					// 5th and an SO on the 9th selects the WO. When both dates are equal, neither
					// test passes and the field stays unset.
					if (!wo.equalsIgnoreCase("")
		                    && (so.equalsIgnoreCase("") || woOriginal.before(soOriginal))) {
						itemResult.setNextOpenWoSo(wo);
						itemResult.setWoSoDate(woOriginal);
						itemResult.setWoSoLDate(woLDate);
					}
					if (!so.equalsIgnoreCase("")
		                    && (wo.equalsIgnoreCase("") || soOriginal.before(woOriginal))) {
						itemResult.setNextOpenWoSo(so);
						itemResult.setWoSoDate(soOriginal);
						itemResult.setWoSoLDate(soLDate);
					}
					
					//po
					String sqlPo = "select poi.po, poi.delivery, po.LDATE from po, poi "
		                + "where poi.pn= :PN and poi.pa = :PA and poi.po = po.po and po.status ='OPEN' order by poi.delivery";
					// Same lookup for the open purchase order line with the earliest delivery. Its
					// fields are set only when one exists.
					List poResult = queryWithSqlWithOutOrderBy(sqlPo, map, null, 0, 1);

					if (poResult != null && poResult.size() > 0) {
						Object[] poResultItem = (Object[]) poResult.iterator().next();
						String po = (String) poResultItem[0];
						Date delivery = (Date) poResultItem[1];
						Date poLDate = (Date)poResultItem[2];
						
						itemResult.setNextOpenPo(po);
						itemResult.setPoShipDate(delivery);
						itemResult.setPoLDate(poLDate);
					}
					result.add(itemResult);
				}
			}
			return result;
		}

		
		/**
		 * Count counterpart of findDisposeEcr, with the same joins and the same status, check and
		 * date defaults, but without the per-row order lookups.
		 */
		public int getDisposeEcrCount(String ecrLike, String partNumber, String partType, String status, String disposeStatus, 
				  String dateType, Date dateFrom, Date dateTo) throws DBAccessException {
			
			String hql = "select count(*) "+
				"from EngineeringChangeRequest ecr, " +
				"Part ps, " +				
				"PartInventory pt " +
				"where ps.pk.partNumber = ecr.partNumber " +
				"and ps.pk.partType = ecr.partType " +				
				"and pt.pk.partNumber = ps.pk.partNumber " +	
				"and pt.pk.partType = ps.pk.partType ";
			
			HashMap map = new HashMap();
			if(ecrLike != null && !ecrLike.trim().equals("")){
				hql +=" and ecr.engineeringChangeRequestNumber like :ECR ";
				map.put("ECR", ecrLike.trim() + "%");
			}
			if(partNumber != null && !partNumber.trim().equalsIgnoreCase("")){
				hql +=" and ecr.partNumber like :PN ";
				map.put("PN", partNumber.trim() + "%");
			}			
			if(partType != null && !partType.trim().equalsIgnoreCase("")){
				hql +=" and ecr.partType = :PTYPE ";
				map.put("PTYPE", partType.trim());
			}
			if(status != null && !status.trim().equals("") && !status.trim().equalsIgnoreCase("all")){
				hql +=" and ecr.status = :STATUS ";
				map.put("STATUS", status.trim());
			}else{
				// As in the list query, no status (or "all") still restricts the count to NOT
				// APPROVED and OPEN, so the count matches the listed rows.
				hql +=" and (ecr.status = 'NOT APPROVED' OR ecr.status = 'OPEN')";
			}
			
			if(disposeStatus != null && !disposeStatus.trim().equals("") && disposeStatus.trim().equalsIgnoreCase("DISTRIBUTE")){
				hql +=" and ecr.check = :DISPOSESTATUS ";
				map.put("DISPOSESTATUS", true);
			}else{
				hql +=" and ecr.check = :DISPOSESTATUS";
				map.put("DISPOSESTATUS", false);
			}
			
			if(dateType != null && !"".equals(dateType)){
				if("CREATE DATE".equals(dateType)){
					if(dateFrom!=null && !"".equals(dateFrom)){
						hql += " and ecr.ecrDate >= :DATEFROM";
						map.put("DATEFROM", dateFrom);
					}
					if(dateTo!=null && !"".equals(dateTo)){
						hql += " and ecr.ecrDate <= :DATETO";
						map.put("DATETO", dateTo);
					}
				}else{
					if(dateFrom!=null && !"".equals(dateFrom)){
						hql += " and ecr.dueDate >= :DATEFROM";
						map.put("DATEFROM", dateFrom);
					}
					if(dateTo!=null && !"".equals(dateTo)){
						hql += " and ecr.dueDate <= :DATETO";
						map.put("DATETO", dateTo);
					}
				}
			}
			 
			return getCount(hql, map);
		}

}
