/*
 * Builds AP or AR audit rows for a list of document numbers and sets an alarm on every row whose
 * amounts do not reconcile. The constructor normalises forWhat, copies the number list and looks
 * up the currency's AP or AR account, failing when no accounting settings exist. execute loads the
 * rows, attaches the recomputed net from getCalcNet and per-document transaction totals and dates
 * from the GL transaction map, then runs a chain of tolerance checks. A row clears its alarm only
 * when every check in the chain passes.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountARDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountingSettings;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.APAuditListResult;
import bb.common.ARAuditListResult;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common2.BB2Account;
import bb.common2.BB2TransactionMap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * @Purpose: 生成 AP 或 AR 的 audit list 结果，并标注不正常的记录。
 * 
 */
public class GetARAPAuditListResultsExecuter extends Executer {

	/**
	 * Compared with forWhat after it has been trimmed and upper-cased, so " for_ap " selects AP.
	 */
	public static final String FORAP = "FOR_AP";

	public static final String FORAR = "FOR_AR";

	private String forWhat = null;

	/**
	 * The executer's own copy of the caller's list, filled in the constructor.
	 */
	private List<String> list = new ArrayList<String>();
	
	/**
	 * Stays null when forWhat matches neither constant.
	 */
	private String accountNumber = null;

	private AccountGLDao dao = null;

	private String currency = "";//进行Audit时使用的货币单位

