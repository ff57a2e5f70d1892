/*
 * Computes report amounts for a set of chart-of-accounts categories chosen by a subclass, by
 * evaluating each category's two formula strings against closed general-ledger figures for one
 * month. execute loads the categories, fills amountMap with each account's closed amounts for the
 * month, and only then evaluates formulas, because getAmount reads that map. getAmountByFormula
 * splits a formula at + - * / into operand tokens, turns each token into a number through
 * getAmount, and hands the rebuilt arithmetic text to a JavaScript engine. getAmount takes ledger
 * references from the map, or from getAmountByMonth when a month is named, and resolves category
 * references by recursing into getAmountByFormula.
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
 * Description: 得到所有会计科目的分类
 * 
 */
public abstract class GetAmountDataOfCategoryExecuter extends Executer {
    /**
     * Category DAO, visible to the package so subclasses can query categories with it in
     * findAmountDateCategoryByName.
     */
    AccountChartDao dao = null;
    private AccountGLDao glDao = null;
    private String monthYear = "";
    /**
     * Maps an account number to an array of closed amounts, indexed by the type codes handled in
     * getAmount. It stays null until execute loads it, and getAmount dereferences it without a
     * check, so formulas can only be evaluated after that load.
     */
    private Map  amountMap = null;

    public GetAmountDataOfCategoryExecuter(String  monthYear,BB2Account account)throws BizException{
        super(account);
        // Registers a non-empty check on the month, labelled GL_MONTH, with the Executer base.
        append(new NotEmptyStringChecker("GL_MONTH",monthYear));
        this.monthYear = monthYear;
        dao = new AccountChartDao(getAccount());
        glDao = new AccountGLDao(getAccount());

    }
    /* (non-Javadoc)
     * @see bb.biz.Executer#execute()
     */
    @Override
    public Object execute() throws BizException {
        try {
            List<AccountsChartCategoryListResult> result = new ArrayList<AccountsChartCategoryListResult>();
            Collection<AccountsChartCategoryVO> taxList = findAmountDateCategoryByName();
            // Loaded once per run with the same month and the literal "0" that getAmountByMonth
            // also uses as the middle key part; every formula in the loop reads from this map.
            amountMap = glDao.findGLClosedAccountAmount(monthYear,"0");
            if (taxList != null && ! taxList.isEmpty()){
                for(AccountsChartCategoryVO vo : taxList){
                    // Each category gets two independent figures, from its year-balance formula
                    // and from its plain formula; an empty formula yields null here, not zero.
                    BigDecimal yearBalance = getAmountByFormula(vo.getYearBalanceFormula(),BigDecimal.ZERO);
                    BigDecimal balance = getAmountByFormula(vo.getFormula(),BigDecimal.ZERO);
                    AccountsChartCategoryListResult chartCategory = new AccountsChartCategoryListResult();
                    chartCategory.setIi(vo.getIi());
                    chartCategory.setCategoryName(vo.getCategoryName());
                    chartCategory.setCategoryType(vo.getCategoryType());
                    chartCategory.setIndex(vo.getIndex());
                    chartCategory.setParentCategory(vo.getParentCategory());
                    chartCategory.setPredefined(vo.isPredefined()) ;
                    chartCategory.setReportType(vo.getReportType());
                    chartCategory.setVisibleInReport(vo.isVisibleInReport());
                    chartCategory.setYearBalance(yearBalance);
                    chartCategory.setBalance(balance);
                    result.add(chartCategory);
                }
            }
            return result;
        } catch (DBAccessException e) {
            // Failures from the category query or from the ledger load both become a general
            // ledger find error, and the DAO exception is not chained.
            throw new BizException("GENERAL_LEDGER",
                    BIZReason.FIND_DB_ERROR);
        }

    }
    /**
     * Subclasses decide which categories are reported; a null or empty collection gives an empty
     * result list.
     */
    public abstract Collection<AccountsChartCategoryVO> findAmountDateCategoryByName() throws DBAccessException;
    /**
     * 根据公式计算选中的金额
     * @param formula
     * @param balance
     * @return
     * @throws BizException
     */
    private BigDecimal  getAmountByFormula(String formula,BigDecimal  balance) throws BizException{
        // A formula that fails BB2Util.isNotEmptyString returns null, and execute stores that null
        // as the category amount.
        if ( BB2Util.isNotEmptyString(formula)){
//            最后一位是专用符号"#" 使用于解析，没有其判断识别不了
            if ( ! formula.endsWith("#")){
                // Only the '#' branch below flushes the last operand, so without this terminator
                // the final token would never be evaluated. Example: "B.[1001]+500" becomes
                // "B.[1001]+500#".
                formula +="#";
            }
            BigDecimal result = BigDecimal.ZERO;
            StringBuffer formulaBuffer = new StringBuffer();
            StringBuffer buffer = new StringBuffer();
            InputStream in = new ByteArrayInputStream(formula.getBytes());
            InputStreamReader reader = new InputStreamReader(in);
            try {
                int num = 0 ;
                while (( num = reader .read()) != -1){
                    char ch = (char)num;
                    // An operator ends the current token: the token is resolved, written out as
                    // "(amount)" followed by the operator, and a new token starts. Tracing
                    // "B.[1001]+500#": at '+' the token "B.[1001]" resolves to, say, 1200.50,
                    // giving "(1200.50)+"; at '#' the token "500#" loses its last character, so
                    // the final text is "(1200.50)+(500)".
                    if (  ch == '+' || ch == '-'  || ch == '*'|| ch == '/' ){
                        BigDecimal amount = getAmount(formulaBuffer.toString()) ;
                        buffer.append("(").append(amount).append(")");
                        buffer.append(ch);   // 拼凑公式
                        formulaBuffer = new StringBuffer();
                    }
                    else{
                        formulaBuffer.append(ch);
                    }
                    if (  ch =='#'){
                        // The else branch has already added '#' to the token, so its last
                        // character is cut off before the token is resolved.
                        String subformula = formulaBuffer.toString().substring(0,formulaBuffer.toString().length()-1);
                        BigDecimal amount = getAmount(subformula);
                        buffer.append("(").append(amount).append(")");
                    }
                }
            } catch (IOException e) {
                // A read failure is only printed, and the expression built up to that point is
                // still evaluated.
                e.printStackTrace();
            }
            ScriptEngineManager manager=new ScriptEngineManager();
            // The rebuilt text holds only numbers and operators, e.g. "1200.50+300"; the
            // JavaScript engine does the arithmetic and operator precedence. Each number is
            // wrapped in parentheses so a negative amount keeps its sign.
            ScriptEngine engine=manager.getEngineByName("javascript");
            try {
                String text = buffer.toString();
                // The result is cast to Number; a ScriptException is printed and leaves the result
                // at zero. The double round trip can lose BigDecimal precision.
                result = BigDecimal.valueOf(((Number)engine.eval(text)).doubleValue());
            } catch (ScriptException e) {
                e.printStackTrace();
            }
            return result;
        }
        else {
            return null;
        }

    }
    /**
     * 根据字符解析出相应的金额
     * @param sub
     * @return
     * @throws BizException
     */
    private BigDecimal getAmount(String sub)throws BizException{
        // Tokens are tried in three forms, in this order: a ledger reference split on '.' into
        // type code, account and optional month; a category reference in parentheses; or a plain
        // number. A token that fits none of these yields zero.
        BigDecimal result = BigDecimal.ZERO;
        String[] s = BB2Util.splitStrings(sub,".");
        // A decimal literal such as "12.5" also splits into two parts, so the regex keeps it out
        // of this branch and it reaches the plain-number case.
        if ( s != null && s.length > 1 && ! sub.trim().matches("\\d*\\.\\d+")){
            String bType = s[0];
            String account = s[1];
            // The first and last characters of the account part are dropped, so "[1001]" gives
            // "1001".
            String accountNumber = account.substring(1,account.length()-1);
            // A third part names a month, so the amount comes from that month's closed record and
            // not from the preloaded map; for example, "DA.[1001].m" reads the debit amount of
            // account 1001 for month m.
            if(s .length >= 3){
                String month = s[2];
                result = getAmountByMonth(bType,accountNumber,month);
                return result;
            }
            else{
//                循环判断字段，判断使用哪个属性为基准
                Object[] obj = (Object[])amountMap.get(accountNumber.trim());
                if ( obj != null){
                    if (bType.trim().equalsIgnoreCase("B")){
                        result = (BigDecimal)obj[0];
                    }
                    else if(bType.trim().equalsIgnoreCase("DB")){
                        result = (BigDecimal)obj[1];
                    }
                    else if(bType.trim().equalsIgnoreCase("CB")){
                        result = (BigDecimal)obj[2];
                    }
                    else if(bType.trim().equalsIgnoreCase("DA")){
                        result = (BigDecimal)obj[3];
                    }
                    else if(bType.trim().equalsIgnoreCase("CA")){
                        result = (BigDecimal)obj[4];
                    }
                    else if(bType.trim().equalsIgnoreCase("BB")){
                        result = (BigDecimal)obj[5];
                    }
                    else if(bType.trim().equalsIgnoreCase("BDB")){
                        result = (BigDecimal)obj[6];
                    }
                    else if(bType.trim().equalsIgnoreCase("BCB")){
                        result = (BigDecimal)obj[7];
                    }
                    else if(bType.trim().equalsIgnoreCase("ADA")){
                        result = (BigDecimal)obj[8];
                    }
                    else if(bType.trim().equalsIgnoreCase("ACA")){
                        result = (BigDecimal)obj[9];
                    }
                    else if(bType.trim().equalsIgnoreCase("PLA")){
                        result = (BigDecimal)obj[10];
                    }
                    else if(bType.trim().equalsIgnoreCase("PLB")){
                        result = (BigDecimal)obj[11];
                    }
                }
            }
        }
        else if(sub.startsWith("(")){
            // The text between the parentheses is the category key, after an optional "D" or "C"
            // prefix.
            String catId = sub.trim().substring(1,sub.length()-1);
            // Example: "(D12)" gives catId "D12" and key 12, and the D picks the year-balance
            // formula; "(C12)" or "(12)" use key 12 with the plain formula.
            String chartId = (catId.startsWith("D") || catId.startsWith("C")) ? catId.substring(1) : catId;
            try{
                String formula = "";
                AccountsChartCategoryVO cat = dao.getAccountsChartCategoryByPk(Long.valueOf(chartId));
                if (cat != null && catId.startsWith("D")){
                    formula = cat.getYearBalanceFormula();
                }
                else if(cat != null && catId.startsWith("C")){
                    formula = cat.getFormula();
                }
                else if(cat != null){
                    formula = cat.getFormula();
                }
                if (cat != null){
                    // The referenced category's formula is evaluated recursively against the same
                    // amountMap; a category that is not found leaves zero.
                    result= getAmountByFormula(formula,BigDecimal.ZERO);
                }
            } catch (NumberFormatException e){
                // A non-numeric key, including one thrown from the nested formula evaluation, is
                // printed, and the reference counts as zero.
                e.printStackTrace();
            } catch (DBAccessException e) {
                e.printStackTrace();
            }
        }
        else if(BB2Util.isNotEmptyString(sub)){
            // Any other non-empty token is parsed as a number. If parsing fails, the
            // NumberFormatException leaves the formula evaluation, unless this call is nested
            // under a category reference, whose handler turns it into zero.
            result = new BigDecimal(sub);
        }
        return result;
    }
    private BigDecimal getAmountByMonth(String type,String account, String  monthYear)throws BizException{
        // Reads the closed record keyed by account, the fixed "0" part and the given month; if no
        // record is found, the result is zero.
        AccountMonthPK pk = new AccountMonthPK(account,"0",monthYear);
        BigDecimal result =BigDecimal.ZERO;
        try {

            GlClosed glClosed = glDao.getGlClosedPoByPk(pk);
            if ( glClosed != null){
                // Uses the same type codes as the map lookup except PLB, which has no case here
                // and so yields zero.
                if (type.trim().equalsIgnoreCase("B")){
                    result = glClosed.getAmount();
                }
                else if (type.trim().equalsIgnoreCase("BB")){
                    result = glClosed.getBeginPeriodBalance();
                }
                else if (type.trim().equalsIgnoreCase("BDB")){
                    result = glClosed.getDebitBeginPeriodBalance();
                }
                else if (type.trim().equalsIgnoreCase("BCB")){
                    result = glClosed.getCreditBeginPeriodBalance();
                }else if(type.trim().equalsIgnoreCase("DA")){
                    result = glClosed.getDebitAmount();
                }else if(type.trim().equalsIgnoreCase("CA")){
                    result = glClosed.getCreditAmount();
                }else if(type.trim().equalsIgnoreCase("ADA")){
                    result = glClosed.getDebitAllAmount();
                }else if(type.trim().equalsIgnoreCase("ACA")){
                    result = glClosed.getCreditAllAmount();
                }else if(type.trim().equalsIgnoreCase("DB")){
                    result = glClosed.getDebitPeriodBalance();
                }else if(type.trim().equalsIgnoreCase("CB")){
                    result = glClosed.getCreditPeriodBalance();
                }else if(type.trim().equalsIgnoreCase("PLA")){
                    result = glClosed.getPlActualAmount();
                }
            }
            return result;
        } catch (DBAccessException e) {
            throw new BizException("GENERAL_LEDGER",
                    BIZReason.FIND_DB_ERROR);
        }


    }
}
