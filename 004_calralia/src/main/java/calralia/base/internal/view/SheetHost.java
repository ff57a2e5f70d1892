package calralia.base.internal.view;

public interface SheetHost extends calralia.TView {
}
