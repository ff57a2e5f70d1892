package calralia.base.impl.swing;

public class AutoscrollSupport {
}
