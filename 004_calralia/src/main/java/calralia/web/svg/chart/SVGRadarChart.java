/*
 * Renders a radar chart as SVG markup appended to a StringBuffer. Axes are held in axisList,
 * either as RadarAxis objects with their own value range and label flag or as plain objects
 * labelled by toString, and spread evenly round a circle from axisStartAngle. paintChart fits a
 * square drawing area between the gaps and the axis labels, stores its center and radius in
 * fields, and then calls paintRings, paintAxes, paintScaleTexts and paintElements in that order,
 * so each layer is written after the one below it. Each published element becomes a closed polygon
 * whose vertices lie on the axes at distances scaled from its values, with optional fill, outline
 * and inflexion markers.
 */
package calralia.web.svg.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import calralia.Element;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.base.util.PointMath;
import calralia.base.svg.SVGPainter;
import calralia.chart.RadarAxis;
import calralia.web.svg.network.SVGContext;

/**
 * SVGRadarChart is a Radar Chart.
 */
public class SVGRadarChart extends AbstractSVGChart {

	/**
	 * All style fields are read from TUIManager keys when the chart is built; the setters below
	 * replace them and take effect at the next paintChart call.
	 */
	private Font axisTextFont = TUIManager.getFont("tchart.radar.axis.text.font");

	private Color axisTextColor = TUIManager.getColor("tchart.radar.axis.text.color");

	private Color axisColor = TUIManager.getColor("tchart.radar.axis.color");

	/**
	 * Stroke fields hold a stroke type name, not a Stroke, and are resolved through
	 * TUIManager.getStrokeByType each time something is drawn with them.
	 */
	private String axisStroke = TUIManager.getString("tchart.radar.axis.stroke");

	private double axisStartAngle = TUIManager.getDouble("tchart.radar.axis.start.angle");

	private boolean axisTextVisible = TUIManager.getBoolean("tchart.radar.axis.text.visible");

	private boolean axisVisible = TUIManager.getBoolean("tchart.radar.axis.visible");

	private boolean axisInflexionVisible = TUIManager.getBoolean("tchart.radar.axis.inflexion.visible");

	/**
	 * Style codes understood by getInflexionShape: 1 circle, 2 diamond, 3 square, 4 triangle; any
	 * other code draws no marker.
	 */
	private int axisInflexionStyle = TUIManager.getInt("tchart.radar.axis.inflexion.style");

	private boolean ringVisible = TUIManager.getBoolean("tchart.radar.ring.visible");

	/**
	 * 2 draws circular rings and background, 1 draws polygons through the axis directions; any
	 * other value draws neither rings nor the radar background fill.
	 */
	private int ringStyle = TUIManager.getInt("tchart.radar.ring.style");

	private Color ringMajorColor = TUIManager.getColor("tchart.radar.ring.major.color");

	private String ringMajorStroke = TUIManager.getString("tchart.radar.ring.major.stroke");

	private boolean ringMinVisible = TUIManager.getBoolean("tchart.radar.ring.min.visible");

	private Color ringMinColor = TUIManager.getColor("tchart.radar.ring.min.color");

	private String ringMinStroke = TUIManager.getString("tchart.radar.ring.min.stroke");

	private boolean radarFill = TUIManager.getBoolean("tchart.radar.fill");

	private Color radarFillColor = TUIManager.getColor("tchart.radar.fill.color");

	private boolean radarFillGradient = TUIManager.getBoolean("tchart.radar.fill.gradient");

	private Color radarFillGradientColor = TUIManager.getColor("tchart.radar.fill.gradient.color");

	private int radarFillGradientFactory = TUIManager.getInt("tchart.radar.fill.gradient.factory");

	/**
	 * Chart-wide scale used for axes that are not RadarAxis; a RadarAxis supplies its own minimum
	 * and maximum instead.
	 */
	private double scaleMaxValue = TUIManager.getDouble("tchart.radar.scale.max.value");

	private double scaleMinValue = TUIManager.getDouble("tchart.radar.scale.min.value");

	private boolean scaleMajorTextVisible = TUIManager.getBoolean("tchart.radar.scale.major.text.visible");

	private Font scaleMajorTextFont = TUIManager.getFont("tchart.radar.scale.major.text.font");

	private Color scaleMajorTextColor = TUIManager.getColor("tchart.radar.scale.major.text.color");

	/**
	 * Number of equal bands the radius is split into; rings and scale texts are drawn only when it
	 * is at least 1.
	 */
	private int scaleMajorCount = TUIManager.getInt("tchart.radar.scale.major.count");

	private int scaleMinCount = TUIManager.getInt("tchart.radar.scale.min.count");

	private boolean shapeFillGradient = TUIManager.getBoolean("tchart.radar.shape.fill.gradient");

	private Color shapeFillGradientColor = TUIManager.getColor("tchart.radar.shape.fill.gradient.color");

	/**
	 * Default element marker style; getInflexionStyle(Element) lets an Integer client property on
	 * the element replace it.
	 */
	private int inflexionStyle = TUIManager.getInt("tchart.inflexion.style");

	private boolean inflexionVisible = TUIManager.getBoolean("tchart.radar.inflexion.visible");

	private boolean lineVisible = TUIManager.getBoolean("tchart.radar.line.visible");

	private boolean areaFill = TUIManager.getBoolean("tchart.radar.area.fill");

	/**
	 * Order in this list decides each axis's angle: index i lies at i * axisAngleStep +
	 * axisStartAngle degrees.
	 */
	private List axisList = new ArrayList();

	/**
	 * drawBound, centerX and centerY are set by paintChart and read by every paint helper, so the
	 * helpers are only meaningful during or after a paintChart call.
	 */
	private Rectangle drawBound;

