/*
 * Saves document server settings for one document type, either the regular settings or the tool
 * settings, depending on which constructor was used. Both constructors register a not-null check,
 * a non-empty document type check and upper-casing of the type. When the settings are not stored
 * to FTP, they also require BB2Util.makeDocumentDir on the local path to return true, failing with
 * DIRECTORY_NOT_EXIST otherwise. Execute dispatches on isTool and returns null.
 */
package bb.biz.company.executer;

import bb.access.dao.DocumentDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DocumentServerVO;
import bb.common.ToolDocumentServerVO;
import bb.common2.BB2Account;

public class UpdateDocumentServerSettingsExecuter extends Executer{
	
	private DocumentServerVO vo = null;
	
	private DocumentDao dao = null;
	
	/**
	 * 进行工具维护的标识
	 */
	private boolean isTool = false;
	
	/**
	 * Set only by the tool constructor, which leaves vo null; the other constructor leaves this
	 * null instead.
	 */
	private ToolDocumentServerVO toolVO = null;
	
	public UpdateDocumentServerSettingsExecuter(DocumentServerVO vo,
												BB2Account account)
	throws BizException{
		super(account);
		this.vo = vo;
		dao = new DocumentDao(account);
		append(new NotNullChecker("Document_Server_VO", vo))
		.append(new NotEmptyStringChecker("document_Type",vo.getDocumentType()))
		.append(new ToUpcaseTextFilter(vo,"document_Type","setDocumentType",vo.getDocumentType()));
		
		 // FTP storage skips the local directory step entirely.
		 if(!vo.isSaveToFtp() && !BB2Util.makeDocumentDir(vo.getLocalPath()))
			throw new BizException("DOCUMENT_SETTINGS", BIZReason.DIRECTORY_NOT_EXIST,vo.getDocumentType());
	}
	
	
	public UpdateDocumentServerSettingsExecuter(ToolDocumentServerVO vo,
			BB2Account account)throws BizException{
		super(account);
		this.toolVO = vo;
		isTool = true;
		dao = new DocumentDao(account);
		append(new NotNullChecker("Document_Server_VO", vo))
		.append(new NotEmptyStringChecker("document_Type",vo.getDocumentType()))
		.append(new ToUpcaseTextFilter(vo,"document_Type","setDocumentType",vo.getDocumentType()));

		 if(!vo.isSaveToFtp() && !BB2Util.makeDocumentDir(vo.getLocalPath()))
		throw new BizException("DOCUMENT_SETTINGS", BIZReason.DIRECTORY_NOT_EXIST,vo.getDocumentType());

	}
	
	public Object execute()throws BizException{
		try{
			// The flag fixed at construction decides which of the two DAO updates runs.
			if(isTool){
				dao.updateToolDocumentServerSettings(toolVO);
			}else{
				dao.updateDocumentServerSettings(vo);
			}
			return null;
		}
		catch(DBAccessException e){
			throw new BizException(e);
		}
	}
	

}
