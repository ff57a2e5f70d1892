/*
 * Reads and writes traceability data for parts: the catalogues of traceable categories and specs,
 * the link rows that attach categories and specs to a part, and combined part views built from the
 * Part entity. Every single-entity write converts a value object to a persistent object through
 * the PVFactory singleton, calls an inherited BaseDao operation, and converts any result back.
 * Bulk deletes, renames and filtered lookups instead run HQL with named parameters held in a
 * HashMap. Each list lookup has a matching count method with the same filter, so callers can page
 * through results. findPartTraceableByPk reuses the category and spec lookups and a PartDao that
 * shares this DAO's account.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.PartTraceableCategory;
import bb.access.po.PartTraceableSpec;
import bb.access.po.TraceableCategories;
import bb.access.po.TraceableSpecs;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartTraceableCategoryPK;
import bb.common.PartTraceableCategoryVO;
import bb.common.PartTraceableInfoResult;
import bb.common.PartTraceableListResult;
import bb.common.PartTraceableSpecPK;
import bb.common.PartTraceableSpecVO;
import bb.common.TraceableCategoriesVO;
import bb.common.TraceableSpecsVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * All database work goes through BaseDao's helpers (add, update, deletePO, delete, query,
 * getCount, isExist and others), so transaction and session handling come from there.
 */
public class TraceableDao extends BaseDao{

    /**
     * The account is handed to BaseDao and read back through getBB2Account when
     * findPartTraceableByPk builds its PartDao, so both DAOs act for the same user.
     */
    public TraceableDao(BB2Account user) {
        super(user);
    }
    //======================================================================
    // TraceableCategories related
    //======================================================================
    public TraceableCategoriesVO addTraceableCategories(TraceableCategoriesVO traceableCategoriesVO) throws DBAccessException {
        // The VO is converted to a PO, passed to add together with its own categoryId as key, and
        // the object add returns is converted back, so the caller gets what add returned rather
        // than its own input VO.
        TraceableCategories po = (TraceableCategories) PVFactory.getInstance().getPO(traceableCategoriesVO);
        TraceableCategories result = (TraceableCategories) add(po,po.getCategoryId());
        return (TraceableCategoriesVO) PVFactory.getInstance().getVO(result);
    }

    public void updateTraceableCategories(TraceableCategoriesVO traceableCategoriesVO) throws DBAccessException {
        TraceableCategories po = (TraceableCategories)PVFactory.getInstance().getPO(traceableCategoriesVO);
        update(po);
    }

    public void deleteTraceableCategories(TraceableCategoriesVO traceableCategoriesVO) throws DBAccessException {
        TraceableCategories po = (TraceableCategories)PVFactory.getInstance().getPO(traceableCategoriesVO);
        // Only the categoryId of the converted PO is used; the other fields of the VO have no
        // effect on the delete.
        deletePO(TraceableCategories.class,po.getCategoryId());
    }

    public void deleteTraceableCategories(String categoryId) throws DBAccessException {
        // This overload deletes by id through an HQL bulk delete with a bound CATEGORY_ID
        // parameter, so no PO is loaded or converted first.
        String hql = "delete from TraceableCategories " + 
                      "where id= :CATEGORY_ID ";
        HashMap map = new HashMap();
        map.put("CATEGORY_ID",categoryId);
        delete(hql,map);
    }

    public TraceableCategoriesVO getTraceableCategoriesByPk(String categoryId) throws DBAccessException {
        // The findByPk result is cast straight to the VO type, whereas the add methods convert
        // with getVO.
        return (TraceableCategoriesVO)findByPk(TraceableCategories.class,categoryId);
    }

    public boolean isTraceableCategoriesIDExist(String categoryId) throws DBAccessException {
        // Counts rows in TraceableCategories itself, while isTraceableCategoriesIDUsed below
        // counts link rows in PartTraceableCategory.
        String hql = "select count(*) from TraceableCategories cats  " + 
                      "where cats.categoryId = :CATEGORY_ID ";
        HashMap map = new HashMap();
        map.put("CATEGORY_ID",categoryId);

        return isExist(hql,map);
    }
    
