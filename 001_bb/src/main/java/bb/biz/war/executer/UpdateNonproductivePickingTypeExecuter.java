/*
 * Updates a non-productive picking type after checking that its new name is free and that a rename
 * leaves no picking pointing at the old name. The constructor loads the stored type by key and
 * runs both checks at once, keeping the VO only if they pass. execute copies the VO onto the
 * stored type, saves it and returns the type read back by key.
 */
package bb.biz.war.executer;

import bb.access.dao.NonproductivePickingDao;
import bb.access.po.NonproductivePickingType;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.NonproductivePickingTypeVO;
import bb.common2.BB2Account;

/** <b>无生产领料类型(NON_PRODUCTIVE_PICKING_TYPE)的更新业务.</b> <br>
 *                                                             校验更 新对象是否已经存在<br>
 *                                                             填充更 新对象,执行更新操作
 */
public class UpdateNonproductivePickingTypeExecuter extends Executer {

    private NonproductivePickingTypeVO vo              = null;
    private NonproductivePickingDao    dao             = null;
    private NonproductivePickingType   po              =null;
    
    public UpdateNonproductivePickingTypeExecuter(
        NonproductivePickingTypeVO vo,
        BB2Account account)
        throws BizException {
        super(account);
        dao = new NonproductivePickingDao( this.getAccount() );
        this.append(new NotNullChecker( "NONPRODUCTIVE_PICKING_TYPE", vo ));
        try {
            po = dao.findNonproductivePickingTypePOByKey( vo.getIi());
            NonproductivePickingType namePO = dao.getNonproductivePickingTypeByName( vo.getName());
            // A name already held by a type with a different ii is refused; finding the type
            // itself under its own name passes.
            if(namePO!=null && po.getIi()!=namePO.getIi())
               throw new BizException("NONPRODUCTIVE_PICKING_TYPE", BIZReason.NONPRODUCTIVE_PICKING_TYPE_ALREADY_ADDED,po.getName());

            // Renaming is refused while pickings still use the old name, since pickings look up
            // their type by name.
            if(!vo.getName().equals(po.getName()) && dao.isUsedTypeNameInNonproPicking(po.getName()))
                throw new BizException("NONPRODUCTIVE_PICKING_TYPE", BIZReason.NONPRODUCTIVE_PICKING_TYPE_IS_USED,po.getName());

        } catch (DBAccessException e) {
            throw new BizException( e,"NONPRODUCTIVE_PICKING_TYPE",BIZReason.FIND_DB_ERROR);
        }
         this.vo = vo;
    }

    /*
     * (non-Javadoc)
     *
     * @see bb.biz.Executer#execute()
     */
    public Object execute() throws BizException {
        // Without a stored VO nothing is written and null is returned.
        if( vo == null) return null;
        try {
            	PVFactory.getInstance().copyVOToPO(vo, po);
                dao.updateNonproductivePickingType( po );
                // The caller gets the type as re-read after the update.
                return dao.findNonproductivePickingTypeByKey(vo.getIi());
        } catch (DBAccessException e) {
                throw new BizException(e, "NONPRODUCTIVE_PICKING_TYPE");
        }
    }
}
