/*
 * Combines an address ID text field with an optional name field, a small address-detail label and
 * an optional pick button, all in one panel. Every constructor chains to the four-argument one,
 * which lays these out based on isEdit and needName. When text is inserted or changed in the ID
 * field, setAddrInfo takes the text before the first comma as the ID and looks up the record
 * through PosUtil. If a record is found, it fills the name field and the detail label from it.
 * Clicking the ID field, or the name field, brings the POS main view forward and opens the address
 * view for the current ID under the panel's address type.
 */
package pos.swing;

import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.swing.AddressBrowserTextField;
import bb.gui.swing.ButtonAddressChoose;
import bb.gui.swing.HtmlStyleTextField;
import bb.gui.swing.UnderlineBorder;

import free.FreeUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pos.POSMainUI;
import pos.PosUtil;

/**
 * <p>
 * Title: BB
 * </p>
 */

public class AddressBrowserTextFieldAndPickPane extends JPanel {
    private String type = Constant.CVAddressType.CUSTOMER;
    private AddressBrowserTextField textField;
    private HtmlStyleTextField txtName;
    private ButtonAddressChoose button;
    private JPanel infoPane = new JPanel(new BorderLayout(5, 0));
    private boolean needName = false;
    /**
     * Record from the last successful lookup. getAddrInfoText reads it and is reached only after
     * setAddrInfo has found a non-null record.
     */
    private CustomerVendorAddressVO vo = null;
    private JLabel lbInfo;
    /**
     * Last detail text built, kept so the label's tooltip shows the same string.
     */
    private String addressInfo = "";
    private JPanel namePane = new JPanel();

    public AddressBrowserTextFieldAndPickPane() {
        // Defaults to an editable customer field with no name field and no extra component.
        this(true, Constant.CVAddressType.CUSTOMER, false);
    }

    public AddressBrowserTextFieldAndPickPane(JComponent component) {
        this(true, Constant.CVAddressType.CUSTOMER, false, component);
    }

    public AddressBrowserTextFieldAndPickPane(boolean isEdit, String type) {
        this(isEdit, type, false);
    }

    public AddressBrowserTextFieldAndPickPane(boolean isEdit, String type,
                                              boolean needName) {
        this(isEdit, type, needName, null);
    }