    public boolean isTraceableCategoriesIDUsed(String categoryId) throws DBAccessException {
        // Looks in the part link table, so it answers whether any part still refers to the
        // category, not whether the category exists.
        String hql = "select count(*) from PartTraceableCategory pcat  " + 
                      "where pcat.categoryId = :CATEGORY_ID ";
        HashMap map = new HashMap();
        map.put("CATEGORY_ID",categoryId);

        return isExist(hql,map);
    }
    
    public List findAllTraceableCategories(int firstIndex, int maxLength) throws DBAccessException {
        List result = new ArrayList();
        // Sorting by categoryId gives page boundaries a fixed order; firstIndex and maxLength go
        // unchanged to query, and getAllTraceableCategoriesCount supplies the total for working
        // out the number of pages.
        String hql = "from TraceableCategories order by categoryId asc";
        result = PVFactory.getInstance().getVOList(query(hql, null, firstIndex,maxLength));
        return result;
    }

    public int getAllTraceableCategoriesCount() throws DBAccessException {
        // The entity is named by the string "TraceableCategories", so renaming the mapped entity
        // also requires changing this literal.
        return getObjectCount("TraceableCategories");
    }

    //======================================================================
    //  TraceableSpecs related
    //======================================================================
    public TraceableSpecsVO addTraceableSpecs(TraceableSpecsVO traceableCategoriesVO) throws DBAccessException {
        // Specs are keyed by the Short qualityId. The parameter is named after categories but
        // holds a TraceableSpecsVO.
        TraceableSpecs po = (TraceableSpecs)PVFactory.getInstance().getPO(traceableCategoriesVO);
        TraceableSpecs result = (TraceableSpecs)add(po,po.getQualityId());
        return (TraceableSpecsVO)PVFactory.getInstance().getVO(result);
    }

    public void updateTraceableSpecs(TraceableSpecsVO traceableCategoriesVO) throws DBAccessException {
        TraceableSpecs po = (TraceableSpecs)PVFactory.getInstance().getPO(traceableCategoriesVO);
        update(po);
    }

    public void deleteTraceableSpecs(TraceableSpecsVO traceableCategoriesVO) throws DBAccessException {
        TraceableSpecs po = (TraceableSpecs)PVFactory.getInstance().getPO(traceableCategoriesVO);
        deletePO(TraceableSpecs.class,po.getQualityId());
    }
    
    public void deleteTraceableSpecs(Short specId) throws DBAccessException {
        // The HQL parameter is named ID and is bound to the Short key, the same way the existence
        // and usage checks below bind it.
        String hql = "delete from TraceableSpecs where id= :ID";
        HashMap map = new HashMap();
        map.put("ID",specId);
        delete(hql,map);
    }
    
    public TraceableSpecsVO getTraceableSpecsByPk(Short specId) throws DBAccessException {
        return (TraceableSpecsVO)findByPk(TraceableSpecs.class,specId);
    }
    
    public boolean isTraceableSpecsIDExist(Short specID) throws DBAccessException {
        String hql = "select count(*) from TraceableSpecs specs  where specs.qualityId = :ID";
        HashMap map = new HashMap();
        map.put("ID",specID);
        return isExist(hql,map);
    }
    
    public boolean isTraceableSpecsIDUsed(Short specID) throws DBAccessException {
        // Part links refer to a spec through specificationId, which holds the same value as the
        // spec's qualityId.
        String hql = "select count(*) from PartTraceableSpec pspec  " + 
                      "where pspec.specificationId = :ID";
        HashMap map = new HashMap();
        map.put("ID",specID);
        return isExist(hql,map);
    }
    
    
    public List findAllTraceableSpecs(int firstIndex, int maxLength) throws DBAccessException {
        List result = new ArrayList();
        String hql = "from TraceableSpecs order by qualityId asc";
        result = PVFactory.getInstance().getVOList(query(hql, null, firstIndex,maxLength));
        return result;
    }
    