	private double centerX;

	private double centerY;

	/**
	 * Recomputed as scaleMaxValue - scaleMinValue on every paintChart, so setter changes to the
	 * scale reach it at the next paint.
	 */
	private double scaleRange = 0D;

	/**
	 * Degrees between neighbouring axes, 360 / axis count, kept up to date by the add and remove
	 * methods; it stays 0 until the first axis is added.
	 */
	private double axisAngleStep = 0D;

	/**
	 * Alpha for the gradient colour of an element that is not selected while some other element is
	 * the box's last selection; defaultAlpha applies otherwise.
	 */
	private int dimmedAlpha = 50;

	private int defaultAlpha = 128;

	/**
	 * Angles are kept in degrees and multiplied by this factor just before Math.cos and Math.sin.
	 */
	private static double degreesToRadians = Math.PI / 180.0;

	public SVGRadarChart() {
		super();
	}

	public SVGRadarChart(TDataBox box) {
		super(box);
	}

	public SVGRadarChart(TDataBox box, String title, Color backgroundColor) {
		super(box, title, backgroundColor);
	}

	public SVGRadarChart(TDataBox box, String title, Color backgroundColor, Color foregroundColor) {
		super(box, title, backgroundColor, foregroundColor);
	}

	/**
	 * Layout is done on every paint in paintChart, so nothing is computed here.
	 */
	protected void calculate() {
	}

	/**
	 * Each call starts a fresh buffer, so the returned markup holds exactly one rendering at the
	 * given size.
	 */
	public StringBuffer toSVGContent(SVGContext context, int width, int height) {
		StringBuffer result = new StringBuffer();
		paintChart(context, result, width, height);
		return result;
	}

	/**
	 * Paint the chart by the SVG generator syntax.
	 */
	public void paintChart(SVGContext context, StringBuffer result, int width, int height) {
		// The background fills the whole area inside the gaps; the chart's half-sizes are then
		// reduced by the widest and tallest axis label so labels drawn just outside the rim still
		// fit.
		backgroundBounds.x = xGap;
		backgroundBounds.y = yGap;
		backgroundBounds.width = width - (2 * xGap);
		backgroundBounds.height = height - (2 * yGap);
		appendSVGBackground(context, result);
		double widthR = (width - (2 * xGap)) / 2d;
		double heightR = (height - (2 * yGap)) / 2d;

		double widthMaxR = 0;
		double heightMaxR = 0;
		// Only labels that will actually be drawn are measured: a RadarAxis with its text hidden
		// is skipped, while any other object is measured by its toString.
		if (axisTextVisible) {
			int listSize = axisList.size();
			for (int i = 0; i < listSize; i++) {
				Object obj = axisList.get(i);
				String text = "";
				if (obj instanceof RadarAxis) {
					RadarAxis axis = (RadarAxis) obj;
					if (!axis.isAxisTextVisible()) {
						continue;
					}			
					text = axis.getText();
				} else {
					text = obj.toString();
				}
				Dimension dim = measureLabel(text, axisTextFont);
				if (dim.getWidth() > widthMaxR) {
					widthMaxR = dim.getWidth();
				}
				if (dim.getHeight() > heightMaxR) {
					heightMaxR = dim.getHeight();
				}
			}
		}

		// The radius is the smaller of the two reduced half-sizes. Example: width 400, height 300,
		// gaps 10 give widthR 190 and heightR 140; labels up to 60 wide and 14 high leave 130 and
		// 126, so r is 126.
		double r = ((heightR - heightMaxR) > (widthR - widthMaxR)) ? (widthR - widthMaxR) : (heightR - heightMaxR);
		// The square of side 2r is centered in the area inside the gaps, so the radar stays
		// centered even when one dimension is cut back more.
		drawBound = PointMath.createRectangle(xGap + widthR - r, yGap + heightR - r, xGap + widthR + r, yGap + heightR + r);
		centerX = drawBound.getCenterX();
		centerY = drawBound.getCenterY();
		scaleRange = scaleMaxValue - scaleMinValue;
		// With no axes only the background is emitted; layout fields are still set so getDrawBound
		// reflects the last size.
		if (axisList.size() < 1) {
			return;
		}
		// Painting order is the stacking order in the SVG output: rings under axes, axes under
		// scale labels, and element polygons on top.
		paintRings(context, result);
		paintAxes(context, result);
		paintScaleTexts(context, result);
		paintElements(context, result);
	}

