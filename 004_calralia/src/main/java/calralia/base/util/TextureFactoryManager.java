/*
 * Keeps a static registry from texture names to paint factories, filled with hatch and shape
 * paints when the class loads and extendable at run time through registration. Lookups by name
 * return the factory or null, and the names iterate in the order they were first put in, since the
 * map is linked.
 */
package calralia.base.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import calralia.base.network.paint.HatchPaint;
import calralia.base.network.paint.ShapePaint;
import calralia.base.network.paint.TexturePaintFactory;

/**
 * The textures elements can be painted with, by name.
 */
public class TextureFactoryManager {

    /**
     * Shared by every caller; registering a name that exists replaces its factory but keeps the
     * name's first position in the iteration order.
     */
    private static final Map factories = new LinkedHashMap();

    static {
        factories.put("cross.hatch", HatchPaint.crossHatch);
        factories.put("horizontal.hatch", HatchPaint.horizontalHatch);
        factories.put("vertical.hatch", HatchPaint.verticalHatch);
        factories.put("diagonal.hatch", HatchPaint.diagonalHatch);
        factories.put("backslash.hatch", HatchPaint.backslashHatch);
        factories.put("rectangle", ShapePaint.rectangle);
        factories.put("triangle", ShapePaint.triangle);
        factories.put("diamond", ShapePaint.diamond);
    }

    private TextureFactoryManager() {
    }

    public static void registerTextureFactory(String name, TexturePaintFactory factory) {
        factories.put(name, factory);
    }

    public static TexturePaintFactory getTextureFactory(String name) {
        // A null name returns null without a map lookup; an unknown name also gives null.
        return name == null ? null : (TexturePaintFactory) factories.get(name);
    }

    public static TexturePaintFactory getFactory(String name) {
        return getTextureFactory(name);
    }

    public static Iterator getTextureNames() {
        // The iterator runs over the map's live key set, so a registration while iterating
        // disturbs it.
        return factories.keySet().iterator();
    }
}
