package calralia.table.renderer;

/**
 *  DirectionRenderer is a renderer for rendering link direction.
 *  Please note: the dataType of column must be int value
 *
 */
public class DirectionRenderer extends EnumTypeRenderer {
    public DirectionRenderer(){
        // Labels for the int values come from the enum type registered under this name.
        super("calralia.direction");
    }
}
