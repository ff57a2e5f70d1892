/*
 * Read-only detail tab for one customer instruction, showing its describe and remark. setVO fills
 * the title, the fields and the lookup text. The edit button replaces this tab with a
 * CustomerInstructEditUI for the same instruction, and the add button opens the add dialog. The
 * print hooks return no template generator or setting pane, while getTemplatePrintData wraps the
 * current instruction.
 */
package bb.gui.sales.control;

import bb.common.CustomerInstructionVO;
import bb.gui.AbstractMainUI;
import bb.gui.ServerActionException;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.base.GeneralUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class CustomerInstructionUI extends ClientUI implements DetailUI {
    /**
     * A DisplayTextField, so the describe is shown rather than typed in.
     */
    private JTextField txtId = new DisplayTextField();

    private JTextArea txtDescription = new JTextArea();

    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help,refresh,edit,add,lookup|close");

    private JPanel mainPane = new JPanel(new TableLayout(5, 5, true));

    private CustomerInstructionVO vo = null;
    /**
     * Handed to the edit window, which routes its refresh through it; null when the no-argument
     * constructor is used.
     */
    JComponent parent;
    
    public CustomerInstructionUI(JComponent parent) {
        this();
        this.parent = parent;
    }
    
    public CustomerInstructionUI() {
        this.setLayout(new BorderLayout());
        this.add(mainPane);
        this.add(buttonPane, BorderLayout.SOUTH);
        mainPane.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
        mainPane.add(new JLabel(SalesUtil.getString("CustomerInstructionAddPane.Describe")));
        mainPane.add(txtId);
        mainPane.add(new JLabel(SalesUtil.getString("CustomerInstructionAddPane.Remark")));
        mainPane.add(new JScrollPane(txtDescription));

        txtDescription.setEditable(false);

        buttonPane.getUpdateButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The current vo is handed over and this tab is disposed. The edit window's
                // refresh then opens a new detail tab for the saved instruction.
                AbstractMainUI.getInstance().showTab(new CustomerInstructEditUI(parent, vo));
                dispose();
            }
        });
        buttonPane.getAddButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // This add dialog is created without a parent.
                AddUI.createAddDialog(new CustomerInstructionAddPane(), CustomerInstructionAddPane
                        .getTitle()).setVisible();
            }
        });
    }

    public void setVO(CustomerInstructionVO vo) {
        this.vo = vo;
        // A null instruction leaves the title and fields unchanged.
        if (vo != null){
            // The title is the describe followed by a space and the general Instruction text.
            setTitle(vo.getDescribe() + " " + GeneralUtil.getString("General.Instruction"));
            txtId.setText(vo.getDescribe());
            txtDescription.setText(vo.getRemark());
            buttonPane.getLookUpPane().setLookupText(vo.getDescribe());
        }
    }
    
    public TemplateGenerator getConcretGenerator() {
        return null;
    }

    public PrintSettingPane getConcretSettingPane() {
        return null;
    }
    
    /**
     * The lookup text is used unchanged as the key.
     */
    public Object getLookUpPK(String text) {
        return text;
    }

    /*
     * Retrieve VO by identity
     */
    public Object retrieveVO(Object key) throws ServerActionException {
    	// A null key falls back to the current instruction's describe.
    	if (key == null){
    		key = vo.getDescribe();
    	}
    	return SalesServerActionManager.getInstance().getProjectByID(
                    key.toString());

    }

    public Object[] getTemplatePrintData() {
        // A one-element array holding the current instruction, or null if no instruction has been
        // set.
        Object printData[] = new Object[] {this.vo };
        return printData;
    }

}