    public int getAllTraceableSpecsCount() throws DBAccessException {
        return getObjectCount("TraceableSpecs");
    }
    
    //======================================================================
    // PartTraceableCategory related
    //======================================================================
    public PartTraceableCategoryVO addPartTraceableCategory(PartTraceableCategoryVO partTraceableCategoryVO) throws DBAccessException {
        // Link rows have a composite key object (getPk) rather than a single id, and that whole
        // key is passed to add.
        PartTraceableCategory po = (PartTraceableCategory) PVFactory.getInstance().getPO(partTraceableCategoryVO);
        PartTraceableCategory result = (PartTraceableCategory) add(po,po.getPk());
        return (PartTraceableCategoryVO) PVFactory.getInstance().getVO(result);
    }

    public void updatePartTraceableCategory(PartTraceableCategoryVO partTraceableCategoryVO) throws DBAccessException {
        PartTraceableCategory po = (PartTraceableCategory)PVFactory.getInstance().getPO(partTraceableCategoryVO);
        update(po);
    }
    
    public void updatePartTraceableCategoryID(String oldCategoryId, String newCategoryId) throws DBAccessException {
        // Rewrites the categoryId of every link row that holds the old id in one statement; for
        // example, old "C1" and new "C2" move all parts linked to C1 onto C2. Nothing here checks
        // that the new id exists in TraceableCategories.
        String hql = "update PartTraceableCategory set categoryId= :CAT_ID where categoryId= :OLD_CAT_ID ";
        HashMap map = new HashMap();
        map.put("CAT_ID",newCategoryId);
        map.put("OLD_CAT_ID",oldCategoryId);

        updateByHql(hql,map);
    }

    public void deletePartTraceableCategory(PartTraceableCategoryVO partTraceableCategoryVO) throws DBAccessException {
        PartTraceableCategory po = (PartTraceableCategory)PVFactory.getInstance().getPO(partTraceableCategoryVO);
        deletePO(PartTraceableCategory.class,po.getPk());
    }

    public PartTraceableCategoryVO getPartTraceableCategoryByPk(PartTraceableCategoryPK pk) throws DBAccessException {
        return (PartTraceableCategoryVO) findByPk(PartTraceableCategory.class,pk);
    }

    public void deletePartTraceableCategories(PartPK partPk) throws DBAccessException {
        // Removes all category links of one part, matched on both part number and part type. A
        // part with no links simply deletes nothing.
        String hql = "delete from PartTraceableCategory where pn=:PN and pa=:PA";
        HashMap map = new HashMap();
        map.put("PN",partPk.getPartNumber());
        map.put("PA",partPk.getPartType());

        delete(hql,map);
    }

    //======================================================================
    // PartTraceableSpec related
    //======================================================================
    public PartTraceableSpecVO addPartTraceableSpec(PartTraceableSpecVO partTraceableSpecVO) throws DBAccessException {
        PartTraceableSpec po = (PartTraceableSpec) PVFactory.getInstance().getPO(partTraceableSpecVO);
        PartTraceableSpec result = (PartTraceableSpec) add(po,po.getPk());
        return (PartTraceableSpecVO) PVFactory.getInstance().getVO(result);
    }

    public void updatePartTraceableSpec(PartTraceableSpecVO partTraceableSpecVO) throws DBAccessException {
        PartTraceableSpec po = (PartTraceableSpec)PVFactory.getInstance().getPO(partTraceableSpecVO);
        update(po);
    }
    
    public void updatePartTraceableSpecID(Short oldSpecId, Short newSpecId) throws DBAccessException {
        // Unlike the category rename above, this one builds the statement by splicing the quoted
        // toString of each Short into the HQL and calls the parameterless updateByHql. A null
        // argument throws NullPointerException before any database call.
        String hql = "update PartTraceableSpec set specificationId='" + newSpecId.toString() + "' " + 
                     "where specificationId='" + oldSpecId.toString() + "'";
        
        updateByHql(hql);
    }

