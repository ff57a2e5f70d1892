/*
 * Edits the part of an order line and keeps components bound by the caller in step with it. Focus
 * leaving the number field, Enter, the refresh button and text inserted while the field lacks
 * focus all end in partChanged. It skips text equal to lastPart, splits a "number,type" entry,
 * looks the part up through EngServerActionManager in languageCode, fills whichever components
 * were bound, then calls onClick. Bound components stay null until a bind call. The setBB2Part
 * methods load a part without a lookup by recording it in lastPart.
 */
package bb.gui.swing;

import bb.common.BB2Part;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.server.EngServerActionManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * The part of an order line: its number (typed or picked), type and source. When the part
 * changes, the fields bound to it are filled from the part (description, revision, drawing, unit
 * price, average cost, weight) and the bound manufacturer table shows its manufacturers; then
 * onClick runs.
 */
public class PartEditBrowersPane extends JPanel {

    private static final long serialVersionUID = 1L;

    private PartNumberBrowsePane partEditor = new PartNumberBrowsePane();

    private DisplayTextField txtType = new DisplayTextField();

    private GeneralComboBox cbFrom = new GeneralComboBox(new String[] { "INVENTORY", "TOOL ROOM" }, "PartFromComboBox");

    /**
     * Language of the fetched descriptions; setLanguageCode affects later lookups only, and fields
     * already filled are not refreshed.
     */
    private String languageCode = ClientContext.getLanguageCode();

    /**
     * Components owned by the enclosing form; each stays null until bound, and a null one is
     * passed over when the part is looked up.
     */
    private JComponent txtDescription, txtRevision, txtDwg, txtPrice, txtAvgCost, txtStdCost, txtWeight;

    private MfgTable mfgTable = null;

    /**
     * Trimmed part text last acted on; partChanged returns early while the field still holds it,
     * so focus loss and Enter don't repeat one lookup.
     */
    private String lastPart = "";

    private JButton btnRefresh = new BrowserButton(IconStore.REFRESH_ICON);