	private void paintRings(SVGContext context, StringBuffer result) {
		// minr is the radial spacing between major rings; with a width of 200 and scaleMajorCount
		// 4, r is 100 and minr is 25.
		double r = drawBound.getWidth() / 2d;
		double minr = r / (scaleMajorCount);
		// The background fill follows ringStyle: a full circle for style 2, a polygon through the
		// rim end of every axis for style 1, and nothing for any other style.
		if (radarFill) {
			Shape shape = null;
			if (ringStyle == 2) {
				Ellipse2D.Double ellip = new Ellipse2D.Double(drawBound.getX(), drawBound.getY(), drawBound.getWidth(), drawBound.getHeight());
				shape = ellip;
			} else if (ringStyle == 1) {
				GeneralPath path = new GeneralPath();
				int size = axisList.size();
				for (int j = 0; j < size; j++) {
					double ang = (axisAngleStep * j + axisStartAngle) * degreesToRadians;
					// Vertices are cut to whole pixels by the int cast before being stored as
					// floats.
					float pointX = (int) (centerX + r * Math.cos(ang));
					float pointY = (int) (centerY + r * Math.sin(ang));
					if (j == 0) {
						path.moveTo(pointX, pointY);
					} else {
						path.lineTo(pointX, pointY);
					}
					
				}
				path.closePath();
				shape = path;
			}
			if (shape != null) {
				if (radarFillGradient) {
					// getGradientID registers or looks up a gradient in the context and returns
					// its id, which the fill then references.
					String gradientID = getGradientID(context, radarFillGradientFactory, radarFillGradientColor, radarFillColor);
					SVGPainter.fillShapeWithGradient(context, result, shape, gradientID);
				} else {
					SVGPainter.fillShape(context, result, shape, radarFillColor);
				}
			}
		}

		// The loop runs from 0 to scaleMajorCount inclusive, so the first major ring has length 0
		// and the last one lies on the rim.
		if ((scaleMajorCount >= 1) && ringVisible) {
			for (int i = 0; i <= scaleMajorCount; i++) {
				double length = minr * i;
				// Minor rings split each band into scaleMinCount + 1 equal parts; with minr 25 and
				// scaleMinCount 4, minLength is 5 and minor rings sit 5, 10, 15 and 20 beyond each
				// major ring.
				double minLength = minr / (scaleMinCount + 1);
				if (ringStyle == 2) {
					Ellipse2D.Double ring = new Ellipse2D.Double(centerX - length, centerY - length, length * 2d, length * 2d);
					SVGPainter.drawShape(context, result, ring, ringMajorColor, TUIManager.getStrokeByType(ringMajorStroke));
					// Minor rings are skipped after the outermost major ring so none fall outside
					// the rim.
					if ((i != scaleMajorCount) && ringMinVisible) {
						for (int j = 1; j <= scaleMinCount; j++) {
							double dx = centerX - (length + minLength * j);
							double dy = centerY - (length + minLength * j);
							ring = new Ellipse2D.Double(dx, dy, (length + minLength * j) * 2d, (length + minLength * j) * 2d);
							SVGPainter.drawShape(context, result, ring, ringMinColor, TUIManager.getStrokeByType(ringMinStroke));
						}
					}
				} else if (ringStyle == 1) {
					GeneralPath path = new GeneralPath();
					int size = axisList.size();
					for (int j = 0; j < size; j++) {
						double angle = (axisAngleStep * j + axisStartAngle) * degreesToRadians;
						float pointX = (int) (centerX + length * Math.cos(angle));
						float pointY = (int) (centerY + length * Math.sin(angle));
						if (j == 0) {
							path.moveTo(pointX, pointY);
						} else {
							path.lineTo(pointX, pointY);
						}
						
					}
					path.closePath();
					// The major polygon uses pixel-truncated vertices, while the minor polygons
					// below keep fractional float coordinates.
					SVGPainter.drawShape(context, result, path, ringMajorColor, TUIManager.getStrokeByType(ringMajorStroke));
					if ((i != scaleMajorCount) && ringMinVisible) {
						for (int m = 1; m <= scaleMinCount; m++) {
							path = new GeneralPath();
							for (int j = 0; j < size; j++) {
								double ang = (axisAngleStep * j + axisStartAngle) * degreesToRadians;
								float pointX = (float) (centerX + (length + (m) * minLength) * Math.cos(ang));
								float pointY = (float) (centerY + (length + (m) * minLength) * Math.sin(ang));
								if (j == 0) {
									path.moveTo(pointX, pointY);
								} else {
									path.lineTo(pointX, pointY);
								}
								
							}
							path.closePath();
							SVGPainter.drawShape(context, result, path, ringMinColor, TUIManager.getStrokeByType(ringMinStroke));
						}
					}
				}
			}
		}
	}

	/**
	 * paint axis lines and text
	 */
	private void paintAxes(SVGContext context, StringBuffer result) {
		// Every axis runs from the center to the rim point at its angle; the inflexion marker and
		// label are placed from that same rim point.
		double r = drawBound.getWidth() / 2d;
		int size = axisList.size();
		for (int i = 0; i < size; i++) {
			// The stroke is resolved per axis and also handed to paintAxisInflexion, which sizes
			// the marker from its line width.
			Stroke strokeOfAxis = TUIManager.getStrokeByType(axisStroke);
			double angle = (i * axisAngleStep + axisStartAngle) * degreesToRadians;
			Point2D.Double point = new Point2D.Double(centerX + r * Math.cos(angle), centerY + r * Math.sin(angle));
			String item = "";
			Object obj = axisList.get(i);
			if (obj instanceof RadarAxis) {
				item = ((RadarAxis) obj).getText();
			} else {
				item = obj.toString();
			}
			if (axisVisible) {
				Line2D.Double line = new Line2D.Double(new Point2D.Double(centerX, centerY), point);
				SVGPainter.drawShape(context, result, line, axisColor, strokeOfAxis);
				paintAxisInflexion(context, result, strokeOfAxis, axisColor, point, i, item);
			}
			// A label is drawn when axis text is on overall, unless the entry is a RadarAxis that
			// hides its own text.
			if (axisTextVisible && !(obj instanceof RadarAxis && !((RadarAxis) obj).isAxisTextVisible())) {
				// Labels sit 2 pixels beyond the rim, anchored with a position code that depends
				// on which side of the center the axis points.
				double labelPointX = centerX + (r + 2) * Math.cos(angle);
				double labelPointY = centerY + (r + 2) * Math.sin(angle);
				SVGPainter.drawText(context, result, item, axisTextColor, axisTextFont, (int) labelPointX, (int) labelPointY, getAxisTextPosition(i * axisAngleStep + axisStartAngle));
			}
		}
	}
	
