/*
 * Cell editor that fills its text field with the file URL of an image picked in a file chooser.
 * The chooser is created on the first click with an ImageFileFilter and an ImageFilePreview
 * accessory, then kept for later edits, so it reopens in the last directory used.
 */
package calralia.table.editor;

import java.awt.event.ActionEvent;
import java.net.MalformedURLException;

import javax.swing.JFileChooser;

import calralia.TUIManager;
import calralia.CalraLiaUtil;

/**
 * 用于编辑图片地址的编辑器<code>Table.setDefaultEditor(Object.class, new ImageURLEditor())</code>
 * 或者<code>Table.getColumn(columnID).setEditor(new ImageURLEditor())</code>。
 * @see calralia.table.editor.ImageFilePreview
 * @see calralia.table.editor.ImageFileFilter
 */
public class ImageURLEditor extends TextActionTableCellEditor
{
    private JFileChooser fileChooser = null;

    public ImageURLEditor()
    {
        // Alignment is read through the resource key table.alignment.icon.
        this(TUIManager.getString("table.alignment.icon"));
    }

    /**
     * @param alignment 图片地址的对齐方式
     */
    public ImageURLEditor(String alignment)
    {
        CalraLiaUtil.setHorizontalAlignment(textField, alignment);
    }
    
    public void actionPerformed(ActionEvent e)
    {
        if (fileChooser == null)
        {
            fileChooser = new JFileChooser();
            // 定义文件过滤器
            fileChooser.setFileFilter(new ImageFileFilter());
            //加上预览功能
            fileChooser.setAccessory(new ImageFilePreview(fileChooser));
        }
        // 打开文件打开对话框
        int answer = fileChooser.showOpenDialog(actionButton);
        // Cancel leaves the field and the edit untouched; approve stops editing even when no file
        // is selected or the URL conversion fails.
        if (answer == JFileChooser.APPROVE_OPTION)
        {
            if (fileChooser.getSelectedFile() != null)
            {
                try
                {
                    // toURI().toURL() gives a file: URL with characters escaped; for example, a
                    // space becomes %20.
                    String text = fileChooser.getSelectedFile().toURI().toURL().toString();
                    textField.setText(text);
                }
                catch (MalformedURLException ex)
                {
                    CalraLiaUtil.handleError(null, ex);
                }
            }
            stopCellEditing();
        }
    }
    
}
