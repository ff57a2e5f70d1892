/*
 * Reports where a given term value is still referenced, returning a message for the first place
 * found or an empty string when none is. The constructor builds a CompanySettingsDao from the
 * account and stores the term. Execute then runs the DAO lookups in a fixed sequence, each a
 * separate query, and stops at the first one that returns true.
 */
package bb.biz.acc.executer;

import bb.access.dao.CompanySettingsDao;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class TermUsedExecuter extends Executer {
	private String termValue = "";
    private CompanySettingsDao dao = null;

	public TermUsedExecuter(String termValue, BB2Account account) {
		super(account);
        dao = new CompanySettingsDao(getAccount());
		this.termValue = termValue;
	}

	@Override
	public Object execute() throws BizException {
		try {
			// Order decides the answer: a term referenced in both AP and SO is reported only as
			// "Term used in AP", and the queries after the first match are never run.
			if (dao.isTermUsedInAP(termValue)) {
				return "Term used in AP";
			} else if (dao.isTermUsedInDM(termValue)) {
				return "Term used in DM";
			} else if (dao.isTermUsedInAR(termValue)) {
				return "Term used in AR";
			} else if (dao.isTermUsedInCM(termValue)) {
				return "Term used in CM";
			} else if (dao.isTermUsedInSO(termValue)) {
				return "Term used in SO";
			} else if (dao.isTermUsedInPO(termValue)) {
				return "Term used in PO";
			} else if (dao.isTermUsedInWorkOrder(termValue)) {
				return "Term used in WO";
			} else if (dao.isTermUsedInShipper(termValue)) {
				return "Term used in Shipper";
			} else if (dao.isTermUsedInReceiver(termValue)) {
				return "Term used in Receiver";
			} else if (dao.isTermUsedInAddress(termValue)) {
				return "Term used in Address";
			} else if (dao.isTermUsedInQuote(termValue)) {
				return "Term used in Quote";
			} else if (dao.isTermUsedInRFQ(termValue)) {
				return "Term used in RFQ";
			} else if (dao.isTermUsedInRTV(termValue)) {
				return "Term used in RTV";
			} else if (dao.isTermUsedInRMA(termValue)) {
				return "Term used in RMA";
			} else if (dao.isTermUsedInOnloan(termValue)) {
				return "Term used in Onloan";
			} else if (dao.isTermUsedInRtvShipper(termValue)) {
				return "Term used in Rtv Shipper";
			} else if (dao.isTermUsedInRmaReceiver(termValue)) {
				return "Term used in Rma Receiver";
			} else if (dao.isTermUsedInOnloanShipper(termValue)) {
				return "Term used in Onloan Shipper";
			} else if (dao.isTermUsedInOnloanReceiver(termValue)) {
				return "Term used in Onloan Receiver";
			} else if (dao.isTermUsedInPF(termValue)) {
				return "Term used in PF";
			} else
				return "";
		} catch (DBAccessException e) {
			// A DAO failure is printed, then replaced by a BizException tagged "TERM" with
			// FIND_DB_ERROR, so callers never see the DBAccessException itself.
			e.printStackTrace();
			throw new BizException("TERM", BIZReason.FIND_DB_ERROR);
		}
	}
}