    public PartEditBrowersPane() {
        super(new BorderLayout(2, 2));
        txtType.setColumns(4);
        JPanel east = new JPanel(new BorderLayout(2, 0));
        east.add(txtType, BorderLayout.CENTER);
        JPanel from = new JPanel(new BorderLayout(2, 0));
        from.add(cbFrom, BorderLayout.CENTER);
        from.add(btnRefresh, BorderLayout.EAST);
        east.add(from, BorderLayout.EAST);
        btnRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clearing lastPart forces partChanged past its early return, so the same part is
                // looked up again and the bound fields refilled.
                lastPart = "";
                partChanged();
            }
        });
        // the number on its own line, its type and source below it (the ECR's general pane gives
        // the part one narrow column of three rows)
        add(partEditor, BorderLayout.NORTH);
        add(east, BorderLayout.SOUTH);
        partEditor.getTextField().addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                partChanged();
            }
        });
        partEditor.getTextField().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                partChanged();
            }
        });
        // A part put into the field by the picker (not typed) is taken up once the field has it.
        partEditor.getTextField().getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                changedElsewhere();
            }

            public void removeUpdate(DocumentEvent e) {
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    /**
     * Typed inserts happen with the field focused and wait for Enter or focus loss, so only
     * inserts made while focus is elsewhere act here. The call is deferred because partChanged may
     * call setText on this same document, and Swing forbids changing a document from inside its
     * own listener.
     */
    private void changedElsewhere() {
        if (partEditor.getTextField().isFocusOwner())
            return;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                partChanged();
            }
        });
    }

    /**
     * Called after the part was changed by the user.
     */
    public void onClick() {
    }

    /**
     * Example: "A100, [B]" gives number A100 and type B; the field is reset to A100 and so is
     * lastPart, so the insert that reset fires finds nothing new. Text without a comma keeps the
     * type already shown.
     */
    private void partChanged() {
        String text = partEditor.getText().trim();
        if (text.equals(lastPart))
            return;
        lastPart = text;
        String number = text;
        String type = txtType.getText();
        int comma = text.indexOf(',');
        if (comma >= 0) {
            number = text.substring(0, comma).trim();
            type = text.substring(comma + 1).replaceAll("[\\[\\]]", "").trim();
            partEditor.setText(number);
            lastPart = number;
        }
        txtType.setText(type);
        fillBoundFields(new PartPK(number, type));
        // Runs even when the lookup was skipped or failed, since fillBoundFields shows errors
        // itself rather than throwing.
        onClick();
    }

    private void fillBoundFields(PartPK pk) {
        // An empty number or NA in any case means no part, so nothing is fetched and the bound
        // fields keep their values.
        if (pk.getPartNumber() == null || pk.getPartNumber().length() == 0 || "NA".equalsIgnoreCase(pk.getPartNumber()))
            return;
        try {
            PartBasicInfo info = EngServerActionManager.getInstance().getPartBasicInfo(pk, languageCode);
            if (info == null)
                return;
            // The server's type replaces the typed one.
            if (info.getPartPk() != null)
                txtType.setText(info.getPartPk().getPartType());
            setText(txtDescription, info.getDescription());
            setText(txtRevision, info.getRevision());
            setText(txtDwg, info.getDrawing());
            setText(txtPrice, info.getPrice());
            setText(txtAvgCost, info.getAverageCost() == null ? "" : ClientUtil.getNumberStringControlledDecimal(info.getAverageCost()));
            // Going through Float.toString keeps the float's short decimal form: 0.1f becomes 0.1
            // rather than the long binary expansion that new BigDecimal(float) would give.
            setText(txtWeight, ClientUtil.getNumberString(new BigDecimal(Float.toString(info.getWeight()))));
            // Reloads the manufacturer table for the part now in the pane, keeping its current
            // item.
            if (mfgTable != null)
                mfgTable.initData(getBB2Part(), mfgTable.getItemVo());
        } catch (Exception ex) {
            ClientUtil.showException(this, ex);
        }
    }

    /**
     * Only text components and combo boxes take a value; a null or any other component is left
     * untouched, and null text becomes empty.
     */
    private static void setText(JComponent c, String text) {
        if (c instanceof JTextComponent)
            ((JTextComponent) c).setText(text == null ? "" : text);
        else if (c instanceof JComboBox)
            ((JComboBox) c).setSelectedItem(text == null ? "" : text);
    }

    public void bindParentComponent(JComponent description) {
        this.txtDescription = description;
    }

    public void bindParentComponent(JComponent description, JComponent revision) {
        this.txtDescription = description;
        this.txtRevision = revision;
    }

    public void bindParentComponent(JComponent description, JComponent revision, JComponent dwg, JComponent price,
            JComponent avgCost, JComponent stdCost) {
        this.txtDescription = description;
        this.txtRevision = revision;
        this.txtDwg = dwg;
        this.txtPrice = price;
        this.txtAvgCost = avgCost;
        this.txtStdCost = stdCost;
    }

    public void bindParentComponentCb(JComponent description, JComponent revision, JComponent dwg, JComboBox price,
            JComponent avgCost, JComponent stdCost) {
        bindParentComponent(description, revision, dwg, price, avgCost, stdCost);
    }

    /**
     * The only binding that lets the part's weight be shown.
     */
    public void bindParentComponentforWeight(JComponent description, JComponent revision, JComponent dwg, JComponent price,
            JComponent avgCost, JComponent stdCost, JComponent weightPerUnit) {
        bindParentComponent(description, revision, dwg, price, avgCost, stdCost);
        this.txtWeight = weightPerUnit;
    }

    public void bindMfgTable(MfgTable table) {
        this.mfgTable = table;
    }

    public JComponent getStdCostComponent() {
        return txtStdCost;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setBB2Part(BB2Part part) {
        // A missing part or key clears the number and type and resets the source to INVENTORY.
        if (part == null || part.getPartPk() == null) {
            setBB2Part("", "", "INVENTORY");
            return;
        }
        setBB2Part(part.getPartPk().getPartNumber(), part.getPartPk().getPartType(), part.getPartFrom());
    }

    public void setBB2Part(PartPK pk, String partFrom) {
        setBB2Part(pk.getPartNumber(), pk.getPartType(), partFrom);
    }

    public void setBB2Part(String partNumber, String partType, String partFrom) {
        partEditor.setText(partNumber);
        // Set before the deferred partChanged queued by the field's insert runs, so for a number
        // with no surrounding spaces, loading a part fills no bound fields and does not call
        // onClick.
        lastPart = partNumber == null ? "" : partNumber;
        txtType.setText(partType);
        cbFrom.setSelectedItem(partFrom == null ? "INVENTORY" : partFrom);
    }

    public BB2Part getBB2Part() {
        return new BB2Part(getPartNumber(), getPartType(), getPartFrom());
    }

    public String getPartNumber() {
        return partEditor.getText().trim();
    }

    public String getPartType() {
        return txtType.getText().trim();
    }

    public String getPartFrom() {
        return cbFrom.getText();
    }

    public JTextField getTxtPartNumber() {
        return partEditor.getTextField();
    }

    public JTextField getPartEditor() {
        return partEditor.getTextField();
    }

    /**
     * Whether the part may be changed.
     */
    public void setEditable(boolean editable) {
        // Type and source are not affected; the source has setPartFormEnable.
        partEditor.setEditable(editable);
    }

    /**
     * The button that looks the typed part up again and refills the bound fields.
     */
    public JButton getPartRefreshButton() {
        return btnRefresh;
    }

    /**
     * Whether the part's source may be changed.
     */
    public void setPartFormEnable(boolean enable) {
        cbFrom.setEnabled(enable);
    }
}
