package bb.access.dao;

import bb.access.po.InspectionConformanceReport;
import bb.access.po.InspectionConformanceReportItem;
import bb.access.po.InspectionConformanceReportItemCheck;
import bb.access.po.InspectionType;
import bb.access.po.NCRPicture;
import bb.access.po.NcrApproval;
import bb.access.po.NonConformanceCode;
import bb.access.po.NonConformanceCodeDescription;
import bb.access.po.NonConformanceQuantity;
import bb.access.po.NonConformanceReport;
import bb.access.po.POSurveyReport;
import bb.access.po.POSurveyReportItem;
import bb.access.po.PVFactory;
import bb.access.po.PartInspection;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.IcrItemListResult;
import bb.common.IcrListResult;
import bb.common.InspectionConformanceReportItemCheckPK;
import bb.common.InspectionConformanceReportItemCheckVO;
import bb.common.InspectionConformanceReportItemInfo;
import bb.common.InspectionConformanceReportItemPK;
import bb.common.InspectionConformanceReportItemVO;
import bb.common.InspectionConformanceReportVO;
import bb.common.InspectionTypeVO;
import bb.common.NCQRejectResult;
import bb.common.NCRPictureListResult;
import bb.common.NCRPictureVO;
import bb.common.NcrApprovalPK;
import bb.common.NcrApprovalVO;
import bb.common.NcrNeedToScrapListResult;
import bb.common.NcrReportListResult;
import bb.common.NonConformanceCodeDescriptionVO;
import bb.common.NonConformanceCodeVO;
import bb.common.NonConformanceQuantityPK;
import bb.common.NonConformanceQuantityVO;
import bb.common.NonConformanceReportResult;
import bb.common.NonConformanceReportVO;
import bb.common.POSurveyReportItemPK;
import bb.common.POSurveyReportItemVO;
import bb.common.POSurveyReportVO;
import bb.common.PartInspectionPK;
import bb.common.PartInspectionResult;
import bb.common.PartInspectionVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;

//non conformance code, non conformace quantity, non conformance report
//(NCC, NCQ, NCR)
public class NonConformanceDao extends BaseDao {

    /**
     * Passes the account to BaseDao. getBB2Account later reads it back for the language used to
     * pick localized code descriptions, and to construct the ToolDao and PartDao used while
     * finding available ICR items.
     */
    public NonConformanceDao(BB2Account bb2Account) {
        super(bb2Account);
    }

    //
    //  non conformance code
    //

    public NonConformanceCodeVO addNCC(NonConformanceCodeVO vo) throws DBAccessException {
        // The VO becomes a persistent object and is stored under its code as the key. The caller
        // gets a VO built from the object that add returns, not the instance it passed in.
        NonConformanceCode po = (NonConformanceCode) PVFactory.getInstance().getPO(vo);
        NonConformanceCode po2 = (NonConformanceCode) add(po, po.getCode());
        return (NonConformanceCodeVO) PVFactory.getInstance().getVO(po2);
    }

    public void deleteNCC(NonConformanceCodeVO vo) throws DBAccessException {
        // Loads the stored object by code instead of converting the VO, so the VO's other fields
        // play no part in the delete. Only the code has to be set.
        NonConformanceCode po = (NonConformanceCode) findPoByPk(NonConformanceCode.class, vo.getCode());
        delete(po);
    }

    public void updateNCC(NonConformanceCodeVO vo) throws DBAccessException {
        // Loads the stored object first and then copies the VO onto it before update. updateNCQ
        // and updateNCR instead build a detached object straight from the VO and skip this load.
        NonConformanceCode po = (NonConformanceCode) findPoByPk(NonConformanceCode.class, vo.getCode());
        PVFactory.getInstance().copyVOToPO(vo, po);
        update(po);
    }

    public int getAllNCCsCount() throws DBAccessException {
        // Counts every code with no filter. The string is the mapped entity name, so it must match
        // NonConformanceCode exactly.
        return getObjectCount("NonConformanceCode");
    }

    public NonConformanceCodeVO getNccById(String code) throws DBAccessException {
        // For a found code, the loop takes the first description whose language equals the account
        // language, ignoring case ("EN" matches "en"), stores it as localDescription and stops.
        // When no description matches, localDescription keeps whatever findByPk produced. A
        // missing code returns null and the loop is skipped.
        NonConformanceCodeVO c = (NonConformanceCodeVO)findByPk(NonConformanceCode.class, code);
        if (c != null) {
            for (Iterator iter=c.getDescriptions().iterator(); iter.hasNext();) {
                NonConformanceCodeDescriptionVO descriptionVo = (NonConformanceCodeDescriptionVO) iter.next();
                if (descriptionVo.getPk().getLanguage().equalsIgnoreCase(getBB2Account().getLanguage())) {
                    c.setLocalDescription(descriptionVo.getDescription());
                    break;
                }
            }
        }
        return c;
    }

    public Collection<NonConformanceCodeVO> findAllNCCs(int firstIndex, int maxLength) throws DBAccessException {
        // Sorted by code so that successive pages from firstIndex and maxLength do not overlap.
        // The localized description is set on the persistent objects before getVOList converts the
        // list, the reverse of getNccById, which sets it on the VO after the lookup.
        List<NonConformanceCode> list = query("from NonConformanceCode order by code", firstIndex,maxLength);
        for (NonConformanceCode c : list) {
            for (NonConformanceCodeDescription descriptionPo : c.getDescriptions()) {
                if (descriptionPo.getPk().getLanguage().equalsIgnoreCase(getBB2Account().getLanguage())) {
                    c.setLocalDescription(descriptionPo.getDescription()); 
                    break;
                }
            }
        }        
        return PVFactory.getInstance().getVOList(list);
    }
    
    public boolean isNcCodeExist(String ncCode) throws DBAccessException {
        // Counts codes equal to the given one and hands the count query and its parameter map to
        // isExist.
        String hql = "select count(*) from NonConformanceCode ncc where ncc.code = :NCCODE";
        HashMap map = new HashMap();
        map.put("NCCODE", ncCode);
        
        return isExist(hql,map);
    }
    
    public boolean isNcCodeBeenUsed(String ncCode) throws DBAccessException {
        // Counts quantity rows whose nonConformanceCode is this code. It is the check on whether
        // any report still refers to the code, as opposed to isNcCodeExist, which checks the code
        // table itself.
        String hql = "select count(*) from NonConformanceQuantity ncq " +
                " where ncq.nonConformanceCode = :NCCODE";
        HashMap map = new HashMap();
        map.put("NCCODE", ncCode);
        
        return isExist(hql, map);
    }
    
    private String findAllNCCodeDescription(String ncCode, String language) throws DBAccessException {
        // Binds both parts of the description key, code and language, so the query addresses a
        // single description row, and queryObject returns its text.
        String hsql = "select ncd.description from NonConformanceCodeDescription as ncd " +
                "where ncd.pk.code=:NCCODE AND ncd.pk.language = :LANGUAGE";
        HashMap map = new HashMap();
        map.put("LANGUAGE", language);
        map.put("NCCODE", ncCode);
        return (String) queryObject(hsql,map);        
    }

    //
    //  non conformance quantity
    //

    public void addNCQ(NonConformanceQuantityVO vo) throws DBAccessException {
        NonConformanceQuantity po = (NonConformanceQuantity) PVFactory.getInstance().getPO(vo);
        // Quantity rows are keyed by a composite pk. Its ncrNumber part is what ties each row to
        // one report in the ncq.pk.ncrNumber = ncr.ncrNumber joins further down. The object
        // returned by add is not used.
        add(po, po.getPk());
    }

    public void deleteNCQ(NonConformanceQuantityVO vo) throws DBAccessException {
        // Builds a detached object from the VO without loading it first, so the VO must carry the
        // complete composite key for delete to address the right row.
        NonConformanceQuantity po = (NonConformanceQuantity) PVFactory.getInstance().getPO(vo);
        delete(po);
    }

    public void updateNCQ(NonConformanceQuantityVO vo) throws DBAccessException {
        // Like deleteNCQ, there is no prior load. The update works only from the values in the VO,
        // so fields left unset in the VO are written as they are.
        NonConformanceQuantity po = (NonConformanceQuantity) PVFactory.getInstance().getPO(vo);
        update(po);
    }

    public int getAllNCQsCount() throws DBAccessException{
        return getObjectCount("NonConformanceQuantity");
    }

    //
    //  non conformance report
    //

    public int getNCRVersion(String ncrNumber) throws DBAccessException{
        // Reads only the version column of one report and lets getVersion turn it into an int. The
        // report entity itself is not loaded.
        String hql = "select ncr.version from NonConformanceReport ncr " +
            " where ncr.ncrNumber = :NCR ";
        HashMap map = new HashMap();
        map.put("NCR", ncrNumber);
        
        return getVersion(hql, map);
    }
    
    public String getNCRStatus(String ncrNumber) throws DBAccessException {
        // Returns the status string through queryObject without loading the report.
        String hql = "select ncr.status from NonConformanceReport ncr " +
                " where ncr.ncrNumber = :NCR";
        HashMap map = new HashMap();
        map.put("NCR", ncrNumber);
        
         return (String) queryObject(hql, map);
    }
    
    public NonConformanceQuantityVO findNCQByPk(NonConformanceQuantityPK pk) throws DBAccessException {
        return (NonConformanceQuantityVO)findByPk(NonConformanceQuantity.class, pk);
    }
    
    private List findNCQs(final String hql,final int firstIndex,final int maxLength) throws DBAccessException {
        // Prints the HQL to standard output each time before running it.
        System.out.println("--------hql=" + hql);
        // execute hands a session to the anonymous invoker. hql, firstIndex and maxLength are
        // final so that the inner class can capture them. Every row is cast to
        // NonConformanceQuantity, so the HQL must select that entity. A null or empty result gives
        // an empty list, not null.
        Object obj = execute(new HibernateInvoker(){
            public Object invoke(Session session) throws HibernateException{
                List list = session.createQuery(hql).setFirstResult(firstIndex)
                .setMaxResults(maxLength).list();
                List result = new ArrayList();
                if(list!=null && list.size()!=0){
                    for(Iterator it=list.iterator();it.hasNext();){
                        result.add(PVFactory.getInstance().getVO((NonConformanceQuantity)it.next()));
                    }                    
                }
                return result;
            }
        });
        return (List) obj;
    }
    
    public Collection<NCQRejectResult> findNCQsByNCCode(String nCCode, Date dateFrom, Date dateTo,int firstIndex,int maxLength) throws DBAccessException {
        // A non-empty code becomes a one-element array. A null or empty code leaves the array
        // null, and findRejectQtyByNCCode then adds no code filter, so every code is reported.
        String[] nCCodes = null;
        if(BB2Util.isNotEmptyString(nCCode)){
            nCCodes = new String[]{nCCode};
        }
        return findRejectQtyByNCCode(nCCodes, dateFrom, dateTo,firstIndex,maxLength);
    }
    
    public int getNCQsByNCCodeCount(String nCCode, Date dateFrom, Date dateTo) throws DBAccessException{
        // Wraps the code the same way as findNCQsByNCCode, so this count and that list apply
        // identical filters.
        String[] nCCodes = null;
        if(BB2Util.isNotEmptyString(nCCode)){
            nCCodes = new String[]{nCCode};
        }
        return getNCQsByNCCodeCount(nCCodes, dateFrom, dateTo);
    }
    
    public int getNCQsByNCCodeCount(String[] nCCodes, Date dateFrom, Date dateTo) throws DBAccessException{
        // Counts codes, not quantity rows. The query groups by code and keeps groups whose summed
        // reject quantity is above zero, and the number of groups returned is the count. Example:
        // rows A=3, A=-3 and B=2 give group A with sum 0 (dropped) and group B with sum 2, so the
        // result is 1. The filters repeat those of findRejectQtyByNCCode, so the count equals that
        // method's unpaged row count.
        String hql = "select ncq.nonConformanceCode,sum(ncq.rejectQuantity) as qty from NonConformanceQuantity as ncq,NonConformanceReport as ncr where " +
        		"ncq.pk.ncrNumber = ncr.ncrNumber ";
        HashMap map = new HashMap();
        
        if(nCCodes!=null && nCCodes.length>0){
            // The array binds to an in-list parameter. The clause is added only for a non-empty
            // array, because an IN list with nothing in it would have no values.
            hql += " and ncq.nonConformanceCode in ( :NC )";
            map.put("NC", nCCodes);
        }        
        // Either bound may be null. Only from gives >= from, both give between (inclusive at both
        // ends), only to gives <= to, and neither adds no date clause. The Date objects are bound
        // as given, whereas findNCRsByDate converts its bounds to java.sql.Date first.
        if(dateFrom!=null && dateTo==null) {
            hql += " and ncr.ncrDate >= :FROMDATE ";
            map.put("FROMDATE", dateFrom);
        } else if (dateFrom!=null && dateTo!=null) {
            hql += " and ncr.ncrDate between :FROMDATE and :TODATE ";
            map.put("FROMDATE", dateFrom);
            map.put("TODATE", dateTo);
        } else if (dateFrom==null && dateTo!=null) {
            hql += " and ncr.ncrDate <= :TODATE ";
            map.put("TODATE", dateTo);
        }         
        hql += " group by ncq.nonConformanceCode having sum(ncq.rejectQuantity)>0 ";
        // The whole grouped list is fetched only to take its size. A null or empty list counts as
        // 0.
        List list = query(hql, map);
        if(list!=null && !list.isEmpty()){
            return list.size();
        }
        
        return 0;        
    }
    
    public NonConformanceReportVO addNCR(NonConformanceReportVO vo) throws DBAccessException {
        NonConformanceReport po = (NonConformanceReport) PVFactory.getInstance().getPO(vo);
        // Stored under ncrNumber, so the VO must already carry its number. Nothing in this method
        // assigns one, and getMaxNcrNumber only reports the highest existing number.
        NonConformanceReport po2 = (NonConformanceReport) add(po, po.getNcrNumber());
        
        return (NonConformanceReportVO) PVFactory.getInstance().getVO(po2);
    }

    public void deleteNCR(NonConformanceReportVO vo) throws DBAccessException {
        // Builds a detached object from the VO with no load, so the VO's ncrNumber decides which
        // report is deleted.
        NonConformanceReport po = (NonConformanceReport) PVFactory.getInstance().getPO(vo);
        delete(po);
    }

    public void updateNCR(NonConformanceReportVO vo) throws DBAccessException {
        NonConformanceReport po = (NonConformanceReport) PVFactory.getInstance().getPO(vo);
        
        // Delegates to the persistent-object overload, so both entry points reach the same update
        // call.
        updateNCR(po);
    }
    
    
    public void updateNCR(NonConformanceReport po) throws DBAccessException {
        update(po);
    }

    public String getMaxNcrNumber() throws DBAccessException{
        // Characters 2 and 3 of the four-digit year string give the two-digit year, so a year
        // ending in 25 produces the pattern NCR25%.
        String currentYY = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2, 4);
        // Sorted descending as strings, and query(hql, map, 0, 1) fetches only the first row. That
        // row is the greatest number in string order, which is the numeric maximum only while
        // every number for the year has the same width with zero padding. Returns null when the
        // year has no report yet.
        String hql = "select car.ncrNumber from NonConformanceReport car " +
            " where car.ncrNumber like :NCR "+
            " order by car.ncrNumber DESC";
        HashMap map = new HashMap();
        map.put("NCR", "NCR"+currentYY + "%");
        List poList = query(hql, map, 0, 1);