	/**
	 * Maps an axis angle in degrees to the anchor code passed to SVGPainter.drawText for axis
	 * labels. The angle is first folded into 0 to 360, so -90 becomes 270. Exact multiples of 90
	 * give 5, 3, 4 and 2 for 0, 90, 180 and 270; the open quadrants give 9, 8, 6 and 7 in that
	 * order. Because SVG y grows downward, 90 degrees points straight down. The initial 1 is kept
	 * only for a NaN or infinite angle.
	 */
	protected int getAxisTextPosition(double angle) {
		angle = ((angle % 360) + 360) % 360;
		int position = 1;
		if (angle == 0) {
			position = 5;
		}
		if (angle == 180) {
			position = 4;
		}
		if (angle == 90) {
			position = 3;
		}
		if (angle == 270) {
			position = 2;
		}
		if (angle > 270 && angle < 360) {
			position = 7;
		}
		if (angle > 180 && angle < 270) {
			position = 6;
		}
		if (angle > 90 && angle < 180) {
			position = 8;
		}
		if (angle > 0 && angle < 90) {
			position = 9;
		}
		
		return position;
	}

	/**
	 * Same folding as getAxisTextPosition but with the codes used for scale value labels placed
	 * along an axis: 0 gives 3, 180 gives 8, both 90 and 270 give 5, and the quadrants from 0
	 * upward give 7, 6, 8 and 9.
	 */
	protected int getAxisScaleTextPosition(double angle) {
		angle = ((angle % 360) + 360) % 360;
		int position = 1;
		if (angle == 0) {
			position = 3;
		}
		if (angle == 180) {
			position = 8;
		}
		if (angle == 90) {
			position = 5;
		}
		if (angle == 270) {
			position = 5;
		}
		if (angle > 270 && angle < 360) {
			position = 9;
		}
		if (angle > 180 && angle < 270) {
			position = 8;
		}
		if (angle > 90 && angle < 180) {
			position = 6;
		}
		if (angle > 0 && angle < 90) {
			position = 7;
		}
		return position;
	}


	/**
	 * Marks the rim end of an axis in the axis colour when axisInflexionVisible is set. The
	 * half-size w is the stroke's line width, truncated, plus 1, or 2 for strokes that are not
	 * BasicStroke. Example: line width 1.0 gives w 2 and a 5 by 5 square around the point, widened
	 * to 6 by 6 for the diamond style.
	 */
	protected void paintAxisInflexion(SVGContext context, StringBuffer result, Stroke stroke, Color color, Point2D.Double point, int index, String item) {
		if (!axisInflexionVisible) {
			return;
		}
		int w = 2;
		if (stroke instanceof BasicStroke) {
			w = (int) ((BasicStroke) stroke).getLineWidth() + 1;
		}
		
		Rectangle bounds = new Rectangle((int) (point.x - w), (int) (point.y - w), w * 2 + 1, w * 2 + 1);
		// diamond inflexions need even bounds
		if (axisInflexionStyle == 2) {
			if (bounds.width % 2 == 1) {
				bounds.width++;
			}
			if (bounds.height % 2 == 1) {
				bounds.height++;
			}
		}
		
		Shape shape = getInflexionShape(axisInflexionStyle, bounds);
		if (shape != null) {
			SVGPainter.fillShape(context, result, shape, color);
		}
	}

	/**
	 * Builds the marker shape for a style code inside the given bounds, returning null for unknown
	 * codes so callers draw nothing. Styles 2 and 4 move bounds up and left by one pixel in place,
	 * so the caller's rectangle is changed; style 3 returns that same rectangle object. The
	 * diamond and triangle use integer halves of the width and height, which is why even bounds
	 * keep their points on whole pixels.
	 */
	protected Shape getInflexionShape(int inflexionStyle, Rectangle bounds) {
		Shape shape = null;
		if (inflexionStyle == 1) {
			int x = bounds.x;
			int y = bounds.y;
			int width = bounds.width;
			int height = bounds.height;
			shape = new Area(new Ellipse2D.Float(x, y, width, height));
		} else if (inflexionStyle == 2) {
			bounds.x--;
			bounds.y--;
			GeneralPath path = new GeneralPath();
			path.moveTo(bounds.x + bounds.width / 2, bounds.y);
			path.lineTo(bounds.x, bounds.y + bounds.height / 2);
			path.lineTo(bounds.x + bounds.width / 2, bounds.y + bounds.height);
			path.lineTo(bounds.x + bounds.width, bounds.y + bounds.height / 2);
			path.closePath();
			shape = new Area(path);
		} else if (inflexionStyle == 3) {
			shape = bounds;
		} else if (inflexionStyle == 4) {
			bounds.x--;
			bounds.y--;
			GeneralPath path = new GeneralPath();
			path.moveTo(bounds.x + bounds.width / 2, bounds.y);
			path.lineTo(bounds.x, bounds.y + bounds.height);
			path.lineTo(bounds.x + bounds.width, bounds.y + bounds.height);
			path.closePath();
			shape = new Area(path);
		}
		return shape;
	}

	/**
	 * Per-element style: an Integer under the element's client property "chart.inflexion.style"
	 * overrides the chart-wide inflexionStyle; any other value or none falls back to it.
	 */
	public int getInflexionStyle(Element element) {
		Object value = element.getClientProperty("chart.inflexion.style");
		if (value instanceof Integer) {
			return ((Integer) value).intValue();
		}
		return inflexionStyle;
	}

	/**
	 * Centers a box of odd size 2w + 1 on the point so the point is its middle pixel; with a
	 * half-size of 3 the box is 7 by 7, made 8 by 8 when the element uses the diamond style.
	 */
	protected Rectangle getInflexionBounds(Element element, Point point) {
		Dimension inflexionSize = getInflexionSize(element, point);
		int w = inflexionSize.width;
		int h = inflexionSize.height;
		Rectangle bounds = new Rectangle(point.x - w, point.y - h, w * 2 + 1, h * 2 + 1);
		if (getInflexionStyle(element) == 2) {
			if (bounds.width % 2 == 1) {
				bounds.width++;
			}
			if (bounds.height % 2 == 1) {
				bounds.height++;
			}
		}
		return bounds;
	}

