/*
 * Lays out and paints the frame of an XY chart as SVG markup appended to a StringBuffer: the
 * background, optional axes given depth by shadowOffset, grid lines, tick labels, axis titles and
 * unit labels. The series itself is left to subclasses through paintContent. Settings start from
 * TUIManager defaults and can be changed through the accessors. paintChart relies on min, max,
 * range and the automatic y tick gap already being set, as calculate() does. It then measures the
 * x labels, resolves where each axis crosses the other, and calls paintYAxis, which fixes
 * drawBound, drawWidth and drawHeight, before paintXAxis and paintContent, which read them.
 */
package calralia.web.svg.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import calralia.TDataBox;
import calralia.TUIManager;
import calralia.base.svg.SVGPainter;
import calralia.web.svg.network.SVGContext;

public abstract class AbstractSVGXYScaleChart extends AbstractSVGChart {

	/**
	 * Each setting starts from the TUIManager default under its key, so a fresh chart looks like
	 * every other chart until a setter overrides it.
	 */
	private boolean xAxisVisible = TUIManager.getBoolean("tchart.xaxis.visible");
	private Color xAxisFillColor = TUIManager.getColor("tchart.xaxis.fill.color");
	private Color xAxisOutlineColor = TUIManager.getColor("tchart.xaxis.outline.color");
	private String xAxisStroke = TUIManager.getString("tchart.xaxis.stroke");
	private String xAxisText = TUIManager.getString("tchart.xaxis.text");
	private Font xAxisTextFont = TUIManager.getFont("tchart.xaxis.text.font");
	private Color xAxisTextColor = TUIManager.getColor("tchart.xaxis.text.color");
	/**
	 * A y value at which the horizontal x axis is drawn; paintChart clamps it into [min, max] as
	 * xAxisStartValue.
	 */
	private double xAxisStartPosition = TUIManager.getDouble("tchart.xaxis.start.position");
	private String xAxisUnit = TUIManager.getString("tchart.xaxis.unit");
	private boolean xAxisUnitVisible = TUIManager.getBoolean("tchart.xaxis.unit.visible");
	private Color xAxisUnitColor = TUIManager.getColor("tchart.xaxis.unit.color");
	private Font xAxisUnitFont = TUIManager.getFont("tchart.xaxis.unit.font");
	private boolean yAxisVisible = TUIManager.getBoolean("tchart.yaxis.visible");
	private Color yAxisFillColor = TUIManager.getColor("tchart.yaxis.fill.color");
	private Color yAxisOutlineColor = TUIManager.getColor("tchart.yaxis.outline.color");
	private String yAxisStroke = TUIManager.getString("tchart.yaxis.stroke");
	private String yAxisText = TUIManager.getString("tchart.yaxis.text");
	private Font yAxisTextFont = TUIManager.getFont("tchart.yaxis.text.font");
	private Color yAxisTextColor = TUIManager.getColor("tchart.yaxis.text.color");
	/**
	 * An x value at which the vertical y axis is drawn; paintChart raises it to at least
	 * xScaleMinValue as yAxisStartValue.
	 */
	private double yAxisStartPosition = TUIManager.getDouble("tchart.yaxis.start.position");
	private String yAxisUnit = TUIManager.getString("tchart.yaxis.unit");
	private boolean yAxisUnitVisible = TUIManager.getBoolean("tchart.yaxis.unit.visible");
	private Color yAxisUnitColor = TUIManager.getColor("tchart.yaxis.unit.color");
	private Font yAxisUnitFont = TUIManager.getFont("tchart.yaxis.text.font");

	private boolean xScaleTextVisible = TUIManager.getBoolean("tchart.xscale.text.visible");
	private boolean xScaleTextOnTop = TUIManager.getBoolean("tchart.xscale.text.ontop");
	private NumberFormat xScaleTextFormat = TUIManager.getNumberFormat("tchart.xscale.text.format");
	private Color xScaleTextColor = TUIManager.getColor("tchart.xscale.text.color");
	private Font xScaleTextFont = TUIManager.getFont("tchart.xscale.text.font");
	private String xScaleLineStroke = TUIManager.getString("tchart.xscale.line.stroke");
	private Color xScaleLineColor = TUIManager.getColor("tchart.xscale.line.color");
	private boolean xScaleLineVisible = TUIManager.getBoolean("tchart.xscale.line.visible");
	private int xScaleTextOrientation = TUIManager.getInt("tchart.xscale.text.orientation");

	/**
	 * A positive xScaleValueGap takes precedence over xScalePixelGap in paintXAxis; a non-empty
	 * xScaleTextList overrides both.
	 */
	private double xScaleValueGap = TUIManager.getDouble("tchart.xscale.value.gap");
	private double xScalePixelGap = TUIManager.getDouble("tchart.xscale.pixel.gap");

	/**
	 * The x value range that the plot width spans; paintChart floors its width at 1 in
	 * xValueRange.
	 */
	private double xScaleMinValue = TUIManager.getDouble("tchart.xscale.min.value");
	private double xScaleMaxValue = TUIManager.getDouble("tchart.xscale.max.value");

	private boolean yScaleTextVisible = TUIManager.getBoolean("tchart.yscale.text.visible");
	private boolean yScaleTextInside = TUIManager.getBoolean("tchart.yscale.text.inside");
	private NumberFormat yScaleTextFormat = TUIManager.getNumberFormat("tchart.yscale.text.format");
	private Color yScaleTextColor = TUIManager.getColor("tchart.yscale.text.color");
	private Font yScaleTextFont = TUIManager.getFont("tchart.yscale.text.font");
	private String yScaleLineStroke = TUIManager.getString("tchart.yscale.line.stroke");
	private Color yScaleLineColor = TUIManager.getColor("tchart.yscale.line.color");
	private boolean yScaleLineVisible = TUIManager.getBoolean("tchart.yscale.line.visible");

	/**
	 * Used only when neither an automatic gap nor a positive yScaleValueGap applies; it is floored
	 * at 1 pixel before use.
	 */
	private int yScalePixelGap = TUIManager.getInt("tchart.yscale.pixel.gap");
	private double yScaleValueGap = TUIManager.getDouble("tchart.yscale.value.gap");

