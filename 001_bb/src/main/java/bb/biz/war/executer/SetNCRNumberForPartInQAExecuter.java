/*
 * Writes one NCR number onto every part-in-QA record whose ID is in the given set. A non-blank
 * number must pass an NCR existence check. A null or blank one is written as given. execute
 * updates the records one by one through WareHouseInventoryDao and returns true.
 */
package bb.biz.war.executer;

import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.PartInQA;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.qua.checker.NCRExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.HashSet;

/**
 * 为联数组中的数据提供ncrNumber，如果ncrNumber为null那么就为数据清空ncrNumber 如果联数组中的数据不存在那么跳过，不作任何的操作
 * 
 * 
 */
public class SetNCRNumberForPartInQAExecuter extends Executer {

	private WareHouseInventoryDao dao;
	
	private HashSet<Integer> sets = new HashSet<Integer>();
	
	private String ncrNumber;

	public SetNCRNumberForPartInQAExecuter(HashSet<Integer> sets, String ncrNumber, BB2Account account) throws BizException {
		super(account);
		dao = new WareHouseInventoryDao(getAccount());
		append(new NotEmptyCollectionChecker("PART_IN_QA_NUMBERS", sets));
		
		//判断ncrNumber是否为已经存在的，不能够设置不存在的ncrNumber
		if (ncrNumber != null && !"".equals(ncrNumber.trim())) {
			append(new NCRExistChecker("NCR", ncrNumber));
		}
		
		// The IDs are copied into this executer's own set, so later changes to the caller's set do
		// not change which records are updated.
		this.sets.addAll(sets);
		this.ncrNumber = ncrNumber;
	}

	@Override
	public Object execute() throws BizException {
		for(Integer ii : sets){
			try {
				PartInQA po = dao.getPartInQAPO(ii);
				if(po == null){
					continue;
				}
				
				po.setNcrNumber(ncrNumber);
				dao.updatePartInQA(po);
			} catch (DBAccessException e) {
				// The first failing ID ends the loop, and no later IDs are tried.
				throw new BizException(e);
			}
		}
		return true;
	}
}