    public void deletePartTraceableSpec(PartTraceableSpecVO partTraceableSpecVO) throws DBAccessException {
        PartTraceableSpec po = (PartTraceableSpec)PVFactory.getInstance().getPO(partTraceableSpecVO);
        deletePO(PartTraceableSpec.class,po.getPk());
    }
    
    public void deletePartTraceableSpec(PartTraceableSpecPK pk) throws DBAccessException {
        // The PK overload first loads the PO with findPoByPk and then deletes by that PO's own
        // key.
        PartTraceableSpec po = (PartTraceableSpec)findPoByPk(PartTraceableSpec.class, pk);
        deletePO(PartTraceableSpec.class,po.getPk());
    }

    public PartTraceableSpecVO getPartTraceableSpecByPk(PartTraceableSpecPK pk) throws DBAccessException {
        return (PartTraceableSpecVO) findByPk(PartTraceableSpec.class,pk);
    }

    public void deletePartTraceableSpecs(PartPK partPk) throws DBAccessException {
        // Same part-wide removal as deletePartTraceableCategories, applied to spec links.
        String hql = "delete from PartTraceableSpec where pn=:PN and pa=:PA";
        HashMap map = new HashMap();
        map.put("PN",partPk.getPartNumber());
        map.put("PA",partPk.getPartType());

        delete(hql,map);
    }
    
    //======================================================================
    //  find category, spec list
    //======================================================================
    public List findPartTraceableCategories(PartPK pk) throws DBAccessException {
        List result = new ArrayList();
        // Filters on the two parts of the composite key and is not paged, so every link of the
        // part is returned in one list.
        String hql = "from PartTraceableCategory as tc where tc.pk.partNumber=:PN and tc.pk.partType=:PA ";
        HashMap map = new HashMap();
        map.put("PN",pk.getPartNumber());
        map.put("PA",pk.getPartType());
        
        result = PVFactory.getInstance().getVOList(query(hql,map));
        
        return result;
    }
    
    public int getPartTraceableCategoriesCount(PartPK pk) throws DBAccessException {
        // Uses the same filter as findPartTraceableCategories, so the count equals the size of
        // that list.
        String hql = "select count(*) from PartTraceableCategory as tc where tc.pk.partNumber=:PN and tc.pk.partType=:PA ";
        HashMap map = new HashMap();
        map.put("PN",pk.getPartNumber());
        map.put("PA",pk.getPartType());
        
        return getCount(hql,map);
    }
    
    public List findPartTraceableSpecs(PartPK pk) throws DBAccessException {
        List result = new ArrayList();
        // Not paged; returns every spec link of the part, converted to VOs.
        String hql = "from PartTraceableSpec as ts where ts.pk.partNumber=:PN and ts.pk.partType=:PA ";
        HashMap map = new HashMap();
        map.put("PN",pk.getPartNumber());
        map.put("PA",pk.getPartType());
        
        result = PVFactory.getInstance().getVOList(query(hql,map));
        
        return result;
    }
    
    public int getPartTraceableSpecsCount(PartPK pk) throws DBAccessException {
        // Uses the same filter as findPartTraceableSpecs, so the count matches that list's size.
        String hql = "select count(*) from PartTraceableSpec as ts where ts.pk.partNumber=:PN and ts.pk.partType=:PA ";
        HashMap map = new HashMap();
        map.put("PN",pk.getPartNumber());
        map.put("PA",pk.getPartType());
        
        return getCount(hql,map);
    }
    
    //======================================================================
    // find PartTraceableInfoResult
    //======================================================================
    public PartTraceableInfoResult findPartTraceableByPk(PartPK pk) throws DBAccessException {
        // The result is built from four lookups in turn: the part's traceable level, its category
        // links, its spec links and its basic part information.
        PartTraceableInfoResult vo = new PartTraceableInfoResult();
        //traceable level
        String hql = "select ps.traceableLevel from Part ps where ps.pk.partNumber=:PN and ps.pk.partType=:PA";
        HashMap map = new HashMap();
        map.put("PN",pk.getPartNumber());
        map.put("PA", pk.getPartType());
        // queryObject returns a single value, which is cast to Byte because traceableLevel is read
        // as a Byte here and in the list query below.
        Byte obj = (Byte)queryObject(hql,map);
        vo.setTraceableLevel(obj);
        
        //categories
        vo.setCategory(findPartTraceableCategories(pk));
        
        //specs
        vo.setSpec(findPartTraceableSpecs(pk));

        //parts basic information
        vo.setPartBasicInfo(new PartDao(getBB2Account()).getPartBasicInfo(pk));

        return vo;
    }

