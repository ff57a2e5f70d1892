/*
 * Holds the magnifier settings for a network: a shape or zoom factor set here is used, and while
 * unset each falls back to the network's NetworkConfig value, as both mapping tables always do.
 */
package calralia.network;

import java.awt.Shape;
import java.util.Map;

import calralia.base.util.NetworkConfig;

public class Magnifier
{
	private TNetwork network = null;
	private Shape shape = null;
	private double zoomFactor = 0.0D;

	public Magnifier(TNetwork network)
	{
		this.network = network;
	}

	public Shape getShape()
	{
		if (this.shape == null)
			return NetworkConfig.getShape(this.network, "network.magnifier.shape");
		return this.shape;
	}

	public void setShape(Shape magnifierShape)
	{
		this.shape = magnifierShape;
	}

	public double getZoomFactor()
	{
		// Zero or any negative value counts as unset, so setZoomFactor(0) restores the configured
		// default.
		if (this.zoomFactor <= 0.0D)
			return NetworkConfig.getDouble(this.network, "network.magnifier.zoom.factor");
		return this.zoomFactor;
	}

	public void setZoomFactor(double zoomFactor)
	{
		this.zoomFactor = zoomFactor;
	}

	public Map getFactorMapper()
	{
		return NetworkConfig.getMap(this.network, "network.magnifier.factor.map");
	}

	public Map getShapeMapper()
	{
		return NetworkConfig.getMap(this.network, "network.magnifier.shape.map");
	}
}
