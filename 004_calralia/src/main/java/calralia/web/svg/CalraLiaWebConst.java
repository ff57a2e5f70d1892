/*
 * Shared string constants for building SVG and XML markup by concatenation: attribute names and
 * values for fonts, strokes and images, quoted-attribute fragments, group and use tags, alarm
 * data-box keys and entity escapes for markup characters.
 */
package calralia.web.svg;

public class CalraLiaWebConst {
  //XML_Header

  public static final String XML_HEADER = "<?xml version='1.0' encoding='UTF-8'?>";
  //XMLEND
  public static final String XMLEND = "/>\n";
  /**
   * Closes a quoted attribute value with a single quote and then self-closes the element, where
   * XMLEND only self-closes.
   */
  public static final String XMLEND2 = "'/>\n";
  //text regex
  public static final String TEXT_A_START_REGEX = "<a";
  public static final String TEXT_A_END_REGEX = "</a>";
  //font
  public static final String FONT_FAMILY = "font-family";
  public static final String FONT_SIZE = "font-size";
  public static final String FONT_WEIGHT = "font-weight";
  public static final String FONT_STYLE = "font-style";
  public static final String FONT_WEIGHT_BOLD = "bold";
  public static final String FONT_WEIGHT_NORMAL = "normal";
  public static final String FONT_FAMILY_DIALOG = "dialog";
  public static final String FONT_FAMILY_DEFAULT = "default";
  public static final String FONT_FAMILY_DEFAULT_SIMSUN = "SimSun";
  public static final String FONT_FAMILY_SIMHEI = "SimHei";
  public static final String FONT_FAMILY_DIALOGINPUT = "dialoginput";
  //stroke
  public static final String FILL = "fill";
  public static final String STROKE_WIDTH = "stroke-width";
  public static final String STROKE_MITERLIMIT = "stroke-miterlimit";
  public static final String STROKE_LINEJOIN = "stroke-linejoin";
  public static final String STROKE_LINECAP = "stroke-linecap";
  public static final String STROKE_DASHOFFSET = "stroke-dashoffset";
  public static final String STROKE_DASHARRAY = "stroke-dasharray";
  //images
  public static final String IMAGE_RENDERING = "image-rendering";
  public static final String IMAGE_RENDERING_OPTIMIZESPEED = "optimizeSpeed";
  //BASE
  public static final String STRING_EMPTY = "";
  /**
   * Holds a single quote, which ends the attribute values that the fragments ending in =' leave
   * open; for example STRING_X + "10" + this gives " x='10'".
   */
  public static final String STRING_COMMA = "'";
  public static final String STRING_SPACE = " ";
  public static final String STRING_EQUAL_SIGN_COMMA = "='";
  public static final String STRING_X = " x='";
  public static final String STRING_Y = " y='";
  public static final String STRING_RIGHT = ">\n";
  public static final String STRING_NONE = "none";
  /**
   * Leaves the reference open after the #, so a caller appends the target id and then closes the
   * quote itself.
   */
  public static final String STRING_USE_XLINK_HREF = "<use xlink:href='#";
  public static final String STRING_POINTEVENTS_NONE = " pointer-events='none'";
  public static final String STRING_ELEMENT_MOVABLE_FALSE = " elementMovable='false'";
  public static final String STRING_ELEMENT_RESIZABLE_TRUE = " elementResizable='true'";
  public static final String STRING_GTAG_START = "<g";
  public static final String STRING_GTAG_END = "</g>";
  public static final String STRING_ID = "id";
  /**
   * Each of these fragments starts with a space and ends with an opening quote, so it can be
   * appended straight after an element name or previous attribute and needs a value and a closing
   * quote after it.
   */
  public static final String STRING_BX = " bx='";
  public static final String STRING_BY = " by='";
  public static final String STRING_BW = " bwidth='";
  public static final String STRING_BH = " bheight='";
  public static final String STRING_BC = " bcolor='";
  public static final String STRING_TOOLTIP = " tooltip='";
  /**
   * Unlike the neighbouring fragments this one carries no =' and so needs STRING_EQUAL_SIGN_COMMA
   * before its value.
   */
  public static final String STRING_ELEMENTCLASS = " elementClass";
  public static final String STRING_ELEMENTID = "elementid";
  public static final String STRING_DEFS_NODE_ID = "defs_node_id";
  public static final String STRING_OUT_G_NODE_ID = "out_g_node_id";
  //data box for overview
  public static final String ALARMSEVERITY = "AlarmSeverity";
  public static final String ALARMNEW = "AlarmNew";
  public static final String ALARMACKED = "AlarmAcked";
  public static final String ALARMTOTAL = "AlarmTotal";
  public static final String ALARMCOLOR = "AlarmColor";
  //html
  public static final String HTML_AND="&amp;";
  public static final String HTML_LEFT="&lt;";
  public static final String HTML_R="&#13;";
  public static final String HTML_RIGHT="&gt;";
  public static final String HTML_DOUBLE="&quot;";
  public static final String HTML_SINGLE="&apos;";
}
