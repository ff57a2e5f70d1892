/*
 * Saves a common print template and returns the template read back by its id. The constructor
 * stamps the current date and the account's true name on the input before it is stored, so each
 * update records who changed it and when.
 */
package bb.biz.company.executer;

import bb.access.dao.PointOfSaleDao;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CommonPrintTemplateVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

public class UpdateCommonPrintTemplateExecuter extends Executer {
	private CommonPrintTemplateVO vo = null;
	private PointOfSaleDao dao = null;

	public UpdateCommonPrintTemplateExecuter(CommonPrintTemplateVO vo, BB2Account account) {
		super(account);
		this.dao = new PointOfSaleDao(account);
		vo.setLastChangeDate(new Date());
		vo.setLastChangeUser(account.getTrueName());
		this.vo = vo;
	}

	@Override
	public Object execute() throws BizException {
		try {
			if (vo == null)
				return null;

			dao.updateCommonPrintTemplate(vo);
			// The stored copy is returned rather than the input object.
			return dao.getCommonPrintTemplate(vo.getId());
		} catch (DBAccessException e) {
			throw new BizException(e, "PRINT_TEMPLATE", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
