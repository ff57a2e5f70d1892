package calralia.table.editor;

/**
 * Direction Editor for CalraLia Table Grid
 */

public class DirectionEditor extends EnumTypeEditor {
  /**
   * Uses the "calralia.direction" enum type and offers no empty choice.
   */
  public DirectionEditor() {
    super("calralia.direction", "false");
  }
}
