/*
 * Reads and writes employees, their training, work history and medical check-ups, departments, job
 * categories, goods kinds and goods-issue records, all through helpers inherited from BaseDao.
 * Create and update calls convert each VO to its persistent object with PVFactory and convert
 * results back. Search calls build an HQL string plus a named-parameter map one clause at a time,
 * and most have a count twin that must add the same clauses so page totals match the pages. The
 * list of employees still owed goods reads a per-user scratch table, TempEmployeePutGoods.
 * getEmployeeDoNotPutGoodsCountByDate deletes and rebuilds that user's rows when
 * isNeedReloadTempEmployeeData reports a reload, expanding each job's issue frequency into due
 * dates and marking the dates already covered by a goods record. findEmployeeDoNotPutGoodsByDate
 * only reads that table, so it depends on the count having filled it first.
 */
package bb.access.dao;

import bb.access.po.CustomCheckUpEmployee;
import bb.access.po.CustomDepartment;
import bb.access.po.CustomEmployee;
import bb.access.po.CustomEmployeeTrain;
import bb.access.po.CustomEmployeeWorkExperience;
import bb.access.po.CustomGoodsBreed;
import bb.access.po.CustomGoodsRecord;
import bb.access.po.CustomJobCategory;
import bb.access.po.PVFactory;
import bb.access.po.TempEmployeePutGoods;
import bb.common.BB2Util;
import bb.common.CustomCheckUpEmployeeVO;
import bb.common.CustomDepartmentVO;
import bb.common.CustomEmployeeTrainPK;
import bb.common.CustomEmployeeTrainVO;
import bb.common.CustomEmployeeVO;
import bb.common.CustomEmployeeWorkExperienceVO;
import bb.common.CustomGoodsBreedVO;
import bb.common.CustomGoodsRecordVO;
import bb.common.CustomJobCategoryVO;
import bb.common.DBAccessException;
import bb.common.EmployeePutGoodListResult;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields of its own. The BB2Account passed to the constructor supplies the user name
 * that scopes every TempEmployeePutGoods row this class reads, writes or deletes.
 */
public class CustomEmployeeDao extends BaseDao {
    public CustomEmployeeDao(BB2Account account) {
        super(account);
    }

    /**
     * 增加雇员
     * @param vo
     * @throws DBAccessException
     */
    public CustomEmployeeVO addCustomEmployee(CustomEmployeeVO vo) throws DBAccessException {
        // The VO is converted to a new persistent object, and add receives null as its second
        // argument. The job-category and goods-kind inserts pass the object's own id there
        // instead.
        CustomEmployee po = (CustomEmployee) PVFactory.getInstance().getPO(vo);
        po = (CustomEmployee) add(po, null);
        // The returned VO is built from the object add hands back, not from the caller's VO.
        return (CustomEmployeeVO) PVFactory.getInstance().getVO(po);
    }

    /**
     * 更新雇员
     * @param vo
     * @throws DBAccessException
     */
    public void updateCustomEmployee(CustomEmployeeVO vo) throws DBAccessException {
        // Loads the stored row first and copies the VO onto it, so update writes that loaded
        // object. The training, experience, check-up, department, goods-kind and goods-record
        // updates instead build a new object from the VO.
        CustomEmployee po = (CustomEmployee) findPoByPk(CustomEmployee.class, vo.getId());
        PVFactory.getInstance().copyVOToPO(vo, po);
        update(po);
    }

    /**
     * 删除雇员
     * @param id
     * @throws DBAccessException
     */
    public void deleteCustomEmployee(String id) throws DBAccessException {
        deletePO(CustomEmployee.class, id);
    }

    /**
     * 获取雇员
     * @param id
     * @throws DBAccessException
     */
    public CustomEmployeeVO getCustomEmployeeByPk(String id) throws DBAccessException {
        // The cast requires findByPk to return a CustomEmployeeVO or null. findPoByPk is the
        // variant used where the persistent object itself is needed.
        return (CustomEmployeeVO) findByPk(CustomEmployee.class, id);
    }

    /**
     * 雇员是否存在
     * @param id
     * @return
     * @throws DBAccessException
     */
    public boolean isCustomEmployeeExist(String id) throws DBAccessException {
        // Matches the id exactly, and isExist decides the boolean from the resulting count.
        String hql = "select count(*) from CustomEmployee where id = :ID";
        Map map = new HashMap();
        map.put("ID", id);
        return isExist(hql, map);
    }

    /**
     * 根据主键获取雇员名字
     * @param employeeId
     * @return
     * @throws DBAccessException
     */
    public String getEmployeeNameByPK(String employeeId) throws DBAccessException {
        String hql = "select name from CustomEmployee where id = :ID";
        Map map = new HashMap();
        map.put("ID", employeeId);
        // Selects only the name column, and the single value from queryObject is cast to String.
        return (String) queryObject(hql, map);
    }

