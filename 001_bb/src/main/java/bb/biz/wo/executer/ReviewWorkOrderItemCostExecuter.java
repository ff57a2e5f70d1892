/*
 * Adds a reviewer's note to a work order item that carries a cost alarm. The constructor queues
 * checks for a non-null item key, a non-empty note and an existing work order approval for the
 * current employee. Execute then loads the item, starts or extends an HTML-formatted review text,
 * and saves it. Items without a cost alarm are not written, and the key is returned in both cases.
 */
package bb.biz.wo.executer;

import bb.access.dao.WorkOrderDao;
import bb.access.po.WorkOrderItem;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.wo.checker.WorkOrderApprovalExistChecker;
import bb.common.BB2TimeFactory;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;

import java.util.Date;

public class ReviewWorkOrderItemCostExecuter extends Executer {
	private WorkOrderItemPK pk = null;
	private String desc = null;
	private WorkOrderDao dao = null;

	public ReviewWorkOrderItemCostExecuter(WorkOrderItemPK pk, String desc, BB2Account account) throws BizException {
		super(account);

		append(new NotNullChecker("WORK_ORDER_ITEM_PK", pk))
				.append(new NotEmptyStringChecker("REVIEW_DESCRIPTION", desc))
				.append(new WorkOrderApprovalExistChecker("WORK_ORDER_APPROVAL", getEmployeeID()));
		
		this.pk = pk;
		this.desc = desc;

		this.dao = new WorkOrderDao(getAccount());
	}

	@Override
	public Object execute() throws BizException {
		try {
			WorkOrderItem po = this.dao.getWorkOrderItemPoById(this.pk);
			// The missing item is named as order number, a dot, then item number; for example WO1
			// and 3 give WO1.3.
			if(po == null) throw new BizException("WORK_ORDER_ITEM",BIZReason.WORK_ORDER_ITEM_NOT_EXIST, this.pk.getWorkOrderNumber() + "." + this.pk.getWorkOrderItemNumber());
			
			// Only alarmed items are touched; otherwise nothing is saved and the key is still
			// returned.
			if(po.isCostAlarm()){
				// A later review is appended after two line breaks and leaves reviewedBy and
				// reviewedDate as the first review set them.
				if(BB2Util.isNotEmptyString(po.getReviewDescription())){
					po.setReviewDescription(po.getReviewDescription() + "<BR><BR><B>" + escapeHtml(super.getLegalName()) + " at " + BB2Util.getDateLocalString(BB2TimeFactory.getBB2Time())
							 + " says:</B>" + escapeHtml(this.desc));
				}
				else{
					// Only the first review records who reviewed and when.
					po.setReviewedDate(new Date());
					po.setReviewedBy(getLegalName());
					po.setReviewDescription("<B>" + escapeHtml(super.getLegalName()) + " at " + BB2Util.getDateLocalString(BB2TimeFactory.getBB2Time()) + " says:</B>" + escapeHtml(this.desc));
				}
				this.dao.updateWorkOrderItemPo(po);
			}
			
			return this.pk;

		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
	
	/**
	 * Escapes the five HTML-special characters so that only the fixed B and BR tags act as markup
	 * in the stored text; for example, a<b&c becomes a&lt;b&amp;c. A null argument is returned as
	 * null.
	 */
	private static String escapeHtml(String text) {
		if (text == null) return null;
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
