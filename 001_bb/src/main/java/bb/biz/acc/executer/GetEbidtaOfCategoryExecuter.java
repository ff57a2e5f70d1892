/*
 * Computes amounts for the categories returned by the chart DAO query with "EBIDTA" as its second
 * argument, using the same formula scheme as GetAmountDataOfCategoryExecuter but as a standalone
 * class with its own copies of the parsing methods. execute loads those categories and the month's
 * closed ledger amounts into amountMap, then evaluates each category's year-balance formula and
 * plain formula. getAmountByFormula breaks a formula into operand tokens at + - * /, resolves each
 * one through getAmount, and evaluates the rebuilt arithmetic with a JavaScript engine. Its rules
 * differ from that class in three ways: an empty formula gives zero, no '#' is appended, and a
 * category reference always drops the first character of its key.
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
 * Description: EBIDTA 分类的金额
 * 
 */
public class GetEbidtaOfCategoryExecuter extends Executer {
    private AccountChartDao dao = null;
    private AccountGLDao glDao = null;
    private String monthYear = "";
    /**
     * Maps an account number to an array of closed amounts, indexed by the type codes in
     * getAmount. execute fills it before any formula is evaluated, and getAmount depends on that
     * order.
     */
    private Map  amountMap = null;
    public GetEbidtaOfCategoryExecuter(String  monthYear,BB2Account account)throws BizException{
        super(account);
        // The month's non-empty check goes through the Executer base checker list.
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
            // The name filter is empty and "EBIDTA" selects the categories; 0 and
            // Integer.MAX_VALUE are passed as the remaining bounds.
            Collection<AccountsChartCategoryVO> taxList = dao.findAccountsChartCategoryByName("","EBIDTA",0,Integer.MAX_VALUE);
            // Closed amounts for the month, using the fixed "0" key part that getAmountByMonth
            // also uses.
            amountMap = glDao.findGLClosedAccountAmount(monthYear,"0");
            if (taxList != null && ! taxList.isEmpty()){
                for(AccountsChartCategoryVO vo : taxList){
                    // Both formulas are evaluated independently, and an empty one comes back as
                    // zero rather than null.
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
            // The DAO exception is replaced by a general ledger find error and is not chained.
            throw new BizException("GENERAL_LEDGER",
                    BIZReason.FIND_DB_ERROR);
        }

    }
    /**
     * 根据公式计算选中的金额
     * @param formula
     * @param balance
     * @return
     * @throws BizException
     */
    private BigDecimal  getAmountByFormula(String formula,BigDecimal  balance) throws BizException{
        // An empty formula, including the "" left by an unmatched category reference, evaluates to
        // zero.
        if ( BB2Util.isNotEmptyString(formula)){
            BigDecimal result = BigDecimal.ZERO;
            StringBuffer formulaBuffer = new StringBuffer();
            StringBuffer buffer = new StringBuffer();
            InputStream in = new ByteArrayInputStream(formula.getBytes());
            InputStreamReader reader = new InputStreamReader(in);
            try {
//              最后一位是专用符号"#" 使用于解析，没有其判断识别不了
                int num = 0 ;
                // Only a '#' flushes the last operand into the expression, and nothing in this
                // method appends one, so a stored formula must end in '#' or its final operand is
                // dropped.
                while (( num = reader .read()) != -1){
                    char ch = (char)num;
                    // An operator closes the current token. For example, "DA.[1001]*2#" appends
                    // "(amount)*" at '*', and at '#' the token "2#" is cut to "2", giving
                    // "(amount)*(2)".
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
                        // The '#' has already joined the token in the else branch, so the last
                        // character is removed before the token is resolved.
                        String subformula = formulaBuffer.toString().substring(0,formulaBuffer.toString().length()-1);
                        BigDecimal amount = getAmount(subformula);
                        buffer.append("(").append(amount).append(")");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            ScriptEngineManager manager=new ScriptEngineManager();
            // The rebuilt text holds only numbers in parentheses and operators, so the engine
            // supplies operator precedence; the parentheses keep a negative amount's sign intact.
            ScriptEngine engine=manager.getEngineByName("javascript");
            try {
                // The script result is cast to Number and passed through double, which can lose
                // BigDecimal precision; a script error is printed and the result stays zero.
                result = BigDecimal.valueOf((( Number)engine.eval(buffer.toString())).doubleValue());
            } catch (ScriptException e) {
                e.printStackTrace();
            }
            return result;
        }
        else {
            return BigDecimal.ZERO;
        }

    }
    /**
     * 根据字符解析出相应的金额 
     * @param sub
     * @return
     * @throws BizException
     */
    private BigDecimal getAmount(String sub)throws BizException{
        BigDecimal result = BigDecimal.ZERO;
        String[] s = BB2Util.splitStrings(sub,".");
        // A decimal literal such as "12.5" splits into two parts on '.', so the regex sends it to
        // the plain-number case instead.
        if ( s != null && s.length > 1 && ! sub.trim().matches("\\d*\\.\\d+")){
            String bType = s[0];
            String account = s[1];
            // The first and last characters of the account part are stripped, so "[1001]" gives
            // "1001".
            String accountNumber = account.substring(1,account.length()-1);
            // A third part is a month, and the amount is then read from that month's closed record
            // rather than from the preloaded map.
            if(s .length >= 3){
                String month = s[2];
                result = getAmountByMonth(bType,accountNumber,month);
                return result;
            }
//          循环判断字段，判断使用哪个属性为基准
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
        else if(sub.startsWith("(")){
            String catId = sub.trim().substring(1,sub.length()-1);
            // The first character is dropped whatever it is. So "(D12)" gives key 12 with the
            // year-balance formula, and "(C12)" gives key 12 with the plain formula. "(12)" gives
            // key 2 and, since it has neither prefix, an empty formula.
            String chartId = catId.trim().substring(1,catId.length());
            try{
                String formula = "";
                AccountsChartCategoryVO cat = dao.getAccountsChartCategoryByPk(Long.valueOf(chartId));
                if (cat != null && catId.startsWith("D")){
                    formula = cat.getYearBalanceFormula();
                }
                else if(cat != null && catId.startsWith("C")){
                    formula = cat.getFormula();
                }
                // A missing category or an unrecognised prefix leaves the formula empty, which
                // evaluates to zero; otherwise the referenced category is evaluated recursively.
                result= getAmountByFormula(formula,BigDecimal.ZERO);
            } catch (NumberFormatException e){
                // A non-numeric key, including one thrown from the nested evaluation, or a
                // database error is only printed, and the reference counts as zero.
                e.printStackTrace();
            } catch (DBAccessException e) {
                e.printStackTrace();
            }
        }
        else if(BB2Util.isNotEmptyString(sub)){
         // Any other non-empty token must be a number. If parsing fails, the NumberFormatException
         // leaves the formula evaluation, unless it is nested under a category reference, whose
         // handler turns it into zero.
         result = new BigDecimal(sub);
        }
        return result;
    }
    private BigDecimal getAmountByMonth(String type,String account, String  monthYear)throws BizException{
        // Closed record keyed by account, the fixed "0" part and the month; if no record exists,
        // the result is zero.
        AccountMonthPK pk = new AccountMonthPK(account,"0",monthYear);
        BigDecimal result =BigDecimal.ZERO;
        try {

            GlClosed glClosed = glDao.getGlClosedPoByPk(pk);
            if ( glClosed != null){
                // Uses the same codes as the map lookup except PLB, which has no case here and so
                // yields zero.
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