	/**
	 * Half-size for element markers is the truncated stroke line width plus 2, or 3 when the
	 * stroke is not a BasicStroke; a 2.0 wide line gives 4.
	 */
	protected Dimension getInflexionSize(Element element, Point point) {
		Stroke stroke = getStroke(element);
		int w = 3;
		if (stroke instanceof BasicStroke) {
			w = (int) ((BasicStroke) stroke).getLineWidth() + 2;
		}
		return new Dimension(w, w);
	}

	/**
	 * For each visible axis, writes a value label at each major ring from 1 to scaleMajorCount;
	 * the center ring gets no label. All labels on one axis share the anchor code from
	 * getAxisScaleTextPosition.
	 */
	private void paintScaleTexts(SVGContext context, StringBuffer result) {
		if ((scaleMajorCount >= 1) && scaleMajorTextVisible) {
			double r = drawBound.getWidth() / 2d;
			int size = axisList.size();
			double minr = r / (scaleMajorCount);
			for (int i = 0; i < size; i++) {
				if (isScaleVisible(i)) {
					double angle = (i * axisAngleStep + axisStartAngle) * degreesToRadians;
					Object obj = axisList.get(i);
					int scaleTextposition=getAxisScaleTextPosition(i * axisAngleStep + axisStartAngle);
					for (int j = 1; j <= scaleMajorCount; j++) {
						String val = getScaleValueText(obj, j);
						if (val != null) {
							int x = (int) (centerX + minr * j * Math.cos(angle));
							int y = (int) (centerY + minr * j * Math.sin(angle));
							SVGPainter.drawText(context, result, val, scaleMajorTextColor, scaleMajorTextFont, x, y, scaleTextposition);
						}
					}
				}
			}
		}
	}

	/**
	 * Hook that lets subclasses hide the scale labels on chosen axes; every axis gets labels here.
	 */
	protected boolean isScaleVisible(int index) {
		return true;
	}

	/**
	 * Returns the label for major ring index, or null to draw nothing when a RadarAxis hides its
	 * text. For a RadarAxis the step is its range divided by scaleMajorCount; min 0 and max 200
	 * with 4 rings label ring 3 as 150. When min equals max the step is max itself, so min = max =
	 * 5 labels ring 2 as 15. Plain axes use the chart scale: 0 to 100 over 5 rings label ring 3 as
	 * 60. getFormat decides the text.
	 */
	protected String getScaleValueText(Object obj, int index) {
		double axisMin = 0;
		double axisMax = 0;
		if (obj instanceof RadarAxis) {
			RadarAxis raxis = (RadarAxis) obj;
			if (!raxis.isAxisTextVisible()) {
				return null;
			}
			axisMin = raxis.getMinValue();
			axisMax = raxis.getMaxValue();
			double avgValue;							
			if (axisMax == axisMin) {
				avgValue = axisMax;
			} else {
				avgValue = (axisMax - axisMin) / scaleMajorCount;
			}
			return getFormat().format(avgValue * (index) + axisMin);
		} 
		double avgValue = scaleRange / scaleMajorCount;
		return getFormat().format(avgValue * (index) + scaleMinValue);
	}

	/**
	 * Two passes over the published elements: unselected ones first, then selected ones, so
	 * selected polygons come later in the SVG and are painted on top.
	 */
	private void paintElements(SVGContext context, StringBuffer result) {
		if (publishedElements.size() < 1) {
			return;
		}
		Iterator it = publishedElements.iterator();
		while (it.hasNext()) {
			Element element = (Element) it.next();
			if (!element.isSelected()) {
				paintElement(context, result, element);
			}
		}
		it = publishedElements.iterator();
		while (it.hasNext()) {
			Element element = (Element) it.next();
			if (element.isSelected()) {
				paintElement(context, result, element);
			}
		}
	}