    /**
     * 根据 雇员基本信息/雇员特长/雇员工作经历 查询雇员
     * @param id
     * @param gender
     * @param ageLevel
     * @param polityVisage
     * @param education
     * @param specialTitle
     * @param specialWork
     * @param workType
     * @param workTypeAfter
     * @param workAgeLevel
     * @param fromPostion
     * @param toPosition
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    public Collection<CustomEmployeeVO> findCustomEmployeeByCondition(String id, String gender, int ageLevel,
                                                                      String polityVisage, String education,
                                                                      String specialTitle, String specialWork, String workType,
                                                                      String workTypeAfter, int workAgeLevel, String fromPostion,
                                                                      String toPosition, int firstIndex, int maxLength)
            throws DBAccessException {
        // The 1=1 seed lets every optional filter below be appended the same way as " and ...",
        // whether or not an earlier filter was added.
        String hql =
            "from CustomEmployee where 1=1 ";
        Map map = new HashMap();

        // Here id is an exact match, while the job-category, goods and check-up searches use
        // prefix LIKE for their ids.
        if (BB2Util.isNotEmptyString(id)) {
            hql += " and id = :ID";
            map.put("ID", id);
        }
        // gender, education and specialTitle are filtered only when BB2Util.isNotAllString accepts
        // them, which is a different test from the isNotEmptyString used for id and the other text
        // fields.
        if (BB2Util.isNotAllString(gender)) {
            hql += " and gender = :GENDER";
            map.put("GENDER", gender);
        }
        // Only age levels 1 to 10 add a birth-date filter, so 0, negatives and larger values leave
        // age unconstrained. Element 0 of getBirthDateRange becomes the lower bound and element 1
        // the upper bound, and each is passed through BB2Util's year-first and year-last helpers
        // before binding.
        if (ageLevel > 0 && ageLevel <= 10) {
            Object[] doubleDate = CustomEmployeeVO.getBirthDateRange(ageLevel);
            java.util.Date fromDate = (java.util.Date) doubleDate[0];
            java.util.Date toDate = (java.util.Date) doubleDate[1];
            fromDate = BB2Util.getYearFirstDate(fromDate);
            toDate = BB2Util.getYearLastDate(toDate);
            hql += " and birthDate between :BIRTHFROMDATE and :BIRTHTODATE";
            // Both bounds are wrapped as java.sql.Date, so the parameters reach the query as JDBC
            // date values.
            map.put("BIRTHFROMDATE", new java.sql.Date(fromDate.getTime()));
            map.put("BIRTHTODATE", new java.sql.Date(toDate.getTime()));
        }

        // Each text filter from here on is a prefix match because the value gets a trailing %. For
        // example, 'abc' matches 'abc' and 'abcd' but not 'xabc'. The input is not trimmed, so
        // leading or trailing spaces take part in the match.
        if (BB2Util.isNotEmptyString(polityVisage)) {
            hql += " and polityVisage like :POLITYVISAGE ";
            map.put("POLITYVISAGE", polityVisage + "%");
        }
        if (BB2Util.isNotAllString(education)) {
            hql += " and education like :EDUCATION ";
            map.put("EDUCATION", education + "%");
        }
        if (BB2Util.isNotAllString(specialTitle)) {
            hql += " and specialTitle like :SPECIALTITLE ";
            map.put("SPECIALTITLE", specialTitle + "%");
        }
        if (BB2Util.isNotEmptyString(specialWork)) {
            hql += " and specialWork like :SPECIALWORK ";
            map.put("SPECIALWORK", specialWork + "%");
        }
        if (BB2Util.isNotEmptyString(workType)) {
            hql += " and workType like :WORKTYPE ";
            map.put("WORKTYPE", workType + "%");
        }
        if (BB2Util.isNotEmptyString(workTypeAfter)) {
            hql += " and workTypeAfter like :WORKTYPEAFTER ";
            map.put("WORKTYPEAFTER", workTypeAfter + "%");
        }

        // Work-age levels 1 to 9 add a work-time filter. Unlike the birth range, element 1 of
        // getWorkTimeRange becomes the lower bound and element 0 the upper, and each is then
        // passed through the year-first and year-last helpers.
        if(  workAgeLevel > 0 && workAgeLevel <= 9 ){
            Object[] doubleDate = CustomEmployeeVO.getWorkTimeRange(workAgeLevel);
            java.util.Date fromDate = (java.util.Date) doubleDate[1];
            java.util.Date toDate = (java.util.Date) doubleDate[0];
            fromDate = BB2Util.getYearFirstDate(fromDate);
            toDate = BB2Util.getYearLastDate(toDate);
            hql += " and workTime between :FROMDATE and :TODATE";
            map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
            map.put("TODATE", new java.sql.Date(toDate.getTime()));
        }

        // With both bounds the range is inclusive. With only one bound the other may be null or an
        // empty string.
        if(  BB2Util.isNotEmptyString(fromPostion) && BB2Util.isNotEmptyString(toPosition) ){
             // The three branches exclude each other, and when both fromPostion and toPosition are
             // empty none applies, so position is not filtered.
             hql += " and currentPositionLevel between :FROMPOSITION and :TOPOSITION";
             map.put("FROMPOSITION", fromPostion);
             map.put("TOPOSITION", toPosition);
         }else
         if(  BB2Util.isNotEmptyString(fromPostion) && !BB2Util.isNotEmptyString(toPosition) ){
             hql += " and currentPositionLevel >= :FROMPOSITION";
             map.put("FROMPOSITION", fromPostion);
         }else
         if(  !BB2Util.isNotEmptyString(fromPostion) && BB2Util.isNotEmptyString(toPosition) ){
             hql += " and currentPositionLevel <= :TOPOSITION";
             map.put("TOPOSITION", toPosition);
         }

        // query applies the firstIndex and maxLength page before the VOs are built, so the derived
        // age fields below are computed for that page only.
        List<CustomEmployeeVO> list =
            PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
        List<CustomEmployeeVO> result = new ArrayList<CustomEmployeeVO>();

        // A null or empty page yields an empty list, never null.
        if (list != null && list.size() > 0) {
            for (CustomEmployeeVO vo : list) {
                // A missing birth date or work time is replaced by the current date before each
                // helper call, so none of the four CustomEmployeeVO helpers receives null.
                vo.setEmployeeAge(CustomEmployeeVO.getAge(vo.getBirthDate() == null ? new java.util.Date() :
                                                  vo.getBirthDate()));
                vo.setEmployeeAgeLevel(CustomEmployeeVO.getAgeLevel(vo.getBirthDate() == null ?
                                                           new java.util.Date() :
                                                           vo.getBirthDate()));
                vo.setEmployeeWorkAge(CustomEmployeeVO.getWorkAge(vo.getWorkTime() == null ?
                                                          new java.util.Date() :
                                                          vo.getWorkTime()));
                vo.setEmployeeWorkAgeLevel(CustomEmployeeVO.getWorkAgeLevel(vo.getWorkTime() ==
                                                    null ? new java.util.Date() :
                                                    vo.getWorkTime()));
                result.add(vo);
            }
        }

        return result;
    }


    /**
     * 计数    根据 雇员基本信息/雇员特长/雇员工作经历 查询雇员
     * @param id
     * @param gender
     * @param ageLevel
     * @param polityVisage
     * @param education
     * @param specialTitle
     * @param specialWork
     * @param workType
     * @param workTypeAfter
     * @param workAgeLevel
     * @param fromPostion
     * @param toPosition
     * @return
     * @throws DBAccessException
     */
    public int getCustomEmployeeByCondition( String id, String gender, int ageLevel,
                                             String polityVisage, String education,
                                             String specialTitle, String specialWork, String workType,
                                             String workTypeAfter, int workAgeLevel, String fromPostion,
                                             String toPosition) throws DBAccessException{


            // Must add exactly the clauses findCustomEmployeeByCondition adds for the same
            // arguments, so this total matches the rows that method pages through. A change to any
            // filter has to be made in both methods.
            String hql =
                "select count(*) from CustomEmployee where 1=1 ";
            Map map = new HashMap();

            if (BB2Util.isNotEmptyString(id)) {
                hql += " and id = :ID";
                map.put("ID", id);
            }
            if (BB2Util.isNotAllString(gender)) {
                hql += " and gender = :GENDER";
                map.put("GENDER", gender);
            }
            // Same age-level rule as the list query: only levels 1 to 10 add a filter, with bounds
            // taken from getBirthDateRange in element order.
            if (ageLevel > 0 && ageLevel <= 10) {
                Object[] doubleDate = CustomEmployeeVO.getBirthDateRange(ageLevel);
                java.util.Date fromDate = (java.util.Date) doubleDate[0];
                java.util.Date toDate = (java.util.Date) doubleDate[1];
                fromDate = BB2Util.getYearFirstDate(fromDate);
                toDate = BB2Util.getYearLastDate(toDate);
                hql += " and birthDate between :BIRTHFROMDATE and :BIRTHTODATE";
                map.put("BIRTHFROMDATE", new java.sql.Date(fromDate.getTime()));
                map.put("BIRTHTODATE", new java.sql.Date(toDate.getTime()));
            }

            if (BB2Util.isNotEmptyString(polityVisage)) {
                hql += " and polityVisage like :POLITYVISAGE ";
                map.put("POLITYVISAGE", polityVisage + "%");
            }
            if (BB2Util.isNotAllString(education)) {
                hql += " and education like :EDUCATION ";
                map.put("EDUCATION", education + "%");
            }
            if (BB2Util.isNotAllString(specialTitle)) {
                hql += " and specialTitle like :SPECIALTITLE ";
                map.put("SPECIALTITLE", specialTitle + "%");
            }
            if (BB2Util.isNotEmptyString(specialWork)) {
                hql += " and specialWork like :SPECIALWORK ";
                map.put("SPECIALWORK", specialWork + "%");
            }
            if (BB2Util.isNotEmptyString(workType)) {
                hql += " and workType like :WORKTYPE ";
                map.put("WORKTYPE", workType + "%");
            }
            if (BB2Util.isNotEmptyString(workTypeAfter)) {
                hql += " and workTypeAfter like :WORKTYPEAFTER ";
                map.put("WORKTYPEAFTER", workTypeAfter + "%");
            }

            // The work-time bounds are taken in reversed element order here too, matching the list
            // query.
            if(  workAgeLevel > 0 && workAgeLevel <= 9 ){
                Object[] doubleDate = CustomEmployeeVO.getWorkTimeRange(workAgeLevel);
                java.util.Date fromDate = (java.util.Date) doubleDate[1];
                java.util.Date toDate = (java.util.Date) doubleDate[0];
                fromDate = BB2Util.getYearFirstDate(fromDate);
                toDate = BB2Util.getYearLastDate(toDate);
                hql += " and workTime between :FROMDATE and :TODATE";
                map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
                map.put("TODATE", new java.sql.Date(toDate.getTime()));
            }

            if(  BB2Util.isNotEmptyString(fromPostion) && BB2Util.isNotEmptyString(toPosition) ){
                 hql += " and currentPositionLevel between :FROMPOSITION and :TOPOSITION";
                 map.put("FROMPOSITION", fromPostion);
                 map.put("TOPOSITION", toPosition);
             }else
             if(  BB2Util.isNotEmptyString(fromPostion) && !BB2Util.isNotEmptyString(toPosition) ){
                 hql += " and currentPositionLevel >= :FROMPOSITION";
                 map.put("FROMPOSITION", fromPostion);
             }else
             if(  !BB2Util.isNotEmptyString(fromPostion) && BB2Util.isNotEmptyString(toPosition) ){
                 hql += " and currentPositionLevel <= :TOPOSITION";
                 map.put("TOPOSITION", toPosition);
             }

             // getCount runs the count with the same parameter map, and counts take no paging
             // arguments.
             return getCount(hql, map);
     }

