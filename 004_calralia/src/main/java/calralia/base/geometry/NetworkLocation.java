/*
 * Records a view position as a sub-network, a zoom factor and a point, holding the sub-network
 * only through a WeakReference so this record does not keep it alive. equals and toString both
 * read the network through that reference, so once the network is collected they behave as for a
 * location without one.
 */
package calralia.base.geometry;

import java.awt.Point;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import calralia.TSubNetwork;

public class NetworkLocation
{
    /**
     * This stays null when the object is built with a null network; getNetwork then returns null,
     * as it does after collection.
     */
    private Reference networkRef = null;
    private double zoom = 1.0D;
    private Point location = new Point(0, 0);

    public NetworkLocation(TSubNetwork network, double zoom, Point location)
    {
        if (network != null) {
            this.networkRef = new WeakReference(network);
        }
        this.zoom = zoom;
        // The caller's Point is stored by reference, so later changes to it show through
        // getLocation and equals.
        this.location = location;
    }

    public TSubNetwork getNetwork()
    {
        if (this.networkRef != null) {
            return (TSubNetwork)this.networkRef.get();
        }
        return null;
    }

    public Point getLocation()
    {
        return this.location;
    }

    public double getZoom() {
        return this.zoom;
    }

    public boolean equals(Object obj)
    {
        if ((obj != null) && ((obj instanceof NetworkLocation))) {
            NetworkLocation other = (NetworkLocation)obj;
            TSubNetwork network = this.networkRef != null ? (TSubNetwork)this.networkRef.get() : null;
            TSubNetwork otherNetwork = other.getNetwork();
            Point otherLocation = other.getLocation();

            // Networks and locations are compared null-safely with equals, and zoom with exact
            // double equality, so 1.0 and 0.9999 differ.
            return (otherNetwork == null ? network == null : otherNetwork.equals(network)) && (other.getZoom() == this.zoom) && (otherLocation == null ? this.location == null : otherLocation.equals(this.location));
        }

        return false;
    }

    /**
     * The format is the name, or the ID when the name is null, then '|' and the zoom, then '|' and
     * the point. Example: a network named core at zoom 1.5 and point (10, 20) gives
     * core|1.5|java.awt.Point[x=10,y=20]; with no network the text starts with '|'.
     */
    public String toString() {
        String text = "";
        TSubNetwork network = this.networkRef != null ? (TSubNetwork)this.networkRef.get() : null;
        if (network != null) {
            if (network.getName() != null)
                text = new StringBuffer().append(text).append(network.getName()).toString();
            else {
                text = new StringBuffer().append(text).append(network.getID().toString()).toString();
            }
        }
        text = new StringBuffer().append(text).append("|").append(this.zoom).toString();
        if (this.location != null) {
            text = new StringBuffer().append(text).append("|").append(this.location.toString()).toString();
        }
        return text;
    }
}
