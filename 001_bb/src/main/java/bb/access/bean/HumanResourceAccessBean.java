/*
 * Gives callers one entry point for human resource work, bound to the account passed at
 * construction: employee cards, temporary workers, home, education, work experience, training,
 * document records, custom assets, custom employees, check-ups, departments, job categories and
 * goods. Each method builds a new HumanResourceDao, CustomAssetDao or CustomEmployeeDao, or a
 * business executer, from getBB2Account(). It makes one call on it and returns the result as
 * given, cast where the executer's execute() is untyped. Checked DBAccessException and
 * BizException are rethrown as InvokeException, so callers deal with a single checked type. Most
 * listing methods have a count method taking the same filters without the paging pair.
 */
package bb.access.bean;

import bb.access.dao.CustomAssetDao;
import bb.access.dao.CustomEmployeeDao;
import bb.access.dao.HumanResourceDao;
import bb.biz.hr.executer.AddCustomAssetExecuter;
import bb.biz.hr.executer.AddCustomCheckUpExecuter;
import bb.biz.hr.executer.AddCustomEmployeeExecuter;
import bb.biz.hr.executer.AddEmployeeExecuter;
import bb.biz.hr.executer.AddEmployeeToTempExecuter;
import bb.biz.hr.executer.AddTempToEmployeeExecuter;
import bb.biz.hr.executer.AddTempoEmployeeExecuter;
import bb.biz.hr.executer.DeleteCustomJobCategoryExecuter;
import bb.biz.hr.executer.UpdateEmployeeExecuter;
import bb.biz.hr.executer.UpdateTempoEmployeeExecuter;
import bb.common.BB2DoubleString;
import bb.common.BizException;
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
import bb.common.DBAccessException;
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
import bb.common.InvokeException;
import bb.common.MiscDocAgent;
import bb.common.box.HumanResourceBox;
import bb.common2.BB2Account;
import bb.doc.FTPEmployeeRecordDeleteExecuter;
import bb.doc.FTPEmployeeRecordDownLoadExecuter;
import bb.doc.FTPEmployeeRecordUploadExecuter;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Declares no fields of its own; the only state any method reads is the account kept by BasicBean.
 * No DAO or executer outlives the call that built it, so methods can be called in any order.
 */