        if( poList==null || poList.size()==0 ){
            return null;
        }else {
            return (String) poList.get(0);
        }
    }

    public boolean isNcrExistChecker(String ncrNumber) throws DBAccessException {
        // Runs the same count-by-number query as isNCRExist and passes it to isExist.
        String hql = "select count(*) from NonConformanceReport par " +
            " where par.ncrNumber = :NCR ";
        HashMap map = new HashMap();
        map.put("NCR", ncrNumber);
        return isExist(hql, map);
    }

    public void setNCRReferenceDocOne(String ncrNumber, String referenceDoc) throws DBAccessException {

        // A bulk HQL update of refDoc1 for one report, run through updateByHql without loading the
        // report. As with any Hibernate bulk update, objects already loaded into a session are not
        // refreshed by it.
        String hql = "update NonConformanceReport set refDoc1 = :REFDOC" +
                " where " +
                " qn = :NCR";
        HashMap map = new HashMap();
        map.put("REFDOC", referenceDoc);
        map.put("NCR", ncrNumber);
        
        updateByHql(hql, map);
        
    }
    
    public void setNCRReferenceDocTwo(String ncrNumber, String referenceDoc) throws DBAccessException {

        // Same bulk update as setNCRReferenceDocOne, applied to refDoc2.
        String hql = "update NonConformanceReport set refDoc2 = :REFDOC" +
                " where " +
                " qn = :NCR";
        HashMap map = new HashMap();
        map.put("REFDOC", referenceDoc);
        map.put("NCR", ncrNumber);
        
        updateByHql(hql, map);
        
    }    
    
    public void clearNCRReferenceDocOne(String referenceDoc) throws DBAccessException {        
        // Sets refDoc1 to the empty string, not null, on every report that refers to the given
        // document, so one call can clear several reports at once.
        String hql = "update NonConformanceReport set refDoc1 = '' where ref_doc1 = :REFDOC";
        HashMap map = new HashMap();
        map.put("REFDOC", referenceDoc);
        updateByHql(hql,map);
    }
    
    public void clearNCRReferenceDocTwo(String referenceDoc) throws DBAccessException {        
        // Same clearing as clearNCRReferenceDocOne, for the second reference document.
        String hql = "update NonConformanceReport set refDoc2 = '' where ref_doc2 = :REFDOC";
        HashMap map = new HashMap();
        map.put("REFDOC", referenceDoc);
        updateByHql(hql,map);
    }    
    
    public boolean isNCRExist(String ncrNumber) throws DBAccessException{
        // Counts reports with exactly this number and passes the query to isExist.
        String hql = "select count(*) from NonConformanceReport ncr " +
            " where ncr.ncrNumber = :NCR";
        HashMap map = new HashMap();
        map.put("NCR", ncrNumber);
        return isExist(hql, map);
    }

    public int getAllNCRsCount() throws DBAccessException{
        // Counts all reports with no filter, by entity name.
        return getObjectCount("NonConformanceReport");
    }
    
    private List findNCRs(final String hql, HashMap map, final int firstIndex, final int maxLength) throws DBAccessException {
        // Prints the HQL before running it. Inside the session callback the query is paged with
        // firstIndex and maxLength, and each row is cast to NonConformanceReport and converted to
        // a VO. Nothing found gives an empty list.
        System.out.println("--------hql=" + hql);
        Object obj = execute(new HibernateInvoker(){
            public Object invoke(Session session) throws HibernateException{
                List list = session.createQuery(hql).setFirstResult(firstIndex)
                .setMaxResults(maxLength).list();
                List result = new ArrayList();
                if(list!=null && list.size()!=0){
                    for(Iterator it=list.iterator();it.hasNext();){
                        result.add(PVFactory.getInstance().getVO((NonConformanceReport)it.next()));
                    }                    
                }
                return result;
            }
        });
        return (List) obj;
    }
    
    public List findAllNCRs(int firstIndex, int maxLength) throws DBAccessException {
        // The query has no order by, so which reports fall on which page depends on the row order
        // the database returns.
        String hql = "from NonConformanceReport";
        return PVFactory.getInstance().getVOList(query(hql,firstIndex,maxLength));
    }
    
    public NonConformanceReportVO findNcrById(String ncrNumber) throws DBAccessException {
        // Returns a VO. getNCRPOById below returns the persistent object, which
        // updateNCR(NonConformanceReport) accepts directly.
        return (NonConformanceReportVO) findByPk(NonConformanceReport.class, ncrNumber);
    }
    
    public NonConformanceReport getNCRPOById(String ncrNumber) throws DBAccessException {
        return (NonConformanceReport) findPoByPk(NonConformanceReport.class, ncrNumber);
    }
    
    public Collection findDueNCRs(int firstIndex, int maxLength) throws DBAccessException {
        // A report is due when its status starts with OPEN (a LIKE prefix) and its due date is
        // strictly before CURRENT_DATE, so a report due today is not yet listed. A null due date
        // never satisfies the comparison, so such reports are left out.
        String hql = "from NonConformanceReport as ncr " +
                "where ncr.status like :STATUS "+
                "and ncr.dueDate< CURRENT_DATE";
        HashMap map = new HashMap();
        map.put("STATUS", "OPEN%");
        
        return PVFactory.getInstance().getVOList(query(hql,map,firstIndex,maxLength));
    }
    
    public int getDueNCRsCount() throws DBAccessException {
        // Same status prefix and due-date condition as findDueNCRs, so this count pages that list.
        String hql = "select count(*) from NonConformanceReport as ncr " +
        "where ncr.status like :STATUS "+
        "and ncr.dueDate< CURRENT_DATE";
        HashMap map = new HashMap();
        map.put("STATUS", "OPEN%");
        return getCount(hql, map);
    }
    
    public Collection findOpenNCRs(int firstIndex, int maxLength) throws DBAccessException {
        // Open is a prefix match here (OPEN%), while findOpenNCRsByPartPK requires status to equal
        // OPEN exactly. A status that only starts with OPEN is listed here but not there.
        String hql = "from NonConformanceReport as ncr " +
            "where ncr.status like :STATUS";
        HashMap map = new HashMap();
        map.put("STATUS", "OPEN%");
        return PVFactory.getInstance().getVOList(query(hql,map,firstIndex,maxLength));
    }
    
    public int getOpenNCRsCount() throws DBAccessException {
        // Same prefix condition as findOpenNCRs.
        String hql = "select count(*) from NonConformanceReport as ncr " +
            "where ncr.status like :STATUS";
        HashMap map = new HashMap();
        map.put("STATUS", "OPEN%");
        return getCount(hql, map);        
    }
    
    public Collection findNCRsByPartNumber(PartPK pk, int firstIndex, int maxLength) throws DBAccessException {
        // Starts with where 1=1 so that each optional filter can be appended beginning with and.
        // The part number is trimmed, upper-cased and used as a prefix, so " ab12 " becomes AB12%
        // and matches AB12 and AB123. The part type is an exact upper-cased match and is skipped
        // when blank or ALL. A null pk, or one with both fields blank, lists every report.
        String hql = "from NonConformanceReport as ncr " +
            "where  1=1 " ;
        HashMap map = new HashMap();
        if(pk!=null) {
        	if(pk.getPartNumber()!=null && !pk.getPartNumber().trim().equals("")){
        		hql += " and ncr.partNumber like :PN ";
        		map.put("PN", pk.getPartNumber().trim().toUpperCase()+"%");        		
        	}
        	if(pk.getPartType()!=null && !pk.getPartType().trim().equals("") && !pk.getPartType().trim().equalsIgnoreCase("ALL")){
        		hql += " and ncr.partType = :PA";
        		map.put("PA",pk.getPartType().trim().toUpperCase());        		
        	}
        }
        return PVFactory.getInstance().getVOList(query(hql,map,firstIndex,maxLength));
    }

    public Collection findNCRPOsByPartNumber(PartPK pk) throws DBAccessException {
        // Same filters as findNCRsByPartNumber but unpaged. query's raw result is returned with no
        // VO conversion.
        String hql = "from NonConformanceReport as ncr " +
            "where  1=1 ";
        HashMap map = new HashMap();
        if(pk!=null) {
        	if(pk.getPartNumber()!=null && !pk.getPartNumber().trim().equals("")){
        		hql += " and ncr.partNumber like :PN ";
        		map.put("PN", pk.getPartNumber().trim().toUpperCase()+"%");        		
        	}
        	if(pk.getPartType()!=null && !pk.getPartType().trim().equals("") && !pk.getPartType().trim().equalsIgnoreCase("ALL")){
        		hql += " and ncr.partType = :PA";
        		map.put("PA",pk.getPartType().trim().toUpperCase());        		
        	}
        }
        return query(hql,map);
    }
    
    public int getNCRsCountByPartNumber(PartPK pk) throws DBAccessException {
        // Same part filters as findNCRsByPartNumber, counted.
        String hql = "select count(*) from NonConformanceReport as ncr where 1=1 ";
        HashMap map = new HashMap();
        if(pk!=null) {
        	if(pk.getPartNumber()!=null && !pk.getPartNumber().trim().equals("")){
        		hql += " and ncr.partNumber like :PN ";
        		map.put("PN", pk.getPartNumber().trim().toUpperCase()+"%");        		
        	}
        	if(pk.getPartType()!=null && !pk.getPartType().trim().equals("") && !pk.getPartType().trim().equalsIgnoreCase("ALL")){
        		hql += " and ncr.partType = :PA";
        		map.put("PA",pk.getPartType().trim().toUpperCase());        		
        	}
        }
        
        return getCount(hql, map);
    }

    public Collection findOpenNCRsByPartPK(PartPK pk, int firstIndex, int maxLength) throws DBAccessException {
        // Adds an exact status of OPEN to the part-number and part-type filters used by
        // findNCRsByPartNumber.
        String hql = "from NonConformanceReport as ncr " +
        "where ncr.status = :STATUS";
        HashMap map = new HashMap();
        map.put("STATUS", "OPEN");
        if(pk!=null) {
        	if(pk.getPartNumber()!=null && !pk.getPartNumber().trim().equals("")){
        		hql += " and ncr.partNumber like :PN ";
        		map.put("PN", pk.getPartNumber().trim().toUpperCase()+"%");        		
        	}
        	if(pk.getPartType()!=null && !pk.getPartType().trim().equals("") && !pk.getPartType().trim().equalsIgnoreCase("ALL")){
        		hql += " and ncr.partType = :PA";
        		map.put("PA",pk.getPartType().trim().toUpperCase());        		
        	}
        }
        return PVFactory.getInstance().getVOList(query(hql,map,firstIndex,maxLength));
    }

    public int getOpenNCRsCountByPartPK(PartPK pk) throws DBAccessException {
        // Counts with the same exact OPEN status and part filters as findOpenNCRsByPartPK.
        String hql ="select count(*) from NonConformanceReport as ncr " +
        "where ncr.status = :STATUS";
        HashMap map = new HashMap();
        map.put("STATUS", "OPEN");
        if(pk!=null) {
        	if(pk.getPartNumber()!=null && !pk.getPartNumber().trim().equals("")){
        		hql += " and ncr.partNumber like :PN ";
        		map.put("PN", pk.getPartNumber().trim().toUpperCase()+"%");        		
        	}
        	if(pk.getPartType()!=null && !pk.getPartType().trim().equals("") && !pk.getPartType().trim().equalsIgnoreCase("ALL")){
        		hql += " and ncr.partType = :PA";
        		map.put("PA",pk.getPartType().trim().toUpperCase());        		
        	}
        }
        return getCount(hql, map);        
    }

    public Collection findNCRsByNcrNumber(String ncrNumberRegexp, int firstIndex, int maxLength) throws DBAccessException {
        // The value is used as a LIKE prefix with % appended: NCR25 matches NCR250001. Any % or _
        // inside the value keeps its LIKE meaning. Results come highest number first, in string
        // order.
        String hql = "from NonConformanceReport as ncr " +
        "where ncr.ncrNumber like :NCR order by ncr.ncrNumber DESC";
        HashMap map = new HashMap();
        map.put("NCR", ncrNumberRegexp+"%");
        return PVFactory.getInstance().getVOList(query(hql,map,firstIndex,maxLength));        
    }
    
    public int getNCRsCountByNcrNumber(String ncrNumberRegexp) throws DBAccessException {
        // Same prefix filter as findNCRsByNcrNumber, counted.
        String hql = "select count(*) from NonConformanceReport as ncr " +
        "where ncr.ncrNumber like :NCR";
        HashMap map = new HashMap();
        map.put("NCR", ncrNumberRegexp+"%");
        return getCount(hql, map);        
    }

    
    public Collection<NcrReportListResult> findAllCanClosedNcrs(String pnLike, String partType, String dateType, Date fromDate, Date toDate, boolean isListNotZero, boolean isListEquals, int firstIndex, int maxLength) throws DBAccessException {
    	// Fixes status to OPEN, which findNCRsByDate applies as a prefix. Every other text filter
    	// is null, and only the part, date range and the two stock flags pass through. fullMatch
    	// is false, but with ncCode null no code clause is added either way.
    	return findNCRsByDate(pnLike, partType, null, null, null, null, null, null, dateType, fromDate, toDate, "OPEN", null, null, null, null, null, null, null, null, null, firstIndex, maxLength, false, isListNotZero, isListEquals);
    }
    
    public int getAllCanClosedNcrsCount(String pnLike, String partType, String dateType, Date fromDate, Date toDate, boolean isListNotZero, boolean isListEquals) throws DBAccessException {
    	// Mirrors findAllCanClosedNcrs. The count overload takes its arguments in a different
    	// order: the three booleans come before buyer and the three approval arguments, so
    	// positions must be checked when editing either call.
    	return getNcrsByDateCount(pnLike, partType, null, null, null, null, null, null, dateType, fromDate, toDate, "OPEN", null, null, null, null, null, false, isListNotZero, isListEquals,null,null,null, null);
    }
    
    public Collection<NcrReportListResult> findNCRsByDate(String pnLike, String partType,
            String vendorId, String ncCode, String purchaseOrderNumber,
            String workOrderNumber, String salesOrderNumber, String rtvNumber,
            String dateType, Date fromDate,
            Date toDate, String status, String enterBy, String responsibility, String problemDescription, 
            String problemDisposition,String closedOutPrivateNotes,String buyer,String approvalType,
            String approvedType,String approval, int firstIndex, int maxLength) throws DBAccessException {    	
    	// Convenience overload that sets fullMatch and both stock flags to false. The matching
    	// count is getNcrsByDateCount with the same short argument list.
    	return findNCRsByDate(pnLike, partType, vendorId, ncCode, purchaseOrderNumber, workOrderNumber, salesOrderNumber, 
    			rtvNumber, dateType, fromDate, toDate, status, enterBy, responsibility, problemDescription, problemDisposition,
    			closedOutPrivateNotes,buyer,approvalType,approvedType,approval, firstIndex, maxLength, false, false, false);
    }
    
    public Collection<NcrReportListResult> findNCRsByVendorID(String vendorId,String status, int firstIndex, int maxLength) throws DBAccessException{    	
    	// Filters only on vendor prefix and status. A blank status or ALL adds no status filter,
    	// so every report of the vendor is listed.
    	return findNCRsByDate(null,null,vendorId, null, null, null, null, null,null, null, null, status, null, null, null, null, null,null,null,null,null,firstIndex,maxLength,false,false,false);
    }
    
    public Collection<NcrReportListResult> findNCRsByDate(String pnLike, String partType,
            String vendorId, String ncCode, String purchaseOrderNumber,
            String workOrderNumber, String salesOrderNumber, String rtv,
            String dateType, Date fromDate,
            Date toDate, String status, String enterBy, String responsibility,String problemDescription,
            String problemDisposition,String closedOutPrivateNotes,String buyer,
            String approvalType,String approvedType,String approval, int firstIndex, int maxLength, boolean fullMatch, boolean isListNotZero, boolean isListEquals) throws DBAccessException {
        
        // Returns one row per report and quantity pair. The left join to nonConformanceQuantity
        // lists a report with several quantity rows once per code, and a report with none once
        // with a null code and quantity. Paging here and getNcrsByDateCount both count these
        // joined rows, not reports. The order of the columns below fixes the items[] indexes read
        // in the loop, so any column added or moved must be matched there.
        String hql = "select ncr.ncrNumber, ";
               hql += " ncr.ncrDate, ";
               hql += " ncr.vendorId, ";
               hql += " ncr.partNumber, ";
               hql += " ncr.partType, ";
               hql += " ncr.purchaseOrderNumber, ";
               hql += " ncr.workOrderNumber, ";
               hql += " ncr.salesOrderNumber, ";
               hql += " ncr.inspectedQty, ncr.qtyScrap, ";
               hql += " ncri.rejectQuantity, ";
               hql += " ncri.nonConformanceCode, ";
               hql += " ncr.enteredBy, ";
               hql += " ncr.status, ";
               hql += " ncr.responsibility, ";
               hql += " ncr.dueDate, ";
               hql += " ncr.closedOutDate, ";
               hql += " ncr.partsPulledFromStock, ";
               hql += " ncr.partPutBackToStock, ";
               hql += " ncr.partDescription, ";
               hql += " ncr.rtvNumber, ";
               hql += " ncr.problemDescription, ";
               hql += " ncr.problemDisposition, ";
               hql += " ncr.closedOutPrivateNotes, ";
               hql += " ncr.buyer, ";
               hql += " ncr.dispositionApprovedQa, ";
               hql += " ncr.dispositionApprovedEng,";
               hql += " ncr.dispositionApprovedMfg, ";
               hql += " ncr.swapOrderNumber ";
               hql += " from NonConformanceReport as ncr left join ncr.nonConformanceQuantity as ncri where 1=1";
        HashMap map = new HashMap();
        
        // dateType picks the column the from/to range applies to: NCR DATE, DUEDATE or CLOSED
        // DATE, trimmed and ignoring case. Anything else, including null or blank, falls back to
        // ncrDate.
        String dateColumn= "";
        if(BB2Util.isNotEmptyString(dateType) && dateType.trim().equalsIgnoreCase("NCR DATE")){
        	dateColumn = "ncr.ncrDate";
        }else if(BB2Util.isNotEmptyString(dateType) && dateType.trim().equalsIgnoreCase("DUEDATE")) {
        	dateColumn = "ncr.dueDate";        	
        }else if(BB2Util.isNotEmptyString(dateType) && dateType.trim().equalsIgnoreCase("CLOSED DATE")) {
        	dateColumn = "ncr.closedOutDate";
        }else{            
        	dateColumn = "ncr.ncrDate";
        }
        
        // fullMatch selects exact equality on the code; otherwise the code is a prefix, so A1 also
        // matches A12. Any code filter drops reports that have no quantity rows, because their
        // joined code is null and cannot match.
        if(ncCode!=null && !ncCode.trim().equals("")){
        	if(fullMatch) {
        		hql += " and ncri.nonConformanceCode = :NCCODE ";
        		map.put("NCCODE", ncCode);
        	}else {
        		hql += " and ncri.nonConformanceCode like :NCCODE ";
            	map.put("NCCODE", ncCode+"%");
        	}
        }
        
        // isListEquals keeps reports whose pulled and put-back quantities are equal. isListNotZero
        // requires both to be non-zero. With both set, pulled 5 and put back 5 is kept, while 0
        // and 0 or 5 and 3 are not.
        if(isListEquals){
        	hql += " and ncr.partsPulledFromStock = ncr.partPutBackToStock ";
        }
        if(isListNotZero) {
        	hql += " and ncr.partsPulledFromStock != 0 and ncr.partPutBackToStock !=0 ";
        }
        // Bounds are bound as java.sql.Date built from the millisecond value of each Date. A null
        // bound leaves that side open, and between includes both ends.
        if(fromDate!=null || toDate!=null) {
            if(fromDate!=null && toDate!=null) {
                 hql += " and "+dateColumn+" between :FROMDATE and :TODATE ";
                 map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
                 map.put("TODATE", new java.sql.Date(toDate.getTime()));
            }else if(fromDate!=null) {
                 hql += " and "+dateColumn+" >= :FROMDATE ";
                 map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
            }else if(toDate!=null) {
                 hql += " and "+dateColumn+" <= :TODATE ";
                 map.put("TODATE", new java.sql.Date(toDate.getTime()));
            }
        }   
        // pnLike gets % appended but is neither trimmed nor upper-cased, unlike the part filters
        // of findNCRsByPartNumber. The part type, by contrast, is trimmed and upper-cased.
        if(pnLike!=null && ! pnLike.trim().equals("")){
            hql += " and ncr.partNumber like :PN ";
            map.put("PN", pnLike+"%");
        }
        if(partType!=null && !partType.trim().equals("") && !partType.trim().equalsIgnoreCase("ALL") ){
            hql += " and ncr.partType = :PA ";
            map.put("PA", partType.trim().toUpperCase());            
        }
        // Vendor, order numbers and the rtv number are all prefix matches on the untrimmed value
        // with % appended.
        if(vendorId!=null && !vendorId.trim().equals("")){
            hql += " and ncr.vendorId like :VENDORID ";
            map.put("VENDORID",vendorId+"%");
        }
        if(purchaseOrderNumber!=null && !purchaseOrderNumber.trim().equals("")){
            hql += " and  ncr.purchaseOrderNumber like :PONUMBER ";
            map.put("PONUMBER", purchaseOrderNumber+"%");
        }
        if(workOrderNumber!=null && !workOrderNumber.trim().equals("")){
            hql += " and ncr.workOrderNumber like :WONUMBER ";
            map.put("WONUMBER", workOrderNumber+"%");
        }
        if(salesOrderNumber!=null && !salesOrderNumber.trim().equals("")){
            hql += " and  ncr.salesOrderNumber like :SONUMBER ";
            map.put("SONUMBER", salesOrderNumber+"%");
        }
        if(rtv!=null && !rtv.trim().equals("")){
            hql += " and  ncr.rtvNumber like :RTV ";
            map.put("RTV", rtv+"%");
        }
        // A blank status or ALL adds no filter. Any other value is a prefix, so OPEN also matches
        // longer statuses that begin with OPEN.
        if(status!=null && !status.trim().equals("") && !status.trim().equalsIgnoreCase("ALL")){
            hql += " and ncr.status like :STATUS ";
            map.put("STATUS",status+"%");
        }
        if(enterBy!=null && !enterBy.trim().equalsIgnoreCase("")) {
            hql += " and ncr.enteredBy like :ENTER_BY ";
            map.put("ENTER_BY",enterBy+"%");
        }
        if(responsibility!=null && !responsibility.trim().equalsIgnoreCase("")) {
            hql += " and ncr.responsibility like :RESPONSIBILITY ";
            map.put("RESPONSIBILITY",responsibility+"%");
        }
        // These free-text fields are trimmed before % is appended, so they match values that begin
        // with the given text.
        if(BB2Util.isNotEmptyString(problemDescription)) {
        	hql += " and ncr.problemDescription like :PROBLEMDESCRIPTION";
        	map.put("PROBLEMDESCRIPTION",problemDescription.trim()+"%");
        }
        if(BB2Util.isNotEmptyString(problemDisposition)) {
        	hql += " and ncr.problemDisposition like :PROBLEMDISPOSITION";
        	map.put("PROBLEMDISPOSITION",problemDisposition.trim()+"%");
        }
        if(BB2Util.isNotEmptyString(closedOutPrivateNotes)) {
        	hql += " and ncr.closedOutPrivateNotes like :CLOSEDOUTPRIVATENOTES";
        	map.put("CLOSEDOUTPRIVATENOTES",closedOutPrivateNotes.trim()+"%");
        }
        
        if(BB2Util.isNotEmptyString(buyer)){
        	hql += " and ncr.buyer like :BUYER";
        	map.put("BUYER",buyer.trim()+"%");
        }
        
        // approvalType picks which disposition-approval column is tested: the QA constant, the Eng
        // constant, and any other value falls through to dispositionApprovedMfg. approvedType must
        // be non-null whenever approvalType is set, since equalsIgnoreCase is called on it
        // directly. NOT APPROVED requires the column to be the empty string. Otherwise a non-empty
        // approval adds a prefix match, and APPROVED also requires a non-empty column. A null
        // column satisfies neither = '' nor != ''.
        if(BB2Util.isNotEmptyString(approvalType)){
        	if(approvalType.equalsIgnoreCase(Constant.NcrApprovableType.ApproveQA)){
        		if(approvedType.equalsIgnoreCase("NOT APPROVED")){
        			hql += " and ncr.dispositionApprovedQa = '' ";
        		}else if(BB2Util.isNotEmptyString(approval)){
        			hql += " and ncr.dispositionApprovedQa like :APPROVAL ";
            		map.put("APPROVAL",approval.trim()+"%");
        		}
        		if(approvedType.equalsIgnoreCase("APPROVED")){
        			hql += " and ncr.dispositionApprovedQa != '' ";
        		}
        	}else if(approvalType.equalsIgnoreCase(Constant.NcrApprovableType.ApproveEng)){
        		if(approvedType.equalsIgnoreCase("NOT APPROVED")){
        			hql += " and ncr.dispositionApprovedEng = ''";
        		}else if(BB2Util.isNotEmptyString(approval)){
        			hql += " and ncr.dispositionApprovedEng like :APPROVAL ";
            		map.put("APPROVAL",approval.trim()+"%");
        		}
        		if(approvedType.equalsIgnoreCase("APPROVED")){
        			hql += " and ncr.dispositionApprovedEng != '' ";
        		}
        	}else{
        		if(approvedType.equalsIgnoreCase("NOT APPROVED")){
        			hql += " and ncr.dispositionApprovedMfg = '' ";
        		}else if(BB2Util.isNotEmptyString(approval)){
        			hql += " and ncr.dispositionApprovedMfg like :APPROVAL ";
            		map.put("APPROVAL",approval.trim()+"%");
        		}
        		if(approvedType.equalsIgnoreCase("APPROVED")){
        			hql += " and ncr.dispositionApprovedMfg != '' ";
        		}
        	}
        }
        // query pages the joined rows with firstIndex and maxLength, not whole reports.
        List list = query(hql ,map,firstIndex,maxLength);
        List results = new ArrayList();
        if(list!=null) {            
            for (Iterator iter = list.iterator(); iter.hasNext();) {
                Object item = iter.next();
                Object[] items = (Object[])item;
                String ncrNumber = (String)items[0];
                Date ncrDate = (java.util.Date) items[1];
                String id = (String)items[2];
                String partNumber = (String)items[3];
                String type = (String)items[4];
                String poNumber = (String)items[5];
                String woNumber = (String)items[6];
                String soNumber = (String)items[7];
                // items[8] and items[9] come from the report and go through toString, so both must
                // be non-null. items[10] and items[11] come from the left-joined quantity and may
                // be null, in which case they default to zero and the empty string.
                BigDecimal inspect = new BigDecimal(items[8].toString());
                BigDecimal scrap = new BigDecimal(items[9].toString());
                BigDecimal reject = BigDecimal.ZERO;
                String code = "";
                if(items[10]!=null){
                	reject = new BigDecimal(items[10].toString());
                }                    
                if(items[11]!=null){
                    code = (String)items[11];
                }                    
                String enterWho = (String)items[12];
                String ncrStatus = (String)items[13];
                String rpsibility = (String)items[14];
                java.util.Date dueDate = (java.util.Date)items[15];
                java.util.Date closedDate = (java.util.Date)items[16];
                // The stock quantities are cast straight to BigDecimal rather than rebuilt through
                // toString, so the mapped property type must be BigDecimal or the cast fails.
                BigDecimal partsPulledFromStock = (BigDecimal) items[17];
                BigDecimal partPutBackToStock = (BigDecimal) items[18];
                String partDescription = (String) items[19];
                String rtvNumber = (String) items[20];
                String problemDescription1 = (String) items[21];
                String problemDisposition1 = (String) items[22];
                String closedOutPrivateNotes1 = (String) items[23];
                String buyer1 = (String) items[24];
                String approvedOpinionQa = (String) items[25];
                String approvedOpinionEng = (String) items[26];
                String approvedOpinionMfg = (String) items[27];
                String swapOrderNumber = (String) items[28];
                
                NcrReportListResult result = new NcrReportListResult();                                
                result.setNcode(code);
                result.setNcrNumber(ncrNumber);
                // The part's source is the fixed value INVENTORY, because the select list carries
                // no source column.
                result.setPart(new BB2Part(partNumber, type, "INVENTORY"));
                result.setPoNumber(poNumber);
                result.setWoNumber(woNumber);
                result.setSoNumber(soNumber);
                result.setVendorId(id);
                result.setQtyInspected(inspect);
                result.setQtyRejected(reject);
                result.setQtyScraped(scrap);
                result.setNcrDate(ncrDate);
                result.setStatus(ncrStatus);
                result.setEnterBy(enterWho);
                result.setResponsibility(rpsibility);
                result.setDueDate(dueDate);
                result.setClosedOutDate(closedDate);
                result.setPartsPulledFromStock(partsPulledFromStock);
                result.setPartPutBackToStock(partPutBackToStock);
                result.setPartDescription(partDescription);
                result.setRtvNumber(rtvNumber);
                result.setProblemDescription(problemDescription1);
                result.setProblemDisposition(problemDisposition1);
                result.setClosedOutPrivateNotes(closedOutPrivateNotes1);
                result.setBuyer(buyer1);
                result.setApprovedOpinionQa(approvedOpinionQa);
                result.setApprovedOpinionEng(approvedOpinionEng);
                result.setApprovedOpinionMfg(approvedOpinionMfg);
                result.setSwapOrderNumber(swapOrderNumber);
                results.add(result);
            }
        }
        return results;
    }
  
    public int getNcrsByDateCount(String pnLike, String partType,
            String vendorId, String ncCode, String purchaseOrderNumber,
            String workOrderNumber, String salesOrderNumber, String rtvNumber,
            String dateType, Date fromDate, Date toDate,
            String status, String enterBy, String responsibility,String problemDescription,
            String problemDisposition,String closedOutPrivateNotes, String buyer,
            String approvalType,String approvedType,String approval) throws DBAccessException {
        // Public count with fullMatch and both stock flags false, matching the short
        // findNCRsByDate overload so that the count and the page agree.
        return getNcrsByDateCount(pnLike,partType,vendorId,ncCode,purchaseOrderNumber,workOrderNumber,
        		salesOrderNumber,rtvNumber,dateType,fromDate,toDate,status,enterBy,responsibility,
        		problemDescription,problemDisposition,closedOutPrivateNotes,false,false,false,buyer,approvalType,approvedType,approval);
    }
    
    public int getNcrsByVendorIDCount(String vendorId, String status) throws DBAccessException {
    	// Counts with only vendor and status, the same arguments findNCRsByVendorID passes to the
    	// list query.
    	return getNcrsByDateCount(null,null,vendorId,null,null,null,
        		null,null,null,null,null,status,null,null,
        		null,null,null,false,false,false,null,null,null,null);
    }
    
    public Collection<NcrNeedToScrapListResult> findNCRsToCreateScrapGlByDate(String pnLike, String partType, Date fromDate,Date toDate, String status, int firstIndex, int maxLength) throws DBAccessException {
        // Native SQL over tables and columns rather than HQL entities. Each qn row is left-joined
        // to gl rows with gl.so equal to its qn, and to pt_qa rows with the same qn. The where
        // conditions then require a pt_qa row with the same pn, pa and pn_from. Grouping by qn.qn
        // makes sum(gl.received) the received total, column 25 qty_scrap minus that total, and the
        // last column the pt_qa quantity total.
        String sql = "select qn.qn, qn.due_date, qn.LUSER, qn.LDATE, qn.ADATE, " +
                "qn.entered, qn.responsibility, qn.status, qn.pn, qn.pa, qn.po_qty, "+
                "qn.po, qn.rn, qn.wo, qn.so, qn.rtv_number, qn.rma_number, " +
                "qn.pulled_from_stock, qn.put_back_to_stock, qn.qty_rework, " +
                "qn.qty_waiver, qn.qty_regrade, qn.qty_reject, qn.qty_scrap, " +
                "sum(gl.received), qn.qty_scrap-sum(gl.received), qn.pn_from, "+
                "sum(pt_qa.qty) " +
                "from qn left join gl on qn.qn = gl.so " + 
                "left join pt_qa on pt_qa.qn = qn.qn "  +
                "where pt_qa.pn = qn.pn and pt_qa.pa = qn.pa and pt_qa.pn_from = qn.pn_from ";

        HashMap map = new HashMap();
        // The part number is a prefix. Part type and status are exact and are skipped when blank
        // or ALL. Dates filter qn.entered with the same open-ended handling as the HQL searches.
        if(BB2Util.isNotEmptyString(pnLike)) {
            sql += " and qn.pn like :PN ";
            map.put("PN",pnLike+"%");            
        }
        if(BB2Util.isNotEmptyString(partType) && !partType.trim().equalsIgnoreCase("ALL")) {
        	sql += " and qn.pa = :PA ";
        	map.put("PA",partType);
        }
        if(BB2Util.isNotEmptyString(status) && !status.trim().equalsIgnoreCase("ALL")) {
        	sql += " and qn.status = :STATUS ";
        	map.put("STATUS",status);
        }
        if(fromDate!=null || toDate!=null) {
            if(fromDate!=null && toDate!=null) {
                 sql += " and qn.entered between :FROMDATE and :TODATE ";
                 map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
                 map.put("TODATE", new java.sql.Date(toDate.getTime()));
            }else if(fromDate!=null) {
                 sql += " and qn.entered >= :FROMDATE ";
                 map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
            }else if(toDate!=null) {
            	sql += " and qn.entered <= :TODATE ";
                 map.put("TODATE", new java.sql.Date(toDate.getTime()));
            }            
        }
        // A group is kept when qty_scrap differs from the received total and the pt_qa total is
        // non-zero, or when qty_scrap is non-zero and nothing was received. Example: qty_scrap 10,
        // received 4 and pt_qa total 3 is kept with 6 still to scrap. qty_scrap 10 with no gl rows
        // is kept with 10 to scrap. qty_scrap 10 with received 10 is dropped.
        sql += " group by qn.qn having (qn.qty_scrap != sum(gl.received) and sum(pt_qa.qty) != 0)" +
        		" or (qn.qty_scrap != 0 and sum(gl.received) is null)";
        
        // Paged by firstIndex and maxLength. Each row arrives as an Object[] in the order of the
        // select list above.
        List poList = queryWithSqlWithOrderBy(sql,map,null,firstIndex,maxLength);
        List result = new ArrayList();
        if(poList!=null && poList.size()>0) {
        	Iterator iter = poList.iterator();
        	while(iter.hasNext()){
        		Object[] item = (Object[]) iter.next();
        		NcrNeedToScrapListResult resultItem = new NcrNeedToScrapListResult();                
                resultItem.setNcrNumber((String) item[0]);
                resultItem.setDueDate((Date) item[1]);
                resultItem.setLastChangeUser((String) item[2]);
                resultItem.setLastChangeDate((Date) item[3]);
                resultItem.setAdate((Date) item[4]);
                resultItem.setNcrDate((Date) item[5]);
                resultItem.setResponsibility((String) item[6]);
                resultItem.setStatus((String) item[7]);
                resultItem.setPartNumber((String) item[8]);
                resultItem.setPartType((String) item[9]);
                // Quantities are rounded to two decimals with ROUND_HALF_UP, so 2.345 becomes
                // 2.35. Columns 10 and 17 to 23 go through toString and must be non-null.
                resultItem.setInspectedQty(new BigDecimal(item[10].toString()).setScale(2,BigDecimal.ROUND_HALF_UP));
                resultItem.setPurchaseOrderNumber((String) item[11]);
                resultItem.setReceiverNumber((String) item[12]);
                resultItem.setWorkOrderNumber((String) item[13]);
                resultItem.setSalesOrderNumber((String) item[14]);
                resultItem.setRtvNumber((String) item[15]);
                resultItem.setRmaNumber((String) item[16]);
                resultItem.setPartsPulledFromStock(new BigDecimal(item[17].toString()).setScale(2,BigDecimal.ROUND_HALF_UP));
                resultItem.setPartPutBackToStock(new BigDecimal(item[18].toString()).setScale(2,BigDecimal.ROUND_HALF_UP));
                resultItem.setQtyRework(new BigDecimal(item[19].toString()).setScale(2,BigDecimal.ROUND_HALF_UP));
                resultItem.setQtyWaiver(new BigDecimal(item[20].toString()).setScale(2,BigDecimal.ROUND_HALF_UP));
                resultItem.setQtyRegrade(new BigDecimal(item[21].toString()).setScale(2,BigDecimal.ROUND_HALF_UP));
                resultItem.setQtyReject(new BigDecimal(item[22].toString()).setScale(2,BigDecimal.ROUND_HALF_UP));
                resultItem.setQtyScrap(new BigDecimal(item[23].toString()).setScale(2,BigDecimal.ROUND_HALF_UP));
                // A null received total means no gl rows were joined. Then column 25 (qty_scrap
                // minus a null sum) is null as well, so scraped is set to zero and the quantity
                // still to scrap is the full qty_scrap.
                if(item[24] == null){
                	resultItem.setQtyScraped(BigDecimal.ZERO);
                    resultItem.setQtyNeedtoScrap(new BigDecimal(item[23].toString()).setScale(2,BigDecimal.ROUND_HALF_UP));
                }else{
                	resultItem.setQtyScraped(new BigDecimal(item[24].toString()).setScale(2,BigDecimal.ROUND_HALF_UP));
                	resultItem.setQtyNeedtoScrap(new BigDecimal(item[25].toString()).setScale(2,BigDecimal.ROUND_HALF_UP));
                }
                // Appending the empty string turns a null pn_from into the text "null" rather than
                // a null reference.
                resultItem.setPartFrom(String.valueOf(item[26]+""));
                
                
                result.add(resultItem);
        	}
        }     
        return result;
    }
    
    public int getNCRsToCreateScrapGlByDateCount(String pnLike, String partType, Date fromDate,Date toDate, String status) throws DBAccessException {
    	// Repeats the joins, filters and having clause of findNCRsToCreateScrapGlByDate with a
    	// shorter select list, so getSqlCount counts the same groups that list pages through. Any
    	// change to the conditions of one query belongs in the other too.
    	String sql = "select qn.qn, qn.qty_scrap, " +
        		" sum(gl.received), sum(pt_qa.qty) " +
                "from qn left join gl on qn.qn = gl.so " + 
                "left join pt_qa on pt_qa.qn = qn.qn "  +
                "where pt_qa.pn = qn.pn and pt_qa.pa = qn.pa and pt_qa.pn_from = qn.pn_from ";

        HashMap map = new HashMap();
        if(BB2Util.isNotEmptyString(pnLike)) {
            sql += " and qn.pn like :PN ";
            map.put("PN",pnLike+"%");            
        }
        if(BB2Util.isNotEmptyString(partType) && !partType.trim().equalsIgnoreCase("ALL")) {
        	sql += " and qn.pa = :PA ";
        	map.put("PA",partType);
        }
        if(BB2Util.isNotEmptyString(status) && !status.trim().equalsIgnoreCase("ALL")) {
        	sql += " and qn.status = :STATUS ";
        	map.put("STATUS",status);
        }
        if(fromDate!=null || toDate!=null) {
            if(fromDate!=null && toDate!=null) {
                 sql += " and qn.entered between :FROMDATE and :TODATE ";
                 map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
                 map.put("TODATE", new java.sql.Date(toDate.getTime()));
            }else if(fromDate!=null) {
                 sql += " and qn.entered >= :FROMDATE ";
                 map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
            }else if(toDate!=null) {
            	sql += " and qn.entered <= :TODATE ";
                 map.put("TODATE", new java.sql.Date(toDate.getTime()));
            }            
        }
        sql += " group by qn.qn having (qn.qty_scrap != sum(gl.received) and sum(pt_qa.qty) != 0)"+
        		" or (qn.qty_scrap != 0 and sum(gl.received) is null)";
        
        return getSqlCount(sql, map);
    }

    public int getNcrsByDateCount(String pnLike, String partType, String vendorId,
            String ncCode, String purchaseOrderNumber, String workOrderNumber,
            String salesOrderNumber, String rtvNumber, String dateType,
            Date fromDate, Date toDate, String status, String enterBy,
            String responsibility, String problemDescription, String problemDisposition,
            String closedOutPrivateNotes,boolean fullMatch, boolean isListNotZero, boolean isListEquals, 
            String buyer, String approvalType,String approvedType,String approval) throws DBAccessException {
    	// count(*) over the same report-to-quantity left join as findNCRsByDate, so the total
    	// counts joined rows, one per quantity row or one for a report with none, which is what
    	// the paged list needs. Most of the filter clauses below repeat those of findNCRsByDate.
    	String hql = "select count(*) from NonConformanceReport as ncr left join ncr.nonConformanceQuantity as ncri where 1=1";
        HashMap map = new HashMap();
        
        String dateColumn= "";
        // Same choice of date column as findNCRsByDate: NCR DATE, DUEDATE or CLOSED DATE,
        // otherwise ncrDate.
        if(BB2Util.isNotEmptyString(dateType) && dateType.trim().equalsIgnoreCase("NCR DATE")){
        	dateColumn = "ncr.ncrDate";
        }else if(BB2Util.isNotEmptyString(dateType) && dateType.trim().equalsIgnoreCase("DUEDATE")) {
        	dateColumn = "ncr.dueDate";        	
        }else if(BB2Util.isNotEmptyString(dateType) && dateType.trim().equalsIgnoreCase("CLOSED DATE")) {
        	dateColumn = "ncr.closedOutDate";
        }else{            
        	dateColumn = "ncr.ncrDate";
        }
        
        if(ncCode!=null && !ncCode.trim().equals("")){
        	if(fullMatch) {
        		hql += " and ncri.nonConformanceCode = :NCCODE ";
        		map.put("NCCODE", ncCode);
        	}else {
        		hql += " and ncri.nonConformanceCode like :NCCODE ";
            	map.put("NCCODE", ncCode+"%");
        	}
        }
        
        if(isListEquals){
        	hql += " and ncr.partsPulledFromStock = ncr.partPutBackToStock ";
        }
        if(isListNotZero) {
        	hql += " and ncr.partsPulledFromStock != 0 and ncr.partPutBackToStock !=0 ";
        }
        if(fromDate!=null || toDate!=null) {
            if(fromDate!=null && toDate!=null) {
                 hql += " and "+dateColumn+" between :FROMDATE and :TODATE ";
                 map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
                 map.put("TODATE", new java.sql.Date(toDate.getTime()));
            }else if(fromDate!=null) {
                 hql += " and "+dateColumn+" >= :FROMDATE ";
                 map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
            }else if(toDate!=null) {
                 hql += " and "+dateColumn+" <= :TODATE ";
                 map.put("TODATE", new java.sql.Date(toDate.getTime()));
            }
        }   
        if(pnLike!=null && ! pnLike.trim().equals("")){
            hql += " and ncr.partNumber like :PN ";
            map.put("PN", pnLike+"%");
        }
        if(partType!=null && !partType.trim().equals("") && !partType.trim().equalsIgnoreCase("ALL") ){
            hql += " and ncr.partType = :PA ";
            map.put("PA", partType.trim().toUpperCase());            
        }
        if(vendorId!=null && !vendorId.trim().equals("")){
            hql += " and ncr.vendorId like :VENDORID ";
            map.put("VENDORID",vendorId+"%");
        }
        if(purchaseOrderNumber!=null && !purchaseOrderNumber.trim().equals("")){
            hql += " and  ncr.purchaseOrderNumber like :PONUMBER ";
            map.put("PONUMBER", purchaseOrderNumber+"%");
        }
        if(workOrderNumber!=null && !workOrderNumber.trim().equals("")){
            hql += " and ncr.workOrderNumber like :WONUMBER ";
            map.put("WONUMBER", workOrderNumber+"%");
        }
        if(salesOrderNumber!=null && !salesOrderNumber.trim().equals("")){
            hql += " and  ncr.salesOrderNumber like :SONUMBER ";
            map.put("SONUMBER", salesOrderNumber+"%");
        }
        if(status!=null && !status.trim().equals("") && !status.trim().equalsIgnoreCase("ALL")){
            hql += " and ncr.status like :STATUS ";
            map.put("STATUS",status+"%");
        }
        if(enterBy!=null && !enterBy.trim().equalsIgnoreCase("")) {
            hql += " and ncr.enteredBy like :ENTER_BY ";
            map.put("ENTER_BY",enterBy+"%");
        }
        if(responsibility!=null && !responsibility.trim().equalsIgnoreCase("")) {
            hql += " and ncr.responsibility like :RESPONSIBILITY ";
            map.put("RESPONSIBILITY",responsibility+"%");
        }
        if(BB2Util.isNotEmptyString(problemDescription)) {
        	hql += " and ncr.problemDescription like :PROBLEMDESCRIPTION";
        	map.put("PROBLEMDESCRIPTION",problemDescription.trim()+"%");
        }
        if(BB2Util.isNotEmptyString(problemDisposition)) {
        	hql += " and ncr.problemDisposition like :PROBLEMDISPOSITION";
        	map.put("PROBLEMDISPOSITION",problemDisposition.trim()+"%");
        }
        if(BB2Util.isNotEmptyString(closedOutPrivateNotes)) {
        	hql += " and ncr.closedOutPrivateNotes like :CLOSEDOUTPRIVATENOTES";
        	map.put("CLOSEDOUTPRIVATENOTES",closedOutPrivateNotes.trim()+"%");
        }
        if(BB2Util.isNotEmptyString(buyer)) {
        	hql += " and ncr.buyer like :BUYER";
        	map.put("BUYER",buyer.trim()+"%");
        }
        
        // Same approval logic as findNCRsByDate: the column is picked by approvalType, NOT
        // APPROVED means an empty column, and APPROVED means a non-empty one. approvedType must be
        // non-null whenever approvalType is set.
        if(BB2Util.isNotEmptyString(approvalType)){
        	if(approvalType.equalsIgnoreCase(Constant.NcrApprovableType.ApproveQA)){
        		if(approvedType.equalsIgnoreCase("NOT APPROVED")){
        			hql += " and ncr.dispositionApprovedQa = ''";
        		}else if(BB2Util.isNotEmptyString(approval)){
        			hql += " and ncr.dispositionApprovedQa like :APPROVAL ";
            		map.put("APPROVAL",approval.trim()+"%");
        		}
        		if(approvedType.equalsIgnoreCase("APPROVED")){
        			hql += " and ncr.dispositionApprovedQa != ''";
        		}
        	}else if(approvalType.equalsIgnoreCase(Constant.NcrApprovableType.ApproveEng)){
        		if(approvedType.equalsIgnoreCase("NOT APPROVED")){
        			hql += " and ncr.dispositionApprovedEng = ''";
        		}else if(BB2Util.isNotEmptyString(approval)){
        			hql += " and ncr.dispositionApprovedEng like :APPROVAL ";
            		map.put("APPROVAL",approval.trim()+"%");
        		}
        		if(approvedType.equalsIgnoreCase("APPROVED")){
        			hql += " and ncr.dispositionApprovedEng != ''";
        		}
        	}else{
        		if(approvedType.equalsIgnoreCase("NOT APPROVED")){
        			hql += " and ncr.dispositionApprovedMfg = ''";
        		}else if(BB2Util.isNotEmptyString(approval)){
        			hql += " and ncr.dispositionApprovedMfg like :APPROVAL ";
            		map.put("APPROVAL",approval.trim()+"%");
        		}
        		if(approvedType.equalsIgnoreCase("APPROVED")){
        			hql += " and ncr.dispositionApprovedMfg != ''";
        		}
        	}
        }
        
        return getCount(hql, map);
    }
    
    public BigDecimal getOldPullFromQty(String ncrNumber) throws DBAccessException {
    	// Returns the pulled-from-stock quantity currently stored for one report, taken from the
    	// first row of the list. The result is null when no report has that number or the stored
    	// value is null.
    	String hql = "select ncr.partsPulledFromStock  from NonConformanceReport ncr " +
        " where ncr.ncrNumber = :NCR";
        HashMap map = new HashMap();
        map.put("NCR", ncrNumber);
        List poList = query(hql, map);
        BigDecimal result = null;
        if(poList!=null && poList.size()!=0) {
            result = (BigDecimal) poList.get(0);
        }
        return result;
    }
    
    public BigDecimal getOldPullBackQty(String ncrNumber) throws DBAccessException {
    	 // Same lookup as getOldPullFromQty, for the put-back quantity.
    	 String hql = "select ncr.partPutBackToStock  from NonConformanceReport ncr " +
         " where ncr.ncrNumber = :NCR";
        HashMap map = new HashMap();
        map.put("NCR", ncrNumber);
        List poList = query(hql, map);
        BigDecimal result = null;
        if(poList!=null && poList.size()!=0) {
            result = (BigDecimal) poList.get(0);
        }
        return result;
    }
    
    public void addPartPutBackToStockQty(String ncrNumber, BigDecimal qty) throws DBAccessException {
    	// Adds to the stored value inside one update statement instead of reading, adding and
    	// writing back. qty is written into the HQL text through BigDecimal.toString, so a
    	// negative qty subtracts (3 + -1 leaves 2).
    	String hql = "update NonConformanceReport set partPutBackToStock=partPutBackToStock + " + qty + 
        " where qn = :NCR";
        HashMap map =new HashMap();
        map.put("NCR", ncrNumber);
        update(hql, map);
    }
    
    public void addPartPulledFromStockQty(String ncrNumber, BigDecimal qty) throws DBAccessException {
    	// Same in-statement addition as addPartPutBackToStockQty, applied to partsPulledFromStock.
    	String hql = "update NonConformanceReport set partsPulledFromStock=partsPulledFromStock + " + qty +
        " where qn = :NCR";
        HashMap map = new HashMap();
        map.put("NCR", ncrNumber);
        update(hql, map);
    }
    
    public List findPartPulledFromStockByDate(Date from, Date to, String pnLike, String paLike) throws DBAccessException {
    	// Pairs each report's pulled quantity with the cost from the PartInQA row that shares its
    	// NCR number, part number and part type, limited to reports whose partFrom is INVENTORY.
    	// pnLike and paLike are compared with =, not LIKE, so they must be complete values. The
    	// optional range applies to partsPulledFromStockDate, and rows come in ascending NCR
    	// number order.
    	List<NonConformanceReportResult> result = new ArrayList<NonConformanceReportResult>();
        java.sql.Date dateFrom = null;
        java.sql.Date dateTo = null;
        if(from!=null) {
            dateFrom = new java.sql.Date(from.getTime());
        }
        if(to!=null) {
            dateTo = new java.sql.Date(to.getTime());
        }
        String hql = " select qn.partsPulledFromStock, qa.cost from NonConformanceReport as qn,PartInQA as qa " +
        "where qn.ncrNumber = qa.ncrNumber and qn.partNumber = qa.partNumber and qn.partType = qa.partType " +
        "and qn.partNumber = :PN and qn.partType = :PA and qn.partFrom = :PF ";
        HashMap map = new HashMap();
        map.put("PN", pnLike);
        map.put("PA", paLike);
        map.put("PF", "INVENTORY");
        if (dateFrom != null && dateTo != null) {
            map.put("DATEFROM", dateFrom);
            map.put("DATETO", dateTo);
            hql += " and qn.partsPulledFromStockDate between :DATEFROM and :DATETO ";
        } else if (dateFrom != null && dateTo == null) {
            map.put("DATEFROM", dateFrom);
            hql += " and qn.partsPulledFromStockDate  >= :DATEFROM ";
        } else if (dateFrom == null && dateTo != null) {
            map.put("DATETO", dateTo);
            hql += " and qn.partsPulledFromStockDate  <= :DATETO ";
        }
        hql = hql + " order by qn.ncrNumber asc";
        List list = query(hql, map);
        // A null list returns the empty result. Null rows inside the list are skipped, so the
        // result can be shorter than the query's row count.
        if(list==null){
            return result;
        }
        for(Iterator it=list.iterator();it.hasNext();){
            Object i = it.next();
            if(i!=null) {
                Object[] items = (Object[]) i;
                BigDecimal qty = (BigDecimal) items[0];
                BigDecimal cost = (BigDecimal) items[1];
                NonConformanceReportResult item = new NonConformanceReportResult();
                item.setPartsPulledFromStock(qty);
                item.setAverageCost(cost);
                result.add(item);
            }
        }
        return result;
    }

    public List findpartPutBackToStockByDate(Date from, Date to, String pnLike, String paLike) throws DBAccessException {
        // Same shape as findPartPulledFromStockByDate: the put-back quantity with the PartInQA
        // cost, exact part match, INVENTORY only, and the range on partPutBackToStockDate.
        List<NonConformanceReportResult> result = new ArrayList<NonConformanceReportResult>();
        java.sql.Date dateFrom = null;
        java.sql.Date dateTo = null;
        if(from!=null) {
            dateFrom = new java.sql.Date(from.getTime());
        }
        if(to!=null) {
            dateTo = new java.sql.Date(to.getTime());
        }
        String hql = " select qn.partPutBackToStock, qa.cost from NonConformanceReport as qn,PartInQA as qa " +
        "where qn.ncrNumber = qa.ncrNumber and qn.partNumber = qa.partNumber and qn.partType = qa.partType " +
        "and qn.partNumber = :PN and qn.partType = :PA and qn.partFrom = :PF ";
        HashMap map = new HashMap();
        map.put("PN", pnLike);
        map.put("PA", paLike);
        map.put("PF", "INVENTORY");
        if (dateFrom != null && dateTo != null) {
            map.put("DATEFROM", dateFrom);
            map.put("DATETO", dateTo);
            hql += " and qn.partPutBackToStockDate between :DATEFROM and :DATETO ";
        } else if (dateFrom != null && dateTo == null) {
            map.put("DATEFROM", dateFrom);
            hql += " and qn.partPutBackToStockDate  >= :DATEFROM ";
        } else if (dateFrom == null && dateTo != null) {
            map.put("DATETO", dateTo);
            hql += " and qn.partPutBackToStockDate  <= :DATETO ";
        }
        hql += " order by qn.ncrNumber asc";
        List list = query(hql, map);        
        if(list==null){
            return result;
        }
        for(Iterator it=list.iterator();it.hasNext();){
            Object i = it.next();
            if(i!=null) {
                Object[] items = (Object[]) i;
                BigDecimal qty = (BigDecimal) items[0];
                BigDecimal cost = (BigDecimal) items[1];
                NonConformanceReportResult item = new NonConformanceReportResult();
                item.setPartPutBackToStock(qty);
                item.setAverageCost(cost);
                result.add(item);
            }
        } 
        return result;        
    }
    
    
    //
    //  ncr picture
    //
    public void addNCRPicture(NCRPicture po) throws DBAccessException{
    	// add receives null in place of an id, unlike the other add calls in this class. Pictures
    	// are later addressed by their Long ii in getNCRPicture and deleteNCRPicture.
    	add(po,null);
    }
    
    public void addNCRPicture(NCRPictureVO vo) throws DBAccessException{
    	// Converts the VO and reuses the persistent-object overload, so both paths go through the
    	// same add call.
    	NCRPicture po = (NCRPicture) PVFactory.getInstance().getPO(vo);
    	addNCRPicture(po);
    }
    
    public void updateNCRPicture(NCRPictureVO vo) throws DBAccessException {
        NCRPicture po = (NCRPicture) PVFactory.getInstance().getPO(vo);
        updateNCRPicture(po);
    }
    
    public void updateNCRPicture(NCRPicture po) throws DBAccessException {
        update(po);
    }
    
    public void deleteNCRPicture(Long ii) throws DBAccessException{
        deletePO(NCRPicture.class,ii);
    }
    
    public void deleteNCRPicture(NCRPictureVO vo) throws DBAccessException{
        // Only the VO's ii is used to pick the picture to delete.
        deletePO(NCRPicture.class,vo.getIi());
    }
    
    public NCRPictureVO getNCRPicture(Long ii) throws DBAccessException{
        return (NCRPictureVO) findByPk(NCRPicture.class,ii);
    }
    
    public NCRPicture getNCRPicturePO(Long ii) throws DBAccessException{
    	return (NCRPicture) findPoByPk(NCRPicture.class,ii);
    }
    
    public List getNCRPictures(String ncrNumber) throws DBAccessException {
        // Loads full picture entities of one report in ii order and converts them to VOs.
        String hql = "from NCRPicture where ncrNumber=:NCR order by ii";
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("NCR",ncrNumber);
        return PVFactory.getInstance().getVOList(query(hql, map));
    }
    
    public List getNCRPictureListResults(String ncrNumber) throws DBAccessException {
        // Selects only ii, ncrNumber, extension and comments, aliased with the property names of
        // NCRPictureListResult, which is the class handed to findByHqlTransformer along with the
        // query. The other columns of each picture are not loaded.
        String hql = "select ii as ii,ncrNumber as ncrNumber, extension as extension," +
            "comments as comments from NCRPicture where ncrNumber=:NCR order by ii";
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("NCR",ncrNumber);
        return findByHqlTransformer(hql, map, NCRPictureListResult.class);
    }

    public Collection<NCQRejectResult> findRejectQtyByNCCode(String[] nCCodes, Date date, Date dateTo,int firstIndex,int maxLength) throws DBAccessException {
        // The overall total is computed first with the same date and code filters. If it is null
        // or zero, the method returns null instead of a list, which also means no query ever
        // divides by zero.
        BigDecimal total = getRejectQtyTotal( date,  dateTo,  nCCodes);
        if(total!=null && total.compareTo(BigDecimal.ZERO)!=0){
        	List list = null;
            // The total is written into the HQL text as a literal divisor, so each group's share
            // comes out of the database. Example: codes A=30 and B=10 give a total of 40, so A's
            // ratio is 0.75 and B's 0.25. These are ratios, not percentages.
            String hql = "select sum(ncq.rejectQuantity),ncq.nonConformanceCode,sum(ncq.rejectQuantity)/"+total+" from NonConformanceReport as ncr,NonConformanceQuantity as ncq where " +
            "ncq.pk.ncrNumber = ncr.ncrNumber ";
            HashMap map = new HashMap();
            
            if(nCCodes!=null && nCCodes.length>0){
                hql += " and ncq.nonConformanceCode in ( :NC )";
                map.put("NC", nCCodes);
            }        
            if(date!=null && dateTo==null) {
                hql += " and ncr.ncrDate >= :FROMDATE ";
                map.put("FROMDATE", date);
            } else if (date!=null && dateTo!=null) {
                hql += " and ncr.ncrDate between :FROMDATE and :TODATE ";
                map.put("FROMDATE", date);
                map.put("TODATE", dateTo);
            } else if (date==null && dateTo!=null) {
                hql += " and ncr.ncrDate <= :TODATE ";
                map.put("TODATE", dateTo);
            }         
            // Only codes with a positive sum are listed, in code order, matching the grouping
            // counted by getNCQsByNCCodeCount so paging agrees. A page with no rows leaves list
            // null, and the method returns null.
            hql += " group by ncq.nonConformanceCode having sum(ncq.rejectQuantity)>0 order by ncq.nonConformanceCode ";
            List queryList = query(hql, map,firstIndex,maxLength);
            if(queryList!=null && !queryList.isEmpty()){
            	list = new ArrayList();            	
                for(Iterator iter=queryList.iterator();iter.hasNext();){
                    Object[] element = (Object[]) iter.next();
                    BigDecimal  rejectQuantity = (BigDecimal)element[0];
                    String nonConformanceCode = (String)element[1];
                    Double rejectRateQty =  (Double)element[2];//ratio, not multiplied by 100
                    NCQRejectResult result = new NCQRejectResult();
                    result.setNonConformanceCode(nonConformanceCode);
                    result.setRejectQuantity(rejectQuantity);
                    BigDecimal rejectPercent = BigDecimal.ZERO;
                    if(rejectPercent!=null){
                        rejectPercent = new BigDecimal(rejectRateQty.doubleValue());
                    }
                    result.setRejectPercent(rejectPercent);
                    list.add(result);
                }
            }
            return list;	
        }else{
        	return null;
        }
    }

    public BigDecimal getRejectQtyTotal(Date date, Date dateTo, String nCCode) throws DBAccessException {
        // Wraps the code in a one-element array, so the code filter in the array overload is
        // always added, even for an empty code. findNCQsByNCCode, by contrast, passes null for an
        // empty code.
        return getRejectQtyTotal(date,dateTo,new String[]{nCCode});
    }


	/**
	 * Sums the reject quantities over the NCR-joined quantities. Either date may be null for an
	 * open-ended range, the same as in findRejectQtyByNCCode. Returns null when no row
	 * matches.
	 */
	public BigDecimal getRejectQtyTotal(Date date, Date dateTo,
			String[] nCCode) throws DBAccessException {
        String hql = "select sum(ncq.rejectQuantity) from NonConformanceQuantity as ncq,NonConformanceReport as ncr where " +
        "ncq.pk.ncrNumber = ncr.ncrNumber ";
        HashMap map = new HashMap();
        if(date!=null && dateTo!=null) {
            hql += " and ncr.ncrDate between :FROMDATE and :TODATE ";
            map.put("FROMDATE", date);
            map.put("TODATE", dateTo);
        } else if (date!=null) {
            hql += " and ncr.ncrDate >= :FROMDATE ";
            map.put("FROMDATE", date);
        } else if (dateTo!=null) {
            hql += " and ncr.ncrDate <= :TODATE ";
            map.put("TODATE", dateTo);
        }
        // A null or empty array adds no code filter, so the total covers every code in the date
        // range.
        if(nCCode!=null && nCCode.length>0){
            hql += " and ncq.nonConformanceCode in ( :NC )";
            map.put("NC", nCCode);
        }        
        return (BigDecimal) queryObject(hql, map);        
	}

    // Inspection conformance report
    public InspectionConformanceReportVO addICR(InspectionConformanceReportVO vo) throws DBAccessException {
        InspectionConformanceReport po = (InspectionConformanceReport) PVFactory.getInstance().getPO(vo);
        // Stored under icrNumber, which must already be set on the VO. The VO returned is built
        // from the object add returns.
        InspectionConformanceReport po2 = (InspectionConformanceReport) add(po, po.getIcrNumber());

        return (InspectionConformanceReportVO) PVFactory.getInstance().getVO(po2);
    }

    public void addICRPo(InspectionConformanceReport po) throws DBAccessException {
        // Same add as addICR for a caller that already holds the persistent object. Nothing is
        // returned.
        add(po, po.getIcrNumber());
    }

    public String getMaxIcrNumber() throws DBAccessException{
        // The two-digit year is taken as in getMaxNcrNumber, and the pattern is IR plus those
        // digits plus %.
        String currentYY = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2, 4);
        // Orders by the tail of the number cast to int instead of by string, so a number ending in
        // 10 outranks one ending in 9, where a string sort would put the 9 first. The tail must be
        // numeric for the cast to succeed. Only the first row is fetched, and null means the year
        // has no ICR yet.
        String hql = "select icr.icrNumber from InspectionConformanceReport icr " +
            " where icr.icrNumber like :ICR "+
            " order by cast(subString(icr.icrNumber,4,length(icr.icrNumber)) as int)  DESC";
        HashMap map = new HashMap();
        map.put("ICR", "IR"+currentYY + "%");
        List poList = query(hql, map, 0, 1);

        if( poList==null || poList.size()==0 ){
            return null;
        }else {
            return (String) poList.get(0);
        }
    }

    public void updateICR(InspectionConformanceReport po) throws DBAccessException {
        // Updates a persistent object the caller already holds, for example one loaded with
        // findIcrPoById.
        update(po);
    }

    public boolean isIcrExist(String icrNumber) throws DBAccessException{
        // Counts ICRs with exactly this number and passes the query to isExist.
        String hql = "select count(*) from InspectionConformanceReport icr " +
            " where icr.icrNumber = :ICR";
        HashMap map = new HashMap();
        map.put("ICR", icrNumber);
        return isExist(hql, map);
    }

    public InspectionConformanceReportVO findIcrById(String icrNumber) throws DBAccessException{
        return (InspectionConformanceReportVO) findByPk(InspectionConformanceReport.class, icrNumber);
    }

    public InspectionConformanceReport findIcrPoById(String icrNumber) throws DBAccessException{
        return (InspectionConformanceReport)findPoByPk(InspectionConformanceReport.class,icrNumber);
    }

    public String getIcrStatus(String icrNumber) throws DBAccessException{
        // Reads only the status column through queryObject.
        String hql = "select status from InspectionConformanceReport where icrNumber = :ICRNUMBER";
        HashMap map = new HashMap();
        map.put("ICRNUMBER", icrNumber);
        return (String) queryObject(hql,map);
    }

    public Object[] getAvailableIcrItem(String poNumber, String woNumber, 
    		String itemNumber) throws DBAccessException {
    	// Finds an ICR item with this item number on the given PO and/or WO that still has
    	// qualified quantity not covered by reference documents. Rows are grouped per ICR and
    	// item, with the reference quantities summed. Returns a two-element array: the last
    	// available item found (null if none), and the reference quantity of the last group
    	// processed.
    	InspectionConformanceReportItem icrItem = null;
    	BigDecimal revQty = BigDecimal.ZERO;
    	String hql = "select icr.icrNumber,";
    	hql += " qir.qtyQualified,";
    	hql += " sum(ref.qty),";
    	hql += " qir.partNumber,";
    	hql += " qir.partType,";
    	hql += " qir.partFrom ";
    	hql += " from InspectionConformanceReport icr left join icr.icrItems qir left join qir.refDocOnes ref " +
        " where qir.pk.icrItemNumber = :ITEMNUMBER ";
    	// processInspection is bound to the boolean false, so only ICRs with that flag false are
    	// searched. A blank PO or WO drops its filter.
    	hql += " and icr.processInspection = :PROCESSINSPECTION";
    	
        HashMap map = new HashMap();        
        map.put("ITEMNUMBER", itemNumber);
        if(BB2Util.isNotEmptyString(poNumber)){
        	hql += " and icr.purchaseOrder = :PURCHASEORDER ";
        	map.put("PURCHASEORDER", poNumber);
        }
        if(BB2Util.isNotEmptyString(woNumber)){
        	hql += " and icr.workOrder = :WORKORDER";
        	map.put("WORKORDER", woNumber);
        }
        map.put("PROCESSINSPECTION",false);
    	// Grouping by ICR number and item number makes sum(ref.qty) a total per item. An item with
    	// no reference documents sums to null.
    	hql += " group by icr.icrNumber,qir.pk.icrItemNumber ";
    	
    	List list = query(hql,map);
    	if(list!=null && list.size()>0){
    		for(Iterator it=list.iterator();it.hasNext();){
    			Object[] obj = (Object[]) it.next();
    			Object rs = queryObject(hql, map);
    			if(rs!=null){
    				String icrNumber = (String)obj[0];
    				BigDecimal qtyQualified = new BigDecimal(obj[1].toString());
    				String partFrom = (String)obj[5];
    				String irType = Constant.IRType.AllExamines;
    				String partNumber = (String)obj[3];
    				String partType = (String)obj[4];
    				PartPK pk = new PartPK(partNumber, partType);
    				// The part's inspection type comes from ToolDao for TOOL ROOM parts and from
    				// PartDao for INVENTORY parts, ignoring case. Parts from any other source keep
    				// AllExamines.
    				if("TOOL ROOM".equalsIgnoreCase(partFrom)){
    					irType = new ToolDao(getBB2Account()).getIrType(pk);
    				}else if("INVENTORY".equalsIgnoreCase(partFrom)){
    					irType = new PartDao(getBB2Account()).getIrType(pk);
    				}
    				
    				// For a Spotcheck part the referenced quantity counts as zero, so any positive
    				// qualified quantity leaves the item available. Otherwise a null sum also
    				// counts as zero.
    				if(Constant.IRType.Spotcheck.equalsIgnoreCase(irType)){
    					revQty = BigDecimal.ZERO;
    				}else{
    					revQty = obj[2]==null ? BigDecimal.ZERO : new BigDecimal(obj[2].toString());    	    	    		
    				}    				
    				
    				// Available when qualified exceeds referenced. Example: 10 qualified and 7
    				// referenced is available; 10 and 10 is not. The item is loaded by the ICR
    				// number and item number.
    				if(qtyQualified.compareTo(revQty)>0){
    					icrItem = findIcrItemPoById(new InspectionConformanceReportItemPK(icrNumber,itemNumber));
    				}	
    			}        					
    		}
    	}
    	Object[] result = {icrItem,revQty};
    	return result;
    }
    
    public Object[] getAvailableIcrItem(String poNumber, String itemNumber) throws DBAccessException{
    	// Searches by PO number only, passing null for the work order so that filter is skipped.
    	return getAvailableIcrItem(poNumber, null, itemNumber);
    }
    
    public boolean isIcrItemExist(InspectionConformanceReportItemPK pk) throws DBAccessException{
        // Checks both parts of the composite key, ICR number and item number, through isExist.
        String hql = "select count(*) from InspectionConformanceReportItem icri " +
            " where icri.pk.icrNumber = :ICR and icri.pk.icrItemNumber = :ICRI ";
        HashMap map = new HashMap();
        map.put("ICR", pk.getIcrNumber());
        map.put("ICRI", pk.getIcrItemNumber());
        return isExist(hql, map);
    }
    
    public boolean isIcrFinishedInspectionByOrderNumber(String poNumber, String woNumber) throws DBAccessException{
    	// Checks every ICR on the order with none excluded.
    	return isIcrFinishedInspection( poNumber,  woNumber,  null);
    }
    
    public boolean isIcrFinishedInspection(String poNumber, String woNumber, String irNumber) throws DBAccessException{
    	// Returns true only if every grouped ICR item has a qualified quantity exactly equal to
    	// its summed reference quantity, and stops at the first mismatch. Nulls count as zero: 5
    	// qualified with no references is unfinished, while 0 qualified with none referenced is
    	// finished. irNumber excludes that one ICR. No matching rows gives true, and a blank PO
    	// and WO remove both filters so every ICR is checked.
    	boolean result = true;
    	String hql = "select qir.qtyQualified,sum(ref.qty)"
    		+ " from InspectionConformanceReport icr left join icr.icrItems qir left join qir.refDocOnes ref where 1=1 ";
    	
    	HashMap map = new HashMap();
    	if(BB2Util.isNotEmptyString(poNumber)){
    		hql += " and icr.purchaseOrder = :PURCHASEORDER ";
    		map.put("PURCHASEORDER", poNumber);
    	}
    	
    	if(BB2Util.isNotEmptyString(woNumber)){
    		hql += " and icr.workOrder = :WORKORDER ";
    		map.put("WORKORDER", woNumber);
    	}
    	
    	if(BB2Util.isNotEmptyString(irNumber)){
    		hql += " and icr.icrNumber != :ICRNUMBER ";
    		map.put("ICRNUMBER", irNumber);
    	}
    	hql += " group by qir.pk.icrNumber,qir.pk.icrItemNumber ";
    	List list = null;
    	list = query(hql, map);
    	if(list!=null && list.size()>0){
    		for(Iterator it=list.iterator();it.hasNext();){
    			Object[] obj = (Object[]) it.next();
    			if(obj!=null){
    				BigDecimal qtyQualified = obj[0]==null ? BigDecimal.ZERO : new BigDecimal(obj[0].toString());
    				BigDecimal revQty = obj[1]==null ? BigDecimal.ZERO : new BigDecimal(obj[1].toString());
    				if(qtyQualified.compareTo(revQty)!=0){
    					result = false;
    					break;
    				}
    			}
    		}
    	}
		
    	return result;
    }

    public void updateICRItem(InspectionConformanceReportItemVO vo) throws DBAccessException{
        // Builds a detached object from the VO with no prior load and updates it.
        InspectionConformanceReportItem po = (InspectionConformanceReportItem) PVFactory.getInstance().getPO(vo);
        update(po);
    }

    public void updateICRItemPo(InspectionConformanceReportItem po) throws DBAccessException {
        update(po);
    }

    public InspectionConformanceReportItem findIcrItemPoById(InspectionConformanceReportItemPK pk) throws DBAccessException {
        // Persistent-object lookup by composite key. The VO variant below is what
        // getIcrItemInfoByPk uses.
        return (InspectionConformanceReportItem)findPoByPk(InspectionConformanceReportItem.class,pk);
    }

    public InspectionConformanceReportItemVO findIcrItemById(InspectionConformanceReportItemPK pk) throws DBAccessException {
        return (InspectionConformanceReportItemVO) findByPk(InspectionConformanceReportItem.class, pk);
    }

    public Collection<IcrListResult> findIcrsById(String icrNumber, int firstIndex, int maxLength) throws DBAccessException {
        // ICR number prefix only; vendor is null and any status is allowed.
        return findAllIcrs(icrNumber, null, firstIndex, maxLength);
    }

    public int getIcrsCountById(String icrNumber) throws DBAccessException {
        return getAllIcrsCount(icrNumber, null);
    }

    public Collection findOpenIcrs(String icrNumber, int firstIndex, int maxLength) throws DBAccessException {
        // Open means a status of OPEN or IN PROGRESS, applied by findAllIcrs when onlyOpen is
        // true.
        return findAllIcrs(icrNumber, null, true, firstIndex, maxLength);
    }

    public int getOpenIcrsCount(String icrNumber) throws DBAccessException {
        return getAllIcrsCount(icrNumber, null, true);
    }

    public Collection<IcrListResult> findIcrsByVendorId(String vendorId, int firstIndex, int maxLength) throws DBAccessException {
        return findAllIcrs(null, vendorId, firstIndex, maxLength);
    }

    public int getIcrsCountByVendorId(String vendorId) throws DBAccessException {
        return getAllIcrsCount(null, vendorId);
    }

    public Collection<IcrListResult> findAllIcrs(String icrNumber, String vendorId, int firstIndex, int maxLength) throws DBAccessException {
        // onlyOpen false, so ICRs of every status are listed.
        return findAllIcrs(icrNumber, vendorId, false, firstIndex, maxLength);
    }

    public int getAllIcrsCount(String icrNumber, String vendorId) throws DBAccessException {
        return getAllIcrsCount(icrNumber, vendorId, false);
    }

    public Collection<IcrListResult> findAllIcrs(String icrNumber, String vendorId, boolean onlyOpen, int firstIndex, int maxLength) throws DBAccessException {
        // Projects columns with aliases named for IcrListResult properties. The left join to
        // vendorAddressInfo keeps ICRs that have no vendor address, with vendorName null. ICR
        // number and vendor are trimmed prefixes, and the result is sorted by ICR number
        // descending as strings.
        String hql = "select icr.icrNumber as icrNumber, icr.icrDate as icrDate, " +
                "icr.purchaseOrder as purchaseOrder, icr.workOrder as workOrder, " +
                "icr.vendorId as vendorId, ab.name as vendorName, icr.status as status, " +
                "icr.closedOutDate as closedOutDate, icr.comments as comments " +
                " from InspectionConformanceReport icr left join icr.vendorAddressInfo ab" +
                " where 1 = 1";
        HashMap map = new HashMap();
        if (BB2Util.isNotEmptyString(icrNumber)) {
            hql += " and icr.icrNumber like :ICRNUMBER ";
            map.put("ICRNUMBER", icrNumber.trim()+"%");
        }
        if(BB2Util.isNotEmptyString(vendorId)) {
            hql += " and icr.vendorId like :VENDORID ";
            map.put("VENDORID", vendorId.trim()+"%");
        }
        if(onlyOpen) {
            hql += " and icr.status in (:STATUS)";
            // The String array binds to the in-list, so the clause becomes status in ('OPEN', 'IN
            // PROGRESS').
            map.put("STATUS", new String[]{"OPEN", "IN PROGRESS"});
        }
        hql += " order by icr.icrNumber desc ";
        return findByHqlTransformer(hql, map, IcrListResult.class, firstIndex, maxLength);
    }

    public int getAllIcrsCount(String icrNumber, String vendorId, boolean onlyOpen) throws DBAccessException {
        // Same filters as findAllIcrs but without the vendor join, so it counts ICRs directly.
        String hql = "select count(*) from InspectionConformanceReport icr where 1 = 1";
        HashMap map = new HashMap();
        if (BB2Util.isNotEmptyString(icrNumber)) {
            hql += " and icr.icrNumber like :ICRNUMBER ";
            map.put("ICRNUMBER", icrNumber.trim()+"%");
        }
        if(BB2Util.isNotEmptyString(vendorId)) {
            hql += " and icr.vendorId like :VENDORID ";
            map.put("VENDORID", vendorId.trim()+"%");
        }
        if(onlyOpen) {
            hql += " and icr.status in (:STATUS)";
            map.put("STATUS", new String[]{"OPEN", "IN PROGRESS"});
        }
        return getCount(hql, map);
    }

    public Collection<IcrItemListResult> findIcrItemsByDate(String icrNumber, String vendorId,
            String pn, String inspector, String wo, String po, Date from,
            Date to, String status, String dateType, int firstIndex,
            int maxLength) throws DBAccessException {
        // One row per ICR item. Items are joined by the condition icr.icrNumber =
        // icri.pk.icrNumber, and the vendor address is left-joined, with aliases named for
        // IcrItemListResult.
        String hql = "select icr.icrNumber as icrNumber,icri.pk.icrItemNumber as icrItemNumber," +
                "icr.purchaseOrder as purchaseOrder,icr.workOrder as workOrder," +
                "icr.icrDate as icrDate,icri.partNumber as partNumber,icri.partType as partType," +
                "icri.partFrom as partFrom,icri.partRevision as partRevision," +
                "icri.partDescription as partDescription, icr.vendorId as vendorId, ab.name as vendorName, " +
                "icri.qtyCheck as qtyCheck,icri.qtyQualified as qtyQualified,icri.status as status," +
                "icri.inspector as inspector,icri.comments as comments,icri.dateCheck as dateCheck ," +
                "icr.closedOutDate as closedOutDate" +
                " from InspectionConformanceReport icr left join icr.vendorAddressInfo ab, InspectionConformanceReportItem icri" +
                " where icr.icrNumber = icri.pk.icrNumber ";
        HashMap<String, Object> map = new HashMap<String, Object>();

        if (BB2Util.isNotEmptyString(pn)) {
            hql += " and icri.partNumber like :PN ";
            // pn is bound as given with no % appended, so LIKE matches it exactly unless the
            // caller includes wildcards. The other text filters are trimmed prefixes.
            map.put("PN", pn);
        }
        if (BB2Util.isNotEmptyString(icrNumber)) {
            hql += " and icr.icrNumber like :ICR ";
            map.put("ICR", icrNumber.trim()+"%");
        }
        if(BB2Util.isNotEmptyString(vendorId)) {
            hql += " and icr.vendorId like :VENDORID ";
            map.put("VENDORID", vendorId.trim()+"%");
        }
        if(BB2Util.isNotEmptyString(inspector)) {
            hql += " and icri.inspector like :INSPECTOR ";
            map.put("INSPECTOR", inspector.trim()+"%");
        }
        if(BB2Util.isNotEmptyString(wo)) {
            hql += " and icr.workOrder like :WO";
            map.put("WO", wo.trim()+"%");
        }
        if(BB2Util.isNotEmptyString(po)) {
            hql += " and icr.purchaseOrder like :PO";
            map.put("PO", po.trim()+"%");
        }
        // The status filter is added when BB2Util.isNotAllString accepts the value, and is then a
        // trimmed prefix.
        if(BB2Util.isNotAllString(status)) {
            hql += " and icri.status like :STATUS";
            map.put("STATUS", status.trim()+"%");
        }
        String strDateType = " icr.icrDate ";
        // dateType must be non-null, since equalsIgnoreCase is called on it. The close-out
        // constant selects closedOutDate and any other value selects icrDate.
        if(dateType.equalsIgnoreCase(Constant.IrDateType.CloseOutDate)){
            strDateType = " icr.closedOutDate ";
        } else{
            strDateType = " icr.icrDate ";
        }
        if (from != null || to != null) {
            if (from != null && to != null) {
                hql += " and "+strDateType+" between :FROM and :TO ";
                // The bounds pass through BB2Util.getDateWithMinTime and getDateWithMaxTime before
                // binding. A null bound leaves that side of the range open.
                map.put("FROM", BB2Util.getDateWithMinTime(from));
                map.put("TO", BB2Util.getDateWithMaxTime(to));
            } else if (from == null && to != null) {
                hql += " and " +strDateType+" <= :TO";
                map.put("TO", BB2Util.getDateWithMaxTime(to));
            } else if (from != null && to == null) {
                hql += " and "+strDateType+" >= :FROM ";
                map.put("FROM", BB2Util.getDateWithMinTime(from));
            }
        }
        
        return findByHqlTransformer(hql, map, IcrItemListResult.class, firstIndex, maxLength);
    }

    public int getIcrItemsCountByDate(String icrNumber, String vendorId, String pn, String inspector,
            String wo, String po, Date from, Date to, String status,String dateType) throws DBAccessException {
        // Same join, filters and date handling as findIcrItemsByDate, counted so the two page
        // consistently.
        String hql = "select count(*) from InspectionConformanceReport icr left join icr.vendorAddressInfo ab, InspectionConformanceReportItem icri" +
                " where icr.icrNumber = icri.pk.icrNumber ";
        HashMap<String, Object> map = new HashMap<String, Object>();        
        if (BB2Util.isNotEmptyString(icrNumber)) {
            hql += " and icr.icrNumber like :ICR ";
            map.put("ICR", icrNumber.trim()+"%");
        }
        if(BB2Util.isNotEmptyString(vendorId)) {
            hql += " and icr.vendorId like :VENDORID ";
            map.put("VENDORID", vendorId.trim()+"%");
        }
        if (BB2Util.isNotEmptyString(pn)) {
            hql += " and icri.partNumber like :PN ";
            map.put("PN", pn);
        }
        if(BB2Util.isNotEmptyString(inspector)) {
            hql += " and icri.inspector like :INSPECTOR ";
            map.put("INSPECTOR", inspector.trim()+"%");
        }
        if(BB2Util.isNotEmptyString(wo)) {
            hql += " and icr.workOrder like :WO";
            map.put("WO", wo.trim()+"%");
        }
        if(BB2Util.isNotEmptyString(po)) {
            hql += " and icr.purchaseOrder like :PO";
            map.put("PO", po.trim()+"%");
        }
        if(BB2Util.isNotAllString(status)) {
            hql += " and icri.status like :STATUS";
            map.put("STATUS", status.trim()+"%");
        }
        String strDateType = " icr.icrDate ";
        if(dateType.equalsIgnoreCase(Constant.IrDateType.CloseOutDate)){
            strDateType = " icr.closedOutDate ";
        } else{
            strDateType = " icr.icrDate ";
        }
        if (from != null || to != null) {
            if (from != null && to != null) {
                hql += " and "+strDateType+" between :FROM and :TO ";
                map.put("FROM", BB2Util.getDateWithMinTime(from));
                map.put("TO", BB2Util.getDateWithMaxTime(to));
            } else if (from == null && to != null) {
                hql += " and " +strDateType+" <= :TO";
                map.put("TO", BB2Util.getDateWithMaxTime(to));
            } else if (from != null && to == null) {
                hql += " and "+strDateType+" >= :FROM ";
                map.put("FROM", BB2Util.getDateWithMinTime(from));
            }
        }
        return getCount(hql, map);
    }
    
    public InspectionConformanceReportItemInfo getIcrItemInfoByPk(InspectionConformanceReportItemPK pk) throws DBAccessException {
        // Combines header fields of the ICR with the item VO. The ICR must exist and have
        // vendorAddressInfo, because both are dereferenced without checks.
        InspectionConformanceReportVO icrVO = findIcrById(pk.getIcrNumber());
        InspectionConformanceReportItemVO icrItemVO = findIcrItemById(pk);
        InspectionConformanceReportItemInfo result = new InspectionConformanceReportItemInfo();

        result.setPurchaseOrder(icrVO.getPurchaseOrder());
        result.setVendorId(icrVO.getVendorId());
        result.setVendorName(icrVO.getVendorAddressInfo().getName());
        result.setWorkOrder(icrVO.getWorkOrder());
        result.setLastChangeUser(icrVO.getLastChangeUser());

        result.setItem(icrItemVO);
        return result;
    }
    
    public PartInspectionVO addPartInspection(PartInspectionVO vo) throws DBAccessException {
        PartInspection po = (PartInspection) PVFactory.getInstance().getPO(vo);
        // Stored under the four-part key of part number, type, source and item number.
        PartInspection po2 = (PartInspection) add(po, po.getPk());
        return (PartInspectionVO) PVFactory.getInstance().getVO(po2);
    }

    public void updatePartInspection(PartInspectionVO vo) throws DBAccessException {
        // Loads the stored inspection and copies the VO onto it. When none is stored, a new
        // PartInspection is filled from the VO instead and passed to update.
        PartInspection po = getPartInspectionPO(vo.getPk());
        if (po == null) {
            po = new PartInspection();
        }
        PVFactory.getInstance().copyVOToPO(vo, po);
        update(po);
    }

    public void deletePartInspection(PartInspectionPK pk) throws DBAccessException {
        deletePO(PartInspection.class, pk);
    }

    public PartInspectionVO getPartInspection(PartInspectionPK pk) throws DBAccessException {
        return (PartInspectionVO) findByPk(PartInspection.class, pk);
    }

    public PartInspection getPartInspectionPO(PartInspectionPK pk) throws DBAccessException {
        return (PartInspection) findPoByPk(PartInspection.class, pk);
    }

    public boolean isPartInspectionExist(PartInspectionPK pk) throws DBAccessException {
        // Binds all four key parts so the count addresses a single row.
        String hql = "select count(*) from PartInspection where pk.partNumber = :PARTNUMBER " +
        		"and pk.partType = :PARTTYPE and pk.partFrom = :PARTFROM and pk.itemNumber = :ITEMNUMBER";
        HashMap map = new HashMap();
    	map.put("PARTNUMBER", pk.getPartNumber());
    	map.put("PARTTYPE", pk.getPartType());
    	map.put("PARTFROM", pk.getPartFrom());
        map.put("ITEMNUMBER", pk.getItemNumber());
        return isExist(hql, map);
    }
    
    public int getPartInspectionCountByPartPK(String partNumber,
            String partType, String partFrom) throws DBAccessException {
	    // Part number and source are exact when given. Part type is filtered when
	    // BB2Util.isNotAllString accepts it.
	    String hql = "select count(*) from PartInspection " +
	            "where 1 = 1";
	    HashMap map = new HashMap();
	    if (BB2Util.isNotEmptyString(partNumber)) {
	        hql += " and pk.partNumber = :PARTNUMBER ";
	        map.put("PARTNUMBER", partNumber);
	    }
	    if (BB2Util.isNotAllString(partType)) {
	        hql += " and pk.partType = :PARTTYPE ";
	        map.put("PARTTYPE", partType);
	    }
	    if (BB2Util.isNotEmptyString(partFrom)) {
	        hql += " and pk.partFrom = :PARTFROM ";
	        map.put("PARTFROM", partFrom);
	    }
	    return getCount(hql, map);
    }
    
    public Collection<PartInspectionVO> findPartInspectionByPartPk(String partNumber,
    		String partType, String partFrom,int firstIndex, int maxLength) throws DBAccessException {
        // Same filters as getPartInspectionCountByPartPK, paged and converted to VOs.
        String hql = "from PartInspection " +
                "where 1 = 1";
        HashMap map = new HashMap();
        if (BB2Util.isNotEmptyString(partNumber)) {
            hql += " and pk.partNumber = :PARTNUMBER ";
            map.put("PARTNUMBER", partNumber);
        }
        if (BB2Util.isNotAllString(partType)) {
            hql += " and pk.partType = :PARTTYPE ";
            map.put("PARTTYPE", partType);
        }
        if (BB2Util.isNotEmptyString(partFrom)) {
            hql += " and pk.partFrom = :PARTFROM ";
            map.put("PARTFROM", partFrom);
        }

        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex,
                maxLength));
    }
    
    public Collection<PartInspection> findPartInspectionPOByPartPk(String partNumber,
    		String partType, String partFrom) throws DBAccessException {
        // Same filters, unpaged. Persistent objects are returned without conversion.
        String hql = "from PartInspection " +
                "where 1 = 1";
        HashMap map = new HashMap();
        if (BB2Util.isNotEmptyString(partNumber)) {
            hql += " and pk.partNumber = :PARTNUMBER ";
            map.put("PARTNUMBER", partNumber);
        }
        if (BB2Util.isNotAllString(partType)) {
            hql += " and pk.partType = :PARTTYPE ";
            map.put("PARTTYPE", partType);
        }
        if (BB2Util.isNotEmptyString(partFrom)) {
            hql += " and pk.partFrom = :PARTFROM ";
            map.put("PARTFROM", partFrom);
        }

        return query(hql, map);
    }
    
    public InspectionConformanceReportItemCheckVO addInspectionConformanceReportItem(InspectionConformanceReportItemCheckVO vo) throws DBAccessException {
    	// Works on InspectionConformanceReportItemCheck records, stored under their pk. The VO
    	// returned is built from the object add returns.
    	InspectionConformanceReportItemCheck po = (InspectionConformanceReportItemCheck) PVFactory.getInstance().getPO(vo);
    	InspectionConformanceReportItemCheck po2 = (InspectionConformanceReportItemCheck)add(po, po.getPk());
    	return (InspectionConformanceReportItemCheckVO)PVFactory.getInstance().getVO(po2);
    }
    
    public void updateInspectionConformanceReportItem(InspectionConformanceReportItemCheckVO vo) throws DBAccessException {
    	// Builds a detached check object from the VO with no prior load and updates it.
    	InspectionConformanceReportItemCheck po = (InspectionConformanceReportItemCheck) PVFactory.getInstance().getPO(vo);
    	update(po);
    }
    
    public void deleteInspectionConformanceReportItem(InspectionConformanceReportItemCheckPK pk) throws DBAccessException {
    	deletePO(InspectionConformanceReportItemCheck.class,pk);
    }
    
    public POSurveyReportVO addPOSurveyReport(POSurveyReportVO vo) throws DBAccessException {
        POSurveyReport po = (POSurveyReport) PVFactory.getInstance().getPO(vo);
        // Stored under srNumber, which must already be set. getNewSRNumber produces the next one.
        POSurveyReport po2 = (POSurveyReport) add(po, po.getSrNumber());

        return (POSurveyReportVO) PVFactory.getInstance().getVO(po2);
    }

    public void addPOSurveyReportPO(POSurveyReport po) throws DBAccessException {
        add(po, po.getSrNumber());
    }

    public POSurveyReportVO updatePOSurveyReport(POSurveyReportVO vo) throws DBAccessException {
        // Loads the stored report, copies the VO onto it and updates it, then reads it again
        // through getPOSurveyReport so the VO returned comes from a new lookup rather than the
        // input.
        POSurveyReport po = (POSurveyReport) findPoByPk(POSurveyReport.class, vo.getSrNumber());
        PVFactory.getInstance().copyVOToPO(vo, po);
        update(po);
        
        return getPOSurveyReport(po.getSrNumber());
    }

    public void deletePOSurveyReport(String srNumber) throws DBAccessException {
        deletePO(POSurveyReport.class, srNumber);
    }

    public POSurveyReportVO getPOSurveyReport(String srNumber) throws DBAccessException {
        return (POSurveyReportVO) findByPk(POSurveyReport.class, srNumber);
    }

    public boolean isPOSurveyReportExist(String srNumber) throws DBAccessException {
        // Uses the isExist overload that takes an entity class and an id rather than an HQL count.
        return isExist(POSurveyReport.class, srNumber);
    }

    private String getMaxSRNumber() throws DBAccessException {
        // Builds the pattern SR plus the current two-digit year plus %, and gives queryObject a
        // list sorted by srNumber descending as strings. getNewSRNumber treats its result as the
        // highest SR number of the year, or null when there is none yet.
        String srPrefix = "SR";
        int srDigits = 6;
       
        String currentYY = String.valueOf(Calendar.getInstance().get(
                Calendar.YEAR)).substring(2, 4);
        String hql = "select srNumber from POSurveyReport " +
            "where srNumber like :ECRPREFIX " +
            "order by srNumber DESC";
        HashMap map = new HashMap();
        map.put("ECRPREFIX", srPrefix+currentYY+"%");
        
        return (String) queryObject(hql, map);
    }

    public String getNewSRNumber() throws DBAccessException {
        String newSRNumber = null;
        // Splits the highest number into prefix (characters 0-1), year (2-3) and a four-digit
        // sequence (4-7). A stored number shorter than eight characters makes substring throw.
        // With no number yet, the parts default to SR, the current year and 0000.
        String maxSRNumber = getMaxSRNumber();


        String currentYY = String.valueOf(Calendar.getInstance().get(
                Calendar.YEAR)).substring(2, 4);

        String parPrefix = (maxSRNumber == null) ? "SR" : maxSRNumber
                .substring(0, 2);
        String yy = (maxSRNumber == null) ? currentYY : maxSRNumber.substring(
                2, 4);
        String nnnn = (maxSRNumber == null) ? "0000" : maxSRNumber.substring(4,
                8);

        // Same year: the sequence is incremented. Example: SR250041 gives 0041, then 42, then
        // SR250042. With no stored number this yields the sequence 0001. If neither branch
        // applies, the method returns null.
        if (currentYY.equals(yy)) {
            int num = Integer.parseInt(nnnn) + 1;
            // The format pads to four digits. With at most four integer digits, DecimalFormat
            // drops high-order digits, so 10000 formats as 0000 and the sequence wraps after 9999.
            DecimalFormat numberFormat = new DecimalFormat("0000");
            numberFormat.setParseIntegerOnly(true);
            numberFormat.setMaximumIntegerDigits(4);
            numberFormat.setMinimumIntegerDigits(4);
            String newNum = numberFormat.format(num);
            newSRNumber = parPrefix + yy + newNum;
        } else if (currentYY.compareTo(yy) > 0) {
            int num = 1;
            DecimalFormat numberFormat = new DecimalFormat("0000");
            numberFormat.setParseIntegerOnly(true);
            numberFormat.setMaximumIntegerDigits(4);
            numberFormat.setMinimumIntegerDigits(4);
            String newNum = numberFormat.format(num);
            newSRNumber = parPrefix + yy + newNum;
        }

        return newSRNumber;
    }

    public int getPOSurveyReportCount(String srNumber,
            String purchaseOrderNumber, String vendorId) throws DBAccessException {
        // srNumber and vendorId go to LIKE unchanged, with no % appended, so they match exactly
        // unless the caller supplies wildcards. The PO number is always compared with =.
        String hql = "select count(*) from POSurveyReport sr"
           	+" where 1 = 1";

        HashMap map = new HashMap();
        if (BB2Util.isNotEmptyString(srNumber)) {
            hql = hql + " and sr.srNumber like :SRNUMBER ";
            map.put("SRNUMBER", srNumber);
        }
        if (BB2Util.isNotEmptyString(purchaseOrderNumber)) {
            hql = hql + " and sr.purchaseOrderNumber = :PONUMBER ";
            map.put("PONUMBER", purchaseOrderNumber);
        }
        if (BB2Util.isNotEmptyString(vendorId)) {
            hql = hql + " and sr.vendorId like :ID ";
            map.put("ID", vendorId);
        }

        return getCount(hql, map);
    }
    public Collection<POSurveyReportVO> findPOSurveyReport(String srNumber,
            String purchaseOrderNumber, String vendorId, int firstIndex, int maxLength)
            throws DBAccessException {
        // Same filters as getPOSurveyReportCount, paged and converted to VOs.
        String hql = " from POSurveyReport sr"
            +" where 1 = 1";

        HashMap map = new HashMap();
        if (BB2Util.isNotEmptyString(srNumber)) {
            hql = hql + " and sr.srNumber like :SRNUMBER ";
            map.put("SRNUMBER", srNumber);
        }
        if (BB2Util.isNotEmptyString(purchaseOrderNumber)) {
            hql = hql + " and sr.purchaseOrderNumber = :PONUMBER ";
            map.put("PONUMBER", purchaseOrderNumber);
        }
        if (BB2Util.isNotEmptyString(vendorId)) {
            hql = hql + " and sr.vendorId like :ID ";
            map.put("ID", vendorId);
        }

        return PVFactory.getInstance().getVOList(
                query(hql, map, firstIndex, maxLength));
    }
 
    public POSurveyReportItemVO addPOSurveyReportItem(POSurveyReportItemVO vo) throws DBAccessException {
        POSurveyReportItem po = (POSurveyReportItem) PVFactory.getInstance().getPO(vo);
        // Stored under its composite pk. The VO returned is built from the object add returns.
        POSurveyReportItem po2 = (POSurveyReportItem) add(po, po.getPk());

        return (POSurveyReportItemVO) PVFactory.getInstance().getVO(po2);
    }

    public void updatePOSurveyReportItem(POSurveyReportItemVO vo) throws DBAccessException {
        // Builds a detached object from the VO with no prior load and updates it.
        POSurveyReportItem po = (POSurveyReportItem) PVFactory.getInstance().getPO(vo);
        update(po);
    }

    public void deletePOSurveyReportItem(POSurveyReportItemPK pk) throws DBAccessException {
        deletePO(POSurveyReportItem.class, pk);
    }

    public NonConformanceReportVO findCustomerVendorIDByOrderNumber(String orderNumber) throws DBAccessException{
        //wo,so,po,ro,mr,tv,ma,rr
        if(orderNumber.indexOf(".")>=0){
            orderNumber = orderNumber.substring(0,orderNumber.indexOf("."));
        }
        String hql = "";
        String order = orderNumber.substring(0,1).toUpperCase();
        String order1 = "";
        String order2 = "";
        // order1 and order2 stay empty when the number has fewer than two or four characters, so
        // those prefix tests fail for short numbers.
        if(orderNumber.length()>=2){
            order1 = orderNumber.substring(0,2).toUpperCase();
        }
        if(orderNumber.length()>=4){
            order2 = orderNumber.substring(0,4).toUpperCase();
        }
        // The table is chosen by prefix, ignoring case: W WorkOrder, S SalesOrder, P
        // PurchaseOrder, RMAR RMAReceiver, any other RM ReturnMaterialAuthorization, RT
        // ReturnToVendor, and any other R Receiver. The branch order matters: RMAR has to be
        // excluded from the Receiver branch and tested before the general RM branch.
        if(order.equals("W")){//wo
            hql = "select vendorId, originator from WorkOrder where workOrderNumber = :ORDERNUMBER";
        }else if(order.equals("S")){//so
            hql = "select customerId, salesman from SalesOrder where salesOrderNumber = :ORDERNUMBER";
        }else if(order.equals("P")){//po
            hql = "select vendorId, buyer from PurchaseOrder where purchaseOrderNumber = :ORDERNUMBER";
        }else if(order.equals("R")&&!order1.equals("RM")&&!order1.equals("RT")){ //ro
        	hql = "select vendorId, buyer from Receiver where receiverNumber = :ORDERNUMBER";
        }else if(order2.equals("RMAR")){//rr
            hql = "select custID, buyor from RMAReceiver where receiverNumber = :ORDERNUMBER";
        }else if(order1.equals("RM")&&!order2.equals("RMAR")){//ma
            hql = "select customerId,salesman from ReturnMaterialAuthorization where rmaNumber = :ORDERNUMBER";
        }else if(order1.equals("RT")){//tv
        	hql = "select vendorId, buyer from ReturnToVendor where returnToVendorNumber = :ORDERNUMBER";
        }else{//find failure
        	hql = "";
        }
        // Only vendorId and buyer are set. For sales orders and RMAs they receive the customer id
        // and the salesman. An unrecognised prefix returns an empty VO without querying, and with
        // several matching rows the last row's values remain.
        NonConformanceReportVO vo = new NonConformanceReportVO();
        if(hql!=""){
            HashMap map = new HashMap();
            map.put("ORDERNUMBER", orderNumber);
            List list = query(hql, map);
            
            for(Iterator iter=list.iterator();iter.hasNext();){
                Object[] objs =(Object[]) iter.next();
                if(objs[0]!=null){
                    vo.setVendorId(objs[0].toString());
                }
                if(objs[1]!=null){
                    vo.setBuyer(objs[1].toString());
                }
            }
        }
        return vo;
    }

    //QC
    public InspectionTypeVO addInspectionType(InspectionTypeVO vo)
            throws DBAccessException {
        InspectionType po = (InspectionType) PVFactory.getInstance().getPO(vo);
        // Stored under the inspection type string itself, which is its key. The VO returned is
        // built from the object add returns.
        return (InspectionTypeVO) PVFactory.getInstance().getVO(
                (InspectionType) add(po, po.getInspectionType()));
    }

    public void deleteInspectionType(InspectionTypeVO inspectionType) throws DBAccessException {
        // Builds a detached object from the VO with no load, so the VO's type decides what is
        // deleted.
        InspectionType po = (InspectionType) PVFactory.getInstance().getPO(inspectionType);
        delete(po);
    }

    public void updateInspectionType(InspectionTypeVO vo) throws DBAccessException {
        InspectionType po = (InspectionType) PVFactory.getInstance().getPO(vo);
        update(po);
    }

    public void updateInspectionTypePO(InspectionType po) throws DBAccessException {
        update(po);
    }

    public InspectionTypeVO getInspectionType(String type) throws DBAccessException {
    	return (InspectionTypeVO)findByPk(InspectionType.class, type);
    }

    public InspectionType getInspectionTypePO(String type) throws DBAccessException {
    	return (InspectionType)findPoByPk(InspectionType.class, type);
    }

    public Collection<InspectionTypeVO> findInspectionType(String type, int firstIndex, int maxLength)
            throws DBAccessException {
        // Exact type match when a type is given, otherwise every inspection type. query is called
        // here without firstIndex and maxLength.
        String hql = "from InspectionType where 1=1";
        HashMap map = new HashMap();

        if (BB2Util.isNotEmptyString(type)) {
            hql += " and inspectionType = :TYPE";
            map.put("TYPE", type);
        }
        return PVFactory.getInstance().getVOList(query(hql, map));
    }

    public int getInspectionTypeCount(String type) throws DBAccessException {
        // Same exact-type filter as findInspectionType, counted.
        String hql = "select count(*) from InspectionType where 1=1";
        HashMap map = new HashMap();

        if (BB2Util.isNotEmptyString(type)) {
            hql += " and inspectionType = :TYPE";
            map.put("TYPE", type);
        }
        return getCount(hql, map);
    }

    public boolean isInspetionTypeExitent(String type) throws DBAccessException {
    	// Counts types equal to the given one and passes the query to isExist.
    	String hql = "select count(*) from InspectionType where inspectionType = :TYPE";
    	HashMap map = new HashMap();
    	map.put("TYPE", type);
    	return isExist(hql, map);
    }

    public Collection<String> getAllInspectionType() throws DBAccessException {
    	// Returns only the type names, not the entities.
    	String hql = "select inspectionType from InspectionType";
    	return query(hql);
    }

    public boolean isInspectionTypeUsed(String type) throws DBAccessException {
        // Counts Part rows with this inspection type and passes the count query to isExist.
        String hql = "select count(*) from Part where inspectionType = :TYPE";
        HashMap map = new HashMap();
        map.put("TYPE", type);
        return isExist(hql, map);
    }
    
    public Collection<PartInspectionResult> findPartWithInspection(String partNumber, String partType, 
    		String partFrom, int firstIndex, int maxLength) throws DBAccessException {
    	String fromPart = "";
    	// partFrom must be non-null, since equalsIgnoreCase is called on it. TOOL ROOM, ignoring
    	// case, joins the Tool entity; any other value joins Part.
    	if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
    		fromPart = "Tool";
    	} else {
    		fromPart = "Part";
    	}
    	// distinct over the five selected columns gives one row per part and source, however many
    	// inspection items it has. Filters are exact matches when given. A null list from query
    	// returns null.
    	String hql = "select distinct ps.pk.partNumber, ps.pk.partType, ps.description, ps.inspectionType, pi.pk.partFrom from "+
        	fromPart+" ps, PartInspection pi where ps.pk.partNumber = pi.pk.partNumber "+
        	"and ps.pk.partType = pi.pk.partType ";

        HashMap map = new HashMap();
        if(BB2Util.isNotEmptyString(partNumber)) {
            hql += " and pi.pk.partNumber = :PN";
            map.put("PN", partNumber);
        }
        if(BB2Util.isNotEmptyString(partType)) {
            hql += " and pi.pk.partType = :PA";
            map.put("PA", partType);
        }
        if(BB2Util.isNotEmptyString(partFrom)) {
            hql += " and pi.pk.partFrom = :PF";
            map.put("PF", partFrom); 
        }
        List list = query(hql, map, firstIndex, maxLength);
        if (list == null) {
        	return null;
        }
        ArrayList<PartInspectionResult> result = new ArrayList<PartInspectionResult>();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
        	Object[] obj = (Object[]) iter.next();
        	PartInspectionResult item = new PartInspectionResult();
        	item.setPartNumber((String)obj[0]);
        	item.setPartType((String)obj[1]);
        	item.setDescription((String)obj[2]);
        	item.setInspectionType((String)obj[3]);
        	item.setPartFrom((String)obj[4]);

            result.add(item);
        }
        return result;
    }


    public int getPartWithInspectionCount(String partNumber, String partType, String partFrom) throws DBAccessException {
    	String fromPart = "";
    	// Same entity choice and filters as findPartWithInspection, and partFrom must again be
    	// non-null.
    	if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
    		fromPart = "Tool";
    	} else {
    		fromPart = "Part";
    	}
   	String hql = "select distinct count(*) from "+fromPart+" ps, PartInspection pi where ps.pk.partNumber = pi.pk.partNumber "+
    		"and ps.pk.partType = pi.pk.partType ";

        HashMap map = new HashMap();
        if(BB2Util.isNotEmptyString(partNumber)) {
            hql += " and pi.pk.partNumber = :PN";
            map.put("PN", partNumber);
        }
        if(BB2Util.isNotEmptyString(partType)) {
            hql += " and pi.pk.partType = :PA";
            map.put("PA", partType);
        }
        if(BB2Util.isNotEmptyString(partFrom)) {
            hql += " and pi.pk.partFrom = :PF";
            map.put("PF", partFrom); 
        }
        return getCount(hql, map);
    }
    
    public PartInspectionResult getPartInspection(PartInspectionResult result) throws DBAccessException {
    	// Loads the inspection items of the part described by result in item-number order. They
    	// are kept in a LinkedHashSet, so iteration keeps that order and items equal by equals
    	// collapse into one. The same result object is filled and returned.
    	String hql = "from PartInspection where pk.partNumber = :PN and pk.partType = :PA and pk.partFrom = :PF order by pk.itemNumber asc";
    	HashMap map = new HashMap();
    	map.put("PN",result.getPartNumber());
    	map.put("PA",result.getPartType());
    	map.put("PF",result.getPartFrom());
    	List list = PVFactory.getInstance().getVOList(query(hql, map));
    	LinkedHashSet<PartInspectionVO> set = new LinkedHashSet<PartInspectionVO>();
    	for(Iterator iter=list.iterator();iter.hasNext();) {
    		PartInspectionVO item = (PartInspectionVO) iter.next();
    		set.add(item);
    	}
    	result.setInspections(set);
    	return result;
    }
    
    public NcrApprovalVO getNcrApprovalByEmployeeId(NcrApprovalPK pk) throws DBAccessException {
    	// Looks up by the composite key of employee id and approvable type.
    	return (NcrApprovalVO)findByPk(NcrApproval.class,pk);
    }
    
    public NcrApprovalVO getNcrApprovalByEmployeeId(String employeeId,String approvableType) throws DBAccessException {
    	// Queries by the two key parts and converts whatever queryObject returns. With no match,
    	// getVO receives null.
    	String hql = " from NcrApproval where pk.employeeId = :EMPLOYEED and pk.approvableType =:TYPE";
    	HashMap map = new HashMap();
    	map.put("EMPLOYEED", employeeId);
    	map.put("TYPE", approvableType);
    	return (NcrApprovalVO)PVFactory.getInstance().getVO((NcrApproval)queryObject(hql, map));
    	
    }
    
    public NcrApprovalVO addNcrApproval(NcrApprovalVO vo) throws DBAccessException {
    	NcrApproval po = (NcrApproval)PVFactory.getInstance().getPO(vo);
    	// Stored under its composite pk, and the VO returned is built from what add returns.
    	NcrApproval result = (NcrApproval)add(po,po.getPk());
    	return (NcrApprovalVO)PVFactory.getInstance().getVO(result);
    }

    public NcrApprovalVO addNcrApproval(NcrApproval po) throws DBAccessException {
    	// Same add for a caller that already holds the persistent object.
    	NcrApproval result = (NcrApproval)add(po,po.getPk());
    	return (NcrApprovalVO)PVFactory.getInstance().getVO(result);
    }
    
    public void updateNcrApproval(NcrApprovalVO vo) throws DBAccessException {
    	// Builds a detached object from the VO with no prior load and updates it.
    	NcrApproval po = (NcrApproval)PVFactory.getInstance().getPO(vo);
    	update(po);
    }
    
    public int getNcrApprovalsCount(String approvableType) throws DBAccessException {
    	// The type filter is added when BB2Util.isNotAllString accepts approvableType; otherwise
    	// every approver is counted.
    	String hql = "select count(*) from NcrApproval where 1=1";
    	HashMap map = new HashMap();
    	if(BB2Util.isNotAllString(approvableType)) {
    		hql += " and pk.approvableType = :TYPE";
        	map.put("TYPE", approvableType);
    	}
    	return getCount(hql, map);
    }
    
    public Collection<NcrApprovalVO> findNcrApprovals(String approvableType, int firstIndex, int maxLength) throws DBAccessException {
    	// Same type filter as getNcrApprovalsCount, paged and converted to VOs.
    	String hql = "from NcrApproval where 1=1";
        HashMap map = new HashMap();
        if(BB2Util.isNotAllString(approvableType)) {
        	hql += " and pk.approvableType = :TYPE";
        	map.put("TYPE", approvableType);
        }
        return PVFactory.getInstance().getVOList(query(hql, map,firstIndex, maxLength));
    }
    
    public boolean isNcrApprovalExist(String employeeId, String approvableType) throws DBAccessException {
    	// Checks the employee and type pair through isExist, without loading the approval.
    	String hql = "select count(*) from NcrApproval where pk.employeeId = :EMPLOYEEID and pk.approvableType = :TYPE"; 
    	HashMap map = new HashMap();
    	map.put("EMPLOYEEID", employeeId);
    	map.put("TYPE", approvableType);
    	return isExist(hql,map);
    }
    
    public void deleteNcrApproval(NcrApprovalPK pk) throws DBAccessException {
    	deletePO(NcrApproval.class,pk);
    }
}
