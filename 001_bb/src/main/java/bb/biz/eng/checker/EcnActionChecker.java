/*
 * Normalizes the disposition flags of an engineering change value object in place. For inventory
 * and for on-order stock separately, it picks one action, marks that flag with X and clears the
 * other two.
 */
package bb.biz.eng.checker;

import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.EngineeringChangeVO;

public class EcnActionChecker extends NotNullChecker {
	/**
	 * This is the same object as the checked value, cast at construction, so every setter below
	 * changes the caller's object.
	 */
	EngineeringChangeVO vo = null;
	public EcnActionChecker(String name, Object vo) {
		super(name, vo);
		this.vo = (EngineeringChangeVO) vo;
	}
	
	public void execute() throws BizException{
		super.execute();
		// Modify wins, then scrap, then use-as-is. For example, empty modify with scrap "Y" and
		// use-as-is "Y" gives action JUNK, scrap "X" and use-as-is "". When all three are empty
		// nothing is set.
		if(!vo.getInventoryModify().equals("")){
			vo.setInventoryAction("MODIFY");
			vo.setInventoryModify("X");
			vo.setInventoryUseAsIs("");
			vo.setInventoryScrap("");
		}else if(!vo.getInventoryScrap().equals("")){
			vo.setInventoryAction("JUNK");
			vo.setInventoryModify("");
			vo.setInventoryUseAsIs("");
			vo.setInventoryScrap("X");
		}else if(!vo.getInventoryUseAsIs().equals("")){
			vo.setInventoryAction("USE");
			vo.setInventoryModify("");
			vo.setInventoryUseAsIs("X");
			vo.setInventoryScrap("");
		}
		
		// On-order flags follow the same priority, independent of the inventory result.
		if(!vo.getOnorderModify().equals("")){
			vo.setOnorderAction("MODIFY");
			vo.setOnorderModify("X");
			vo.setOnorderScrap("");
			vo.setOnorderUseAsIs("");
		}else if(!vo.getOnorderScrap().equals("")){
			vo.setOnorderAction("JUNK");
			vo.setOnorderModify("");
			vo.setOnorderUseAsIs("");
			vo.setOnorderScrap("X");
		}else if(!vo.getOnorderUseAsIs().equals("")){
			vo.setOnorderAction("USE");
			vo.setOnorderModify("");
			vo.setOnorderUseAsIs("X");
			vo.setOnorderScrap("");
		}
	}
}