	/**
	 * Copied into the inherited min and max by calculateYAxisRange.
	 */
	private double yScaleMinValue = TUIManager.getDouble("tchart.yscale.min.value");
	private double yScaleMaxValue = TUIManager.getDouble("tchart.yscale.max.value");

	/**
	 * With this set, an automatic gap replaces the configured yScaleValueGap or yScalePixelGap;
	 * without it, an automatic gap is used only when neither is positive.
	 */
	private boolean yScaleValueGapAutoCalculate = TUIManager.getBoolean("tchart.yscale.value.gap.auto.calculate");

	/**
	 * Plot area in pixels, rebuilt by each paintYAxis and read by paintXAxis and by subclasses
	 * through getDrawBound.
	 */
	private Rectangle2D.Double drawBound = new Rectangle2D.Double();

	/**
	 * Tick indexes, counted from the lowest value, whose labels are skipped; entries are matched
	 * with contains(new Integer(i)), so they must be Integer objects.
	 */
	private List xScaleHideValueIndex = new ArrayList();
	private List yScaleHideValueIndex = new ArrayList();

	/**
	 * Pixels reserved left of the plot for the y title, the y tick labels and half of the first x
	 * label.
	 */
	private double leftGap;

	private double drawWidth, drawHeight;

	/**
	 * When non-empty, these labels replace numeric x ticks: one evenly spaced slot per entry,
	 * labelled by index.
	 */
	private List xScaleTextList = null;

	/**
	 * Height of the tallest and width of the first x tick label, set by calculateXScaleTextHeight
	 * and used to reserve room below and left of the plot.
	 */
	private double xScaleTextHeight = 0, xScaleTextWidth = 0;

	private double xAxisStartValue, yAxisStartValue;

	/**
	 * The x tick step actually used in the last paint, exposed through getXScaleActualValueGap.
	 */
	private double xScaleActualValueGap = 0;

	/**
	 * Sentinel meaning no automatic y gap has been computed; paintYAxis compares against it to
	 * pick the configured gap instead.
	 */
	private final static double AUTO_YSCALE_VALUE_GAP_DEFAULT_VALUE = -Double.MAX_VALUE;

	private double autoYScaleValueGap = AUTO_YSCALE_VALUE_GAP_DEFAULT_VALUE;

	/**
	 * The y tick step actually used in the last paint, after choosing between the automatic, value
	 * and pixel gaps.
	 */
	private double yScaleActualValueGap = 0;

	/**
	 * Width of the x value range, floored at 1 so the divisions in the layout never divide by
	 * zero.
	 */
	private double xValueRange = 0;

	public AbstractSVGXYScaleChart() {}

	public AbstractSVGXYScaleChart(TDataBox box) {
		super(box);
	}

	public AbstractSVGXYScaleChart(TDataBox box, String title, Color backgroundColor) {
		super(box, title, backgroundColor);
	}

	public AbstractSVGXYScaleChart(TDataBox box, String title, Color backgroundColor, Color foregroundColor) {
		super(box, title, backgroundColor, foregroundColor);
	}

	/**
	 * Each call renders into a new buffer, so the output holds only this chart's markup.
	 */
	@Override
	public StringBuffer toSVGContent(SVGContext context, int width, int height) {
		StringBuffer result = new StringBuffer();
		paintChart(context, result, width, height);
		return result;
	}

	/**
	 * The range must be set first because the automatic gap is computed from it.
	 */
	protected void calculate() {
		calculateYAxisRange();
		calculateYScaleValueGap();
	}

	protected void calculateYAxisRange() {
		max = yScaleMaxValue;
		min = yScaleMinValue;
		// The floor of 1 keeps later divisions by range finite; with min and max both 5 the range
		// becomes 1.
		range = Math.max(max - min, 1);
	}

	protected void calculateYScaleValueGap() {
		// Reset on each call so that turning auto calculation off drops a gap computed earlier.
		autoYScaleValueGap = AUTO_YSCALE_VALUE_GAP_DEFAULT_VALUE;

		if (yScaleValueGap > 0 || yScalePixelGap > 0) {
			if (yScaleValueGapAutoCalculate) {
				autoYScaleValueGap = computeValueGap(range);
			}
		} else {
			autoYScaleValueGap = computeValueGap(range);
		}
	}

	/**
	 * Picks a round tick step for the given range, aiming for roughly four or more ticks; ranges
	 * at or below zero yield 0.
	 */
	private double computeValueGap(double range) {
		double gap = 0;
		double segment = 15;
		if (range <= 0) {
			return gap;
		}
		// Below 15 the step is a power of ten, or half or a tenth of one, scaled by how many zeros
		// follow the decimal point.
		if (range < segment) {
			int ten = 10;
			// Only reached with a range under 1, which calculateYAxisRange does not produce since
			// it floors range at 1.
			if (range < 1) {
				String numberStr = range + "";
				String[] str = numberStr.split("\\.");
				String after = str[1];
				int length = after.length();
				// ten starts at 10 and gains a factor of 10 per leading zero; for 0.05 the digits
				// are "05", giving ten = 100, rangeTemp = 5 and a gap of 0.01.
				for (int i = 0; i < length; i++) {
					String s = after.substring(i, i + 1);
					if ("0".equals(s)) {
						ten = 10 * ten;
					} else {
						break;
					}
				}
			} else {
				// For ranges from 1 to under 15: range 10 gives gap 1, range 2 gives 0.5 and range
				// 1.2 gives 0.1.
				ten = 1;
			}
			double rangeTemp = ten * range;
			if (rangeTemp >= 4) {
				gap = 1d / ten;
			} else if (rangeTemp >= segment / 10) {
				gap = 0.5d / ten;
			} else {
				if (rangeTemp < segment / 10) {
					gap = 0.1d / ten;
				}
			}
		}
		// Ranges from 15 up to 25 use a fixed step of 5.
		if (range < 25 && range >= segment) {
			gap = 5;
		}
		if (range >= 25) {
			int j = (int) range;
			// four is 10 raised to one less than the digit count of the integer part, so range 250
			// gives 100.
			int length = (j + "").trim().length();
			int four = 1;
			for (int i = 0; i < length - 1; i++) {
				four = four * 10;
			}
			gap = four;
			double divisor = range / gap;
			// The step shrinks to a half, fifth or tenth of four while fewer than 4 steps fit;
			// these are integer divisions, so four = 10 steps down to 5, 2 and 1. For 250: 100
			// gives 2.5 steps, 50 gives 5, so the gap is 50; for 1200: 1000, 500, then 200.
			if (divisor < 4) {
				gap = four / 2;
				divisor = range / gap;
				if (divisor < 4) {
					gap = four / 5;
					divisor = range / gap;
					if (divisor < 4) {
						gap = four / 10;
					}
				}
			}
		}
		return gap;
	}

