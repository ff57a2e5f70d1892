/*
 * Validates an edited reference document against the stored row found by its II, then applies the
 * edit to that stored row. The constructor filters and checks the key fields and rejects negative
 * quantities. When item caps are given, it also pins one side of the link to its stored values and
 * checks the quantity change against each item's stored total. The new values are then copied onto
 * the stored PO through PVFactory, and execute saves that PO with RefDocDao.updateRefdoc.
 */
package bb.biz.common.executer;

import bb.access.dao.RefDocDao;
import bb.access.po.PVFactory;
import bb.access.po.Refdoc;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 【修改随附单据】执行器类
 * 
 */
public class UpdateRefdocExecuter extends Executer {
	private RefDocDao dao = null;

	private Refdoc po = null;

	/**
	 * 【修改随附单据】构造器，依据传入的随附单据编号，获取数据库中旧的随附单据，用传入的值覆盖旧的随附单据。
	 * 
	 * @param po
	 *           前台传来的随附单据
	 * @param fItemQty
	 *           运单行项目的数量
	 * @param tItemQty
	 *           随附单据行项目的数量
	 * @param changeRefdoc2
	 *           是否修改随附单据2
	 * @param account
	 *           登陆账号
	 * @throws BizException
	 *            业务异常
	 */
	public UpdateRefdocExecuter(Refdoc po, BigDecimal fItemQty,
			BigDecimal tItemQty, boolean changeRefdoc2, BB2Account account)
			throws BizException {
		super(account);
		dao = new RefDocDao(getAccount());
		// II identifies the stored row and must be present; FORDER and TORDER must be non-empty.
		append(new NotNullChecker("REF_DOC", po))
				.append(new NotNullChecker("II", po.getIi()))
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

		if (po.getQty().compareTo(BigDecimal.ZERO) < 0) {
			throw new BizException("REFERENCE_DOC",
					BIZReason.QUANTITY_CAN_NOT_LESS_THAN_ZERO);
		}
		try {
			Refdoc oldPO = dao.getRefdocPoByPk(po.getIi());
			if (oldPO == null) {
				throw new BizException("REFERENCE_DOC",
						BIZReason.REF_DOC_NOT_EXIST);
			}
			// With neither cap, the quantity deltas are skipped and neither side of the link is
			// pinned.
			if (fItemQty != null || tItemQty != null) {
				BigDecimal fQty = BigDecimal.ZERO;
				BigDecimal tQty = BigDecimal.ZERO;
				// With changeRefdoc2 the from item is kept and the to item may move. Example: old
				// quantity 10, new quantity 15; if the to item is unchanged, tQty is 15 - 10 = 5,
				// and if it moved, tQty is the full 15. fQty is 5 either way.
				if (changeRefdoc2) {
					// 如果修改随附单据2,例如目标项目数量可以被改变,但是源项目
					// （运单）不能被改变，因此源项目不能被修改。
					po.setForderNumber(oldPO.getForderNumber());
					po.setFitemNumber(oldPO.getFitemNumber());
					fQty = po.getQty().subtract(oldPO.getQty());
					// 如果目标项目改变，修改后的数量就是新的数量，
					// 如果目标项目没有改变，修改后的数量等于新的数量减去原来的数量
					if (oldPO.getTorderNumber().equals(po.getTorderNumber())
							&& oldPO.getTitemNumber().equals(
									po.getTitemNumber())) {
						tQty = po.getQty().subtract(oldPO.getQty());
					} else {
						tQty = po.getQty();
					}
				} else {
					// 如果修改随附单据1,源项目可以被改变,但是目标项目
					// 不能被改变，因此目标项目保持原值。
					po.setTorderNumber(oldPO.getTorderNumber());
					po.setTitemNumber(oldPO.getTitemNumber());
					// 如果源项目改变，修改后的数量就是新的数量，
					// 如果源项目没有改变，修改后的数量等于新的数量减去原来的数量
					if (oldPO.getForderNumber().equals(po.getForderNumber())
							&& oldPO.getFitemNumber().equals(
									po.getFitemNumber())) {
						fQty = po.getQty().subtract(oldPO.getQty());
					} else {
						fQty = po.getQty();
					}
					// The to item cannot move in this branch, so its delta is always the new
					// quantity minus the old one.
					tQty = po.getQty().subtract(oldPO.getQty());
				}
				// The delta is added to the stored total, which still holds the old quantity when
				// the item is unchanged. Example: stored total 30, delta 5 and cap 34 give 35 >
				// 34, so the edit is refused. A negative delta lowers the total.
				if (fItemQty != null) {
					BigDecimal fTotal = dao.getTotalQtyFrom(
							po.getForderNumber(), po.getFitemNumber());
					fTotal = fTotal == null ? BigDecimal.ZERO : fTotal;
					fTotal = fTotal.add(fQty);
					if (fTotal.compareTo(fItemQty) > 0) {
						throw new BizException("REFERENCE_DOC",
								BIZReason.REF_DOC_TOTAL_QTY_MORE_THAN_QTY_OF_FROM_ORDER);
					}
				}
				if (tItemQty != null) {
					BigDecimal tTotal = dao.getTotalQtyTo(po.getTorderNumber(),
							po.getTitemNumber());
					tTotal = tTotal == null ? BigDecimal.ZERO : tTotal;
					tTotal = tTotal.add(tQty);
					if (tTotal.compareTo(tItemQty) > 0) {
						throw new BizException("REFERENCE_DOC",
								BIZReason.REF_DOC_TOTAL_QTY_MORE_THAN_QTY_OF_TO_ORDER);
					}
				}
			}
			po.setLastChangeDate(new Date());
			po.setLastChangeUser(getLegalName());

			// The edited object is converted to a VO and copied onto oldPO, so the stored row is
			// the one updated, and it is kept in po.
			PVFactory.getInstance().copyVOToPO(PVFactory.getInstance().getVO(po), oldPO);
			this.po = oldPO;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	/**
	 * 【修改随附单据】构造器，依据传入的随附单据编号，获取数据库中旧的随附单据，用传入的值覆盖旧的随附单据。
	 * 
	 * @param po
	 *           前台传来的随附单据
	 * @param account
	 *           登陆账号
	 * @throws BizException
	 *            业务异常
	 */
	public UpdateRefdocExecuter(Refdoc po, BB2Account account)
			throws BizException {
		// No caps and changeRefdoc2 true, so there is no quantity check and no pinning.
		this(po, null, null, true, account);
	}

	/**
	 * 【修改随附单据】的执行器方法，完成在数据库中的操作。
	 * 
	 * @return Refdoc
	 * @throws BizException
	 *            业务异常
	 * @see bb.biz.Executer#execute()
	 */
	public Object execute() throws BizException {
		if (po == null) {
			return null;
		}
		try {
			// Saves the merged stored row and returns what updateRefdoc returns; a
			// DBAccessException is rethrown as BizException.
			return dao.updateRefdoc(po);

		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}
}
