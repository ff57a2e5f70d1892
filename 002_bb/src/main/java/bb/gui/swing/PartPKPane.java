/*
 * Shows a part key read-only with an open button. setPK stores the key, shows it as number and
 * type joined by a comma, and enables the button only while a key is set. The button hands the
 * stored key to DocumentHyperRenderer.show with the part action manager. The setBB2Part overloads
 * all end in setPK, also keeping the part's source.
 */
package bb.gui.swing;

import bb.common.BB2Part;
import bb.common.PartPK;
import bb.gui.IconStore;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Shows a part as "number,type" with a button that opens the part.
 */
public class PartPKPane extends JPanel {

    private static final long serialVersionUID = 1L;

    private DisplayTextField txtPartNumber = new DisplayTextField();

    private BrowserButton btnOpen = new BrowserButton(IconStore.OPEN_ICON);

    private PartPK partPK = null;

    private String partFrom = "INVENTORY";

    public PartPKPane() {
        super(new BorderLayout(1, 1));
        add(txtPartNumber, BorderLayout.CENTER);
        add(btnOpen, BorderLayout.EAST);
        btnOpen.setEnabled(false);
        btnOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (partPK != null)
                    DocumentHyperRenderer.show(PartPKPane.this, "eng.part.PartActionManager", "showPart", partPK);
            }
        });
    }

    public void setPK(PartPK partPK) {
        this.partPK = partPK;
        // Example: number A100 and type B show as "A100,B".
        txtPartNumber.setText(partPK == null ? "" : partPK.getPartNumber() + "," + partPK.getPartType());
        btnOpen.setEnabled(partPK != null);
    }

    public void setBB2Part(BB2Part part) {
        // A null part or a null source keeps the previous source, which starts as INVENTORY, so
        // clearing the part does not reset it.
        if (part != null && part.getPartFrom() != null)
            partFrom = part.getPartFrom();
        setPK(part == null ? null : part.getPartPk());
    }

    public void setBB2Part(PartPK partPK, String partFrom) {
        setBB2Part(new BB2Part(partPK, partFrom));
    }

    public void setBB2Part(String partNumber, String partType, String partFrom) {
        setBB2Part(new BB2Part(partNumber, partType, partFrom));
    }

    public PartPK getPartPK() {
        return partPK;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public JTextField getPartNumberTextField() {
        return txtPartNumber;
    }
}
