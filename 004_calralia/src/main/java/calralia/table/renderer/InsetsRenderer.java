package calralia.table.renderer;

import java.awt.Insets;
import java.text.NumberFormat;

import javax.swing.table.DefaultTableCellRenderer;

import calralia.FloatInsets;
import calralia.TUIManager;
import calralia.CalraLiaUtil;

/**
 *  InsetsRenderer is a renderer for rendering Insets.
 *  It support two types of inset value. Insets(int) and FloatInsets(double)
 *  you can get FloatInsets in calralia package.
 *  Please note: the dataType of column must be java.awt.Insets or calralia.FloatInsets
 *
 */
public class InsetsRenderer extends DefaultTableCellRenderer {
    public InsetsRenderer() {
        this(TUIManager.getString("table.alignment.number"));
    }

    public InsetsRenderer(String alignment) {
        CalraLiaUtil.setHorizontalAlignment(this, alignment);
    }

    /**
     * Shared by every instance; for example 2.0 shows as "2.0" and 1.234 as "1.23".
     */
    public static final NumberFormat FORMATER = NumberFormat.getInstance();
    static{
        FORMATER.setMaximumFractionDigits(2);
        FORMATER.setMinimumFractionDigits(1);
    }
    public void setValue(Object value) {
        String text = null;
        // Int insets print as is, for example "top=1,left=2,bottom=3,right=4".
        if (value instanceof Insets) {
            Insets insets = (Insets) value;
            text = "top=" + insets.top + ",left=" + insets.left +
                    ",bottom=" + insets.bottom + ",right=" + insets.right;
        }

        // Checked separately from Insets; a value matching neither type leaves the text null.
        if (value instanceof FloatInsets) {
            FloatInsets insets = (FloatInsets) value;
            text = "top=" + FORMATER.format(insets.top) + ",left=" + FORMATER.format(insets.left) +
                    ",bottom=" + FORMATER.format(insets.bottom) + ",right=" + FORMATER.format(insets.right);
        }

        setText(text);
        setToolTipText(text);
    }
}
