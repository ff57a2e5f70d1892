package calralia.table.renderer;

import javax.swing.table.DefaultTableCellRenderer;

import calralia.TUIManager;
import calralia.CalraLiaUtil;

/**
 *  NumberRenderer is a renderer for rendering String value.
 *  Please note: the dataType of column must be one of following
 *  java.lang.Integer, java.lang.Double, java.lang.Float, java.lang.Byte, BigDecimal, Short, BigInteger,
 *  boolean(primitive type), int(primitive type), double(primitive type), float(primitive type),
 *  byte(primitive type) or short(primitive type)
 *  
 *
 */
public class NumberRenderer extends DefaultTableCellRenderer {
    public NumberRenderer(){
        this(TUIManager.getString("table.alignment.number"));
    }

    public NumberRenderer(String alignment){
        CalraLiaUtil.setHorizontalAlignment(this, alignment);
    }

    /**
     * Uses the value's own text, so no locale grouping or rounding is applied; null shows as empty
     * text.
     */
    protected void setValue(Object value) {
        String text = (value == null ? "" : value.toString());
        setText(text);
        setToolTipText(text);
    }
}
