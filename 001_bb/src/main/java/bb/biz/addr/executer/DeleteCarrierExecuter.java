package bb.biz.addr.executer;

import bb.access.dao.SalesAffixDao;
import bb.biz.Executer;
import bb.biz.addr.checker.CarrierBeUsingChecker;
import bb.biz.addr.checker.CarrierExistChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CarrierVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

/**
* This executer is used to delete a CarrierVO.
* If the checker finds that all parameters are valid,then delete it,
* otherwise throw the BizException according to different reason.
*/
public class DeleteCarrierExecuter extends Executer{
	private CarrierVO vo;
	private static Logger logger = Logger.getLogger(DeleteCarrierExecuter.class);
	/**
	 * The checkers require a non-null carrier that exists and is not in use. If carrierVo is null,
	 * getPk() throws a NullPointerException before any checker runs.
	 */
	public DeleteCarrierExecuter(CarrierVO carrierVo, BB2Account account)throws BizException{
		super(account);
		append(new NotNullChecker("CARRIER_VO",carrierVo))
			.append(new CarrierExistChecker("ID", carrierVo.getPk()))
			.append(new CarrierBeUsingChecker("CARRIER", carrierVo));
		this.vo = carrierVo;
	}
	
	public Object execute() throws BizException{
		try{
       		new SalesAffixDao(getAccount()).deleteCarrier(vo);
       	}catch(DBAccessException e){
           	// Any database failure during the delete is reported as SAVE_TO_DB_ERROR on "CARRIER".
           	throw new BizException(e,"CARRIER",BIZReason.SAVE_TO_DB_ERROR);
       	}
		return null;
	}
}
