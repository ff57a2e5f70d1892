/*
 * Maps each kind of template element to the property names listed for it: text, image, barcode and
 * table elements. The whole table is filled in the constructor and nothing else changes it.
 * Lookups go through HashMap and match the exact Class key, so a subclass of one of these classes
 * finds no entry unless it is put in itself.
 */
package pos.print;

import java.util.ArrayList;
import java.util.HashMap;

import calralia.Follower;
import calralia.Grid;
import calralia.ResizableNode;
import calralia.Text;

public class ElementProperties extends HashMap<Class, ArrayList<String>>
{
	public ElementProperties()
	{
		// Text elements: their name, label styling, location and message content.
		ArrayList<String> textProperties = new ArrayList<String>();
		textProperties.add("name");
		textProperties.add("label.position");
		textProperties.add("label.font");
		textProperties.add("label.underline");
		textProperties.add("location");
		textProperties.add("location");
		textProperties.add("message.content");
		put(Text.class, textProperties);
		
		// Image nodes: an image plus position and explicit width and height.
		ArrayList<String> imageProperties = new ArrayList<String>();
		imageProperties.add("image");
		imageProperties.add("location");
		imageProperties.add("width");
		imageProperties.add("height");
		put(ResizableNode.class, imageProperties);
		
		// Follower elements have no image entry; they list name, geometry and label font and
		// visibility.
		ArrayList<String> barCodeProperties = new ArrayList<String>();
		barCodeProperties.add("name");
		barCodeProperties.add("location");
		barCodeProperties.add("width");
		barCodeProperties.add("height");
		barCodeProperties.add("label.font");
		barCodeProperties.add("label.visible");
		put(Follower.class, barCodeProperties);
		
		// Grid tables add columnCount, padding and border on top of the shared geometry and label
		// entries.
		ArrayList<String> tableProperties = new ArrayList<String>();
		tableProperties.add("name");
		tableProperties.add("location");
		tableProperties.add("width");
		tableProperties.add("height");
		tableProperties.add("label.visible");
		tableProperties.add("label.position");
		tableProperties.add("label.font");
		tableProperties.add("label.underline");
		tableProperties.add("columnCount");
		tableProperties.add("padding");
		tableProperties.add("border");
		tableProperties.add("message.content");
		put(Grid.class, tableProperties);
	}
}
