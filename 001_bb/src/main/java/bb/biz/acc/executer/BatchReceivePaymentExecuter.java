/*
 * Runs one receive-payment step per agent in turn and collects, for each agent's AR/AP number, the
 * ledger transaction number read right after that step. Agents without a batch run number are
 * given the run number passed to the constructor before they are processed.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PaymentAgent;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives the payments of one payment run invoice by invoice, each with its own general ledger
 * entry, and returns the GL transaction numbers keyed by AR number.
 */
public class BatchReceivePaymentExecuter extends Executer {

	private String paymentRunNumber = null;
	private Collection<PaymentAgent> agents = null;

	public BatchReceivePaymentExecuter(String paymentRunNumber, Collection<PaymentAgent> agents, BB2Account account) throws BizException {
		super(account);
		this.append(new NotEmptyCollectionChecker("PAYMENT_RUN_ITEMS", agents));
		this.paymentRunNumber = paymentRunNumber;
		this.agents = agents;
	}

	public Object execute() throws BizException {
		Map<String, String> glMap = new HashMap<String, String>();
		for (PaymentAgent agent : agents) {
			// Only an empty batch run number is replaced, so an agent that already carries one
			// keeps it.
			if (!BB2Util.isNotEmptyString(agent.getBatchRunNumber())) {
				agent.setBatchRunNumber(paymentRunNumber);
			}
			new ReceivePaymentExecuter(agent, this.getAccount()).execute();
			// The lookup runs after each payment has been stored; if two agents share an AR
			// number, the later one overwrites the earlier map entry.
			glMap.put(agent.getArApNumber(), getCurrentGLNumber(agent.getArApNumber()));
		}
		return glMap;
	}

	/**
	 * A database failure in the lookup becomes a BizException with FIND_GENERAL_LEDGER_ERROR and
	 * stops the loop for the remaining agents.
	 */
	private String getCurrentGLNumber(String arNumber) throws BizException {
		try {
			return new AccountGLDao(this.getAccount()).getCurrentTransactionNumber(arNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_TRANSACTION", BIZReason.FIND_GENERAL_LEDGER_ERROR);
		}
	}
}
