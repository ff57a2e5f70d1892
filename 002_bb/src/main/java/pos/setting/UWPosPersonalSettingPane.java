/*
 * Builds a POS settings step whose single "General" tab stacks three panes: font size, barcode
 * scanner prefix and suffix key sequences, and printer. The constructor first builds and wires the
 * components, then loads stored client properties into them, then hands the pane to ClientUtil.
 * The scanner combos are fed in two ways: key listeners record each pressed key as display text
 * and as a key code joined by "+", and item listeners derive a code from the selected list index.
 * Only the codes, not the shown text, are written back. beforeLeave saves font size, printer name
 * and both codes to the client properties.
 */
package pos.setting;

import bb.gui.ClientUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UpdateStepPane;
import bb.gui.swing.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Properties;

import javax.print.PrintService;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;

import pos.PosUtil;
import pos.swing.ScanListener;
import pos.swing.ScannerPrefixComboBox;

/**
 * <p>
 * Title: UW Personal Pos Setting
 * </p>
 */

public class UWPosPersonalSettingPane extends UpdateStepPane {
    /**
     * Vertical stack holding the general, scanner and printer panes; it is the scrolled content of
     * the only tab.
     */
    private JPanel centerPane = new JPanel(new VerticalLayout());

    private JTabbedPane tab = new JTabbedPane();

    private ScannerPrefixComboBox txtScannerPrefix = new ScannerPrefixComboBox();
    private ScannerPrefixComboBox txtScannerSuffix = new ScannerPrefixComboBox();

    /**
     * Display text and key-code string are kept in parallel: prefix holds key names such as "A+B"
     * and prefixCode holds the matching codes such as "65+66". Only the code strings are saved.
     */
    private String prefix = "";
    private String prefixCode = "";
    private String suffix = "";
    private String suffixCode = "";

    private PrinterComboBox txtPrinter = new PrinterComboBox();
    /**
     * Spinner starts at 12, allows 10 to 24 and steps by 2. initToDefault may replace the start
     * value with a stored one or with 22.
     */
    private JSpinner txtFontSize = new JSpinner(new SpinnerNumberModel(12, 10, 24, 2));

    private JPanel generalPane = null;
    private JPanel posScanerPane = null;
    private JPanel posPrinterPane = null;

    /**
     * init must run before initToDefault, because loading selects items in the combos and assumes
     * their listeners are already attached.
     */
    public UWPosPersonalSettingPane() {
        init();
        initToDefault();
        ClientUtil.setupWindow(this);
    }

