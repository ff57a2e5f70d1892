/*
 * Validates one reference-document row that links a from item (FORDER/FITEM) to a to item
 * (TORDER/TITEM) with a quantity, then inserts it. All checks run in the constructors. The key
 * fields go through ToUpcaseTextFilter, FORDER and TORDER must be non-empty, the quantity must not
 * be negative, and the four-part key must not exist yet. When item caps are passed, each item's
 * stored total plus the new quantity may not exceed its cap. The constructors leave a ready Refdoc
 * in po, and execute only inserts it and returns its VO. The shorter overloads delegate with null
 * caps.
 */
package bb.biz.common.executer;

import bb.access.dao.RefDocDao;
import bb.access.po.PVFactory;
import bb.access.po.Refdoc;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BB2RefdocPK;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 【增加随附单据】执行器类
 * 
 */
public class AddRefdocExecuter extends Executer {

	private Logger logger = Logger.getLogger(AddRefdocExecuter.class);
	
	private RefDocDao dao = null;

	private Refdoc po = null;

	/**
	 * 【增加随附单据】构造器
	 * 
	 * @param po
	 *           随附单据PO
	 * @param fItemQty
	 *           运单行项目数量
	 * @param tItemQty
	 *           随附单据行项目数量
	 * @param account
	 *           登录账号
	 * @throws BizException
	 *            业务异常
	 */
	public AddRefdocExecuter(Refdoc po, BigDecimal fItemQty,
			BigDecimal tItemQty, BB2Account account)
			throws BizException {
		super(account);

		dao = new RefDocDao(getAccount());
		// Filters and checkers receive the getter values read at this point. Only FORDER and
		// TORDER are required; the item numbers only pass through ToUpcaseTextFilter.
		append(new NotNullChecker("REF_DOC", po))
				.append(
						new ToUpcaseTextFilter(po, "FORDER_NUMBER",
								"setForderNumber", po.getForderNumber()))
				.append(
						new NotEmptyStringChecker("FORDER_NUMBER", po
								.getForderNumber()))
				.append(
						new ToUpcaseTextFilter(po, "FITEM_NUMBER",
								"setFitemNumber", po.getFitemNumber()))
				.append(
						new ToUpcaseTextFilter(po, "TORDER_NUMBER",
								"setTorderNumber", po.getTorderNumber()))
				.append(
						new NotEmptyStringChecker("TORDER_NUMBER", po
								.getTorderNumber()))
				.append(
						new ToUpcaseTextFilter(po, "TITEM_NUMBER",
								"setTitemNumber", po.getTitemNumber()))
				.append(new NotNullChecker("QTY", po.getQty()));

		// Zero is accepted; only a negative quantity is rejected.
		if (po.getQty().compareTo(BigDecimal.ZERO) < 0) {
			throw new BizException("REFERENCE_DOC",
					BIZReason.QUANTITY_CAN_NOT_LESS_THAN_ZERO);
		}
		try {
			// The existing-key check runs before any quantity math, and its error names the key as
			// FORDER.FITEM.TORDER.TITEM.
			if (dao.isRefdocExist(new BB2RefdocPK(po.getForderNumber(), po
					.getFitemNumber(), po.getTorderNumber(), po
					.getTitemNumber()))) {
				throw new BizException("REFERENCE_DOC",
						BIZReason.REF_DOC_HAS_EXIST, po.getForderNumber()
								+ "." + po.getFitemNumber() + "."
								+ po.getTorderNumber() + "."
								+ po.getTitemNumber());
			}
			// A null cap skips this check, and a null total from getTotalQtyFrom (no rows yet)
			// counts as zero. Example: stored total 30, new quantity 15 and cap 40 give 45 > 40,
			// so the add is refused; a cap of 45 passes, because only a strictly larger total
			// fails.
			if (fItemQty != null) {
				BigDecimal fTotal = dao.getTotalQtyFrom(po.getForderNumber(),
						po.getFitemNumber());
				fTotal = fTotal == null ? BigDecimal.ZERO : fTotal;
				fTotal = fTotal.add(po.getQty());
				if (fTotal.compareTo(fItemQty) > 0) {
					throw new BizException("REFERENCE_DOC",
							BIZReason.REF_DOC_TOTAL_QTY_MORE_THAN_QTY_OF_FROM_ORDER);
				}
			}
			// Same rule on the to item: the stored total from getTotalQtyTo plus this quantity
			// must not exceed tItemQty.
			if (tItemQty != null) {
				BigDecimal tTotal = dao.getTotalQtyTo(po.getTorderNumber(), po
						.getTitemNumber());
				tTotal = tTotal == null ? BigDecimal.ZERO : tTotal;
				tTotal = tTotal.add(po.getQty());
				if (tTotal.compareTo(tItemQty) > 0) {
					throw new BizException("REFERENCE_DOC",
							BIZReason.REF_DOC_TOTAL_QTY_MORE_THAN_QTY_OF_TO_ORDER);
				}
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		// Audit fields are stamped on the caller's object, which is then kept as the row to
		// insert; its linkOrRef is left as the caller set it.
		po.setLastChangeDate(new Date());
		po.setLastChangeUser(getLegalName());
		this.po = po;
	}

	/**
	 * 【增加随附单据】构造器
	 * 
	 * @param po
	 *           随附单据PO
	 * @param account
	 *           登录账号
	 * @throws BizException
	 *            业务异常
	 */
	public AddRefdocExecuter(Refdoc po, BB2Account account)
			throws BizException {
		// With no caps, only the sign check and the existence check apply.
		this(po, null, null, account);
	}

	/**
	 * 构造器
	 * 
	 * @param pk
	 *           随附单据的主键
	 * @param refDocQty
	 *           数量
	 * @param fItemQty
	 *           运单行项目数量
	 * @param tItemQty
	 *           随附单据行项目数量
	 * @param onlyRef
	 *           是否为关联
	 * @param account
	 *           登录账号
	 * @throws BizException
	 *            业务异常
	 */
	public AddRefdocExecuter(BB2RefdocPK pk, BigDecimal refDocQty,
			BigDecimal fItemQty, BigDecimal tItemQty, boolean onlyRef,
			BB2Account account) throws BizException {
		// Runs the same checks as the Refdoc constructor, but on the key and a separate quantity;
		// the row itself is built after the checks pass.
		super(account);
		dao = new RefDocDao(getAccount());
		append(new NotNullChecker("BB2_REF_DOC_PK", pk))
				.append(
						new ToUpcaseTextFilter(pk, "FORDER_NUMBER",
								"setForderNumber", pk.getForderNumber()))
				.append(
						new NotEmptyStringChecker("FORDER_NUMBER", pk
								.getForderNumber()))
				.append(
						new ToUpcaseTextFilter(pk, "FITEM_NUMBER",
								"setFitemNumber", pk.getFitemNumber()))
				.append(
						new ToUpcaseTextFilter(pk, "TORDER_NUMBER",
								"setTorderNumber", pk.getTorderNumber()))
				.append(
						new NotEmptyStringChecker("TORDER_NUMBER", pk
								.getTorderNumber()))
				.append(
						new ToUpcaseTextFilter(pk, "TITEM_NUMBER",
								"setTitemNumber", pk.getTitemNumber()))
				.append(new NotNullChecker("QTY", refDocQty));

		if (refDocQty.compareTo(BigDecimal.ZERO) < 0) {
			throw new BizException("REFERENCE_DOC",
					BIZReason.QUANTITY_CAN_NOT_LESS_THAN_ZERO);
		}
		try {
			if (dao.isRefdocExist(pk)) {
				throw new BizException("REFERENCE_DOC",
						BIZReason.REF_DOC_HAS_EXIST, pk.getForderNumber()
								+ "." + pk.getFitemNumber() + "."
								+ pk.getTorderNumber() + "."
								+ pk.getTitemNumber());
			}
			if (fItemQty != null) {
				BigDecimal fTotal = dao.getTotalQtyFrom(pk.getForderNumber(),
						pk.getFitemNumber());
				fTotal = fTotal == null ? BigDecimal.ZERO : fTotal;
				fTotal = fTotal.add(refDocQty);
				if (fTotal.compareTo(fItemQty) > 0) {
					throw new BizException("REFERENCE_DOC",
							BIZReason.REF_DOC_TOTAL_QTY_MORE_THAN_QTY_OF_FROM_ORDER);
				}
			}
			if (tItemQty != null) {
				BigDecimal tTotal = dao.getTotalQtyTo(pk.getTorderNumber(), pk
						.getTitemNumber());
				tTotal = tTotal == null ? BigDecimal.ZERO : tTotal;
				tTotal = tTotal.add(refDocQty);
				if (tTotal.compareTo(tItemQty) > 0) {
					throw new BizException("REFERENCE_DOC",
							BIZReason.REF_DOC_TOTAL_QTY_MORE_THAN_QTY_OF_TO_ORDER);
				}
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		// This assigns the field directly. A fresh Refdoc copies the filtered key values and the
		// quantity, and linkOrRef becomes 1 when onlyRef is true and 0 otherwise.
		po = new Refdoc();
		po.setForderNumber(pk.getForderNumber());
		po.setFitemNumber(pk.getFitemNumber());
		po.setTorderNumber(pk.getTorderNumber());
		po.setTitemNumber(pk.getTitemNumber());
		po.setQty(refDocQty);
		po.setLastChangeDate(new Date());
		po.setLastChangeUser(getLegalName());
		po.setLinkOrRef(onlyRef ? (short) 1 : (short) 0);
	}

	/**
	 * 构造器
	 * 
	 * @param pk
	 *           随附单据的主键
	 * @param refDocQty
	 *           数量
	 * @param onlyRef
	 *           是否为关联
	 * @param account
	 *           登录账号
	 * @throws BizException
	 *            业务异常
	 */
	public AddRefdocExecuter(BB2RefdocPK pk, BigDecimal refDocQty,
			boolean onlyRef, BB2Account account) throws BizException {
		// No caps; the link flag comes from the caller.
		this(pk, refDocQty, null, null, onlyRef, account);
	}

	/**
	 * 构造器
	 * 
	 * @param pk
	 *           随附单据的主键
	 * @param refDocQty
	 *           数量
	 * @param account
	 *           登录账号
	 * @throws BizException
	 *            业务异常
	 */
	public AddRefdocExecuter(BB2RefdocPK pk, BigDecimal refDocQty,
			BB2Account account) throws BizException {
		// Defaults to onlyRef true with no caps.
		this(pk, refDocQty, null, null, true, account);
	}

	/**
	 * 构造器
	 * 
	 * @param pk
	 *           随附单据的主键
	 * @param account
	 *           登录账号
	 * @throws BizException
	 *            业务异常
	 */
	public AddRefdocExecuter(BB2RefdocPK pk, BB2Account account)
			throws BizException {
		// Uses quantity zero, onlyRef true and no caps, so only the existence check can fail.
		this(pk, BigDecimal.ZERO, null, null, true, account);
	}

	/**
	 * 执行
	 * 
	 * @throws BizException
	 * @return 新插入对象的VO
	 * @see bb.biz.Executer#execute()
	 */
	public Object execute() throws BizException {
		// Every constructor that returns has set po, so this branch only guards execute.
		if (po == null) {
			return null;
		}
		try {
			// Inserts through addRefdoc and converts the returned PO to a VO with PVFactory.
			return PVFactory.getInstance().getVO(dao.addRefdoc(po));

		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}
}
