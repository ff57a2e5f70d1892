/*
 * Box whose position and size can both be read and set.
 */
package calralia.base.layout.handler;

public interface Locatable {

	double getX();

	double getY();

	double getWidth();

	double getHeight();

	void setLocation(double x, double y);

	void setSize(double width, double height);
}
