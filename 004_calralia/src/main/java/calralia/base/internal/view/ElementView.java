package calralia.base.internal.view;

public interface ElementView extends calralia.TView {
}
