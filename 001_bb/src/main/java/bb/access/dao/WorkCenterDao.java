/*
 * Data access for work centers and their vendor links, built on the inherited add, update, delete,
 * query and count helpers of BaseDao. Value objects are turned into persistent objects through the
 * PVFactory singleton before they are written, and query results are turned back into value
 * objects before they are returned. A static per-system cache holds the list of work center ids
 * and descriptions; it is filled lazily by getWorkCenterIdList and emptied by every method that
 * adds, updates or deletes a work center through this class. Search and count methods come in
 * pairs that build the same filters, so a page of results and its total count agree.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.WorkCenter;
import bb.access.po.WorkCenterVendor;
import bb.common.BB2DoubleString;
import bb.common.BB2Util;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.WorkCenterLoadAgent;
import bb.common.WorkCenterLoadListResult;
import bb.common.WorkCenterVO;
import bb.common.WorkCenterVendorPK;
import bb.common.WorkCenterVendorVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WorkCenterDao extends BaseDao {

    /**
     * Cache of BB2DoubleString (id, description) lists keyed by the system returned by
     * getSystem(). Being static, it is shared by every WorkCenterDao instance in the JVM, so a
     * clear made by one instance empties the list for all of them.
     */
    private static HashMap<String, ArrayList> wcIds=new HashMap<String, ArrayList>();

    public WorkCenterDao(BB2Account account){
        super(account);
    }

    public WorkCenterVO addWorkCenter(WorkCenterVO vo)throws DBAccessException {
        WorkCenter po=(WorkCenter)PVFactory.getInstance().getPO(vo);
        // The work center id is passed as the key for the insert, and the returned object replaces
        // the one built from the value object.
        po=(WorkCenter)add(po,po.getWorkCenterId());
        // Emptied rather than patched, so the next getWorkCenterIdList call reloads it from the
        // database with the new entry in id order.
        getWorkCenterList().clear();
        return (WorkCenterVO)PVFactory.getInstance().getVO(po);
    }

    public void updateWorkCenter(WorkCenterVO vo)throws DBAccessException {
        WorkCenter po=(WorkCenter)PVFactory.getInstance().getPO(vo);
        updateWorkCenter(po);
    }

    public void updateWorkCenter(WorkCenter po)throws DBAccessException {
        update(po);
        getWorkCenterList().clear();
    }

    public void deleteWorkCenter(WorkCenterVO vo)throws DBAccessException {
        WorkCenter po=(WorkCenter)PVFactory.getInstance().getPO(vo);
        delete(po);
        getWorkCenterList().clear();
    }

    public void deleteWorkCenter(String wcID)throws DBAccessException {
        deletePO(WorkCenter.class,wcID);
        getWorkCenterList().clear();
    }

    /**
     * Returns a new empty ArrayList, never null, when the query gives null or no rows, so callers
     * can iterate the result directly.
     */
    private List findWorkCenters(String hql,HashMap map,int firstIndex,int maxLength)throws DBAccessException {
        List result=new ArrayList();
        List list=query(hql,map,firstIndex,maxLength);
        if(list!=null&&list.size()>0){
            result=PVFactory.getInstance().getVOList(list);
        }
        return result;
    }

    public WorkCenterVO getWorkCenterByEquipmentId(String equipmentId)throws DBAccessException {
        String hql=" select wc from WorkCenter  wc where wc.equipmentID = :EQUIPMENTID";
        HashMap map=new HashMap();
        map.put("EQUIPMENTID",equipmentId);

        WorkCenter po=(WorkCenter) queryObject(hql, map);
        return (WorkCenterVO) PVFactory.getInstance().getVO(po);
    }
    
    public WorkCenterVO getWorkCentersById(String id)throws DBAccessException {
        return (WorkCenterVO)this.findByPk(WorkCenter.class,id);
    }

     /**
      * Narrows the id lookup by the group flag: with isGroup true only a record flagged 'WCG'
      * matches, otherwise only a record with a different flag matches.
      */
     public WorkCenterVO getWorkCentersById(String id, boolean isGroup)throws DBAccessException {
        String hql=" select wc from WorkCenter  wc where wc.workCenterId = :WORKCENTERID";
        HashMap map=new HashMap();
        map.put("WORKCENTERID", id);
        if(isGroup)
            hql+=" and wc.workCenterGroupFlag='WCG'";
        else
            hql+=" and wc.workCenterGroupFlag!='WCG'";
        
        WorkCenter po=(WorkCenter) queryObject(hql, map);
        return (WorkCenterVO) PVFactory.getInstance().getVO(po);
    }

    public WorkCenter getWorkCenterPoById(String id)throws DBAccessException {
        return (WorkCenter)this.findPoByPk(WorkCenter.class,id);
    }

    public String getWorkCenterDescriptionById(String id)throws DBAccessException {
        String hql=" select wc.description from WorkCenter  wc where wc.workCenterId = :WORKCENTERID";
        HashMap map=new HashMap();
        map.put("WORKCENTERID", id);
        String desc="";
        desc=(String)queryObject(hql, map);
        return desc;
    }

    public List findAllWorkCenters(int firstIndex,int maxLength)throws DBAccessException{
        return findWorkCenters("from WorkCenter",null,firstIndex,maxLength);
    }

    public int getAllWorkCentersCount()throws DBAccessException {
        String hql="select count(*) from WorkCenter";
        return getCount(hql,null);
    }

    /**
     * Each lookup uses the upper-cased id, but the map is keyed by the string as given, so "ab01"
     * and "AB01" become two keys holding the same value object. Null and blank entries are
     * skipped, and a null or empty list gives an empty map.
     */
    public Map findWorkCenterByIdSet(ArrayList wcList)throws DBAccessException {
        Map<String,WorkCenterVO> map=new HashMap<String,WorkCenterVO>();
        if(wcList!=null&&wcList.size()>0){
            for(Iterator iter=wcList.iterator();iter.hasNext();){
                String wcNumber=(String)iter.next();
                if(wcNumber!=null&&!wcNumber.trim().equalsIgnoreCase("")){
                    WorkCenterVO wcVo=getWorkCentersById(wcNumber.toUpperCase());
                    map.put(wcNumber,wcVo);
                }
            }
        }
        return map;
    }

    public List findWorkCentersByWorkCenterNumber(String wcNumber,String description,String workCenterSearchType,int firstIndex,int maxLength)throws DBAccessException {
        String hql="";
        HashMap map=new HashMap();
        // Three search types are handled: All matches on id prefix only; WithoutParent also
        // requires an empty group id, meaning the record belongs to no group;
        // WithoutParentAndNotGroup also leaves out records that are groups themselves (flag
        // 'WCG').
        if(Constant.WorkCenterSearchType.All.equalsIgnoreCase( workCenterSearchType) ){
            hql = "from WorkCenter as wc where wc.workCenterId like :WC_NUMBER ";
        }else if(Constant.WorkCenterSearchType.WithoutParent.equalsIgnoreCase( workCenterSearchType) ){
            hql +="from WorkCenter as wc where wc.workCenterId like :WC_NUMBER "
                + " and wc.workCenterGroupId = '' ";
        }else if(Constant.WorkCenterSearchType.WithoutParentAndNotGroup.equalsIgnoreCase( workCenterSearchType) ){
            hql += "from WorkCenter as wc where wc.workCenterGroupFlag!= :WCG and wc.workCenterId like :WC_NUMBER"+
                   " and wc.workCenterGroupId = ''";
            map.put("WCG","WCG");
        }
        // Both filters are prefix matches: wcNumber "AB" becomes "AB%" and matches AB01 and ABX,
        // and a description "Pre" becomes "Pre%". An empty description adds no filter at all.
        map.put("WC_NUMBER",wcNumber+"%");
        if(BB2Util.isNotEmptyString(description)) {
            hql +=" and wc.description like :DESCRIPTION";
            map.put("DESCRIPTION",description+"%");
        }
        hql += " order by wc.workCenterId ASC ";
        return findWorkCenters(hql,map,firstIndex,maxLength);
    }

    /**
     * Builds the same filters as the search method above, minus the ordering, so the count matches
     * the number of rows that search can page through; a change to one query has to be made in
     * both.
     */
    public int getWorkCenterByWorkCenterNumberCount(String wcNumber,String description,String workCenterSearchType)throws DBAccessException {
        String hql="select count(*) ";
        HashMap map=new HashMap();
        if(Constant.WorkCenterSearchType.All.equalsIgnoreCase( workCenterSearchType) ){
            hql +="from WorkCenter as wc where wc.workCenterId like :WC_NUMBER ";
        }else if(Constant.WorkCenterSearchType.WithoutParent.equalsIgnoreCase( workCenterSearchType) ){
            hql +="from WorkCenter as wc where wc.workCenterId like :WC_NUMBER "
                + " and wc.workCenterGroupId = '' ";
        }else if(Constant.WorkCenterSearchType.WithoutParentAndNotGroup.equalsIgnoreCase( workCenterSearchType) ){
          hql += "from WorkCenter as wc where wc.workCenterGroupFlag!= :WCG and wc.workCenterId like :WC_NUMBER"+
                 " and wc.workCenterGroupId = ''";
          map.put("WCG","WCG");
        }
        map.put("WC_NUMBER",wcNumber+"%");
        if(BB2Util.isNotEmptyString(description)) {
            hql +=" and wc.description like :DESCRIPTION";
            map.put("DESCRIPTION",description+"%");
        }
        return getCount(hql,map);
    }

    public List findWorkCentersByWorkCenterNumber(String wcNumber,int firstIndex,int maxLength)throws DBAccessException {
        return findWorkCentersByWorkCenterNumber(wcNumber,"",Constant.WorkCenterSearchType.All,firstIndex,maxLength);
    }

    public int getWorkCenterByWorkCenterNumberCount(String wcNumber)throws DBAccessException {
         return getWorkCenterByWorkCenterNumberCount(wcNumber,"",Constant.WorkCenterSearchType.All);
    }

    /**
     * True when a work center with exactly this id exists; unlike the search methods, this is an
     * equality test with no prefix match.
     */
    public boolean isWorkCenterExist(String wcNumber)throws DBAccessException {
        String hql="select count(*) from WorkCenter as wc "
                        + " where wc.workCenterId = :WC_NUMBER";
        HashMap map=new HashMap();
        map.put("WC_NUMBER",wcNumber);
        return isExist(hql,map);
    }

    public void setWorkCenterGroupFlag(String workCenterId,String userTrueName)throws DBAccessException {
        setWorkCenterGroupFlag(workCenterId,true,userTrueName);
    }

    public void clearWorkCenterGroupFlag(String workCenterId,String userTrueName)throws DBAccessException {
       setWorkCenterGroupFlag(workCenterId,false,userTrueName);
    }

    //set "WCG" if it is true, otherwise set it to ""
    private void setWorkCenterGroupFlag(String workCenterId,boolean isSet,String userTrueName)throws DBAccessException {
       WorkCenter p=getWorkCenterPoById(workCenterId);
       String flag="";
       if(isSet)
          flag="WCG";
       p.setWorkCenterGroupFlag(flag);
       p.setLastChangeDate(new Date(System.currentTimeMillis()));
       p.setLastChangeUser(userTrueName);
       update(p);
    }

    /**
     * The group id is stored as given; clearWorkCenterGroup passes "" here, the same empty value
     * the WithoutParent searches test for.
     */
    public void setWorkCenterGroup(String workCenterId,String workCenterGroup,String userTrueName)throws DBAccessException {
        WorkCenter p=getWorkCenterPoById(workCenterId);
        p.setWorkCenterGroupId(workCenterGroup);
        p.setLastChangeDate(new Date(System.currentTimeMillis()));
        p.setLastChangeUser(userTrueName);
        update(p);
    }

    public void clearWorkCenterGroup(String workCenterId,String userTrueName)throws DBAccessException {
        setWorkCenterGroup(workCenterId,"",userTrueName);
    }

    // detaches every work center that belongs to the given group
    public void deleteWorkCenterGroupForWorkCenterID(String workCenterId)throws DBAccessException {
        // The parameter is the group's own id. Member rows are updated, not removed, and the group
        // record itself is left unchanged.
        String hql=" update WorkCenter wc set wc.workCenterGroupId = '' "
                  +" where wc.workCenterGroupId = :WORKCENTER ";
        HashMap map=new HashMap();
        map.put("WORKCENTER",workCenterId);
        delete(hql,map);
    }

    public List findWorkCenterLoadListRestuls(WorkCenterLoadAgent agent,int firstIndex,int maxLength)throws DBAccessException {
        // max_load is nn*hrs*days_per_week, scaled by days_per_week/7 when the agent's day count
        // is 7 or more. Example: nn 2, hrs 8, days_per_week 5 gives 80 for a 3-day span, and
        // 80*5/7 for a 7-day span. The day count is written into the SQL text, while the two
        // prefixes are bound parameters.
        String sql="SELECT wc,department,description, nn*hrs*days_per_week*IF("
                  +agent.getNdays()+">=7,days_per_week/7,1) AS max_load "
                  +" FROM wc WHERE department LIKE :DEPARTMENT_ID and wc.wc LIKE :WORKCENTER_ID order by wc ";
        HashMap map=new HashMap();
        map.put("DEPARTMENT_ID",agent.getDepartmentLike()+"%");
        map.put("WORKCENTER_ID",agent.getWorkCenterLike()+"%");
        List list=nativeSqlQuery(sql,map,firstIndex,maxLength);
        List results=new ArrayList();
        if(list!=null){
            for(Iterator it=list.iterator();it.hasNext();){
                Object[] items=(Object[])it.next();
                String wc=(String)items[0];
                String depart=(String)items[1];
                String desc=(String)items[2];
                // Converted through its string form, so any numeric type the driver returns for
                // max_load gives the same BigDecimal.
                BigDecimal maxLoad=new BigDecimal(items[3].toString());

                WorkCenterLoadListResult result=new WorkCenterLoadListResult();
                result.setDepartment(depart);
                result.setWorkCenter(wc);
                result.setDescription(desc);
                result.setMaxLoad(maxLoad);
                results.add(result);
            }
        }
        return results;
    }

    public int getWorkCenterLoadListRestulsCount(WorkCenterLoadAgent agent)throws DBAccessException {
        // Uses the same two prefix filters as the load list above, so the total matches its pages.
        String sql="SELECT count(*) FROM wc WHERE department LIKE :DEPARTMENT_ID and wc.wc LIKE :WORKCENTER_ID ";
        HashMap map=new HashMap();
        map.put("DEPARTMENT_ID",agent.getDepartmentLike()+"%");
        map.put("WORKCENTER_ID",agent.getWorkCenterLike()+"%");
        return getSqlCount(sql,map);
    }

    public List getWorkCenterIdList()throws DBAccessException {
        // An empty cache triggers the database read. If the table has no rows the list stays empty
        // and the query runs again on the next call.
        if(getWorkCenterList().isEmpty()){
            String hql="select workCenterId, description from WorkCenter order by workCenterId asc";
            List list=query(hql);
            if(list!=null&&list.size()>0){
                for(Iterator iter=list.iterator();iter.hasNext();){
                    Object[] items=(Object[]) iter.next();
                    String wc=(String)items[0];
                    String desc=(String)items[1];
                    BB2DoubleString item=new BB2DoubleString(wc,desc);
                    getWorkCenterList().add(item);
                }
            }
        }
        // The shared cached list itself is returned, not a copy, so a caller that adds to it or
        // removes from it changes what every later caller sees.
        return getWorkCenterList();
    }

    public WorkCenterVendorVO addWorkCenterVendor(WorkCenterVendorVO vo)throws DBAccessException {
        WorkCenterVendor po=(WorkCenterVendor)PVFactory.getInstance().getPO(vo);
        // The vendor key object from getPk() is passed as the key for the insert; vendor changes
        // do not touch the work center cache.
        po=(WorkCenterVendor)add(po,po.getPk());
        return (WorkCenterVendorVO)PVFactory.getInstance().getVO(po);
    }

    public void addWorkCenterPo(WorkCenterVendor po)throws DBAccessException {
        add(po,po.getPk());
    }
    public void updateWorkCenterVendor(WorkCenterVendorVO vo)throws DBAccessException {
        WorkCenterVendor po=(WorkCenterVendor)PVFactory.getInstance().getPO(vo);
        update(po);
    }

    public WorkCenterVendorPK setDefault(WorkCenterVendorPK pk)throws DBAccessException {
        // The first statement sets defaultVendor to 'Y' and the second sets it to 'N' on the other
        // vendors. VENDOR_ID is bound to the vendor id from the key.
        String hql="update WorkCenterVendor set defaultVendor = 'Y' " +
                   " where wc = :WC " +
                   " and add_id = :VENDOR_ID ";
        HashMap map=new HashMap();
        map.put("WC",pk.getWorkCenterId());
        map.put("VENDOR_ID",pk.getVendorId());
        // Order matters: the chosen vendor is marked 'Y' first, then the same parameter map is
        // reused to mark every other vendor of the work center 'N'. If the vendor id has no row,
        // the first update changes nothing and all vendors of that work center end up 'N'.
        update(hql,map);
        String hql2="update WorkCenterVendor set defaultVendor = 'N' " +
                   " where wc = :WC " +
                   " and add_id != :VENDOR_ID ";
        update(hql2,map);
        // The key is returned unchanged.
        return pk;
    }
    private ArrayList getWorkCenterList(){
        // Creates the list for a system on first use, so callers always get a list and never null.
        if(!wcIds.containsKey(getSystem())){
            wcIds.put(getSystem(),new ArrayList());
        }
        return wcIds.get(getSystem());
    }
}