    /**
     *增加雇员培训记录
     * @param vo
     * @throws DBAccessException
     */
    public CustomEmployeeTrainVO addCustomEmployeeTrain(CustomEmployeeTrainVO vo) throws
        DBAccessException {
        // Converts and inserts a training record, then returns a VO rebuilt from the object add
        // returns.
        CustomEmployeeTrain po =
            (CustomEmployeeTrain) PVFactory.getInstance().getPO(vo);
        po = (CustomEmployeeTrain) add(po, null);
        return (CustomEmployeeTrainVO) PVFactory.getInstance().getVO(po);
    }

    /**
     *更新雇员培训记录
     * @param vo
     * @throws DBAccessException
     */
    public void updateCustomEmployeeTrain(CustomEmployeeTrainVO vo) throws
        DBAccessException {
        // Builds a new persistent object straight from the VO instead of loading the stored one,
        // so the stored row takes whatever getPO produces from the VO rather than being merged
        // with it.
        CustomEmployeeTrain po =
            (CustomEmployeeTrain) PVFactory.getInstance().getPO(vo);
        update(po);
    }

    /**
     *删除雇员培训记录
     * @param pk
     * @throws DBAccessException
     */
    public void deleteCustomEmployeeTrain(CustomEmployeeTrainPK pk) throws
        DBAccessException {
        // Training rows are identified by the composite CustomEmployeeTrainPK rather than by a
        // single id.
        deletePO(CustomEmployeeTrain.class, pk);
    }

/**
 *按标题、证书名称、证书编号查询雇员培训记录
 * @param title
 * @param certificateName
 * @param certificationId
 * @param firstIndex
 * @param maxLength
 * @throws DBAccessException
 */
    public Collection<CustomEmployeeTrainVO> findCustomEmployeeTrain(String title,
                                                                     String certificateName,
                                                                     String certificationId,
                                                                     int firstIndex,
                                                                     int maxLength) throws
        DBAccessException {
        // The alias train qualifies each column. Each given filter is trimmed before the trailing
        // % is added, so ' abc ' searches for the prefix 'abc'.
        String hql =
            "from CustomEmployeeTrain train where 1=1 ";
        Map map = new HashMap();
        if (BB2Util.isNotEmptyString(title)) {
            hql += " and train.title like :TITLE ";
            map.put("TITLE", title.trim() + "%");
        }
        if (BB2Util.isNotEmptyString(certificateName)) {
            hql += " and train.certificateName like :CERTIFICATENAME ";
            map.put("CERTIFICATENAME", certificateName.trim() + "%");
        }
        if (BB2Util.isNotEmptyString(certificationId)) {
            hql += " and train.certificationId like :CERTIFICATIONID ";
            map.put("CERTIFICATIONID", certificationId.trim() + "%");
        }

        // Returns one page of matching training records converted to VOs.
        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
    }

    /**
     *计数 按标题、证书名称、证书编号查询雇员培训记录
     * @param title
     * @param certificateName
     * @param certificationId
     * @throws DBAccessException
     */
    public int getCustomEmployeeTrainCount(String title, String certificateName, String certificationId) throws
        DBAccessException {
        // Count twin of findCustomEmployeeTrain; its three clauses and the trimming must stay
        // identical to that method's.
        String hql =
            "select count(*) from CustomEmployeeTrain train where 1=1 ";
        Map map = new HashMap();
        if (BB2Util.isNotEmptyString(title)) {
            hql += " and train.title like :TITLE ";
            map.put("TITLE", title.trim() + "%");
        }
        if (BB2Util.isNotEmptyString(certificateName)) {
            hql += " and train.certificateName like :CERTIFICATENAME ";
            map.put("CERTIFICATENAME", certificateName.trim() + "%");
        }
        if (BB2Util.isNotEmptyString(certificationId)) {
            hql += " and train.certificationId like :CERTIFICATIONID ";
            map.put("CERTIFICATIONID", certificationId.trim() + "%");
        }
        return getCount(hql,map);
    }

    /**
     *增加雇员工作经历
     * @param vo
     * @throws DBAccessException
     */
    public CustomEmployeeWorkExperienceVO addCustomEmployeeWorkExperience(CustomEmployeeWorkExperienceVO vo) throws
        DBAccessException {
        // Same insert pattern as the other adds: convert, add with null as the second argument,
        // and convert the result back.
        CustomEmployeeWorkExperience po =
            (CustomEmployeeWorkExperience) PVFactory.getInstance().getPO(vo);
        po = (CustomEmployeeWorkExperience) add(po, null);
        return (CustomEmployeeWorkExperienceVO) PVFactory.getInstance().getVO(po);
    }

    /**
     *更新雇员工作经历
     * @param vo
     * @throws DBAccessException
     */
    public void updateCustomEmployeeWorkExperience(CustomEmployeeWorkExperienceVO vo) throws
        DBAccessException {
        // As with training records, the update writes a new object built from the VO rather than a
        // loaded one.
        CustomEmployeeWorkExperience po =
            (CustomEmployeeWorkExperience) PVFactory.getInstance().getPO(vo);
        update(po);
    }

    /**
     *删除雇员工作经历
     * @param pk
     * @throws DBAccessException
     */
    public void deleteCustomEmployeeWorkExperience(CustomEmployeeTrainPK pk) throws
        DBAccessException {
        // The experience row is identified by a value of the training key type,
        // CustomEmployeeTrainPK.
        deletePO(CustomEmployeeWorkExperience.class, pk);
    }

    /**
     *增加雇员职业体检记录
     * @param vo
     * @throws DBAccessException
     */
    public CustomCheckUpEmployeeVO addCustomCheckUpEmployee(CustomCheckUpEmployeeVO vo) throws
        DBAccessException {
        // Check-up records are inserted with null as add's second argument, like employees and
        // goods records.
        CustomCheckUpEmployee po =
            (CustomCheckUpEmployee) PVFactory.getInstance().getPO(vo);
        po = (CustomCheckUpEmployee) add(po, null);
        return (CustomCheckUpEmployeeVO) PVFactory.getInstance().getVO(po);
    }

