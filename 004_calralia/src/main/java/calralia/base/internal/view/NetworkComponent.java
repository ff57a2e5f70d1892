package calralia.base.internal.view;

/**
 * A network view drawn as a Swing component.
 */
public interface NetworkComponent extends NetworkView {
}