    /**
     * A projection query returns each row as an Object[] and not as a Part entity, so the fields
     * are copied into PartTraceableListResult one by one.
     */
    public List findPartTraceableListResults(String partNumber, String partType, int firstIndex, int maxLength) throws DBAccessException {
        String hql = "select ps.pk.partNumber, " +
                            " ps.pk.partType, " +
                            " ps.traceable, " +
                            " ps.traceableLevel, " +
                            " ps.hold, " +
                            " ps.revision, " +
                            " ps.drawing, " +
                            " ps.bill, " +
                            " ps.wi, " +
                            " ps.newPart, " +
                            " ps.description, " +
                            " ps.detectionStandard " +
                      " from Part as ps " +
                      " where ps.pk.partNumber like :PN " +
                            " and ps.pk.partType = :PA " + 
                            " and ps.detectionStandard !=''";
        HashMap map = new HashMap();
        // The part number is matched as a prefix: "AB" becomes "AB%" and matches AB100 and AB
        // itself, while partType must match exactly. Any % or _ already in partNumber also acts as
        // a LIKE wildcard.
        map.put("PN", partNumber + "%");
        map.put("PA", partType);
        List list = query(hql , map, firstIndex, maxLength);
        List result = new ArrayList();
        // A null from query is passed back as null, not as an empty list, so callers have to
        // handle both.
        if(list == null) {
            return null;
        }
        Iterator it = list.iterator();
        while(it.hasNext()) {
            // Each array index matches a position in the select clause (0 is the part number and
            // 11 is detectionStandard), so reordering or adding a selected column means changing
            // these indexes and casts.
            Object[] objs = (Object[]) it.next();
            String pn = (String) objs[0];
            String pa = (String) objs[1];
            String traceable = (String) objs[2];
            Byte traceableLevel = (Byte) objs[3];
            String hold = (String) objs[4];
            String rev = (String) objs[5];
            String drawing = (String) objs[6];
            String bom = (String) objs[7];
            String wi = (String) objs[8];
            String newPart = (String) objs[9];
            String desc = (String) objs[10];
            String detectionStandard = (String) objs[11];
            
            // The part number and part type are regrouped into a PartPK, the same key shape the
            // single-part lookups take.
            PartPK pk = new PartPK(pn, pa);
            PartTraceableListResult infoVO = new PartTraceableListResult();
            infoVO.setPartPk(pk);
            infoVO.setTraceable(traceable);
            infoVO.setTraceableLevel(traceableLevel);
            infoVO.setHold(hold);
            infoVO.setRevision(rev);
            infoVO.setDrawing(drawing);
            infoVO.setBill(bom);
            infoVO.setWi(wi);
            infoVO.setNewPart(newPart);
            infoVO.setDescription(desc);
            infoVO.setDetectionStandard(detectionStandard);
            result.add(infoVO);
        }
        return result;
    }

    public int getPartTraceabeListResultsCount(String partNumber, String partType) throws DBAccessException {
        // Uses the same prefix match and detectionStandard filter as findPartTraceableListResults,
        // so the count is the total number of rows across all its pages.
        String hql = "select count(*) " + 
                      " from Part as ps " + 
                      " where ps.pk.partNumber like :PN " + 
                            " and ps.pk.partType = :PA " + 
                            " and ps.detectionStandard !=''";
        HashMap map = new HashMap();
        map.put("PN", partNumber + "%");
        map.put("PA", partType);
        return getCount(hql, map);
    }
}
