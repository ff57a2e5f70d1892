package calralia.base.treetable;

public class PropertySheetModel {
}
