package calralia.base.internal.view;

public interface TreeHost extends calralia.TView {
}
