package calralia;

/**
 * Makes a value from an object, for example the label or the color of an element.
 */
public interface Generator {

    /**
     * Returns an Object, so the caller picks the kind, for example a label or a color.
     */
    public Object generate(Object object);
}