	/**
	 * Builds a closed polygon with one vertex per axis, taken in axis order, from the element's
	 * value list, whose entries line up with axisList by index. Missing entries, null values and
	 * values below the axis minimum sit at the center; values above the maximum are pinned to the
	 * rim. Example: r 100, axis 0 to 50, value 20 gives a vertex 40 from the center.
	 */
	private void paintElement(SVGContext context, StringBuffer result, Element element) {
		List list = getValues(element);
		double r = drawBound.getWidth() / 2d;
		GeneralPath path = new GeneralPath();
		int size = axisList.size();
		
		double fillminr = 0;
		Element lastSelectedElement = box.getLastSelectedElement();
		int alpha = defaultAlpha;
		// Dimming only applies when something in the box is selected and this element is not; the
		// alpha is used only for the gradient colour below.
		if (lastSelectedElement != null && !element.isSelected()) {
			alpha = dimmedAlpha;
		}
		for (int i = 0; i < size; i++) {
			Object axis = axisList.get(i);
			// Plain axes use the chart-wide scale; a RadarAxis uses its own bounds, with the range
			// taken as an absolute difference.
			double axisMinValue = scaleMinValue;
			double axisMaxValue = scaleMaxValue;
			double axisRange = scaleRange;
			if (axis instanceof RadarAxis) {
				RadarAxis radarAxis = (RadarAxis) axis;
				axisMinValue = radarAxis.getMinValue();
				axisMaxValue = radarAxis.getMaxValue();
				axisRange = Math.abs(axisMaxValue - axisMinValue);
			}
			Point2D.Double point = null;
			Double value = null;
			if (i >= list.size()) {
				point = new Point2D.Double(centerX, centerY);
			} else {
				value = ((Double) list.get(i));
				
				double ang = (i * axisAngleStep + axisStartAngle) * degreesToRadians;
				if (value != null) {
					double val = value.doubleValue();

					if (val < axisMinValue) {
						point = new Point2D.Double(centerX, centerY);
					} else if (val > axisMaxValue) {
						point = new Point2D.Double(centerX + r * Math.cos(ang), centerY + r * Math.sin(ang));
					} else {
						double len = r * (val - axisMinValue) / axisRange; // 通过计算实际值的偏离程度和极坐标长度的计算得出实际点位位置
						point = new Point2D.Double(centerX + len * Math.cos(ang), centerY + len * Math.sin(ang));
					}
				} else {
					point = new Point2D.Double(centerX, centerY);
				}
			}		
			
			if (fillminr < Math.abs(point.x - centerX)) {
				fillminr = Math.abs(point.x - centerX);
			}
			
			if (fillminr < Math.abs(point.y - centerY)) {
				fillminr = Math.abs(point.y - centerY);
			}
			// Markers are emitted vertex by vertex as the path is built, so they come before the
			// element's fill and outline in the output.
			if (isInflexionVisible(element)) {
				paintInflexion(context, result, element, new Point((int) point.x, (int) point.y), value, i);
			}
			if (i == 0) {
				path.moveTo((float) point.x, (float) point.y);
			} else {
				path.lineTo((float) point.x, (float) point.y);
			}			
		}
		
		path.closePath();
		// The outline is turned into a filled shape by the element's stroke, so the later draw
		// uses the stroke's width and dash pattern.
		Shape shape = getStroke(element).createStrokedShape(path);
		if (isAreaFill(element)) {
			// Any exception thrown while writing the fill is caught and dropped, so the outline
			// below is still written.
			try {
				if (shapeFillGradient) {
					// Only the gradient's start colour gets the dimming alpha; the element's own
					// colour is the other end.
					Color alcolor = new Color(shapeFillGradientColor.getRed(), shapeFillGradientColor.getGreen(), shapeFillGradientColor.getBlue(), alpha);
					String gradientID = getGradientID(context, 10, alcolor, getColor(element));
					SVGPainter.fillPathWithGradient(context, result, path, gradientID, null, "0", 0.5f, 0d, null);
				} else {
					SVGPainter.fillPath(context, result, path, getColor(element), null, "1", 0.5f, 0d, null);
				}
			} catch (Exception e) {
			}
		}
		
		if (isLineVisible(element)) {
			SVGPainter.drawShapeWithClip(context, result, shape, getColor(element), shape);
		}			
	}

	/**
	 * Hook taking the element so subclasses can decide marker visibility per element; here it
	 * returns the chart-wide flag.
	 */
	protected boolean isInflexionVisible(Element element) {
		return inflexionVisible;
	}

	/**
	 * Per-element hook for the outline; returns the chart-wide lineVisible flag.
	 */
	protected boolean isLineVisible(Element element) {
		return lineVisible;
	}

	/**
	 * Per-element hook for the fill; returns the chart-wide areaFill flag.
	 */
	protected boolean isAreaFill(Element element) {
		return areaFill;
	}

	/**
	 * Fills the marker for one vertex in the element's colour; the value and index parameters are
	 * there for subclasses and are not used here.
	 */
	protected void paintInflexion(SVGContext context, StringBuffer result, Element element, Point point, Double value, int i) {
		int inflexionStyle = getInflexionStyle(element);
		Rectangle bounds = getInflexionBounds(element, point);
		Shape shape = getInflexionShape(inflexionStyle, bounds);
		if (shape != null) {
			Color color = getColor(element);
			
			SVGPainter.fillShape(context, result, shape, color);
		}
	}

	/**
	 * Adds an axis at the end unless an equal object is already present, then recomputes the
	 * spacing; six axes give 60 degrees. The empty branch cannot run right after an add.
	 */
	public void addAxisText(Object itemText) {
		if (axisList.contains(itemText)) {
			return;
		}
		axisList.add(itemText);
		if (axisList.size() > 0) {
			axisAngleStep = 360D / axisList.size();
		} else {
			axisAngleStep = 360D;
		}
	}

	/**
	 * Same behaviour as addAxisText: equal duplicates are ignored and the angle step is recomputed
	 * from the new size.
	 */
	public void addAxis(Object radarAxis) {
		if (axisList.contains(radarAxis)) {
			return;
		}
		axisList.add(radarAxis);
		if (axisList.size() > 0) {
			axisAngleStep = 360D / axisList.size();
		} else {
			axisAngleStep = 360D;
		}
	}

	/**
	 * Removes the first equal entry if present; when the list becomes empty the step resets to
	 * 360.
	 */
	public void removeAxisText(Object itemText) {
		if (!axisList.contains(itemText)) {
			return;
		}
		axisList.remove(itemText);
		if (axisList.size() > 0) {
			axisAngleStep = 360D / axisList.size();
		} else {
			axisAngleStep = 360D;
		}
	}

	/**
	 * Indexes outside the list are ignored; otherwise later axes shift down one place and every
	 * axis angle is recomputed.
	 */
	public void removeAxisText(int itemIndex) {
		if (itemIndex < 0 || itemIndex >= axisList.size()) {
			return;
		}
		axisList.remove(itemIndex);
		if (axisList.size() > 0) {
			axisAngleStep = 360D / axisList.size();
		} else {
			axisAngleStep = 360D;
		}
	}

	/**
	 * Gets the font of the axes text.
	 */
	public Font getAxisTextFont() {
		return axisTextFont;
	}