	/**
	 * Measures x tick labels so paintYAxis can reserve room: the height for space below the axis
	 * and the width of the first label for the left margin.
	 */
	protected void calculateXScaleTextHeight() {
		// Without a label list, the label of the maximum value sets the height and that of the
		// minimum value sets the width.
		String text = getFormatedXScaleText(xScaleMaxValue);
		Dimension dim = measureLabel(xScaleTextOrientation, text, xScaleTextFont);
		xScaleTextHeight = dim.getHeight();

		xScaleTextWidth = measureLabel(xScaleTextOrientation, getFormatedXScaleText(xScaleMinValue), xScaleTextFont).width;

		// With the first label hidden no width is reserved for it, and the method returns here
		// before the visibility and label list checks.
		if (xScaleHideValueIndex != null && xScaleHideValueIndex.contains(new Integer(0))) {
			xScaleTextWidth = 0;
			return;
		}

		// Invisible axis or labels need no room at all.
		if (!xAxisVisible || !xScaleTextVisible) {
			xScaleTextHeight = 0;
			xScaleTextWidth = 0;
			return;
		}

		// With a label list, the height is the tallest visible non-null entry and the width comes
		// only from entry 0, since that label sits at the left edge.
		if (xScaleTextList != null && xScaleTextList.size() > 0) {
			xScaleTextHeight = 0;
			xScaleTextWidth = 0;
			for (int i = 0, size = xScaleTextList.size(); i < size; i++) {
				if (xScaleHideValueIndex.contains(new Integer(i))) {
					continue;
				}
				Object object = xScaleTextList.get(i);
				if (object != null) {
					text = object.toString();
					dim = measureLabel(xScaleTextOrientation, text, xScaleTextFont);
					if (i == 0) {
						xScaleTextWidth = dim.getWidth();
					}
					double textHeight = dim.getHeight();
					if (textHeight > xScaleTextHeight) {
						xScaleTextHeight = textHeight;
					}
				}
			}
			return;
		}
	}

	/**
	 * Each call recomputes label sizes, axis crossings and the whole layout, so setters take
	 * effect on the next paint.
	 */
	public void paintChart(SVGContext context, StringBuffer result, int width, int height) {

		calculateXScaleTextHeight();

		// Clamped into [min, max] so the x axis stays inside the plot; with min 0, max 100 and a
		// position of 150 it is drawn at 100.
		xAxisStartValue = xAxisStartPosition;
		if (xAxisStartPosition < min) {
			xAxisStartValue = min;
		}
		if (xAxisStartPosition > max) {
			xAxisStartValue = max;
		}

		// Only the lower bound is clamped here.
		if (yAxisStartPosition < xScaleMinValue) {
			yAxisStartValue = xScaleMinValue;
		} else {
			yAxisStartValue = yAxisStartPosition;
		}

		xValueRange = Math.max(xScaleMaxValue - xScaleMinValue, 1);

		// The y axis pass must run first because it computes drawBound, drawWidth and drawHeight
		// for the later steps.
		paintYAxis(context, result, width, height);// coordinate system

		paintXAxis(context, result, width, height);

		paintContent(context, result, width, height);
	}

	/**
	 * Called last, after both axes, so the series is drawn over the grid and axes within
	 * getDrawBound().
	 */
	protected abstract void paintContent(SVGContext context, StringBuffer result, int width, int height);

