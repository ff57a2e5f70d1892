/*
 * Prepares one month's depreciation records for a filtered, paged set of assets, doing all queries
 * in the constructor; execute only returns the prepared list, or null when it is empty. For each
 * asset, a record already stored for that month is reused. Otherwise a new record is built with
 * straight-line monthly depreciation over the remaining months, the undepreciated balance, and the
 * depreciation accumulated before the current fiscal year. The current fiscal year's settings are
 * required, because their months define this year's share of the accumulated depreciation.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountFiscalYearSettingsDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.AssetDao;
import bb.access.po.FiscalYearSettings;
import bb.biz.Executer;
import bb.common.AssetDepreciatePK;
import bb.common.AssetDepreciateVO;
import bb.common.AssetVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OrderBy;
import bb.common2.BB2Account;
import bb.login.FacadeServlet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 初始化折旧
 */
public class InitAssetDepreciateExecuter extends Executer{
	private Logger logger = Logger.getLogger(InitAssetDepreciateExecuter.class);
	
	private AssetDao dao = null;
	/**
	 * Filled once by the constructor and returned by execute. It mixes reused stored records and
	 * newly built ones, in the order the assets were found.
	 */
	private ArrayList<AssetDepreciateVO> voSet = null;
	
	/**
	 * 构造函数。查询需要折旧的资产，并生成该月的折旧记录。
	 * @throws BizException
	 */
	public InitAssetDepreciateExecuter(String monthYear, String assetNumber, String assetType,
			 String location, String departmentID, String amortizationExpenseAccount,String usingStatus, 
			 boolean isShowAll, int firstIndex, int maxLength, BB2Account account) throws BizException{
		super(account);
		dao = new AssetDao(getAccount());
		voSet = new ArrayList<AssetDepreciateVO>();
		if (monthYear == null){
			throw new BizException("FISCAL_YEAR",BIZReason.FISCAL_YEAR_SETTINGS_CAN_NOT_BE_NULL);
		}
		try {
			ArrayList arry = (ArrayList)dao.findAssetsListByIsDeperciation(assetNumber, assetType, location, 
					departmentID, amortizationExpenseAccount, usingStatus, monthYear, isShowAll, firstIndex, maxLength);
			// Loaded before the asset loop and required even when no asset needs a new record.
			FiscalYearSettings thisFiscalYear = (new AccountFiscalYearSettingsDao(getAccount())).getCurrentFiscalYearSettingsPo();
			if (thisFiscalYear == null){
				throw new BizException("FISCAL_YEAR",BIZReason.FISCAL_YEAR_SETTINGS_CAN_NOT_BE_NULL); 
			}
			if (arry != null){
				Iterator iter = arry.iterator();
				while (iter.hasNext()) {
					AssetVO asset = (AssetVO) iter.next();
					// A record already stored for this asset and month goes into the list
					// unchanged, so repeated runs do not recompute it.
					AssetDepreciateVO depreciate = dao.getAssetDepreciateByPk(new AssetDepreciatePK(asset.getAssetNumber(),monthYear));
					if (depreciate == null){
						AssetDepreciateVO vo = new AssetDepreciateVO();
						AssetDepreciatePK pk = new AssetDepreciatePK();
						pk.setAssetNumber(asset.getAssetNumber());
						pk.setMonth(monthYear);
						vo.setPk(pk);
						vo.setAssetType(asset.getAssetType());
						vo.setDescription(asset.getDescription());
						vo.setUsingStatus(asset.getUsingStatus());
						vo.setDepreciateStatus(asset.getDepreciateStatus());
						vo.setDepartmentID(asset.getDepartmentID());
						vo.setLocation(asset.getLocation());
						vo.setAcquisitionCost(asset.getAcquisitionCost());
						vo.setCompanyUnitOfAmorExpenseAcc(asset.getCompanyUnitOfAmorExpenseAcc());
						vo.setAmortizationExpenseAccount(asset.getAmortizationExpenseAccount());
						vo.setAccumulatedDeprAccount(asset.getAccumulatedDeprAccount());
						vo.setMonthDepreciationRate(asset.getMonthDepreciationRate());
						vo.setDepreciateDate(getMonthFirstDate(monthYear));
						int usingLife = asset.getUsingLife();
						// Months already depreciated are the asset's stored depreciation records
						// plus the months set when the asset was initialised.
						int usedLife = asset.getDepreciations().size();
						int initUsedList = asset.getDepreciatedAccmMonths();
						
						// An asset with no remaining months gets no record, which also keeps the
						// divisor below away from zero.
						if (usingLife - usedLife-initUsedList== 0){
							continue;
						}
						
						//月折旧额=(固定资产原值-已计提折旧-预计残值)/(使用寿命-已折旧月数-初始化已折旧月数)
						BigDecimal monthDepreciationAmount = asset.getAcquisitionCost().subtract(asset.getDepreciatedAccm()).subtract(asset.getNetSalvage()).divide(new BigDecimal(usingLife - usedLife-initUsedList), 4, BigDecimal.ROUND_HALF_UP);
						vo.setCurrentMonthDepreciate(monthDepreciationAmount);
						
						// A positive stored initial cost is kept; otherwise cost less salvage is
						// used, which is 11600 in the example above.
						BigDecimal initialDepreciateCost =asset.getInitialDepreciateCost().compareTo(BigDecimal.ZERO) > 0 ? asset.getInitialDepreciateCost():asset.getAcquisitionCost().subtract(asset.getNetSalvage());
						vo.setInitialDepreciateCost(initialDepreciateCost);
						
						vo.setNetSalvage(asset.getNetSalvage());
						
						BigDecimal depreciationAccm = asset.getDepreciatedAccm();
						vo.setDepreciatedAccm(depreciationAccm == null?BigDecimal.ZERO:depreciationAccm);
						
						//每月需要折旧的科目
						 vo.setAmortizationExpenseAccounts(asset.getAmortizationExpenseAccounts());
						
						// The shared order-by setting is cleared for the sum query and then put
						// back, so later queries still see the caller's value.
						OrderBy orderBy = FacadeServlet.getOrderBy();
						FacadeServlet.setOrderBy(null);
						
						//今年每月账面累计折旧的变化量
						BigDecimal thisYearTotal = dao.getDepreciatedAccm(asset.getAssetNumber(), getYearMonths(thisFiscalYear.getStartDate(),thisFiscalYear.getEndDate()));
						
						FacadeServlet.setOrderBy(orderBy);
						if(thisYearTotal == null){
							thisYearTotal =  BigDecimal.ZERO;
						}
						
						// Undepreciated balance is the initial cost less accumulated depreciation
						// (11600 - 2000 = 9600 in the example). Last year's accumulation is
						// accumulated depreciation less this year's change, for example 2000 - 600
						// = 1400.
						if (vo.getInitialDepreciateCost() != null){
							BigDecimal undepreciatedBalance = vo.getInitialDepreciateCost();
							BigDecimal lastYearAccm = BigDecimal.ZERO;
							if (vo.getDepreciatedAccm() != null){
								undepreciatedBalance = undepreciatedBalance.subtract(vo.getDepreciatedAccm());
								lastYearAccm = vo.getDepreciatedAccm().subtract(thisYearTotal);
							}
							
							vo.setLastYeardepreciatedAccm(lastYearAccm);
							vo.setUndepreciatedBalance(undepreciatedBalance);
						}
						
						// The record is added before its last fields are set; the list holds the
						// same object, so those values still appear in the result.
						voSet.add(vo);
						vo.setUsingLife(usingLife);   //使用期限
						vo.setEstimateNetSalRate(asset.getEstimateNetSalRate());//估计净残值率
						// Net of this month's charge: 12000 - 2000 - 200 = 9800 in the example.
						vo.setUnDepreciatedAccm(asset.getAcquisitionCost().subtract(asset.getDepreciatedAccm()).subtract(vo.getCurrentMonthDepreciate()));
					}else {
						voSet.add(depreciate);
					}
				}
			}
		}catch(DBAccessException e){
			throw new BizException("ASSET",BIZReason.FIND_DB_ERROR);
		}
	}

	@Override
	public Object execute() throws BizException {
		if (voSet == null || voSet.isEmpty()) {
			return null;
		}
		
		return voSet;
	}
	
	/**
	 * 得到该月的第一天的日期
	 **/
	private Date getMonthFirstDate(String monthYear) throws BizException{
		// The month's first date comes from AccountGLDao, and a database error becomes an
		// account-setting find error.
		try{
			return (new AccountGLDao(getAccount())).getMonthFirstDate(monthYear);
		}catch (DBAccessException ex){
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_DB_ERROR);
		}
	}
	
	// 取得日期区间内的各个月份
	private Set<String> getYearMonths(Date fDate,Date toDate) throws BizException{
		try{
			return (new AccountGLDao(getAccount())).getYearMonths(fDate, toDate);
		}catch (DBAccessException ex){
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_DB_ERROR);
		}
	}
}
