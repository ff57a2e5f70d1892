package calralia;

/**
 * A view of the elements of a data box.
 */
public interface TView {

    /**
     * The data box whose elements this view shows.
     */
    public TDataBox getDataBox();
}