    private void init() {
        JPanel pane = new JPanel(new BorderLayout());
        pane.add(tab, BorderLayout.CENTER);

        //General Pane
        JScrollPane generalScroll = new JScrollPane(centerPane);
        // Scrolls 10 pixels per arrow step instead of the default single-pixel unit.
        generalScroll.getVerticalScrollBar().setUnitIncrement(10);
        tab.add(generalScroll, CompanySettingsUtil.getString("CompanyUI.General"));
        centerPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));

        //1.Pos General
        generalPane = CompanySettingsUtil.createPane(CompanySettingsUtil.getString("PointOfSaleUI.PosGeneralPane"));
        generalPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.FontSize")));
        generalPane.add(txtFontSize);
        centerPane.add(generalPane);

        //2.Pos Scaner Pane
        posScanerPane = CompanySettingsUtil.createPane(CompanySettingsUtil.getString("PointOfSaleUI.PosScanerPane"));
        // Two columns, a preferred-width label and an editor that fills the rest, and four rows:
        // note, prefix, note, suffix.
        double[] cols = {TableLayoutEx.PREFERRED, TableLayoutEx.FILL};
        double[] rows = {TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED};
        posScanerPane.setLayout(new TableLayoutEx(cols, rows));

        JLabel lbPrefixNote = new JLabel(CompanySettingsUtil.getString("UWPointOfSalePane.ScannerPrefixNote"));
        // The constraint "0,0,1,0" spans the note across both columns of row 0; "0,2,1,2" does the
        // same for row 2.
        posScanerPane.add(lbPrefixNote, "0,0,1,0");
        posScanerPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.ScannerPrefix")), "0,1");
        posScanerPane.add(txtScannerPrefix, "1,1");

        JLabel lbSuffixNote = new JLabel(CompanySettingsUtil.getString("UWPointOfSalePane.ScannerSuffixNote"));
        posScanerPane.add(lbSuffixNote, "0,2,1,2");
        posScanerPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.ScannerSuffix")), "0,3");
        posScanerPane.add(txtScannerSuffix, "1,3");
        centerPane.add(posScanerPane);

        //3.Pos Printer Pane
        posPrinterPane = CompanySettingsUtil.createPane(CompanySettingsUtil.getString("PointOfSaleUI.PosPrinterPane"));
        posPrinterPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.Printer")));
        posPrinterPane.add(txtPrinter);
        centerPane.add(posPrinterPane);

        //MainPane
        setLayout(new BorderLayout());
        setTitle(CompanySettingsUtil.getString("CompanySettingHomePage.UpdatePosSetting"));
        add(pane, BorderLayout.CENTER);

        //Keys
        txtScannerPrefix.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
            // Each non-Backspace key extends the sequence. With an empty prefix, "A" (code 65)
            // gives prefix "A" and prefixCode "65". A later "B" (66) gives "A+B" and "65+66",
            // because prefix no longer equals the single key text.
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() != KeyEvent.VK_BACK_SPACE) {
                    String text = KeyEvent.getKeyText(e.getKeyCode());
                    int code = e.getKeyCode();
                    prefix = prefix.equals("") ? text : prefix + "+" + text;
                    prefixCode = prefix.equals(text) ? (code + "") : prefixCode + "+" + code;
                    // Shows the accumulated key names in the combo, so the shown text follows the
                    // recorded keys.
                    txtScannerPrefix.setSelectedItem(prefix);
                } else {
                    // Backspace empties both accumulators, so the next key starts a new sequence
                    // instead of appending.
                    prefix = "";
                    prefixCode = "";
                }
            }
        });
        txtScannerPrefix.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Only list entries past the first produce a code. Index 1 gives "17+66" and index
                // 2 gives "17+67". An index of 0 or -1 leaves whatever code the key listener
                // built.
                if (txtScannerPrefix.getSelectedIndex() > 0) {
                    prefixCode = "17+" + (65 + txtScannerPrefix.getSelectedIndex());
                }
            }
        });
        txtScannerSuffix.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() != KeyEvent.VK_BACK_SPACE) {
                    String text = KeyEvent.getKeyText(e.getKeyCode());
                    int code = e.getKeyCode();
                    suffix = suffix.equals("") ? text : suffix + "+" + text;
                    suffixCode = suffix.equals(text) ? (code + "") : suffixCode + "+" + code;
                    txtScannerSuffix.setSelectedItem(suffix);
                } else {
                    suffix = "";
                    suffixCode = "";
                }
            }
        });
        txtScannerSuffix.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (txtScannerSuffix.getSelectedIndex() > 0) {
                    suffixCode = "17+" + (65 + txtScannerSuffix.getSelectedIndex());
                }
            }
        });
    }

    /**
     * Saves first and then runs PosUtil.initToDefault and clears the scan listener queue. It
     * always returns true, so this step never blocks leaving.
     */
    public boolean beforeLeave() {
        saveToDefault();
        PosUtil.initToDefault();
        ScanListener.getInstance().clearQueue();
        return true;
    }

    private void saveToDefault() {
        // Existing properties are loaded so that keys this pane does not touch are written back
        // unchanged. A null load starts from an empty set.
        Properties p = ClientUtil.loadClientProperties();
        if (p == null) {
            p = new Properties();
        }
        p.setProperty("prefixCode", prefixCode);
        p.setProperty("suffixCode", suffixCode);
        p.setProperty("fontSize", txtFontSize.getValue().toString());
        // The printer is stored by PrintService name, or as "" when nothing is selected.
        p.setProperty("printer", txtPrinter.getSelectedItem() != null ? ((PrintService) txtPrinter.getSelectedItem()).getName() : "");
        ClientUtil.saveClientProperties(p);
    }

    private void initToDefault() {
        Properties p = ClientUtil.loadClientProperties();
        if (p == null) {
            p = new Properties();
        }
        // A stored but non-integer font size leaves the spinner at its model start of 12. A
        // missing key sets 22.
        String value = p.getProperty("fontSize");
        if (value != null) {
            if (ClientUtil.isInteger(value, false)) {
                txtFontSize.setValue(Integer.valueOf(value));
            }
        } else {
            txtFontSize.setValue(22);
        }
        value = p.getProperty("printer");
        if (value != null) {
            txtPrinter.setSelectedItemValue(value);
        }

        // for UW
        value = p.getProperty("prefixCode");
        // Missing or blank codes fall back to "17+66" for the prefix and "17+67" for the suffix.
        // These are the same strings the item listener produces for indexes 1 and 2.
        if (value == null || "".equals(value.trim())) {
            value = "17+66";
        }
        txtScannerPrefix.setSelectedItem(ClientUtil.getKeyText(value));
        // Assigned after setSelectedItem, because that selection can fire the item listener and
        // overwrite prefixCode. The loaded value therefore wins. prefix itself stays "", so the
        // first key pressed afterwards starts a fresh sequence.
        prefixCode = value;
        value = p.getProperty("suffixCode");
        if (value == null || "".equals(value.trim())) {
            value = "17+67";
        }
        txtScannerSuffix.setSelectedItem(ClientUtil.getKeyText(value));
        suffixCode = value;
    }

	/**
	 * The title of the step's tab in the update wizard.
	 */
	private String title = "";

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
