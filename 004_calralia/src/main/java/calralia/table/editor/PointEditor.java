/*
 * Point cell editor that shows a Point as "x,y" text and parses that text back into a Point.
 */
package calralia.table.editor;

import java.awt.Point;

import calralia.TUIManager;
import calralia.CalraLiaUtil;

/**
 * Point型TableCellEditor，以"x,y"形式编辑
 */
public class PointEditor 
    extends AbstractCellEditor
{
    public PointEditor()
    {
        this(TUIManager.getString("table.alignment.number"));
    }

    public PointEditor(String alignment)
    {
        CalraLiaUtil.setHorizontalAlignment(getComponent(), alignment);
    }

    /**
     * Splits at the first comma, so "10,20" gives Point(10,20). Text without a comma, with extra
     * commas as in "1,2,3", or with spaces as in "1, 2" makes parsing throw. In that case the
     * previous value field is returned instead of the text.
     */
    public Object getCellEditorValue()
    {
        Object value = super.getCellEditorValue();
        try
        {
            String text = value.toString();
            String xString = text.substring(0, text.indexOf(","));
            int x = Integer.valueOf(xString).intValue();
            String yString = text.substring(text.indexOf(",") + 1);
            int y = Integer.valueOf(yString).intValue();
            return new Point(x, y);
        }
        catch (Exception ex)
        {
            return this.value;
        }
    }

    /**
     * Formats a Point for editing, so Point(3,-4) becomes "3,-4"; any other value passes through
     * unchanged.
     */
    protected Object getDisplayValue(Object originalValue)
    {
        if (originalValue instanceof Point)
        {
            Point p = (Point) originalValue;
            return new StringBuffer().append(p.x).append(",").append(p.y).toString();
        }
        else
        {
            return originalValue;
        }
    }
}