public class HumanResourceAccessBean extends BasicBean implements
		HumanResourceBox {

	/**
	 * The account given here is the one every DAO and executer below receives through
	 * getBB2Account(); it is passed to BasicBean unchanged.
	 */
	public HumanResourceAccessBean(BB2Account currentAccount) {
		super(currentAccount);
	}

	/**
	 * Both the card and isEmployeeIdGenerated go to AddEmployeeExecuter along with the account.
	 * The String cast throws ClassCastException if execute() returns a non-null object of another
	 * type, while a null result passes through as null.
	 */
	public String addEmployeeCard(EmployeeCardVO pEmployeeCardVO, boolean isEmployeeIdGenerated) throws InvokeException {
		try {
			AddEmployeeExecuter executer = new AddEmployeeExecuter(
					pEmployeeCardVO,isEmployeeIdGenerated , getBB2Account());
			return (String) executer.execute();
		} catch (BizException e) {
			// Only BizException is caught, so any unchecked exception thrown by the executer
			// reaches the caller unwrapped; the same holds for every catch in this class.
			throw new InvokeException(e);
		}
	}

	/**
	 * Same executer pattern as addEmployeeCard but without an id-generation flag; the returned
	 * String is whatever UpdateEmployeeExecuter yields.
	 */
	public String updateEmployeeCard(EmployeeCardVO pEmployeeCardVO) throws InvokeException {
		try {
			UpdateEmployeeExecuter executer = new UpdateEmployeeExecuter(
					pEmployeeCardVO, getBB2Account());
			return (String) executer.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Goes straight to the DAO with no executer, and returns nothing, so a caller learns of
	 * failure only through InvokeException.
	 */
	public void deleteEmployeeCard(String pEmployeeId) throws InvokeException {
		try {
			HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
			hrDao.deleteEmployeeCard(pEmployeeId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes no id, so which cards are removed is decided entirely by the DAO for the bound
	 * account.
	 */
	public void deleteAllEmployeeCardWhenInit() throws InvokeException {
		try {
			HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
			hrDao.deleteAllEmployeeCardWhenInit();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * pFirstIndex and pMaxLength reach the DAO unchecked. If the DAO reads them as offset and page
	 * size, 45 cards with pMaxLength 20 need offsets 0, 20 and 40, the total coming from
	 * getAllEmployeeCardCount.
	 */
	public Collection<EmployeeCardVO> findAllEmployeeCards(int pFirstIndex,
			int pMaxLength) throws InvokeException {
		try {
			HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
			return hrDao.findAllEmployeeCards(pFirstIndex, pMaxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes no filters, so it matches findAllEmployeeCards only while no card is added or deleted
	 * between the two calls.
	 */
	public int getAllEmployeeCardCount() throws InvokeException {
		try {
			HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
			return hrDao.getAllEmployeeCardCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Delegates to findAllEmployeeDepartment; compare getDepartmentList further down, which calls
	 * a different DAO method.
	 */
	public Collection<String> getAllEmployeeDepartment() throws InvokeException {
		try {
			HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
			return hrDao.findAllEmployeeDepartment();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns the DAO's collection of status strings directly, with nothing added or removed here.
	 */
	public Collection<String> getAllEmployeeStatus() throws InvokeException {
		try {
			HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
			return hrDao.findAllEmployeeStatus();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Calls the one-argument DAO overload; the two-argument version below also forwards the
	 * temporary-worker flag.
	 */
	public EmployeeCardVO getEmployeeCardById(String pEmployeeId) throws InvokeException {
		try {
			HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
			return hrDao.getEmployeeCardById(pEmployeeId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Answers from the DAO without returning the card; use getEmployeeCardById when the card data
	 * is needed too.
	 */
	public boolean isEmployeeExistent(String pEmployeeId) throws InvokeException {
		try {
			HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
			return hrDao.isEmployeeExistent(pEmployeeId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * pEmployeeIdLike is forwarded as given, so any pattern syntax it supports belongs to the DAO.
	 * getEmployeeCardsCountByEmployeeId needs the same pattern and flag for its total to describe
	 * this list.
	 */
	public Collection<EmployeeCardVO> findEmployeeCardsByEmployeeId(
			String pEmployeeIdLike, boolean pIsTempWorker, int pFirstIndex,
			int pMaxLength) throws InvokeException {
		try {
			HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
			return hrDao.findEmployeeCardsByEmployeeId(pEmployeeIdLike,
					pIsTempWorker, pFirstIndex, pMaxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Counterpart of findEmployeeCardsByEmployeeId, with the same two filters and no paging
	 * arguments.
	 */
	public int getEmployeeCardsCountByEmployeeId(String pEmployeeIdLike,
			boolean pIsTempWorker) throws InvokeException {
		try {
			HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
			return hrDao.getEmployeeCardsCountByEmployeeId(pEmployeeIdLike,
					pIsTempWorker);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Forwards every filter in order and inserts a literal true as the DAO's seventh argument,
	 * between pIsTempWorker and the paging pair. pEmployeeStatusExp is an array and is handed over
	 * as is.
	 */
	public Collection<EmployeeCardVO> findEmployeeCards(String pEmployeeIdExp,
			String pLastName, String pDepartmentExp,
			String[] pEmployeeStatusExp, boolean pListInAddressBook,
			boolean pIsTempWorker, int pFirstIndex, int pMaxLength) throws InvokeException {
		try {
			HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
			// The fixed true is not exposed to callers; getEmployeeCount passes the same true, and
			// the two must change together so the count keeps describing the same rows as the
			// pages.
			return hrDao.findEmployeeCards(pEmployeeIdExp, pLastName,
					pDepartmentExp, pEmployeeStatusExp, pListInAddressBook,
					pIsTempWorker, true, pFirstIndex, pMaxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes the filters of findEmployeeCards without the paging pair and passes the same literal
	 * true to the DAO.
	 */
	public int getEmployeeCount(String pEmployeeIdExp,
			String pLastName, String pDepartmentExp,
			String[] pEmployeeStatusExp, boolean pListInAddressBook,
			boolean pIsTempWorker) throws InvokeException {
		try {
			HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
			return hrDao.getEmployeeCount(pEmployeeIdExp, pLastName,
					pDepartmentExp, pEmployeeStatusExp, pListInAddressBook,
					pIsTempWorker, true);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Temporary-worker counterpart of addEmployeeCard. It takes no id-generation flag, and the
	 * String result comes from AddTempoEmployeeExecuter.
	 */
	public String addTemporaryEmployee(EmployeeCardVO pEmployeeCardVO) throws InvokeException {
		try {
			AddTempoEmployeeExecuter executer = new AddTempoEmployeeExecuter(
					pEmployeeCardVO, getBB2Account());
			return (String) executer.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes no id; which card is returned is decided by the DAO from the bound account.
	 */
	public EmployeeCardVO getEmployeeSelf() throws InvokeException {
		try {
			HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
			return hrDao.getEmployeeSelf();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Overload of getEmployeeCardById that also forwards pIsTemporaryEmployee to the DAO's
	 * two-argument lookup.
	 */
	public EmployeeCardVO getEmployeeCardById(String pEmployeeId,
			boolean pIsTemporaryEmployee) throws InvokeException {
		try {
			HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
			return hrDao.getEmployeeCardById(pEmployeeId, pIsTemporaryEmployee);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Update path for temporary workers through UpdateTempoEmployeeExecuter. The String cast
	 * follows the same rule as the other executer calls.
	 */
	public String updateTemporaryEmployee(EmployeeCardVO pEmployeeCardVO) throws InvokeException {
		try {
			UpdateTempoEmployeeExecuter executer = new UpdateTempoEmployeeExecuter(
					pEmployeeCardVO, getBB2Account());
			return (String) executer.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Hands the card and pEmployeeId to AddTempToEmployeeExecuter together; the returned String is
	 * the executer's result.
	 */
	public String addTempToEmployeeCard(EmployeeCardVO pEmployeeCardVO,
			String pEmployeeId) throws InvokeException {
		try {
			AddTempToEmployeeExecuter executer = new AddTempToEmployeeExecuter(
					pEmployeeCardVO, pEmployeeId, getBB2Account());
			return (String) executer.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes two ids and no card. They go to AddEmployeeToTempExecuter in the given order, so
	 * callers must not swap pOriginalEmployeeId and pEmployeeId.
	 */
	public String addEmployeeCardToTemp(String pOriginalEmployeeId,
			String pEmployeeId) throws InvokeException {
		try {
			AddEmployeeToTempExecuter executer = new AddEmployeeToTempExecuter(
					pOriginalEmployeeId, pEmployeeId, getBB2Account());
			return (String) executer.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Asks the DAO for the next id of the chosen kind. Nothing in this method stores the value or
	 * passes it on, so the caller must hand it to the add call itself.
	 */
	public String getNextEmployeeId(boolean pIsTemporaryEmployee) throws InvokeException {
		try {
			HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
			return hrDao.getNextEmployeeId(pIsTemporaryEmployee);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

  /**
   * pLastNameExp goes to the DAO unchanged; getEmployeeCardsByLastNameCount gives the total for
   * the same expression and flag.
   */
  public Collection<EmployeeCardVO> findEmployeeCardsByLastName(String pLastNameExp, boolean pIsTempWorker, int pFirstIndex, int pMaxLength) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.findEmployeeCardsByLastName(pLastNameExp, pIsTempWorker, pFirstIndex, pMaxLength);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Same shape as the last-name search, but it calls the DAO's name search and pairs with
   * getEmployeeCardsByNameCount.
   */
  public Collection<EmployeeCardVO> findEmployeeCardsByName(String pNameExp, boolean pIsTempWorker, int pFirstIndex, int pMaxLength) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.findEmployeeCardsByName(pNameExp, pIsTempWorker, pFirstIndex, pMaxLength);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Department search with paging; pairs with getEmployeeCardsByDepartmentCount for the total.
   */
  public Collection<EmployeeCardVO> findEmployeeCardsByDepartment(String pDepartmentExp, boolean pIsTempWorker, int pFirstIndex, int pMaxLength) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.findEmployeeCardsByDepartment(pDepartmentExp, pIsTempWorker, pFirstIndex, pMaxLength);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count for findEmployeeCardsByLastName; pass the same pLastNameExp and pIsTempWorker used for
   * the list.
   */
  public int getEmployeeCardsByLastNameCount(String pLastNameExp, boolean pIsTempWorker) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.getEmployeeCardsByLastNameCount(pLastNameExp, pIsTempWorker);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count for findEmployeeCardsByName, taking the same expression and flag without the paging
   * pair.
   */
  public int getEmployeeCardsByNameCount(String pNameExp, boolean pIsTempWorker) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.getEmployeeCardsByNameCount(pNameExp, pIsTempWorker);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count for findEmployeeCardsByDepartment, taking the same expression and flag without the
   * paging pair.
   */
  public int getEmployeeCardsByDepartmentCount(String pDepartmentExp, boolean pIsTempWorker) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.getEmployeeCardsByDepartmentCount(pDepartmentExp, pIsTempWorker);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Returns the EmployeeHomeVO the DAO hands back, which may not be the object passed in, so
   * callers should read values from the result.
   */
  public EmployeeHomeVO addEmployeeHome(EmployeeHomeVO pEmployeeHomeVO) throws InvokeException {

    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.addEmployeeHome(pEmployeeHomeVO);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Keyed by the employee id alone, unlike education and work experience, which use composite PK
   * types.
   */
  public EmployeeHomeVO getEmployeeHomeByPk(String pEmployeeId) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.getEmployeeHomeByPk(pEmployeeId);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Returns nothing; failure shows only as InvokeException.
   */
  public void updateEmployeeHome(EmployeeHomeVO pEmployeeHomeVO) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      hrDao.updateEmployeeHome(pEmployeeHomeVO);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * The insert returns the Collection given by the DAO rather than the single record that was
   * added.
   */
  public Collection<EmployeeEducationVO> addEmployeeEducation(EmployeeEducationVO pEmployeeEducationVO) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.addEmployeeEducation(pEmployeeEducationVO);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Updates through the DAO; which row changes is decided from fields inside the VO.
   */
  public void updateEmployeeEducation(EmployeeEducationVO pEmployeeEducationVO) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      hrDao.updateEmployeeEducation(pEmployeeEducationVO);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Removes one education row by its composite EmployeeEducationPK, not by employee id.
   */
  public void deleteEmployeeEducation(EmployeeEducationPK pPK) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      hrDao.deleteEmployeeEducation(pPK);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Fetches a single education row by the same composite key that deleteEmployeeEducation takes.
   */
  public EmployeeEducationVO getEmployeeEducationByPK(EmployeeEducationPK pPK) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.getEmployeeEducationByPK(pPK);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Delegates to getEEbyEmployeeId, whose name differs from this one only in letter case.
   */
  public Collection<EmployeeEducationVO> getEEByEmployeeId(String pEmployeeId) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.getEEbyEmployeeId(pEmployeeId);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Like addEmployeeEducation, returns the DAO's Collection after the insert instead of the single
   * new record.
   */
  public Collection<EmployeeWorkExperienceVO> addEmployeeWorkExperience(EmployeeWorkExperienceVO pEmployeeWorkExperienceVO) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.addEmployeeWorkExperience(pEmployeeWorkExperienceVO);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Updates through the DAO; which row changes is decided from fields inside the VO.
   */
  public void updateEmployeeWorkExperience(EmployeeWorkExperienceVO pEmployeeWorkExperienceVO) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      hrDao.updateEmployeeWorkExperience(pEmployeeWorkExperienceVO);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Deletes one work-experience row by its composite EmployeeWorkExperiencePK.
   */
  public void deleteEmployeeWorkExperience(EmployeeWorkExperiencePK pPK) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      hrDao.deleteEmployeeWorkExperience(pPK);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Delegates to getEmployeeWorkExperiencebyPk on the DAO.
   */
  public EmployeeWorkExperienceVO getEmployeeWorkExperience(EmployeeWorkExperiencePK pPK) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.getEmployeeWorkExperiencebyPk(pPK);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Delegates to getEWEbyEmployeeId; returns the DAO's collection directly.
   */
  public Collection<EmployeeWorkExperienceVO> getEWEByEmployeeId(String pEmployeeId) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.getEWEbyEmployeeId(pEmployeeId);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Returns a List, not a Collection, matching getEmployeeTrainingById, so the order set by the
   * DAO is kept for callers.
   */
  public List<EmployeeTrainingVO> addEmployeeTraining(EmployeeTrainingVO pEmployeeTrainingVO) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.addEmployeeTraining(pEmployeeTrainingVO);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Training rows are deleted and fetched by EmployeeWorkExperiencePK, the same key type the
   * work-experience methods use.
   */
  public void deleteEmployeeTraining(EmployeeWorkExperiencePK pPK) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      hrDao.deleteEmployeeTraining(pPK);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Updates through the DAO; which row changes is decided from fields inside the VO.
   */
  public void updateEmployeeTraining(EmployeeTrainingVO pEmployeeTrainingVO) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      hrDao.updateEmployeeTraining(pEmployeeTrainingVO);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Fetches one training row by the EmployeeWorkExperiencePK key also taken by
   * deleteEmployeeTraining.
   */
  public EmployeeTrainingVO getEmployeeTrainingbyPk(EmployeeWorkExperiencePK pPK) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.getEmployeeTrainingbyPk(pPK);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Returns the DAO's List for one employee; its order is the DAO's.
   */
  public List<EmployeeTrainingVO> getEmployeeTrainingById(String pEmployeeId) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.getEmployeeTrainingById(pEmployeeId);
    }
    catch (DBAccessException e) {
      // Like every catch here, it passes the caught DBAccessException to the InvokeException
      // constructor.
      throw new InvokeException(e);    }
  }

  /**
   * Hands the MiscDocAgent to FTPEmployeeRecordUploadExecuter. Because of erasure the cast checks
   * only that the result is a Collection, so an element of another type fails only when a caller
   * reads it, hence the suppressed warning.
   */
  public Collection<EmployeeRecordsVO> uploadOrUpdateEmployeeRecord(MiscDocAgent pAgent) throws InvokeException {
    try {
      FTPEmployeeRecordUploadExecuter executer = new FTPEmployeeRecordUploadExecuter(pAgent, getBB2Account());
      @SuppressWarnings("unchecked")
      Collection<EmployeeRecordsVO> ans = (Collection<EmployeeRecordsVO>)executer.execute();
      return ans;
    }
    catch (BizException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * The downloaded record comes back as one byte array cast from execute(), so the whole content
   * is held in memory at once.
   */
  public byte[] downloadEmployeeRecord(MiscDocAgent pAgent) throws InvokeException {
    try {
      FTPEmployeeRecordDownLoadExecuter executer = new FTPEmployeeRecordDownLoadExecuter(pAgent, getBB2Account());
      return (byte[])executer.execute();
    }
    catch (BizException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Deletion also goes through an executer and returns a Collection of EmployeeRecordsVO, with the
   * same unchecked cast as the upload.
   */
  public Collection<EmployeeRecordsVO> deleteEmployeeRecord(MiscDocAgent pAgent) throws InvokeException {
    try {
      FTPEmployeeRecordDeleteExecuter executer = new FTPEmployeeRecordDeleteExecuter(pAgent, getBB2Account());
      @SuppressWarnings("unchecked")
      Collection<EmployeeRecordsVO> ans = (Collection<EmployeeRecordsVO>)executer.execute();
      return ans;
    }
    catch (BizException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Reads record entries from the DAO only and does not go through the file executers used above.
   */
  public Collection<EmployeeRecordsVO> getEmployeeRecordsOfEmployee(String pEmployeeId) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.getEmployeeRecordsOfEmployee(pEmployeeId);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Forwards the id, record type, pIsEmployee and the paging pair unchanged;
   * getEmployeeRecordsCount takes the same three filters.
   */
  public Collection<EmployeeRecordsVO> findEmployeeRecords(String pEmployee_id, String pRecord_type, boolean pIsEmployee, int pFirstIndex, int pMaxLength) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.findEmployeeRecords(pEmployee_id, pRecord_type, pIsEmployee, pFirstIndex, pMaxLength);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count for findEmployeeRecords, without paging.
   */
  public int getEmployeeRecordsCount(String pEmployee_id, String pRecord_type, boolean pIsEmployee) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.getEmployeeRecordsCount(pEmployee_id, pRecord_type, pIsEmployee);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Delegates to the DAO's plural findEmployeeEducations; pairs with getEmployeeEducationCount for
   * the same pIsTemp and pDegree.
   */
  public Collection<EmployeeEducationResult> findEmployeeEducation(boolean pIsTemp, String pDegree, int pFirstIndex, int pMaxLength) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.findEmployeeEducations(pIsTemp, pDegree, pFirstIndex, pMaxLength);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Delegates to getEmployeeEducationsCount; pass the same pIsTemp and pDegree used for the list.
   */
  public int getEmployeeEducationCount(boolean pIsTemp, String pDegree) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.getEmployeeEducationsCount(pIsTemp, pDegree);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Pages through degree strings for the chosen worker kind; pairs with
   * getEmployeeEducationsAllDegreeCount.
   */
  public Collection<String> findEmployeeEducationsAllDegree(boolean pIsTemp, int pFirstIndex, int pMaxLength) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.findEmployeeEducationsAllDegree(pIsTemp, pFirstIndex, pMaxLength);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count for findEmployeeEducationsAllDegree, taking only the pIsTemp flag.
   */
  public int getEmployeeEducationsAllDegreeCount(boolean pIsTemp) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.getEmployeeEducationsAllDegreeCount(pIsTemp);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Takes no filters, only paging; the DAO alone decides which cards belong to the address book.
   */
  public Collection<EmployeeCardVO> findCompanyAddressBook(int pFirstIndex, int pMaxLength) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.findCompanyAddressBook(pFirstIndex, pMaxLength);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count for findCompanyAddressBook, taking no filters.
   */
  public int getCompanyAddressBookCount() throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.getCompanyAddressBookCount();
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Pages through record type strings; pairs with getEmployeeRecordsTypeCount for the same
   * pIsTemp.
   */
  public Collection<String> findEmployeeRecordsType(boolean pIsTemp, int pFirstIndex, int pMaxLength) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.findEmployeeRecordsType(pIsTemp, pFirstIndex, pMaxLength);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Count for findEmployeeRecordsType, taking only pIsTemp.
   */
  public int getEmployeeRecordsTypeCount(boolean pIsTemp) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.getEmployeeRecordsTypeCount(pIsTemp);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Returns an EmployeeCardVO filled by the DAO's basic-info-and-picture query, so fields outside
   * that query may be unset.
   */
  public EmployeeCardVO getEmployeeBasicInfoAndPic(String pEmployeeId) throws InvokeException {
    try {
      HumanResourceDao hrDao = new HumanResourceDao(getBB2Account());
      return hrDao.getEmployeeBasicInfoAndPic(pEmployeeId);
    }
    catch (DBAccessException e) {
      throw new InvokeException(e);
    }
  }

  /**
   * Each BB2DoubleString pairs two strings per employee; what each one holds is set by the DAO.
   */
  public Collection<BB2DoubleString> getAllEmployeeIDs( ) throws  InvokeException {
	  try{
		  HumanResourceDao dao = new HumanResourceDao(getBB2Account());
		  return dao.getAllEmployeeIDs();
	  }catch (DBAccessException e){
		  throw new InvokeException(e);
	  }
  }

  /**
   * Unlike getAllEmployeeDepartment, this calls getDepartmentList on the DAO.
   */
  public Collection<String> getDepartmentList() throws InvokeException{
  	try {
  		HumanResourceDao dao = new HumanResourceDao(getBB2Account());
  		return dao.getDepartmentList();
  	}
  	catch (DBAccessException e) {
  		throw new InvokeException(e);
  	}
  }

	/**
	 * Adding a custom asset goes through AddCustomAssetExecuter, while update, delete and lookups
	 * below use CustomAssetDao directly. The result is cast to CustomAssetVO.
	 */
	public CustomAssetVO addCustomAsset(CustomAssetVO vo)
			throws InvokeException {
		try {
			AddCustomAssetExecuter executer = new AddCustomAssetExecuter(vo,
					this.getBB2Account());
			return (CustomAssetVO) executer.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Direct DAO update with no executer, unlike addCustomAsset.
	 */
	public void updateCustomAsset(CustomAssetVO vo) throws InvokeException {
		try {
			CustomAssetDao dao = new CustomAssetDao(this.getBB2Account());
			dao.updateCustomAsset(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Deletes by asset number through CustomAssetDao; nothing here touches that asset's records.
	 */
	public void deleteCustomAsset(String assetNumber) throws InvokeException {
		try {
			CustomAssetDao dao = new CustomAssetDao(this.getBB2Account());
			dao.deleteCustomAsset(assetNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Looks the asset up by asset number, the same key deleteCustomAsset and isCustomAssetExist
	 * take.
	 */
	public CustomAssetVO getCustomAssetByPk(String assetNumber)
			throws InvokeException {
		try {
			CustomAssetDao dao = new CustomAssetDao(this.getBB2Account());
			return dao.getCustomAssetByPk(assetNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Answers from the DAO without loading the asset.
	 */
	public boolean isCustomAssetExist(String assetNumber)
			throws InvokeException {
		try {
			CustomAssetDao dao = new CustomAssetDao(this.getBB2Account());
			return dao.isCustomAssetExist(assetNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Filters on four strings, not only the name, and passes from and size as the paging pair.
	 */
	public Collection<CustomAssetVO> findCustomAssetByName(String assetName, String assetNumber, String department,
			String receiveSign, int from, int size) throws InvokeException {
		try {
			CustomAssetDao dao = new CustomAssetDao(this.getBB2Account());
			return dao.findCustomAssetByName(assetName, assetNumber, department, receiveSign, from, size);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count for findCustomAssetByName over the same four filters.
	 */
	public int getCustomAssetCountByName(String assetName, String assetNumber, String department,
	    String receiveSign) throws InvokeException {
		try {
			CustomAssetDao dao = new CustomAssetDao(this.getBB2Account());
			return dao.getCustomAssetCountByName(assetName, assetNumber, department, receiveSign);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns the DAO's CustomAssetRecordVO, which may not be the object passed in.
	 */
	public CustomAssetRecordVO addCustomAssetRecord(CustomAssetRecordVO vo)
			throws InvokeException {
		try {
			CustomAssetDao dao = new CustomAssetDao(this.getBB2Account());
			return dao.addCustomAssetRecord(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Direct DAO update; the row to change is identified from fields in the VO.
	 */
	public void updateCustomAssetRecord(CustomAssetRecordVO vo)
			throws InvokeException {
		try {
			CustomAssetDao dao = new CustomAssetDao(this.getBB2Account());
			dao.updateCustomAssetRecord(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Record rows use the composite CustomAssetRecordPK, unlike assets themselves, which use a
	 * String number.
	 */
	public void deleteCustomAssetRecord(CustomAssetRecordPK pk)
			throws InvokeException {
		try {
			CustomAssetDao dao = new CustomAssetDao(this.getBB2Account());
			dao.deleteCustomAssetRecord(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Fetches one record by the same composite key that deleteCustomAssetRecord takes.
	 */
	public CustomAssetRecordVO getCustomAssetRecordByPk(CustomAssetRecordPK pk)
			throws InvokeException {
		try {
			CustomAssetDao dao = new CustomAssetDao(this.getBB2Account());
			return dao.getCustomAssetRecordByPk(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns a raw Collection, so the compiler checks nothing about its elements and callers must
	 * cast each one.
	 */
	public Collection getAllCustomAssetRecordByAssetNumber(String assetNumber)
			throws InvokeException {
		try {
			CustomAssetDao dao = new CustomAssetDao(this.getBB2Account());
			return dao.getAllCustomAssetRecordByAssetNumber(assetNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Custom employees are added through AddCustomEmployeeExecuter and cast to CustomEmployeeVO;
	 * the other custom-employee calls use CustomEmployeeDao.
	 */
	public CustomEmployeeVO addCustomEmployee(CustomEmployeeVO vo)
			throws InvokeException {
		try {
			AddCustomEmployeeExecuter executer = new AddCustomEmployeeExecuter(
					vo, this.getBB2Account());
			return (CustomEmployeeVO) executer.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Direct DAO update; the row to change is identified from fields in the VO.
	 */
	public void updateCustomEmployee(CustomEmployeeVO vo)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this.getBB2Account());
			dao.updateCustomEmployee(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Deletes by id through the DAO; nothing here removes the employee's train, work-experience or
	 * check-up rows.
	 */
	public void deleteCustomEmployee(String id) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this.getBB2Account());
			dao.deleteCustomEmployee(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Looks the custom employee up by id, the same key deleteCustomEmployee and
	 * isCustomEmployeeExist take.
	 */
	public CustomEmployeeVO getCustomEmployeeByPk(String id)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this.getBB2Account());
			return dao.getCustomEmployeeByPk(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Answers from the DAO without loading the employee.
	 */
	public boolean isCustomEmployeeExist(String id) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this.getBB2Account());
			return dao.isCustomEmployeeExist(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Forwards fourteen arguments in the same order. ageLevel and workAgeLevel are ints among
	 * strings, so the compiler catches a swap between the two kinds but not between two strings.
	 */
	public Collection<CustomEmployeeVO> findCustomEmployeeByCondition(
			String id, String gender, int ageLevel, String polityVisage,
			String education, String specialTitle, String specialWork,
			String workType, String workTypeAfter, int workAgeLevel, String fromPostion, String toPosition,
			int from, int size) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this.getBB2Account());
			return dao.findCustomEmployeeByCondition(id, gender, ageLevel,
					polityVisage, education, specialTitle, specialWork, workType,
					workTypeAfter, workAgeLevel, fromPostion, toPosition, from, size);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns the int from the DAO method of the same name for the same twelve filters as
	 * findCustomEmployeeByCondition, without from and size.
	 */
	public int getCustomEmployeeByCondition(String id, String gender,
			int ageLevel, String polityVisage, String education, String specialTitle,
			String specialWork, String workType, String workTypeAfter, int workAgeLevel,
			String fromPostion, String toPosition) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this.getBB2Account());
			return dao.getCustomEmployeeByCondition(id, gender, ageLevel,
					polityVisage, education, specialTitle, specialWork, workType,
					workTypeAfter, workAgeLevel, fromPostion, toPosition);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns the DAO's CustomEmployeeTrainVO rather than the argument.
	 */
	public CustomEmployeeTrainVO addCustomEmployeeTrain(CustomEmployeeTrainVO vo)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.addCustomEmployeeTrain(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Direct DAO update; the row to change is identified from fields in the VO.
	 */
	public void updateCustomEmployeeTrain(CustomEmployeeTrainVO vo)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			dao.updateCustomEmployeeTrain(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Deletes one train row by the composite CustomEmployeeTrainPK.
	 */
	public void deleteCustomEmployeeTrain(CustomEmployeeTrainPK pk)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			dao.deleteCustomEmployeeTrain(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Filters on title, certificate name and certification id, with from and size for paging;
	 * pairs with getCustomEmployeeTrainCount.
	 */
	public Collection<CustomEmployeeTrainVO> findCustomEmployeeTrain(
			String title, String certificateName, String certificationId, int from, int size)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.findCustomEmployeeTrain(title, certificateName, certificationId,
					from, size);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count for findCustomEmployeeTrain over the same three filters.
	 */
	public int getCustomEmployeeTrainCount(String title, String certificateName,
			String certificationId) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.getCustomEmployeeTrainCount(title, certificateName, certificationId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns the DAO's CustomEmployeeWorkExperienceVO rather than the argument.
	 */
	public CustomEmployeeWorkExperienceVO addCustomEmployeeWorkExperience(
			CustomEmployeeWorkExperienceVO vo) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.addCustomEmployeeWorkExperience(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Direct DAO update; the row to change is identified from fields in the VO.
	 */
	public void updateCustomEmployeeWorkExperience(
			CustomEmployeeWorkExperienceVO vo) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			dao.updateCustomEmployeeWorkExperience(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes a CustomEmployeeTrainPK, the same key type used to delete train rows.
	 */
	public void deleteCustomEmployeeWorkExperience(CustomEmployeeTrainPK pk)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			dao.deleteCustomEmployeeWorkExperience(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Check-ups are added through AddCustomCheckUpExecuter and cast to CustomCheckUpEmployeeVO;
	 * the other check-up calls use the DAO.
	 */
	public CustomCheckUpEmployeeVO addCustomCheckUpEmployee(
			CustomCheckUpEmployeeVO vo) throws InvokeException {
		try {
			AddCustomCheckUpExecuter executer;
			executer = new AddCustomCheckUpExecuter(vo, this
					.getBB2Account());
			return (CustomCheckUpEmployeeVO) executer.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Direct DAO update; the row to change is identified from fields in the VO.
	 */
	public void updateCustomCheckUpEmployee(CustomCheckUpEmployeeVO vo)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			dao.updateCustomCheckUpEmployee(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Check-ups are keyed by a Long; a null pk is forwarded to the DAO as is.
	 */
	public void deleteCustomCheckUpEmployee(Long pk) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			dao.deleteCustomCheckUpEmployee(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Delegates to getCustomCheckUpEmployeeByPk with the Long id.
	 */
	public CustomCheckUpEmployeeVO getCustomCheckUpEmployee(Long id)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.getCustomCheckUpEmployeeByPk(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * chkDate1 and chkDate2 are forwarded unchanged, so any range meaning and null handling belong
	 * to the DAO; pairs with getCustomCheckUpCountByName.
	 */
	public Collection<CustomCheckUpEmployeeVO> findCustomCheckUpByName(
			String id, String userName, Date chkDate1, Date chkDate2,
			int age, int from, int size) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.findCustomCheckUpByName(id, userName, chkDate1,
					chkDate2, age, from, size);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count for findCustomCheckUpByName over the same id, name, two dates and age.
	 */
	public int getCustomCheckUpCountByName(String id, String userName,
			Date chkDate1, Date chkDate2, int age) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.getCustomCheckUpCountByName(id, userName,
					chkDate1, chkDate2, age);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns the DAO's CustomDepartmentVO rather than the argument.
	 */
	public CustomDepartmentVO addCustomDepartment(CustomDepartmentVO vo)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.addCustomDepartment(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Direct DAO update; the row to change is identified from fields in the VO.
	 */
	public void updateCustomDepartment(CustomDepartmentVO vo)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			dao.updateCustomDepartment(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Deletes by the department string, the same key the lookups below take.
	 */
	public void deleteCustomDepartment(String dept) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			dao.deleteCustomDepartment(dept);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Looks the department up by the same string key that deleteCustomDepartment takes.
	 */
	public CustomDepartmentVO getCustomDepartmentByPk(String dept)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.getCustomDepartmentByPk(dept);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Answers from the DAO without loading the department.
	 */
	public boolean isCustomDepartmentExist(String dept) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.isCustomDepartmentExist(dept);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes only the paging pair; the total comes from getAllCustomDepartmentCount.
	 */
	public Collection<CustomDepartmentVO> findAllCustomDepartment(int from,
			int size) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.findAllCustomDepartment(from, size);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count for findAllCustomDepartment, taking no filters.
	 */
	public int getAllCustomDepartmentCount() throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.getAllCustomDepartmentCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Added directly through the DAO, unlike deletion, which goes through an executer.
	 */
	public CustomJobCategoryVO addCustomJobCategory(CustomJobCategoryVO vo)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.addCustomJobCategory(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Direct DAO update; the row to change is identified from fields in the VO.
	 */
	public void updateCustomJobCategory(CustomJobCategoryVO vo)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			dao.updateCustomJobCategory(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The only job-category operation run through an executer. The result of execute() is
	 * discarded, so success is signalled only by the absence of InvokeException.
	 */
	public void deleteCustomJobCategory(String code) throws InvokeException {
		try {
			DeleteCustomJobCategoryExecuter executer = new DeleteCustomJobCategoryExecuter(
					code, this.getBB2Account());
			executer.execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Looks the category up by its code, the same key deleteCustomJobCategory takes.
	 */
	public CustomJobCategoryVO getCustomJobCategoryByPk(String code)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.getCustomJobCategoryByPk(code);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Answers from the DAO without loading the category.
	 */
	public boolean isCustomJobCategoryExist(String code) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.isCustomJobCategoryExist(code);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Filters on id and name with from and size; pairs with getCustomJobCategoryByIdCount.
	 */
	public Collection<CustomJobCategoryVO> findCustomJobCategoryById(String id,
			String name, int from, int size) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.findCustomJobCategoryById(id, name, from, size);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count for findCustomJobCategoryById over the same id and name.
	 */
	public int getCustomJobCategoryByIdCount(String id, String name)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.getCustomJobCategoryByIdCount(id, name);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Goods breeds are handled through the DAO alone; the returned VO is the DAO's.
	 */
	public CustomGoodsBreedVO addCustomGoodsBreed(CustomGoodsBreedVO vo)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.addCustomGoodsBreed(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Direct DAO update; the row to change is identified from fields in the VO.
	 */
	public void updateCustomGoodsBreed(CustomGoodsBreedVO vo)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			dao.updateCustomGoodsBreed(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Deletes by code directly through the DAO, unlike job categories.
	 */
	public void deleteCustomGoodsBreed(String code) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			dao.deleteCustomGoodsBreed(code);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Looks the breed up by the same code that deleteCustomGoodsBreed takes.
	 */
	public CustomGoodsBreedVO getCustomGoodsBreedByPk(String code)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.getCustomGoodsBreedByPk(code);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Answers from the DAO without loading the breed.
	 */
	public boolean isCustomGoodsBreedExist(String code) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.isCustomGoodsBreedExist(code);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Filters on code and name with paging; pairs with getCustomGoodsBreedByIdCount.
	 */
	public Collection<CustomGoodsBreedVO> findCustomGoodsBreedById(String code,
			String name, int from, int size) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.findCustomGoodsBreedById(code, name, from, size);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count for findCustomGoodsBreedById over the same code and name.
	 */
	public int getCustomGoodsBreedByIdCount(String code, String name)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.getCustomGoodsBreedByIdCount(code, name);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Goods records are keyed by Long, and the returned VO is the DAO's.
	 */
	public CustomGoodsRecordVO addCustomGoodsRecord(CustomGoodsRecordVO vo)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.addCustomGoodsRecord(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Direct DAO update; the row to change is identified from fields in the VO.
	 */
	public void updateCustomGoodsRecord(CustomGoodsRecordVO vo)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			dao.updateCustomGoodsRecord(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Deletes by the Long key; a null pk is forwarded to the DAO as is.
	 */
	public void deleteCustomGoodsRecord(Long pk) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			dao.deleteCustomGoodsRecord(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Fetches one goods record by the same Long key that deleteCustomGoodsRecord takes.
	 */
	public CustomGoodsRecordVO getCustomGoodsRecordByPk(Long pk)
			throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.getCustomGoodsRecordByPk(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Answers from the DAO without loading the record.
	 */
	public boolean isCustomGoodsRecordExist(Long pk) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.isCustomGoodsRecordExist(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Forwards the filters and inserts a literal true before the paging pair; callers cannot
	 * change that flag.
	 */
	public Collection<CustomGoodsRecordVO> findCustomGoodsRecordByDate(
			String employeeId, String goodsCode, Date chkDate1, Date chkDate2,
			int from, int size) throws InvokeException {
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.findCustomGoodsRecordByDate(employeeId, goodsCode,
					chkDate1, chkDate2,true, from, size);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
	
	/**
	 * Takes the same four filters as findCustomGoodsRecordByDate; the DAO's count method has no
	 * argument for the flag the list call fixes to true.
	 */
	public int getCustomGoodsRecordByDateCount(String employeeId, String goodsCode, Date chkDate1, Date chkDate2)  throws InvokeException{
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.getCustomGoodsRecordByDateCount(employeeId, goodsCode, chkDate1, chkDate2); 
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
	
	/**
	 * Returns EmployeePutGoodListResult rows built by the DAO for the given employee, goods code
	 * and date pair, with from and size for paging.
	 */
	public Collection<EmployeePutGoodListResult> findEmployeeDoNotPutGoodsByDate(String employeeID, String goodsCode,
			Date checkDate1, Date checkDate2, int from, int size)  throws InvokeException{
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.findEmployeeDoNotPutGoodsByDate(employeeID, goodsCode, checkDate1, checkDate2, from, size);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Count for findEmployeeDoNotPutGoodsByDate over the same four filters, without paging.
	 */
	public int getEmployeeDoNotPutGoodsCountByDate(String employeeID, String goodsCode,
			Date checkDate1, Date checkDate2)  throws InvokeException{
		try {
			CustomEmployeeDao dao = new CustomEmployeeDao(this
					.getBB2Account());
			return dao.getEmployeeDoNotPutGoodsCountByDate(employeeID, goodsCode, checkDate1, checkDate2);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
}
