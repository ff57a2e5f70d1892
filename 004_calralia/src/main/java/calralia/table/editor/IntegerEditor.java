/*
 * Integer cell editor that converts the edited value, usually text, to an Integer when editing
 * ends.
 */
package calralia.table.editor;

import calralia.TUIManager;
import calralia.CalraLiaUtil;

/**
 * Integer型{@link javax.swing.table.TableCellEditor}。从字符串解析对应的Integer，解析失败时返回原值。
 */
public class IntegerEditor extends AbstractCellEditor
{
    public IntegerEditor()
    {
        this(TUIManager.getString("table.alignment.number"));
    }

    public IntegerEditor(String alignment)
    {
        CalraLiaUtil.setHorizontalAlignment(getComponent(), alignment);
    }

    /**
     * Null or empty input gives null, and an Integer passes through. Any other Number is truncated
     * by intValue, so 3.9 gives 3. Text is parsed, so "42" gives 42; unparsable text such as "4x"
     * is returned as the raw string.
     */
    public Object getCellEditorValue()
    {
        Object value = super.getCellEditorValue();
        if (value == null || "".equals(value))
        {
            return null;
        }
        else if (value instanceof Integer)
        {
            return value;
        }
        else if (value instanceof Number)
        {
            return CalraLiaUtil.valueOf(((Number) value).intValue());
        }
        else if (value != null)
        {
            try
            {
                return CalraLiaUtil.valueOf(Integer.parseInt(value.toString()));
            }
            catch (Exception ex)
            {
            }
        }
        return value;
    }

    /**
     * Only a real Integer counts as valid, so the unparsed string returned above fails this check.
     */
    public boolean validInputValue(Object inputValue)
    {
        return inputValue instanceof Integer;
    }
}
