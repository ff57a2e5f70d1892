/*
 * Two-field panel showing an instruction's describe and remark, used as the general tab of
 * CustomerIanstructUI. That window fills txtID and txtDescription directly through package access.
 */
package bb.gui.sales.control;

import bb.gui.sales.SalesUtil;
import bb.gui.swing.TableLayout;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class CustomerInstructGeneralPane extends JPanel {
    TableLayout layout = new TableLayout(true);

    JLabel jLabel1 = new JLabel();
    /**
     * Left editable here; the owning detail window sets its text and highlights it.
     */
    JTextField txtID = new JTextField();
    JLabel lbDescription = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextArea txtDescription = new JTextArea();

    public CustomerInstructGeneralPane() {
        // Construction errors are only printed, so a failed init leaves a partly built panel.
        try {
            init();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void init() {
        jLabel1.setText(SalesUtil.getString("CustomerInstructGeneralPane.Describe"));
        this.setLayout(layout);

        lbDescription.setText(SalesUtil.getString("CustomerInstructGeneralPane.Remark"));
        // The remark area is read-only and wraps lines. It scrolls inside jScrollPane1, whose
        // preferred size is 200 by 150 pixels.
        txtDescription.setEditable(false);
        txtDescription.setText("");
        txtDescription.setLineWrap(true);
        this.setBorder(BorderFactory.createEmptyBorder(3, 10, 10, 10));
        jScrollPane1.setPreferredSize(new Dimension(200, 150));
        this.add(jLabel1, null);
        this.add(txtID, null);
        this.add(lbDescription, null);
        this.add(jScrollPane1, null);
        jScrollPane1.getViewport().add(txtDescription, null);
    }
}