	/**
	 * Sizes the plot area from the canvas, then paints the background, horizontal grid lines, the
	 * y axis, its ticks and its labels.
	 */
	private void paintYAxis(SVGContext context, StringBuffer result, int width, int height) {

		boolean drawXAxisText = xAxisText != null && !xAxisText.trim().equals("");

		// Room below the plot for the x title: its height, any extra gap from getXAxisExtraGap and
		// textGap.
		double xAxisTextGap;
		if (drawXAxisText) {
			Dimension size = measureLabel(xAxisText, xAxisTextFont);
			xAxisTextGap = size.getHeight() + getXAxisExtraGap(context, result) + textGap;
		} else {
			xAxisTextGap = getXAxisExtraGap(context, result);
		}

		// The x unit label takes width on the right of the plot; the y unit label takes height
		// above it.
		Dimension xUnitSize = new Dimension(0, 0);
		if (xAxisVisible && xAxisUnitVisible && xAxisUnit != null && xAxisUnitFont != null && xAxisUnitColor != null) {
			Dimension dim = measureLabel(xAxisUnit, xAxisUnitFont);
			xUnitSize.setSize(dim.getWidth() + textGap, dim.getHeight());
		}

		Dimension yUnitSize = new Dimension(0, 0);
		if (yAxisVisible && yAxisUnitVisible && yAxisUnit != null && yAxisUnitFont != null && yAxisUnitColor != null) {
			Dimension dim = measureLabel(yAxisUnit, yAxisUnitFont);
			yUnitSize.setSize(dim.getWidth() + textGap, dim.getHeight() + textGap);
		}

		// Starting height: the canvas less the margins top and bottom, the x title gap, the axis
		// depth and the y unit label.
		drawHeight = height - 2 * yGap - xAxisTextGap - shadowOffset - yUnitSize.getHeight();

		// Room for x tick labels is reserved only as far as they would fall below the plot; labels
		// on top need none unless the x unit label is tall.
		double xScaleTextUseGap = 0;
		if (xAxisVisible && xScaleTextVisible) {
			double xScaleTextGap = xScaleTextHeight;
			if (xScaleTextOnTop) {
				xScaleTextGap = 0;
			}
			if (xAxisUnitVisible && xUnitSize.getHeight() > shadowOffset) {
				if (xScaleTextOnTop) {
					xScaleTextGap = (xUnitSize.getHeight() - shadowOffset) / 2;
				} else {
					xScaleTextGap = xScaleTextHeight;
					double xScleAndShdowHeight = xScaleTextHeight + shadowOffset / 2.0;
					if (xUnitSize.getHeight() / 2 > xScleAndShdowHeight) {
						xScaleTextGap = xUnitSize.getHeight() / 2 - xScleAndShdowHeight;
					}
				}
			}

			// Distance of the x axis above the plot bottom; with drawHeight 200, a gap of 12, min
			// 0 and range 100, a start of 50 gives 94 and reserves nothing, while a start of 5
			// gives 9.4 and reserves 2.6.
			double xScaleTextOffset = ((xAxisStartValue - min) / range) * (drawHeight - xScaleTextGap);
			if (xScaleTextOffset < xScaleTextGap) {
				xScaleTextUseGap = xScaleTextGap - xScaleTextOffset;
			}
			// An axis at the very bottom reserves the full label gap.
			if (xAxisStartValue == min) {
				xScaleTextUseGap = xScaleTextGap;
			}
			drawHeight -= xScaleTextUseGap;
		}

		boolean drawYAxisText = false;

		double pixelGap;
		double valueGap;
		// Step precedence: automatic gap, then a positive yScaleValueGap, then yScalePixelGap
		// converted to a value; range 100, drawHeight 200 and an automatic gap of 20 give 40
		// pixels per tick.
		if (autoYScaleValueGap != AUTO_YSCALE_VALUE_GAP_DEFAULT_VALUE) {
			// The floor of 1 pixel keeps the tick loops below from running without end.
			pixelGap = Math.max((autoYScaleValueGap / range) * drawHeight, 1);
			valueGap = autoYScaleValueGap;
		} else {
			if (yScaleValueGap > 0) {
				pixelGap = Math.max((yScaleValueGap / range) * drawHeight, 1);
				valueGap = yScaleValueGap;
			} else {
				pixelGap = Math.max(yScalePixelGap, 1);// add limitation
				valueGap = range * (pixelGap / drawHeight);
			}
		}

		yScaleActualValueGap = valueGap;

		leftGap = 0;
		if (xAxisVisible) {
			leftGap = xScaleTextWidth / 2;
		}

		drawYAxisText = yAxisText != null && !yAxisText.trim().equals("");

		double yAxisTextGapTemp;
		if (drawYAxisText) {
			// The title is measured with orientation 3, the same value passed when it is painted,
			// so the reserved width matches the drawn text.
			Dimension size = measureLabel(3, yAxisText, yAxisTextFont);
			yAxisTextGapTemp = size.getWidth() + textGap;
		} else {
			yAxisTextGapTemp = 0;
		}
		leftGap += yAxisTextGapTemp;

		if (yAxisVisible) {
			double maxYScaleTextGap = 0;
			if (yScaleTextVisible && yScaleTextColor != null && yScaleTextFont != null) {
				// Labels drawn inside the plot need no margin, so only outside labels are
				// measured.
				if (!yScaleTextInside) {
					double lineCursor = 0, value = min;
					int index = 0;
					// Steps through the same ticks paintYAxis draws later to find the widest
					// visible label; the +1 tolerance keeps the top tick despite rounding.
					while (lineCursor <= drawHeight + 1) {
						if (!yScaleHideValueIndex.contains(new Integer(index))) {
							String text = getFormatedYScaleText(value);
							Dimension size = measureLabel(text, yScaleTextFont);
							if (size.getWidth() > maxYScaleTextGap) {
								maxYScaleTextGap = size.getWidth();
							}
						}
						lineCursor += pixelGap;
						value += valueGap;
						index++;
					}
				}
				maxYScaleTextGap += textGap;
			}
			// The y unit label is painted at yStartX + shadowOffset/2, so at least half its width,
			// less the depth, is kept left of the axis.
			if (maxYScaleTextGap < (yUnitSize.getWidth() - shadowOffset) / 2) {
				maxYScaleTextGap = (yUnitSize.getWidth() - shadowOffset) / 2;
			}
			
			double maxYScaleTextGapTemp = 0;

			// Estimates the plot width before leftGap is known, then checks whether the y axis
			// already sits far enough right of the plot edge for its labels; at 25% of 360 pixels
			// it is 90 pixels in and 30 pixels of labels need no margin.
			double xAxisTempW = width - 2 * xGap - shadowOffset - xUnitSize.getWidth() - maxYScaleTextGap;
			double yAxisStartUseGap = (yAxisStartValue - xScaleMinValue) / xValueRange;
			if (yAxisStartUseGap * xAxisTempW < maxYScaleTextGap) {
				maxYScaleTextGapTemp = maxYScaleTextGap - yAxisStartUseGap * xAxisTempW;
			}
			// A y axis at the left edge reserves the full label width.
			if (yAxisStartValue == xScaleMinValue) {
				maxYScaleTextGapTemp = maxYScaleTextGap;
			}
			// Half the first x label, centred on the left edge, must still fit.
			if (maxYScaleTextGapTemp < xScaleTextWidth / 2) {
				maxYScaleTextGapTemp = xScaleTextWidth / 2;
			}

			// Replaces the earlier leftGap value; the half x label width it held is kept through
			// the check above.
			leftGap = yAxisTextGapTemp + maxYScaleTextGapTemp;
		}

		// Whatever width remains after the margins, the depth, leftGap and the x unit label
		// becomes the plot width.
		drawWidth = width - 2 * xGap - shadowOffset - leftGap - xUnitSize.getWidth();

		// The inherited background rectangle takes integer pixels, so fractions are truncated;
		// drawBound below keeps them.
		backgroundBounds.x = (int) (xGap + leftGap + shadowOffset);
		backgroundBounds.y = (int) (yGap + yUnitSize.getHeight());
		backgroundBounds.width = (int) drawWidth;
		backgroundBounds.height = (int) drawHeight;

		appendSVGBackground(context, result);

		drawBound.x = xGap + leftGap + shadowOffset;
		drawBound.y = yGap + yUnitSize.getHeight();
		drawBound.width = drawWidth;
		drawBound.height = drawHeight;

		// Front corner at the bottom left; the axes are drawn shadowOffset pixels down and left of
		// the plot to show depth.
		double startX = drawBound.x - shadowOffset;
		double startY = drawBound.y + drawBound.height + shadowOffset;

		// y axis title
		if (drawYAxisText) {
			int xText = (int) (xGap + measureLabel(yAxisText, yAxisTextFont).getHeight() - 2);
			int yText = (int) (drawBound.y + drawBound.height / 2 + measureLabel(yAxisText, yAxisTextFont).getWidth() / 2);
			SVGPainter.paint(context, result, yAxisText, yAxisTextColor, yAxisTextFont, xText, yText, 3, 5);
		}

		// Horizontal grid lines at each tick, walking up from min.
		double lineCursor = 0, value = min;

		if (yScaleLineVisible && yScaleLineStroke != null && yScaleLineColor != null) {
			while (lineCursor <= drawBound.height + 1) {
				if (xAxisVisible) {
					// The grid line where the x axis lies is skipped so it does not cover the
					// axis; the test is an exact double comparison against the accumulated value.
					if (xAxisStartValue != value) {
						Line2D.Double line = new Line2D.Double(startX + shadowOffset, startY - shadowOffset - lineCursor, startX + shadowOffset + drawWidth, startY - shadowOffset - lineCursor);
						SVGPainter.paint(context, result, line, yScaleLineColor, TUIManager.getStrokeByType(yScaleLineStroke));
					}
				} else {
					Line2D.Double line = new Line2D.Double(startX + shadowOffset, startY - shadowOffset - lineCursor, startX + shadowOffset + drawWidth, startY - shadowOffset - lineCursor);
					SVGPainter.paint(context, result, line, yScaleLineColor, TUIManager.getStrokeByType(yScaleLineStroke));
				}

				lineCursor += pixelGap;
				value += valueGap;
			}
		}

		// y轴
		lineCursor = 0;
		// Reset so the axis pass walks the same ticks as the grid pass.
		value = min;

		if (yAxisVisible) {
			double yStartX = (float) startX;

			// The y axis moves right by the fraction of the x range below yAxisStartValue; at 30
			// on an x range of 0 to 100 it sits 30% across.
			if (yAxisStartValue != xScaleMinValue) {
				yStartX += ((yAxisStartValue - xScaleMinValue) / xValueRange) * drawWidth;
			}

			if (yAxisUnitVisible) {
				SVGPainter.paint(context, result, yAxisUnit, yAxisUnitColor, yAxisUnitFont, (int) (yStartX + shadowOffset / 2), (int) (drawBound.getY() - textGap), 2);
			}

			// Outline of the axis as a band shadowOffset wide, joining the front edge to the
			// plot's left edge.
			GeneralPath yAxis = new GeneralPath();
			yAxis.moveTo((float) yStartX, (float) startY);
			yAxis.lineTo((float) (yStartX + shadowOffset), (float) (startY - shadowOffset));
			yAxis.lineTo((float) (yStartX + shadowOffset), (float) drawBound.getY());
			yAxis.lineTo((float) yStartX, (float) (drawBound.getY() + shadowOffset));
			yAxis.closePath();
			// A fill is painted only when the band has width.
			if (yAxisFillColor != null) {
				if (shadowOffset > 0) {
					SVGPainter.paint(context, result, yAxis, yAxisFillColor);
				}
			}
			if (yAxisStroke != null && yAxisOutlineColor != null) {
				SVGPainter.paint(context, result, yAxis, yAxisOutlineColor, TUIManager.getStrokeByType(yAxisStroke));
			}

			int index = 0;
			while (lineCursor <= drawHeight + 1) {
				if (yScaleLineVisible && yScaleLineStroke != null && yScaleLineColor != null) {
					// With depth, each tick gets a short diagonal linking the front edge to the
					// plot edge.
					if (shadowOffset > 0) {
						GeneralPath line = new GeneralPath();
						line.moveTo((float) yStartX, (float) (startY - lineCursor));
						line.lineTo((float) (yStartX + shadowOffset), (float) (startY - lineCursor - shadowOffset));
						SVGPainter.paint(context, result, line, yScaleLineColor, TUIManager.getStrokeByType(yScaleLineStroke));
					}
				}

				if (yScaleTextVisible) {
					if (!yScaleHideValueIndex.contains(new Integer(index))) {
						String text = getFormatedYScaleText(value);
						double x, y;
						// Inside labels sit right of the axis at the plot edge; outside labels end
						// textGap left of the front edge.
						if (yScaleTextInside) {
							x = yStartX + shadowOffset + textGap;
							y = startY - lineCursor - shadowOffset;
							SVGPainter.paint(context, result, text, yScaleTextColor, yScaleTextFont, (int) x, (int) y, 5);
						} else {
							x = yStartX - textGap;
							y = startY - lineCursor;
							SVGPainter.paint(context, result, text, yScaleTextColor, yScaleTextFont, (int) x, (int) y, 4);
						}
					}
				}

				lineCursor += pixelGap;
				value += valueGap;

				index++;
			}
		}
	}

