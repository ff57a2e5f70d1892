/*
 * A modal Swing dialog that both creates and edits one data filter record. A null node gives an
 * empty add form, while a non-null node fills the form from the node's DataFilterVO and locks the
 * id. Pressing OK runs addOrUpdate, which copies the form into a VO and sends it to the server
 * through CompanySettingServerActionManager. It then either refreshes the node or appends the new
 * VO to the owning DataFilterUI's table, and closes the dialog. A server error is shown to the
 * user and leaves the dialog open.
 */
package custom;

import bb.common.DataFilterVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class DataFilterAddOrEditDialog extends JDialog {

    private JTextField txtId = new JTextField();
    private VOComboBox txtVOClass = new VOComboBox();
    private JTextArea txtFilterCondition = new JTextArea();
    private JTextArea txtPOFilter = new JTextArea();
    private JTextArea txtWarning = new JTextArea();
    private JTextArea txtValidate = new JTextArea();
    private JCheckBox cbInUse = new JCheckBox();
    /**
     * Null means add mode; otherwise this is the table node being edited, and its user object is
     * the VO that addOrUpdate changes in place.
     */
    BB2Node node = null;
    private ButtonPane buttonPane = ButtonPaneFactory.createStandardEditWithoutCloseUIButtonPane();
    /**
     * The list panel that opened the dialog; in add mode the saved VO is appended to its table.
     */
    DataFilterUI parent = null;

    public DataFilterAddOrEditDialog(BB2Node node, DataFilterUI parent) {
        // The owner window is looked up from the parent panel, so this modal dialog blocks that
        // window while it is open.
        super(ClientUtil.getWindowForComponent(parent));
        setModal(true);
        this.node = node;
        this.parent = parent;
        init();
        if (node != null) {
            DataFilterVO vo = (DataFilterVO) node.getUserObject();
            // The id is locked in edit mode, so addOrUpdate writes back the same id the record was
            // loaded with.
            txtId.setEditable(false);
            txtId.setText(vo.getId());
            // Stored poClass values have no suffix, while the combo lists full class names, so
            // "SalesOrder" is shown as "SalesOrderVO"; addOrUpdate strips the suffix again.
            txtVOClass.setSelectedItem(vo.getPoClass() + "VO");
            txtFilterCondition.setText(vo.getFilterCondition());
            txtPOFilter.setText(vo.getFilterPO());
            cbInUse.setSelected(vo.isInUse());
            txtWarning.setText(vo.getWarning());
            txtValidate.setText(vo.getValidate());

        }
        // The title follows the same null-node test that picks add or edit mode.
        setTitle(node == null ? CompanySettingsUtil.getString("DataFilterAddOrEditDialog.2AddDataFilter") : CompanySettingsUtil.getString("DataFilterAddOrEditDialog.2UpdateDataFilter"));
        buttonPane.getOkButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    // Only a successful addOrUpdate reaches dispose, so after a server error the
                    // form stays open with the user's input intact.
                    addOrUpdate();
                } catch (ServerActionException ex) {
                    ClientUtil.showException(ex);
                }
            }
        });


        ClientUtil.setupWindow(this);
    }

    /**
     * Sets the visible row count and wraps long text at word boundaries instead of scrolling
     * sideways.
     */
    private void setupTextArea(JTextArea textArea, int rows) {
        textArea.setRows(rows);
        textArea.setWrapStyleWord(true);
        textArea.setLineWrap(true);
    }

    private void init() {
        setLayout(new BorderLayout());
        // Labels and editors are added in alternating pairs, in the order the fields appear on the
        // form.
        JPanel mainPane = new JPanel(new TableLayout(5, 5, false));
        add(mainPane);
        add(buttonPane, BorderLayout.SOUTH);
        mainPane.add(new JLabel(GeneralUtil.getString("GLApprovedByTarget.ID")));
        mainPane.add(txtId);
        mainPane.add(new JLabel(CompanySettingsUtil.getString("DataFilterAddOrEditDialog.POClass")));
        mainPane.add(txtVOClass);
        mainPane.add(new JLabel(CompanySettingsUtil.getString("DataFilterAddOrEditDialog.FilterCondition")));
        mainPane.add(new JScrollPane(txtFilterCondition));
        mainPane.add(new JLabel(CompanySettingsUtil.getString("DataFilterAddOrEditDialog.POFilter")));
        mainPane.add(new JScrollPane(txtPOFilter));
        mainPane.add(new JLabel(CompanySettingsUtil.getString("DataFilterAddOrEditDialog.Waring")));
        mainPane.add(new JScrollPane(txtWarning));
        mainPane.add(new JLabel(CompanySettingsUtil.getString("DataFilterAddOrEditDialog.InUse")));
        mainPane.add(cbInUse);
        mainPane.setBorder(ClientUtil.createEmptyBorder());
        setSize(700, 560);
        setupTextArea(txtFilterCondition, 5);
        setupTextArea(txtPOFilter, 5);
        setupTextArea(txtWarning, 5);
        setupTextArea(txtValidate, 5);
    }

    /**
     * In edit mode the node's own VO object is overwritten, so the table row shows the new values
     * without a reload; in add mode a fresh VO is built.
     */
    private void addOrUpdate() throws ServerActionException {
        CompanySettingServerActionManager manager = CompanySettingServerActionManager.getInstance();
        DataFilterVO vo = null;
        if (this.node != null) {
            vo = (DataFilterVO) this.node.getUserObject();
        } else {
            vo = new DataFilterVO();
        }
        vo.setId(txtId.getText());
        vo.setFilterCondition(txtFilterCondition.getText());
        vo.setFilterPO(txtPOFilter.getText());
        // Every combo item is a String from VOComboBox.getVOs, so the cast holds; for example
        // "QuoteVO" has length 7, and substring(0, 5) gives "Quote".
        String voClass = (String) txtVOClass.getSelectedItem();
        // strip the trailing "VO" from the selected class name
        vo.setPoClass(voClass.substring(0, voClass.length() - 2));
        vo.setWarning(txtWarning.getText());
        vo.setInUse(cbInUse.isSelected());
        vo.setValidate(txtValidate.getText());
        // The VO was already changed in place above, so the node is refreshed before the server
        // call; if updateDataFilter throws, those local changes stay in the VO.
        if (this.node != null) {
            node.updateUI();
            manager.updateDataFilter(vo);
        } else {
            manager.addDataFilter(vo);
            // The new VO is appended to the parent's table only after the server add succeeds, so
            // the list shows it without reloading.
            parent.table.addElement(vo);
        }
        dispose();
    }
}
