/*
 * Builds the modal About dialog: a title made from the localized "About" text, the application
 * name and the trimmed version string, and one tab holding a table of version rows followed by
 * every JVM system property. The table's custom renderer reads the program and database versions
 * captured when the table is built and paints the value cells of the two version rows red when
 * they differ. The license and what's-new buttons sit on the left of the button pane and open
 * separate dialogs.
 */
package bb.gui.main;

import bb.common.VersionInformation;
import bb.gui.AbstractMainUI;
import bb.gui.BBConfiguration;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import calralia.ElementAttribute;

public class AboutUI extends JDialog {
    private JPanel centerPane = new JPanel(new BorderLayout());
    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("|close"); //$NON-NLS-1$
    private JButton btnLicense = new JButton();
    private JButton btnWhatsNew = new JButton();
    private JTabbedPane tab = new JTabbedPane();

    /**
     * Modal on the given frame; pack() runs first so the components are laid out, then setSize
     * replaces the packed size with a fixed DPI-scaled 900 by 700 before the window is set up.
     */
    public AboutUI(Frame frame) {
        super(frame, "2BizBox", true); //$NON-NLS-1$
        init();
        pack();
        setSize(ClientUtil.getDpiScaledSize(900), ClientUtil.getDpiScaledSize(700));
        ClientUtil.setupWindow(this);
    }

    /**
     * Adds the spacer label between the two left-hand buttons, installs the center and button
     * panes, and creates the only tab, the system table.
     */
    private void init() {
        String title = GeneralUtil.getString("AboutUI.About"); //$NON-NLS-1$
        title = title + " " + BBConfiguration.getAppName() + " v" + VersionInformation.getVersionString().trim(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        buttonPane.getLeftButtonPane().add(btnLicense);
        buttonPane.getLeftButtonPane().add(new JLabel("  ")); //$NON-NLS-1$
        buttonPane.getLeftButtonPane().add(btnWhatsNew);
        setTitle(title);
        centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        this.getContentPane().add(centerPane, BorderLayout.CENTER);
        this.getContentPane().add(buttonPane, BorderLayout.SOUTH);
        centerPane.add(tab, BorderLayout.CENTER);
        tab.addTab(GeneralUtil.getString("AboutUI.System"), new JScrollPane(createSystemTable())); //$NON-NLS-1$
        btnLicense.setText(GeneralUtil.getString("AboutUI.LicenseButton")); //$NON-NLS-1$
        btnLicense.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showLicense();
            }
        });
        btnWhatsNew.setText(GeneralUtil.getString("AboutUI.WhatsNewButton")); //$NON-NLS-1$
        btnWhatsNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showWhatsNew();
            }
        });
    }

    /**
     * Reads both versions once into finals so the renderer compares the same values on every
     * repaint instead of querying them per cell.
     */
    private JTable createSystemTable() {
        final String programVer = ClientUtil.getBB2ProgramVersion();
        final String dataVer = ClientUtil.getBB2DatabaseVersion();
        HyperElementTable table = new HyperElementTable() {
            public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
                Component component = super.prepareRenderer(renderer, row, col);
                // Swing reuses one renderer component for many cells, so the background is reset
                // on every call; without this, one red cell would leave later cells red.
                component.setBackground(isRowSelected(row) ? getSelectionBackground() : getBackground());
                // Highlight the version rows (wherever the table shows them) when program and
                // data versions differ.
                String property = String.valueOf(this.getValueAt(row, 0));
                // Only the value column is colored, and the match is on the label suffixes that
                // addVersion writes, so the MySQL row and system properties are never highlighted.
                if (col == 1 && (property.endsWith(" Program Version") || property.endsWith(" Data Version"))) {
                    if (!programVer.equals(dataVer)) {
                        component.setBackground(Color.red);
                    }
                }
                return component;
            }
        };
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        // The column keys "property" and "value" must match the client property keys put on each
        // BB2Node below, or the cells stay empty.
        attributes.add(HyperElementTable.createClientProperty("property", GeneralUtil.getString("AboutUI.Property"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        attributes.add(HyperElementTable.createClientProperty("value", GeneralUtil.getString("AboutUI.Value"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        table.registerElementClassAttributes(attributes);
        table.initExtendColumn();

        // The version rows are added before the system properties, whose keys come from a hash
        // table in no fixed order.
        addVersion(table, programVer, dataVer);
        Iterator it = System.getProperties().keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            // The key is converted with toString, so the lookup goes through System.getProperty
            // rather than reading the map entry directly.
            Object value = System.getProperty(key.toString());
            BB2Node node = new BB2Node();
            node.putClientProperty("property", key); //$NON-NLS-1$
            node.putClientProperty("value", value); //$NON-NLS-1$
            table.getDataBox().addElement(node);
        }
        return table;
    }

    private void showLicense() {
        // Parented on the main window instance rather than this dialog.
        CommonUI.showTextArea(AbstractMainUI.getInstance(), GeneralUtil.getString("AboutUI.LicenseTitle"), //$NON-NLS-1$
                GeneralUtil.getString("AboutUI.LicenseMessage"), false); //$NON-NLS-1$
    }

    private void showWhatsNew() {
        CommonUI.showWhatsNewDialog(this);
    }

    /**
     * Adds three rows; the first two labels must keep the " Program Version" and " Data Version"
     * endings that prepareRenderer tests.
     */
    private void addVersion(HyperElementTable table, String programVer, String dataVer) {
        BB2Node node1 = new BB2Node();
        node1.putClientProperty("property", BBConfiguration.getAppName() + " Program Version"); //$NON-NLS-1$ //$NON-NLS-2$
        node1.putClientProperty("value", programVer); //$NON-NLS-1$
        table.getDataBox().addElement(node1);

        BB2Node node2 = new BB2Node();
        node2.putClientProperty("property", BBConfiguration.getAppName() + " Data Version"); //$NON-NLS-1$ //$NON-NLS-2$
        node2.putClientProperty("value", dataVer); //$NON-NLS-1$
        table.getDataBox().addElement(node2);

        BB2Node node3 = new BB2Node();
        node3.putClientProperty("property", "MySQL Version"); //$NON-NLS-1$ //$NON-NLS-2$
        node3.putClientProperty("value", ClientUtil.getMysqlVersion()); //$NON-NLS-1$
        table.getDataBox().addElement(node3);
    }
}