	/**
	 * Paints the x title, vertical grid lines, the x axis band, its tick marks and labels, using
	 * the drawBound fixed by paintYAxis.
	 */
	private void paintXAxis(SVGContext context, StringBuffer result, int width, int height) {
		boolean drawXAxisText = xAxisText != null && !xAxisText.trim().equals("");

		if (drawXAxisText) {
			int xText = (int) (drawBound.getX() + drawBound.getWidth() / 2);
			// The title's y is measured from the bottom of the canvas, inside the space reserved
			// by paintYAxis.
			int yText = height - yGap;
			SVGPainter.paint(context, result, xAxisText, xAxisTextColor, xAxisTextFont, xText, yText, 2);
		}

		double startX = drawBound.getX() - shadowOffset;

		double endX = drawBound.getX() + drawBound.getWidth() - shadowOffset;

		double xAxisY = drawBound.getY() + drawBound.getHeight() + shadowOffset;

		double value;
		double xPixelGap, xValueGap;

		// A positive value gap wins; otherwise the pixel gap, floored at 1, is converted to a
		// value step.
		if (xScaleValueGap > 0) {
			xPixelGap = (xScaleValueGap / xValueRange) * drawWidth;
			xValueGap = xScaleValueGap;
		} else {
			xPixelGap = Math.max(xScalePixelGap, 1);
			xValueGap = xValueRange * (xPixelGap / drawWidth);
		}

		boolean useScaleTextList = false;
		// A label list divides the width into equal slots; 300 pixels and 3 labels give ticks at
		// 50, 150 and 250 past startX.
		if (xScaleTextList != null && xScaleTextList.size() > 0) {
			useScaleTextList = true;
			xPixelGap = drawBound.getWidth() / xScaleTextList.size();
			xValueGap = xValueRange / xScaleTextList.size();
		}

		xScaleActualValueGap = xValueGap;

		// List ticks start half a slot in so each label is centred in its slot; numeric ticks
		// start at the left edge.
		double xAxisBase = useScaleTextList ? startX + xPixelGap / 2 : startX;
		value = useScaleTextList ? xScaleMinValue + xValueGap / 2 : xScaleMinValue;

		if (xScaleLineVisible && xScaleLineStroke != null && xScaleLineColor != null) {
			while (xAxisBase <= endX + 1) {
				if (yAxisVisible) {
					// The vertical grid line where the y axis stands is skipped; as above, this is
					// an exact double comparison.
					if (value != yAxisStartValue) {
						GeneralPath line = new GeneralPath();
						line.moveTo((float) (xAxisBase + shadowOffset), (float) (drawBound.getY() + drawBound.getHeight()));
						line.lineTo((float) (xAxisBase + shadowOffset), (float) (drawBound.getY()));
						SVGPainter.paint(context, result, line, xScaleLineColor, TUIManager.getStrokeByType(xScaleLineStroke));
					}
				} else {
					GeneralPath line = new GeneralPath();
					line.moveTo((float) (xAxisBase + shadowOffset), (float) (drawBound.getY() + drawBound.getHeight()));
					line.lineTo((float) (xAxisBase + shadowOffset), (float) (drawBound.getY()));
					SVGPainter.paint(context, result, line, xScaleLineColor, TUIManager.getStrokeByType(xScaleLineStroke));
				}
				xAxisBase += xPixelGap;
				value += xValueGap;
			}
		}

		if (xAxisVisible) {

			float xStartY = (float) xAxisY;
			// The x axis is raised by the fraction of the y range below xAxisStartValue, mirroring
			// how paintYAxis placed the y axis.
			if (xAxisStartValue != min) {
				xStartY -= ((xAxisStartValue - min) / range) * drawHeight;
			}

			if (xAxisUnitVisible) {
				SVGPainter.paint(context, result, xAxisUnit, xAxisUnitColor, xAxisUnitFont, (int) (drawBound.getX() + drawBound.getWidth() + textGap), (int) (xStartY - shadowOffset / 2.0), 5);

			}

			GeneralPath xAxis = new GeneralPath();
			xAxis.moveTo((float) (startX), xStartY);
			xAxis.lineTo((float) (startX) + shadowOffset, xStartY - shadowOffset);
			xAxis.lineTo((float) (endX) + shadowOffset, xStartY - shadowOffset);
			xAxis.lineTo((float) (endX), xStartY);
			xAxis.closePath();

			// A fill is painted only when the band has depth; it is painted as an Area built from
			// the path.
			if (xAxisFillColor != null) {
				if (shadowOffset > 0) {
					SVGPainter.paint(context, result, new Area(xAxis), xAxisFillColor);
				}
			}

			if (xAxisStroke != null && xAxisOutlineColor != null) {
				SVGPainter.paint(context, result, xAxis, xAxisOutlineColor, TUIManager.getStrokeByType(xAxisStroke));
			}

			// Reset so labels walk the same ticks as the grid lines.
			xAxisBase = useScaleTextList ? startX + xPixelGap / 2 : startX;
			value = useScaleTextList ? xScaleMinValue + xValueGap / 2 : xScaleMinValue;

			int index = 0;
			while (xAxisBase <= endX + 1) {
				double x = xAxisBase;
				double y = xStartY;
				if (xScaleLineVisible && xScaleLineStroke != null && xScaleLineColor != null) {
					if (shadowOffset > 0) {
						GeneralPath line = new GeneralPath();
						line.moveTo((float) (x), (float) (y));
						line.lineTo((float) (x + shadowOffset), (float) (y - shadowOffset));
						SVGPainter.paint(context, result, line, xScaleLineColor, TUIManager.getStrokeByType(xScaleLineStroke));
					}
				}

				// The position must still advance when labels are off or hidden, so later indexes
				// stay aligned with their ticks and list entries.
				if (!xScaleTextVisible) {
					xAxisBase += xPixelGap;
					value += xValueGap;
					index++;
					continue;
				}

				if (xScaleHideValueIndex.contains(new Integer(index))) {
					index++;
					xAxisBase += xPixelGap;
					value += xValueGap;
					continue;
				}

				String text = getFormatedXScaleText(value);
				// A list entry replaces the formatted value; past the end of the list the text is
				// null.
				if (xScaleTextList != null && xScaleTextList.size() > 0) {
					text = getXScaleTextFromScaleList(index);
				}

				int position = 3;
				// Labels on top are shifted up and right onto the back edge of the band; otherwise
				// they go textGap below the front edge.
				if (xScaleTextOnTop) {
					position = 2;
					x += shadowOffset;
					y -= (shadowOffset + textGap);
				} else {
					y += textGap;
				}

				SVGPainter.paint(context, result, text, xScaleTextColor, xScaleTextFont, (int) x, (int) y, xScaleTextOrientation, position);
				xAxisBase += xPixelGap;
				value += xValueGap;
				index++;
			}
		}
	}

