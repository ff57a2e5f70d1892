/*
 * Table cell editor for Font values that opens a modal FontChooserDialog on edit, preloaded with
 * the cell's current font. On OK it stores the chooser's font as the cell value and shows the
 * font's name on the button.
 */
package calralia.table.editor;

import java.awt.Font;

import calralia.CalraLiaUtil;
import calralia.base.util.ComponentUtil;

/**
 * 表格文字字体编辑器，选择字体时调用<code>FontChooser</code>进行字体编辑。
 */
public class FontEditor extends ButtonEditor
{
    FontChooser chooser;
    FontChooserDialog dialog;
    public FontEditor()
    {
        this(null);
    }
    public FontEditor(Font font)
    {
        super();
        this.value = font;
        chooser = new FontChooser(font);
    }
    public void editPerformed()
    {
        // Built on the first edit and reused afterwards; the editor itself is passed as both the
        // OK and the cancel listener.
        if (dialog == null)
        {
            dialog = new FontChooserDialog(ComponentUtil.getParentWindow(table),
                CalraLiaUtil.getString("PICK_FONT"),
                true,
                this.chooser,
                this,
                this);
        }
        // A value that is not a Font leaves the chooser on whatever font it last held.
        if (value instanceof Font)
        {
            chooser.setFont((Font) value);
        }
        dialog.setVisible(true);
    }
    public void okPerformed()
    {
        Font font = chooser.getFont();
        value = font;
        if (font != null)
        {
            button.setText(font.getName());
        }
    }
    public void cancelPerformed()
    {
    }
}
