package bb.gui.server;

import bb.common.AllPartDocumentsPK;
import bb.common.AllPartDocumentsVO;
import bb.common.Configure;
import bb.common.DocumentInfoAgent;
import bb.common.PartDocumentVO;
import bb.gui.ServerActionException;

import java.util.Collection;

/**
 * Client side of the server module bb.access.bean.DocumentCenterBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class DocumentServerActionManager extends AbstractServerActionManager {

	public static DocumentServerActionManager getInstance() {
		return new DocumentServerActionManager();
	}

	protected String getModuleName() {
		return Configure.Module.DOCUMENT;
	}

	public void deleteFtpDocument(DocumentInfoAgent documentVO) throws ServerActionException {
		invoke(new Object[] { documentVO }, new Class[] { DocumentInfoAgent.class });
	}

	public Collection<PartDocumentVO> findPartDocumentByPartNumber(String partnumber, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { partnumber, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public AllPartDocumentsVO getPartDocumentInfo(AllPartDocumentsPK pk) throws ServerActionException {
		return (AllPartDocumentsVO) invoke(new Object[] { pk }, new Class[] { AllPartDocumentsPK.class });
	}

	public boolean isPartDocumentExist(AllPartDocumentsPK pk) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { pk }, new Class[] { AllPartDocumentsPK.class })).booleanValue();
	}

	public void upLoad() throws ServerActionException {
		invoke();
	}
}
