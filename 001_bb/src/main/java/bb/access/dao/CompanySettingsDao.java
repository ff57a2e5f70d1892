/*
 * Reads and writes the company-wide settings: the company row, the part number rule, accounting
 * settings, currencies with their monthly exchange rates, terms, part types, buyer codes, weight
 * units, subcompanies, mail and drawing upload settings, print logos and custom translations. Each
 * method calls inherited BaseDao helpers with an HQL string and a map of named parameters.
 * PVFactory converts between persistent objects and the value objects that callers pass in and get
 * back. Settings that live in a single row are read with an unfiltered query, and a missing row or
 * field gets a fixed default. Existence and usage checks are count queries. The document log
 * search builds one where clause that both its page query and its count query use.
 */
package bb.access.dao;

import bb.access.po.AccountingConfiguration;
import bb.access.po.AccountingSettings;
import bb.access.po.Company;
import bb.access.po.Currency;
import bb.access.po.CurrencyExchange;
import bb.access.po.CustomTranslation;
import bb.access.po.DwfUploadSettings;
import bb.access.po.DwgUploadSettings;
import bb.access.po.LogMiscDocument;
import bb.access.po.MiscDocumentSetting;
import bb.access.po.PO;
import bb.access.po.PVFactory;
import bb.access.po.PartNumberGenerateRule;
import bb.access.po.PrintLogo;
import bb.access.po.SmtpServer;
import bb.access.po.Term;
import bb.common.AccountingConfigurationVO;
import bb.common.AccountingSettingsVO;
import bb.common.BB2DoubleString;
import bb.common.BB2Util;
import bb.common.BuyerCodeVO;
import bb.common.CompanyVO;
import bb.common.CurrencyExchangePK;
import bb.common.CurrencyExchangeVO;
import bb.common.CurrencyVO;
import bb.common.CustomTranslationVO;
import bb.common.DBAccessException;
import bb.common.DwfUploadSettingsVO;
import bb.common.DwgUploadSettingsVO;
import bb.common.LogMiscDocumentVO;
import bb.common.MiscDocumentSettingVO;
import bb.common.PartTypeVO;
import bb.common.PrintLogoVO;
import bb.common.SmtpServerVO;
import bb.common.SubcompanyVO;
import bb.common.TermVO;
import bb.common.TermsConditionVO;
import bb.common.VO;
import bb.common.WeightUnitVO;
import bb.common.YearMonthManager;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.hibernate.FlushMode;
import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * Company settings: the company record, accounting settings and configuration, currencies and
 * their monthly exchange rates, terms, part types, buyer codes, weight units, subcompanies and the
 * document server settings.
 */
public class CompanySettingsDao extends BaseDao {

	/**
	 * The account goes to BaseDao, and every inherited helper this class calls runs against it.
	 */
	public CompanySettingsDao(BB2Account account) {
		super(account);
	}

	/**
	 * Decimal places of money amounts; 2 when the company has none set. Callers use it inside
	 * arithmetic, so a database failure comes back unchecked. The read flushes nothing: callers
	 * count amounts halfway through their changes (an order holding a copy of its new item).
	 */
	public static int getDecimalLength(BB2Account account) {
		Company co;
		try {
			// The method is static, so it builds a new DAO on the caller's account just to run
			// this one read.
			co = (Company) new CompanySettingsDao(account).execute(new HibernateInvoker() {
				public Object invoke(Session session) throws HibernateException {
					// setMaxResults(1) means uniqueResult sees at most one row. If several company
					// rows exist, one of them is returned instead of a non-unique-result
					// exception.
					return session.createQuery("from Company").setFlushMode(FlushMode.MANUAL).setMaxResults(1).uniqueResult();
				}
			});
		} catch (DBAccessException e) {
			throw new RuntimeException(e);
		}
		// Both a missing company row and a company with no decimal length fall back to 2. A stored
		// 0 is returned as 0 and is not replaced.
		if (co == null || co.getDecimalLength() == null) {
			return 2;
		}
		return co.getDecimalLength().intValue();
	}

	// ---------------------------------------------------------------- company

	public Company getCompanySettingsPO() throws DBAccessException {
		// The company settings are read as a single row. Callers below test the result for null,
		// which is how a missing row shows up.
		return (Company) getPo("from Company");
	}

	public CompanyVO getCompanySettings() throws DBAccessException {
		// PVFactory turns the persistent row into the value object that screens and services use.
		return (CompanyVO) PVFactory.getInstance().getVO(getCompanySettingsPO());
	}

	/**
	 * The values go onto the row that the transaction has read already (the executer reads it to
	 * check lastChangeTimes), which is saved at once so the result carries the new lastChangeTimes.
	 */
	public CompanyVO updateCompanySettings(CompanyVO vo) throws DBAccessException {
		// The row is loaded by the id in the value object, and the VO's values are copied onto
		// that loaded object rather than onto a new one.
		Company po = (Company) findPoByPk(Company.class, vo.getId());
		PVFactory.getInstance().copyVOToPO(vo, po);
		update(po);
		flushCurrentSession();
		return (CompanyVO) PVFactory.getInstance().getVO(po);
	}

