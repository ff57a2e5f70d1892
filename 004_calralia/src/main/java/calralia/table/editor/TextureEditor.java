/*
 * Supplies AbstractCanvasEditor with its two hooks for textures: TextureRenderer draws each
 * choice, and the names from TextureFactoryManager.getTextureNames provide the choices. The
 * no-argument form passes "true" as the nullable text.
 */
package calralia.table.editor;

import java.util.Iterator;

import calralia.base.util.TextureFactoryManager;
import calralia.table.renderer.AbstractCanvasRenderer;
import calralia.table.renderer.TextureRenderer;

public class TextureEditor extends AbstractCanvasEditor {
    public TextureEditor() {
        super("true");
    }

    public TextureEditor(String nullable) {
        super(nullable);
    }

    protected AbstractCanvasRenderer createCanvasRenderer() {
        return new TextureRenderer();
    }

    protected Iterator values() {
        return TextureFactoryManager.getTextureNames();
    }
}
