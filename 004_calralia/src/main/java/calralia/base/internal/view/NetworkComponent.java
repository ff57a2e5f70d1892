package calralia.base.internal.view;

public interface NetworkComponent extends calralia.TView {
}
