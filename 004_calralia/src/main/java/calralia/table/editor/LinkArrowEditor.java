/*
 * Canvas-based cell editor for link arrow styles; it offers the integer codes 1 to 21 and draws
 * each of them with a LinkArrowRenderer.
 */
package calralia.table.editor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import calralia.CalraLiaUtil;
import calralia.table.renderer.AbstractCanvasRenderer;
import calralia.table.renderer.LinkArrowRenderer;

/**
 * 表格Link箭头样式编辑器，通过<code>LinkArrowRenderer</code>显示全部箭头样式
 * @see calralia.table.renderer.LinkArrowRenderer 箭头样式渲染器
 */
public class LinkArrowEditor 
    extends AbstractCanvasEditor
{
    // 箭头样式取值1到21
    public static final List list = new ArrayList();
    
    /**
     * Filled once at class load; because the list is public and static, every LinkArrowEditor
     * iterates the same instance, and any change to it affects all of them.
     */
    static
    {
        list.add(CalraLiaUtil.valueOf(1));
        list.add(CalraLiaUtil.valueOf(2));
        list.add(CalraLiaUtil.valueOf(3));
        list.add(CalraLiaUtil.valueOf(4));
        list.add(CalraLiaUtil.valueOf(5));
        list.add(CalraLiaUtil.valueOf(6));
        list.add(CalraLiaUtil.valueOf(7));
        list.add(CalraLiaUtil.valueOf(8));
        list.add(CalraLiaUtil.valueOf(9));
        list.add(CalraLiaUtil.valueOf(10));
        list.add(CalraLiaUtil.valueOf(11));
        list.add(CalraLiaUtil.valueOf(12));
        list.add(CalraLiaUtil.valueOf(13));
        list.add(CalraLiaUtil.valueOf(14));
        list.add(CalraLiaUtil.valueOf(15));
        list.add(CalraLiaUtil.valueOf(16));
        list.add(CalraLiaUtil.valueOf(17));
        list.add(CalraLiaUtil.valueOf(18));
        list.add(CalraLiaUtil.valueOf(19));
        list.add(CalraLiaUtil.valueOf(20));
        list.add(CalraLiaUtil.valueOf(21));
    }
    
    public LinkArrowEditor()
    {
        // Passes "true" as the superclass argument that the one-argument constructor names
        // nullable; the other constructor lets callers choose.
        super("true");
    }
    
    public LinkArrowEditor(String nullable)
    {
        super(nullable);
    }
    
    /**
     * Supplies the renderer used to draw the codes returned by values().
     */
    protected AbstractCanvasRenderer createCanvasRenderer()
    {
        return new LinkArrowRenderer();
    }
    
    /**
     * Returns a new iterator on each call, so every iteration starts again at 1 and runs in order
     * to 21.
     */
    protected Iterator values()
    {
        return list.iterator();
    }
}
