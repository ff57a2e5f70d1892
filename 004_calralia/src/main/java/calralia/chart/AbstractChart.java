package calralia.chart;

public abstract class AbstractChart extends javax.swing.JPanel {
}
