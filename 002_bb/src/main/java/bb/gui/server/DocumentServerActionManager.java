/*
 * Forwards part-document listing, searching, log queries, upload, download and delete calls to the
 * server's document module. Each method calls an inherited invoke helper that sends the method's
 * own name, the arguments and an explicit array of parameter types. Replies are cast to each
 * method's declared return type, while void methods discard the reply but still throw
 * ServerActionException when the server fails.
 */
package bb.gui.server;

import bb.common.AllPartDocumentsPK;
import bb.common.AllPartDocumentsVO;
import bb.common.BB2Document;
import bb.common.BB2File;
import bb.common.Configure;
import bb.common.DocumentInfoAgent;
import bb.common.LogPartDocumentVO;
import bb.common.PartDocumentVO;
import bb.gui.ServerActionException;

import java.util.Collection;
import java.util.Date;

/**
 * Client side of the server module bb.access.bean.DocumentCenterBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class DocumentServerActionManager extends AbstractServerActionManager {

	/**
	 * Returns a new object on each call; the class has no fields, so instances share nothing but
	 * the FacadeWrapper behind them.
	 */
	public static DocumentServerActionManager getInstance() {
		return new DocumentServerActionManager();
	}

	protected String getModuleName() {
		return Configure.Module.DOCUMENT;
	}

	/**
	 * The reply is discarded; only a failure on the server reaches the caller, as an exception.
	 */
	public void deleteFtpDocument(DocumentInfoAgent documentVO) throws ServerActionException {
		invoke(new Object[] { documentVO }, new Class[] { DocumentInfoAgent.class });
	}

	/**
	 * If the server replies with a ZippedByteArray, FacadeWrapper unzips it before this cast.
	 */
	public Collection<PartDocumentVO> findPartDocumentByPartNumber(String partnumber, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partnumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public AllPartDocumentsVO getPartDocumentInfo(AllPartDocumentsPK pk) throws ServerActionException {
		return (AllPartDocumentsVO) invoke(new Object[] { pk }, new Class[] { AllPartDocumentsPK.class });
	}

	/**
	 * A null reply throws NullPointerException when the Boolean is unboxed.
	 */
	public boolean isPartDocumentExist(AllPartDocumentsPK pk) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { pk }, new Class[] { AllPartDocumentsPK.class })).booleanValue();
	}

	/**
	 * The name is sent exactly as written, including its capital L, and the empty arrays match a
	 * bean method with no parameters.
	 */
	public void upLoad() throws ServerActionException {
		invoke();
	}

	/**
	 * The two boolean flags are boxed in the Object array and declared as boolean.class for the
	 * lookup.
	 */
	public int getAllDocumentsCount(String pnLike, String documentType, String language, String isPublic, String description, String comments, boolean isCurrentVersion, boolean isPnLike) throws ServerActionException {
		return ((Integer) invoke(new Object[] { pnLike, documentType, language, isPublic, description, comments, isCurrentVersion, isPnLike }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, boolean.class, boolean.class })).intValue();
	}

	public Collection<AllPartDocumentsVO> findAllDocuments(String pnLike, String documentType, String language, String isPublic, String description, String comments, boolean isCurrentVersion, boolean isPnLike, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { pnLike, documentType, language, isPublic, description, comments, isCurrentVersion, isPnLike, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, boolean.class, boolean.class, int.class, int.class });
	}

	/**
	 * dateFrom and dateTo may be null; the explicit Date.class entries keep the lookup on the Date
	 * parameters, where the array-only helper would send Object.class for them. All fourteen types
	 * must stay in the same order as the arguments.
	 */
	public Collection<LogPartDocumentVO> findPartDocumentLog(String partNumber, String docType, String language, String action, String operator, String wanIp, String lanIp, String macAddress, String isPublicDoc, String descripstion, Date dateFrom, Date dateTo, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partNumber, docType, language, action, operator, wanIp, lanIp, macAddress, isPublicDoc, descripstion, dateFrom, dateTo, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, int.class, int.class });
	}

	/**
	 * Takes the same twelve filters in the same order as the log query above, without the paging
	 * pair; the method name is sent as written, so the bean needs a method of exactly that name.
	 */
	public int getfindPartDocumentLogCount(String partNumber, String docType, String language, String action, String operator, String wanIp, String lanIp, String macAddress, String isPublicDoc, String descripstion, Date dateFrom, Date dateTo) throws ServerActionException {
		return ((Integer) invoke(new Object[] { partNumber, docType, language, action, operator, wanIp, lanIp, macAddress, isPublicDoc, descripstion, dateFrom, dateTo }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class })).intValue();
	}

	/**
	 * The file comes back as the deserialized reply, cast to BB2File.
	 */
	public BB2File downloadPartDocument(AllPartDocumentsPK pk) throws ServerActionException {
		return (BB2File) invoke(new Object[] { pk }, new Class[] { AllPartDocumentsPK.class });
	}

	/**
	 * Three parameter types are sent, the document's class and two Strings; the reply is
	 * discarded.
	 */
	public void uploadPartDocument(BB2Document doc, String extension, String securityLevel) throws ServerActionException {
		invoke(new Object[] { doc, extension, securityLevel }, new Class[] { BB2Document.class, String.class, String.class });
	}
}
