/*
 * Canvas-based cell editor for link styles, offering the style names from LinkStyleFactoryManager
 * drawn by a LinkStyleRenderer.
 */
package calralia.table.editor;

import java.util.Iterator;

import calralia.base.util.LinkStyleFactoryManager;
import calralia.table.renderer.AbstractCanvasRenderer;
import calralia.table.renderer.LinkStyleRenderer;

/**
 * 表格Link样式选择编辑器。
 * @see calralia.table.renderer.LinkStyleRenderer
 */
public class LinkStyleEditor
    extends AbstractCanvasEditor
{
    public LinkStyleEditor()
    {
        // Passes "false" as the superclass's string argument, where LinkArrowEditor's no-arg
        // constructor passes "true".
        super("false");
    }
    
    protected AbstractCanvasRenderer createCanvasRenderer()
    {
        return new LinkStyleRenderer();
    }
    
    protected Iterator values()
    {
        return LinkStyleFactoryManager.getStyleNames();
    }
}
