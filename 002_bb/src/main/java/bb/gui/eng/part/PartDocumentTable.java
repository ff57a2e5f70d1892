/*
 * Defines, once in the constructor, the columns for a table of part document rows. The document
 * type, language and version come from the row key. Then follow the description, extension, public
 * flag, comments, and the user and date of the last change.
 */
package bb.gui.eng.part;

import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;

import java.util.ArrayList;

import calralia.ElementAttribute;

/**
 * The documents of a part (PartDocumentVO): type, language and version, description, whether it is
 * public, and who changed it last.
 */
public class PartDocumentTable extends HyperElementTable
{
	private static final long serialVersionUID = 1L;

	public PartDocumentTable()
	{
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// The three key columns read through pk and are centred.
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.documentType", EngineeringUtil.getString("PartDocumentTable.DocumentType"),
				false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.language", EngineeringUtil.getString("PartDocumentTable.Language"), false,
				new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.docVersion", EngineeringUtil.getString("PartDocumentTable.Version"), false,
				new CenteredRenderer()));
		ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.description",
				EngineeringUtil.getString("PartDocumentTable.Description"), false);
		// Description is the only column given extra width.
		attribute.setExtraWidthAssignable(true);
		attributes.add(attribute);
		attributes.add(HyperElementTable.createClientProperty("bb2.extension", EngineeringUtil.getString("PartDocumentTable.Extension"), false,
				new CenteredRenderer()));
		// The public flag goes through the boolean renderer, and the change date through the date
		// renderer.
		attributes.add(HyperElementTable.createClientProperty("bb2.publicDoc", EngineeringUtil.getString("PartDocumentTable.Public"), false,
				new BooleanRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.comments", EngineeringUtil.getString("PartDocumentTable.Comments"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeUser", EngineeringUtil.getString("PartDocumentTable.LastChangeUser"),
				false));
		attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeDate", EngineeringUtil.getString("PartDocumentTable.LastChangeDate"),
				false, new DateRenderer()));
		// Registered for BB2Node rows; initExtendColumn is called only after the attributes are
		// registered.
		registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();
	}
}
