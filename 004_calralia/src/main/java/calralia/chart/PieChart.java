package calralia.chart;

public class PieChart extends calralia.chart.AbstractChart {
}
