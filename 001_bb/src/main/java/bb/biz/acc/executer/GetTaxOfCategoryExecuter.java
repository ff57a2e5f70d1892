/*
 * Builds a list of tax categories for one month, with two amounts per category computed from
 * stored formulas. execute loads all tax categories and the month's closed ledger amounts into
 * amountMap. It then runs each category's year-balance formula and balance formula through
 * getAmountByFormula. That method splits a formula at + - * / into terms, asks getAmount for each
 * term's value, rebuilds the expression with numbers in place of terms and evaluates it with the
 * javascript script engine. getAmount reads a term as an amount type on an account (from
 * amountMap, or through getAmountByMonth when a month is given), a reference to another category's
 * formula, or a plain number, so amountMap must be loaded before any formula runs.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountGLDao;
import bb.access.po.GlClosed;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.AccountMonthPK;
import bb.common.AccountsChartCategoryListResult;
import bb.common.AccountsChartCategoryVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * 取税额，用作建立公式
 */
public class GetTaxOfCategoryExecuter extends Executer{
	
	private AccountChartDao dao = null;
	private AccountGLDao glDao = null;
	private String monthYear = "";
	/**
	 * Closed ledger amounts for monthYear, keyed by trimmed account number; each value is an
	 * Object[] whose positions 0 to 11 getAmount reads as BigDecimal. Filled by execute.
	 */
	private Map amountMap = null;
	
	public GetTaxOfCategoryExecuter(String monthYear, BB2Account account) throws BizException{
		super(account);
		append(new NotEmptyStringChecker("GL_MONTH", monthYear));
		this.monthYear = monthYear;
		dao = new AccountChartDao(getAccount());
		glDao = new AccountGLDao(getAccount());
	}
	
