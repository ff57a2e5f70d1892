/*
 * Deletes a nonproductive picking type. The constructor registers not-null and existence checkers,
 * and it refuses at once when the type name is used in nonproductive picking. execute then deletes
 * the type through a new DAO.
 */
package bb.biz.war.executer;

import bb.access.dao.NonproductivePickingDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.war.checker.NPTypeExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.NonproductivePickingTypeVO;
import bb.common2.BB2Account;

/**
 * <p>删除Nonproductivepickingtype。</p>
 *
 */
public class DeleteNonproductivePickingTypeExecuter extends Executer {

    private NonproductivePickingTypeVO vo = null;
    private NonproductivePickingDao dao = null;
    
    public DeleteNonproductivePickingTypeExecuter(NonproductivePickingTypeVO vo, BB2Account account) throws BizException{
        super(account);
        
        dao = new NonproductivePickingDao(getAccount());
        // 验证删除的对象不为空
        append(new NotNullChecker("NONPRODUCTIVE_PICKING_TYPE", vo)).
                append(new NPTypeExistChecker("TYPE_NAME", vo.getName()));
       
        try {
            // Deletion is refused while any nonproductive picking still uses this type name.
            if (dao.isUsedTypeNameInNonproPicking(vo.getName())) {
                throw new BizException("NONPRODUCTIVE_PICKING_TYPE", BIZReason.NONPRODUCTIVE_PICKING_TYPE_CAN_BE_DELETE, vo.getName());
            }
        } catch (DBAccessException e) {
            // Only DAO failures reach this block and are reported as FIND_DB_ERROR; the
            // BizException thrown above passes through unchanged.
            throw new BizException(e, "NONPRODUCTIVE_PICKING_TYPE",  
                BIZReason.FIND_DB_ERROR);
        }

        // The type is stored only after the usage check passes, so execute has something to delete
        // only when construction succeeded.
        this.vo = vo;
    }
    
    @Override
    public Object execute() throws BizException{
        if ( vo == null) {
            return null;
        }
        
        try {
            NonproductivePickingDao dao = 
                new NonproductivePickingDao(getAccount());
            // The deletion uses a fresh DAO built from the current account.
            dao.deleteNonproductivePickingType(vo);
        } catch (DBAccessException e) {
            throw new BizException(e, "NONPRODUCTIVE_PICKING_TYPE");
        }

        // On success the base class result is returned.
        return super.execute();
    }
}