	public void updateCompanyPO(Company po) throws DBAccessException {
		update(po);
	}

	public CompanyVO addCompanyVO(CompanyVO vo) throws DBAccessException {
		Company po = (Company) PVFactory.getInstance().getPO(vo);
		// The id from the VO is the key given to add, and the object add returns is the one
		// converted back, not the one built from the VO.
		po = (Company) add(po, po.getId());
		return (CompanyVO) PVFactory.getInstance().getVO(po);
	}

	public void deleteCompanyVO(String id) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", id);
		// An HQL delete on the id removes the row without loading it first.
		delete("delete from Company where id = :ID", map);
	}

	public boolean isCompanyExist(String id) throws DBAccessException {
		HashMap map = new HashMap();
		// Null is looked up as an empty string and other ids are trimmed, so " A1 " is checked as
		// "A1".
		map.put("ID", id == null ? "" : id.trim());
		return isExist("select count(*) from Company where id = :ID", map);
	}

	public String getLocalCurrency() throws DBAccessException {
		Company co = getCompanySettingsPO();
		// An empty string stands for a missing company row. A row's own currency value is returned
		// as it is.
		return co == null ? "" : co.getCurrency();
	}

	public int getPasswordMinLength() throws DBAccessException {
		Company co = getCompanySettingsPO();
		// A missing row and an unset minimum both give 0.
		if (co == null || co.getPasswordMinLength() == null) {
			return 0;
		}
		return co.getPasswordMinLength().intValue();
	}

	/**
	 * Whether passwords are stored encrypted; on unless the company has turned it off.
	 */
	public boolean isEncryptPW() throws DBAccessException {
		Company co = getCompanySettingsPO();
		if (co == null || co.getPasswordEncrypt() == null) {
			return true;
		}
		return co.getPasswordEncrypt().booleanValue();
	}

	public void makeEncryptFlag(Boolean encrypt) throws DBAccessException {
		Company co = getCompanySettingsPO();
		// With no company row there is nowhere to store the flag, and the call does nothing.
		if (co != null) {
			co.setPasswordEncrypt(encrypt);
			update(co);
		}
	}

	public Boolean isCalculateJobEqually() throws DBAccessException {
		Company co = getCompanySettingsPO();
		// A missing company row reads as false, boxed into a Boolean for the caller.
		return Boolean.valueOf(co != null && co.isCalculateJobEqually());
	}

	// ---------------------------------------------------------------- part number generation

	public String getStartNumber() throws DBAccessException {
		PartNumberGenerateRule rule = (PartNumberGenerateRule) getPo("from PartNumberGenerateRule");
		// The part number rule is treated as a single row, and without it the start number is the
		// empty string.
		return rule == null ? "" : rule.getStartNumberForSeq();
	}

	public void updatePartNumberGenerateRule(String startNumber) throws DBAccessException {
		PartNumberGenerateRule rule = (PartNumberGenerateRule) getPo("from PartNumberGenerateRule");
		// The first save adds the rule row with a null key. Later saves change the row that getPo
		// finds, so repeated calls do not add more rules.
		if (rule == null) {
			add(new PartNumberGenerateRule(startNumber), null);
		} else {
			rule.setStartNumberForSeq(startNumber);
			update(rule);
		}
	}

	// ---------------------------------------------------------------- accounting

	public AccountingSettings getAccountingSettingsPo() throws DBAccessException {
		return (AccountingSettings) getPo("from AccountingSettings");
	}

	public AccountingSettingsVO getAccountingSettings() throws DBAccessException {
		return (AccountingSettingsVO) PVFactory.getInstance().getVO(getAccountingSettingsPo());
	}

	public void updateAccountingSettings(AccountingSettings po) throws DBAccessException {
		update(po);
	}

	public AccountingConfigurationVO getAccountingConfiguration() throws DBAccessException {
		// The unfiltered query is handed straight to PVFactory, so the configuration is also
		// treated as a single row.
		return (AccountingConfigurationVO) PVFactory.getInstance().getVO(
				getPo("from AccountingConfiguration"));
	}

	public boolean isUsePostGL() throws DBAccessException {
		AccountingConfiguration conf = (AccountingConfiguration) getPo("from AccountingConfiguration");
		// Without a configuration row, GL posting counts as off.
		return conf != null && conf.isUsePostGl();
	}

	// ---------------------------------------------------------------- currency

	public CurrencyVO getCurrencyByPk(String currency) throws DBAccessException {
		// findByPk hands back the value object. getCurrencyPoByPk below returns the persistent
		// object for callers that change it.
		return (CurrencyVO) findByPk(Currency.class, currency);
	}

	public Currency getCurrencyPoByPk(String currency) throws DBAccessException {
		return (Currency) findPoByPk(Currency.class, currency);
	}

	public boolean isCurrencyExist(String currency) throws DBAccessException {
		HashMap map = new HashMap();
		// The currency code is trimmed, and null becomes an empty string, before the count.
		map.put("CURRENCY", currency == null ? "" : currency.trim());
		return isExist("select count(*) from Currency where currency = :CURRENCY", map);
	}

	public CurrencyVO addCurrency(Currency po) throws DBAccessException {
		// The currency code is the key passed to add, and the object add returns is the one
		// converted.
		po = (Currency) add(po, po.getCurrency());
		return (CurrencyVO) PVFactory.getInstance().getVO(po);
	}

	public void updateCurrencyPo(Currency po) throws DBAccessException {
		update(po);
	}

	/**
	 * The receivable account of the currency when isAR, else its payable account.
	 */
	public String getAccountsByCurrency(String currency, boolean isAR) throws DBAccessException {
		Currency po = getCurrencyPoByPk(currency);
		if (po == null) {
			return "";
		}
		// For a currency with gaAr "1200" and gaAp "2100", isAR true gives "1200" and false gives
		// "2100". An unknown currency gives "" from the check above.
		return isAR ? po.getGaAr() : po.getGaAp();
	}

	/**
	 * The payable prepayment account of the currency when isAPP, else its receivable prepayment
	 * account.
	 */
	public String getAppArpAccountsByCurrency(String currency, boolean isAPP) throws DBAccessException {
		Currency po = getCurrencyPoByPk(currency);
		if (po == null) {
			return "";
		}
		// The flag works the other way round from getAccountsByCurrency: true here picks the
		// payable side (gaApp) and false picks gaArp.
		return isAPP ? po.getGaApp() : po.getGaArp();
	}

	public CurrencyExchange getCurrencyExchangePoByPk(CurrencyExchangePK pk) throws DBAccessException {
		return (CurrencyExchange) findPoByPk(CurrencyExchange.class, pk);
	}

	public void addCurrencyExchange(CurrencyExchange po) throws DBAccessException {
		// The composite key of currency and month is the key given to add.
		add(po, po.getPk());
	}

	/**
	 * Rate and audit rate of the currency's latest month before the month of the date, or null
	 * when it has none.
	 */
	public Object[] getLastMonthExchange(Date date, String currency) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CURRENCY", currency);
		// Every month of the currency is fetched and then filtered here, because each row's month
		// is turned into a date in Java, not compared in the query.
		List list = queryWithOutOrderBy("from CurrencyExchange ce where ce.pk.currency = :CURRENCY", map);
		// The first day of the date's own month is the cutoff, and only months that start before
		// it are candidates.
		Date monthStart = YearMonthManager.getMonthFirstDate(YearMonthManager.getYearMonth(date, false));
		CurrencyExchange last = null;
		Date lastDate = null;
		for (Iterator it = list.iterator(); it.hasNext();) {
			CurrencyExchange ce = (CurrencyExchange) it.next();
			Date d = YearMonthManager.getMonthFirstDate(ce.getPk().getMonthYear());
			// Rows whose month gives no date are skipped. A null cutoff lets every dated month
			// through.
			if (d == null || (monthStart != null && !d.before(monthStart))) {
				continue;
			}
			// Keeps the latest candidate. With rows for January, February and March and a date in
			// March, March fails the cutoff, February beats January, and February's rates are
			// returned.
			if (lastDate == null || d.after(lastDate)) {
				last = ce;
				lastDate = d;
			}
		}
		if (last == null) {
			return null;
		}
		// The exchange comes first in the array and the audit exchange second.
		return new Object[] { last.getExchange(), last.getAuditExchange() };
	}

	public void updateCurrencyForAudit(String monthYear, String currency, BigDecimal auditExchange) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("AUDIT", auditExchange);
		map.put("MONTH", monthYear);
		map.put("CURRENCY", currency);
		// Only the audit exchange of that one currency and month changes. When no such row exists,
		// the update matches nothing and no row is added, unlike updateExchangeByfiscalYear.
		updateByHql("update CurrencyExchange set auditExchange = :AUDIT "
				+ " where pk.monthYear = :MONTH and pk.currency = :CURRENCY", map);
	}

	public void updateExchangeByfiscalYear(CurrencyExchangeVO vo) throws DBAccessException {
		// The row is looked up by the VO's key. A missing month is created with both rates, and an
		// existing one has both rates overwritten with the VO's values, nulls included.
		CurrencyExchange po = getCurrencyExchangePoByPk(vo.getPk());
		if (po == null) {
			po = new CurrencyExchange(vo.getPk());
			po.setExchange(vo.getExchange());
			po.setAuditExchange(vo.getAuditExchange());
			add(po, po.getPk());
		} else {
			po.setExchange(vo.getExchange());
			po.setAuditExchange(vo.getAuditExchange());
			update(po);
		}
	}

	// ---------------------------------------------------------------- terms

	public TermVO getTerm(String termValue) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("TERM", termValue);
		// A term is found by its value, not by its ii number.
		return (TermVO) getVo("from Term where termValue = :TERM", map);
	}

	/**
	 * The terms and conditions printed with orders of the type ("PO", "SO"), the newest when there
	 * are several; null when none is kept.
	 */
	public TermsConditionVO getTermsConditionsByOrderType(String orderType) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("TYPE", orderType);
		// Sorting by ii descending and taking the first row of a page of one returns the row with
		// the highest ii.
		List list = query("from TermsCondition where orderType = :TYPE order by ii desc", map, 0, 1);
		return list.isEmpty() ? null : (TermsConditionVO) PVFactory.getInstance().getVO((PO) list.get(0));
	}

	public boolean isTermExist(Integer ii) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("II", ii);
		// This overload checks by ii number, and the next one checks by term value.
		return isExist("select count(*) from Term where ii = :II", map);
	}

	public boolean isTermExist(String termValue) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("TERM", termValue);
		return isExist("select count(*) from Term where termValue = :TERM", map);
	}

	public boolean isOtherTermsExistWithTermValue(Integer ii, String termValue) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("II", ii);
		map.put("TERM", termValue);
		// The term's own row is left out by its ii. Term 5 keeping its own value finds nothing,
		// while term 5 taking term 7's value finds term 7 and returns true.
		return isExist("select count(*) from Term where termValue = :TERM and ii <> :II", map);
	}

	public Term addTerm(Term po) throws DBAccessException {
		// The term is added with a null key, and the object add returns is handed back.
		return (Term) add(po, null);
	}

	public TermVO updateTerm(TermVO vo) throws DBAccessException {
		// The persistent object is built from the VO, not loaded, so the update writes the VO's
		// values only.
		Term po = (Term) PVFactory.getInstance().getPO(vo);
		update(po);
		return (TermVO) PVFactory.getInstance().getVO(po);
	}

	private boolean isTermUsed(String entity, String property, String numberCondition, String termValue) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("TERM", termValue);
		// Entity and property names are pasted into the HQL text, and only the term value is
		// bound. For AP this builds: select count(*) from AccountsPayable where terms = :TERM and
		// apNumber not like 'DM%'.
		String hql = "select count(*) from " + entity + " where " + property + " = :TERM";
		if (numberCondition != null) {
			// The extra condition splits one entity by number prefix. AccountsPayable numbers
			// starting with DM count for isTermUsedInDM and the rest for isTermUsedInAP, and CM
			// splits AccountsReceivable the same way.
			hql += " and " + numberCondition;
		}
		return isExist(hql, map);
	}

	public boolean isTermUsedInAP(String termValue) throws DBAccessException {
		return isTermUsed("AccountsPayable", "terms", "apNumber not like 'DM%'", termValue);
	}

	public boolean isTermUsedInDM(String termValue) throws DBAccessException {
		return isTermUsed("AccountsPayable", "terms", "apNumber like 'DM%'", termValue);
	}

	public boolean isTermUsedInAR(String termValue) throws DBAccessException {
		return isTermUsed("AccountsReceivable", "terms", "invoiceNumber not like 'CM%'", termValue);
	}

	public boolean isTermUsedInCM(String termValue) throws DBAccessException {
		return isTermUsed("AccountsReceivable", "terms", "invoiceNumber like 'CM%'", termValue);
	}

	public boolean isTermUsedInSO(String termValue) throws DBAccessException {
		// The document checks from here on need no number filter and pass null.
		return isTermUsed("SalesOrder", "terms", null, termValue);
	}

	public boolean isTermUsedInPO(String termValue) throws DBAccessException {
		return isTermUsed("PurchaseOrder", "terms", null, termValue);
	}

	/**
	 * Work orders carry no terms, so none uses one.
	 */
	public boolean isTermUsedInWorkOrder(String termValue) throws DBAccessException {
		return false;
	}

	public boolean isTermUsedInShipper(String termValue) throws DBAccessException {
		return isTermUsed("Shipper", "terms", null, termValue);
	}

	public boolean isTermUsedInReceiver(String termValue) throws DBAccessException {
		return isTermUsed("Receiver", "terms", null, termValue);
	}

	public boolean isTermUsedInAddress(String termValue) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("TERM", termValue);
		// An address uses the term when either its customer terms or its vendor terms hold it, and
		// one bound parameter serves both places.
		return isExist("select count(*) from CustomerVendorAddress "
				+ " where customerTerms = :TERM or vendorTerms = :TERM", map);
	}

	public boolean isTermUsedInQuote(String termValue) throws DBAccessException {
		return isTermUsed("Quote", "terms", null, termValue);
	}

	public boolean isTermUsedInRFQ(String termValue) throws DBAccessException {
		return isTermUsed("RequestForQuote", "terms", null, termValue);
	}

	public boolean isTermUsedInRTV(String termValue) throws DBAccessException {
		return isTermUsed("ReturnToVendor", "terms", null, termValue);
	}

	public boolean isTermUsedInRMA(String termValue) throws DBAccessException {
		return isTermUsed("ReturnMaterialAuthorization", "terms", null, termValue);
	}

	public boolean isTermUsedInOnloan(String termValue) throws DBAccessException {
		return isTermUsed("OnLoan", "terms", null, termValue);
	}

	public boolean isTermUsedInRtvShipper(String termValue) throws DBAccessException {
		return isTermUsed("RtvShipper", "terms", null, termValue);
	}

	public boolean isTermUsedInRmaReceiver(String termValue) throws DBAccessException {
		return isTermUsed("RMAReceiver", "terms", null, termValue);
	}

	public boolean isTermUsedInOnloanShipper(String termValue) throws DBAccessException {
		return isTermUsed("OnloanShipper", "terms", null, termValue);
	}

	public boolean isTermUsedInOnloanReceiver(String termValue) throws DBAccessException {
		return isTermUsed("OnloanReceiver", "terms", null, termValue);
	}

	public boolean isTermUsedInPF(String termValue) throws DBAccessException {
		return isTermUsed("PfReceiver", "terms", null, termValue);
	}

	// ---------------------------------------------------------------- part types

	public List findAllPartType(int firstIndex, int maxLength) throws DBAccessException {
		// Paged by first index and page size. The query gives no order.
		return PVFactory.getInstance().getVOList(query("from PartType", firstIndex, maxLength));
	}

	public boolean isPartTypeExist(String partType) throws DBAccessException {
		HashMap map = new HashMap();
		// The part type is trimmed, and null becomes an empty string, before the count.
		map.put("PTYPE", partType == null ? "" : partType.trim());
		return isExist("select count(*) from PartType where partType = :PTYPE", map);
	}

	public PartTypeVO addPartType(PartTypeVO vo) throws DBAccessException {
		PO po = PVFactory.getInstance().getPO(vo);
		// The part type itself is the key passed to add.
		return (PartTypeVO) PVFactory.getInstance().getVO((PO) add(po, vo.getPartType()));
	}

	public void deletePartType(String partType) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PTYPE", partType);
		delete("delete from PartType where partType = :PTYPE", map);
	}

	public boolean isPartTypeUsing(String partType) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("PTYPE", partType);
		// Parts hold their part type inside the composite key, hence p.pk.partType.
		return isExist("select count(*) from Part p where p.pk.partType = :PTYPE", map);
	}

	// ---------------------------------------------------------------- buyer codes

	public boolean isBuyerCodeExist(String buyerCode) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CODE", buyerCode == null ? "" : buyerCode.trim());
		// The buyer code is trimmed, and null becomes an empty string, before the count.
		return isExist("select count(*) from BuyerCode where buyerCode = :CODE", map);
	}

	public BuyerCodeVO addBuyerCode(BuyerCodeVO vo) throws DBAccessException {
		PO po = PVFactory.getInstance().getPO(vo);
		// The buyer code is the key passed to add.
		return (BuyerCodeVO) PVFactory.getInstance().getVO((PO) add(po, vo.getBuyerCode()));
	}

	public void deleteBuyerCode(String buyerCode) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CODE", buyerCode);
		delete("delete from BuyerCode where buyerCode = :CODE", map);
	}

	public void replaceBuyerCode(String oldBuyerCode, String newBuyerCode) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("NEWCODE", newBuyerCode);
		map.put("OLDCODE", oldBuyerCode);
		// The code is renamed in BuyerCode rows only. This statement leaves any other table that
		// holds the old code unchanged.
		updateByHql("update BuyerCode set buyerCode = :NEWCODE where buyerCode = :OLDCODE", map);
	}

	// ---------------------------------------------------------------- weight units

	public List<WeightUnitVO> findAllWeightUnit(int firstIndex, int maxLength) throws DBAccessException {
		return PVFactory.getInstance().getVOList(query("from WeightUnit", firstIndex, maxLength));
	}

	public boolean isWeightUnitExist(String weightUnitName) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("NAME", weightUnitName == null ? "" : weightUnitName.trim());
		return isExist("select count(*) from WeightUnit where weightUnitName = :NAME", map);
	}

	/**
	 * Kilograms per unit, by weight unit name.
	 */
	public HashMap<String, BigDecimal> getWeightUnitRateToKG() throws DBAccessException {
		HashMap<String, BigDecimal> result = new HashMap<String, BigDecimal>();
		// A page size of Integer.MAX_VALUE reads every weight unit in one call.
		List<WeightUnitVO> list = findAllWeightUnit(0, Integer.MAX_VALUE);
		for (WeightUnitVO vo : list) {
			// The rate goes through its text form. If kg is held as a double, 0.45 becomes exactly
			// 0.45 instead of the long binary expansion that new BigDecimal(double) gives. A
			// repeated unit name keeps the last rate read.
			result.put(vo.getWeightUnitName(), new BigDecimal(String.valueOf(vo.getKg())));
		}
		return result;
	}

	// ---------------------------------------------------------------- subcompanies

	public boolean isSubcompanyExist(String addressId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", addressId == null ? "" : addressId.trim());
		// The address id is trimmed, and null becomes an empty string.
		return isExist("select count(*) from Subcompany where addressID = :ID", map);
	}

	public SubcompanyVO addSubcompany(SubcompanyVO vo) throws DBAccessException {
		PO po = PVFactory.getInstance().getPO(vo);
		// The address id is the key passed to add.
		return (SubcompanyVO) PVFactory.getInstance().getVO((PO) add(po, vo.getAddressID()));
	}

	public void updateSubcompany(SubcompanyVO vo) throws DBAccessException {
		// The row is written from the VO alone, without loading the stored row first.
		update(PVFactory.getInstance().getPO(vo));
	}

	public void deleteSubcompanyById(String addressId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", addressId);
		delete("delete from Subcompany where addressID = :ID", map);
	}

	// ---------------------------------------------------------------- mail and document servers

	public SmtpServerVO getSmtpServer() throws DBAccessException {
		// The mail server is read with no filter. updateSmtpServer leaves exactly one row behind.
		return (SmtpServerVO) getVo("from SmtpServer");
	}

	public MiscDocumentSetting getDocumentSettingInfo(String documentType) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("TYPE", documentType);
		// There is one setting per document type, found by that type.
		return (MiscDocumentSetting) getPo("from MiscDocumentSetting where documentType = :TYPE", map);
	}

	public MiscDocumentSettingVO addMiscDocSetting(MiscDocumentSettingVO vo) throws DBAccessException {
		MiscDocumentSetting po = (MiscDocumentSetting) PVFactory.getInstance().getPO(vo);
		// The document type is the key passed to add.
		po = (MiscDocumentSetting) add(po, po.getDocumentType());
		return (MiscDocumentSettingVO) PVFactory.getInstance().getVO(po);
	}

	public MiscDocumentSettingVO updateMiscDocSetting(MiscDocumentSettingVO vo) throws DBAccessException {
		MiscDocumentSetting po = (MiscDocumentSetting) PVFactory.getInstance().getPO(vo);
		update(po);
		// The caller's VO is returned as given, not rebuilt from the saved object as the add
		// methods do.
		return vo;
	}

	public DwfUploadSettings getDwfUploadSettings(String drawingType) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("TYPE", drawingType);
		// DWF and DWG settings are kept in separate entities, each keyed by drawing type.
		return (DwfUploadSettings) getPo("from DwfUploadSettings where drawingType = :TYPE", map);
	}

	public DwfUploadSettingsVO addDwfUploadSettings(DwfUploadSettingsVO vo) throws DBAccessException {
		DwfUploadSettings po = (DwfUploadSettings) PVFactory.getInstance().getPO(vo);
		po = (DwfUploadSettings) add(po, po.getDrawingType());
		return (DwfUploadSettingsVO) PVFactory.getInstance().getVO(po);
	}

	public void updateDwfUploadSettings(DwfUploadSettingsVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public DwgUploadSettings getDwgUploadSettings(String drawingType) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("TYPE", drawingType);
		return (DwgUploadSettings) getPo("from DwgUploadSettings where drawingType = :TYPE", map);
	}

	public DwgUploadSettingsVO addDwgUploadSettings(DwgUploadSettingsVO vo) throws DBAccessException {
		DwgUploadSettings po = (DwgUploadSettings) PVFactory.getInstance().getPO(vo);
		po = (DwgUploadSettings) add(po, po.getDrawingType());
		return (DwgUploadSettingsVO) PVFactory.getInstance().getVO(po);
	}

	public void updateDwgUploadSettings(DwgUploadSettingsVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public void addMiscLog(LogMiscDocument log) throws DBAccessException {
		// Each log entry is added with a null key.
		add(log, null);
	}

	// ---------------------------------------------------------------- lists of the settings

	public List<CurrencyVO> findAllCurrentCurrency(int firstIndex, int maxLength) throws DBAccessException {
		// Sorted by currency code, then paged.
		return PVFactory.getInstance().getVOList(query("from Currency order by currency", firstIndex, maxLength));
	}

	public List<BuyerCodeVO> findAllBuyerCode(int firstIndex, int maxLength) throws DBAccessException {
		return PVFactory.getInstance().getVOList(query("from BuyerCode order by buyerCode", firstIndex, maxLength));
	}

	public List<TermVO> findAllTerms(int firstIndex, int maxLength) throws DBAccessException {
		return PVFactory.getInstance().getVOList(query("from Term order by termValue", firstIndex, maxLength));
	}

	/**
	 * Each term as its value and its comments.
	 */
	public List<BB2DoubleString> getAllTerms() throws DBAccessException {
		List<BB2DoubleString> result = new ArrayList<BB2DoubleString>();
		// Unpaged and sorted by term value, for full pick lists.
		for (Iterator it = query("from Term order by termValue").iterator(); it.hasNext();) {
			Term term = (Term) it.next();
			result.add(new BB2DoubleString(term.getTermValue(), term.getComments()));
		}
		return result;
	}

	public List<MiscDocumentSettingVO> findAllMiscDocumentSettings(int firstIndex, int maxLength) throws DBAccessException {
		return PVFactory.getInstance().getVOList(query("from MiscDocumentSetting order by documentType", firstIndex, maxLength));
	}

	public int getAllMiscDocumentSettingsCount() throws DBAccessException {
		// The count query has no parameters, so the map stays empty.
		return getCount("select count(*) from MiscDocumentSetting", new HashMap());
	}

	/**
	 * The single mail server setting takes the place of the one stored before.
	 */
	public SmtpServerVO updateSmtpServer(SmtpServerVO vo) throws DBAccessException {
		// All stored mail server rows are deleted before the new one is added, so the table ends
		// with just this one. The host is the key passed to add.
		delete("delete from SmtpServer");
		SmtpServer po = (SmtpServer) PVFactory.getInstance().getPO(vo);
		po = (SmtpServer) add(po, po.getHost());
		return (SmtpServerVO) PVFactory.getInstance().getVO(po);
	}

	// ---------------------------------------------------------------- log of the miscellaneous documents

	public List<LogMiscDocumentVO> findMiscDocLog(String docType, String fileName, String action, String operator, String wanIp,
			String lanIp, String macAddress, String description, String extension, String orderNumber, Date dateFrom, Date dateTo,
			int firstIndex, int maxLength) throws DBAccessException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The condition builder fills the map and returns the where clause. getMiscDocLogCount
		// uses the same builder, so the count covers exactly the rows the pages come from.
		String where = getMiscDocLogCondition(docType, fileName, action, operator, wanIp, lanIp, macAddress, description,
				extension, orderNumber, dateFrom, dateTo, map);
		// Newest changes come first.
		List list = query("from LogMiscDocument log" + where + " order by log.lastchangeDate desc", map, firstIndex, maxLength);
		return PVFactory.getInstance().getVOList(list);
	}

	public int getMiscDocLogCount(String docType, String fileName, String action, String operator, String wanIp,
			String lanIp, String macAddress, String description, String extension, String orderNumber, Date dateFrom, Date dateTo)
			throws DBAccessException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The where clause and parameters are built the same way as in findMiscDocLog, so page
		// totals match the list.
		String where = getMiscDocLogCondition(docType, fileName, action, operator, wanIp, lanIp, macAddress, description,
				extension, orderNumber, dateFrom, dateTo, map);
		return getCount("select count(*) from LogMiscDocument log" + where, map);
	}

	/**
	 * The filters of the log search, as DocumentDao.findPartDocumentLog has them: empty ones are
	 * left out, texts match at their start, the dates bound the day of the change.
	 */
	private String getMiscDocLogCondition(String docType, String fileName, String action, String operator, String wanIp,
			String lanIp, String macAddress, String description, String extension, String orderNumber, Date dateFrom, Date dateTo,
			HashMap<String, Object> map) {
		// Starting with 1=1 lets each filter begin with its own " and", whatever mix of filters is
		// set.
		String where = " where 1=1";
		// "ALL" in any letter case turns the type filter off, just as a blank does.
		if (docType != null && !docType.trim().equals("") && !docType.trim().equalsIgnoreCase("ALL")) {
			where += " and log.docType = :DOC_TYPE";
			map.put("DOC_TYPE", docType.trim());
		}
		if (fileName != null && !fileName.trim().equals("")) {
			where += " and log.docFileName like :FILE_NAME";
			// Prefix match: a file name of "abc" finds "abc.pdf" and "abcd.dwg", but not
			// "xabc.pdf".
			map.put("FILE_NAME", fileName.trim() + "%");
		}
		if (action != null && !action.trim().equals("")) {
			where += " and log.action = :ACTION";
			// The action is upper-cased and compared exactly, so "open" is searched as "OPEN".
			map.put("ACTION", action.trim().toUpperCase());
		}
		if (operator != null && !operator.trim().equals("")) {
			where += " and log.lastChangeUser like :OPERATOR";
			map.put("OPERATOR", operator.trim() + "%");
		}
		if (wanIp != null && !wanIp.trim().equals("")) {
			where += " and log.wanIp like :WAN_IP";
			map.put("WAN_IP", wanIp.trim() + "%");
		}
		if (lanIp != null && !lanIp.trim().equals("")) {
			where += " and log.lanIp like :LAN_IP";
			map.put("LAN_IP", lanIp.trim() + "%");
		}
		if (macAddress != null && !macAddress.trim().equals("")) {
			where += " and log.macAddress like :MAC_ADDR";
			// The MAC address, and later the order number, are upper-cased before the prefix
			// match.
			map.put("MAC_ADDR", macAddress.trim().toUpperCase() + "%");
		}
		if (description != null && !description.trim().equals("")) {
			where += " and log.description like :DESC";
			// The description is the one text matched anywhere, with wildcards on both sides.
			map.put("DESC", "%" + description.trim() + "%");
		}
		if (extension != null && !extension.trim().equals("")) {
			where += " and log.extension = :EXT";
			// The extension is compared exactly, with no wildcard and no change of case.
			map.put("EXT", extension.trim());
		}
		if (orderNumber != null && !orderNumber.trim().equals("")) {
			where += " and log.orderNumber like :ORDER_NUMBER";
			map.put("ORDER_NUMBER", orderNumber.trim().toUpperCase() + "%");
		}
		if (dateFrom != null) {
			where += " and log.lastchangeDate >= :FROM_DATE";
			// The from date goes through getDateWithMinTime and the to date through
			// getDateWithMaxTime. The same date used for both therefore covers that single day.
			map.put("FROM_DATE", new Timestamp(BB2Util.getDateWithMinTime(dateFrom).getTime()));
		}
		if (dateTo != null) {
			where += " and log.lastchangeDate <= :TO_DATE";
			map.put("TO_DATE", new Timestamp(BB2Util.getDateWithMaxTime(dateTo).getTime()));
		}
		return where;
	}

	public int getAllCurrentCurrencyCount() throws DBAccessException {
		// These counts pair with the paged find methods above for paging totals.
		return getCount("select count(*) from Currency", new HashMap());
	}

	public int getAllPartTypeCount() throws DBAccessException {
		return getCount("select count(*) from PartType", new HashMap());
	}

	public int getAllTermsCount() throws DBAccessException {
		return getCount("select count(*) from Term", new HashMap());
	}

	public int getAllWeightUnitCount() throws DBAccessException {
		return getCount("select count(*) from WeightUnit", new HashMap());
	}

	public BuyerCodeVO getBuyerCode(String buyerCode) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CODE", buyerCode);
		return (BuyerCodeVO) getVo("from BuyerCode where buyerCode = :CODE", map);
	}

	public List<BuyerCodeVO> findBuyerCodeLike(String buyerCodeLike, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// A null or blank prefix becomes "%", which matches every code. getBuyerCodeLikeCount
		// builds the same pattern, so its count agrees with these pages.
		map.put("CODE", (buyerCodeLike == null ? "" : buyerCodeLike.trim()) + "%");
		return PVFactory.getInstance().getVOList(query("from BuyerCode where buyerCode like :CODE order by buyerCode", map, firstIndex, maxLength));
	}

	public int getBuyerCodeLikeCount(String buyerCodeLike) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CODE", (buyerCodeLike == null ? "" : buyerCodeLike.trim()) + "%");
		return getCount("select count(*) from BuyerCode where buyerCode like :CODE", map);
	}

	// ---------------------------------------------------------------- print logos and custom translations

	public List<PrintLogoVO> findAllPrintLogo(int firstIndex, int maxLength) throws DBAccessException {
		// Sorted by logo name, then paged.
		return PVFactory.getInstance().getVOList(query("from PrintLogo order by logoName", firstIndex, maxLength));
	}

	public int getAllPrintLogoCount() throws DBAccessException {
		return getCount("select count(*) from PrintLogo", new HashMap());
	}

	public PrintLogoVO getPrintLogoByName(String logoName) throws DBAccessException {
		// The logo name is the primary key.
		return (PrintLogoVO) findByPk(PrintLogo.class, logoName);
	}

	/**
	 * Saves the logo: added, or put in place of the logo of its name.
	 */
	public void updatePrintLogo(PrintLogoVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public void deletePrintLogo(String logoName) throws DBAccessException {
		// The logo is removed by its name as primary key.
		deletePO(PrintLogo.class, logoName);
	}

	public List<CustomTranslationVO> findAllCustomTranslation() throws DBAccessException {
		// Unpaged, sorted by id.
		return PVFactory.getInstance().getVOList(query("from CustomTranslation order by id"));
	}

	/**
	 * Stores each translation, adding those not stored yet.
	 */
	public void updateCustomTranslation(List<CustomTranslationVO> translations) throws DBAccessException {
		for (CustomTranslationVO vo : translations) {
			// The persistent object is built before the lookup. The lookup only chooses between
			// add and update, and its result is not used further.
			CustomTranslation po = (CustomTranslation) PVFactory.getInstance().getPO(vo);
			if (findPoByPk(CustomTranslation.class, vo.getId()) == null) {
				add(po, po.getId());
			} else {
				update(po);
			}
		}
	}
}
