/*
 * Combo-box cell editor for a layer ID, whose choices are rebuilt on every edit from the layer
 * model of the TView's data box.
 */
package calralia.table.editor;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;

import calralia.Layer;
import calralia.LayerModel;
import calralia.TDataBox;
import calralia.TView;
import calralia.CalraLiaUtil;
import calralia.swing.TComboBox;

/**
 * 所属层ID编辑器
 */
public class LayerIDEditor extends DefaultCellEditor
{
    public LayerIDEditor()
    {
        this("left");
    }

    public LayerIDEditor(String alignment)
    {
        super(new TComboBox());
        TComboBox comboBox = (TComboBox) getComponent();
        // The alignment is applied only when the renderer is a Component; any other renderer is
        // left as it is.
        ListCellRenderer renderer = comboBox.getRenderer();
        if (renderer instanceof Component)
        {
            CalraLiaUtil.setHorizontalAlignment((Component) renderer, alignment);
        }
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        JComboBox comboBox = (JComboBox) getComponent();
        // Items are cleared first, so each edit lists the current layers in the model's iteration
        // order; a TView with no data box gets an empty list.
        comboBox.removeAllItems();
        if (table instanceof TView)
        {
            TDataBox box = ((TView) table).getDataBox();
            if (box != null)
            {
                LayerModel layerModel = box.getLayerModel();
                Iterator it = layerModel.iterator();
                while (it.hasNext())
                {
                    Layer layer = (Layer) it.next();
                    comboBox.addItem(layer.getID());
                }
            }
        }
        else
        {
            // Outside a TView, the only choice is null.
            comboBox.addItem(null);
        }
        // The superclass selects value in the freshly filled combo box.
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }
}
