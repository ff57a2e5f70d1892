package calralia;

/**
 * A rule that decides, element by element, what a view shows or lets the user do.
 */
public interface Filter {
}
