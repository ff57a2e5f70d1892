/*
 * Derives an RMA header status from its items without changing the object, and getValue returns
 * the derived status.
 */
package bb.biz.sales.checker;

import bb.biz.BaseFilter;
import bb.common.BizException;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.common.ReturnMaterialAuthorizationVO;

import java.util.Iterator;

public class RMAStatusFilter extends BaseFilter {

	public RMAStatusFilter(Object rmaVo, String name, String methodName,
			String oldStatus) {
		super(rmaVo, name, methodName, oldStatus);
	}

	public Object getValue() throws BizException {
		ReturnMaterialAuthorizationVO rmaVo = (ReturnMaterialAuthorizationVO) getSource();
		int openItems = 0;
		int closedItems = 0;
		String filtedStatus = rmaVo.getStatus();
		// A NOT REVIEWED header, or one with no items, keeps its own status. Otherwise any OPEN
		// item gives OPEN, and all items CLOSED give CLOSED. A mix such as CLOSED, CLOSED, NOT
		// REVIEWED (two of three closed, none open) keeps the header status.
		if( !(rmaVo.getStatus().equals("NOT REVIEWED")) &&	
				rmaVo.getRmaItem()!=null && rmaVo.getRmaItem().size()>0){
			Iterator iter = rmaVo.getRmaItem().iterator();
			while(iter.hasNext()){
				ReturnMaterialAuthorizationItemVO rmaItemVo = (ReturnMaterialAuthorizationItemVO)iter.next();
				if(rmaItemVo.getStatus().equals("CLOSED"))closedItems+=1;
				else if(rmaItemVo.getStatus().equals("OPEN"))openItems+=1;
			}
			if(openItems>0)filtedStatus = "OPEN";
			else if(closedItems>0 && closedItems==rmaVo.getRmaItem().size())filtedStatus = "CLOSED";
		}
		
		return filtedStatus;
	}
	
	
	
}
