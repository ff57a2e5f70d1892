package calralia.chart;

public abstract class AbstractScaleChart extends calralia.chart.AbstractChart {
}
