/*
 * Declares the human-resource contract in two groups. The first covers employee cards, where a
 * boolean temp or isTemp flag switches between the regular and temporary sets, together with each
 * employee's home, education, work experience, training and record files handled through
 * MiscDocAgent. The second covers the Custom records: assets and asset records, employees with
 * training, work experience and check-ups, departments, job categories, goods breeds and goods
 * records. Paged finds take a start row and row count and have an int count method, and each
 * method declares throws Exception.
 */
package bb.common.box;

import bb.common.BB2DoubleString;
import bb.common.CustomAssetRecordPK;
import bb.common.CustomAssetRecordVO;
import bb.common.CustomAssetVO;
import bb.common.CustomCheckUpEmployeeVO;
import bb.common.CustomDepartmentVO;
import bb.common.CustomEmployeeTrainPK;
import bb.common.CustomEmployeeTrainVO;
import bb.common.CustomEmployeeVO;
import bb.common.CustomEmployeeWorkExperienceVO;
import bb.common.CustomGoodsBreedVO;
import bb.common.CustomGoodsRecordVO;
import bb.common.CustomJobCategoryVO;
import bb.common.EmployeeCardVO;
import bb.common.EmployeeEducationPK;
import bb.common.EmployeeEducationResult;
import bb.common.EmployeeEducationVO;
import bb.common.EmployeeHomeVO;
import bb.common.EmployeePutGoodListResult;
import bb.common.EmployeeRecordsVO;
import bb.common.EmployeeTrainingVO;
import bb.common.EmployeeWorkExperiencePK;
import bb.common.EmployeeWorkExperienceVO;
import bb.common.MiscDocAgent;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface HumanResourceBox {
    /**
     * addEmployeeCard and updateEmployeeCard return a String, not the VO. The boolean exportPhoto
     * appears only on add.
     */
    public String addEmployeeCard(EmployeeCardVO employeeCard,
                                  boolean exportPhoto) throws Exception;

    public String updateEmployeeCard(EmployeeCardVO employeeCard) throws
            Exception;

    public void deleteEmployeeCard(String employeeId) throws Exception;
    
    /**
     * Unlike deleteEmployeeCard, this takes no id, so the implementation alone chooses which rows
     * it removes.
     */
    public void deleteAllEmployeeCardWhenInit() throws Exception;

    public Collection<EmployeeCardVO>
            findAllEmployeeCards(int startRowNum, int numberRowsToRetrieve) throws
            Exception;

    public int getAllEmployeeCardCount() throws Exception;

    /**
     * The department and status lists return plain Strings. findEmployeeCards takes status as an
     * array, so several values can be passed in one call.
     */
    public Collection<String> getAllEmployeeDepartment() throws Exception;

    public Collection<String> getAllEmployeeStatus() throws Exception;

    public EmployeeCardVO getEmployeeCardById(String employeeId) throws
            Exception;

    public boolean isEmployeeExistent(String employeeId) throws Exception;

    /**
     * isTemp selects the temporary set. Pass the same flag to getEmployeeCardsCountByEmployeeId so
     * that the page and its total address the same set.
     */
    public Collection<EmployeeCardVO>
    	findEmployeeCardsByEmployeeId(String employeeId,
    			boolean isTemp,
    			int startRowNum,
    			int numberRowsToRetrieve) throws Exception;

    public int getEmployeeCardsCountByEmployeeId(String employeeId,
    		boolean isTemp) throws Exception;

    /**
     * samePhoto and isTemp are primitive booleans, and status is an array. getEmployeeCount takes
     * these six filters in the same order, without paging.
     */
    public Collection<EmployeeCardVO>
            findEmployeeCards(String employeeId,
                              String lastName, String department,
                              String[] status, boolean samePhoto, boolean isTemp,
                              int startRowNum, int numberRowsToRetrieve) throws
            Exception;

    public int getEmployeeCount(String employeeId, String lastName,
                                String department,
                                String[] status, boolean samePhoto, boolean isTemp)
            throws Exception;

    /**
     * Temporary employees have their own add and update methods returning String. They are read
     * back through the getEmployeeCardById overload that takes a temp flag.
     */
    public String addTemporaryEmployee(EmployeeCardVO employeeCard) throws Exception;

    /**
     * Takes no id, so the employee returned comes from the implementation's context, not from the
     * caller's arguments.
     */
    public EmployeeCardVO getEmployeeSelf() throws Exception;

    public EmployeeCardVO getEmployeeCardById(String employeeId,
            boolean temp) throws Exception;

    public String updateTemporaryEmployee(EmployeeCardVO employeeCard) throws
            Exception;

    /**
     * addTempToEmployeeCard takes a VO and an employeeID. addEmployeeCardToTemp takes newId before
     * oldId, and because both are Strings, swapping them still compiles.
     */
    public String addTempToEmployeeCard(EmployeeCardVO employeeCard,
                                        String employeeID) throws
            Exception;
    public String addEmployeeCardToTemp(String newId,
            String oldId) throws Exception;
    /**
     * Takes the temp flag, so regular and temporary ids are requested separately.
     */
    public String getNextEmployeeId(
            boolean temp) throws Exception;
    
    /**
     * The finds by last name, by name and by department share one shape: a String, the temp flag,
     * then paging. Each has a count method taking that String and flag.
     */
    public Collection<EmployeeCardVO> findEmployeeCardsByLastName(String lastName, boolean temp,
    		int startRowNum, int numberRowsToRetrieve) throws Exception;

    public Collection<EmployeeCardVO> findEmployeeCardsByName(String name, boolean temp,
    		int startRowNum, int numberRowsToRetrieve) throws Exception;
    
    public Collection<EmployeeCardVO> findEmployeeCardsByDepartment(String department, 
    		boolean temp,
    		int startRowNum, int numberRowsToRetrieve) throws Exception;
    
    public int getEmployeeCardsByLastNameCount(String lastName, boolean temp) throws Exception;
    
    public int getEmployeeCardsByNameCount(String name, boolean temp) throws Exception;
    
    public int getEmployeeCardsByDepartmentCount(String department, boolean temp) throws Exception;
    
    /**
     * addEmployeeHome returns the VO, while updateEmployeeHome returns nothing. The home is looked
     * up by a String pk.
     */
    public EmployeeHomeVO addEmployeeHome(EmployeeHomeVO employeeHomeVO) throws Exception;
    
    public EmployeeHomeVO getEmployeeHomeByPk(String pk) throws Exception;
    
    public void updateEmployeeHome(EmployeeHomeVO employeeHomeVO) throws Exception;
    
    /**
     * Adding an education returns a collection of EmployeeEducationVO rather than the one added,
     * as addEmployeeWorkExperience does. Update and delete return nothing, and delete takes only
     * the EmployeeEducationPK.
     */
    public Collection<EmployeeEducationVO> addEmployeeEducation(EmployeeEducationVO employeeEducation) throws Exception;
    
    public void updateEmployeeEducation(EmployeeEducationVO employeeEducation) throws Exception;

    public void deleteEmployeeEducation(EmployeeEducationPK employeeEducationPK) throws Exception;
    
    public EmployeeEducationVO getEmployeeEducationByPK(EmployeeEducationPK pk) throws Exception;
    
    /**
     * getEEByEmployeeId lists one employee's education entries without paging. getEWEByEmployeeId
     * does the same for work experience.
     */
    public Collection<EmployeeEducationVO> getEEByEmployeeId(String pk) throws Exception;
    
    public Collection<EmployeeWorkExperienceVO> addEmployeeWorkExperience(EmployeeWorkExperienceVO employeeWorkExperience) throws Exception;
    
    public void updateEmployeeWorkExperience(EmployeeWorkExperienceVO employeeWorkExperience) throws Exception;

    public void deleteEmployeeWorkExperience(EmployeeWorkExperiencePK employeeWorkExperiencePK) throws Exception;
    
    public EmployeeWorkExperienceVO getEmployeeWorkExperience(EmployeeWorkExperiencePK employeeWorkExperiencePK) throws Exception;
    
    public Collection<EmployeeWorkExperienceVO> getEWEByEmployeeId(String pk) throws Exception;
    /**
	 * 添加一个员工培训实体
	 */
	public List<EmployeeTrainingVO> addEmployeeTraining(EmployeeTrainingVO employeeTraining) throws Exception;
	
	/**
	 * 删除一个员工培训实体
	 */
	public void deleteEmployeeTraining(EmployeeWorkExperiencePK trainingPk) throws Exception;
	
	/**
	 * 更新一个员工培训实体
	 */
	public void updateEmployeeTraining(EmployeeTrainingVO training) throws Exception;
	
	/**
	 * 根据主键找出员工的培训实体
	 */
	public EmployeeTrainingVO getEmployeeTrainingbyPk(EmployeeWorkExperiencePK trainingPk) throws Exception;
	
	/**
	 * 通过员工号，找到对应的培训记录实体
	 */
	public List<EmployeeTrainingVO> getEmployeeTrainingById(String employeeId) throws Exception;
	
	/**
	 * 上传或更新雇员档案
	 */
	public Collection<EmployeeRecordsVO> uploadOrUpdateEmployeeRecord(MiscDocAgent agent) throws Exception;
	
	/**
	 * 下载雇员档案
	 */
	public byte[] downloadEmployeeRecord(MiscDocAgent agent) throws Exception;
	
	/**
	 * 删除雇员档案
	 */
	public Collection<EmployeeRecordsVO> deleteEmployeeRecord(MiscDocAgent agent) throws Exception;
	
	/**
	 * 返回某一个雇员的档案记录
	 */
	public Collection<EmployeeRecordsVO> getEmployeeRecordsOfEmployee(String employeeId) throws Exception;
	
	/**
	 * 按照条件检索雇员档案
	 */
	public Collection<EmployeeRecordsVO> findEmployeeRecords(String employeeId,
			String recordTitle,
			boolean isRecordFile,
			int startRowNum,
			int numberRowsToRetrieve) throws Exception;

	/**
	 * Counts for findEmployeeRecords, taking the same employeeId, recordTitle and isRecordFile
	 * filters without paging.
	 */
	public int getEmployeeRecordsCount( String employeeId,
			String recordTitle,
			boolean isRecordFile) throws Exception;
	
	/**
	 * Returns EmployeeEducationResult rows filtered by degree within the set chosen by isTemp.
	 * getEmployeeEducationCount takes the same two filters.
	 */
	public Collection<EmployeeEducationResult>
	findEmployeeEducation(boolean isTemp,
			String degree,
			int startRowNum,
			int numberRowsToRetrieve) throws Exception;
	
	public int getEmployeeEducationCount(boolean isTemp, String degree)
	throws Exception;
	
	/**
	 * Returns degree values as paged Strings for the chosen set, with
	 * getEmployeeEducationsAllDegreeCount as the total.
	 */
	public Collection<String> findEmployeeEducationsAllDegree(boolean isTemp,
            int startRowNum,
            int numberRowsToRetrieve) throws Exception;
    public int getEmployeeEducationsAllDegreeCount(boolean isTemp) throws Exception;
    /**
     * findEmployeeRecordsType returns record types as paged Strings for the same flag, with
     * getEmployeeRecordsTypeCount as the total.
     */
    public Collection<String> findEmployeeRecordsType(boolean isTemp,
            int startRowNum,
            int numberRowsToRetrieve) throws Exception;
    public int getEmployeeRecordsTypeCount(boolean isTemp) throws Exception;
    /**
     * Takes only paging and returns whole EmployeeCardVO entries. getCompanyAddressBookCount gives
     * the total.
     */
    public Collection<EmployeeCardVO>
        findCompanyAddressBook(int startRowNum,
                               int numberRowsToRetrieve) throws Exception;

    public int getCompanyAddressBookCount() throws Exception;
    
    /**
     * Returns one employee by id. getEmployeeCardById offers the plain lookup and the one with a
     * temp flag.
     */
    public EmployeeCardVO getEmployeeBasicInfoAndPic(String employeeId) throws Exception;
    
    /**
     * getAllEmployeeIDs returns BB2DoubleString entries, not plain Strings. getDepartmentList is
     * declared separately from getAllEmployeeDepartment above, though both return String
     * collections.
     */
    public Collection<BB2DoubleString> getAllEmployeeIDs() throws Exception;
    
    public Collection<String> getDepartmentList() throws Exception;
    
    /**
     * The asset add returns the VO, while update and delete return nothing. get, exists and delete
     * all take the String asset id.
     */
    public CustomAssetVO addCustomAsset(CustomAssetVO customAsset) throws Exception;//新增资产
    
    public void updateCustomAsset(CustomAssetVO customAsset) throws Exception;//更新资产
    
    public void deleteCustomAsset(String customAssetId) throws Exception;//删除资产
    
    public CustomAssetVO getCustomAssetByPk(String customAssetId) throws Exception;//通过Id查找资产
    
    public boolean isCustomAssetExist(String customAssetId) throws Exception;//判断资产是否存在
    
    /**
     * Takes four String filters, then startRow and maxSize, the paging names this Custom group
     * uses. The count takes the same four Strings in order.
     */
    public Collection<CustomAssetVO> findCustomAssetByName(String customAssetName, String customAssetUse, String customAssetSe,
    		String customAssetAdd, int startRow, int maxSize) throws Exception;//通过条件查找资产
    
    public int getCustomAssetCountByName(String customAssetName, String customAssetUse, String customAssetSe,
    		String customAssetAdd) throws Exception;////通过条件查找资产，返回条数
    
    /**
     * Asset records use the composite CustomAssetRecordPK for get and delete.
     */
    public CustomAssetRecordVO addCustomAssetRecord(CustomAssetRecordVO customAssetRecord) throws Exception;//新增资产记录
    
    public void updateCustomAssetRecord(CustomAssetRecordVO customAssetRecord) throws Exception;//更新资产记录
    
    public void deleteCustomAssetRecord(CustomAssetRecordPK customAssetRecordPK) throws Exception;//通过pk删除资产记录
    
    public CustomAssetRecordVO getCustomAssetRecordByPk(CustomAssetRecordPK customAssetRecordPK) throws Exception;//通过pk查找资产记录
    
    /**
     * Returns a raw Collection, so the element type is not declared and each element must be cast
     * before use.
     */
    public Collection getAllCustomAssetRecordByAssetNumber(String customAssetId) throws Exception;//通过资产Id查找所有记录
    
    /**
     * The Custom employee add returns the VO. get, delete and the existence check take the String
     * id.
     */
    public CustomEmployeeVO addCustomEmployee(CustomEmployeeVO customEmployee) throws Exception;//新增员工信息
    
    public void updateCustomEmployee(CustomEmployeeVO customEmployee) throws Exception;//更新Employee
    
    public void deleteCustomEmployee(String customEmployeeId) throws Exception;//删除Employee
    
    public CustomEmployeeVO getCustomEmployeeByPk(String customEmployeeId) throws Exception;//通过pk查找员工信息
    
    public boolean isCustomEmployeeExist(String customEmployeeId) throws Exception;//判断员工是否是存在的
    
    /**
     * customEmployeeSe and customEmployeeAge are ints among ten String filters, so they always
     * carry a value.
     */
    public Collection<CustomEmployeeVO> findCustomEmployeeByCondition(String customEmployeeId, String customEmployeeName,
    		int customEmployeeSe, String customEmployeeDept, String customEmployeeStation,
    		String customEmployeeState, String customEmployeeDegree, String customEmployeeTelephone,String customEmployeeCompy,
    		int customEmployeeAge, String customEmployeeState2, String customEmployeeTechnical,
    		int startRow, int maxSize) throws Exception;//通过条件查找Employee
    
    /**
     * Takes the same twelve filters in the same order as findCustomEmployeeByCondition, without
     * startRow and maxSize.
     */
    public int getCustomEmployeeByCondition(String customEmployeeId, String customEmployeeName,
    		int customEmployeeSe, String customEmployeeDept, String customEmployeeStation,
    		String customEmployeeState, String customEmployeeDegree, String customEmployeeTelephone,String customEmployeeCompy,
    		int customEmployeeAge, String customEmployeeState2, String customEmployeeTechnical) throws Exception;//通过条件查找Employee，返回条数
    
    /**
     * Training entries are added as a VO and deleted by CustomEmployeeTrainPK. The find and the
     * count filter by employee id and two String fields.
     */
    public CustomEmployeeTrainVO addCustomEmployeeTrain(CustomEmployeeTrainVO customEmployeeTrain) throws Exception;//新增员工培训记录
    
    public void updateCustomEmployeeTrain(CustomEmployeeTrainVO customEmployeeTrain) throws Exception;//更新培训记录
    
    public void deleteCustomEmployeeTrain(CustomEmployeeTrainPK customEmployeeTrainPK) throws Exception;//删除培训记录
    
    public Collection<CustomEmployeeTrainVO> findCustomEmployeeTrain(String customEmployeeId, String customEmployeeTrain,
    		String customEmployeeTrainUse, int startRow, int maxSize) throws Exception;//查找员工培训记录
    
    public int getCustomEmployeeTrainCount(String customEmployeeId, String customEmployeeTrain,
    		String customEmployeeTrainUse) throws Exception;//查找员工培训记录，返回条数
    
    public CustomEmployeeWorkExperienceVO addCustomEmployeeWorkExperience(CustomEmployeeWorkExperienceVO customEmployeeWorkExperience) throws Exception;//新增员工工作经历
    
    public void updateCustomEmployeeWorkExperience(CustomEmployeeWorkExperienceVO customEmployeeWorkExperience) throws Exception;//更新工作经历
    
    /**
     * The key passed here is a CustomEmployeeTrainPK, the same type that deleteCustomEmployeeTrain
     * takes.
     */
    public void deleteCustomEmployeeWorkExperience(CustomEmployeeTrainPK customEmployeeTrainPK) throws Exception;//删除工作经历
    
    public CustomCheckUpEmployeeVO addCustomCheckUpEmployee(CustomCheckUpEmployeeVO customCheckUpEmployee) throws Exception;//新增体检信息
    
    public void updateCustomCheckUpEmployee(CustomCheckUpEmployeeVO customCheckUpEmployee) throws Exception;//更新体检信息
    
    /**
     * Check-ups are keyed by a boxed Long, unlike the department and job category groups, which
     * use a String.
     */
    public void deleteCustomCheckUpEmployee(Long customCheckUpId) throws Exception;//删除体检信息
    
    public CustomCheckUpEmployeeVO getCustomCheckUpEmployee(Long customCheckUpId) throws Exception;//通过 pk 查找体检信息
    
    /**
     * Filters by name, department, a start and end date, and the primitive int customCheckUpTimes,
     * which always carries a value. The count takes the same five filters in order.
     */
    public Collection<CustomCheckUpEmployeeVO> findCustomCheckUpByName(String customCheckUpName, String customCheckUpDepartment,
    		Date customCheckUpDateStart, Date customCheckUpDateEnd,
    		int customCheckUpTimes, int startRowNum, int numberRowsToRetrieve) throws Exception;//查找体检信息
    
    public int getCustomCheckUpCountByName(String customCheckUpName, String customCheckUpDepartment,
    		Date customCheckUpDateStart, Date customCheckUpDateEnd,
    		int customCheckUpTimes) throws Exception;//查找体检信息，返回条数
    
    /**
     * Departments are keyed by their detail String for get, delete and exists.
     * findAllCustomDepartment pages all of them, with getAllCustomDepartmentCount as the total.
     */
    public CustomDepartmentVO addCustomDepartment(CustomDepartmentVO customDepartment) throws Exception;//增加部门信息
    
    public void updateCustomDepartment(CustomDepartmentVO customDepartment) throws Exception;//更新部门信息
    
    public void deleteCustomDepartment(String customDepartmentDetail) throws Exception;//删除部门信息
    
    public CustomDepartmentVO getCustomDepartmentByPk(String customDepartmentDetail) throws Exception;//通过部门名称查找部门信息
    
    public boolean isCustomDepartmentExist(String customDepartmentDetail) throws Exception;//部门是否存在
    
    public Collection<CustomDepartmentVO> findAllCustomDepartment(int startRowNum,
    		int numberRowsToRetrieve) throws Exception;//查找所有部门
    
    public int getAllCustomDepartmentCount() throws Exception;//返回部门条数
    
    /**
     * Job categories are keyed by a detail String, like departments. Their find filters by type
     * and job and pages with startRow and maxSize.
     */
    public CustomJobCategoryVO addCustomJobCategory(CustomJobCategoryVO customJobCategory) throws Exception;//添加工作类别
    
    public void updateCustomJobCategory(CustomJobCategoryVO customJobCategory) throws Exception;//更新工作类别
    
    public void deleteCustomJobCategory(String customJobCategoryDetail) throws Exception;//删除工作类别
    
    public CustomJobCategoryVO getCustomJobCategoryByPk(String customJobCategoryDetail) throws Exception;//通过名称查找工作类别
    
    public boolean isCustomJobCategoryExist(String customJobCategoryDetail) throws Exception;//判断工作类别是否存在
    
    public Collection<CustomJobCategoryVO> findCustomJobCategoryById(String customJobCategoryType,
    		String customJobCategoryJob, int startRow, int maxSize) throws Exception;//查找工作类别 分页
    
    public int getCustomJobCategoryByIdCount(String customJobCategoryType, 
    		String customJobCategoryJob) throws Exception;//查找工作类别 返回条数
    
    /**
     * Goods breeds are keyed by a detail String. The find filters by type and remark, and the
     * count takes the same two Strings.
     */
    public CustomGoodsBreedVO addCustomGoodsBreed(CustomGoodsBreedVO customGoodsBreed) throws Exception;//新增明细
    
    public void updateCustomGoodsBreed(CustomGoodsBreedVO customGoodsBreed) throws Exception;//更新明细
    
    public void deleteCustomGoodsBreed(String customGoodsBreedDetail) throws Exception;//删除明细
    
    public CustomGoodsBreedVO getCustomGoodsBreedByPk(String customGoodsBreedDetail) throws Exception;//通过 pk 明细名，返回类
    
    public boolean isCustomGoodsBreedExist(String customGoodsBreedDetail) throws Exception;//查看明细是否存在
    
    public Collection<CustomGoodsBreedVO> findCustomGoodsBreedById(String customGoodsBreedType, 
    		String customGoodsBreedRemark, int startRow, int maxSize) throws Exception;//查找明细 分页
    
    public int getCustomGoodsBreedByIdCount(String customGoodsBreedType, 
    		String customGoodsBreedRemark) throws Exception;//查找明细  返回条数
    
    /**
     * Goods records are keyed by a Long, like check-ups. The date find takes an employee id, a
     * goods breed id and two registration dates, and the count takes the same four.
     */
    public CustomGoodsRecordVO addCustomGoodsRecord(CustomGoodsRecordVO customGoodsRecord) throws Exception;//新增记录
    
    public void updateCustomGoodsRecord(CustomGoodsRecordVO customGoodsRecord) throws Exception;//更新记录
    
    public void deleteCustomGoodsRecord(Long customGoodsRecordId) throws Exception;//删除记录
    
    public CustomGoodsRecordVO getCustomGoodsRecordByPk(Long customGoodsRecordId) throws Exception;//通过 pk 查找记录
    
    public boolean isCustomGoodsRecordExist(Long customGoodsRecordId) throws Exception;//查看记录是否存在
    
    public Collection<CustomGoodsRecordVO> findCustomGoodsRecordByDate(String customGoodsRecordCustomEmployeeId,
    		String customGoodsRecordCustomGoodsBreedId,
    		Date customGoodsRecordDateRegistered,
    		Date customGoodsRecordDateRegistered2,
    		int startRow, int maxSize) throws Exception;//查找 记录 分页
    
    public int getCustomGoodsRecordByDateCount(String customGoodsRecordCustomEmployeeId,
    		String customGoodsRecordCustomGoodsBreedId,
    		Date customGoodsRecordDateRegistered,
    		Date customGoodsRecordDateRegistered2) throws Exception;//查找 记录  返回条数
    
    /**
     * Returns EmployeePutGoodListResult rows for an employee id and department over two
     * registration dates. getEmployeeDoNotPutGoodsCountByDate takes the same four filters in
     * order.
     */
    public Collection<EmployeePutGoodListResult> findEmployeeDoNotPutGoodsByDate(String customEmployeeId,
    		String customEmployeeDepartment, Date customGoodsRecordDateRegistered,
    		Date customGoodsRecordDateRegistered2, int startRow, int maxSize)
    		throws Exception;//查询 未登记用品 记录
    
    public int getEmployeeDoNotPutGoodsCountByDate(String customEmployeeId,
    		String customEmployeeDepartment, Date customGoodsRecordDateRegistered,
    		Date customGoodsRecordDateRegistered2)
    		throws Exception;//查询 未登记用品 条数
}
