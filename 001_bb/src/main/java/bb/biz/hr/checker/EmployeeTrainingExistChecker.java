/*
 * Validates an employee training record key. After the inherited not-null check, it asks
 * HumanResourceDao whether the Long key exists and, depending on existIsMyWish, fails on a missing
 * record or on one that already exists.
 */
package bb.biz.hr.checker;

import bb.access.dao.HumanResourceDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * 验证员工培训记录号是否存在 
 */
/**
 * <p>Title:验证员工培训记录号是否存在 </p>
 * 
 */
public class EmployeeTrainingExistChecker extends NotNullChecker {
	private Logger logger = Logger.getLogger(EmployeeTrainingExistChecker.class);
	
	/**
	 * True demands an existing record and false demands an absent one; the two-argument
	 * constructor picks true.
	 */
	private boolean existIsMyWish = true;
	
	public EmployeeTrainingExistChecker(String name, Long value) {
		this(name, value, true);
	}
	
	
	public EmployeeTrainingExistChecker(String name, Long value, boolean existIsMyWish) {
		super(name, value);
		this.existIsMyWish = existIsMyWish;
	}
	

	public void execute() throws BizException {
		super.execute();
		try{
			Long pk = (Long)getValue();
			boolean isExist = false;
			isExist = new HumanResourceDao(getAccount()).isEmployeeRecordExistent(pk);
			
			if(existIsMyWish==true&&isExist==false){
				logger.debug("## EmployeeTrainingExistChecker : "  + super.getName() + " doesn't exist ");
				// The key is passed as text, so 42L is reported as "42".
				throw new BizException(getName() , BIZReason.EMPLOYEE_TRAINING_ID_NOT_EXIST , pk+"");			
			}else if(existIsMyWish==false&&isExist==true){
				logger.debug("## EmployeeTrainingExistChecker : "  + super.getName() + " has exist ");
				throw new BizException(getName() , BIZReason.EMPLOYEE_TRAINING_ID_HAS_EXIST , pk+"");		
			}
			
		}catch(DBAccessException ex){
			// Database errors are rewrapped under EMPLOYEE_TRAINING rather than treated as an
			// existence answer.
			throw new BizException(ex , "EMPLOYEE_TRAINING");
		}
		
		
	}
			
			
	
	}
