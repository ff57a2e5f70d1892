/*
 * Applies customer prepayments to invoices in a batch. For each result row it loads the prepayment
 * by its number and builds a PaymentAgent from the prepayment's check and the row's customer and
 * invoice. It then runs ReceivePaymentWithPrepayExecuter with that payment right away.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARPrepayDao;
import bb.access.po.ArPrepay;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.AccountReceivableInfoWithPrepayResult;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PaymentAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class BatchApplyPrepayExecuter extends Executer {

    private AccountARPrepayDao prepayDao;

    private List<AccountReceivableInfoWithPrepayResult> list;

    private ArPrepay prepayPo;

    public BatchApplyPrepayExecuter(List<AccountReceivableInfoWithPrepayResult> list,
            BB2Account account) throws BizException {
        super(account);
        this.append(new NotNullChecker("BATCH_APPLY_PREPAY", list));
        prepayDao = new AccountARPrepayDao(account);
        this.list = list;
    }

    @Override
    public Object execute() throws BizException {

        try {
            // A null or empty list ends the run with null before any DAO call.
            if (this.list == null || this.list.isEmpty()) {
                return null;
            }
            PaymentAgent payment = null;
            for (AccountReceivableInfoWithPrepayResult result : this.list) {
                payment = new PaymentAgent();
                prepayPo = prepayDao.getArPrepayPoByPK(result.getArpNumber());
                payment.setCheckNumber(prepayPo.getCheck());
                payment.setDatePaid(new Date());
                payment.setAddressId(result.getCustomerId());
                payment.setArApNumber(result.getInvoiceNumber());
                payment.setComments("");
                BigDecimal apply = BigDecimal.ZERO;
                // The amount applied is the smaller of the remaining prepayment and the amount
                // due. For example, a GL amount of 500 minus 200 already applied leaves 300, so a
                // due of 120 applies 120 and a due of 400 applies 300; when the two are equal, the
                // else branch gives the same value.
                if (result.getArPrepayGl().subtract(result.getArPrepayApply()).compareTo(
                        result.getAmountDue()) > 0) {
                    apply = result.getAmountDue();
                } else {
                    apply = result.getArPrepayGl().subtract(result.getArPrepayApply());
                }
                payment.setTotalPaid(apply);
                // Each payment is executed on its own; a failure stops the loop, and payments
                // already run are not undone here.
                new ReceivePaymentWithPrepayExecuter(payment, getAccount()).execute();
            }
        } catch (DBAccessException e) {
            throw new BizException(e);
        }

        return super.execute();
    }
}
