package calralia.base.core.table.handler;

public class AutoResizeHandler {
}
