/*
 * Collects what a QA receiver screen needs for one part. It gets the description from the part or
 * tool record, chosen by the part's source. It also gets the part's in-QA items from the query
 * named for items without an NCR, and its on-hand rows. Any in-QA item that carries an NCR number
 * makes it throw instead of returning.
 */
package bb.biz.war.executer;

import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.biz.Executer;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartInQAResult;
import bb.common.PartInQAVO;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.ToolVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InitQaReceiverExecuter extends Executer {
	private WareHouseInventoryDao dao;
	private PartInQAResult qaResult = new PartInQAResult();
	private PartDao partdao;
	private ToolDao tooldao;
	private BB2Part part;

	public InitQaReceiverExecuter(BB2Part part,BB2Account account) {
		super(account);
		dao = new WareHouseInventoryDao(this.getAccount());
		partdao = new PartDao(account);
		tooldao = new ToolDao(account);
		this.part=part;
	}



	@Override
	public Object execute() throws BizException 
	{
		String pn=part.getPartNumber();
		String pt=part.getPartType();
		String pf=part.getPartFrom();
		PartPK pk=new PartPK(pn,pt);
		
		try{
			// The source is trimmed and upper-cased, so " tool room" also matches; a source that
			// is neither value leaves the description unset.
			if("INVENTORY".equals(pf.trim().toUpperCase()))
			{
				PartVO partvo=partdao.getPartByPk(pk);
				String des=partvo.getDescription();
				qaResult.setPartDescription(des);
			}
			if("TOOL ROOM".equals(pf.trim().toUpperCase()))
			{
				ToolVO toolvo=tooldao.getToolByPk(pk);
				String des=toolvo.getDescription();
				qaResult.setPartDescription(des);
			}
						
			List list=new ArrayList();
			int i=0;
			list=dao.getAllPartInQAsWithoutNCR(part);
			if(list!=null)
			{
				Iterator it=list.iterator();
				while(it.hasNext())
				{
					PartInQAVO qa=(PartInQAVO)it.next();
					String qn=qa.getNcrNumber();
					// An NCR number counts when it sorts after a single space, e.g. "N1" counts
					// while "" and " " do not.
					if(qn.compareTo(" ")>0)
					i=i+1;
					
				}
			}
			// One NCR-bearing item is enough to reject the part, with the part shown as
			// number.type.
			if(i>0)
			{
				throw new BizException("NCR",BIZReason.PART_WITH_NCR,pk.getPartNumber()+"."+pk.getPartType());
			}
			qaResult.setPartInqaItems(list);
			
			// On-hand rows are fetched only after the NCR check has passed.
			List list1=dao.findBB2PartOnhandByPart(part);
			qaResult.setPartOnhand(list1);
			
		}catch(DBAccessException e)
		{
			throw new BizException(e);
		}
		return qaResult;
	}
	
}
