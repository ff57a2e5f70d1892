/*
 * Draws each element row of a TComboBox as a label with an optional icon, a text and a tooltip.
 * Each of the three comes from the combo's matching generator when one is set, and otherwise from
 * the element itself. The icon is drawn only when the combo's icon flag is on. Changing the
 * alignment rearranges the label and then refreshes the combo.
 */
package calralia.combobox;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.SwingConstants;

import calralia.Element;
import calralia.tree.TTreeCellIcon;
import calralia.Generator;

public class TComboBoxRenderer extends DefaultListCellRenderer {

    private TComboBox comboBox;
    private boolean centerAlignment;

    public TComboBoxRenderer(TComboBox combobox) {
        this.comboBox = combobox;
    }

    public Component getListCellRendererComponent(JList list, Object value, int rowIndex, boolean isSelected, boolean isCellHasFocus) {
        // A null value, such as an empty selection, gets the default rendering.
        if (value == null) {
            return super.getListCellRendererComponent(list, value, rowIndex, isSelected, isCellHasFocus);
        }
        Element element = (Element) value;
        super.getListCellRendererComponent(list, value, rowIndex, isSelected, isCellHasFocus);
        // The same component is reused for every row, so the previous row's icon, text and tooltip
        // are cleared before new ones are set.
        this.setIcon(null);
        setText(null);
        setToolTipText(null);
        if (comboBox.isIconVisible()) {
            setIcon(getIcon(element));
        }
        setText(getText(element));
        setToolTipText(getToolTipText(element));
        return this;
    }

    protected String getToolTipText(Element element) {
        Generator generator = comboBox.getElementToolTipTextGenerator();
        // Without a generator, the element's tooltip is used, falling back to its name when the
        // tooltip is null.
        if (generator == null) {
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

    protected Icon getIcon(Element element) {
        Generator generator = comboBox.getElementIconGenerator();
        // Without a generator, a new TTreeCellIcon is built for the element on each call.
        if (generator == null) {
            return new TTreeCellIcon(element);
        } else {
            return (Icon) generator.generate(element);
        }
    }

    protected String getText(Element element) {
        Generator generator = comboBox.getElementLabelGenerator();
        if (generator == null) {
            return element.getName();
        } else {
            return (String) generator.generate(element);
        }
    }

/**
 * set text center alignment or not
 * @param isCenterAlignment true to center the text below the icon
 */
    public void setCenterAlignment(boolean isCenterAlignment) {
        this.centerAlignment = isCenterAlignment;
        if (this.centerAlignment) {
            setHorizontalAlignment(SwingConstants.CENTER);
            setHorizontalTextPosition(SwingConstants.CENTER);
            setVerticalTextPosition(SwingConstants.BOTTOM);
        } else {
            setHorizontalAlignment(SwingConstants.LEFT);
            setHorizontalTextPosition(SwingConstants.TRAILING);
            setVerticalTextPosition(SwingConstants.CENTER);
        }

        // The combo's updateUI also calls this renderer's updateUI, so the rows redraw with the
        // new layout.
        comboBox.updateUI();
    }
    
    /**
     * 
     * @return whether the text is center aligned
     */
    public boolean isCenterAlignment() {
        return this.centerAlignment;
    }
}
