/*
 * Long cell editor that converts the edited value to a Long when editing ends, in the same steps
 * as the Integer and Short editors.
 */
package calralia.table.editor;

import calralia.TUIManager;
import calralia.CalraLiaUtil;

/**
 * Long型TableCellEditor 
 */
public class LongEditor
    extends AbstractCellEditor
{
    public LongEditor()
    {
        this(TUIManager.getString("table.alignment.number"));
    }

    public LongEditor(String alignment)
    {
        CalraLiaUtil.setHorizontalAlignment(getComponent(), alignment);
    }

    /**
     * Null or empty input gives null, and a Long passes through. Another Number is narrowed by
     * longValue, so 2.7 gives 2. Text such as "123" is parsed. Text that fails to parse, including
     * values beyond the long range, is returned unchanged and then fails validInputValue.
     */
    public Object getCellEditorValue()
    {
        Object value = super.getCellEditorValue();
        if (value == null || "".equals(value))
        {
            return null;
        }
        else if (value instanceof Long)
        {
            return value;
        }
        else if (value instanceof Number)
        {
            return new Long(((Number) value).longValue());
        }
        else if (value != null)
        {
            try
            {
                return new Long(Long.parseLong(value.toString()));
            }
            catch (Exception ex)
            {
            }
        }
        return value;
    }

    public boolean validInputValue(Object inputValue)
    {
        return inputValue instanceof Long;
    }
}
