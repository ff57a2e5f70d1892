/*
 * Applies on-hand location sets to many parts in one call. The constructor turns each map entry
 * into a PartWithOnhandsVO holding the part key and its location set. execute then runs one
 * UpdatePartOnhandsExecuter per part with the same account.
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.biz.Executer;
import bb.common.BizException;
import bb.common.PartOnhandVO;
import bb.common.PartPK;
import bb.common.PartWithOnhandsVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class BatchUpdatePartOnhandsExecuter extends Executer {
	private PartDao dao;
	/**
	 * Filled once in the constructor in the map's key iteration order; execute only reads it.
	 */
	private ArrayList<PartWithOnhandsVO> list = new ArrayList<PartWithOnhandsVO>();
	public BatchUpdatePartOnhandsExecuter(Map<PartPK, HashSet<PartOnhandVO>> allPartWithOnhands, BB2Account account) throws BizException {
		super(account);
		dao = new PartDao(this.getAccount());
		PartPK pk;
		PartWithOnhandsVO vo;
		for(Iterator it = allPartWithOnhands.keySet().iterator(); it.hasNext();){
			pk = (PartPK) it.next();
			vo = new PartWithOnhandsVO();
			vo.setPk(pk);
			vo.setOnHandLocations(allPartWithOnhands.get(pk));
			list.add(vo);
		}
	}
	public Object execute() throws BizException{
		for(Iterator it = this.list.iterator();it.hasNext();) {
			PartWithOnhandsVO vo = (PartWithOnhandsVO)it.next();
			// A BizException from one part ends the loop, leaving parts earlier in the list
			// already processed.
			UpdatePartOnhandsExecuter e = new UpdatePartOnhandsExecuter(vo,this.getAccount());
			e.execute();
		}
		// Always returns null; results of the per-part executers are discarded.
		return null;
	}
}
