package calralia.web.svg.chart;

public abstract class AbstractSVGScaleChart extends calralia.web.svg.chart.AbstractSVGXYScaleChart {
}
