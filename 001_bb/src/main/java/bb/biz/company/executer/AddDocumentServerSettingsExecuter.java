/*
 * Adds a document server setting in one of two forms, a plain setting or a tool setting, each with
 * its own constructor. Each constructor checks that the object and its document type are present
 * and upper-cases the type. It refuses a type that already has a setting and creates the local
 * folder when the setting does not use FTP. Only one of the two fields is filled, and execute
 * picks the matching DAO insert from it.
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

public class AddDocumentServerSettingsExecuter extends Executer {
	private DocumentServerVO vo=null;
	private DocumentDao dao=null;
	/**
	 * Non-null only when the tool constructor was used; execute uses this to choose the insert.
	 */
	private ToolDocumentServerVO toolVO=null;
	
	public AddDocumentServerSettingsExecuter(DocumentServerVO vo,BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("Document_Server_VO",vo))
		.append(new NotEmptyStringChecker("document_Type",vo.getDocumentType()))
		.append(new ToUpcaseTextFilter(vo,"document_Type","setDocumentType",vo.getDocumentType()));		
		dao=new DocumentDao(this.getAccount());
		try {
			// A document type that already has a server setting is refused before the object is
			// kept.
			boolean isExist=dao.isDocumentServerExist(vo.getDocumentType());
			if(isExist) {
				throw new BizException("DOCUMENT",BIZReason.DOCUMENT_SERVER_SETTINGS_ALREADY_EXIST,vo.getDocumentType());
			}
		} catch(DBAccessException e) {
			throw new BizException(e);
		}
		// Only local storage gets a folder here; FTP settings are saved without any remote
		// directory being created.
		if(!vo.isSaveToFtp()) {
			if(!BB2Util.makeDocumentDir(vo.getLocalPath())) {
				throw new BizException("DOCUMENT_SETTINGS",BIZReason.DIRECTORY_NOT_EXIST,vo.getDocumentType());
			}
		}
		
		this.vo=vo;
	}
	
	public AddDocumentServerSettingsExecuter(ToolDocumentServerVO vo,BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("Document_Server_VO",vo))
		.append(new NotEmptyStringChecker("document_Type",vo.getDocumentType()))
		.append(new ToUpcaseTextFilter(vo,"document_Type","setDocumentType",vo.getDocumentType()));		
		dao=new DocumentDao(this.getAccount());
		try {
			// The tool form checks its own store of settings, separate from the plain form's
			// existence check.
			boolean isExist=dao.isToolDocumentServerExist(vo.getDocumentType());
			if(isExist) {
				throw new BizException("DOCUMENT",BIZReason.DOCUMENT_SERVER_SETTINGS_ALREADY_EXIST,vo.getDocumentType());
			}
		} catch(DBAccessException e) {
			throw new BizException(e);
		}
		if(!vo.isSaveToFtp()) {
			if(!BB2Util.makeDocumentDir(vo.getLocalPath())) {
				throw new BizException("DOCUMENT_SETTINGS",BIZReason.DIRECTORY_NOT_EXIST,vo.getDocumentType());
			}
		}
		
		this.toolVO=vo;
	}

	@Override
	public Object execute() throws BizException {
		try {
			// A tool setting takes priority; otherwise the plain setting object is inserted.
			if(toolVO!=null) {
				return dao.addToolDocumentServerSettings(toolVO);
			} else {
			return dao.addDocumentServerSettings(vo);
			}
		} catch(DBAccessException e) {
			throw new BizException(e,"DOCUMENT",BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}