    /**
     * txtName and lbInfo are created only when needName is true, so setName and the name display
     * need that flag. The button exists only when isEdit is true, and getButton returns null
     * otherwise.
     */
    public AddressBrowserTextFieldAndPickPane(boolean isEdit, String type,
                                              boolean needName, JComponent component) {
        this.needName = needName;
        this.type = type;
        this.setLayout(new BorderLayout());
        this.textField = new AddressBrowserTextField();
        this.textField.setNeedExtensionLine(false);
        this.textField.setEditable(isEdit);
        this.infoPane.setBorder(UnderlineBorder.INSTANCE);

        if (needName) {
            this.txtName = new HtmlStyleTextField() {
                {
                    this.setColor(FreeUtil.ALL_UI_BACKGROUD_COLOR);
                    this.setMouseListener(new MouseAdapter() {
                        public void mouseClicked(MouseEvent e) {
                            PosUtil.switchMainUI();
                            String txtID = AddressBrowserTextFieldAndPickPane.this.textField.getText();
                            CVAddressActionManager.showCustomerVendorAddress(
                                    AddressBrowserTextFieldAndPickPane.this, txtID, false, type);
                        }
                    });
                }

                // The font is read on every query, so the name text follows the current POS font
                // size without rebuilding the field.
                @Override
                public Font getFont() {
                    return FreeUtil.getFont(Font.PLAIN, PosUtil.getPosFontSize());
                }
            };

            this.txtName.setNeedExtensionLine(false);
            this.lbInfo = new JLabel();
            // Deferred to the event queue, so the label's font is set after construction. It uses
            // 3/5 of the POS font size in integer math: 20 gives 12, and 22 gives 13.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    lbInfo.setFont(FreeUtil.getFont(Font.PLAIN, PosUtil.getPosFontSize() * 3 / 5));
                    lbInfo.putClientProperty("NotSetup", true);
                }
            });
            // A preferred width of 0 keeps long address text in the south slot from widening the
            // panel. The height is fixed at 15.
            this.lbInfo.setPreferredSize(new Dimension(0, 15));

            this.textField.setBorder(null);
            this.txtName.setBorder(null);
            this.textField.setLayout(new BorderLayout());
            namePane.setLayout(new BorderLayout());
            namePane.add(this.textField, BorderLayout.WEST);
            namePane.add(txtName, BorderLayout.CENTER);
            // A supplied component sits to the left of the ID and name fields. The detail label
            // goes below in both layouts.
            if (component != null) {
                JPanel lbPane = new JPanel(new BorderLayout());
                lbPane.add(component, BorderLayout.WEST);
                lbPane.add(namePane, BorderLayout.CENTER);
                this.infoPane.add(lbPane, BorderLayout.CENTER);
                this.infoPane.add(this.lbInfo, BorderLayout.SOUTH);
            } else {
                this.infoPane.add(namePane, BorderLayout.CENTER);
                this.infoPane.add(this.lbInfo, BorderLayout.SOUTH);
            }
        } else {
            this.infoPane.add(this.textField, BorderLayout.CENTER);
        }
        this.add(infoPane, BorderLayout.CENTER);
        if (isEdit) {
            // The choose button is linked to the ID field and uses the same address type.
            this.button = new ButtonAddressChoose(false, type);
            this.add(this.button, BorderLayout.EAST);
            this.button.setTxtComponent(this.textField);
        }
        this.textField.setMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Switches to the main UI only when a POSMainUI instance exists and is not already
                // showing the BB2 view.
                if (POSMainUI.isInstanced() && (POSMainUI.getInstance() instanceof POSMainUI)) {
                    POSMainUI posMainUI = ((POSMainUI) POSMainUI.getInstance());
                    if (!posMainUI.isBB2Showing()) {
                        posMainUI.switchMainUI();
                    }
                }
                String txtID = getText();
                CVAddressActionManager.showCustomerVendorAddress(AddressBrowserTextFieldAndPickPane.this, txtID, false,
                        AddressBrowserTextFieldAndPickPane.this.type);
            }
        });
        // Inserts and attribute changes trigger a lookup. Removals do nothing, so deleting text
        // leaves the previous name and details displayed until the next insert.
        this.textField.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
                setAddrInfo();
            }

            public void insertUpdate(DocumentEvent e) {
                setAddrInfo();
            }

            public void removeUpdate(DocumentEvent e) {
            }

        });
    }

    /**
     * Builds "city,state" or whichever of the two is present, then appends address lines only if
     * that start is non-empty. City "X", state "Y", address "Z" gives "X,Y,Z". Address lines with
     * no city or state give "".
     */
    private String getAddrInfoText() {
        String text = "";
        if (this.vo.getCity() != null && !"".equals(this.vo.getCity())) {
            text += this.vo.getCity();
            if (this.vo.getState() != null && !"".equals(this.vo.getState())) {
                text += "," + this.vo.getState();
            }
        } else if (this.vo.getState() != null && !"".equals(this.vo.getState())) {
            text += this.vo.getState();
        }
        if (this.vo.getAddress() != null && !"".equals(this.vo.getAddress())
                && !"".equals(text)) {
            text += "," + this.vo.getAddress();
        }
        if (this.vo.getAddress2() != null && !"".equals(this.vo.getAddress2())
                && !"".equals(text)) {
            text += "," + this.vo.getAddress2();
        }
        this.addressInfo = text;
        return text;
    }

    public String getText() {
        return this.textField.getText();
    }

    public void setText(String str) {
        this.textField.setText(str);
    }

    public void setName(String name) {
        this.txtName.setText(name);
    }

    /**
     * Only the text before the first comma is used as the ID: "C001,Smith" looks up "C001", and
     * empty text looks up "". When no record is found, the name and label keep their previous
     * contents.
     */
    public void setAddrInfo() {
        String text = this.textField.getText();
        String id = text.split(",")[0];
        vo = PosUtil.getCustomerVendorAddress(id);
        if (vo != null) {
            if (this.txtName != null) {
                // The leading comma makes the name read as a continuation of the ID shown just to
                // its left.
                this.txtName.setText("," + vo.getName());
            }
            if (this.lbInfo != null) {
                this.lbInfo.setText(this.getAddrInfoText());
                this.lbInfo.setToolTipText(addressInfo);
                this.lbInfo.repaint();
            }
        }
    }

    public JTextField getTxtTextField() {
        return this.textField;
    }

    public JButton getButton() {
        return this.button;
    }
}
