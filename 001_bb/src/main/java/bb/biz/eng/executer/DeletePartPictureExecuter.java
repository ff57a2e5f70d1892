/*
 * Deletes one part picture by id and keeps the part's picture state consistent. The constructor
 * loads the picture record. execute deletes it, picks a new main picture when the deleted one was
 * main, then sets the part's picture flag from whether pictures remain. A missing record makes
 * execute a no-op that returns null.
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.access.dao.PartPictureDao;
import bb.access.po.PartPicture;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class DeletePartPictureExecuter extends Executer {
	private static Logger logger=Logger.getLogger(DeletePartPictureExecuter.class);
	
	/**
	 * Instance initializers run after super(account) returns, so getAccount is already available
	 * here.
	 */
	private PartPictureDao dao= new PartPictureDao(getAccount());
	private PartPicture po;
	
	public DeletePartPictureExecuter(Long pictureId, BB2Account account) throws BizException {
		super(account);
		this.append(new NotNullChecker("PK", pictureId));
		try {
			po=dao.getPartPicturePOByPK(pictureId);
		}catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
	
	@Override
	public Object execute() throws BizException {
		if(po==null){
			return null;
		}
		try{
			// The key is taken from the record before deletion, so it still names the owning part
			// afterwards.
			PartPK pk=new PartPK(po.getPartNumber(),po.getPartType());
			dao.deletePartPicture(po);
			if(po.isMainPicture()){
				dao.autosetMainPicture(pk);
			}
			// The flag is recomputed from the pictures left, so it becomes false only when the
			// last picture is gone.
			new PartDao(getAccount()).setPartPicture(pk, dao.doesPartHavePic(new PartPK(po.getPartNumber(),po.getPartType())));
			
			//TODO 还要删除所有依赖于这张Picture的PartPictureLabel（在所有的颁布中）
		}catch (DBAccessException e) {
			throw new BizException(e);
		}
		return null;
	}

}
