package bb.gui;

/**
 * Base of the language font styles that FreeFontStyleFactory hands out.
 */
public abstract class AbstractFontStyle implements IFreeFontStyle {

}
