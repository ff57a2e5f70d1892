package calralia.chart;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.io.OutputStream;

import javax.swing.JComponent;

import calralia.CalraLiaUtil;
import calralia.base.core.io.image.ImageFormats;

public class ChartExporter extends ImageFormats {

	private AbstractChart chart = null;
	private String format = null;
	private JComponent chartPane = null;

	public ChartExporter(AbstractChart chart, String format) {
		this.chart = chart;
		this.format = format;
		// The pane is captured once, but its size is read at each export, so later resizes apply.
		chartPane = chart.getChartPane();
	}

	public boolean exportToFile(String filePath) {
		// Export size is the pane size scaled by the chart zoom and truncated to int, e.g. a
		// 401x300 pane at zoom 1.5 gives 601x450.
		return exportToFile(filePath, format, (int) (chartPane.getWidth() * chart.getXZoom()), (int) (chartPane.getHeight() * chart.getYZoom()));
	}

	public boolean exportToImageIcon(String name) {
		return exportToImageIcon(name, format, (int) (chartPane.getWidth() * chart.getXZoom()), (int) (chartPane.getHeight() * chart.getYZoom()));
	}

	/**
	 * Any exception goes to the error handler and is reported as false rather than thrown.
	 */
	public boolean exportToOutputStream(OutputStream os) {
		try {
			exportToTarget(os, format, (int) (chartPane.getWidth() * chart.getXZoom()), (int) (chartPane.getHeight() * chart.getYZoom()));
		} catch (Exception ex) {
			CalraLiaUtil.handleError(null, ex);
			return false;
		}
		return true;
	}

	protected void paint(Graphics2D g, int width, int height) {
		Object oldAntialiasing;
		oldAntialiasing = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		if (chart.antialias) {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
		} else {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_OFF);
		}

		// Only non-PNG formats get the chart background filled before the chart; for PNG nothing
		// is drawn underneath.
		if (!"png".equalsIgnoreCase(format)) {
			g.setColor(chart.getBackground());
			g.fill(new Rectangle((int) (chartPane.getWidth() * chart.getXZoom()), (int) (chartPane.getHeight() * chart.getYZoom())));
		}
		chart.paintChart(g, (int) (chartPane.getWidth() * chart.getXZoom()), (int) (chartPane.getHeight() * chart.getYZoom()));

		// Restore the incoming antialias hint so the caller's Graphics settings survive the
		// export.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialiasing);
	}
}

/*
<method title="exportToFile"
desc="导出图形到文件"
comment="Export the chart to a file"
>
<params>
<param name="filePath" type="String"
desc="文件路径"
comment="the file path"/>
</params>
<return type="boolean"
desc="只有导出成功返回true，否则返回false"
comment="return true if successful, otherwise return false" />
</method>

<method title="exportToImageIcon"
desc="导出图形到 ImageIcon"
comment="Export the chart to a ImageIcon"
>
<params>
<param name="name" type="String"
desc="图形名字"
comment="the name of the image"/>
</params>
<return type="boolean"
desc="只有导出成功返回true，否则返回 false"
comment="return true if successful, otherwise return false" />
</method>

<method title="exportToOutputStream"
desc="导出图形到输出流"
comment="Export the chart to an output stream"
>
<params>
<param name="os" type="OutputStream"
desc="输出流"
comment="the output stream"/>
</params>
<return type="boolean"
desc="只有导出成功返回true，否则返回 false"
comment="return true if successful, otherwise return false" />
</method>

*/
