/*
 * Edits FloatInsets as comma-separated text in the order top, left, bottom, right, each part
 * formatted with the insets renderer's formatter. A value that is not a FloatInsets shows as four
 * zeros. toValue splits the text on commas and parses four floats in that same order. Text with
 * fewer than four parts, such as "1,2,3", or with a non-number part throws inside the try. The
 * editor then falls back to its current value, so an invalid entry leaves the cell unchanged.
 */
package calralia.table.editor;

import calralia.FloatInsets;
import calralia.table.renderer.InsetsRenderer;

public class FloatInsetsEditor extends InsetsEditor {

  public FloatInsetsEditor() {
    super();
  }

  public FloatInsetsEditor(String alignment) {
    super(alignment);
  }

  protected String toText(Object value) {
    if (value instanceof FloatInsets) {
      FloatInsets insets = (FloatInsets)value;
      return new StringBuffer()
          .append(InsetsRenderer.FORMATER.format(insets.top)).append(",")
          .append(InsetsRenderer.FORMATER.format(insets.left)).append(",")
          .append(InsetsRenderer.FORMATER.format(insets.bottom)).append(",")
          .append(InsetsRenderer.FORMATER.format(insets.right)).toString();
    }
    else {
      return "0.0,0.0,0.0,0.0";
    }
  }

  protected Object toValue(String text) {
    try {
      String values[] = text.split("\\,");
      return new FloatInsets(
          Float.parseFloat(values[0]),
          Float.parseFloat(values[1]),
          Float.parseFloat(values[2]),
          Float.parseFloat(values[3]));
    }
    catch (Exception ex) {
      return value;
    }
  }
}