	@Override
	public Object execute() throws BizException {
		try{
			List<AccountsChartCategoryListResult> result = new ArrayList<AccountsChartCategoryListResult>();
			Collection<AccountsChartCategoryVO> taxList = dao.findTaxDetailCategoryByName("", 0, Integer.MAX_VALUE);

			// Must be loaded before the loop below, since every account term without a month is
			// looked up in this map.
			amountMap = glDao.findGLClosedAccountAmount(monthYear, "0");
			
			if(taxList != null && !taxList.isEmpty()){
				for(AccountsChartCategoryVO vo : taxList){
					// An empty formula makes getAmountByFormula return null, so the result then
					// carries a null amount rather than zero.
					BigDecimal yearBalance = getAmountByFormula(vo.getYearBalanceFormula(), BigDecimal.ZERO);
					BigDecimal balance = getAmountByFormula(vo.getFormula(), BigDecimal.ZERO);
					AccountsChartCategoryListResult chartCategory = new AccountsChartCategoryListResult();
					
					chartCategory.setIi(vo.getIi());
					chartCategory.setCategoryName(vo.getCategoryName());
					chartCategory.setCategoryType(vo.getCategoryType());
					chartCategory.setIndex(vo.getIndex());
					chartCategory.setParentCategory(vo.getParentCategory());
					chartCategory.setPredefined(vo.isPredefined());
					chartCategory.setReportType(vo.getReportType());
					chartCategory.setVisibleInReport(vo.isVisibleInReport());
					chartCategory.setYearBalance(yearBalance);
					chartCategory.setBalance(balance);
					
					result.add(chartCategory);
				}
			}
			
			return result;
		}catch(DBAccessException e){
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 *通过科目汇总表中公式计算命概额 
	 **/
	private BigDecimal getAmountByFormula(String formula,BigDecimal balance) throws BizException{
		// Returns null when the formula is empty. If reading or evaluating the expression throws,
		// the exception is only printed and the result stays ZERO.
		if (BB2Util.isNotEmptyString(formula)){
			// The trailing '#' marks the end of the last term, so that term is valued just like
			// the terms that end at an operator.
			if (formula.endsWith("#") == false){
				formula = formula + "#";
			}	
			BigDecimal result = BigDecimal.ZERO;
			int num = 0;
			StringBuffer formulaBuffer = new StringBuffer();
			StringBuffer buffer = new StringBuffer();
			InputStream in = new ByteArrayInputStream(formula.getBytes());
			InputStreamReader reader = new InputStreamReader(in); 
			try {
				while((num = reader.read()) != -1){
					char ch = (char)num;
					// Each operator closes the term gathered so far. For B.[1001]+DA.[2001],
					// reaching '+' values B.[1001] (say 100) and writes 100+ into buffer; the
					// final '#' then values DA.[2001] (say 30), giving 100+30, which evaluates to
					// 130.
					if (ch == '+' || ch == '-' || ch == '*' || ch == '/'){
						BigDecimal amount = getAmount(formulaBuffer.toString());
						buffer.append(amount);
						buffer.append(ch);
						formulaBuffer = new StringBuffer();
					}else {
						formulaBuffer.append(ch);
					}
					if (ch == '#'){
						// The else branch above has already appended the '#' to formulaBuffer, so
						// it is cut off before the last term is valued.
						String subformula = formulaBuffer.toString().substring(0, formulaBuffer.toString().length() - 1);
						BigDecimal amount = getAmount(subformula);
						buffer.append(amount);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			 
			ScriptEngineManager manager = new ScriptEngineManager();
			ScriptEngine engine = manager.getEngineByName("javascript");
			try {
				// A negative term after a minus sign gives two minus signs, such as 100--5, which
				// is rewritten as 100+5 before evaluation.
				String text = buffer.toString().replace("--", "+");
				// The engine's numeric result passes through double, so the returned amount has
				// only double precision.
				result = BigDecimal.valueOf(((Number)engine.eval(text)).doubleValue());
			} catch (ScriptException e) {
				e.printStackTrace();
			} 
			return result;
		}else{
			return null;
		}
	}
	
	/**
	 * 拿到单科目和括号里面的的值
	 **/
	private BigDecimal getAmount(String sub) throws BizException {
		BigDecimal result = BigDecimal.ZERO;
		String[] s = BB2Util.splitStrings(sub, ".");
		// An account term looks like TYPE.[account] or TYPE.[account].month. The account number is
		// the second part with its first and last characters (the brackets) dropped.
		if (s != null && s.length > 1 && s[1].trim().startsWith("[")){
			String bType = s[0];
			String account = s[1];
			String accountNumber = account.substring(1, account.length() - 1);
			// A third part names a month, so the value comes from that month's ledger record
			// instead of from amountMap.
			if (s.length >= 3){
				String month = s[2];
				result = this.getAmountByMonth(bType, accountNumber, month);
				return result;
			}
			// Type codes map to array positions: B 0, DB 1, CB 2, DA 3, CA 4, BB 5, BDB 6, BCB 7,
			// ADA 8, ACA 9, PLA 10, PLB 11. An unknown code or an account missing from the map
			// gives ZERO.
			Object[] obj = (Object[])amountMap.get(accountNumber.trim());
			if (obj != null){
				if(bType.trim().equalsIgnoreCase("B")) {
					result = (BigDecimal)obj[0];
				}else if (bType.trim().equalsIgnoreCase("DB")){
					result = (BigDecimal)obj[1];
				}else if (bType.trim().equalsIgnoreCase("CB")){
					result =(BigDecimal)obj[2];
				}else if (bType.trim().equalsIgnoreCase("DA")){
					result =(BigDecimal)obj[3];
				}else if (bType.trim().equalsIgnoreCase("CA")){
					result =(BigDecimal)obj[4];
				}else if (bType.trim().equalsIgnoreCase("BB")){
					result = (BigDecimal)obj[5];
				}else if (bType.trim().equalsIgnoreCase("BDB")){
					result = (BigDecimal)obj[6];
				}else if (bType.trim().equalsIgnoreCase("BCB")){
					result =(BigDecimal)obj[7];
				}else if (bType.trim().equalsIgnoreCase("ADA")){
					result =(BigDecimal)obj[8];
				}else if (bType.trim().equalsIgnoreCase("ACA")){
					result =(BigDecimal)obj[9];
				}else if (bType.trim().equalsIgnoreCase("PLA")){
					result =(BigDecimal)obj[10];
				}else if (bType.trim().equalsIgnoreCase("PLB")){
					result =(BigDecimal)obj[11];
				}
			}
		}else if (sub.startsWith("(")){
			// A parenthesised term is a category id; (D12) takes category 12's year-balance
			// formula and is evaluated recursively through getAmountByFormula. An unparsable id, a
			// missing category or a database error leaves ZERO.
			String catId = sub.trim().substring(1, sub.length() - 1);
			String chartId = (catId.startsWith("D") || catId.startsWith("C")) ? catId.substring(1) : catId;
			try {
				String formula = "";
				
				AccountsChartCategoryVO cat = dao.getAccountsChartCategoryByPk(Long.valueOf(chartId));
				if (cat != null && catId.startsWith("D")){
					formula = cat.getYearBalanceFormula();
				}else if (cat != null && catId.startsWith("C")){
					formula = cat.getFormula();
				}else if (cat != null){
					formula = cat.getFormula();
				}
				
				// Without a D or C prefix, the formula used is getFormula.
				if (cat != null){
					result = getAmountByFormula(formula, BigDecimal.ZERO);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (DBAccessException e) {
				e.printStackTrace();
			} 
		}else if (BB2Util.isNotEmptyString(sub)){
			// Any other non-empty term is read as a numeric literal, such as 0.17. Text that is
			// not a number throws NumberFormatException out of the evaluation.
			result = new BigDecimal(sub);
		}
		return result;
	}
	
	/**
	 * Reads one account's closed ledger record for the given month and returns the field named by
	 * type. PLB has no case here, unlike in getAmount, so PLB, unknown codes and a missing record
	 * all give ZERO.
	 */
	private BigDecimal getAmountByMonth(String type,String account,String monthYear) throws BizException{
		AccountMonthPK pk = new AccountMonthPK(account, "0", monthYear);
		BigDecimal result = BigDecimal.ZERO;
		try {
			GlClosed glClosed = glDao.getGlClosedPoByPk(pk);
			if (glClosed != null){
				if(type.trim().equalsIgnoreCase("B")) {
					result = glClosed.getAmount();
				}else if (type.trim().equalsIgnoreCase("BB")){
					result = glClosed.getBeginPeriodBalance();
				}else if (type.trim().equalsIgnoreCase("BDB")){
					result = glClosed.getDebitBeginPeriodBalance();
				}else if (type.trim().equalsIgnoreCase("BCB")){
					result =glClosed.getCreditBeginPeriodBalance();
				}else if (type.trim().equalsIgnoreCase("DA")){
					result =glClosed.getDebitAmount();
				}else if (type.trim().equalsIgnoreCase("CA")){
					result =glClosed.getCreditAmount();
				}else if (type.trim().equalsIgnoreCase("ADA")){
					result =glClosed.getDebitAllAmount();
				}else if (type.trim().equalsIgnoreCase("ACA")){
					result =glClosed.getCreditAllAmount();
				}else if (type.trim().equalsIgnoreCase("DB")){
					result =glClosed.getDebitPeriodBalance();
				}else if (type.trim().equalsIgnoreCase("CB")){
					result =glClosed.getCreditPeriodBalance();
				}else if (type.trim().equalsIgnoreCase("PLA")){
					result =glClosed.getPlActualAmount();
				}
			}
			return result;
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
	}

}
