/*
 * Reviews an on-loan record and opens it. Each constructor takes or loads the loan and queues
 * checkers and a filter through append. It then rejects any loan whose status is not NOT REVIEWED
 * and runs reviewControl right away, so a reviewer without permission or enough approval limit
 * makes construction itself throw. execute marks the loan and its unreviewed items OPEN and
 * records the reviewer and the date. For each such item it adds raw part inventory, then it saves
 * the items and the loan through OnLoanDao and returns the loan number.
 */
package bb.biz.war.executer;

import bb.access.dao.OnLoanDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.war.checker.OnLoanExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OnLoanItemVO;
import bb.common.OnLoanVO;
import bb.common.OnloanReviewVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ReviewOnLoanExecuter extends Executer {
	private static Logger logger = Logger.getLogger(ReviewOnLoanExecuter.class);
	
	private OnLoanVO loanVo = null;
	private OnLoanDao dao = null;
	
	/**
	 * 构造函数
	 * 
	 */
	public ReviewOnLoanExecuter(OnLoanVO onLoanVo, BB2Account account) throws BizException {
		setAccount(account);
		dao = new OnLoanDao(getAccount());
		//loanVo是否为空，LoanVo是否已经存在，用户名是否为空
		append(new NotNullChecker("ON_LOAN", onLoanVo)).append(
		    new OnLoanExistChecker("ON_LOAN", onLoanVo.getLoanNumber())).append(
		    new NotEmptyStringChecker("USER_NAME", getUserName()));

		// The loan is held before the status test and the filter below, because both read it
		// through this field.
		loanVo = onLoanVo;

		//如果状态不是Not Reviewed则无法再Review
		if (!loanVo.getStatus().equalsIgnoreCase("NOT REVIEWED"))
			throw new BizException("ON_LOAN", BIZReason.ON_LOAN_ALREADY_REVIEWED);

		// execute later copies getLastChangeUser into reviewedBy, so this filter, which targets
		// the setLastChangeUser setter, has to stay queued on this same loan object.
		append(new UserNameToTrueNameFilter(loanVo, "USER_NAME", "setLastChangeUser", getUserName()));
		
		// Runs during construction, not in execute, so a caller never gets an executer for a loan
		// this employee may not review.
		reviewControl();
	}
	
	/**
	 * 构造函数
	 * @param loanVoNumber
	 * @param account
	 * @throws BizException
	 */
	public ReviewOnLoanExecuter(String loanVoNumber, BB2Account account) throws BizException {
		setAccount(account);
		dao = new OnLoanDao(getAccount());
		append(new OnLoanExistChecker("ON_LOAN", loanVoNumber)).append(
		    new NotEmptyStringChecker("USER_NAME", getUserName()));
		try {
			// The loan is read here, unlike the other constructor, which trusts the object it is
			// given.
			loanVo = dao.getOnLoanByLoanNumber(loanVoNumber);
			if (loanVo == null) {
				throw new BizException("ON_LOAN", BIZReason.FIND_ON_LOAN_ERROR);
			}
			// The same status rule as the other constructor, but a non-reviewable loan is reported
			// with NOT_OBJECT_TO_APPROVED instead of ON_LOAN_ALREADY_REVIEWED.
			if (!loanVo.getStatus().equalsIgnoreCase("NOT REVIEWED"))
				throw new BizException("ON_LOAN", BIZReason.NOT_OBJECT_TO_APPROVED);

			append(new UserNameToTrueNameFilter(loanVo, "USER_NAME", "setLastChangeUser", getUserName()));
			
			reviewControl();
		} catch (DBAccessException ex) {
			// A database failure while loading is reported with the same reason as a loan that was
			// not found.
			throw new BizException("ON_LOAN", BIZReason.FIND_ON_LOAN_ERROR);
		}
	}
	
	@Override
	public Object execute() throws BizException {
		
		// With no loan held, it returns null without touching the database.
		if(loanVo == null)return null;
		String result = null;
		
		// 设置OnLoan的前置状态
		loanVo.setStatus("OPEN");
		loanVo.setReviewedBy(loanVo.getLastChangeUser());
		loanVo.setReviewed(new Date());

		Iterator it = loanVo.getOnLoanItems().iterator();
		
		try {
			while (it.hasNext()) {
				OnLoanItemVO item = (OnLoanItemVO) it.next();
				
				// Only items still NOT REVIEWED are opened and saved; items in any other status
				// are left as they are.
				if (item.getStatus().equalsIgnoreCase("NOT REVIEWED")) {
					logger.info("## WHEN ON LOAN STATUS='NOT REVIEWED', APPROVE ON LOAN ITEM");
					// 设置OnLoan Item的前置状态
					item.setStatus("OPEN");

					PartPK ppKey = new PartPK(item.getPartNumber(), item.getPartType());
					boolean isSemiFinal = item.getPartFrom().equals("TOOL ROOM");
					BigDecimal orderedQty = item.getLoanQuantity().subtract(item.getShippedQuantity());
					if(orderedQty.compareTo(BigDecimal.ZERO) < 0)orderedQty = BigDecimal.ZERO;
					BB2Part onLoanPart = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
					// Runs a separate executer for the item's part (number, type and source)
					// before the item row is updated.
					new AddRawPartInventoryExecuter(onLoanPart, getAccount()).execute();
					dao.updateOnLoanItem(item);
				}
			}

			// The loan row is saved only after the loop has handled every item.
			dao.updateOnLoan(loanVo);
			result = loanVo.getLoanNumber();
			
		} catch (DBAccessException ex) {
			// Any database failure, from an item or from the loan, becomes SAVE_TO_DB_ERROR with
			// the cause kept.
			throw new BizException(ex, "ON_LOAN", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}

	/**
	 * Checks that the current employee may review the ON LOAN.
	 * @throws BizException
	 */
	private void reviewControl() throws BizException {
		try {
			OnLoanDao dao = new OnLoanDao(getAccount());
			// The employee's review-control row supplies the permissions and the limit; having no
			// row at all is its own error.
			OnloanReviewVO reviewVo = dao.getOnloanControlByEmployeeId(getEmployeeID());
			if (reviewVo == null)
				throw new BizException("ON_LOAN", BIZReason.ONLOAN_REVIEW_NOT_EXIST, getEmployeeID());

			// Unless the flag is Y (in any case), a reviewer whose user name matches the loan's
			// salesman is refused.
			if (!reviewVo.getCanReviewOwnOnloan().equalsIgnoreCase("Y")) {
				if (reviewVo.getUserName().equalsIgnoreCase(loanVo.getSalesman()))
					throw new BizException("ON_LOAN", BIZReason.YOU_HAVE_NO_PERMISSION_REVIEW_OWN_ONLOAN, getEmployeeID());
			}
			BigDecimal approveLimitExchange = CommonUtil.getCurrencyExchangeRate(new Date(),
			    reviewVo.getCurrency(), getAccount());
			// A missing or non-positive rate falls back to 1, so the division below never divides
			// by zero.
			if(approveLimitExchange == null || approveLimitExchange.compareTo(BigDecimal.ZERO) <= 0){
				approveLimitExchange = new BigDecimal(1);
			}
			// The limit is converted with today's rate for the reviewer's currency, to two
			// decimals, rounding half up: 10000 at rate 8 gives 1250.00.
			BigDecimal approvalLimit = reviewVo.getReviewLimit().divide(approveLimitExchange, 2, BigDecimal.ROUND_HALF_UP);
			BigDecimal salesOrderExchange = CommonUtil.getCurrencyExchangeRate(loanVo.getLoanDate(),
				loanVo.getCurrency(), getAccount());
			if(salesOrderExchange == null || salesOrderExchange.compareTo(BigDecimal.ZERO) <= 0){
				salesOrderExchange = new BigDecimal(1);
			}
			// The AR total is converted with the rate on the loan date, not today's: 6400 at rate
			// 6.4 gives 1000.00.
			BigDecimal salesOrderTotal = loanVo.getArTotal().divide(salesOrderExchange, 2, BigDecimal.ROUND_HALF_UP);
			
			// Only a total strictly above the limit fails; with 1250.00 against 1000.00, or with
			// equal amounts, the review goes on.
			if (approvalLimit.compareTo(salesOrderTotal) < 0) {
				throw new BizException("ON_LOAN", BIZReason.EXCEED_AUTHORIZED_APPROVAL_LIMIT);
			}
		} catch (DBAccessException ex1) {
			throw new BizException("ON_LOAN", BIZReason.GET_ONLOAN_REVIEW_ERROR);
		}
	}
}
