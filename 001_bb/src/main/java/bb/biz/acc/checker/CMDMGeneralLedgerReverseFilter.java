/*
 * Turns a ledger entry's credit lines into debit lines and its debit lines into credit lines,
 * negating the amounts, unless the company settings allow negative credits or debits. It returns
 * early on a null entry or when negatives are allowed. If the settings row is missing, the lines
 * are still swapped. New line objects are built by two copy helpers, and the entry's two sets are
 * then replaced.
 */
package bb.biz.acc.checker;

import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.Company;
import bb.access.po.GeneralLedger;
import bb.biz.BaseFilter;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/*
* 如果没有勾选负余额，则自动反转方向
* 即：贷->借，借->贷
*/
public class CMDMGeneralLedgerReverseFilter extends BaseFilter {

    /**
     * Holds the company settings read during the last execute call.
     */
    private Company co = null;

    public CMDMGeneralLedgerReverseFilter(Object source) {
        super(source, "", "", "");
    }

    @Override
    public void execute() throws BizException {
        try {
            GeneralLedger po = (GeneralLedger) getSource();
            if (po == null) {
                return;
            }
            // 获得系统信息
            this.co = (new CompanySettingsDao(getAccount())).getCompanySettingsPO();
            // 如果系统允许负余额，则不作处理
            if (co != null && co.isAllowNegativeCreditOrDebit()) {
                return;
            }
            // Both sets are read before either is replaced, so each side is swapped only once.
            Set credits = po.getAccountCredit();
            Set debits = po.getAccountDebit();
            Set newCredits = new HashSet();
            Set newDebits = new HashSet();
            // 将所有的贷反转到借
            Iterator it = credits.iterator();
            while (it.hasNext()) {
                // 获得贷方科目
                AccountCredit credit = (AccountCredit) it.next();
                // 逐个进行反转
                newDebits.add(copyDebitFromCredit(credit));
            }//end of while loop for AccountCredit Set
            // 将所有的借反转到贷
            it = debits.iterator();
            while (it.hasNext()) {
                // 获得借方科目
                AccountDebit debit = (AccountDebit) it.next();
                // 逐个进行反转
                newCredits.add(copyCreditFromDebit(debit));
            }//end of while loop for AccountDebit Set
            // The entry now holds only the newly built lines; the original line objects are no
            // longer referenced by it.
            po.setAccountCredit(newCredits);
            po.setAccountDebit(newDebits);
        }
        catch (DBAccessException e) {
            throw new BizException(e);
        }
    }

    /**
     * Copies every listed field from the debit and negates both the converted amount and the
     * original-currency amount; a null debit gives null.
     */
    private AccountCredit copyCreditFromDebit(AccountDebit debit) {
        // 空生成空
        if (debit == null) {
            return null;
        }
        // 将借方数据复制到贷方
        AccountCredit credit = new AccountCredit();
        credit.setAccountNumber(debit.getAccountNumber());
        credit.setAccountsChart(debit.getAccountsChart());
        credit.setAddressId(debit.getAddressId());
        credit.setCompanyUnitId(debit.getCompanyUnitId());
        credit.setCurrency(debit.getCurrency());
        credit.setCredit(debit.getDebit().negate());
        credit.setDescription(debit.getDescription());
        credit.setExchange(debit.getExchange());
        // The original-currency amount is negated too, so it keeps the same sign as the converted
        // amount.
        credit.setOriginalCredit(debit.getOriginalDebit().negate());
        credit.setPk(debit.getPk());
        credit.setTransactionDate(debit.getTransactionDate());
        credit.setTransactionType(debit.getTransactionType());
        return credit;
    }
    
    /**
     * The mirror image of copyCreditFromDebit: a null credit gives null, and otherwise both
     * amounts are negated onto a new debit.
     */
    private AccountDebit copyDebitFromCredit(AccountCredit credit) {
        // 空生成空
        if (credit == null) {
            return null;
        }
        // 将贷方数据复制到借方
        AccountDebit debit = new AccountDebit();
        debit.setAccountNumber(credit.getAccountNumber());
        debit.setAccountsChart(credit.getAccountsChart());
        debit.setAddressId(credit.getAddressId());
        debit.setCompanyUnitId(credit.getCompanyUnitId());
        debit.setCurrency(credit.getCurrency());
        debit.setDebit(credit.getCredit().negate());
        debit.setDescription(credit.getDescription());
        debit.setExchange(credit.getExchange());
        debit.setOriginalDebit(credit.getOriginalCredit().negate());
        debit.setPk(credit.getPk());
        debit.setTransactionDate(credit.getTransactionDate());
        debit.setTransactionType(credit.getTransactionType());
        return debit;
    }
}
