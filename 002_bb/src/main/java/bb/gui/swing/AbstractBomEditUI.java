package bb.gui.swing;

import bb.common.BillPK;
import bb.common.PartPK;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The dialog that adds the parts of a bill of materials to an order as lines: the subclass shows
 * the bill and gives the chosen parts and quantities (getBomItemsMap) and makes one line of each
 * (getSinalItemFromTree).
 */
public abstract class AbstractBomEditUI extends JDialog {

    private static final long serialVersionUID = 1L;

    private BillPK billPK;

    private DisplayTextField paneBomNum = new DisplayTextField();

    private DisplayTextField txtUnit = new DisplayTextField();

    private DisplayTextField txtWT = new DisplayTextField();

    private JTextArea txtDescription = new JTextAreaLabel();

    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("|okWithoutClose,cancel");

    private boolean ok = false;

    private boolean tool = false;

    public AbstractBomEditUI() {
        // The null owner and application modality make setVisible in showEditDialog block until
        // dispose, so it can read ok afterwards.
        super((Window) null, ModalityType.APPLICATION_MODAL);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(buttonPane, BorderLayout.SOUTH);
        buttonPane.getOkButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // ok is set before dispose because showEditDialog reads it as soon as setVisible
                // returns.
                ok = true;
                dispose();
            }
        });
        buttonPane.getCancelButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ok = false;
                dispose();
            }
        });
    }

    public void setBillPK(BillPK billPK) {
        this.billPK = billPK;
    }

    public BillPK getBillPK() {
        return billPK;
    }

    public JTextField getPaneBomNum() {
        return paneBomNum;
    }

    public JTextField getTxtUnit() {
        return txtUnit;
    }

    public JTextField getTxtWT() {
        return txtWT;
    }

    public JTextArea getTxtDescription() {
        return txtDescription;
    }

    public boolean isTool() {
        return tool;
    }

    public void setTool(boolean tool) {
        this.tool = tool;
    }

    /**
     * Shows the dialog; true when the user pressed OK.
     */
    public boolean showEditDialog(java.awt.Component parent) {
        // Resets ok so that a reopened dialog closed from the window frame reports false, not the
        // previous answer.
        ok = false;
        // Sets a fixed 700 by 500 size on every showing, overriding any size the user gave it
        // before.
        setSize(700, 500);
        setLocationRelativeTo(parent);
        setVisible(true);
        return ok;
    }

    /**
     * Maps each chosen part to its quantity. Each entry is later passed to getSinalItemFromTree.
     */
    public abstract Map<PartPK, BigDecimal> getBomItemsMap();

    /**
     * One order line of the part and quantity, for the order record; null when it cannot be
     * made.
     */
    public abstract Object getSinalItemFromTree(Object parentVO, PartPK partPK, BigDecimal quantity);
}
