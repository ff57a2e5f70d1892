/*
 * Renders each Element of a TList as a label, and in check-selection mode returns a shared panel
 * that puts a tristate checkbox to the left of that same label. The constructor builds or drops
 * that panel through syncSelectionMode and runs it again on every "selectionMode" property change,
 * so panel and checkBox are non-null whenever the list is in check mode at render time. Icon, text
 * and tooltip each come from the list's matching generator when one is set, otherwise from the
 * element itself, and subclasses can override those three hooks.
 */
package calralia.list;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import calralia.Element;
import calralia.Generator;
import calralia.swing.TTristateCheckBox;
import calralia.tree.TTreeCellIcon;

/**
 * TList 的单元格渲染器，复选模式下会在单元格前显示复选框。
 *
 */
public class TListCellRenderer extends DefaultListCellRenderer {

    private TList list = null;
    private TTristateCheckBox checkBox = null;
    private JPanel panel = null;
    private boolean centerAlignment = false;

    /**
     * 构造 List 单元的渲染器对象。
     *
     * @param list List 组件
     */
    public TListCellRenderer(TList list) {
        this.list = list;
        // Run once before the listener is attached so the panel already matches the mode the list
        // was created with.
        syncSelectionMode();
        this.list.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent e) {
                // Only this property name triggers a rebuild; every other property change leaves
                // the panel as it is.
                if ("selectionMode".equals(e.getPropertyName())) {
                    syncSelectionMode();
                }
            }
        });
    }

    // 选择模式 1 为复选框模式，此时使用带复选框的面板进行渲染
    private void syncSelectionMode() {
        // CHECK_SELECTION wraps this label in a panel with a checkbox on the west side; the panel is built
        // once and kept until the mode changes away from 1.
        if (list.getTListSelectionMode() == TList.CHECK_SELECTION) {
            if (panel == null) {
                panel = new JPanel(new BorderLayout());
                checkBox = new TTristateCheckBox();
                checkBox.setOpaque(false);
                panel.setOpaque(true);
                panel.add(checkBox, BorderLayout.WEST);
                panel.add(this, BorderLayout.CENTER);
            }
        } else {
            if (panel != null) {
                // removeAll detaches this label from the panel before both references are dropped.
                panel.removeAll();
                checkBox = null;
                panel = null;
            }
        }
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean hasFocus) {
        // Every value in the list model must be an Element, or this cast throws
        // ClassCastException.
        Element element = (Element) value;
        // Focus is forced off so no cell is ever drawn with a focus border.
        hasFocus = false;
        // In check mode the row highlight is suppressed unless the list asks for it, leaving the
        // checkbox as the only sign of selection.
        if (this.list.getTListSelectionMode() == TList.CHECK_SELECTION && !this.list.isPaintSelectedStateWhenChecked()) {
            selected = false;
        } else if (this.list.isAutoSyncSelectionFromDataBoxToView() && this.list.isAutoSyncSelectionFromViewToDataBox()) {

            // With syncing on in both directions, the highlight follows the element's own selected
            // flag instead of the JList's selection.
            selected = element.isSelected();
        }
        // The superclass sets colours, font and border from the adjusted flags; icon and text are
        // set afterwards because it also sets text from value.toString().
        super.getListCellRendererComponent(list, value, index, selected, hasFocus);
        if (this.list.isIconVisible()) {
            setIcon(getIcon(element));
        } else {
            setIcon(null);
        }
        setText(getText(element));
        if (this.list.getTListSelectionMode() == TList.CHECK_SELECTION) {

            int style = this.list.getUncheckableStyle(element);
            boolean checkable = this.list.isCheckable(element);

            // 不可勾选时：样式 1 隐藏复选框，样式 2 显示为空白
            this.checkBox.setVisible(checkable || style != 1);
            // Example: an uncheckable element with style 2 gets a visible blank box, with style 1
            // no box, while a checkable element gets a normal box whatever the style.
            this.checkBox.setBlank(!checkable && style == 2);
            this.checkBox.setSelected(element.isSelected());
            
            // The label's background was just set from the selection state, so copying it extends
            // the highlight under the checkbox.
            panel.setBackground(getBackground());
            if (this.list.isEnabled()) {
                // Uncheckable elements look disabled only while the list is enabled; a disabled
                // list greys every row.
                this.checkBox.setEnabled(checkable);
                this.setEnabled(checkable);
            } else {
                this.checkBox.setEnabled(false);
                this.setEnabled(false);
            }
            // The tooltip goes on the panel because the panel, not this label, is the component
            // returned.
            panel.setToolTipText(getToolTipText(element));
            return panel;
        } else {
            // This branch reads the enabled state from the JList argument rather than the stored
            // TList.
            setEnabled(list.isEnabled());
            setToolTipText(getToolTipText(element));
            return this;
        }
    }

    /**
     * 如果 List 的 {@link TList#getElementIconGenerator()} 为 null，该方法返回 {@link TTreeCellIcon},
     * 您可以重写该方法来返回自定义图标。
     * 
     * @param element 数据元素
     * @return 渲染的图标
     */
    protected Icon getIcon(Element element) {
        Generator generator = list.getElementIconGenerator();
        if (generator == null) {
            // A new icon object is built for every cell painted.
            return new TTreeCellIcon(element);
        } else {
            // The generator's result is cast, so it must return an Icon or null.
            return (Icon) generator.generate(element);
        }
    }

    /**
     * 如果 List 的 {@link TList#getElementLabelGenerator()} 为 null，该方法返回 {@link Element#getName()}
     * 您可以重写该方法来返回自定义字符串。
     * 
     * @param element 数据元素
     * @return 渲染的字符串
     */
    protected String getText(Element element) {
        Generator generator = list.getElementLabelGenerator();
        if (generator == null) {
            return element.getName();
        } else {
            return (String) generator.generate(element);
        }
    }

    /**
     * 如果 List 的 {@link TList#getElementToolTipTextGenerator()} 为 null，该方法返回 {@link Element#getToolTipText()} 或者 {@link Element#getName()}
     * 您可以重写该方法来返回自定义字符串。
     * 
     * @param element 数据元素
     * @return 渲染的字符串
     */
    protected String getToolTipText(Element element) {
        Generator generator = list.getElementToolTipTextGenerator();
        if (generator == null) {
            // Only a null tooltip falls back to the name; an empty string is returned unchanged.
            String text = element.getToolTipText();
            if (text == null) {
                return element.getName();
            } else {
                return text;
            }
        } else {
            return (String) generator.generate(element);
        }
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void updateUI() {
        super.updateUI();
        // The checkbox and panel are refreshed here so they take on a new look and feel together
        // with this label.
        if (panel != null) {
            this.checkBox.updateUI();
            this.panel.updateUI();
        }

    }

    /**
     * 返回图标和标签文字是否居中显示。
     * @return 图标和标签文字是否居中显示
     */
    public boolean isCenterAlignment() {
        return centerAlignment;
    }

    /**
     * 设置图标和标签文字是否居中显示。
     * @param isCenterAlignment true 为居中显示，否则为左对齐
     */
    public void setCenterAlignment(boolean isCenterAlignment) {
        this.centerAlignment = isCenterAlignment;
        if (this.centerAlignment) {
            // Centred mode places the icon above the text, both horizontally centred.
            this.setHorizontalAlignment(SwingConstants.CENTER);
            this.setHorizontalTextPosition(SwingConstants.CENTER);
            this.setVerticalTextPosition(SwingConstants.BOTTOM);
        } else {
            this.setHorizontalAlignment(SwingConstants.LEFT);
            this.setHorizontalTextPosition(SwingConstants.TRAILING);
            this.setVerticalTextPosition(SwingConstants.CENTER);
        }
        // Refreshing the list's UI makes it lay out its cells again with the new alignment.
        this.list.updateUI();
    }
}
