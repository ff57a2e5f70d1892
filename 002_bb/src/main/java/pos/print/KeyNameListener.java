/*
 * Colours a template element's label by whether its name is a parameter placeholder in braces. For
 * table grids that are not table cells, the listener also shows or hides a "no items set" message.
 * propertyChange reacts only to "name" changes, and check can be called directly to refresh an
 * element.
 */
package pos.print;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import calralia.Element;
import calralia.Grid;

public class KeyNameListener implements PropertyChangeListener
{
	private TemplateDesignPane pane = null;

	public KeyNameListener(TemplateDesignPane pane)
	{
		this.pane = pane;
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		Element element = (Element)evt.getSource();
		if (evt.getPropertyName().equalsIgnoreCase("name"))
		{
			check(element);
		}
	}
	
	/**
	 * Parameter names are shown in dark green and plain text in black. A top-level grid with a
	 * plain name gets the message attachment; once it is given a placeholder name, the message and
	 * attachment are removed.
	 */
	public void check(Element element)
	{
		boolean parameterName = isParameterName(element);
		if (parameterName)
		{
			element.putLabelColor(Color.green.darker());
		}
		else
		{
			element.putLabelColor(Color.black);
		}
		
		if (element instanceof Grid)
		{
			Grid grid = (Grid)element;
			if (!pane.isTableCell(grid))
			{
				if (parameterName)
				{
					grid.putMessageContent(null);
					grid.removeAttachment("attachment.message");
				}
				else
				{
					grid.putMessageContent("no items set");
					grid.addAttachment("attachment.message");
				}
			}
		}		
	}
	
	/**
	 * Compares the positions of the first "{" and the first "}" in the trimmed name: "{qty}" gives
	 * 0 < 4, so it is a parameter; "qty" gives -1 < -1, so it is not; "}{" gives 1 < 0, so it is
	 * not. A null name is never a parameter.
	 */
	private boolean isParameterName(Element element)
	{				
		String name = element.getName();
		if (name != null)
		{
			name = name.trim();
			int startIndex = name.indexOf("{");
			int endIndex = name.indexOf("}");
			if (startIndex < endIndex)
			{
				return true;
			}
		}
		return false;
	}
}
