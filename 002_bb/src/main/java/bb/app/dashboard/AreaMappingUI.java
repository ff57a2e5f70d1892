/*
 * Edits how address country or state names map onto the areas of the map shown by a MapChartUI.
 * reloadData parses the map into the tree and the mapNames index, hangs each address name under
 * its area, fills the mapping table and marks area data rows as mapped or not. updateMapping
 * stores one chosen map area for every selected mapping row and then calls reloadData, so all
 * three views are rebuilt from stored data. The constructor must assign chartUI before init and
 * reloadData, since both read it.
 */
package bb.app.dashboard;

import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import calralia.Element;
import calralia.ResizableNode;
import calralia.TDataBox;
import calralia.VisibleFilter;
import calralia.tree.TTree;

public class AreaMappingUI extends ClientUI {

    private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("refresh|ok");
    private AreaMappingTable countryTable = new AreaMappingTable();
    private TTree tree = new TTree();
    private AreaDataTable totalTable = new AreaDataTable();
    /**
     * Index from upper-cased, trimmed map area name to its tree element; rebuilt by reloadData and
     * used both for matching address names and as the choice list in updateMapping.
     */
    private HashMap<String, Element> mapNames = new HashMap<String, Element>();
    private MapChartUI chartUI = null;

    public AreaMappingUI(MapChartUI chartUI) {
        super();
        this.chartUI = chartUI;
        init();
        reloadData();
        ClientUtil.setupWindow(this);
    }