	/**
	 * Format precedence: the x scale format, then the inherited format, then plain Double text.
	 */
	protected String getFormatedXScaleText(double value) {
		if (xScaleTextFormat != null) {
			return xScaleTextFormat.format(value);
		} else if (format != null) {
			return format.format(value);
		}
		return value + "";
	}

	protected String getFormatedYScaleText(double value) {
		if (yScaleTextFormat != null) {
			return yScaleTextFormat.format(value);
		} else if (format != null) {
			return format.format(value);
		}
		return value + "";
	}

	/**
	 * Returns null for a missing list or an index out of range; entries are cast to String, so
	 * other types throw ClassCastException.
	 */
	protected String getXScaleTextFromScaleList(int index) {
		if (xScaleTextList == null) {
			return null;
		}
		if (xScaleTextList.size() > index && index >= 0) {
			return (String) xScaleTextList.get(index);
		}
		return null;
	}

	/**
	 * Hook for subclasses to reserve extra height below the plot; paintYAxis adds it whether or
	 * not an x title is drawn.
	 */
	protected int getXAxisExtraGap(SVGContext context, StringBuffer result) {
		return 0;
	}

	/**
	 * Holds the step from the last paintXAxis, or 0 before any paint.
	 */
	public double getXScaleActualValueGap() {
		return xScaleActualValueGap;
	}

