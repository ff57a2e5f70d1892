package calralia.base.impl.table.input;

public class SheetInputHandler {
}
