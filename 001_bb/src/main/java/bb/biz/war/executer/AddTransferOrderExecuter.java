/*
 * Creates a new transfer order. The constructor stamps the user name and current dates onto the
 * given object, upper-cases both address ids and queues a filter that sets the order number. It
 * then replaces the object with the DAO's vendor-enriched version. execute saves that object and
 * returns the stored result.
 */
package bb.biz.war.executer;

import bb.access.dao.TransferOrderDao;
import bb.biz.Executer;
import bb.biz.war.checker.NewTransferOrderNumberFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.TransferOrderVO;
import bb.common2.BB2Account;

import java.util.Date;

/**
 * 添加转账单。
 */
public class AddTransferOrderExecuter extends Executer{
	/**
	 * 转账单VO对象
	 */
	TransferOrderVO vo = null;
	
	/**
	 * 转账单Dao对象
	 */
	TransferOrderDao dao = null;
	
	/**
	 * 构造方法。
	 * vo 转账单视图对象
	 * account 当前登录用户帐号
	 */
	public AddTransferOrderExecuter(TransferOrderVO vo,BB2Account account) throws BizException{
		// The vo argument is changed in place, so the caller sees the stamped fields.
		super(account);
		try {
			dao = new TransferOrderDao(getAccount());
			
			this.vo = vo;
			this.vo.setLastUser(account.getTrueName());
			this.vo.setOrigin(account.getTrueName());
			this.vo.setLastChangeDate(new Date());
			this.vo.setAdate(new Date());
			this.vo.setTransferOrderDate(new Date());
			this.vo.setRelatedDocument("");
			// Both address ids must be non-null here, or toUpperCase throws.
			this.vo.setToAddressId(this.vo.getToAddressId().toUpperCase());
			this.vo.setFromAddressId(this.vo.getFromAddressId().toUpperCase());
			// The filter is built with the number held before the enrichment below. It is handed
			// the original object, and setVendorInfo may or may not return that same object.
			append(new NewTransferOrderNumberFilter(vo, "TRANSFER_ORDER_NUMBER", "setTransferOrderNumber", vo.getTransferOrderNumber()));
		
			this.vo = dao.setVendorInfo(this.vo, vo.getFromAddressId());
		} catch (DBAccessException e) {
			// A failure while looking up vendor data is reported as FIND_DB_ERROR under
			// TRANSFER_ORDER.
			throw new BizException("TRANSFER_ORDER",BIZReason.FIND_DB_ERROR);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see bb.biz.Executer#execute()
	 */
	@Override
	public Object execute() throws BizException{
		TransferOrderVO result = null;
		try{
			result = dao.addTransferOrder(this.vo);
		}catch(DBAccessException e){
			// Save failures keep the cause and use the SAVE_TO_DB_ERROR reason.
			throw new BizException(e,"TRANSFER_ORDER",BIZReason.SAVE_TO_DB_ERROR);
		}
		
		return result;
	}
}
