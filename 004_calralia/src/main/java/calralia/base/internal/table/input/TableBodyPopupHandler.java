package calralia.base.internal.table.input;

public class TableBodyPopupHandler {
}
