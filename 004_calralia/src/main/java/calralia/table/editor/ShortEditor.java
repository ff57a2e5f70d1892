/*
 * Short cell editor that converts the edited value to a Short when editing ends.
 */
package calralia.table.editor;

import calralia.TUIManager;
import calralia.CalraLiaUtil;

/**
 * Short型TableCellEditor
 */
public class ShortEditor
    extends AbstractCellEditor
{
    public ShortEditor()
    {
        this(TUIManager.getString("table.alignment.number"));
    }

    public ShortEditor(String alignment)
    {
        CalraLiaUtil.setHorizontalAlignment(getComponent(), alignment);
    }

    /**
     * Null or empty input gives null, and a Short passes through. Another Number is narrowed by
     * shortValue, which wraps, so 40000 gives -25536. Text is parsed; text outside -32768 to
     * 32767, such as "40000", fails to parse and is returned unchanged.
     */
    public Object getCellEditorValue()
    {
        Object value = super.getCellEditorValue();
        if (value == null || "".equals(value))
        {
            return null;
        }
        else if (value instanceof Short)
        {
            return value;
        }
        else if (value instanceof Number)
        {
            return new Short(((Number) value).shortValue());
        }
        else if (value != null)
        {
            try
            {
                return new Short(Short.parseShort(value.toString()));
            }
            catch (Exception ex)
            {
            }
        }
        return value;
    }

    /**
     * Only a Short passes, so unparsed text returned above is rejected.
     */
    public boolean validInputValue(Object inputValue)
    {
        return inputValue instanceof Short;
    }
}