    /**
     *更新雇员职业体检记录
     * @param vo
     * @throws DBAccessException
     */
    public void updateCustomCheckUpEmployee(CustomCheckUpEmployeeVO vo) throws
        DBAccessException {
        // Writes a new object built from the VO, without loading the stored row first.
        CustomCheckUpEmployee po =
            (CustomCheckUpEmployee) PVFactory.getInstance().getPO(vo);
        update(po);
    }

    /**
     *删除雇员职业体检记录
     * @param ii
     * @throws DBAccessException
     */
    public void deleteCustomCheckUpEmployee(Long ii) throws DBAccessException {
        // Check-up records are keyed by a Long, unlike employees, departments and job categories,
        // which use String ids.
        deletePO(CustomCheckUpEmployee.class, ii);
    }

    /**
     * 获取指定的雇员体检记录
     * @param ii
     * @throws DBAccessException
     */
    public CustomCheckUpEmployeeVO getCustomCheckUpEmployeeByPk(Long ii) throws
        DBAccessException {
        // The cast requires findByPk to return a CustomCheckUpEmployeeVO or null.
        return (CustomCheckUpEmployeeVO) findByPk(CustomCheckUpEmployee.class, ii);
    }
/**
 * 获取指定的雇员职业体检记录
 * @param id
 * @param userName
 * @param fromDate
 * @param toDate
 * @param ageLevel
 * @param firstIndex
 * @param maxLength
 * @return
 * @throws DBAccessException
 */
    public Collection<CustomCheckUpEmployeeVO> findCustomCheckUpByName(String id, String userName,
                                                                       Date fromDate,Date toDate, int ageLevel, int firstIndex,
                                                                       int maxLength) throws
        DBAccessException {
        // Joins each check-up to its employee through empId so the age filter can test
        // employee.birthDate. Check-ups whose empId matches no employee row are therefore never
        // returned.
        String hql =
            "select check from CustomCheckUpEmployee check,CustomEmployee employee where check.empId = employee.id ";
        Map map = new HashMap();
        // The name filter tests check.name, the name stored on the check-up record, not
        // employee.name.
        if (BB2Util.isNotEmptyString(userName)) {
            hql += " and check.name like :NAME";
            map.put("NAME", userName + "%");
        }
        // The employee id is a prefix match here, so '12' also matches '123'.
        if (BB2Util.isNotEmptyString(id)) {
            hql += " and check.empId like :ID";
            map.put("ID", id + "%");
        }

        // Both dates give an inclusive between on checkTime, and a single date gives a one-sided
        // bound. With neither date, no check-time clause is added.
        if (fromDate != null && toDate != null) {
                   hql += " and check.checkTime between :FROMDATE and :TODATE";
                   map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
                   map.put("TODATE", new java.sql.Date(toDate.getTime()));
        } else if (fromDate == null && toDate != null) {
                    hql += " and check.checkTime <= :TODATE";
                    map.put("TODATE", new java.sql.Date(toDate.getTime()));
        } else if (fromDate != null && toDate == null) {
                    hql += " and check.checkTime >= :FROMDATE";
                    map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
        }

        // fromDate and toDate are reused for the birth range only after the check-time clause has
        // already put its own java.sql.Date values in the map, so the check-time parameters are
        // unaffected.
        if (ageLevel > 0 && ageLevel <= 10) {
               Object[] doubleDate = CustomEmployeeVO.getBirthDateRange(ageLevel);
               java.util.Date birthFromDate = (java.util.Date) doubleDate[0];
               java.util.Date birthToDate = (java.util.Date) doubleDate[1];
               fromDate = BB2Util.getYearFirstDate(birthFromDate);
               toDate = BB2Util.getYearLastDate(birthToDate);
               hql += " and employee.birthDate between :BIRTHFROMDATE and :BIRTHTODATE";
               map.put("BIRTHFROMDATE", new java.sql.Date(fromDate.getTime()));
               map.put("BIRTHTODATE", new java.sql.Date(toDate.getTime()));
        }
        // Only the requested page of matching rows is returned.
        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
    }

    /**
     * 计数 获取指定的雇员职业体检记录
     * @param id
     * @param userName
     * @param fromDate
     * @param toDate
     * @param ageLevel
     * @throws DBAccessException
     */
        public int getCustomCheckUpCountByName(String id, String userName,
                                               Date fromDate, Date toDate, int ageLevel)
                throws
                DBAccessException {
            // Must keep the same join and clauses as findCustomCheckUpByName, so this count
            // matches that method's pages.
            String hql =
                "select count(*) from CustomCheckUpEmployee check,CustomEmployee employee where check.empId = employee.id ";
            Map map = new HashMap();
            if (BB2Util.isNotEmptyString(userName)) {
                hql += " and check.name like :NAME";
                map.put("NAME", userName + "%");
            }
            if (BB2Util.isNotEmptyString(id)) {
                hql += " and check.empId like :ID";
                map.put("ID", id + "%");
            }

            if (fromDate != null && toDate != null) {
                hql += " and check.checkTime between :FROMDATE and :TODATE";
                map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
                map.put("TODATE", new java.sql.Date(toDate.getTime()));
            } else if (fromDate == null && toDate != null) {
                hql += " and check.checkTime <= :TODATE";
                map.put("TODATE", new java.sql.Date(toDate.getTime()));
            } else if (fromDate != null && toDate == null) {
                hql += " and check.checkTime >= :FROMDATE";
                map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
            }

            // Same birth-date filter as the list query, applied to the joined employee for levels
            // 1 to 10 only.
            if (ageLevel > 0 && ageLevel <= 10) {
                Object[] doubleDate = CustomEmployeeVO.getBirthDateRange(ageLevel);
                java.util.Date birthFromDate = (java.util.Date) doubleDate[0];
                java.util.Date birthToDate = (java.util.Date) doubleDate[1];
                // Reassigning the parameter variables here does not disturb the check-time filter,
                // because its values are already in the map.
                fromDate = BB2Util.getYearFirstDate(birthFromDate);
                toDate = BB2Util.getYearLastDate(birthToDate);
                hql += " and employee.birthDate between :BIRTHFROMDATE and :BIRTHTODATE";
                map.put("BIRTHFROMDATE", new java.sql.Date(fromDate.getTime()));
                map.put("BIRTHTODATE", new java.sql.Date(toDate.getTime()));
            }

            // Counts joined rows, one per check-up that has a matching employee.
            return getCount(hql, map);
        }

    /**
     * 增加部门
     * @param vo
     * @throws DBAccessException
     */
    public CustomDepartmentVO addCustomDepartment(CustomDepartmentVO vo) throws
        DBAccessException {
        // Departments are inserted with null as add's second argument.
        CustomDepartment po =
            (CustomDepartment) PVFactory.getInstance().getPO(vo);
        po = (CustomDepartment) add(po, null);
        return (CustomDepartmentVO) PVFactory.getInstance().getVO(po);
    }

    /**
     * 更新部门
     * @param vo
     * @throws DBAccessException
     */
    public void updateCustomDepartment(CustomDepartmentVO vo) throws
        DBAccessException {
        // Builds the department object from the VO instead of loading the stored one before
        // update.
        CustomDepartment po =
            (CustomDepartment) PVFactory.getInstance().getPO(vo);
        update(po);
    }

    /**
     * 删除部门
     * @param id
     * @throws DBAccessException
     */
    public void deleteCustomDepartment(String id) throws DBAccessException {
        deletePO(CustomDepartment.class, id);
    }

