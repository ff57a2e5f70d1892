/*
 * Stores a common print template through PointOfSaleDao. The constructor first stamps the template
 * with the current time and the account's true name. Execute passes it to the DAO and returns the
 * result.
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

public class AddCommonPrintTemplateExecuter extends Executer {
	private CommonPrintTemplateVO vo=null;
	private PointOfSaleDao dao=null;
	public AddCommonPrintTemplateExecuter(CommonPrintTemplateVO vo,BB2Account account) {
		super(account);
		dao=new PointOfSaleDao(account);
		// No checkers are registered here, so the stamps are the only change made before saving.
		vo.setAdate(new Date());
		vo.setOrigin(account.getTrueName());
		this.vo=vo;
	}

	@Override
	public Object execute() throws BizException {
		try {
		if(vo==null) return null;
		
		// Database failures become PRINT_TEMPLATE / SAVE_TO_DB_ERROR.
		return dao.addCommonPrintTemplate(vo);
		} catch(DBAccessException e) {
			throw new BizException(e,"PRINT_TEMPLATE",BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}
