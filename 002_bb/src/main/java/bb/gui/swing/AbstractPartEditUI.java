package bb.gui.swing;

import bb.common.BB2Part;
import bb.gui.ClientUtil;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The dialog that edits one part line of an order (see AbstractItemOperatePane): the subclass
 * puts its fields into the main pane and moves the line in and out of them; the manufacturer
 * table, where there is one, shows the part's manufacturers and which the line takes.
 */
public abstract class AbstractPartEditUI extends JDialog {

    private static final long serialVersionUID = 1L;

    private DefaultUIUpdateItemPane father;

    private MfgTable mfgTable;

    private JPanel mainPane = new JPanel(new BorderLayout());

    /**
     * The OK listener below closes the dialog only when isCanLeave allows, so invalid input keeps
     * it open.
     */
    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("|okWithoutClose,cancel");

    private boolean ok = false;

    public AbstractPartEditUI(DefaultUIUpdateItemPane father, MfgTable mfgTable, boolean resizable) {
        // Application-modal: setVisible in showEditDialog blocks until the dialog is disposed.
        // With no owner, placement comes from setLocationRelativeTo.
        super((Window) null, ModalityType.APPLICATION_MODAL);
        this.father = father;
        this.mfgTable = mfgTable;
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mainPane, BorderLayout.CENTER);
        if (mfgTable != null) {
            JScrollPane scroll = new JScrollPane(mfgTable);
            scroll.setPreferredSize(new java.awt.Dimension(400, 120));
            getContentPane().add(scroll, BorderLayout.EAST);
        }
        getContentPane().add(buttonPane, BorderLayout.SOUTH);
        setResizable(true);
        buttonPane.getOkButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (isCanLeave()) {
                    ok = true;
                    dispose();
                }
            }
        });
        buttonPane.getCancelButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ok = false;
                dispose();
            }
        });
    }

    public DefaultUIUpdateItemPane getFather() {
        return father;
    }

    public MfgTable getMfgTable() {
        return mfgTable;
    }

    public void addComponentToMainPane(JComponent component) {
        mainPane.add(component, BorderLayout.CENTER);
        mainPane.revalidate();
    }

    public void removeComponentToMainPane(JComponent component) {
        mainPane.remove(component);
    }

    /**
     * Shows the part's manufacturers for the line in the manufacturer table.
     */
    public void setTable(BB2Part part, Object item) {
        // Without a manufacturer table nothing is shown.
        if (mfgTable != null)
            mfgTable.initData(part, item);
    }

    /**
     * Shows the dialog; true when the user pressed OK.
     */
    public boolean showEditDialog() {
        // Reset so an earlier OK does not carry over when the same dialog is shown again.
        ok = false;
        ClientUtil.setupWindow(this);
        pack();
        setLocationRelativeTo(father);
        // Blocks until OK or Cancel disposes the dialog. Closing it another way leaves ok false.
        setVisible(true);
        return ok;
    }

    public abstract void setUIEditData(Object parentVO, Object item);

    public abstract boolean setUIAddData(Object parentVO, bb.common.PartPK pk, String quantity, String partFrom);

    public abstract Object getItemFromUI();

    public abstract boolean isCanLeave();
}