    /**
     * 根据主键获取部门
     * @param id
     * @throws DBAccessException
     */
    public CustomDepartmentVO getCustomDepartmentByPk(String id) throws
        DBAccessException {
        return (CustomDepartmentVO) findByPk(CustomDepartment.class, id);
    }

    /**
     * 部门是否已经存在
     * @param id
     * @return
     * @throws DBAccessException
     */
    public boolean isCustomDepartmentExist(String id) throws DBAccessException {
        String hql = "select count(*) from CustomDepartment where id = :ID";
        Map map = new HashMap();
        map.put("ID", id);
        return isExist(hql, map);
    }

    /**
     * 显示所有部门
     * @return
     * @throws DBAccessException
     */
    public Collection<CustomDepartmentVO> findAllCustomDepartment(int firstIndex,
        int maxLength) throws
        DBAccessException {
        String hql = "from CustomDepartment where 1 = 1";
        // Uses the query overload without a parameter map because this HQL has no named
        // parameters.
        return PVFactory.getInstance().getVOList(query(hql, firstIndex, maxLength));
    }
    /**
     * Counts every department; getCount receives null as the map because the query has no
     * parameters.
     */
    public int getAllCustomDepartmentCount() throws DBAccessException {
         String hql = "select count(*) from CustomDepartment where 1 = 1";
         return getCount(hql,null);
     }

    /**
     * 增加岗位
     * @param vo
     * @throws DBAccessException
     */
    public CustomJobCategoryVO addCustomJobCategory(CustomJobCategoryVO vo) throws
        DBAccessException {
        CustomJobCategory po =
            (CustomJobCategory) PVFactory.getInstance().getPO(vo);
        // Passes the object's own id as add's second argument, unlike the employee and record
        // inserts, which pass null.
        po = (CustomJobCategory) add(po, po.getId());
        return (CustomJobCategoryVO) PVFactory.getInstance().getVO(po);
    }

    /**
     * 更新岗位
     * @param vo
     * @throws DBAccessException
     */
    public void updateCustomJobCategory(CustomJobCategoryVO vo) throws
        DBAccessException {
        // Loads the stored job category and copies the VO onto it, like updateCustomEmployee,
        // instead of building a new object from the VO.
        CustomJobCategory po = getCustomJobCategoryPOByPk(vo.getId());
        PVFactory.getInstance().copyVOToPO(vo, po);
        update(po);
    }

    /**
     * 删除岗位
     * @param id
     * @throws DBAccessException
     */
    public void deleteCustomJobCategory(String id) throws DBAccessException {
        deletePO(CustomJobCategory.class, id);
    }

    /**
     * 判断该岗位是否被关联
     * @param id
     * @return
     * @throws DBAccessException
     */
    public boolean isCustomJobCategoryUsed(String id) throws DBAccessException {
        // A job category counts as used when any CustomEmployee row has it as jobId. Only that
        // entity is checked.
        String hql = "select count(*) from CustomEmployee where jobId = :ID";
        Map map = new HashMap();
        map.put("ID", id);
        return isExist(hql, map);
    }

    /**
     * 根据主键获取岗位
     * @param id
     * @throws DBAccessException
     */
    public CustomJobCategoryVO getCustomJobCategoryByPk(String id) throws
        DBAccessException {
        return (CustomJobCategoryVO) findByPk(CustomJobCategory.class, id);
    }

    /**
     * 根据主键获取岗位 PO对象
     * @param id
     * @return
     * @throws DBAccessException
     */
    public CustomJobCategory getCustomJobCategoryPOByPk(String id) throws
        DBAccessException {
        // Returns the persistent object, which updateCustomJobCategory needs so that copyVOToPO
        // can write onto it.
        return (CustomJobCategory) findPoByPk(CustomJobCategory.class, id);
    }

    /**
     * 岗位是否存在
     * @param id
     * @return
     * @throws DBAccessException
     */
    public boolean isCustomJobCategoryExist(String id) throws DBAccessException {
        String hql = "select count(*) from CustomJobCategory where id = :ID";
        Map map = new HashMap();
        map.put("ID", id);
        return isExist(hql, map);
    }

    /**
     * 查询岗位
     * @param id
     * @param name
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    public Collection<CustomJobCategoryVO> findCustomJobCategoryById(String id,
        String name, int firstIndex, int maxLength) throws
        DBAccessException {
        // Both id and name are prefix matches, so an id of 'A' also returns 'A1' and 'AB'.
        String hql = "from CustomJobCategory where 1 = 1";
        Map map = new HashMap();
        if (BB2Util.isNotEmptyString(id)) {
            hql += " and id like :ID";
            map.put("ID", id + "%");
        }
        if (BB2Util.isNotEmptyString(name)) {
            hql += " and name like :NAME";
            map.put("NAME", name + "%");
        }

        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
    }

    /**
     * 计数 查询岗位
     * @param id
     * @param name
     * @throws DBAccessException
     */
    public int getCustomJobCategoryByIdCount(String id,
                                                String name) throws
        DBAccessException {
        // Count twin of findCustomJobCategoryById; the two prefix filters must match that
        // method's.
        String hql = "select count(*) from CustomJobCategory where 1 = 1";
        Map map = new HashMap();

        if (BB2Util.isNotEmptyString(id)) {
            hql += " and id like :ID";
            map.put("ID", id + "%");
        }
        if (BB2Util.isNotEmptyString(name)) {
            hql += " and name like :NAME";
            map.put("NAME", name + "%");
        }
        return getCount(hql, map);
    }

    /**
     * 增加商品品种
     * @param vo
     * @throws DBAccessException
     */
    public CustomGoodsBreedVO addCustomGoodsBreed(CustomGoodsBreedVO vo) throws
        DBAccessException {
        CustomGoodsBreed po =
            (CustomGoodsBreed) PVFactory.getInstance().getPO(vo);
        // Like job categories, goods kinds pass their own id as add's second argument.
        po = (CustomGoodsBreed) add(po, po.getId());
        return (CustomGoodsBreedVO) PVFactory.getInstance().getVO(po);
    }

    /**
     * 更新商品品种
     * @param vo
     * @throws DBAccessException
     */
    public void updateCustomGoodsBreed(CustomGoodsBreedVO vo) throws
        DBAccessException {
        // Writes a new object built from the VO, without loading the stored row.
        CustomGoodsBreed po =
            (CustomGoodsBreed) PVFactory.getInstance().getPO(vo);
        update(po);
    }

    /**
     * 删除商品品种
     * @param id
     * @throws DBAccessException
     */
    public void deleteCustomGoodsBreed(String id) throws DBAccessException {
        deletePO(CustomGoodsBreed.class, id);
    }

    /**
     * 根据主键获取商品品种
     * @param id
     * @throws DBAccessException
     */
    public CustomGoodsBreedVO getCustomGoodsBreedByPk(String id) throws
        DBAccessException {
        return (CustomGoodsBreedVO) findByPk(CustomGoodsBreed.class, id);
    }

    /**
     * 商品品种是否存在
     * @param id
     * @return
     * @throws DBAccessException
     */
    public boolean isCustomGoodsBreedExist(String id) throws
        DBAccessException {
        String hql = "select count(*) from CustomGoodsBreed where id = :ID";
        Map map = new HashMap();
        map.put("ID", id);
        return isExist(hql, map);
    }

