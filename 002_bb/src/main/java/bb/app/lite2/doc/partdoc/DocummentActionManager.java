/*
 * Action manager behind the part document list. Two listeners act on a single selected row: the
 * detail listener reloads the document by key and opens it in a main-window tab, and the download
 * listener reloads it and passes it to DocumentUtil.downloadDocument. Adding opens
 * UploadDocumentUI, updating is switched off, and deleting sends a DocumentInfoAgent built from
 * the row's key to the server's FTP delete.
 */
package bb.app.lite2.doc.partdoc;

import bb.app.lite2.eng.part.UploadDocumentUI;
import bb.common.AllPartDocumentsPK;
import bb.common.AllPartDocumentsVO;
import bb.common.DocumentInfoAgent;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.doc.DocumentUtil;
import bb.gui.doc.partdoc.DocumentListUI;
import bb.gui.doc.partdoc.DownloadDocumentUI;
import bb.gui.server.DocumentServerActionManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * <p>Description: This class is combined with the DocumentListUI and holds the DocumentList behaviour.</p>
 * It extends all the Methods inherited From the AbstractActionManager; Its main two usage is add and delete document
 */
public class DocummentActionManager extends AbstractActionManager {

    public DocummentActionManager(DocumentListUI ui) {
        super(ui);
    }

    /**
     * Both listeners are assigned in the instance initializer below. These null initializers run
     * first only because they appear earlier in the class, so moving the block above them would
     * leave both fields null.
     */
    private ActionListener detailAction = null;
    private ActionListener downLoadAction = null;

    {
        detailAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // With zero or several rows selected, the click does nothing.
                if (getListUI().getTable().getSelectedRowCount() == 1) {
                    Vector currentRow = (Vector) (getListUI().getTable().getTableModel().getSelectedRows().get(0));
                    // the last column of a row holds its document VO
                    Object o = currentRow.get(currentRow.size() - 1);
                    // Only the key is taken from the row; showDocument reloads the full record.
                    AllPartDocumentsVO infoVO = (AllPartDocumentsVO) o;

                    showDocument(getListUI(), infoVO.getPk());
                }
            }
        };
        downLoadAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getListUI().getTable().getSelectedRowCount() == 1) {
                    Vector currentRow = (Vector) (getListUI().getTable().getTableModel().getSelectedRows().get(0));
                    Object o = currentRow.get(currentRow.size() - 1);
                    AllPartDocumentsVO infoVO = (AllPartDocumentsVO) o;

                    try {
                        // The row's VO supplies only the key, and the download uses the record
                        // just read from the server; a server failure is reported without a parent
                        // component.
                        AllPartDocumentsVO vo = DocumentServerActionManager.getInstance().getPartDocumentInfo(infoVO.getPk());
                        DocumentUtil.downloadDocument(getListUI(),vo);
                    } catch (ServerActionException e1) {
                        ClientUtil.showException(e1);
                    }

                }
            }
        };
    }

    /**
     * Static, needing only a parent component and a key. A null result from the server opens
     * nothing, and a server error is shown relative to parentWindow.
     */
    public static void showDocument(Component parentWindow, AllPartDocumentsPK pk) {
        try {
            AllPartDocumentsVO vo = DocumentServerActionManager.getInstance().getPartDocumentInfo(pk);
            if (vo != null) {
                DownloadDocumentUI ui = new DownloadDocumentUI();
                ui.setVO(vo);
                AbstractMainUI.getInstance().showTab(ui);
            }
        } catch (ServerActionException ex) {
            ClientUtil.showException(parentWindow, ex);
        }

    }

    /**
     * Reloads the record by the given VO's key before building the detail UI; server errors
     * propagate to the caller instead of being shown here.
     */
    protected ClientUI getDetailUI(Object o) throws ServerActionException {
        AllPartDocumentsVO vo = (AllPartDocumentsVO) o;
        vo = DocumentServerActionManager.getInstance().getPartDocumentInfo(vo.getPk());
        DownloadDocumentUI ui = new DownloadDocumentUI();
        ui.setVO(vo);
        return ui;
    }

    protected ClientUI getAddUI() {
        return new UploadDocumentUI();
    }

    protected boolean isUpdateable() {
        return false;
    }

    public ActionListener getDetailAction() {
        return detailAction;
    }

    public ActionListener getDownLoadAction() {
        return downLoadAction;
    }

    /**
     * The agent identifies the file by the key's document type, language, part number and document
     * version (sent as the part revision), plus the VO's extension and public flag. The local IP
     * and hardware address from ClientUtil go along with the request.
     */
    protected void deleteVO(Object vo) throws ServerActionException {
        AllPartDocumentsVO docVo = (AllPartDocumentsVO) vo;
        DocumentInfoAgent agent = new DocumentInfoAgent();
        agent.setDocumentType(docVo.getPk().getDocumentType());
        agent.setLanguage(docVo.getPk().getLanguage());
        agent.setExtention(docVo.getExtension());
        agent.setLanIp(ClientUtil.getLocalIpAddress());
        agent.setMacAdd(ClientUtil.getHardwareAddress());
        agent.setPartNumber(docVo.getPk().getPartNumber());
        agent.setPartRevision(docVo.getPk().getDocVersion());
        agent.setPublic(docVo.isPublicDoc());
        DocumentServerActionManager.getInstance().deleteFtpDocument(agent);
    }

    protected boolean isDeletable() {
        return true;
    }


}
