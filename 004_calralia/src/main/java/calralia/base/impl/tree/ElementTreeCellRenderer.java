/*
 * Fills the tree's row label from the TTree. Element nodes get the tree's label text, an icon and
 * an optional tooltip, then prepareRenderer lets the tree adjust the label. The data box root gets
 * its string and the icon at the tree's URL. The same label is returned for every row, so each
 * call clears the tooltip before filling it.
 */
package calralia.base.impl.tree;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import calralia.CalraLiaUtil;
import calralia.Element;
import calralia.Generator;
import calralia.tree.DataBoxNode;
import calralia.tree.ElementNode;
import calralia.tree.TTree;
import calralia.tree.TTreeCellIcon;

/**
 * Paints a node of a TTree: the element label and icon (from the tree's generators, else its name
 * and image), the tooltip when the tree shows them; the data box root with the box icon.
 */
public class ElementTreeCellRenderer extends DefaultTreeCellRenderer {

    protected TTree tree;

    public ElementTreeCellRenderer(TTree tree) {
        this.tree = tree;
    }

    public Component getTreeCellRendererComponent(JTree jtree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
                                                  boolean hasFocus) {
        // Focus is always passed as false, so the default renderer never paints a focus mark on a
        // row.
        super.getTreeCellRendererComponent(jtree, value, selected, expanded, leaf, row, false);
        setToolTipText(null);
        if (value instanceof ElementNode) {
            Element element = ((ElementNode) value).getElement();
            setText(tree.getLabel(value));
            setIcon(tree.isIconVisible() ? getElementIcon(element) : null);
            if (tree.isElementToolTipDisplayable()) {
                setToolTipText(getElementToolTipText(element));
            }
            // Called last, so what the tree changes overrides the text, icon and tooltip set
            // above.
            tree.prepareRenderer(this, element);
        } else if (value instanceof DataBoxNode) {
            setText(value.toString());
            String url = tree.getDataBoxIconURL();
            setIcon(tree.isIconVisible() && url != null ? CalraLiaUtil.getIcon(url) : null);
        }
        setEnabled(jtree.isEnabled());
        return this;
    }

    protected Icon getElementIcon(Element element) {
        Generator generator = tree.getElementIconGenerator();
        if (generator != null) {
            Object icon = generator.generate(element);
            if (icon instanceof Icon) {
                return (Icon) icon;
            }
        }
        // With no generator, or one that returns null or anything other than an Icon, a
        // TTreeCellIcon for the element is used.
        return new TTreeCellIcon(element, tree);
    }

    protected String getElementToolTipText(Element element) {
        Generator generator = tree.getElementToolTipTextGenerator();
        // A generator's result replaces the element's own tooltip; a null result from either means
        // no tooltip.
        Object text = generator == null ? element.getToolTipText() : generator.generate(element);
        return text == null ? null : text.toString();
    }
}