	/**
	 * Holds the step from the last paintYAxis, or 0 before any paint.
	 */
	public double getYScaleActualValueGap() {
		return yScaleActualValueGap;
	}

	public boolean isXAxisVisible() {
		return xAxisVisible;
	}

	public void setXAxisVisible(boolean axisVisible) {
		this.xAxisVisible = axisVisible;
	}

	public Color getXAxisFillColor() {
		return xAxisFillColor;
	}

	public void setXAxisFillColor(Color axisFillColor) {
		this.xAxisFillColor = axisFillColor;
	}

	public Color getXAxisOutlineColor() {
		return xAxisOutlineColor;
	}

	public void setXAxisOutlineColor(Color axisOutlineColor) {
		this.xAxisOutlineColor = axisOutlineColor;
	}

	public Font getXAxisTextFont() {
		return xAxisTextFont;
	}

	public void setXAxisTextFont(Font axisTextFont) {
		this.xAxisTextFont = axisTextFont;
	}

	public Color getXAxisTextColor() {
		return xAxisTextColor;
	}

	public void setXAxisTextColor(Color axisTextColor) {
		this.xAxisTextColor = axisTextColor;
	}

	public String getXAxisText() {
		return xAxisText;
	}

	public void setXAxisText(String axisText) {
		this.xAxisText = axisText;
	}

	public String getXAxisStroke() {
		return xAxisStroke;
	}

	public void setXAxisStroke(String axisStroke) {
		this.xAxisStroke = axisStroke;
	}

	public String getXAxisUnit() {
		return xAxisUnit;
	}

	public void setXAxisUnit(String axisUnit) {
		this.xAxisUnit = axisUnit;
	}

	public Font getYAxisTextFont() {
		return yAxisTextFont;
	}

	public void setYAxisTextFont(Font axisTextFont) {
		this.yAxisTextFont = axisTextFont;
	}

	public boolean isYAxisVisible() {
		return yAxisVisible;
	}

	public void setYAxisVisible(boolean axisVisible) {
		this.yAxisVisible = axisVisible;
	}

	public Color getYAxisTextColor() {
		return yAxisTextColor;
	}

	public void setYAxisTextColor(Color axisTextColor) {
		this.yAxisTextColor = axisTextColor;
	}

	public Color getYAxisFillColor() {
		return yAxisFillColor;
	}

	public void setYAxisFillColor(Color axisFillColor) {
		this.yAxisFillColor = axisFillColor;
	}

	public Color getYAxisOutlineColor() {
		return yAxisOutlineColor;
	}

	public void setYAxisOutlineColor(Color axisOutlineColor) {
		this.yAxisOutlineColor = axisOutlineColor;
	}

	public String getYAxisStroke() {
		return yAxisStroke;
	}

	public void setYAxisStroke(String axisStroke) {
		this.yAxisStroke = axisStroke;
	}

	public String getYAxisText() {
		return yAxisText;
	}

	public void setYAxisText(String axisText) {
		this.yAxisText = axisText;
	}

	public boolean isXScaleTextVisible() {
		return xScaleTextVisible;
	}

	public void setXScaleTextVisible(boolean scaleTextVisible) {
		this.xScaleTextVisible = scaleTextVisible;
	}

	public NumberFormat getXScaleTextFormat() {
		return xScaleTextFormat;
	}

	public void setXScaleTextFormat(NumberFormat scaleTextFormat) {
		this.xScaleTextFormat = scaleTextFormat;
	}

	public Color getXScaleTextColor() {
		return xScaleTextColor;
	}

	public void setXScaleTextColor(Color scaleTextColor) {
		this.xScaleTextColor = scaleTextColor;
	}

	public Font getXScaleTextFont() {
		return xScaleTextFont;
	}

	public void setXScaleTextFont(Font scaleTextFont) {
		this.xScaleTextFont = scaleTextFont;
	}

	public double getXScaleValueGap() {
		return xScaleValueGap;
	}

	public void setXScaleValueGap(double scaleValueGap) {
		this.xScaleValueGap = scaleValueGap;
	}

	public double getXScalePixelGap() {
		return xScalePixelGap;
	}

	public void setXScalePixelGap(double scalePixelGap) {
		this.xScalePixelGap = scalePixelGap;
	}

	public double getXScaleMinValue() {
		return xScaleMinValue;
	}

	public void setXScaleMinValue(double scaleMinValue) {
		this.xScaleMinValue = scaleMinValue;
		// Unlike most setters in this class, this one calls publishData() after storing the value.
		publishData();
	}

	public double getXScaleMaxValue() {
		return xScaleMaxValue;
	}

	public void setXScaleMaxValue(double scaleMaxValue) {
		this.xScaleMaxValue = scaleMaxValue;
		publishData();
	}

	public String getXScaleLineStroke() {
		return xScaleLineStroke;
	}

	public void setXScaleLineStroke(String scaleLineStroke) {
		this.xScaleLineStroke = scaleLineStroke;
	}

	public Color getXScaleLineColor() {
		return xScaleLineColor;
	}

	public void setXScaleLineColor(Color scaleLineColor) {
		this.xScaleLineColor = scaleLineColor;
	}

	public boolean isXScaleLineVisible() {
		return xScaleLineVisible;
	}

	public void setXScaleLineVisible(boolean scaleLineVisible) {
		this.xScaleLineVisible = scaleLineVisible;
	}

	public boolean isYScaleTextVisible() {
		return yScaleTextVisible;
	}

	public void setYScaleTextVisible(boolean scaleTextVisible) {
		this.yScaleTextVisible = scaleTextVisible;
	}

	public boolean isYScaleTextInside() {
		return yScaleTextInside;
	}

	public void setYScaleTextInside(boolean scaleTextInside) {
		this.yScaleTextInside = scaleTextInside;
	}

	public NumberFormat getYScaleTextFormat() {
		return yScaleTextFormat;
	}

	public void setYScaleTextFormat(NumberFormat scaleTextFormat) {
		this.yScaleTextFormat = scaleTextFormat;
	}