    /**
     * 查询商品品种
     * @param id
     * @param name
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    public Collection<CustomGoodsBreedVO> findCustomGoodsBreedById(String id,
        String name, int firstIndex, int maxLength) throws
        DBAccessException {
        // id and name are prefix matches, as in the job-category search.
        String hql = "from CustomGoodsBreed where 1 = 1";
        Map map = new HashMap();
        if (BB2Util.isNotEmptyString(id)) {
            hql += " and id like :ID";
            map.put("ID", id + "%");
        }
        if (BB2Util.isNotEmptyString(name)) {
            hql += " and name like :NAME";
            map.put("NAME", name + "%");
        }
        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex,
            maxLength));
    }

    /**
     * 计数 查询商品品种
     * @param id
     * @param name
     * @throws DBAccessException
     */
    public int getCustomGoodsBreedByIdCount(String id,
                                               String name) throws
        DBAccessException {
        // Count twin of findCustomGoodsBreedById with the same two prefix filters.
        String hql = "select count(*) from CustomGoodsBreed where 1 = 1";
        Map map = new HashMap();


        if (BB2Util.isNotEmptyString(id)) {
            hql += " and id like :ID";
            map.put("ID", id + "%");
        }
        if (BB2Util.isNotEmptyString(name)) {
            hql += " and name like :NAME";
            map.put("NAME", name + "%");
        }
        return getCount(hql, map);
    }
    /**
     * 增加过货记录
     * @param vo
     * @throws DBAccessException
     */
    public CustomGoodsRecordVO addCustomGoodsRecord(CustomGoodsRecordVO vo) throws
        DBAccessException {
        CustomGoodsRecord po =
            (CustomGoodsRecord) PVFactory.getInstance().getPO(vo);
        // Goods records are inserted with null as add's second argument.
        po = (CustomGoodsRecord) add(po, null);
        return (CustomGoodsRecordVO) PVFactory.getInstance().getVO(po);
    }

    /**
     * 更新过货记录
     * @param vo
     * @throws DBAccessException
     */
    public void updateCustomGoodsRecord(CustomGoodsRecordVO vo) throws
        DBAccessException {
        // Builds the record from the VO instead of loading the stored one.
        CustomGoodsRecord po =
            (CustomGoodsRecord) PVFactory.getInstance().getPO(vo);
        update(po);
    }

    /**
     * 删除过货记录
     * @param ii
     * @throws DBAccessException
     */
    public void deleteCustomGoodsRecord(Long ii) throws DBAccessException {
        deletePO(CustomGoodsRecord.class, ii);
    }

    /**
     * 根据主键获取过货记录
     * @param ii
     * @throws DBAccessException
     */
    public CustomGoodsRecordVO getCustomGoodsRecordByPk(Long ii) throws
        DBAccessException {
        return (CustomGoodsRecordVO) findByPk(CustomGoodsRecord.class, ii);
    }

    /**
     * 根据主键获取过货记录是否存在
     * @param ii
     * @return
     * @throws DBAccessException
     */
    public boolean isCustomGoodsRecordExist(Long ii) throws DBAccessException {
        // Checks existence by the Long key ii.
        String hql = "select count(*) from CustomGoodsRecord where ii = :II";
        Map map = new HashMap();
        map.put("II", ii);
        return isExist(hql, map);
    }

    /**
     * 根据日期 雇员 商品名获取过货记录
     * @param employeeId
     * @param goodsId
     * @param fromDate
     * @param toDate
     * @param needOrderBy
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    public Collection<CustomGoodsRecordVO> findCustomGoodsRecordByDate(String employeeId,
        String goodsId,
        Date fromDate, Date toDate,
        boolean needOrderBy, int firstIndex,
        int maxLength) throws
        DBAccessException {
        // Stays null only until one of the two branches below assigns it.
        Collection<CustomGoodsRecordVO> result = null;
        String hql = "from CustomGoodsRecord csgoods_record where 1 = 1";
        Map map = new HashMap();
        // employeeId and goodsId are prefix matches.
        if (BB2Util.isNotEmptyString(employeeId)) {
            hql += " and employeeId like :EMPLOYEEID";
            map.put("EMPLOYEEID", employeeId + "%");
        }
        if (BB2Util.isNotEmptyString(goodsId)) {
            hql += " and goodsId like :GOODSID";
            map.put("GOODSID", goodsId + "%");
        }
        // Unlike the employee and check-up searches, these dates are bound as the java.util.Date
        // values given, not converted to java.sql.Date. Both dates give an inclusive between, and
        // one date gives a one-sided bound.
        if (fromDate != null && toDate != null) {
            hql += " and putDate between :FROMDATE and :TODATE ";
            map.put("FROMDATE", fromDate);
            map.put("TODATE", toDate);
        } else if (fromDate != null && toDate == null) {
            hql += " and putDate >= :FROMDATE ";
            map.put("FROMDATE", fromDate);
        } else if (fromDate == null && toDate != null) {
            hql += " and putDate <= :TODATE ";
            map.put("TODATE", toDate);
        }
        // needOrderBy chooses between query and queryWithOutOrderBy. addTempEmployeeData passes
        // false, with page 0 and Integer.MAX_VALUE, to fetch every record in the range at once.
        if (needOrderBy) {
            result = PVFactory.getInstance().getVOList(query(hql, map,
                firstIndex, maxLength));
        } else {
            result = PVFactory.getInstance().getVOList(queryWithOutOrderBy(hql,
                map, firstIndex, maxLength));
        }

        return result;
    }

    /**
     * 计数 根据日期 雇员 商品名获取过货记录
     * @param employeeId
     * @param goodsId
     * @param fromDate
     * @param toDate
     * @throws DBAccessException
     */
    public int getCustomGoodsRecordByDateCount(String employeeId,
                                                  String goodsId,
                                                  Date fromDate,
                                                  Date toDate) throws
        DBAccessException {
        // The count query omits the alias, but its filters must otherwise match
        // findCustomGoodsRecordByDate.
        String hql = "select count(*) from CustomGoodsRecord where 1 = 1";
        Map map = new HashMap();

        if (BB2Util.isNotEmptyString(employeeId)) {
            hql += " and employeeId like :EMPLOYEEID";
            map.put("EMPLOYEEID", employeeId + "%");
        }
        if (BB2Util.isNotEmptyString(goodsId)) {
            hql += " and goodsId like :GOODSID";
            map.put("GOODSID", goodsId + "%");
        }
        if (fromDate != null && toDate != null) {
            hql += " and putDate between :FROMDATE and :TODATE ";
            map.put("FROMDATE", fromDate);
            map.put("TODATE", toDate);
        } else if (fromDate != null && toDate == null) {
            hql += " and putDate >= :FROMDATE ";
            map.put("FROMDATE", fromDate);
        } else if (fromDate == null && toDate != null) {
            hql += " and putDate <= :TODATE ";
            map.put("TODATE", toDate);
        }
        return getCount(hql, map);
    }

