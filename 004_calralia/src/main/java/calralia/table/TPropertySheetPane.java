/*
 * Builds a property sheet panel: a toolbar of toggle and push buttons, a scrolled TPropertySheet
 * in the center, and a description panel below that shows the selected row's name and description.
 * The toolbar buttons push their state into the sheet through one shared action listener, and a
 * property change listener pulls the sheet's mode, sorting, indent and root flags back into the
 * toggles. Selection changes, resizes, value changes on the described row and the description
 * toggle all lead to updateDescription. That method fills the title and text area and, when values
 * are shown, sizes the area to the value renderer that DescriptionArea paints. Typing in the
 * search field filters rows through a visible filter that matches display names against the
 * field's text.
 */
package calralia.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

import calralia.ElementAttribute;
import calralia.ElementAttributeVisibleFilter;
import calralia.TPropertyDescriptor;
import calralia.TUIManager;
import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;
import calralia.table.renderer.StringRenderer;
import calralia.table.renderer.TextAreaRenderer;

public class TPropertySheetPane extends JPanel {

    /**
     * One listener serves every toolbar button, choosing the action by event source. It must stay
     * declared above the button fields, because field initializers run in declaration order and
     * createButton registers this listener while those fields are being set.
     */
    private ActionListener buttonListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == categoryButton) {
                if (categoryButton.isSelected()) {
                    // Mode 1 while the category toggle is selected, mode 0 otherwise;
                    // updateButtonsState reads the same convention back.
                    sheet.setMode(1);
                } else {
                    sheet.setMode(0);
                }
            } else if (source == sortButton) {
                sheet.setSortingProperties(sortButton.isSelected());
            } else if (source == extraIndentButton) {
                sheet.setPropertyExtraIndent(extraIndentButton.isSelected());
            } else if (source == singleRootVisibleButton) {
                sheet.setSingleRootCategoryVisible(singleRootVisibleButton.isSelected());
            } else if (source == descriptionButton) {
                descriptionPane.setVisible(descriptionButton.isSelected());
                // Deferred until the current event finishes, so the visibility change has been
                // laid out before the selected row is scrolled into view and the description is
                // recomputed against the area's new width.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        sheet.ensureSelectedRowVisible();
                        updateDescription();
                    }
                });
            } else if (source == expandButton) {
                sheet.expandAllCategories();
            } else if (source == collapseButton) {
                sheet.collapseAllCategories();
            }
        }
    };

    /**
     * Shared renderer that getDescriptionRenderer puts in place of any StringRenderer the sheet
     * returns for the value column.
     */
    protected TextAreaRenderer textAreaRenderer = new TextAreaRenderer();

    /**
     * Asks the row's description renderer for its component for the value in column 1, unselected
     * and unfocused, with the sheet as the table; returns null when there is no renderer.
     */
    private Component renderDescriptionComponent(int rowIndex) {
        TableCellRenderer renderer = getDescriptionRenderer(rowIndex);
        if (renderer != null) {
            Object value = sheet.getValueAt(rowIndex, 1);
            return renderer.getTableCellRendererComponent(sheet, value, false, false, rowIndex, 1);
        }
        return null;
    }

    /**
     * Returns the sheet's own renderer for column 1 of the row, except that a StringRenderer is
     * replaced by textAreaRenderer; other renderer types pass through unchanged.
     */
    public TableCellRenderer getDescriptionRenderer(int rowIndex) {
        TableCellRenderer renderer = sheet.getCellRenderer(rowIndex, 1);
        if (renderer instanceof StringRenderer) {
            renderer = textAreaRenderer;
        }
        return renderer;
    }

    protected TPropertySheet sheet = null;
    protected boolean isIgnoreCaseSearch = true;

    protected JToolBar toolbar = new JToolBar();
    protected AbstractButton categoryButton = createButton("category", true);
    protected AbstractButton sortButton = createButton("sort", true);
    protected AbstractButton extraIndentButton = createButton("indent", true);
    protected AbstractButton singleRootVisibleButton = createButton("root", true);
    protected AbstractButton descriptionButton = createButton("description", true);
    protected AbstractButton expandButton = createButton("expand", false);
    protected AbstractButton collapseButton = createButton("collapse", false);
    protected JTextField searchField = new JTextField();

    protected JPanel descriptionPane = new JPanel(new BorderLayout());
    protected JLabel descriptionTitle = new JLabel();
    /**
     * When true, the description text is appended to the title and the value renderer is drawn in
     * the text area instead of plain description text.
     */
    private boolean showValueInDescription = TUIManager.getBoolean("sheet.show.value.in.description");
    protected DescriptionArea description = new DescriptionArea();
    /**
     * Both scroll bars are turned off, so the area's height is set by updateDescription rather
     * than scrolled. The settings are reapplied in updateUI because a look-and-feel change
     * reinstalls the default border.
     */
    protected JScrollPane descriptionScrollPane = new JScrollPane(description) {
        {
            configureScrollPane();
        }

        private void configureScrollPane() {
            setBorder(null);
            setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        }

        @Override
        public void updateUI() {
            super.updateUI();
            configureScrollPane();
        }
    };

    public TPropertySheetPane(TPropertySheet sheet) {
        this(sheet, true);
    }

    public TPropertySheetPane(TPropertySheet sheet, boolean simpleStyle) {
        this.sheet = sheet;

        // Toolbar
        setLayout(new BorderLayout(0, 1));
        toolbar.setMinimumSize(CalraLiaConst.EMPTY_DIMENSION);

        toolbar.setRollover(true);
        toolbar.setFloatable(false);
        // initToolBar does nothing here. A subclass that fills the toolbar keeps its own layout,
        // because the built-in layout is applied only when the toolbar is still empty.
        initToolBar();
        if (toolbar.getComponentCount() == 0) {
            setSimpleStyle(simpleStyle);
        }

        // Initial state
        categoryButton.setSelected(sheet.getMode() == 1);
        sortButton.setSelected(sheet.isSortingProperties());
        extraIndentButton.setSelected(sheet.isPropertyExtraIndent());
        singleRootVisibleButton.setSelected(sheet.isSingleRootCategoryVisible());

        // Description panel
        boolean value = TUIManager.getBoolean("sheet.description.visible");
        descriptionButton.setSelected(value);
        descriptionPane.setVisible(value);
        descriptionTitle.setFont(TUIManager.getDefaultBoldFont());
        descriptionPane.add(descriptionTitle, BorderLayout.NORTH);
        descriptionPane.add(descriptionScrollPane, BorderLayout.CENTER);

        // Add together
        add(toolbar, BorderLayout.NORTH);
        add(new JScrollPane(sheet), BorderLayout.CENTER);
        add(descriptionPane, BorderLayout.SOUTH);

        //Listeners
        this.sheet.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                if ("sheet.mode".equals(propertyName)
                        || "sheet.sorting.properties".equals(propertyName)
                        || "sheet.single.root.category.visible".equals(propertyName)
                        || "sheet.property.extra.indent".equals(propertyName)) {
                    updateButtonsState();
                }
            }
        });
        this.sheet.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Skips intermediate events while a selection is still being dragged, so the
                // description is rebuilt once per settled selection.
                if (!e.getValueIsAdjusting()) {
                    updateDescription();
                }
            }
        });
        // The description width follows the pane width, so after a resize the renderer height has
        // to be computed again.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                updateDescription();
            }
        });
        this.sheet.addPropertySheetListener(new PropertySheetListener() {
            @Override
            public void propertySheetChanged(PropertySheetEvent event) {
                // Only VALUE_CHANGED events for the row currently drawn in the description matter;
                // others leave its content valid.
                if (event.getType() == PropertySheetEvent.VALUE_CHANGED) {
                    if (event.getRowIndex() == description.getRowIndex()) {
                        updateDescription();
                    }
                }
            }
        });
        // Resets the sheet's model on every key release, even for keys that leave the text
        // unchanged; the filter added below reads searchField each time it is consulted.
        searchField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                sheet.resetModel();
            }
        });
        this.sheet.addVisibleFilter(new ElementAttributeVisibleFilter() {
            @Override
            public boolean isVisible(ElementAttribute attribute) {
                return TPropertySheetPane.this.isVisible(attribute);
            }
        });
        // Syncs once so the pane starts out matching the sheet's current state and selection.
        updateButtonsState();
        updateDescription();
    }

    /**
     * An empty or null search text shows every attribute. Otherwise the property's display name
     * must contain the text, and a null display name hides it. With ignore-case on, both are
     * lowercased, so "col" matches "Background Color"; with it off, the same search misses because
     * of the capital C.
     */
    protected boolean isVisible(ElementAttribute attribute) {
        final String text = searchField.getText();
        if (text == null || text.length() == 0) {
            return true;
        } else {
            TPropertyDescriptor property = sheet.getPropertyDescriptorByPropertyName(attribute.getKey());
            String displayName = property.getDisplayName();
            if (displayName == null) {
                return false;
            }
            if (isIgnoreCaseSearch) {
                return displayName.toLowerCase().indexOf(text.toLowerCase()) >= 0;
            } else {
                return displayName.indexOf(text) >= 0;
            }
        }
    }

    public void updateDescription() {
        if (!description.isVisible()) {
            return;
        }

        String title = null;
        String content = null;
        int rowHeight = sheet.getRowHeight();
        int rowIndex = sheet.getSelectionModel().getLeadSelectionIndex();
        List model = sheet.getPropertySheetModel().getRows();

        // Resets to no painted value and a height of one row before the row is examined. A
        // category row, an out-of-range index or an empty selection therefore leaves a plain area
        // one row tall.
        description.setRowIndex(-1);
        Dimension size = new Dimension(description.getWidth(), rowHeight);
        description.setPreferredSize(size);
        description.setSize(size);

        // A lead index of -1 (no selection) or one past the model's rows leaves title and content
        // null, which clears both.
        if (rowIndex >= 0 && rowIndex < model.size()) {
            Object rowObject = model.get(rowIndex);
            if (rowObject instanceof Category) {
                Category category = (Category) rowObject;
                title = category.getDisplayName();
                String desc = category.getDescription();
                if (desc == null) {
                    desc = "";
                }
                // When values are shown, the description moves into the title, e.g. "Size: Width
                // in pixels", and content stays null; a null description gives "Size: ".
                if (showValueInDescription) {
                    title = title + ": " + desc;
                } else {
                    content = desc;
                }
            } else if (rowObject instanceof TPropertyDescriptor) {
                TPropertyDescriptor property = (TPropertyDescriptor) rowObject;
                title = property.getDisplayName();
                String desc = property.getElementAttribute().getDescription();
                if (desc == null) {
                    desc = "";
                }
                if (showValueInDescription) {
                    // Recording the row lets paintComponent draw its value, and lets the sheet
                    // listener refresh the description when this row's value changes.
                    description.setRowIndex(rowIndex);
                    title = title + ": " + desc;
                    Component component = renderDescriptionComponent(rowIndex);
                    if (component != null) {
                        // The renderer gets the area's width first so that its preferred height
                        // can take that width into account. The height is kept to at least one
                        // row: with rowHeight 20, a preferred height of 14 gives 20 and 48 gives
                        // 48.
                        component.setSize(description.getWidth(), sheet.getRowHeight());
                        size = new Dimension(description.getWidth(), component.getPreferredSize().height);
                        if (size.height < rowHeight) {
                            size.height = rowHeight;
                        }
                        description.setPreferredSize(size);
                        description.setSize(size);
                    }
                } else {
                    content = desc;
                }
            }
        }
        descriptionTitle.setText(title);
        description.setText(content);
        description.repaint();
    }

    protected void initToolBar() {
    }

    /**
     * Clears the toolbar before refilling it. The simple style holds only category, sort,
     * description and search; the full style adds expand, collapse, single-root and indent,
     * grouped by separators.
     */
    public void setSimpleStyle(boolean simpleStyle) {
        toolbar.removeAll();
        if (simpleStyle) {
            toolbar.add(categoryButton);
            toolbar.add(sortButton);
            toolbar.add(descriptionButton);
            toolbar.add(searchField);
        } else {
            toolbar.add(categoryButton);
            toolbar.add(sortButton);
            toolbar.addSeparator();
            toolbar.add(expandButton);
            toolbar.add(collapseButton);
            toolbar.addSeparator();
            toolbar.add(descriptionButton);
            toolbar.addSeparator();
            toolbar.add(singleRootVisibleButton);
            toolbar.add(extraIndentButton);
            toolbar.addSeparator();
            toolbar.add(searchField);
        }
    }

    /**
     * setSelected fires no action events, so copying the sheet's state here does not loop back
     * into buttonListener.
     */
    protected void updateButtonsState() {
        categoryButton.setSelected(sheet.getMode() == 1);
        sortButton.setSelected(sheet.isSortingProperties());
        extraIndentButton.setSelected(sheet.isPropertyExtraIndent());
        singleRootVisibleButton.setSelected(sheet.isSingleRootCategoryVisible());
    }

    /**
     * Loads the icon from "/resource/image/table/<name>.png" and the tooltip from key
     * "sheet.<name>", so "sort" uses sort.png and "sheet.sort". Toggles keep a selected state;
     * plain buttons only fire actions.
     */
    protected AbstractButton createButton(String name, boolean isToggle) {
        Icon icon = CalraLiaUtil.getIcon("/resource/image/table/" + name + ".png");
        AbstractButton button = null;
        if (isToggle) {
            button = new JToggleButton(icon);
        } else {
            button = new JButton(icon);
        }
        button.setToolTipText(CalraLiaUtil.getString("sheet." + name));
        button.setMargin(CalraLiaConst.NONE_INSETS);
        button.addActionListener(buttonListener);
        return button;
    }

    public TPropertySheet getPropertySheet() {
        return sheet;
    }

    public AbstractButton getCategoryButton() {
        return categoryButton;
    }

    public AbstractButton getCollapseButton() {
        return collapseButton;
    }

    public AbstractButton getDescriptionButton() {
        return descriptionButton;
    }

    public JTextComponent getDescriptionComponent() {
        return description;
    }

    public JPanel getDescriptionPane() {
        return descriptionPane;
    }

    public JLabel getDescriptionTitleLabel() {
        return descriptionTitle;
    }

    public AbstractButton getExpandButton() {
        return expandButton;
    }

    public AbstractButton getExtraIndentButton() {
        return extraIndentButton;
    }

    public AbstractButton getSingleRootVisibleButton() {
        return singleRootVisibleButton;
    }

    public AbstractButton getSortButton() {
        return sortButton;
    }

    public JToolBar getToolbar() {
        return toolbar;
    }

    public JScrollPane getDescriptionScrollPane() {
        return descriptionScrollPane;
    }

    public JTextField getSearchField() {
        return searchField;
    }

    public boolean isIgnoreCaseSearch() {
        return isIgnoreCaseSearch;
    }

    public void setIgnoreCaseSearch(boolean isIgnoreCaseSearch) {
        this.isIgnoreCaseSearch = isIgnoreCaseSearch;
    }

    public boolean isShowValueInDescription() {
        return showValueInDescription;
    }

    /**
     * Takes effect at once for the current selection.
     */
    public void setShowValueInDescription(boolean showValueInDescription) {
        this.showValueInDescription = showValueInDescription;
        updateDescription();
    }

    /**
     * Read-only text area for the description that can also draw the selected row's value renderer
     * over its text.
     */
    class DescriptionArea extends JTextArea {

        // paints the value renderer of the selected row over the text area
        private CellRendererPane rendererPane;
        /**
         * -1 means no value is painted; updateDescription records a real row only for a property
         * row while values are shown.
         */
        private int rowIndex = -1;

        public DescriptionArea() {
            rendererPane = new CellRendererPane();
            add(rendererPane);
            configureArea();
        }

        public int getRowIndex() {
            return rowIndex;
        }

        private void setRowIndex(int rowIndex) {
            this.rowIndex = rowIndex;
        }

        /**
         * Colored like a label so it reads as static text. It is reapplied from updateUI because a
         * look-and-feel change reinstalls the default colors and border.
         */
        private void configureArea() {
            setBorder(null);
            setEditable(false);
            setLineWrap(true);
            setForeground(UIManager.getColor("Label.foreground"));
            setBackground(UIManager.getColor("Label.background"));
        }

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Draws the value renderer after the text, only while values are shown and a row is
            // recorded. The renderer component is requested again for rowIndex on every paint.
            if (showValueInDescription && rowIndex != -1) {
                Component component = renderDescriptionComponent(rowIndex);
                if (component != null) {
                    Rectangle cellRect = getBounds();
                    rendererPane.paintComponent(g, component, sheet, cellRect.x, cellRect.y, cellRect.width, cellRect.height,
                            true);
                }
            }
        }

        @Override
        public void updateUI() {
            super.updateUI();
            configureArea();
        }
    }
}
