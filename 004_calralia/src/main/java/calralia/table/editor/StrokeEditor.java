/*
 * Supplies AbstractCanvasEditor with its two hooks for strokes: StrokeRenderer draws each choice,
 * and TUIManager.getStrokeTypes provides the choices. The no-argument form passes "true" as the
 * nullable text.
 */
package calralia.table.editor;

import java.util.Iterator;

import calralia.TUIManager;
import calralia.table.renderer.AbstractCanvasRenderer;
import calralia.table.renderer.StrokeRenderer;

public class StrokeEditor extends AbstractCanvasEditor {
    public StrokeEditor() {
        super("true");
    }

    public StrokeEditor(String nullable) {
        super(nullable);
    }

    protected AbstractCanvasRenderer createCanvasRenderer() {
        return new StrokeRenderer();
    }

    protected Iterator values() {
        return TUIManager.getStrokeTypes().iterator();
    }
}
