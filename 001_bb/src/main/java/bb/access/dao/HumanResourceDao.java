package bb.access.dao;

import bb.access.po.EmployeeCard;
import bb.access.po.EmployeeEducation;
import bb.access.po.EmployeeHome;
import bb.access.po.EmployeeRecords;
import bb.access.po.EmployeeTraining;
import bb.access.po.EmployeeWorkExperience;
import bb.access.po.PVFactory;
import bb.common.BB2DoubleString;
import bb.common.BB2Util;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.EmployeeCardVO;
import bb.common.EmployeeEducationPK;
import bb.common.EmployeeEducationResult;
import bb.common.EmployeeEducationVO;
import bb.common.EmployeeHomeVO;
import bb.common.EmployeeRecordsVO;
import bb.common.EmployeeTrainingVO;
import bb.common.EmployeeWorkExperiencePK;
import bb.common.EmployeeWorkExperienceVO;
import bb.common2.BB2Account;

import java.sql.Date;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HumanResourceDao extends BaseDao {

    // cached employee id/name pairs per system
    private static HashMap<String,List<BB2DoubleString>> employeeIDS = new HashMap<String,List<BB2DoubleString>>();
    public HumanResourceDao(BB2Account bb2Account) {
        super(bb2Account);
    }

    /**
     * add employee information.
     *
     * @param EmployeeCard vo
     *
     * @return EmployeeCard vo
     *
     * @throws DBAccessException
     */
    public EmployeeCardVO addEmployeeCard(EmployeeCardVO vo) throws DBAccessException {
        EmployeeCard po = (EmployeeCard) PVFactory.getInstance().getPO(vo);
        EmployeeCard result = (EmployeeCard) add(po, po.getId());
        // Drops this system's cached id list only after the add returns, so a failed add leaves
        // the cache as it was.
        employeeIDS.remove(getSystem());
        return (EmployeeCardVO) PVFactory.getInstance().getVO(result);
    }

    /**
     * update employee information.
     *
     * @param EmployeeCardVO card
     *
     * @throws DBAccessException
     */
    public void updateEmployeeCard(EmployeeCardVO vo) throws DBAccessException {
        EmployeeCard po = (EmployeeCard) PVFactory.getInstance().getPO(vo);
        update(po);
        employeeIDS.remove(getSystem());
        // Clears properties cached on the account under this user name, so later lookups see the
        // updated card.
        BB2Account.clearProperties(po.getUserName(),getSystem());
    }

    /**
     * delete employee information.
     *
     * @param String employeeId
     *
     * @throws DBAccessException
     */
    public void deleteEmployeeCard(String employeeId) throws DBAccessException {
        // All five deletes reuse the same params map with the one ID key. The card is removed
        // first, then its home, records, work experience and education rows. Training rows are not
        // deleted here.
        String hql = "delete from EmployeeCard as emp where emp.id = :ID";
        HashMap params = new HashMap();
        params.put("ID", employeeId);
        delete(hql, params);

        String hql1 = "delete from EmployeeHome where id = :ID";
        delete(hql1, params);

        String hql2 = "delete from EmployeeRecords where employeeId = :ID";
        delete(hql2, params);

        String hql3 = "delete from EmployeeWorkExperience where pk.employeeId = :ID";
        delete(hql3, params);

        String hql4 = "delete from EmployeeEducation where pk.employeeId = :ID";
        delete(hql4, params);
        employeeIDS.remove(getSystem());
    }

    /**
     * Plain SQL against the emp_id table rather than HQL, and it clears every row in it. The id
     * cache is not cleared here.
     */
    public void deleteAllEmployeeCardWhenInit() throws DBAccessException {
        String sql = "delete from emp_id";
        updateBySql(sql);
    }

    /**
     * Gets the employee card of the current user.
     *
     * @return EmployeeCardVO, or null if the user has no employee id
     * @throws DBAccessException
     *
     */
    public EmployeeCardVO getEmployeeSelf()
    throws DBAccessException {
        UserDao dao = new UserDao(getBB2Account());
        String empID = dao.getUserIdByUserName(getBB2Account().getUserName());
        // Returns null when the id is null, empty or only whitespace, rather than looking up a
        // card with that id.
        if (empID == null || "".equals(empID.trim())) {
            return null;
        }
        return getEmployeeCardById(empID);
    }

    /**
     * Sets the last change date and user of an employee card.
     *
     * @param employeeId - String
     * @param changeUser - String
     * @throws DBAccessException
     *
     */
    public void setLastChangeUser(String employeeId, String changeUser)
    throws DBAccessException {
        Date date = new Date(System.currentTimeMillis());
        // The change date is put into the HQL text as a literal, formatted by
        // java.sql.Date.toString as yyyy-mm-dd. The change user is bound as a parameter.
        String hql = "update EmployeeCard set lastChangeDate = '" + date + "', lastChangeUser = :CHANGEUSER " +
                     "where id = :ID";
        HashMap params = new HashMap();
        params.put("ID", employeeId);
        params.put("CHANGEUSER", changeUser);
        updateByHql(hql, params);
    }

    /**
     * Find employee Cards.
     *
     * @param int firstIndex
     * @param int maxLength
     * @return List-EmployeeCard objects
     * @throws DBAccessException
     */
    public List findAllEmployeeCards(int firstIndex, int maxLength) throws DBAccessException {
        // Passes no filters, with temp workers excluded and terminated cards excluded, because
        // isShowTerminated is false.
        return findEmployeeCards(null,null, null, null,false,false,false, firstIndex, maxLength);
    }

    /**
     * Gets all employee card count.
     *
     * @return int- allEmployeeCard count
     * @throws DBAccessException
     *
     */
    public int getAllEmployeeCardCount() throws DBAccessException {
        // Uses the same filters as findAllEmployeeCards, so the count matches the paged list.
        return getEmployeeCount(null,null, null, null,false,false,false);
    }

    /**
     * Find all employee department.
     * @return list include department
     * @throws DBAccessException
     */
    public List findAllEmployeeDepartment() throws DBAccessException {
        String hql = "select distinct card.department from EmployeeCard as card order by card.department";
        return queryWithOutOrderBy(hql);
    }

    /**
     * Find all employee Status.
     *
     * @return
     * @throws DBAccessException
     */
    public List findAllEmployeeStatus() throws DBAccessException {
        String hql = "select distinct card.status from EmployeeCard as card order by card.status";
        return queryWithOutOrderBy(hql);
    }

    /**
     * Find employee Cards.
     *
     * @param name- String
     * @param int   firstIndex
     * @param int   maxLength
     * @return List-EmployeeCardVO objects
     * @throws DBAccessException
     */
    private List findEmployeeCards(String name, boolean tempworker, int firstIndex, int maxLength) throws DBAccessException {

        String hql = "select emp.id , " +
        " emp.lastChangeUser, " +
        " emp.lastChangeDate, " +
        " emp.version, " +
        " emp.ADate, " +
        " emp.userName, " +
        " emp.lastName, " +
        " emp.firstName, " +
        " emp.workAddress, " +
        " emp.department, " +
        " emp.startDate, " +
        " emp.phone, " +
        " emp.extension, " +
        " emp.email, " +
        " emp.extent, " +
        " emp.jobId, " +
        " emp.status, " +
        " emp.securityLevel, " +
        " emp.companyAddressBookName, " +
        " emp.middleName, " +
        " emp.manager, " +
        " emp.position, " +
        " emp.mobile, " +
        " emp.fax, " +
        " emp.homePhone, " +
        " emp.idCard, " +
        " emp.showHomePhone, " +
        " emp.showMobile, " +
        " emp.showFax, " +
        " emp.listInAddressBook, " +
        " emp.tempWorker " +
        " from EmployeeCard as emp " +
        " where 1=1 ";

        HashMap params = new HashMap();
        if (name != null && !name.trim().equals("")) {
            // Prefix match on userName. A null or blank name applies no name filter at all.
            hql += " and emp.userName like :NAME ";
            params.put("NAME", name + "%");
        }
        if(!tempworker){
            // The temp-worker clause is always appended, so every result is either only regular
            // staff or only temp workers, never both.
            hql +="and emp.tempWorker='0'";
        }else{
            hql +="and emp.tempWorker='1'";
        }
        hql += " order by emp.userName ASC";

        List polist = query(hql,params, firstIndex, maxLength);
        // Returns null when query returns null; an empty result still gives an empty list.
        if (polist == null) {
            return null;
        }

        List<EmployeeCard> result = new ArrayList<EmployeeCard>();
        Iterator it = polist.iterator();
        while (it.hasNext()) {
            Object objs[] = (Object[]) it.next();
            String id  = (String)objs[0] ;
            String lastChangeUser  = (String)objs[1] ;
            java.util.Date lastChangeDate  = (java.util.Date)objs[2] ;
            Integer version  = (Integer)objs[3] ;
            java.util.Date ADate  = (java.util.Date)objs[4] ;
            String userName  = (String)objs[5] ;
            String lastName  = (String)objs[6] ;
            String firstName  = (String)objs[7] ;
            String workAddress  = (String)objs[8] ;
            String department  = (String)objs[9] ;
            java.util.Date  startDate  = (java.util.Date)objs[10] ;
            String phone  = (String)objs[11] ;
            String extension  = (String)objs[12] ;
            String email  = (String)objs[13] ;
            String extent  = (String)objs[14] ;
            String jobId  = (String)objs[15] ;
            String status  = (String)objs[16] ;
            String securityLevel  = (String)objs[17] ;
            String companyAddressBookName  = (String)objs[18] ;
            String middleName  = (String)objs[19] ;
            String manager  = (String)objs[20] ;
            String position   = (String)objs[21] ;
            String mobile  = (String)objs[22] ;
            String fax  = (String)objs[23] ;
            String homePhone  = (String)objs[24] ;
            String idCard  = (String)objs[25] ;
            String showHomePhone  = (String)objs[26] ;
            String showMobile  = (String)objs[27] ;
            String showFax  = (String)objs[28] ;
            String listInAddressBook = (String)objs[29] ;
            // The temp-worker column comes back as a Boolean, unlike the flag strings above.
            Boolean tempWorker = (Boolean)objs[30];

            EmployeeCard info = new EmployeeCard();
            info.setADate(ADate);
            info.setCompanyAddressBookName(companyAddressBookName);
            info.setDepartment(department);
            info.setEmail(email);
            info.setExtension(extension);
            info.setExtent(extent);
            info.setFax(fax);
            info.setFirstName(firstName);
            info.setHomePhone(homePhone);
            info.setId(id);
            info.setIdCard(idCard);
            info.setJobId(jobId);
            info.setLastChangeDate(lastChangeDate);
            info.setLastChangeUser(lastChangeUser);
            info.setLastName(lastName);
            info.setListInAddressBook(listInAddressBook);
            info.setManager(manager);
            info.setMiddleName(middleName);
            info.setMobile(mobile);
            info.setPhone(phone);
            info.setPosition(position);
            info.setSecurityLevel(securityLevel);
            info.setShowFax(showFax);
            info.setShowHomePhone(showHomePhone);
            info.setShowMobile(showMobile);
            info.setStartDate(startDate);
            info.setStatus(status);
            info.setTempWorker(tempWorker);
            info.setUserName(userName);
            info.setVersion(version);
            info.setWorkAddress(workAddress);
            result.add(info);
        }

        return PVFactory.getInstance().getVOList(result);
    }

    /**
     * get Employee Cards count.
     *
     * @param name- String
     * @return int- Employee count
     * @throws DBAccessException
     *
     */
    private int getEmployeeCount(String name ,boolean tempworker) throws DBAccessException {
        String hql = "select count(*) from EmployeeCard as emp where 1=1 ";
        HashMap     params = new HashMap();
        if (name != null && !name.trim().equals("")) {
            hql += " and emp.userName like :NAME ";
            params.put("NAME", name + "%");
        }
        if(!tempworker){
            hql +="and emp.tempWorker='0'";
        }else{
            hql +="and emp.tempWorker='1'";
        }
        return getCount(hql, params);
    }

    /**
     * Find employee card.
     *
     * @param id           - String
     * @param lastName     - String
     * @param dprtment     - String
     * @param status       - String[]
     * @param firstIndex - int
     * @param maxLength    - int
     * @return List- EmployeeCard objects
     * @throws DBAccessException
     *
     */
    public List findEmployeeCards(String employeeIdExp, String lastName, String dprtmentExp, String[] status,boolean listInAddressBook  ,boolean tempworker, boolean isShowTerminated,int firstIndex, int maxLength) throws DBAccessException {
        String hql = "from EmployeeCard as emp where 1=1 ";
        HashMap params = new HashMap();
        if (employeeIdExp != null && !employeeIdExp.trim().equals("")) {
            hql += " and emp.id like :EMPLOYEEIdEXP ";
            params.put("EMPLOYEEIdEXP", employeeIdExp.trim() + "%");
        }
        if (dprtmentExp != null && !dprtmentExp.trim().equals("")) {
            hql += " and emp.department like :DEPARTMENTEXP ";
            params.put("DEPARTMENTEXP", dprtmentExp + "%");
        }
        if (lastName != null && !lastName.trim().equals("")) {
            hql += " and emp.lastName like :LASTNAME ";
            params.put("LASTNAME", lastName + "%");
        }

        // The status filter is applied only when the first element is non-empty. A null entry at
        // index 0 makes equalsIgnoreCase throw NullPointerException.
        if (status != null && status.length > 0 && !status[0].equalsIgnoreCase("")) {
            hql += " and emp.status in (:STATUS) ";
            params.put("STATUS", status);
        }

        if(listInAddressBook){
            hql +=" and emp.listInAddressBook =:YESV ";
            params.put("YESV", "YES");
        }
        if(!tempworker){
            hql +="and emp.tempWorker='0'";
        }else{
            hql +="and emp.tempWorker='1'";
        }

        // Unless isShowTerminated is set, cards whose status is exactly "TERMINATED" are left out.
        if(!isShowTerminated){
            hql +=" and emp.status != :TERMINATED ";
            params.put("TERMINATED", "TERMINATED");
        }

       	List polist        = query(hql, params, firstIndex, maxLength);
		return PVFactory.getInstance().getVOList(polist);
    }

    /**
     * Get employee card count.
     *
     * @param employee_id - String
     * @param lastName    - String
     * @param dprtmentExp - String
     * @param status      - String[]
     * @return int- employee card count
     * @throws DBAccessException
     *
     *
     */
    public int getEmployeeCount(String employeeIdExp, String lastName, String dprtmentExp, String[] status,boolean listInAddressBook ,boolean tempworker, boolean isShowTerminated) throws DBAccessException {
        String hql = "select count(*) from EmployeeCard as emp where 1=1 ";
        HashMap params = new HashMap();
        if (employeeIdExp != null && !employeeIdExp.trim().equals("")) {
            hql += " and emp.id like :EMPLOYEEIdEXP ";
            params.put("EMPLOYEEIdEXP", employeeIdExp.trim() + "%");
        }
        if (dprtmentExp != null && !dprtmentExp.trim().equals("")) {
            hql += " and emp.department like :DEPARTMENTEXP ";
            params.put("DEPARTMENTEXP", dprtmentExp + "%");
        }
        if (lastName != null && !lastName.trim().equals("")) {
            hql += " and emp.lastName like :LASTNAME ";
            params.put("LASTNAME", lastName + "%");
        }
        if (status != null && status.length > 0 && !status[0].equalsIgnoreCase("")) {
            hql += " and emp.status in (:STATUS) ";
            params.put("STATUS", status);
        }
        if(listInAddressBook){
            hql +=" and emp.listInAddressBook =:YESV ";
            params.put("YESV", "YES");
        }

        if(!tempworker){
            hql +="and emp.tempWorker='0'";
        }else{
            hql +="and emp.tempWorker='1'";
        }
        if(!isShowTerminated){
            hql +=" and emp.status != :TERMINATED ";
            params.put("TERMINATED", "TERMINATED");
        }

        return getCount(hql, params);
    }


    /**
     * Gets the employee card object by employee id.
     *
     * @param id- String
     * @return EmployeeCard object
     * @throws DBAccessException
     *
     */
    public EmployeeCardVO getEmployeeCardById(String id) throws DBAccessException {
	    return (EmployeeCardVO)findByPk(EmployeeCard.class,id);
    }
    public EmployeeCard getEmployeeCardPoById(String id) throws DBAccessException {
	    return (EmployeeCard)findPoByPk(EmployeeCard.class,id);
    }
    
    /**
     * Gets the employee card object by employee id and tempworker.
     *
     * @param id- String
     * @return EmployeeCard object
     * @throws DBAccessException
     *
     */

    public EmployeeCardVO getEmployeeCardById(String employeeId,boolean tempworker) throws DBAccessException {

        HashMap params = new HashMap();
        String hql = "select emp from EmployeeCard emp where emp.id = :EMPLOYEEID ";
        params.put("EMPLOYEEID", employeeId);
        if(!tempworker){
            hql +="and emp.tempWorker='0'";
        }else{
            hql +="and emp.tempWorker='1'";
        }
        // Returns the card only if its temp-worker flag matches, so the same id gives nothing when
        // the flag is wrong.
        return (EmployeeCardVO)PVFactory.getInstance().getVO((EmployeeCard) queryObject(hql, params));
    }

    /**
     * Is employee card exist.
     *
     * @param employee id
     * @return boolean- true/false
     * @throws DBAccessException
     *
     */
    public boolean isEmployeeExistent(String employeeId) throws DBAccessException {
        String hql = "select count(*) from EmployeeCard emp where emp.id = :EMPLOYEEId";
        HashMap params = new HashMap();
        params.put("EMPLOYEEId", employeeId);
        return isExist(hql, params);
    }

    public boolean isEmployeeHomeExistent(String employeeId) throws DBAccessException {
        String hql = "select count(*) from EmployeeHome emp where emp.id = :EMPLOYEEID";
        HashMap params = new HashMap();
        params.put("EMPLOYEEID", employeeId);
        return isExist(hql, params);
    }

    /**
     * Gets the employee name by employee id.
     *
     * @param employeeId- String
     * @return String- employee name
     * @throws DBAccessException
     *
     */
    public String getTrueNameByEmployeeId(String employeeId) throws
            DBAccessException {
        HashMap params = new HashMap();
        String hql = "select emp.userName from EmployeeCard emp where emp.id = :EMPLOYEEID";
        params.put("EMPLOYEEID", employeeId);
        return (String) queryObject(hql, params);
    }

    /**
     * Gets the employee deparment by employee id.
     *
     * @param employeeId- String
     * @return String-employee department
     * @throws DBAccessException
     *
     */
    public String getDeparmentByEmployeeId(String employeeId) throws
            DBAccessException {
        HashMap params = new HashMap();
        String hql = "select emp.department from EmployeeCard emp where emp.id = :EMPLOYEEID";
        params.put("EMPLOYEEID", employeeId);
        return (String) queryObject(hql, params);
    }


    /**
     * Find all employee cards by employee id.
     *
     * @param employeeIdLike- String
     * @param firstIndex    - int
     * @param maxLength     - int
     * @return List- EmployeeCard objects
     * @throws DBAccessException
     *
     */
    public List findEmployeeCardsByEmployeeId(String employeeIdLike,boolean tempworker,int
                                              firstIndex, int maxLength) throws DBAccessException {
        return (findEmployeeCards(employeeIdLike, null, null,
                                         null,false, tempworker,false, firstIndex, maxLength));
    }

    /**
     * Gets the employee cards count by employee id.
     *
     * @param employeeIdLike- String
     * @return int- employee card count
     * @throws DBAccessException
     *
     */
    public int getEmployeeCardsCountByEmployeeId(String employeeIdLike ,boolean tempworker) throws DBAccessException {
        return getEmployeeCount(employeeIdLike, null, null, null,false, tempworker,false);
    }

    /**
     * Find all employee cards by status.
     *
     * @param status        - String[]
     * @param firstIndex    - int
     * @param maxLength     - int
     * @return List- EmployeeCard objects
     * @throws DBAccessException
     *
     */
    public List findEmployeeCardsByStatus(String[] status,boolean tempworker,int firstIndex,int maxLength) throws
            DBAccessException {
        return (findEmployeeCards(null, null, null, status,false, tempworker,false,
                                         firstIndex, maxLength));
    }

    /**
     * Gets the employee cards count by status.
     *
     * @param status- String[]
     * @return int- employee card count
     * @throws DBAccessException
     *
     */
    public int getEmployeeCardsCountByStatus(String[] status,boolean tempworker) throws DBAccessException {
        return getEmployeeCount(null, null, null, status,false, tempworker,false);
    }


    /**
     * Find all employee cards by lastName.
     *
     * @param lastName   - String
     * @param firstIndex - int
     * @param maxLength  - int
     * @return java.util.List- EmployeeCardVO objects
     * @throws DBAccessException
     */
    public List findEmployeeCardsByLastName(String lastName,boolean tempworker, int firstIndex, int
                                            maxLength) throws
            DBAccessException {
        return (findEmployeeCards(null, lastName, null, null,false, tempworker,false,
                                         firstIndex, maxLength));
    }

    /**
     * Find all employee cards by name.
     *
     * @param name       - String
     * @param firstIndex - int
     * @param maxLength  - int
     * @return java.util.List- EmployeeCardVO objects
     * @throws DBAccessException
     *
     */
    public List findEmployeeCardsByName(String name,boolean tempworker, int firstIndex, int maxLength) throws
            DBAccessException {
        // Matches on userName through the private overload, not on the id or last name.
        return findEmployeeCards(name,tempworker, firstIndex, maxLength);
    }

    /**
     * Gets the employee cards count by last name.
     *
     * @param lastName- String
     * @return int- employee cards count returned based on lastname
     * @throws DBAccessException
     *
     */
    public int getEmployeeCardsByLastNameCount(String lastName ,boolean tempworker) throws
            DBAccessException {
        return getEmployeeCount(null, lastName, null, null,false, tempworker,false);

    }


    /**
     * Gets employee cards count by name.
     *
     * @param name- String
     * @return int- employee cards count returned based on name
     * @throws DBAccessException
     *
     */
    public int getEmployeeCardsByNameCount(String name,boolean tempworker) throws DBAccessException {
        return getEmployeeCount(name,tempworker);
    }

    /**
     * Find all employee cards by department.
     *
     * @param department - String
     * @param firstIndex - int
     * @param maxLength  - int
     * @return List- EmployeeCard object
     * @throws DBAccessException
     *
     */
    public List findEmployeeCardsByDepartment(String department, boolean tempworker, int firstIndex, int maxLength) throws
    	DBAccessException {
    	return findEmployeeCards(null, null, department, null,false, tempworker,false, firstIndex, maxLength);
    }

    /**
     * Gets the employee cards count by dprtment.
     *
     * @param department- String
     * @return int- employee cards count returned based on department
     * @throws DBAccessException
     *
     */
    public int getEmployeeCardsByDepartmentCount(String department,boolean tempworker) throws
            DBAccessException {
        return getEmployeeCount(null, null, department, null,false, tempworker,false);
    }

    /**
     * add new employee home.
     *
     * @param EmployeeHomeVO vo
     * @return EmployeeHomeVO vo
     * @throws DBAccessException
     */
    public EmployeeHomeVO addEmployeeHome(EmployeeHomeVO vo) throws
    DBAccessException {
    	EmployeeHome po = (EmployeeHome) PVFactory.getInstance().getPO(vo);
    	EmployeeHome result = (EmployeeHome) add(po, po.getId());
    	return (EmployeeHomeVO) PVFactory.getInstance().getVO(result);
    }

    /**
     * update employee home infromation.
     *
     * @param EmployeeHomeVO vo
     * @throws DBAccessException
     */
    public void updateEmployeeHome(EmployeeHomeVO vo) throws
    DBAccessException {
    	EmployeeHome po = (EmployeeHome) PVFactory.getInstance().getPO(vo);
    	update(po);
        // The card's home phone is copied over only when the new value is non-blank. A blank home
        // phone leaves the card's copy unchanged. The card is loaded as a persistent object so
        // update writes it directly.
        if (vo.getHomePhone() != null && !vo.getHomePhone().trim().equals("")) {
            EmployeeCard employeeCard = getEmployeeCardPoById(po.getId());
            employeeCard.setHomePhone(po.getHomePhone());
            update(employeeCard);
        }
    }

    /**
     * delete EmployeeHome
     *
     * @param EmployeeHomeVO vo
     * @throws DBAccessException
     */
    public void deleteEmployeeHome(EmployeeHomeVO vo) throws DBAccessException {
        EmployeeHome po = (EmployeeHome) PVFactory.getInstance().getPO(vo);
        delete(po);
    }

    public void deleteEmployeeHome(String employeeId) throws DBAccessException {
        String hql = "delete EmployeeHome where id =:EMPLOYEEId";
        HashMap params = new HashMap();
        params.put("EMPLOYEEId", employeeId);
        delete(hql, params);
    }

    public EmployeeHomeVO getEmployeeHomeByPk(String employeeId) throws DBAccessException {
        EmployeeHomeVO vo = (EmployeeHomeVO) findByPk(EmployeeHome.class,
                employeeId);
        return vo;
    }


    /**
     * Adds new EmployeeEducaiton.
     *
     * @param EmployeeEducationVO vo
     * @return List- EmployeeEducationVO objects of the employee
     * @throws DBAccessException
     */
    public List<EmployeeEducationVO> addEmployeeEducation(EmployeeEducationVO vo) throws DBAccessException {
        EmployeeEducation po = (EmployeeEducation) PVFactory.getInstance().getPO(vo);
        // The add returns the whole education list of that employee, including the row just added.
        add(po, vo.getPk());
        return getEEbyEmployeeId(po.getPk().getEmployeeId());
    }

    /**
     * Deletes EmployeeEducation information.
     *
     * @param EmployeeEducationPK pk
     * @throws DBAccessException
     */
    public void deleteEmployeeEducation(EmployeeEducationPK pk) throws
    DBAccessException {
        deletePO(EmployeeEducation.class, pk);
    }

    /**
     * Updates EmployeeEducation information.
     *
     * @param EmployeeEducationVO vo
     * @throws DBAccessException
     */
    public void updateEmployeeEducation(EmployeeEducationVO vo) throws
    DBAccessException {
        EmployeeEducation po = (EmployeeEducation) PVFactory.getInstance().getPO(vo);
    	update(po);
    }

    /**
     * Gets EmployeeEducaiton by pk.
     *
     * @param pk - EmployeeEducationPK
     * @return EmployeeEducationVO object
     * @throws DBAccessException
     */
    public EmployeeEducationVO getEmployeeEducationByPK(EmployeeEducationPK pk) throws DBAccessException {
    	return (EmployeeEducationVO)findByPk(EmployeeEducation.class,pk);
    }

    /**
     * Gets employee educaiton information by employee id.
     *
     * @param empoyeeId - String
     * @return List- EmployeeEducationVO objects
     * @throws DBAccessException
     */
    public List<EmployeeEducationVO> getEEbyEmployeeId(String empoyeeId) throws DBAccessException {
        String hql = "from EmployeeEducation where pk.employeeId =:EMPLOYEEID";
        HashMap params = new HashMap();
        params.put("EMPLOYEEID", empoyeeId);
        List poList = query(hql, params);
        return PVFactory.getInstance().getVOList(poList);
    }

    /**
     * add EmployeeWorkExperience
     *
     * @param vo EmployeeWorkExperienceVO
     * @return List- EmployeeWorkExperienceVO objects of the employee
     * @throws DBAccessException
     */
    public List<EmployeeWorkExperienceVO> addEmployeeWorkExperience(EmployeeWorkExperienceVO vo) throws DBAccessException {
        EmployeeWorkExperience po = (EmployeeWorkExperience) PVFactory.getInstance().getPO(vo);
        add(po, po.getPk());
        return getEWEbyEmployeeId(po.getPk().getEmployeeId());
    }

    /**
     * delete EmployeeWorkExperience
     *
     * @param pk EmployeeWorkExperiencePK
     * @throws DBAccessException
     */
    public void deleteEmployeeWorkExperience(EmployeeWorkExperiencePK pk) throws DBAccessException {
        deletePO(EmployeeWorkExperience.class, pk);
    }

    /**
     * update EmployeeWorkExperience
     *
     * @param vo EmployeeWorkExperienceVO
     * @throws DBAccessException
     */
    public void updateEmployeeWorkExperience(EmployeeWorkExperienceVO vo) throws DBAccessException {
    	EmployeeWorkExperience po = (EmployeeWorkExperience) PVFactory.getInstance().getPO(vo);
    	update(po);
    }

    /**
     * get EmployeeWorkExperience by pk
     *
     * @param pk EmployeeWorkExperiencePK
     * @return EmployeeWorkExperienceVO vo
     * @throws DBAccessException
     */
    public EmployeeWorkExperienceVO getEmployeeWorkExperiencebyPk(EmployeeWorkExperiencePK pk) throws DBAccessException {
    	return (EmployeeWorkExperienceVO)findByPk(EmployeeWorkExperience.class,pk);
    }

    public List<EmployeeWorkExperienceVO> getEWEbyEmployeeId(String employeeId)
    throws DBAccessException {
        String hql = "from EmployeeWorkExperience where pk.employeeId =:EMPLOYEEID";
        HashMap params = new HashMap();
        params.put("EMPLOYEEID", employeeId);
        List poList = query(hql, params);
        return PVFactory.getInstance().getVOList(poList);

    }

    /**
     * add EmployeeTraining
     *
     * @param vo EmployeeTrainingVO
     * @return List- EmployeeTrainingVO objects of the employee
     * @throws DBAccessException
     */
    public List <EmployeeTrainingVO> addEmployeeTraining(EmployeeTrainingVO vo) throws DBAccessException {
        EmployeeTraining po = (EmployeeTraining) PVFactory.getInstance().getPO(vo);
    	add(po, po.getPk());
    	return getEmployeeTrainingById(po.getPk().getEmployeeId());
    }

    /**
     * delete EmployeeTraining
     *
     * @param pk EmployeeWorkExperiencePK
     * @throws DBAccessException
     */
    public void deleteEmployeeTraining(EmployeeWorkExperiencePK pk) throws
    DBAccessException {
        deletePO(EmployeeTraining.class, pk);
    }

    /**
     * update EmployeeTraining
     *
     * @param vo EmployeeTrainingVO
     * @throws DBAccessException
     */
    public void updateEmployeeTraining(EmployeeTrainingVO vo) throws
    DBAccessException {
        EmployeeTraining po = (EmployeeTraining) PVFactory.getInstance().getPO(vo);
    	update(po);
    }

    /**
     * get EmployeeTraining by pk
     *
     * @param pk EmployeeWorkExperiencePK
     * @return EmployeeTrainingVO vo
     * @throws DBAccessException
     */
    public EmployeeTrainingVO getEmployeeTrainingbyPk(EmployeeWorkExperiencePK pk) throws
    DBAccessException {
        EmployeeTrainingVO vo = (EmployeeTrainingVO) findByPk(EmployeeTraining.class,
                pk);
        return vo;
    }

    public List<EmployeeTrainingVO> getEmployeeTrainingById(String employeeId)
    throws DBAccessException {
        String hql = "from EmployeeTraining where pk.employeeId =:EMPLOYEEID";
        HashMap params = new HashMap();
        params.put("EMPLOYEEID", employeeId);
        List poList = query(hql, params);
        return PVFactory.getInstance().getVOList(poList);
    }

//======================= record-ii

    /**
     * add EmployeeRecords
     *
     * @param vo EmployeeRecordsVO
     * @return EmployeeRecordsVO
     * @throws DBAccessException
     */
    public EmployeeRecordsVO addEmployeeRecord(EmployeeRecordsVO vo) throws DBAccessException {
    	EmployeeRecords po = (EmployeeRecords) PVFactory.getInstance().getPO(vo);
    	EmployeeRecords result = (EmployeeRecords) add(po, po.getIi());
    	return (EmployeeRecordsVO)PVFactory.getInstance().getVO(result);
    }

    public EmployeeRecords addEmployeeRecordPo(EmployeeRecords po) throws DBAccessException {
    	return (EmployeeRecords) add(po, po.getIi());

    }
    /**
     * update EmployeeRecords
     *
     * @param vo EmployeeRecordsVO
     * @throws DBAccessException
     */
    public void updateEmployeeRecord(EmployeeRecordsVO vo) throws
    DBAccessException {
       	EmployeeRecords po = (EmployeeRecords) PVFactory.getInstance().getPO(vo);
    	update(po);
    }

    public void updateEmployeeRecordPO(EmployeeRecords po) throws DBAccessException {
    	update(po);
    }

    /**
     * delete EmployeeRecords
     *
     * @param vo EmployeeRecordsVO
     * @throws DBAccessException
     */
    public void deleteEmployeeRecord(EmployeeRecordsVO vo) throws DBAccessException {
		EmployeeRecords po = (EmployeeRecords) PVFactory.getInstance().getPO(vo);
    	delete(po);
    }

    public void deleteEmployeeRecord(EmployeeRecords po) throws DBAccessException {
    	delete(po);
    }

    /**
     * Is employee record exists or not
     *
     * @param Long pk
     * @return true/false
     * @throws DBAccessException
     */
    public boolean isEmployeeRecordExistent(Long pk) throws DBAccessException {
        String hql = "select count(*) from EmployeeRecords emp " +
                     " where emp.ii = :II";
        HashMap params = new HashMap();
        params.put("II", pk);
        return isExist(hql, params);
    }

    /**
     * get EmployeeRecords by pk
     *
     * @param pk Long
     * @return EmployeeRecordsVO vo
     * @throws DBAccessException
     */
    public EmployeeRecordsVO getEmployeeRecordsByPk(Long pk) throws DBAccessException {
        return (EmployeeRecordsVO)findByPk(EmployeeRecords.class,pk);
    }

    public EmployeeRecords getEmployeeRecordsPoByPk(Long pk) throws DBAccessException {
    	return (EmployeeRecords) findPoByPk(EmployeeRecords.class, pk);
    }
    /**
     * Gets the historical records of an employee.
     *
     * @param employeeId- String
     * @return List- EmployeeRecordsVO objects
     * @throws DBAccessException
     *
     */
    public List getEmployeeRecordsOfEmployee(String employeeId) throws DBAccessException {

        // A null id is searched as the empty string rather than passed as null.
        employeeId = employeeId == null ? "" : employeeId.trim();
        String hql = "from EmployeeRecords where employeeId = :EMPLOYEEID";
        HashMap params = new HashMap();
        params.put("EMPLOYEEID", employeeId);
        return PVFactory.getInstance().getVOList(query(hql, params));
    }

    /**
     * Find records of employee cards.
     *
     * @param employeeId    - String
     * @param recordType    - String
     * @param isTempWork    - boolean
     * @param firstIndex    - int
     * @param maxLength     - int
     * @return List-EmployeeRecordsVO objects
     * @throws DBAccessException
     *
     */

    public List findEmployeeRecords(String employeeId, String recordType, boolean isTempWork, int firstIndex, int maxLength) throws DBAccessException {

        // The inner join on card id drops records whose employee has no card. Results are limited
        // to cards with the given temp-worker flag.
        String hql = "select record from EmployeeRecords as record ,EmployeeCard as card where record.employeeId=card.id " ;
        HashMap params = new HashMap();
        hql += " and card.tempWorker = :ISTEMPWORK ";
        params.put("ISTEMPWORK", isTempWork);

        if(BB2Util.isNotEmptyString(employeeId)) {
        hql += " and record.employeeId like :EMPLOYEEID ";

        params.put("EMPLOYEEID", employeeId + "%");
        }
        if(BB2Util.isNotEmptyString(recordType)) {
        hql += " and record.recordType like :RECORDTYPE ";
        params.put("RECORDTYPE", recordType + "%");
        }

        hql += " order by record.employeeId asc";
        return PVFactory.getInstance().getVOList(query(hql, params, firstIndex, maxLength));
    }


    /**
     * Uses the same join and filters as findEmployeeRecords, so the count matches its pages.
     */
    public int getEmployeeRecordsCount(String employeeId, String recordType, boolean isTempWork) throws DBAccessException {
        String hql = "select count(*) from EmployeeRecords record ,EmployeeCard card  where record.employeeId=card.id ";
        HashMap params = new HashMap();
        hql+=" and card.tempWorker = :ISTEMPWORK ";
        params.put("ISTEMPWORK", isTempWork);

        if (employeeId != null && !employeeId.trim().equalsIgnoreCase("")) {
            hql += " and record.employeeId like :EMPLOYEEID ";
            params.put("EMPLOYEEID", employeeId + "%");
        }
        if(BB2Util.isNotEmptyString(recordType)) {
            hql += " and record.recordType like :RECORDTYPE ";
            params.put("RECORDTYPE", recordType + "%");
        }
        return getCount(hql, params);
    }

    public Collection<String> findEmployeeRecordsType(boolean isTempWork,int firstIndex,
            int maxLength) throws DBAccessException {
        String hql = "select distinct record.recordType from EmployeeRecords record ,EmployeeCard card  where record.employeeId=card.id ";
        HashMap params = new HashMap();

        hql+=" and card.tempWorker = :ISTEMPWORK ";
        params.put("ISTEMPWORK", isTempWork);
        hql += "  order by record.recordType";
        return query(hql, params, firstIndex, maxLength);
    }

    public int getEmployeeRecordsTypeCount(boolean isTempWork) throws DBAccessException {
        String hql = "select count(distinct record.recordType)  from EmployeeRecords record ,EmployeeCard card  where record.employeeId=card.id ";
        HashMap params = new HashMap();
        hql+=" and card.tempWorker = :ISTEMPWORK ";
        params.put("ISTEMPWORK", isTempWork);
        return super.getCount(hql, params);
    }

    /**
     * Find EmployeeEducation information together with the employee names.
     *
     * @param isTempWork boolean
     * @param degree String
     * @param firstIndex int
     * @param maxLength int
     * @return Collection EmployeeEducationResult objects
     * @throws DBAccessException
     */

    public Collection<EmployeeEducationResult> findEmployeeEducations(boolean isTempWork, String degree,
           int firstIndex,int maxLength) throws DBAccessException {
        String hql = "select edu.pk as pk,edu.college as college,edu.fromDate as fromDate, edu.toDate as toDate,edu.degree as degree,edu.major as major,edu.city as city,edu.description as description, " +
        		" card.userName as userName,card.lastName as lastName,card.firstName as firstName " +
        		" from EmployeeEducation edu ,EmployeeCard card  where card.id=edu.pk.employeeId ";
        HashMap params = new HashMap();

        hql+=" and card.tempWorker = :ISTEMPWORK ";
        params.put("ISTEMPWORK", isTempWork);
        if(BB2Util.isNotEmptyString(degree)) {
            hql += " and edu.degree like :DEGREE ";
            params.put("DEGREE", degree + "%");
        }
        hql+="order by edu.degree";
        // The select aliases must match the property names of EmployeeEducationResult for the
        // transformer to fill it.
        return super.findByHqlTransformer(hql, params,EmployeeEducationResult.class, firstIndex, maxLength);
    }

    public int getEmployeeEducationsCount(boolean isTempWork,String degree) throws DBAccessException {
        String hql = "select count(*) from EmployeeEducation edu ,EmployeeCard card  where card.id=edu.pk.employeeId ";
        HashMap params = new HashMap();
        hql+=" and card.tempWorker = :ISTEMPWORK ";
        params.put("ISTEMPWORK", isTempWork);
        if(BB2Util.isNotEmptyString(degree)) {
            hql += " and edu.degree like :DEGREE ";
            params.put("DEGREE", degree + "%");
        }
        return super.getCount(hql, params);
    }

    public Collection<String> findEmployeeEducationsAllDegree(boolean isTempWork,int firstIndex,
            int maxLength) throws DBAccessException {
        String hql = "select distinct edu.degree from EmployeeEducation edu,EmployeeCard card  where card.id=edu.pk.employeeId ";
        HashMap params = new HashMap();
        hql+=" and card.tempWorker = :ISTEMPWORK ";
        params.put("ISTEMPWORK", isTempWork);
        hql+=" order by edu.degree";
        return query(hql, params, firstIndex, maxLength);
     }

    public int getEmployeeEducationsAllDegreeCount(boolean isTempWork) throws DBAccessException {
        String hql = "select count(distinct edu.degree) from EmployeeEducation edu ,EmployeeCard card  where card.id=edu.pk.employeeId ";
        HashMap params = new HashMap();
        hql+=" and card.tempWorker = :ISTEMPWORK ";
        params.put("ISTEMPWORK", isTempWork);
        return super.getCount(hql, params);
    }


    /**
     * Peek an empoyeeId
     *
     * @return String
     * @throws DBAccessException
     */
    public String getNextEmployeeId(boolean isTempWorker) throws
            DBAccessException {
        // Builds the next id as prefix plus a zero-padded counter. The counter is one more than
        // the numeric tail of the highest existing id of the longest matching length. With prefix
        // "E" and 4 digits, if the longest matching ids are 5 characters and the highest is
        // "E0041", the result is "E0042". If nothing matches, the counter starts at 1, giving
        // "E0001".
        CompanySettingsDao coDao = new CompanySettingsDao(getBB2Account());
		CompanyVO co	= coDao.getCompanySettings();
		HashMap params = new HashMap();
		DecimalFormat numberFormat = new DecimalFormat();
		String sql=null;
		String prefix;
		byte digit;
		if(!isTempWorker){
			    prefix=co.getEmployeeIdPrefix();
				digit=co.getEmployeeIdDigits();
				// The prefix goes into the regular expression as it stands, so any regex
				// metacharacter in a configured prefix changes what the pattern matches.
				params.put("PREFIX", "^"+prefix+"[0-9]*$");
				sql = " select max(length(id)) as maxlength from emp_id where temp_worker='0' and id " +
				" regexp:PREFIX";
		}else{
			    prefix=co.getTempWorkerPrefix();
				digit=co.getTempWorkerDigits();
				params.put("PREFIX", "^"+prefix+"[0-9]*$");
				sql = " select max(length(id)) as maxlength from emp_id where temp_worker='1' and id " +
				" regexp:PREFIX";
		}
		// The maximum length is taken first because ids of different lengths do not sort
		// numerically as strings. "E99" sorts after "E100", so only ids of the longest length are
		// compared by the descending order below.
		Object length  = queryObjectWithSql(sql,params);
		int num=1;
		String nextPoNumber = null;
		if(length!=null) {
			String elength = length.toString();
			
		    // This lookup filters on length, prefix and temp_worker, so only ids of the same worker
		    // kind and prefix are picked up for the substring and parse below.
		    String sql1= "select id from emp_id where temp_worker='"+(isTempWorker?"1":"0")+"' and id regexp:PREFIX and length(id)= "+elength+"  order by id desc";

			Object obj = queryObjectWithSql(sql1,params);
			String idNumber= obj.toString(); //id number of long id
		    // The tail after the prefix must parse as an int, or parseInt throws
		    // NumberFormatException. The counter also overflows if the tail is Integer.MAX_VALUE.
		    String oldNum = idNumber.substring(prefix.length());
		    num = Integer.parseInt(oldNum)+1;
		}

		numberFormat.setGroupingUsed(false);
		// The minimum-digit setting pads with leading zeros but never truncates. Once the counter
		// outgrows the configured digits, ids get longer, and the length-based lookup above then
		// follows the longer ids.
		numberFormat.setMinimumIntegerDigits(digit);
		numberFormat.setMaximumFractionDigits(0);
		// The prefix is attached by the formatter itself, because the format call only yields the
		// number.
		numberFormat.setPositivePrefix(prefix);
		nextPoNumber = numberFormat.format(num);
		return nextPoNumber;
    }

    public String getEmail(String empId) throws DBAccessException {
      String hql = "select email from EmployeeCard where id=:ID";
      HashMap map = new HashMap();
      map.put("ID", empId);
      return (String) queryObject(hql,map);
    }

    public String getEmailForBizboxUserName(String userName) throws DBAccessException {
        UserDao dao = new UserDao(getBB2Account());
        String id = dao.getUserIdByUserName(userName);
        id = id == null ? "" : id.trim().toUpperCase();
      return getEmail(id);
    }

    public String[] getEmails(String[] userName) throws DBAccessException {
      // Empty input gives an empty array, but when no emails are found the result is null. Callers
      // must handle both.
      if (userName==null || userName.length == 0) return new String[0];
      String hql = "select e.email from BizboxUser u ,EmployeeCard e where u.refId=e.id and u.userName in (:USERNAME)";
      HashMap map = new HashMap();
      map.put("USERNAME", userName);
      List list = query(hql, map);
      if (list==null || list.isEmpty()) return null;
      String [] us = new String[list.size()];
      int i = 0;
      for (Iterator iter = list.iterator(); iter.hasNext();) {
        String element = (String) iter.next();
        us[i] = element;
        i++;
      }
      return us;
    }

//-----------------Company Address Book   ----------------------------------

	/**
	 * Find all employee cards
	 *
	 * @param firstIndex -
	 *            int
	 * @param maxLength -
	 *            int
	 * @return List : EmployeeCard obects
	 * @throws DBAccessException
	 */
	public List findCompanyAddressBook(int firstIndex, int maxLength)
			throws DBAccessException {
		// The address book lists only cards marked "YES" for the address book, and only cards that
		// are neither temp workers nor terminated.
		return findEmployeeCards(null, null, null, null,true,false,false, firstIndex, maxLength);
	}

	/**
	 * Gets the count of all employees of company address book.
	 *
	 * @return int- count of all employees
	 * @throws DBAccessException
	 *
	 */
	public int getCompanyAddressBookCount() throws DBAccessException {
		return getEmployeeCount(null, null, null,null,
				true,false,false);
	}



    /**
     * Get Employee basic info and Picture info
     * @param employeeID employeeID
     * @return EmployeeCardVO  employeePicture
     * @throws DBAccessException
     */
    public EmployeeCardVO getEmployeeBasicInfoAndPic(String employeeID) throws DBAccessException {
        String hql = "select ec.id as id," +
                            "  ec.userName as userName," +
                            "  ec.status as status," +
                            "  ec.email as email," +
                            "  ec.picture as picture " +
                " from EmployeeCard ec " +
                " where ec.id = :EMP_ID ";
        HashMap params = new HashMap();
        params.put("EMP_ID", employeeID);
        return (EmployeeCardVO) PVFactory.getInstance().getVO((EmployeeCard)super.getObjectByHqlTransformer(hql, params, EmployeeCard.class));

    }

    public List<BB2DoubleString> getAllEmployeeIDs() throws DBAccessException{
        // Reloads when there is no entry or when the cached list is empty. A system with no
        // employees is queried again on every call.
        if(employeeIDS.get(getSystem())==null||employeeIDS.get(getSystem()).isEmpty()) {
            String hql = "select id as identifier, userName as description from EmployeeCard where tempWorker=0 order by id asc";
            // The aliases map onto BB2DoubleString's identifier and description. A null result is
            // cached as an empty list.
            List result = findByHqlTransformer(hql, null, BB2DoubleString.class);
            if (result == null) {
                result = new ArrayList<BB2DoubleString>();
            }
            employeeIDS.put(getSystem(), result);
        }
        // Returns the shared cached list itself, so a caller that changes it changes what every
        // later caller sees.
        return employeeIDS.get(getSystem());
    }

    public List<String> getDepartmentList() throws DBAccessException{
        String hql = "select distinct department from EmployeeCard  order by department asc";
        return query(hql);
    }

}
