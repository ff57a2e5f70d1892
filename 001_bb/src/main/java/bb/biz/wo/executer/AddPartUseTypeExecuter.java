/*
 * Adds a part use type record after making sure that neither the part (number, type and source)
 * nor the use type already has one. The constructor performs both lookups, throws BizException on
 * either conflict and fills in the part description. execute() then saves the prepared VO.
 */
package bb.biz.wo.executer;

import bb.access.dao.WorkOrderDao;
import bb.access.po.PartUseType;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartUseTypeVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddPartUseTypeExecuter extends Executer {
        private static Logger logger = Logger.getLogger(AddPartUseTypeExecuter.class);
        
        private WorkOrderDao dao = null;
        private PartUseTypeVO vo = null;
        
        public AddPartUseTypeExecuter(PartUseTypeVO vo,BB2Account account) throws BizException {
                setAccount(account);
                
                dao = new WorkOrderDao(this.getAccount());
                
                try {
					// The part is identified by number, type and source together.
					PartUseType po = dao.findPartUseTypePO(new BB2Part(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom()));
					if(po != null)
						throw new BizException("WORK_ORDER", BIZReason.PART_USE_TYPE_IS_EXIST);
					
					po = null;
					// A second lookup keyed by the use type alone; a hit means the use type is
					// already taken.
					po = dao.findPartUseTypePOByPK(vo.getUseType());
					
					if(po != null)
						throw new BizException("WORK_ORDER", BIZReason.USE_TYPE_IS_EXIST);
					
					// The description comes from the part's number and type, its source and the
					// account's system, so the caller need not supply it.
					String description = CommonUtil.getPartDescription(new PartPK(vo.getPartNumber(), vo.getPartType()), vo.getPartFrom(), 
									getAccount().getSystem());
					vo.setDescription(description);
				} catch (DBAccessException e) {
					// A read failure during the checks is reported as a save error under
					// WORK_ORDER.
					throw new BizException(e, "WORK_ORDER", BIZReason.SAVE_TO_DB_ERROR);
				}
                this.vo = vo;
        }
        
        public Object execute() throws BizException {
                if(vo == null)
                        return null;
                
                try {
                    // Returns whatever the DAO's add returns.
                    return dao.addPartUseType(vo);
                } catch (DBAccessException e) {
                        throw new BizException(e, "WORK_ORDER", BIZReason.SAVE_TO_DB_ERROR);
                }
                
        }
}
