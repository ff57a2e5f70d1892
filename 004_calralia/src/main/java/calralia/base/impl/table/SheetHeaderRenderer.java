package calralia.base.impl.table;

public class SheetHeaderRenderer {
}