	@SuppressWarnings("unchecked")
	public GetARAPAuditListResultsExecuter(String forWhat, ArrayList<String> list, String currency, BB2Account account) throws BizException {
		super(account);
		this.dao = new AccountGLDao(this.getAccount());
		append(new NotEmptyStringChecker("FOR_WHAT", forWhat)).append(new NotEmptyCollectionChecker("THE_NUMBER_LIST_TO_AUDIT", list));
		// Normalised here so that execute can use plain equals against FORAP and FORAR.
		this.forWhat = forWhat.trim().toUpperCase();
		this.currency = currency;
		this.list.addAll(list);

		try {
			AccountingSettings asPO = new CompanySettingsDao(this.getAccount()).getAccountingSettingsPo();
			if (asPO == null) {
				throw new BizException("ACCOUNT_SETTING", BIZReason.ACCOUNT_SETTINGS_NOT_EXIST);
			} else {
				if (this.forWhat.equals(FORAP)) {
					// AP resolves the account with false and AR with true as the second argument;
					// any other value skips the lookup.
					this.accountNumber = new CompanySettingsDao(this.getAccount()).getAccountsByCurrency(currency, false);					
				} else if (this.forWhat.equals(FORAR)) {
					this.accountNumber = new CompanySettingsDao(this.getAccount()).getAccountsByCurrency(currency, true);					
				}
				
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	/**
	 * The result is an AP or AR audit list result list
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object execute() throws BizException {
		List result = new ArrayList();
		// Any other forWhat returns the empty result list.
		if (this.forWhat.equals(FORAP) || this.forWhat.equals(FORAR)) {
			/*
			 * 根据不同的条件，生成相应的AuditResult搜索结果.
			 */
			if (this.forWhat.equals(FORAP)) {
				// 为AP服务，生成APAuditListResult
				AccountAPDao apDao = new AccountAPDao(this.getAccount());
				try {
					List<APAuditListResult> list = apDao.findAPAuditListResults(this.list);
					if (list == null || list.isEmpty()) {
						// An empty or null DAO result is returned as it is, so callers may get
						// null here rather than an empty list.
						return list;
					}
					// More than 500 rows aborts the audit instead of returning a partial result.
					if (list.size() > 500) {
						// 提示Too much data to search, please change condition
						// then search again
						throw new BizException("TOO_MUCH_DATA_TO_SEARCH", BIZReason.PLEASE_CHANGE_CONDITION_THEN_SEARCH_AGAIN);
					}
					// Rows are keyed by AP number so that the calcNet and transaction data, which
					// arrive keyed the same way, can be attached to the right row.
					HashMap<String, APAuditListResult> apMaps = new HashMap<String, APAuditListResult>();
					if (list != null && !list.isEmpty()) {
						for (APAuditListResult item : list) {
							apMaps.put(item.getApNumber(), item);
						}
					}
					// 获取Net的额外数值
					HashMap<String, BigDecimal> calcNet = apDao.getCalcNet(apMaps.keySet().toArray());
					if (calcNet != null && !calcNet.isEmpty()) {
						for (String apNumber : calcNet.keySet()) {
							apMaps.get(apNumber).setCalcNet(calcNet.get(apNumber));
						}
					}

					BB2TransactionMap transMap = this.dao.getTransMapForAP(null, this.accountNumber, apMaps.keySet().toArray());
					if (transMap != null) {
						Iterator<String> it = transMap.keyIterator();
						String apNum;
						APAuditListResult item;
						while (it.hasNext()) {
							apNum = it.next();
							item = apMaps.get(apNum);
							item.setTotalE(transMap.getTotalER(apNum));
							item.setTotalI(transMap.getTotalIO(apNum));
							item.setTransactionEDate(transMap.getTransERDate(apNum));
							item.setTransactionIDate(transMap.getTransIODate(apNum));
						}
					}

					// 标注, 并加入结果
					for (APAuditListResult i : list) {
						boolean v = true;
						// 数值都吻合的才取消alarm, 其余的标注为不正常
						if (i.getApNet().subtract(i.getCalcNet()).abs().compareTo(Constant.BB2_ZERO) <= 0) {
							if (i.getApTotal().subtract(i.getApNet().add(i.getApFreight()).add(i.getApTax())).abs().compareTo(Constant.BB2_ZERO) <= 0) {
								if (i.getApTotal().subtract(i.getApPaid().add(i.getApDue())).abs().compareTo(Constant.BB2_ZERO) <= 0) {
									if (i.getApTotal().subtract(i.getTotalI().multiply(i.getExchange())).abs().compareTo(Constant.BB2_ZERO) <= 0) {
										if (i.getApPaid().subtract(i.getTotalE().multiply(i.getExchange())).abs().compareTo(Constant.BB2_ZERO) <= 0) {
											if (i.getStatus().equals("CLOSED")) {
												if (i.getTotalE().subtract(i.getTotalI()).abs().compareTo(Constant.BB2_ZERO) <= 0) {
													// When paying by vendor invoice total, the AP total
													// must also match the vendor total; otherwise that
													// check is skipped.
													if (i.isPaybyVendorInvoiceTotal()) {
														if (i.getApTotal().subtract(i.getVendorTotal()).abs().compareTo(Constant.BB2_ZERO) <= 0) {
															v = false;
														}
													} else {
														v = false;
													}
												}
											} else {
												if (i.isPaybyVendorInvoiceTotal()) {
													if (i.getApTotal().subtract(i.getVendorTotal()).abs().compareTo(Constant.BB2_ZERO) <= 0) {
														v = false;
													}
												} else {
													v = false;
												}
											}
										}
									}
								}
							}
						}
						// Every row is returned, alarmed or not, in the DAO's order.
						i.setAlarmValue(v);
						result.add(i);
					}
				} catch (DBAccessException e) {
					throw new BizException(e);
				}
			} else {
				// 为AR服务，生成ARAuditListResult
				AccountARDao arDao = new AccountARDao(this.getAccount());
				try {
					// AR follows the AP flow with R and O totals in place of E and I, and without
					// the vendor-total check.
					List<ARAuditListResult> list = arDao.findARAuditListResults(this.list);
					if (list == null || list.isEmpty()) {
						return list;
					}
					if (list.size() > 500) {
						// 提示Too much data to search, please change condition
						// then search again
						throw new BizException("TOO_MUCH_DATA_TO_SEARCH", BIZReason.PLEASE_CHANGE_CONDITION_THEN_SEARCH_AGAIN);
					}
					HashMap<String, ARAuditListResult> arMaps = new HashMap<String, ARAuditListResult>();
					if (list != null && !list.isEmpty()) {
						for (ARAuditListResult item : list) {
							arMaps.put(item.getArNumber(), item);
						}
					}
					// 获取Net的额外数值
					HashMap<String, BigDecimal> calcNet = arDao.getCalcNet(arMaps.keySet().toArray());
					if (calcNet != null && !calcNet.isEmpty()) {
						for (String arNumber : calcNet.keySet()) {
							arMaps.get(arNumber).setCalcNet(calcNet.get(arNumber));
						}
					}

					// The AR map supplies R from the ER values and O from the IO values.
					BB2TransactionMap transMap = this.dao.getTransMapForAR(null, accountNumber, arMaps.keySet().toArray());
					if (transMap != null) {
						Iterator<String> it = transMap.keyIterator();
						String arNum;
						ARAuditListResult item;
						while (it.hasNext()) {
							arNum = it.next();
							item = arMaps.get(arNum);
							item.setTotalR(transMap.getTotalER(arNum));
							item.setTotalO(transMap.getTotalIO(arNum));
							item.setTransactionRDate(transMap.getTransERDate(arNum));
							item.setTransactionODate(transMap.getTransIODate(arNum));
						}
					}

					// 标注, 并加入结果
					for (ARAuditListResult i : list) {
						boolean v = true;
						// 数值都吻合的才取消alarm, 其余的标注为不正常
						if (i.getArNet().subtract(i.getCalcNet()).abs().compareTo(Constant.BB2_ZERO) <= 0) {
							if (i.getArTotal().subtract(i.getArNet().add(i.getArFreight()).add(i.getArTax())).abs().compareTo(Constant.BB2_ZERO) <= 0) {
								if (i.getArTotal().subtract(i.getArPaid().add(i.getArDue())).abs().compareTo(Constant.BB2_ZERO) <= 0) {
									if (i.getArTotal().subtract(i.getTotalO().multiply(i.getExchange())).abs().compareTo(Constant.BB2_ZERO) <= 0) {
										if (i.getArPaid().subtract(i.getTotalR().multiply(i.getExchange())).abs().compareTo(Constant.BB2_ZERO) <= 0) {
											if (i.getStatus().equals("CLOSED")) {
												// A CLOSED row needs its R and O totals to agree;
												// any other status clears once the amount checks
												// pass.
												if (i.getTotalR().subtract(i.getTotalO()).abs().compareTo(Constant.BB2_ZERO) <= 0) {
													v = false;
												}
											} else {
												v = false;
											}
										}
									}
								}
							}
						}
						i.setAlarmValue(v);
						result.add(i);
					}
				} catch (DBAccessException e) {
					throw new BizException(e);
				}

			}
		}
		return result;
	}

}