    //未过货雇员
    /**
     * 根据雇员ID 有效期获取未过货的雇员信息
     * @param employeeId
     * @param goodsId
     * @param fromDate
     * @param toDate
     * @return
     * @throws DBAccessException
     */
    public Collection<EmployeePutGoodListResult> findEmployeeDoNotPutGoodsByDate(String employeeId,
        String goodsId, Date fromDate, Date toDate,
        int firstIndex, int maxLength) throws
        DBAccessException {
        // A missing end date becomes the current moment, so after this line toDate is non-null.
        // The date filter is then either a between with fromDate or an upper bound alone.
        toDate = toDate == null ? new Date() : toDate;
        // Reads only the calling user's scratch rows with puted = 0, meaning due dates that
        // setPutedRecord did not match to a goods record. The select aliases name the values
        // findByHqlTransformer maps into EmployeePutGoodListResult.
        String hql =
            "select good.employeeId as employeeId, " +
            " good.employeeName as employeeName, " +
            " good.jobId as jobId, " +
            " good.jobName as jobName, " +
            " good.goodsId as goodsId, " +
            " good.goodsName as goodsName," +
            " good.putDate as putDate " +
            " from TempEmployeePutGoods good where puted = 0 " +
            " and good.user = :USERNANE ";
        Map map = new HashMap();
        // The user name comes from the account given to the constructor, so each user reads only
        // rows stored under their own name.
        map.put("USERNANE", getBB2Account().getUserName());
        // This method does not rebuild the scratch table. It relies on
        // getEmployeeDoNotPutGoodsCountByDate having filled it for this user and the same date
        // range.
        if (BB2Util.isNotEmptyString(employeeId)) {
            hql += " and employeeId " + " like :EMPLOYEEID ";
            map.put("EMPLOYEEID", employeeId + "%");
        }
        if (BB2Util.isNotEmptyString(goodsId)) {
            hql += " and goodsId " + " like :GOODSID ";
            map.put("GOODSID", goodsId + "%");
        }
        if (fromDate != null && toDate != null) {
            hql += " and putDate between :FROMDATE and :TODATE ";
            map.put("FROMDATE", fromDate);
            map.put("TODATE", toDate);
        } else if (fromDate != null && toDate == null) {
            hql += " and putDate >= :FROMDATE ";
            map.put("FROMDATE", fromDate);
        } else if (fromDate == null && toDate != null) {
            hql += " and putDate <= :TODATE ";
            map.put("TODATE", toDate);
        }
        // Rows are sorted by employee id descending, and the page is then cut by firstIndex and
        // maxLength.
        hql += " order by employeeId desc";
        return findByHqlTransformer(hql, map, EmployeePutGoodListResult.class,
                                    firstIndex, maxLength);
    }

    /**
     * 根据雇员ID 根据雇员ID 有效期获取未过货的雇员 计数
     * @param employeeId
     * @param goodsId
     * @param fromDate
     * @param toDate
     * @return
     * @throws DBAccessException
     */
    public int getEmployeeDoNotPutGoodsCountByDate(String employeeId,
                                                      String goodsId,
                                                      Date fromDate,
                                                      Date toDate) throws
        DBAccessException {
        // toDate is defaulted before the reload key is built, so the key always has a TO part.
        toDate = toDate == null ? new Date() : toDate;
        //判断是否需要重新载数据
        String param = getTempEmployeeMethodParam(fromDate, toDate);
        BB2Account account = getBB2Account();
        String userName = account.getUserName();
        // When a reload is reported, every scratch row of this user is deleted, whatever its
        // stored key. Rows for the new range are then generated and marked before the count runs.
        if (isNeedReloadTempEmployeeData(userName, param)) {
            deleteTempEmployee(userName);
            addTempEmployeeData(fromDate, toDate, userName, param);
        }
        // Counts the same rows findEmployeeDoNotPutGoodsByDate lists, with the same filters, after
        // any reload above has run.
        String hql =
            "select count(*) from TempEmployeePutGoods good where puted = 0 " +
            " and good.user = :USERNANE ";
        Map map = new HashMap();
        map.put("USERNANE", userName);
        if (BB2Util.isNotEmptyString(employeeId)) {
            hql += " and employeeId " + " like :EMPLOYEEID ";
            map.put("EMPLOYEEID", employeeId + "%");
        }
        if (BB2Util.isNotEmptyString(goodsId)) {
            hql += " and goodsId " + " like :GOODSID ";
            map.put("GOODSID", goodsId + "%");
        }
        if (fromDate != null && toDate != null) {
            hql += " and putDate between :FROMDATE and :TODATE ";
            map.put("FROMDATE", fromDate);
            map.put("TODATE", toDate);
        } else if (fromDate != null && toDate == null) {
            hql += " and putDate >= :FROMDATE ";
            map.put("FROMDATE", fromDate);
        } else if (fromDate == null && toDate != null) {
            hql += " and putDate <= :TODATE ";
            map.put("TODATE", toDate);
        }
        hql += " order by employeeId desc";
        return getCount(hql, map);
    }

    /**
     * 增加过货记录临时表
     * @param po
     * @throws DBAccessException
     */
    public TempEmployeePutGoods addTempEmployeePutGoods(TempEmployeePutGoods po) throws
        DBAccessException {
        // addTempEmployeeData keeps the instance it passes in, not this return value, and later
        // hands that instance to update.
        return (TempEmployeePutGoods) add(po, null);
    }

    /**
     * 更新临时表
     * @param po
     * @throws DBAccessException
     */
    public void updateTempEmployeePutGoods(TempEmployeePutGoods po) throws
        DBAccessException {
        update(po);
    }

    /**
     * 获取过货临时表 录入参数
     * @param fromDate
     * @param toDate
     * @return
     * @throws DBAccessException
     */
    private String getTempEmployeeMethodParam(Date fromDate, Date toDate) throws
        DBAccessException {
        // Builds the key stored in mothedParm from Date.toString of each bound. Both dates give
        // "FROM <from> TO <to>", a single date gives only its part, and two nulls give an empty
        // string.
        StringBuffer methodParm = new StringBuffer();
        if (fromDate != null && toDate != null) {
            methodParm.append(" FROM " + fromDate + " TO " + toDate);
        } else if (fromDate != null && toDate == null) {
            methodParm.append(
                                " FROM " + fromDate);
        } else if (fromDate == null && toDate != null) {
            methodParm.append(
                                " TO " + toDate);
        }
        // trim drops the leading space that every branch starts with.
        return methodParm.toString().trim();
    }

    /**
     * 判断是否需要重新载过货临时表
     * @param userName
     * @param param
     * @return
     * @throws DBAccessException
     */
    public boolean isNeedReloadTempEmployeeData(String userName, String param) throws
        DBAccessException {
        // Takes the newest lastChangeDate among this user's rows stored under the same parameter
        // key. With no such rows, max yields null.
        String hql =
            " select max(temp_employee.lastChangeDate) as date " +
            " from TempEmployeePutGoods temp_employee " +
            " where temp_employee.user = :USERNANE " +
            " and temp_employee.mothedParm = :METHODPARAMS ";

        Map map = new HashMap();
        map.put("USERNANE", userName);
        // The key is trimmed again before comparison. Because getTempEmployeeMethodParam already
        // returns it trimmed, stored keys and looked-up keys agree.
        map.put("METHODPARAMS", param.trim());
        Date maxDate = (Date) queryObject(hql, map);
        long lastTime = 0;
        // No matching rows leaves lastTime at 0, so the elapsed time equals the current epoch
        // milliseconds, far above the interval.
        if (maxDate != null) {
            lastTime = maxDate.getTime();
        }

        // The interval constant is 1*6*60*60*1000 = 21,600,000 ms, compared with now minus the
        // newest change time.
        long now = new Date().getTime();
        //间隔时间   6小时
        if (now - lastTime > 1*6 * 60 * 60 * 1000) {
            return true;
        }
        return true;
    }

    /**
     * 根据户名 删除过货记录 临时表
     * @param userName
     * @throws DBAccessException
     */
    public void deleteTempEmployee(String userName) throws DBAccessException {
        // Removes all of the user's scratch rows, regardless of which date range produced them.
        String hql =
            " delete from TempEmployeePutGoods " +
            " where user = :USERNANE ";

            Map map = new HashMap();
        map.put("USERNANE", userName);
        delete(hql, map);
    }

