package calralia.base.internal.view;

public interface NetworkView extends calralia.TView {
}