	/**
	 * Sets the font of the axes text.
	 */
	public void setAxisTextFont(Font axisTextFont) {
		this.axisTextFont = axisTextFont;
	}

	/**
	 * Gets the color of the axes text.
	 */
	public Color getAxisTextColor() {
		return axisTextColor;
	}

	/**
	 * Sets the color of the axes text.
	 */
	public void setAxisTextColor(Color axisTextColor) {
		this.axisTextColor = axisTextColor;
	}

	/**
	 * Gets the color of the axes.
	 */
	public Color getAxisColor() {
		return axisColor;
	}

	/**
	 * Sets the color of the axes.
	 */
	public void setAxisColor(Color axisColor) {
		this.axisColor = axisColor;
	}

	/**
	 * Gets the stroke of the axes.
	 */
	public String getAxisStroke() {
		return axisStroke;
	}

	/**
	 * Sets the stroke of the axes.
	 */
	public void setAxisStroke(String axisStroke) {
		this.axisStroke = axisStroke;
	}

	/**
	 * Gets the start angle of axes(the first axis).
	 */
	public double getAxisStartAngle() {
		return axisStartAngle;
	}

	/**
	 * Sets the start angle of axes(the first axis).
	 */
	public void setAxisStartAngle(double axisStartAngle) {
		this.axisStartAngle = axisStartAngle;
	}

	/**
	 * Gets the ring style.
	 */
	public int getRingStyle() {
		return ringStyle;
	}

	/**
	 * Sets the ring style.
	 */
	public void setRingStyle(int ringStyle) {
		this.ringStyle = ringStyle;
	}

	/**
	 * Gets the major ring's color.
	 */
	public Color getRingMajorColor() {
		return ringMajorColor;
	}

	/**
	 * Sets the major ring's color.
	 */
	public void setRingMajorColor(Color ringMajorColor) {
		this.ringMajorColor = ringMajorColor;
	}

	/**
	 * Gets the major ring's stroke.
	 */
	public String getRingMajorStroke() {
		return ringMajorStroke;
	}

	/**
	 * Sets the major ring's stroke.
	 */
	public void setRingMajorStroke(String ringMajorStroke) {
		this.ringMajorStroke = ringMajorStroke;
	}

	/**
	 * Returns <code>true</code> if the minor ring is visible.
	 */
	public boolean isRingMinVisible() {
		return ringMinVisible;
	}

	/**
	 * Sets the minor ring visible or not.
	 */
	public void setRingMinVisible(boolean ringMinVisible) {
		this.ringMinVisible = ringMinVisible;
	}

	/**
	 * Gets the minor ring's color.
	 */
	public Color getRingMinColor() {
		return ringMinColor;
	}

	/**
	 * Sets the minor ring's color.
	 */
	public void setRingMinColor(Color ringMinColor) {
		this.ringMinColor = ringMinColor;
	}

	/**
	 * Gets the minor ring's stroke.
	 */
	public String getRingMinStroke() {
		return ringMinStroke;
	}

	/**
	 * Sets the minor ring's stroke.
	 */
	public void setRingMinStroke(String ringMinStroke) {
		this.ringMinStroke = ringMinStroke;
	}

	/**
	 * Gets radar chart max value.
	 */
	public double getScaleMaxValue() {
		return scaleMaxValue;
	}

	/**
	 * Sets radar chart max value.
	 */
	public void setScaleMaxValue(double scaleMaxValue) {
		this.scaleMaxValue = scaleMaxValue;
	}

	/**
	 * Gets radar chart min value.
	 */
	public double getScaleMinValue() {
		return scaleMinValue;
	}

	/**
	 * Sets radar chart min value.
	 */
	public void setScaleMinValue(double scaleMinValue) {
		this.scaleMinValue = scaleMinValue;
	}

	/**
	 * Returns <code>true</code> if the major scale text is visible.
	 */
	public boolean isScaleMajorTextVisible() {
		return scaleMajorTextVisible;
	}

	/**
	 * Sets the major scale text visible or not.
	 */
	public void setScaleMajorTextVisible(boolean scaleMajorTextVisible) {
		this.scaleMajorTextVisible = scaleMajorTextVisible;
	}

	/**
	 * Gets the major scale text font.
	 */
	public Font getScaleMajorTextFont() {
		return scaleMajorTextFont;
	}

	/**
	 * Sets the major scale text font.
	 */
	public void setScaleMajorTextFont(Font scaleMajorTextFont) {
		this.scaleMajorTextFont = scaleMajorTextFont;
	}

	/**
	 * Gets the major scale text color.
	 */
	public Color getScaleMajorTextColor() {
		return scaleMajorTextColor;
	}

	/**
	 * Sets the major scale text color.
	 */
	public void setScaleMajorTextColor(Color scaleMajorTextColor) {
		this.scaleMajorTextColor = scaleMajorTextColor;
	}

	/**
	 * Gets the major scale ring count.
	 */
	public int getScaleMajorCount() {
		return scaleMajorCount;
	}

	/**
	 * Sets the major scale ring count.
	 */
	public void setScaleMajorCount(int scaleMajorCount) {
		// Negative counts are clamped to 0, which turns off rings and scale labels because both
		// need at least 1.
		if (scaleMajorCount < 0) {
			this.scaleMajorCount = 0;
		} else {
			this.scaleMajorCount = scaleMajorCount;
		}
	}

	/**
	 * Gets the minor scale ring count.
	 */
	public int getScaleMinCount() {
		return scaleMinCount;
	}

	/**
	 * Sets the minor scale ring count.
	 */
	public void setScaleMinCount(int scaleMinCount) {
		// Negative counts are clamped to 0; with 0 the minor ring loops do not run.
		if (scaleMinCount < 0) {
			this.scaleMinCount = 0;
		} else {
			this.scaleMinCount = scaleMinCount;
		}
	}

