package calralia;

/**
 * Decides whether the user may move an element.
 */
public interface MovableFilter extends Filter {

    /**
     * False keeps the user from moving the element.
     */
    public boolean isMovable(Element element);
}
