/*
 * Documents tab of the part window: a table of the part's documents with upload, delete and
 * all-documents buttons. Upload opens UploadDocumentUI for the part window. All-documents opens a
 * part-number document search, fills in the part number and runs it at once. Delete asks the
 * document server to remove the selected file and drops the table row only after that call
 * returns.
 */
package bb.app.lite2.eng.part;

import bb.common.DocumentInfoAgent;
import bb.common.PartDocumentVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.doc.partdoc.DocumentByPNSearchHomePage;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartDocumentTable;
import bb.gui.hr.HumanResourceUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.DocumentServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.DeleteButton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class PartUIDocumentPane extends JPanel {
    PartDocumentTable table = new PartDocumentTable();
    JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    BB2UIButton btnAllDocuments = new BB2UIButton(EngineeringUtil.getString("PartUIDocumentPane.AllDocuments"));
    BB2UIButton btnAdd = new BB2UIButton(PurchasingUtil.getString("PurchaseOrderUITablePane.UploadDocument"), IconStore.OPEN_ICON);
    DeleteButton btnDelete = new DeleteButton();
    /**
     * The owning part window; upload dialogs receive it.
     */
    PartDetailUI partui = null;

    public PartUIDocumentPane(final PartDetailUI ui) {
        this.partui = ui;
        setLayout(new BorderLayout());
        add(new JScrollPane(this.table), BorderLayout.CENTER);
        add(this.buttonPane, BorderLayout.SOUTH);
        this.buttonPane.add(this.btnAdd);
        this.buttonPane.add(this.btnDelete);
        this.buttonPane.add(this.btnAllDocuments);
        this.btnAllDocuments.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DocumentByPNSearchHomePage searchPane = new DocumentByPNSearchHomePage();
                // The part number is read from ui.vo at click time, so it follows whichever part
                // the window holds then.
                String partNumber = ui.vo.getPk().getPartNumber();
                ((JTextField) searchPane.getInputComponent(0)).setText(partNumber);
                // Clicking programmatically runs the search immediately with the prefilled number.
                searchPane.getSearchButton().doClick();
            }
        });
        this.btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PartUIDocumentPane.this.addRecord();
            }
        });
        this.btnDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PartUIDocumentPane.this.deleteRecord();
            }
        });

        ClientUtil.setupWindow(this);
    }

    private void addRecord() {
        UploadDocumentUI documentUI = new UploadDocumentUI(this.partui);
        documentUI.setVisible();
    }

    private void deleteRecord() {
        // Exactly one selected row is required; none or several shows the select-an-option message
        // instead.
        if (this.table.getSelectedRowCount() == 1) {
            if (CommonUI.showYesNoConfirm(this, GeneralUtil.getString("PartUIDocumentPane.SureToDelete" )) ) {
                // The row is taken as the last element of the table's selection model, a BB2Node
                // whose user object is the document VO.
                BB2Node node = (BB2Node) table.getDataBox().getSelectionModel().lastElement();
                PartDocumentVO docVo = (PartDocumentVO) node.getUserObject();
                // The agent carries the document key fields, extension and public flag, plus this
                // client's local IP and hardware address.
                DocumentInfoAgent agent = new DocumentInfoAgent();
                agent.setDocumentType(docVo.getPk().getDocumentType());
                agent.setLanguage(docVo.getPk().getLanguage());
                agent.setExtention(docVo.getExtension());
                agent.setLanIp(ClientUtil.getLocalIpAddress());
                agent.setMacAdd(ClientUtil.getHardwareAddress());
                agent.setPartNumber(docVo.getPk().getPartNumber());
                agent.setPartRevision(docVo.getPk().getDocVersion());
                agent.setPublic(docVo.isPublicDoc());
                try {
                    DocumentServerActionManager.getInstance().deleteFtpDocument(agent);
                    // Reached only if deleteFtpDocument returned normally; on
                    // ServerActionException the row stays and the error is shown.
                    table.deleteSelectedRow();
                } catch (ServerActionException e) {
                    ClientUtil.showException(e);
                }
            }
        } else {
            CommonUI.showMessage(this, AccountingUtil.getString("PurchaseOrderPrepayUI.SelectanOption"));
        }
    }

    /**
     * Needs exactly one selected row and a non-null selected object, and shows the same message
     * otherwise; it opens UploadDocumentUI with the document VO rather than the part window.
     */
    private void editRecord() {
        if (this.table.getSelectedRowCount() != 1) {
            CommonUI.showMessage(this, HumanResourceUtil.getString("EmployeeUITrainingRecordPane.doesnotchoosedata"));
            return;
        }
        PartDocumentVO docVo = (PartDocumentVO) this.table.getSelectedObject();
        if (docVo != null) {
            UploadDocumentUI documentUI = new UploadDocumentUI(docVo);
            documentUI.setVisible();
        } else {
            CommonUI.showMessage(this, HumanResourceUtil.getString("EmployeeUITrainingRecordPane.doesnotchoosedata"));
        }
    }
}
