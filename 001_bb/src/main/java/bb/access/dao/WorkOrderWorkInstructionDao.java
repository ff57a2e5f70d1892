/*
 * Reads and writes the per-work-order copy of work instructions: one instruction record per work
 * order item, plus that item's numbered sequence rows. Callers pass value objects, which PVFactory
 * turns into persistent objects for the inherited add, update and delete calls, and results are
 * turned back into value objects. Sequences can be seeded from a master instruction by
 * synchronizeWiSeqToWowiSeq and then tracked through finish, calc-load, ref and scheduling-date
 * updates. Master instructions, item dates and ship dates come from WorkInstructionDao and
 * WorkOrderDao, each built on demand with this DAO's account. Three search methods share one
 * filter scheme to list, count and group results by work center.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.WorkInstructionSequence;
import bb.access.po.WorkOrderItem;
import bb.access.po.WorkOrderWorkInstruction;
import bb.access.po.WorkOrderWorkInstructionSequence;
import bb.common.BB2DoubleString;
import bb.common.BB2Part;
import bb.common.BB2TimeFactory;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.WorkInstructionPK;
import bb.common.WorkInstructionSequencePK;
import bb.common.WorkInstructionSequenceVO;
import bb.common.WorkInstructionVO;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderWorkInstructionListResult;
import bb.common.WorkOrderWorkInstructionPK;
import bb.common.WorkOrderWorkInstructionSequenceDateAgent;
import bb.common.WorkOrderWorkInstructionSequencePK;
import bb.common.WorkOrderWorkInstructionSequenceVO;
import bb.common.WorkOrderWorkInstructionVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

public class WorkOrderWorkInstructionDao extends BaseDao {

	/**
	 * The account given here is what getBB2Account returns later, both for the approval stamp and
	 * for building the sibling DAOs.
	 */
	public WorkOrderWorkInstructionDao(BB2Account BB2Account) {
		super(BB2Account);
	}

	
	// insert a WorkOrderWorkInstruction
	public WorkOrderWorkInstructionVO addWorkOrderWorkInstruction(WorkOrderWorkInstructionVO vo) throws DBAccessException
	{
		// The PK is taken from the converted PO, so the key fields must already be set on the VO.
		WorkOrderWorkInstruction po = (WorkOrderWorkInstruction) PVFactory.getInstance().getPO(vo);
		WorkOrderWorkInstruction result = (WorkOrderWorkInstruction)add(po, po.getPk());
		return (WorkOrderWorkInstructionVO) PVFactory.getInstance().getVO(result);
	}
	
	
	/**
	 * Saves the owning work order item first, then inserts the instruction, so both changes go
	 * through the same DAO.
	 */
	public WorkOrderWorkInstructionVO addWorkOrderWorkInstruction(WorkOrderWorkInstructionVO vo, WorkOrderItemVO wiVO) throws DBAccessException
	{
		// An instruction saved as "APPROVED" is stamped with the current time and the account's
		// true name. This happens before conversion to a PO so the stamp is persisted. With no
		// account, the status is kept but no stamp is added.
		if(BB2Util.isNotEmptyString(vo.getStatus()) && vo.getStatus().equals("APPROVED")){
			BB2Account account = getBB2Account();
			if(account!=null){
				vo.setApproved(BB2TimeFactory.getBB2Time());
				vo.setApprovedBy(account.getTrueName());
			}
		}
		WorkOrderItem wi = (WorkOrderItem) PVFactory.getInstance().getPO(wiVO);
		update(wi);
		WorkOrderWorkInstruction po = (WorkOrderWorkInstruction) PVFactory.getInstance().getPO(vo);
		WorkOrderWorkInstruction result = (WorkOrderWorkInstruction)add(po, po.getPk());
		return (WorkOrderWorkInstructionVO) PVFactory.getInstance().getVO(result);
	}
	
	
	//delete a WorkOrderWorkInstruction
	public void deleteWorkOrderWorkInstruction(WorkOrderWorkInstructionVO vo) throws DBAccessException
	{
		WorkOrderWorkInstruction po = (WorkOrderWorkInstruction) PVFactory.getInstance().getPO(vo);
		delete(po);
	}
	
	//delete a WorkOrderWorkInstruction
	public void deleteWorkOrderWorkInstruction(WorkOrderWorkInstruction po) throws DBAccessException
	{
		delete(po);
	}
	
	/**
	 * Removes the row by key alone, so no VO or loaded PO is needed.
	 */
	public void deleteWorkOrderWorkInstruction(WorkOrderWorkInstructionPK pk) throws DBAccessException{
		deletePO(WorkOrderWorkInstruction.class, pk);
	}
	
	// UPDATE a WorkOrderWorkInstruction
	public void updateWorkOrderWorkInstruction(WorkOrderWorkInstructionVO vo) throws DBAccessException
	{	
		WorkOrderWorkInstruction po = (WorkOrderWorkInstruction) PVFactory.getInstance().getPO(vo);
		update(po);
	}
	
    /**
     * Matches on work order and item only. Any instruction for the item counts, whatever its part.
     */
    public boolean isWorkOrderWorkInstructionExist(WorkOrderWorkInstructionPK pk) throws DBAccessException {
    	String hql = "select count(*) from WorkOrderWorkInstruction wi " 
    		+ " where wi.pk.workOrderNumber = :WO "
    		+ " and wi.pk.workOrderItemNumber = :ITEM";
    	HashMap map = new HashMap();
    	map.put("WO", pk.getWorkOrderNumber());
    	map.put("ITEM", pk.getWorkOrderItemNumber());
        return isExist(hql, map);
   }
    
    /**
     * Stricter form that also requires the stored part number, type and source to match the given
     * part. This tells whether the item's instruction was built for that part.
     */
    public boolean isWorkOrderWorkInstructionExist(WorkOrderWorkInstructionPK pk, BB2Part part) throws DBAccessException {
    	String hql = "select count(*) from WorkOrderWorkInstruction wi " 
    		+ " where wi.pk.workOrderNumber = :WO "
    		+ " and wi.pk.workOrderItemNumber = :ITEM"
    		+ " and wi.partNumber = :PARTNUMBER"
    		+ " and wi.partType = :PARTTYPE"
    		+ " and wi.partFrom = :PARTFROM";
    	HashMap map = new HashMap();
    	map.put("WO", pk.getWorkOrderNumber());
    	map.put("ITEM", pk.getWorkOrderItemNumber());
    	map.put("PARTNUMBER", part.getPartNumber());
    	map.put("PARTTYPE", part.getPartType());
    	map.put("PARTFROM", part.getPartFrom());
        return isExist(hql, map);
   }
    
    /**
     * Bulk HQL delete of every sequence row for the work order item. The instruction record itself
     * is left in place.
     */
    public void deleteAllWorkOrderWorkInstructionSequences(WorkOrderWorkInstructionPK pk) throws DBAccessException {
    	String hql = "delete from WorkOrderWorkInstructionSequence " 
    		+ " where wo = :WO "
    		+ " and wi = :ITEM";
    	HashMap map = new HashMap();
    	map.put("WO", pk.getWorkOrderNumber());
    	map.put("ITEM", pk.getWorkOrderItemNumber());
    	delete(hql, map);
    }
    

    /**
     * Besides the stored fields, the VO gets the work order item's start date (element 0) and
     * required date (element 1) from WorkOrderDao. A null array or a null element leaves the
     * matching VO field as loaded. Nothing extra is fetched when the instruction is missing.
     */
    public WorkOrderWorkInstructionVO getWorkOrderWorkInstructionByPk(WorkOrderWorkInstructionPK pk) throws DBAccessException {
    	WorkOrderWorkInstructionVO vo = (WorkOrderWorkInstructionVO)findByPk(WorkOrderWorkInstruction.class, pk);
    	if(vo!=null) {
    		WorkOrderItemPK itemPk = new WorkOrderItemPK(pk.getWorkOrderNumber(), pk.getWorkOrderItemNumber());
        	Date[] ds = new WorkOrderDao(getBB2Account()).getWorkOrderItemStartAndRequireDate(itemPk);
        	if(ds!=null) {
        		if(ds[0]!=null) vo.setWoStartDate(ds[0]);
        		if(ds[1]!=null) vo.setWoRequireDate(ds[1]);
        	}
    	}
    	return vo;
    }
    
    public WorkOrderWorkInstruction getWorkOrderWorkInstructionPOByPk(WorkOrderWorkInstructionPK pk) throws DBAccessException {
    	return (WorkOrderWorkInstruction)findPoByPk(WorkOrderWorkInstruction.class, pk);
    }
    
    public WorkOrderWorkInstructionVO getWorkOrderWorkInstructionByWoItemPk(WorkOrderItemPK itemPk) throws DBAccessException {
    	WorkOrderWorkInstructionPK pk = new WorkOrderWorkInstructionPK(itemPk.getWorkOrderNumber(), itemPk.getWorkOrderItemNumber());
    	return getWorkOrderWorkInstructionByPk(pk);
    }
    
    /**
     * Because the list is sorted by sequence number, this returns the lowest-numbered sequence not
     * yet finished. For example, with 10 finished and 20 and 30 open it returns 20. It returns
     * null when every sequence is finished or none exist.
     */
    public WorkOrderWorkInstructionSequenceVO getWowiCurrentInstrucationSeqByWoItemPk(WorkOrderItemPK itemPk) throws DBAccessException {
    	WorkOrderWorkInstructionPK wowiPK = new WorkOrderWorkInstructionPK(itemPk.getWorkOrderNumber(), itemPk.getWorkOrderItemNumber());
    	List<WorkOrderWorkInstructionSequenceVO> list = findWorkOrderWorkInstructionSequences(wowiPK);
    	for(WorkOrderWorkInstructionSequenceVO wowiSeq: list){
    		if(!wowiSeq.isFinished()){
    			return wowiSeq;
    		}
    	}
    	return null;   		
    }
    
    /**
     * Looks up the master instruction for the part and set id through WorkInstructionDao. No work
     * order data is used.
     */
    public WorkInstructionVO getManWorkInstructionByWoItemPk(BB2Part part, String setId) throws DBAccessException {
    	return new WorkInstructionDao(getBB2Account()).getWorkInstructionByPart(part, setId);
    }
    
    public WorkInstructionVO getManWorkInstructionByWoItemPk(WorkInstructionPK mPK) throws DBAccessException {
    	return new WorkInstructionDao(getBB2Account()).getWorkInstructionByPk(mPK);
    }
    
    public WorkInstructionSequenceVO getManWorkInstructionSeqByWoItemPk(WorkInstructionSequencePK seqPk) throws DBAccessException {
    	return new WorkInstructionDao(getBB2Account()).getWorkInstructionSequence(seqPk);
    }
    
    public WorkInstructionSequence getManWorkInstructionSeqPOByWoItemPk(WorkInstructionSequencePK seqPk) throws DBAccessException {
    	return new WorkInstructionDao(getBB2Account()).getWorkInstructionSequencePO(seqPk);
    }
    
    public boolean isManWorkInstructionExist(WorkInstructionPK pk) throws DBAccessException {
    	return new WorkInstructionDao(getBB2Account()).isWorkInstructionExist(pk);
    }
    
    /**
     * True when the item already has its own instruction. Only when it doesn't is the master
     * instruction for wiPk checked. So a master instruction without a copy still yields true.
     */
    public boolean isWorkInstructionExist(WorkOrderItemPK itemPk, WorkInstructionPK wiPk) throws DBAccessException {
    	WorkOrderWorkInstructionPK pk = new WorkOrderWorkInstructionPK(itemPk.getWorkOrderNumber(), itemPk.getWorkOrderItemNumber());
 	    boolean isExist = isExist(WorkOrderWorkInstruction.class, pk);
	    if(isExist) return isExist;	//WO WI exist
	    isExist = isManWorkInstructionExist(wiPk);
	    return isExist;
    }
    
    public WorkOrderWorkInstructionSequenceVO addWorkOrderWorkInstructionSequence(WorkOrderWorkInstructionSequenceVO vo) throws DBAccessException
	{
		WorkOrderWorkInstructionSequence po = (WorkOrderWorkInstructionSequence) PVFactory.getInstance().getPO(vo);
		WorkOrderWorkInstructionSequence result = (WorkOrderWorkInstructionSequence)add(po, po.getPk());
		return (WorkOrderWorkInstructionSequenceVO) PVFactory.getInstance().getVO(result);
	}
    
    public void deleteWorkOrderWorkInstructionSequence(WorkOrderWorkInstructionSequenceVO vo) throws DBAccessException
	{
		WorkOrderWorkInstructionSequence po = (WorkOrderWorkInstructionSequence) PVFactory.getInstance().getPO(vo);
		delete(po);
	}
	
	// UPDATE a WorkOrderWorkInstrution
	public void updateWorkOrderWorkInstructionSequence(WorkOrderWorkInstructionSequenceVO vo) throws DBAccessException
	{	
		WorkOrderWorkInstructionSequence po = getWorkOrderWorkInstructionSequencePoByPk(vo.getPk());
		if(po==null) {
			po = (WorkOrderWorkInstructionSequence) PVFactory.getInstance().getPO(vo);
		} else {
			PVFactory.getInstance().copyVOToPO(vo, po);
		}
		update(po);
	}
	
	/**
	 * Keeps the finished date consistent with the flag: the current time when finished, null when
	 * reopened. An unknown key is ignored.
	 */
	public void finishWorkOrderWorkInstructionSequence(WorkOrderWorkInstructionSequencePK pk, boolean finished) throws DBAccessException
	{	
		WorkOrderWorkInstructionSequence po = getWorkOrderWorkInstructionSequencePoByPk(pk);
		if(po!=null) {
			po.setFinished(finished);
			po.setFinishedDate(finished?new Date():null);
			update(po);
		}
	}
	
	/**
	 * Replaces the item's sequences with a fresh copy of the master instruction rows for one part
	 * and set id. Both native statements run in one invoker, delete first. If the master has no
	 * matching rows, the item ends up with no sequences.
	 */
	public void synchronizeWiSeqToWowiSeq(WorkInstructionPK wiPK, WorkOrderItemPK woiPK) throws DBAccessException {
		final String deleteSql = " delete from wo_wi where wo= :WO and wi = :ITEM";
		// Copied rows take the work order and item from the parameters and every instruction
		// column from wi. Finished is forced to '0' because the conditional expression always
		// yields 0. Finished date is set to null and calc_load to 'Y', so each copied step starts
		// open and counted in load.
		final String insertSql = " insert into wo_wi(wo,wi,pn,pa,pn_from,set_id,seq,seq_rv,special_process,tm,wc,description, language2,description2,language3,description3,est_setup,avg_setup,est_hrs,avg_hrs,std_hrs,ref, status,finished,finished_date,calc_load) select " +
				" :WO, :ITEM,"+
				" pn,pa,pn_from,set_id,seq,seq_rv,special_process,tm,wc,description,"+
				" language2,description2,language3,description3,est_setup,avg_setup,est_hrs,avg_hrs,std_hrs,ref,"+
				" status,'"+(false?1:0)+"',null,'Y' from wi "+ 
				" where pn= :PN and pa= :PA "+
				" and pn_from= :PNFROM and set_id= :SETID";
		execute(new HibernateInvoker(){
			public Object invoke(Session session) throws HibernateException, DBAccessException {
				Query deleteQuery = session.createSQLQuery(deleteSql);
				deleteQuery.setParameter("WO", woiPK.getWorkOrderNumber());
				deleteQuery.setParameter("ITEM", woiPK.getWorkOrderItemNumber());
				deleteQuery.executeUpdate();
				Query insertQuery = session.createSQLQuery(insertSql);
				insertQuery.setParameter("WO", woiPK.getWorkOrderNumber());
				insertQuery.setParameter("ITEM", woiPK.getWorkOrderItemNumber());
				insertQuery.setParameter("PN", wiPK.getPartNumber());
				insertQuery.setParameter("PA", wiPK.getPartType());
				insertQuery.setParameter("PNFROM", wiPK.getPartFrom());
				insertQuery.setParameter("SETID", wiPK.getSetId());
				insertQuery.executeUpdate();
				return null;
			}
		});
		
	}
	
	/**
	 * Stores the flag as "Y" or "N". An unknown key is ignored.
	 */
	public void makeCalcLoadFlag(WorkOrderWorkInstructionSequencePK pk, boolean value) throws DBAccessException {
		WorkOrderWorkInstructionSequence po = getWorkOrderWorkInstructionSequencePoByPk(pk);
		if(po!=null) {	
			po.setCalcLoad(value?"Y":"N");
			update(po);
		}
	}
	
	/**
	 * A ref is kept only when the flag is turned off. For example, (false, "X") stores N with ref
	 * "X", while (true, "X") stores Y with an empty ref. A null ref is also stored as empty.
	 */
	public void makeCalcLoadFlag(WorkOrderWorkInstructionSequencePK pk, boolean value, String ref) throws DBAccessException {
		WorkOrderWorkInstructionSequence po = getWorkOrderWorkInstructionSequencePoByPk(pk);
		if(po!=null) {	
			po.setCalcLoad(value?"Y":"N");
			po.setRef(!value&&ref!=null?ref:"");		
			update(po);
		}
	}
	/**
	 * Writes the ref exactly as given, including null, and touches nothing else. An unknown key is
	 * ignored.
	 */
	public void makeRefForWI(WorkOrderWorkInstructionSequencePK pk, String ref) throws DBAccessException {
		WorkOrderWorkInstructionSequence po = getWorkOrderWorkInstructionSequencePoByPk(pk);
		if(po!=null) {
			po.setRef(ref);
			update(po);
		}
	}
		
	public WorkOrderWorkInstructionSequenceVO getWorkOrderWorkInstructionSequenceByPk(WorkOrderWorkInstructionSequencePK pk) throws DBAccessException {
		return (WorkOrderWorkInstructionSequenceVO)findByPk(WorkOrderWorkInstructionSequence.class, pk);
	}
	
	public WorkOrderWorkInstructionSequence getWorkOrderWorkInstructionSequencePoByPk(WorkOrderWorkInstructionSequencePK pk) throws DBAccessException {
		return (WorkOrderWorkInstructionSequence)findPoByPk(WorkOrderWorkInstructionSequence.class, pk);
	}
	
	/**
	 * Returns VOs sorted by sequence number, which getWowiCurrentInstrucationSeqByWoItemPk depends
	 * on. No rows gives an empty list.
	 */
	public List findWorkOrderWorkInstructionSequences(WorkOrderWorkInstructionPK pk) throws DBAccessException
	{
		String hql = "from WorkOrderWorkInstructionSequence where pk.workOrderNumber= :WO" 
			+ " and pk.workOrderItemNumber= :ITEM "
			+ " order by pk.workInstructionSequence";
		// The query and the conversion run inside one invoker, so each PO is turned into a VO
		// while its session is still in use.
		Object obj = execute(new HibernateInvoker(){
			public Object invoke(Session session) throws HibernateException, DBAccessException {
				Query query = session.createQuery(hql);
				query.setParameter("WO", pk.getWorkOrderNumber());
				query.setParameter("ITEM", pk.getWorkOrderItemNumber());
				List list = query.list();
				List result = new ArrayList();
				for(Iterator it=list.iterator();it.hasNext();){
					WorkOrderWorkInstructionSequence po = (WorkOrderWorkInstructionSequence)it.next();
					WorkOrderWorkInstructionSequenceVO vo = (WorkOrderWorkInstructionSequenceVO)PVFactory.getInstance().getVO(po);
					result.add(vo);
				}
				return result;
			}
			
		});
		return (List) obj;
	}
	
	/**
	 * Counts every sequence row of the work order item, finished or not.
	 */
	public int getWorkOrderWorkInstructionSequencesCount(WorkOrderWorkInstructionPK pk) throws DBAccessException{
		String hql = "select count(*) from WorkOrderWorkInstructionSequence "+
					 "where pk.workOrderNumber= :WO and pk.workOrderItemNumber= :ITEM " +
					 "order by pk.workInstructionSequence";
		HashMap map = new HashMap(); 
		map.put("WO", pk.getWorkOrderNumber());
		map.put("ITEM", pk.getWorkOrderItemNumber());
		
		return getCount(hql, map);
	}
	
	/**
	 * Checks one specific sequence, which counts only when its finished column is 1.
	 */
	public boolean isWorkOrderWorkInstructionSequencesFinished(WorkOrderWorkInstructionSequencePK pk) throws DBAccessException {
		String hql = "select count(*) from WorkOrderWorkInstructionSequence where finished=1 and pk.workOrderNumber= :WO and pk.workOrderItemNumber=:ITEM and pk.workInstructionSequence=:SEQ ";
		HashMap map = new HashMap(); 
		map.put("WO", pk.getWorkOrderNumber());
		map.put("ITEM", pk.getWorkOrderItemNumber());
		map.put("SEQ", pk.getWorkInstructionSequence());
		
		return isExist(hql, map);
	}
	
	/**
	 * Applies scheduling results to sequence rows one agent at a time. Null agents, agents without
	 * a key and keys with no stored row are skipped without error.
	 */
	public void saveWoItemSeqStartDate(List<WorkOrderWorkInstructionSequenceDateAgent> wisList) throws DBAccessException{
		if(wisList!=null && wisList.size()>0){
			for(WorkOrderWorkInstructionSequenceDateAgent agent: wisList){
				if(agent == null || agent.getPk()==null) continue;
				
				WorkOrderWorkInstructionSequencePK SeqPK = agent.getPk();			
				WorkOrderWorkInstructionSequence po = getWorkOrderWorkInstructionSequencePoByPk(SeqPK);
				if(po!=null){
					po.setStartDate(agent.getStartDate());
					po.setBeginDate(agent.getActualStartDate());
					po.setFinishedDate(agent.getActualEndDate());
					po.setFinishPercent(new BigDecimal(agent.getCompletePercent()));
					// Only a completion of exactly 100 marks the step finished. Any other value
					// clears the flag, even if it was set before.
					if(agent.getCompletePercent()==100 ){
						po.setFinished(true);
					}else{
						po.setFinished(false);
					}
					//set endDate, estimate time
					if(agent.getHours()!=null && agent.getHours().compareTo(BigDecimal.ZERO)>0){
						// Hours are turned into milliseconds. For example, 2.5 hours times
						// 3,600,000 gives 9,000,000 ms, added as whole seconds plus the remaining
						// milliseconds so that long estimates stay within int range. The end date is
						// measured from the start date that was just set from the agent.
						long ms = agent.getHours().multiply(new BigDecimal(3600*1000)).longValue();
						// A positive hour estimate takes precedence over the agent's end date.
						// When neither is given, the stored end date is left as it was.
						po.setEndDate(BB2Util.getDateAfter(BB2Util.getDateAfter(po.getStartDate(), (int)(ms / 1000), Calendar.SECOND), (int)(ms % 1000), Calendar.MILLISECOND));
					}else if(agent.getEndDate()!=null){
						po.setEndDate(agent.getEndDate());
					}
					// The work center item is overwritten on every update, including with null.
					po.setWorkCenterItem(agent.getWorkCenterItem());					
					update(po);
				}
			}
		}
	}
	
	/**
	 * Reads only the description column of one sequence, leaving the rest of the row unloaded.
	 */
	public String getWOWISeqDescription(WorkOrderWorkInstructionSequencePK pk) throws DBAccessException{
		String hql = "select description from WorkOrderWorkInstructionSequence where pk.workOrderNumber= :WO and pk.workOrderItemNumber=:ITEM and pk.workInstructionSequence=:SEQ ";
		HashMap map = new HashMap(); 
		map.put("WO", pk.getWorkOrderNumber());
		map.put("ITEM", pk.getWorkOrderItemNumber());
		map.put("SEQ", pk.getWorkInstructionSequence());		
		return (String)queryObject(hql, map);
	}
	
	/**
	 * get the work centers used by the work order instruction sequences for the specified criteria 
	 * @param partNumber
	 * @param partType
	 * @param workOrderNumber
	 * @param status
	 * @return
	 * @throws DBAccessException
	 */
	public List<BB2DoubleString> getTotalWorkOrderInstructionSeq(String partNumber, String partType, String workOrderNumber, String status) throws DBAccessException{
		// Only items whose wiFlag is not an empty string are included. Sequences join work centers
		// by id, so each result row is one work center that the matching sequences use.
		String hql = "select woseq.workCenterId, wc.description " +
					 "  from WorkOrderItem woi,  WorkOrderWorkInstruction wowi left join wowi.sequences woseq ,  WorkCenter wc " +
					 "  where woi.pk.workOrderNumber =wowi.pk.workOrderNumber " +					 
					 "  and  woi.pk.workOrderItemNumber = wowi.pk.workOrderItemNumber " +					 
					 "  and woseq.workCenterId = wc.workCenterId and woi.wiFlag != ''";
		HashMap map = new HashMap(); 
		
		// Part and work order numbers are prefix matches on the untrimmed input; "AB" becomes
		// "AB%". Part type is trimmed and matched exactly. A blank value skips its filter, and so
		// does "ALL" for type and status.
		if(partNumber!=null&&!partNumber.trim().equalsIgnoreCase("")){
			hql += " and wowi.partNumber like :PNUMBER";
			map.put("PNUMBER", partNumber+"%");
		}
		if(partType!=null&&!partType.trim().equals("")&&!partType.trim().equalsIgnoreCase("ALL")){
			hql += " and wowi.partType = :PTYPE " ;
			map.put("PTYPE", partType.trim());
		}
		if(workOrderNumber!=null&&!workOrderNumber.trim().equalsIgnoreCase("")){
			hql += " and wowi.pk.workOrderNumber like :WORKORDERNUMBER" ;
			map.put("WORKORDERNUMBER", workOrderNumber+"%");
		}
		// Status is compared after trimming and upper-casing, so "open" matches stored "OPEN".
		if(status!=null&&!status.equalsIgnoreCase("")&&!status.equalsIgnoreCase("ALL")){
			hql += " and woi.status = :STATUS" ;
			map.put("STATUS", status.trim().toUpperCase());
		}	

		// Grouping by work center id gives one row per center, ordered by id.
		hql += " group by woseq.workCenterId order by woseq.workCenterId";
		List list = query(hql, map);
		List result = new ArrayList();
		for(Iterator it = list.iterator(); it.hasNext();){
			Object[] item = (Object[])it.next();
			String workCenterId = (String) item[0];
			String description = (String) item[1];
			BB2DoubleString res = new BB2DoubleString();
			// A null id or description is left unset instead of being copied, but the row is still
			// added.
			if(workCenterId!=null) {
				res.setIdentifier(workCenterId);
			}
			if(description!=null) {
				res.setDescription(description);				
			}
			result.add(res);
		}
		return result;
	}	
	
	/**
	 * get  the total work instruction sequence count for the specified criteria 
	 * @param partNumber
	 * @param partType
	 * @param workOrderNumber
	 * @param status
	 * @return
	 * @throws DBAccessException
	 */
	public int getWorkOrderInstructionSeqCount(String partNumber, String partType, String workOrderNumber, String status) throws DBAccessException{
		// Uses the same joins and filter clauses as findWorkOrderInstructionSeq, so this total
		// matches the rows that method pages through.
		String hql = "select count(*) " +
					 " from WorkOrderItem woi, WorkOrderWorkInstruction wowi " +
					 "where woi.pk.workOrderNumber =wowi.pk.workOrderNumber " +
					 " and  woi.pk.workOrderItemNumber =wowi.pk.workOrderItemNumber " +
					 "and woi.wiFlag != '' ";
		HashMap map = new HashMap(); 
		
		if(partNumber!=null&&!partNumber.trim().equalsIgnoreCase("")){
			hql += " and wowi.partNumber like :PNUMBER";
			map.put("PNUMBER", partNumber+"%");
		}
		if(partType!=null&&!partType.trim().equals("")&&!partType.trim().equalsIgnoreCase("ALL")){
			hql += " and wowi.partType = :PTYPE " ;
			map.put("PTYPE", partType.trim());
		}
		if(workOrderNumber!=null&&!workOrderNumber.trim().equalsIgnoreCase("")){
			hql += " and wowi.pk.workOrderNumber like :WORKORDERNUMBER" ;
			map.put("WORKORDERNUMBER", workOrderNumber+"%");
		}
		if(status!=null&&!status.equalsIgnoreCase("")&&!status.equalsIgnoreCase("ALL")){
			hql += " and woi.status = :STATUS" ;
			map.put("STATUS", status.trim().toUpperCase());
		}		
		return getCount(hql, map);
	}	
	
	/**
	 * get  the work instruction sequence for the specified criteria 
	 * @param partNumber
	 * @param partType
	 * @param workOrderNumber
	 * @param status
	 * @return
	 * @throws DBAccessException
	 */
	public List<WorkOrderWorkInstructionListResult> findWorkOrderInstructionSeq(String partNumber, String partType, String workOrderNumber, String status, int firstIndex, int maxLength) throws DBAccessException{
		// The query returns one page of work order item rows, starting at firstIndex and holding
		// up to maxLength rows. Each row is then filled in by three more lookups: its sequences,
		// its item VO for the reference document, and its sales order ship dates.
		String hql = "select woi.pk.workOrderNumber, woi.pk.workOrderItemNumber, woi.partNumber, woi.partType, woi.status, woi.dateRequired,  woi.description " +
					 " from WorkOrderItem woi, WorkOrderWorkInstruction wowi " +
					 "where woi.pk.workOrderNumber =wowi.pk.workOrderNumber " +
					 " and  woi.pk.workOrderItemNumber =wowi.pk.workOrderItemNumber " +
					 "and woi.wiFlag != '' ";
		HashMap map = new HashMap(); 
		
		if(partNumber!=null&&!partNumber.trim().equalsIgnoreCase("")){
			hql += " and wowi.partNumber like :PNUMBER";
			map.put("PNUMBER", partNumber+"%");
		}
		if(partType!=null&&!partType.trim().equals("")&&!partType.trim().equalsIgnoreCase("ALL")){
			hql += " and wowi.partType = :PTYPE " ;
			map.put("PTYPE", partType.trim());
		}
		if(workOrderNumber!=null&&!workOrderNumber.trim().equalsIgnoreCase("")){
			hql += " and wowi.pk.workOrderNumber like :WORKORDERNUMBER" ;
			map.put("WORKORDERNUMBER", workOrderNumber+"%");
		}
		if(status!=null&&!status.equalsIgnoreCase("")&&!status.equalsIgnoreCase("ALL")){
			hql += " and woi.status = :STATUS" ;
			map.put("STATUS", status.trim().toUpperCase());
		}		
		List list = query(hql, map, firstIndex, maxLength);
		WorkOrderDao dao = new WorkOrderDao(getBB2Account());
		
		List result = new ArrayList();
		for(Iterator it = list.iterator(); it.hasNext();){
			Object[] item = (Object[])it.next();
			String woNumber = (String) item[0];
			String woItemNumber = (String) item[1];
			String partN = (String) item[2];
			String partT = (String) item[3];
			String sta = (String) item[4];
			Date requiredDate = (Date) item[5];
			String desc = (String) item[6];
			
			WorkOrderWorkInstructionPK pk = new WorkOrderWorkInstructionPK(woNumber, woItemNumber);
			WorkOrderItemPK itempk = new WorkOrderItemPK(woNumber, woItemNumber);
			// Sequences are fetched from getWorkOrderWIByWOWIPk as an unordered set, unlike the
			// sorted list from findWorkOrderWorkInstructionSequences.
			Set<WorkOrderWorkInstructionSequenceVO> workSeqSet = getWorkOrderWIByWOWIPk(pk);
			WorkOrderItemVO items = dao.getWorkOrderItemById(itempk);
			Date[] shipDate = dao.getSOMaxShipDateByWorkOrderItemPK(itempk);
			
			WorkOrderWorkInstructionListResult listResult = new WorkOrderWorkInstructionListResult();
			
			listResult.setWorkOrderNumber(woNumber);
			listResult.setWorkOrderItemNumber(woItemNumber);
			listResult.setPartNumber(partN);
			listResult.setPartType(partT);
			listResult.setDescription(desc);
			listResult.setStatus(sta);
			listResult.setRequiredDate(requiredDate);
			listResult.setRefDoc(items.getRefDocTwoes());
			
			// Element 0 is the ship date and element 1 the actual ship date. A null array leaves
			// both unset.
			if(shipDate!=null){
				listResult.setShipDate(shipDate[0]);
				listResult.setActualShipDate(shipDate[1]);
			}
			
			listResult.setSequences(workSeqSet);
			
			result.add(listResult);
		}
		return result;
	}	

	/**
	 * Get the vo set of all the WO_WISQ by the Foreign Key WO_WI PK of a wo item.
	 * @param pk WorkOrderWorkInstructionPK
	 * @return Set
	 * @throws DBAccessException
	 */
	public Set getWorkOrderWIByWOWIPk(WorkOrderWorkInstructionPK pk) throws DBAccessException{
		// No ordering is requested. Putting the rows into a HashSet drops any order, and VOs that
		// compare equal are merged into one.
		String hql = "from WorkOrderWorkInstructionSequence where pk.workOrderNumber = :WORKORDERNUMBER" +
		  " and pk.workOrderItemNumber = :WORKORDERITEMNUMBER";
		HashMap map = new HashMap();
		map.put("WORKORDERNUMBER", pk.getWorkOrderNumber());
		map.put("WORKORDERITEMNUMBER", pk.getWorkOrderItemNumber());
		List list = PVFactory.getInstance().getVOList(query(hql, map)); 
		Set set = new HashSet();
		for(Iterator it = list.iterator(); it.hasNext();){
			WorkOrderWorkInstructionSequenceVO seq = (WorkOrderWorkInstructionSequenceVO)it.next();
			set.add(seq);
		}
		
		return set;
	}	

}
