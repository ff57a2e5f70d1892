package calralia.table.editor;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import calralia.CalraLiaUtil;
import calralia.table.renderer.AbstractCanvasRenderer;

/**
 * A drop-down cell editor whose choices (values()) are drawn by a canvas renderer, e.g. strokes
 * or arrow styles; a nullable editor offers an empty choice first.
 */
public abstract class AbstractCanvasEditor extends DefaultCellEditor {

    protected boolean nullable;

    public AbstractCanvasEditor(String nullable) {
        super(new JComboBox());
        this.nullable = CalraLiaUtil.stringToBoolean(nullable).booleanValue();
        JComboBox combo = (JComboBox) getComponent();
        if (this.nullable) {
            combo.addItem(null);
        }
        for (Iterator it = values(); it != null && it.hasNext();) {
            combo.addItem(it.next());
        }
        final AbstractCanvasRenderer renderer = createCanvasRenderer();
        renderer.setConsiderDropDownIcon(false);
        combo.setRenderer(new ListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                renderer.setList(list);
                renderer.getTableCellRendererComponent(null, value, isSelected, false, index, 0);
                return renderer;
            }
        });
    }

    protected abstract AbstractCanvasRenderer createCanvasRenderer();

    /**
     * The choices, in order.
     */
    protected abstract Iterator values();
}
