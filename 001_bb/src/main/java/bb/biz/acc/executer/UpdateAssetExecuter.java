/*
 * Validates and completes an edited fixed asset, then saves it. The constructor appends existence
 * and non-empty checks and stamps the last change user and time. It fills defaults for
 * depreciation start date, initial depreciation cost and net salvage, then rejects inconsistent
 * costs. It derives depreciated cost and, for the straight-line method, the monthly and annual
 * rates. execute() removes the asset's stored expense account rows before updating the asset, and
 * returns its asset number.
 */
package bb.biz.acc.executer;

import bb.access.dao.AssetDao;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.AssetExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AssetVO;
import bb.common.BB2DoubleCost;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.log4j.Logger;

public class UpdateAssetExecuter extends Executer {
	
	private Logger logger = Logger.getLogger(UpdateAssetExecuter.class);
	
	private AssetDao dao = null;
	private AssetVO vo = null;
	
	public UpdateAssetExecuter(AssetVO assetVo, BB2Account account) throws BizException {
		super(account);
		this.dao = new AssetDao(this.getAccount());
		append(new NotNullChecker("ASSET", assetVo))
		.append(new NotEmptyStringChecker("GL_ACCOUNT_NUMBER", assetVo.getGlAccountNumber()))
		.append(new AccountNumberExistChecker("GL_ACCOUNT_NUMBER", assetVo.getGlAccountNumber()))
		.append(new AssetExistChecker("ASSET", assetVo.getAssetNumber()))
		.append(new NotNullChecker("ACQUISITION_COST", assetVo.getAcquisitionCost()));
		
		// An asset marked IN_DEPRECIATE must name an amortization expense account;
		// depreciateStatus must be non-null here.
		if(assetVo.getDepreciateStatus().equals("IN_DEPRECIATE")) {
			append(new NotEmptyStringChecker("AMORTIZATION_EXPENSE_ACCOUNT", assetVo.getAmortizationExpenseAccount()));
		}
		
		assetVo.setLastChangeUser(getLegalName());
		assetVo.setLastChangeDate(new Date(System.currentTimeMillis()));
		
		append(new UserNameToTrueNameFilter(assetVo, "LAST_USER", "setLastChangeUser", assetVo.getLastChangeUser()));
		
		// An empty company unit or the unit "0" skips the unit account check.
		if (BB2Util.isNotEmptyString(assetVo.getCompanyUnitOfGlAcc())
				&& !assetVo.getCompanyUnitOfGlAcc().equalsIgnoreCase("0")) {
			append(new CompanyUnitAccountExistChecker("GL_ACCOUNT_NUMBER", new CompanyUnitAccountPK(assetVo.getCompanyUnitOfGlAcc(), assetVo.getGlAccountNumber())));
		} // 有则验证是否存在
		
		if (BB2Util.isNotEmptyString(assetVo.getCompanyUnitOfAmorExpenseAcc())
				&& !assetVo.getCompanyUnitOfAmorExpenseAcc().equalsIgnoreCase("0")) {
			append(new CompanyUnitAccountExistChecker("AMORTIZATION_EXPENSE_ACCOUNT", new CompanyUnitAccountPK(assetVo.getCompanyUnitOfAmorExpenseAcc(), assetVo.getAmortizationExpenseAccount())));
		}
		try{
			if(assetVo.getDepreciateStartDate() == null) {
				assetVo.setDepreciateStartDate(BB2Util.getDateAfter(assetVo.getAcquisitionDate(), 1, 2));
			}
			// The default is the full acquisition cost, which always passes the first cost check
			// below.
			if (assetVo.getInitialDepreciateCost() == null) {
				assetVo.setInitialDepreciateCost(assetVo.getAcquisitionCost());
			}
			// 净residual value = 资产原值 * 预计净残值率。
			if (assetVo.getAcquisitionCost() != null && assetVo.getEstimateNetSalRate() != null) {
				// Example: cost 5000.00 at rate 5 gives 250.00, rounded half up to 2 decimals.
				BigDecimal netSalvage = assetVo.getAcquisitionCost().multiply(assetVo.getEstimateNetSalRate()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
				assetVo.setNetSalvage(netSalvage);
			}
			
			// Costs must keep acquisition >= initial depreciation cost >= accumulated
			// depreciation: 1000, 800, 300 passes, while 1000, 800, 900 fails the second check.
			if (assetVo.getAcquisitionCost().compareTo(assetVo.getInitialDepreciateCost()) < 0) {
				throw new BizException("ASSET", BIZReason.ASSET_ACQUISITION_COST_LESS_THAN_INITIAL_DEPRECIATE_COST);
			}
			if (assetVo.getInitialDepreciateCost().compareTo(assetVo.getDepreciatedAccm()) < 0) {
				throw new BizException("ASSET", BIZReason.ASSET_INITIAL_DEPRECIATE_COST_LESS_THAN_DEPRECIATED_ACCM);
			}
			// Acquisition minus initial depreciation cost, so 1000 and 800 give 200.
			assetVo.setDepreciatedCost(assetVo.getAcquisitionCost().subtract(assetVo.getInitialDepreciateCost()));
			dao.getAssetOfDepreciation(assetVo.getAssetNumber());
			// Only the straight-line method takes its monthly and annual rates from the DAO; a
			// null result leaves the rates as they were.
			if (assetVo.getDepreciationType().trim().equalsIgnoreCase("STRAIGHT_LINEMETHOD")) { // 直线法
				BB2DoubleCost its = dao.getDepreciationRateWay(assetVo);
				if (its != null) {
					assetVo.setMonthDepreciationRate(its.getStdAmount());
					assetVo.setAnnualDepreciationRate(its.getAvgAmount());
				}
			}
			int months = assetVo.getUsingLife();
			assetVo.setUsingLife(months);
		}catch(DBAccessException e){
			throw new BizException("ASSET", BIZReason.FIND_DB_ERROR);
		}
		this.vo = assetVo;
		
	}
	@Override
	public Object execute() throws BizException {
		
		if(vo == null) {
			return null;
		}
		try{
			// The asset's expense account rows are deleted before the asset is updated.
			this.dao.deleteAssetExpenseAccount(this.vo.getAssetNumber());
			this.dao.updateAsset(this.vo);
			return this.vo.getAssetNumber();
		}catch(DBAccessException ex){
			throw new BizException(ex);
		}
	}
	
}
