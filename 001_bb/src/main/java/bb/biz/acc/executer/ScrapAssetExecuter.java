/*
 * Scraps one fixed asset. The constructor loads the stored asset and the company settings, then
 * builds a general-ledger entry that takes the asset off the books, then marks the value object as
 * scrapped. execute later saves both. The steps must run in this order: createGL reads the net
 * salvage that scrapAsset later sets to zero, and every ledger line copies its date, type,
 * customer and currency from the header built first. The entry credits the asset account with the
 * full acquisition cost and debits liquidation plus accumulated depreciation, so the two sides
 * always balance.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.AssetDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.Asset;
import bb.access.po.GeneralLedger;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.common.AccountCreditDebitPK;
import bb.common.AssetVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.ScrapAssetAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

public class ScrapAssetExecuter extends Executer {

	/**
	 * Asset figures supplied by the caller; they are read for the ledger amounts and then
	 * rewritten by scrapAsset before being copied onto po.
	 */
	private AssetVO vo = null;
	/**
	 * Stored asset row loaded by asset number; execute gives it the values of vo and then updates
	 * it.
	 */
	private Asset po = null;
	private AssetDao dao = null;
	/**
	 * Ledger header with its credit and debit lines, built entirely in the constructor and
	 * inserted by execute.
	 */
	private GeneralLedger glPo = null;
	private AccountGLDao glDao = null;
	private CompanySettingsDao coDao = null;
	private CompanyVO co = null;
	private ScrapAssetAgent agent = null;

	public ScrapAssetExecuter(AssetVO vo, ScrapAssetAgent agent, BB2Account account)
			throws BizException {
		super(account);
		try {
			this.vo = vo;
			this.agent = agent;
			// initData must come first because createGL reads co for the customer id and currency.
			initData();
			createGL();
			scrapAsset();
		} catch (BizException e) {
			throw e;
		}
	}

	private void initData() throws BizException {
		dao = new AssetDao(getAccount());
		glDao = new AccountGLDao(getAccount());
		coDao = new CompanySettingsDao(getAccount());
		try {
			// A lookup failure prints the stack trace and is reported as a find error on ASSET.
			po = dao.getAssetPoByPk(vo.getAssetNumber());
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("ASSET", BIZReason.FIND_DB_ERROR);
		}
		try {
			co = coDao.getCompanySettings();
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_DB_ERROR);
		}
		
	}

	private void createGL() throws BizException {
		// Remaining value after depreciation and salvage. For example, cost 1000, accumulated 300
		// and salvage 50 give 650. Only exactly zero rejects the scrap; any other value, negative
		// included, lets it proceed.
		BigDecimal monthDepreciationAmount = vo.getAcquisitionCost().subtract(vo.getDepreciatedAccm()).subtract(vo.getNetSalvage());
		if (monthDepreciationAmount.compareTo(BigDecimal.ZERO) == 0) {
			throw new BizException("ASSET",
					BIZReason.ASSET_INITIAL_DEPRECIATE_COST_LESS_THAN_DEPRECIATED_ACCM);
		}

		glPo = new GeneralLedger();
		glPo.setTransactionDate(new Date());
		glPo.setTransactionType("A");
		glPo.setLastChangeUser(getLegalName());
		// The company's own id serves as the customer on the header and, through addressId, on
		// every line.
		glPo.setCustomerId(co.getId());
		glPo.setCurrency(co.getCurrency());
		glPo.setDescription(
				"Make Asset Scrapped GL".toUpperCase());

		creditAsset();
		debitAssetLiquidation();
		debitDepreciate();
		// Registers the vendor-name filter and the asset approval filter against the header with
		// the Executer chain.
		append(new GlCustomerVendorNameFilter(glPo, "VENDOR_NAME", glPo.getCustomerId()))
				.append(new GeneralLedgerApprovedByFilter(glPo, "APPROVED_BY", Constant.GLApprovedType.ASSET));
		// Transaction number and item descriptions are applied after all lines have been added to
		// glPo.
		ServerAccountingUtil.setNewTransactionNumber(glPo,getAccount());
		ServerAccountingUtil.setGLItemsDescription(glPo, agent.getDescription());
	}

	// 贷(1): 资产原值
	private void creditAsset() throws BizException {
		String assetAccount = agent.getAssetAccount();
		BigDecimal asset = vo.getAcquisitionCost();
		AccountCredit gc = new AccountCredit();
		AccountCreditDebitPK gcPk = new AccountCreditDebitPK();
		gcPk.setTransactionNumber(glPo.getTransactionNumber());
		gcPk.setItemNumber(1);
		gc.setPk(gcPk);
		gc.setTransactionDate(glPo.getTransactionDate());
		gc.setTransactionType("A");
		gc.setAddressId(glPo.getCustomerId());
		gc.setAccountNumber(assetAccount);
		gc.setCredit(asset);
		gc.setOriginalCredit(asset);
		gc.setExchange(BigDecimal.ONE);
		gc.setCurrency(glPo.getCurrency());
		glPo.getAccountCredit().add(gc);
	}
	
	// 借(1): 资产清理 (原值减累计折旧)
	private void debitAssetLiquidation() throws BizException {
		String assetLiquidationAccount = agent.getAssetLiquidationAccount();
		// Net book value is cost minus accumulated depreciation, e.g. 1000 - 300 = 700. With no
		// depreciation, the whole cost goes here.
		BigDecimal assetLiquidation = vo.getAcquisitionCost().subtract(vo.getDepreciatedAccm());
		AccountDebit gd = new AccountDebit();
		AccountCreditDebitPK gdPk = new AccountCreditDebitPK();
		gdPk.setTransactionNumber(glPo.getTransactionNumber());
		// Debits are numbered within glPo's debit list, apart from the credit list, so the first
		// debit is also item 1.
		gdPk.setItemNumber(1); 
		gd.setPk(gdPk);
		gd.setTransactionDate(glPo.getTransactionDate());
		gd.setTransactionType("A");
		gd.setAddressId(glPo.getCustomerId());
		gd.setAccountNumber(assetLiquidationAccount);
		gd.setDebit(assetLiquidation);
		gd.setOriginalDebit(assetLiquidation);
		gd.setExchange(BigDecimal.ONE);
		gd.setCurrency(glPo.getCurrency());
		glPo.getAccountDebit().add(gd);
	}

	// 借(2): 累计折旧
	private void debitDepreciate() throws BizException {
		// No depreciation line is added when nothing has been depreciated; the liquidation debit
		// then already equals the full cost, which keeps the entry balanced.
		if (vo.getDepreciatedAccm().compareTo(BigDecimal.ZERO)==0){
			return ;
		}
		String depreciateAccount = agent.getDepricateAccount();
		AccountDebit gd = new AccountDebit();
		AccountCreditDebitPK gdPk = new AccountCreditDebitPK();
		gdPk.setTransactionNumber(glPo.getTransactionNumber());
		gdPk.setItemNumber(2);
		gd.setPk(gdPk);
		gd.setTransactionDate(glPo.getTransactionDate());
		gd.setTransactionType("A");
		gd.setAddressId(glPo.getCustomerId());
		gd.setAccountNumber(depreciateAccount);
		// Together with the liquidation debit this adds back to the credited cost: 700 + 300 =
		// 1000.
		gd.setDebit(vo.getDepreciatedAccm());
		gd.setOriginalDebit(vo.getDepreciatedAccm());
		gd.setExchange(BigDecimal.ONE);
		gd.setCurrency(glPo.getCurrency());
		glPo.getAccountDebit().add(gd);
	}

	private void scrapAsset() {
		// Clears salvage and its rate so the scrapped asset carries no residual value; createGL
		// has already used the old net salvage by now.
		vo.setNetSalvage(BigDecimal.ZERO);
		vo.setEstimateNetSalRate(BigDecimal.ZERO);
		vo.setStatus("SCRAPPED");// SCRAPPED 已报废
		vo.setUsingStatus("UNUSE");
		vo.setDepreciateStatus("CLOSED_DEPRECIATE");
	}

	@Override
	public Object execute() throws BizException {
		try {
			// Copies the scrapped status and zeroed salvage from vo onto the loaded row before it
			// is saved.
			PVFactory.getInstance().copyVOToPO(vo, po);
			dao.updateAsset(po);
			// The asset update is issued before the ledger insert. A DB failure in either is
			// reported as a save error on ASSET.
			glDao.addGeneralLedgerPo(glPo);
			// The caller receives the ledger transaction number.
			return glPo.getTransactionNumber();
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("ASSET", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}
