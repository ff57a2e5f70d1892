/*
 * An empty class with no fields or methods of its own.
 */
package bb.common2;

public class BB2BoxListener {

}