    private void init() {
        // A world map maps countries; any other map maps states.
        if (chartUI.isWorldMap()) {
            setTitle(Util.getString("AreaMappingUI.CountryMappingSetup"));
        } else {
            setTitle(Util.getString("AreaMappingUI.StatesMappingSetup"));
        }
        JPanel centerPane = new JPanel(new BorderLayout(10, 0));
        centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        // The mapping table sits on the left, while the tree and the area data table split the
        // rest evenly through a one-row, two-column grid.
        centerPane.add(new JScrollPane(countryTable), BorderLayout.WEST);
        tree.setRootVisible(false);
        JPanel bigPane = new JPanel(new GridLayout(1, 2, 10, 0));
        bigPane.add(new JScrollPane(tree));
        bigPane.add(new JScrollPane(totalTable));
        centerPane.add(bigPane, BorderLayout.CENTER);
        add(centerPane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);

        buttonPane.getRefreshButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                reloadData();
            }
        });

        BB2UIButton btnMapping = new BB2UIButton(Util.getString("AreaMappingUI.SetMappingforSelectedItems"));
        buttonPane.getLeftButtonPane().add(btnMapping);
        btnMapping.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                updateMapping();
            }
        });

        tree.setIconVisible(false);

        JCheckBox cbHideMapped = new JCheckBox(Util.getString("AreaMappingUI.HideMapped"));
        cbHideMapped.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Republishing makes the table apply its visible filter again, so toggling the
                // check box takes effect at once.
                countryTable.getTableModel().publishData();
            }
        });

        buttonPane.getLeftButtonPane().add(new JLabel(" "));
        buttonPane.getLeftButtonPane().add(cbHideMapped);

        countryTable.addVisibleFilter(new VisibleFilter() {

            @Override
            public boolean isVisible(Element element) {
                // When checked, only rows with a null or empty area name stay visible, i.e.
                // unmapped rows; unchecked shows every row.
                if (cbHideMapped.isSelected()) {
                    AreaMappingVO vo = (AreaMappingVO) element.getUserObject();
                    return (vo.getAreaName() == null || vo.getAreaName().isEmpty());
                } else {
                    return true;
                }
            }
        });
    }

    private void reloadData() {
        // All three data boxes and mapNames are cleared so a refresh rebuilds everything and adds
        // no duplicate nodes.
        totalTable.getDataBox().clear();
        tree.getDataBox().clear();
        countryTable.getDataBox().clear();
        mapNames.clear();

        Collection<MapNode> nodes = Util.parserXml(Util.getMapUrlString(chartUI.getAreaName()), 30, 30);
        tree.getDataBox().addElements(nodes);
        for (MapNode element : nodes) {
            // The name property differs between world and state maps. Names are upper-cased and
            // trimmed so later lookups ignore case and padding; two areas with the same normalized
            // name leave only the last one in mapNames.
            String name = (String) element.getClientProperty(Util.getMapPropertyName(chartUI.isWorldMap()));
            name = name.toUpperCase().trim();
            element.setName(name);
            mapNames.put(name, element);
        }
        try {
            // prepareAreaMappings runs before the first findAreaMappings call for the same area.
            Util.prepareAreaMappings(chartUI.getAreaName());
            Collection<AreaMappingVO> mappingItems = Util.findAreaMappings(chartUI.getAreaName());
            HashMap<String, String> mappingMap = new HashMap<String, String>();
            for (AreaMappingVO item : mappingItems) {
                // Keys and values are normalized the same way as mapNames keys, so lookups line
                // up.
                mappingMap.put(item.getName().trim().toUpperCase(), item.getAreaName().trim().toUpperCase());
            }

            Collection<String> rawCountryOrStateNames = null;
            if (chartUI.isWorldMap()) {
                rawCountryOrStateNames = Util.findAddressCountries();
            } else {
                rawCountryOrStateNames = Util.findAddressStates(chartUI.getAreaName());
            }

            // put each address name under its map area, either directly or through the mapping
            for (String rawCountry : rawCountryOrStateNames) {
                rawCountry = rawCountry.trim().toUpperCase();
                // A direct match wins. For example, " france" becomes "FRANCE" and goes straight
                // under the FRANCE area. Otherwise the stored mapping is consulted. A name with no
                // mapping gives a null from mappingMap, mapNames.get(null) is then null, and the
                // name is left out of the tree.
                if (mapNames.get(rawCountry) != null) {
                    Element parent = mapNames.get(rawCountry);
                    addChild(tree.getDataBox(), parent, rawCountry);
                    continue;
                }
                String country = mappingMap.get(rawCountry);
                if (mapNames.get(country) != null) {
                    Element parent = mapNames.get(country);
                    addChild(tree.getDataBox(), parent, rawCountry);
                }
            }

            mappingItems = Util.findAreaMappings(chartUI.getAreaName());
            // The mapping table receives the stored mapping rows.
            countryTable.installTableData(mappingItems);

            Collection<AreaDataVO> data = chartUI.findAreaData(chartUI.getAreaName());
            for (AreaDataVO vo : data) {
                // The area name is looked up exactly as returned, without trimming or
                // upper-casing, so "France" is not mapped when the key is "FRANCE". Unmapped rows
                // show red in the area data table.
                boolean mapped = mapNames.containsKey(vo.getAreaName());
                vo.setMapped(mapped);
            }
            totalTable.installTableData(data);
        } catch (Exception ex) {
            // Any failure is shown to the user. Whatever was loaded before it stays in place, and
            // the tree is still expanded.
            ClientUtil.showException(this, ex);
        }
        tree.expandAll();
    }

    private void updateMapping() {
        // Does nothing when no mapping row is selected.
        if (countryTable.getDataBox().getSelectionModel().size() > 0) {
            DefaultListModel model = new DefaultListModel();
            final JList list = new JList(model);
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            // The TreeSet sorts the map area names alphabetically for the choice list.
            TreeSet<String> set = new TreeSet<String>(mapNames.keySet());
            for (String country : set) {
                model.addElement(country);
            }

            Object[] message = {
                Util.getString("AreaMappingUI.CountryToMapping"),
                new JScrollPane(list)
            };
            // if there is only one row selected, set the name to the default selection
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    if (countryTable.getDataBox().getSelectionModel().size() == 1) {
                        AreaMappingVO vo = (AreaMappingVO) countryTable.getDataBox().getSelectionModel().lastElement().getUserObject();
                        list.setSelectedValue(vo.getAreaName(), true);
                    }
                }
            });
            int option = JOptionPane.showConfirmDialog(this, message, Util.getString("AreaMappingUI.CountryMapping"), JOptionPane.OK_CANCEL_OPTION);
            if (option == JOptionPane.OK_OPTION) {
                // Pressing OK with nothing chosen only shows a message; no mapping changes.
                if (list.getSelectedValue() == null) {
                    JOptionPane.showMessageDialog(this, Util.getString("AreaMappingUI.CountryRequired"));
                } else {
                    String selectedCountry = list.getSelectedValue().toString();
                    Iterator<Element> it = countryTable.getDataBox().getSelectionModel().selection();
                    try {
                        // Every selected row gets the same area. An exception stops the loop at
                        // the first failing row, keeps earlier updates, and the view is still
                        // reloaded.
                        while (it.hasNext()) {
                            Element element = it.next();
                            AreaMappingVO vo = (AreaMappingVO) element.getUserObject();
                            Util.updateAreaMappingItem(vo.getName(), selectedCountry);
                        }
                    } catch (Exception ex) {
                        ClientUtil.showException(this, ex);
                    }
                    reloadData();
                }
            }
        }
    }

    /**
     * Adds a named leaf node under a map area node in the given box, for one address name.
     */
    private void addChild(TDataBox box, Element parent, String childName) {
        ResizableNode child = new ResizableNode();
        child.setName(childName);
        child.setParent(parent);
        box.addElement(child);
    }
}