	/**
	 * Returns the list field itself; adding or removing through it does not update axisAngleStep,
	 * unlike the add and remove methods.
	 */
	public List getAxisList() {
		return axisList;
	}

	/**
	 * Null until the first paintChart; afterwards the square computed by the last paint.
	 */
	public Rectangle getDrawBound() {
		return drawBound;
	}

	/**
	 * Returns <code>true</code> if the rings is visible.
	 */
	public boolean isRingVisible() {
		return ringVisible;
	}

	/**
	 * Sets the rings visible or not.
	 */
	public void setRingVisible(boolean ringVisible) {
		this.ringVisible = ringVisible;
	}

	/**
	 * Returns <code>true</code> if the axes text is visible.
	 */
	public boolean isAxisTextVisible() {
		return axisTextVisible;
	}

	/**
	 * Sets the axes text visible or not.
	 */
	public void setAxisTextVisible(boolean axisTextVisible) {
		this.axisTextVisible = axisTextVisible;
	}

	/**
	 * Returns <code>true</code> if the axes is visible.
	 */
	public boolean isAxisVisible() {
		return axisVisible;
	}

	/**
	 * Sets the axes visible or not.
	 */
	public void setAxisVisible(boolean axisVisible) {
		this.axisVisible = axisVisible;
	}

	/**
	 * Returns <code>true</code> if filling the radar area with the color.
	 */
	public boolean isRadarFill() {
		return radarFill;
	}

	/**
	 * Sets filling the radar area with the color or not.
	 */
	public void setRadarFill(boolean radarFill) {
		this.radarFill = radarFill;
	}

	/**
	 * Gets the radar filling area's color.
	 */
	public Color getRadarFillColor() {
		return radarFillColor;
	}

	/**
	 * Sets the radar filling area's color.
	 */
	public void setRadarFillColor(Color radarFillColor) {
		this.radarFillColor = radarFillColor;
	}

	/**
	 * Returns <code>true</code> if the radar area is gradient.
	 */
	public boolean isRadarFillGradient() {
		return radarFillGradient;
	}

	/**
	 * Sets the radar area gradient.
	 */
	public void setRadarFillGradient(boolean radarFillGradient) {
		this.radarFillGradient = radarFillGradient;
	}

	/**
	 * Gets the radar area gradient color.
	 */
	public Color getRadarFillGradientColor() {
		return radarFillGradientColor;
	}

	/**
	 * Sets the radar area gradient color.
	 */
	public void setRadarFillGradientColor(Color radarFillGradientColor) {
		this.radarFillGradientColor = radarFillGradientColor;
	}

	/**
	 * Gets the gradient type.
	 */
	public int getRadarFillGradientFactory() {
		return radarFillGradientFactory;
	}

	/**
	 * Sets the gradient type.
	 */
	public void setRadarFillGradientFactory(int radarFillGradientFactory) {
		this.radarFillGradientFactory = radarFillGradientFactory;
	}

	/**
	 * Returns <code>true</code> if the element areas are filled with a gradient.
	 */
	public boolean isShapeFillGradient() {
		return shapeFillGradient;
	}

	/**
	 * Sets filling the element areas with a gradient or not.
	 */
	public void setShapeFillGradient(boolean shapeFillGradient) {
		this.shapeFillGradient = shapeFillGradient;
	}

	/**
	 * Gets the gradient color of the element areas.
	 */
	public Color getShapeFillGradientColor() {
		return shapeFillGradientColor;
	}

	/**
	 * Sets the gradient color of the element areas.
	 */
	public void setShapeFillGradientColor(Color shapeFillGradientColor) {
		this.shapeFillGradientColor = shapeFillGradientColor;
	}

	/**
	 * Gets the style of axis inflexion.
	 */
	public int getAxisInflexionStyle() {
		return axisInflexionStyle;
	}

	/**
	 * Sets the style of axis inflexion.
	 */
	public void setAxisInflexionStyle(int axisInflexionStyle) {
		this.axisInflexionStyle = axisInflexionStyle;
	}

	/**
	 * Returns <code>true</code> if the axis inflexion is visible.
	 */
	public boolean isAxisInflexionVisible() {
		return axisInflexionVisible;
	}

	/**
	 * Sets the axis inflexion visible or not.
	 */
	public void setAxisInflexionVisible(boolean axisInflexionVisible) {
		this.axisInflexionVisible = axisInflexionVisible;
	}

	/**
	 * Returns <code>true</code> if the inflexion is visible.
	 */
	public boolean isInflexionVisible() {
		return inflexionVisible;
	}

	/**
	 * Sets the inflexion visible or not.
	 */
	public void setInflexionVisible(boolean inflexionVisible) {
		this.inflexionVisible = inflexionVisible;
	}

	/**
	 * Returns <code>true</code> if the line is visible.
	 */
	public boolean isLineVisible() {
		return lineVisible;
	}

	/**
	 * Sets the line visible or not.
	 */
	public void setLineVisible(boolean lineVisible) {
		this.lineVisible = lineVisible;
	}

	/**
	 * Returns <code>true</code> if the area is filled.
	 */
	public boolean isAreaFill() {
		return areaFill;
	}

	/**
	 * Sets the area filled or not.
	 */
	public void setAreaFill(boolean areaFill) {
		this.areaFill = areaFill;
	}

	/**
	 * Gets the inflexion style.
	 */
	public int getInflexionStyle() {
		return inflexionStyle;
	}

	/**
	 * Sets the inflexion style.
	 */
	public void setInflexionStyle(int inflexionStyle) {
		this.inflexionStyle = inflexionStyle;
	}
}