	public Color getYScaleTextColor() {
		return yScaleTextColor;
	}

	public void setYScaleTextColor(Color scaleTextColor) {
		this.yScaleTextColor = scaleTextColor;
	}

	public Font getYScaleTextFont() {
		return yScaleTextFont;
	}

	public void setYScaleTextFont(Font scaleTextFont) {
		this.yScaleTextFont = scaleTextFont;
	}

	public int getYScalePixelGap() {
		return yScalePixelGap;
	}

	public void setYScalePixelGap(int scalePixelGap) {
		this.yScalePixelGap = scalePixelGap;
	}

	public double getYScaleValueGap() {
		return yScaleValueGap;
	}

	public void setYScaleValueGap(double scaleValueGap) {
		this.yScaleValueGap = scaleValueGap;
	}

	public String getYScaleLineStroke() {
		return yScaleLineStroke;
	}

	public void setYScaleLineStroke(String scaleLineStroke) {
		this.yScaleLineStroke = scaleLineStroke;
	}

	public Color getYScaleLineColor() {
		return yScaleLineColor;
	}

	public void setYScaleLineColor(Color scaleLineColor) {
		this.yScaleLineColor = scaleLineColor;
	}

	public boolean isYScaleLineVisible() {
		return yScaleLineVisible;
	}

	public void setYScaleLineVisible(boolean scaleLineVisible) {
		this.yScaleLineVisible = scaleLineVisible;
	}

	/**
	 * Returns the live rectangle, which every paint overwrites in place.
	 */
	public Rectangle2D.Double getDrawBound() {
		return drawBound;
	}

	public double getXAxisStartPosition() {
		return xAxisStartPosition;
	}

	public void setXAxisStartPosition(double axisStartPosition) {
		this.xAxisStartPosition = axisStartPosition;
	}

	public double getYAxisStartPosition() {
		return yAxisStartPosition;
	}

	public void setYAxisStartPosition(double axisStartValue) {
		this.yAxisStartPosition = axisStartValue;
	}

	/**
	 * Returns the live list; changes to it affect the next paint.
	 */
	public List getXScaleTextList() {
		return xScaleTextList;
	}

	public void setXScaleTextList(List xScaleTextList) {
		this.xScaleTextList = xScaleTextList;
	}

	/**
	 * Creates the list on first use; once it is non-empty, paintXAxis lays out one slot per entry
	 * instead of numeric ticks.
	 */
	public void addXScaleText(String text) {
		if (xScaleTextList == null) {
			xScaleTextList = new ArrayList();
		}
		xScaleTextList.add(text);
	}

	public int getXScaleTextOrientation() {
		return xScaleTextOrientation;
	}

	public void setXScaleTextOrientation(int scaleTextOrientation) {
		this.xScaleTextOrientation = scaleTextOrientation;
	}

	public List getXScaleHideValueIndex() {
		return xScaleHideValueIndex;
	}

	public void setXScaleHideValueIndex(List scaleHideValueIndex) {
		this.xScaleHideValueIndex = scaleHideValueIndex;
		// A null list becomes empty so the contains() checks during painting do not fail.
		if (scaleHideValueIndex == null) {
			this.xScaleHideValueIndex = new ArrayList();
		}
		publishData();
	}

	public List getYScaleHideValueIndex() {
		return yScaleHideValueIndex;
	}

	public void setYScaleHideValueIndex(List scaleHideValueIndex) {
		this.yScaleHideValueIndex = scaleHideValueIndex;
		// As with the x list, null is replaced by an empty list before publishData() is called.
		if (scaleHideValueIndex == null) {
			this.yScaleHideValueIndex = new ArrayList();
		}
		publishData();
	}

	public boolean isYScaleValueGapAutoCalculate() {
		return yScaleValueGapAutoCalculate;
	}

	public void setYScaleValueGapAutoCalculate(boolean scaleValueGapAutoCaculate) {
		this.yScaleValueGapAutoCalculate = scaleValueGapAutoCaculate;
		// Takes effect on the next calculate(), where calculateYScaleValueGap reads the flag.
		publishData();
	}

	public boolean isXAxisUnitVisible() {
		return xAxisUnitVisible;
	}

	public void setXAxisUnitVisible(boolean axisUnitVisible) {
		this.xAxisUnitVisible = axisUnitVisible;
	}

	public Color getXAxisUnitColor() {
		return xAxisUnitColor;
	}

	public void setXAxisUnitColor(Color axisUnitColor) {
		this.xAxisUnitColor = axisUnitColor;
	}

	public Font getXAxisUnitFont() {
		return xAxisUnitFont;
	}

	public void setXAxisUnitFont(Font axisUnitFont) {
		this.xAxisUnitFont = axisUnitFont;
	}

	public String getYAxisUnit() {
		return yAxisUnit;
	}

	public void setYAxisUnit(String axisUnit) {
		this.yAxisUnit = axisUnit;
	}

	public boolean isYAxisUnitVisible() {
		return yAxisUnitVisible;
	}

	public void setYAxisUnitVisible(boolean axisUnitVisible) {
		this.yAxisUnitVisible = axisUnitVisible;
	}

	public Color getYAxisUnitColor() {
		return yAxisUnitColor;
	}

	public void setYAxisUnitColor(Color axisUnitColor) {
		this.yAxisUnitColor = axisUnitColor;
	}

	public Font getYAxisUnitFont() {
		return yAxisUnitFont;
	}

	public void setYAxisUnitFont(Font axisUnitFont) {
		this.yAxisUnitFont = axisUnitFont;
	}

	public double getYScaleMinValue() {
		return yScaleMinValue;
	}

	public void setYScaleMinValue(double scaleMinValue) {
		this.yScaleMinValue = scaleMinValue;
		publishData();
	}

	public double getYScaleMaxValue() {
		return yScaleMaxValue;
	}

	public void setYScaleMaxValue(double scaleMaxValue) {
		this.yScaleMaxValue = scaleMaxValue;
		publishData();
	}

	public boolean isXScaleTextOnTop() {
		return xScaleTextOnTop;
	}

	public void setXScaleTextOnTop(boolean scaleTextOnTop) {
		this.xScaleTextOnTop = scaleTextOnTop;
		publishData();
	}
}