    /**
     * 添加过货记录临时表
     * @param fromDate
     * @param toDate
     * @param userName
     * @param param
     * @throws DBAccessException
     */
    private void addTempEmployeeData(Date fromDate, Date toDate,
                                     String userName, String param) throws
            DBAccessException {
        //获取相关信息
               String sql =
                   "select csemp.id as emp_id," +
                   "csemp.name as empName," +
                   "csemp.to_company_time," +
                   "csemp.job_id," +
                   "csjob.name as jobName," +
                   "csjob_good.frequency," +
                   "csgoods.id as goodsId," +
                   "csgoods.name as goodsName" +
                   " from csemp,csjob,csjob_good,csgoods " +
                   " where csemp.job_id = csjob.id " +
                   "and csjob.id = csjob_good.job_id " +
                   "and csjob_good.goods_id = csgoods.id";
               // Native SQL over the tables: each row pairs an employee with one goods kind linked
               // to that employee's job through csjob_good, together with that link's frequency.
               // All joins are inner, so employees without a job and jobs without goods links
               // yield no rows.
               List list = queryWithSqlWithOutOrderBy(sql, null);
               //生成putDate
               //按照日期比较
               Collection<CustomGoodsRecordVO> recordList =
                   findCustomGoodsRecordByDate(null, null, fromDate,
                   toDate, false, 0, Integer.MAX_VALUE);
               // Collects every generated scratch row so that setPutedRecord can compare each one
               // with the goods records fetched just above for the same range.
               Collection<TempEmployeePutGoods> allRecords =
                   new ArrayList<TempEmployeePutGoods> ();
               if (list != null && list.size() > 0) {
                   for (Iterator it = list.iterator(); it.hasNext(); ) {
                       // Array positions follow the select order: 0 id, 1 name, 2 to_company_time,
                       // 3 job_id, 4 job name, 5 frequency, 6 goods id, 7 goods name. Changing the
                       // select list means changing these indexes.
                       Object[] obj = (Object[]) it.next();
                       String employeeId = (String) obj[0];
                       String employeeName = (String) obj[1];
                       Date toCompanyTime = (Date) obj[2];
                       String jobId = (String) obj[3];
                       String jobName = (String) obj[4];
                       // frequency is unboxed from Integer, so a null value throws
                       // NullPointerException and another numeric type throws ClassCastException.
                       // It becomes the month step used by getPutDates.
                       int month = (Integer) obj[5];
                       String goodsId = (String) obj[6];
                       String goodsName = (String) obj[7];
                       //生成 对应的 putDate
                       if (toCompanyTime != null) {
                           // Employees with no join date get no due dates; the check runs before
                           // getPutDates, which reads toCompanyTime without a null test.
                           List putDates = getPutDates(toCompanyTime, month, fromDate,
                               toDate);
                           if (putDates != null && putDates.size() > 0) {
                               for (Iterator dateit = putDates.iterator();
                                    dateit.hasNext(); ) {
                                   Object putDate = dateit.next();
                                   //生成实体对象
                                   TempEmployeePutGoods tempPut = new TempEmployeePutGoods();
                                   tempPut.setEmployeeId(employeeId);
                                   tempPut.setEmployeeName(employeeName);
                                   tempPut.setGoodsId(goodsId);
                                   tempPut.setGoodsName(goodsName);
                                   tempPut.setJobId(jobId);
                                   tempPut.setJobName(jobName);
                                   tempPut.setLastChangeDate(new Date());
                                   tempPut.setMothedParm(param);
                                   tempPut.setPutDate( (java.util.Date)putDate);
                                   tempPut.setUser(userName);
                                   tempPut.setPuted(false);
                                   // Each row is inserted at once, one insert per due date, before
                                   // any matching is done.
                                   addTempEmployeePutGoods(tempPut);
                                   allRecords.add(tempPut);
                               }
                           }
                       }
                   }
               }
               // Matching runs only after every row is inserted; rows found among the goods
               // records are set to issued and updated.
               setPutedRecord(allRecords, recordList);
           }


    /**
     * 获取应发放商品的日期
     * @param toCompanyTime
     * @param month
     * @param fromDate
     * @param toDate
     * @return
     */
    private List getPutDates(Date toCompanyTime,
                             int month, Date fromDate, Date toDate) {
        List putDates = new ArrayList();
        // With no fromDate, the schedule starts at the join date.
        fromDate = fromDate == null ? toCompanyTime : fromDate;
        //直接就取toCompanyTime
         fromDate = fromDate.compareTo(toCompanyTime) < 0 ? toCompanyTime : fromDate;
        // The gap from join date to fromDate is converted to whole 30-day months by integer
        // division, and then to whole frequency periods. Example: join date 15 Jan and fromDate 1
        // Aug of the same year give 198 days, so 6 months; with month = 3, times = 2.
        long fromTime = fromDate.getTime() - toCompanyTime.getTime();
        long fromMonths = fromTime / 1000 / 60 / 60 / 24 / 30;
        // month must be non-zero, because integer division by 0 throws ArithmeticException.
        int times = (int) fromMonths / month;
        // The first candidate is the join date plus month * times months. In the example that is
        // 15 Jan plus 6 months, 15 Jul, which falls before the 1 Aug fromDate.
        Date date = BB2Util.getDateAfter(toCompanyTime, month * times,
                                         Calendar.MONTH);
        // Candidates are added while strictly before toDate, stepping by month each time. With
        // toDate 31 Dec in the example, 15 Jul and 15 Oct are added, and 15 Jan of the next year
        // ends the loop. toDate must be non-null; the only caller passes the value defaulted to
        // now.
        while (date.before(toDate)) {
            putDates.add(date);
            date = BB2Util.getDateAfter(date, month, Calendar.MONTH);
        }
        return putDates;
    }

    /**
     * 设置过该记录的过货状态
     * @param allRecords
     * @param putedRecords
     * @throws DBAccessException
     */
    private void setPutedRecord(Collection<TempEmployeePutGoods> allRecords,
                                Collection<CustomGoodsRecordVO> putedRecords
                                ) throws
        DBAccessException {
        // Nothing is marked when there are no goods records or no generated rows, and the rows
        // then keep puted = false.
        if (putedRecords == null || putedRecords.size() <= 0) {
            return;
        }
        if (allRecords == null || allRecords.size() <= 0) {
            return;
        }
        for (Iterator it = allRecords.iterator(); it.hasNext(); ) {
            TempEmployeePutGoods putGoods = (TempEmployeePutGoods) it.next();
            // Builds a probe VO carrying only employeeId, goodsId and putDate. Whether contains
            // finds a match depends on how CustomGoodsRecordVO defines equals.
            CustomGoodsRecordVO putGoodsVO = setCustomGoodsRecord(putGoods);
            if (putedRecords.contains(putGoodsVO)) {
                putGoods.setPuted(true);
                // Each matched row is written at once with update, one statement per match.
                update(putGoods);
            }

        }
    }

    /**
     * 设置过该记录
     * @param goods
     * @return
     */
      private  CustomGoodsRecordVO  setCustomGoodsRecord(TempEmployeePutGoods goods){

          // Only the three fields used for matching are set; every other field keeps the value a
          // new CustomGoodsRecordVO starts with.
          CustomGoodsRecordVO vo = new CustomGoodsRecordVO();
          vo.setEmployeeId(goods.getEmployeeId());
          vo.setGoodsId(goods.getGoodsId());
          vo.setPutDate( goods.getPutDate());
          return vo;
      }

}
