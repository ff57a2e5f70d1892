/*
 * Base for document executers that route file operations through a FileInterface handler.
 * Subclasses supply the handler through createHandle from a document type and mode, or
 * setFileHandler installs an FTP or local-file handler from a FileControl. Each public file
 * operation first rejects path-like names. It then opens the handler's connection, performs one
 * call and closes it, mapping FTPException to a BizException with FTP_OPERATION_FAILED.
 */
package bb.doc;

import bb.biz.Executer;
import bb.biz.FTPUtil;
import bb.biz.common.NotNullChecker;
import bb.common.BB2File;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.MiscDocAgent;
import bb.common.Reason;
import bb.common2.BB2Account;

public abstract  class FileExecuter extends Executer {
	/**
	 * Stays null when the agent-based constructors find nothing to store or the account-only
	 * constructor is used, until setFileHandler assigns it.
	 */
	private FileInterface handler;
	private Object docType=null;
	
	public FileExecuter(Object docType, int mode, BB2Account account) throws BizException{		
		super(account);
		this.append(new NotNullChecker("DOC_TYPE",docType));
		// docType is assigned only after createHandle returns, so createHandle must use its
		// parameter; getDocType still returns null during that call.
		handler=this.createHandle(docType,mode);
		this.docType=docType;
	}

	/********************************************************************
	 * @descrption The handler is only created when the agent carries a
	 * document or a control number.
	 ********************************************************************/
	public FileExecuter(Object docType, int mode, BB2Account account,
			MiscDocAgent agent) throws BizException {
		super(account);
		this.append(new NotNullChecker("DOC_TYPE", docType));
		// For example, an agent with no bytes and a null control number gets no handler.
		if((agent.getDocument() != null && agent.getDocument().length > 0) ||agent.getControlNumber()!=null){
			handler=this.createHandle(docType,mode);
		}
		this.docType=docType;
	}
	public FileExecuter(Object docType, BB2Account account,
			MiscDocAgent agent) throws BizException {
		super(account);
		this.append(new NotNullChecker("DOC_TYPE", docType));
		// This constructor also creates a handler when a category is set, and always uses FTP
		// mode.
		if((agent.getDocument() != null && agent.getDocument().length > 0) ||agent.getControlNumber()!=null || BB2Util.isNotEmptyString(agent.getCategory())){
			handler=this.createHandle(docType,FileInterface.FTP_MODE);
		}
		this.docType=docType;
	}
	
	public FileExecuter(Object docType, BB2Account account)
			throws BizException {
		this(docType, FileInterface.FTP_MODE, account);
	}
	
	public FileExecuter(BB2Account account) throws BizException{
		super(account);
	}
	
	
	/**
	 * Replaces any handler from the constructor, using the FileControl's FTP connection settings
	 * when it saves to FTP and its local path otherwise.
	 */
	public void setFileHandler(FileControl fc) throws BizException {
		if(fc.isSaveFTP()){
			try {
				handler=new FTPHandler(fc.getFtpIP(), fc.getFtpPort(), fc.getUserName(), fc.getPassword(), fc.getFtpPath());
			} catch (FTPException e) {
				throw new BizException(e);
			}
		}else{
			handler=new FileSystemHandler(fc.getLocalPath());
		}
	}
	
	protected abstract FileInterface createHandle(Object docType,int mode)throws BizException;
	
	protected Object getDocType(){
		return this.docType;
	}

	/**
	 * A null name passes. Names containing a slash or backslash, or equal to ".." after trimming,
	 * are rejected: "W100_5.pdf" passes and "a/b.pdf" fails.
	 */
	private static void checkFileName(String fileName) throws BizException {
		if(fileName!=null&&(fileName.indexOf('/')>=0||fileName.indexOf('\\')>=0||"..".equals(fileName.trim()))){
			throw new BizException("FTP", new Reason("INVALID FILE NAME"));
		}
	}

	public boolean uploadFile(BB2File file) throws BizException {
		// Write operations call the FTPUtil alert first: uploads pass the account's system,
		// deletes do not, and reads skip it.
		FTPUtil.alertTestDocBySystem(this.getAccount().getSystem());
		if(file!=null){
			// A null file skips the name check and is handed to the handler as it is.
			checkFileName(file.getFilename());
		}
		try {
			handler.startConnect();
			boolean uploaded = handler.uploadFile(file);
			handler.closeConnect();
			return uploaded;
		} catch (FTPException e) {
			e.printStackTrace();
			throw new BizException("FTP", BIZReason.FTP_OPERATION_FAILED);
		}
	}
	public boolean deleteFile(String fileName) throws BizException {
		FTPUtil.alertTestDoc();
		checkFileName(fileName);
		try {
			handler.startConnect();
			boolean deleted = handler.deleteFile(fileName);
			handler.closeConnect();
			return deleted;
		} catch (FTPException e) {
			throw new BizException("FTP", BIZReason.FTP_OPERATION_FAILED);
		}
	}
	/**
	 * Per the handler contract this removes each file whose name starts with the prefix, and the
	 * prefix gets the same name check.
	 */
	public void deleteFiles(String fileNamePrefix) throws BizException {
		FTPUtil.alertTestDoc();
		checkFileName(fileNamePrefix);
		try {
			handler.startConnect();
			handler.deleteFiles(fileNamePrefix);
			handler.closeConnect();
		} catch (FTPException e) {
			throw new BizException("FTP", BIZReason.FTP_OPERATION_FAILED);
		}
	}
	public BB2File getFile(String fileName) throws BizException {
		checkFileName(fileName);
		try {
			handler.startConnect();
			BB2File file = handler.getFile(fileName);
			handler.closeConnect();
			return file;
		} catch (FTPException e) {
			throw new BizException("FTP", BIZReason.FTP_OPERATION_FAILED);
		}
	}

	public boolean fileExist(String fileName) throws BizException {
		checkFileName(fileName);
		try {
			handler.startConnect();
			boolean exists = handler.fileExist(fileName);
			handler.closeConnect();
			return exists;
		} catch (FTPException e) {
			throw new BizException("FTP", BIZReason.FTP_OPERATION_FAILED);
		}
	}
}
