package calralia.chart;

public abstract class AbstractXYScaleChart extends calralia.chart.AbstractScaleChart {
}
