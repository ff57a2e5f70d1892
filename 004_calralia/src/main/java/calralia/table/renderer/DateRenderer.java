package calralia.table.renderer;

import java.text.SimpleDateFormat;

import javax.swing.table.DefaultTableCellRenderer;

import calralia.TUIManager;
import calralia.CalraLiaUtil;

/**
 * DateRenderer is a renderer for rendering date value
 * it will transfer the date with specified format to String
 * you can set the date format. for example:
 * DateRenderer renderer = new DateRenderer("yyyy-MM-dd");
 * The DateRenderer support setHorizontalAlignment function
 * you must set the setHorizontalAlignment function in properties.
 * of cause, you can set it through program. for example:
 * renderer.setHorizontalAlignment(SwingConstants.CENTER);
 *
 * NOTE: the dataType of column must be java.util.Date
 */
public class DateRenderer extends DefaultTableCellRenderer{
    SimpleDateFormat formatter = null;

    public DateRenderer() {
        // With no pattern given, the date and the time to the second are shown.
        this("yyyy-MM-dd HH:mm:ss");
    }

    public DateRenderer(String pattern) {
        this(pattern, TUIManager.getString("table.alignment.date"));
    }
    
    public DateRenderer(String pattern, String alignment) {
        formatter = new SimpleDateFormat(pattern);
        // Alignment comes from a string key, so the constructor can be driven from properties.
        CalraLiaUtil.setHorizontalAlignment(this, alignment);
    }
    
    @Override
    public void setValue(Object value){
        // A null cell shows as empty text; any non-null value is handed to the formatter, which
        // accepts a Date or a Number and throws on other types.
        String text = (value == null) ? "" : formatter.format(value);
        setText(text);
        setToolTipText(text);
    }
}
