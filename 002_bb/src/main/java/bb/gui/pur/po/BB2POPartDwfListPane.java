/*
 * Lists drawing records in a check-box table. When OK is pressed, it copies each checked row's
 * file name, extension and content into the given mail attachment table. setVO fills the table and
 * must come before OK for there to be anything to attach. attachChecked then closes this window
 * and shows the parent window again.
 */
package bb.gui.pur.po;

import bb.common.PartDwfAgent;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.PartRenderer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

import calralia.Element;
import calralia.ElementAttribute;

/**
 * The manufacturing drawings of the parts of an order, each with a check box; OK adds the checked
 * drawings to the attachments of the mail being written.
 */
@SuppressWarnings("serial")
public class BB2POPartDwfListPane extends ClientUI {

	/**
	 * Window shown again after the drawings are attached; it may be null.
	 */
	private ClientUI parent = null;

	/**
	 * Receives the checked drawings. It is used without a null check, so pressing OK needs one.
	 */
	private POSendMailTable attachmentTable = null;

	private HyperElementTable table = new HyperElementTable();

	/**
	 * OK is the okWithoutClose button, and attachChecked closes the window itself by calling
	 * dispose.
	 */
	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|okWithoutClose,cancel");

	public BB2POPartDwfListPane(ClientUI parent, POSendMailTable attachmentTable) {
		this(parent, attachmentTable, PurchasingUtil.getString("BB2POPartDwfListPane.AllPOItemsMFGDrawing"));
	}

	public BB2POPartDwfListPane(ClientUI parent, POSendMailTable attachmentTable, String title) {
		this.parent = parent;
		this.attachmentTable = attachmentTable;
		setTitle(title);
		// Starts from the table's selectable attribute list, which carries the check-box column
		// whose value attachChecked reads back as HyperElementTable.SELECT.
		ArrayList<ElementAttribute> attributes = table.getSelectableAttributes(true, true);
		// The part column builds its value from the record's partNumber and partType.
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK(java.lang.String,java.lang.String):partNumber+partType",
				PurchasingUtil.getString("BB2POPartDwfListPane.Part"), false, new PartRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.drawingRevision", PurchasingUtil.getString("BB2POPartDwfListPane.Revision"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.language", PurchasingUtil.getString("BB2POPartDwfListPane.Language"), false, new CenteredRenderer()));
		// The file name column takes the spare width of the table.
		ElementAttribute file = HyperElementTable.createClientProperty("bb2.fileName", PurchasingUtil.getString("BB2POPartDwfListPane.FileName"));
		file.setExtraWidthAssignable(true);
		attributes.add(file);
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		// Editable so the check boxes can be toggled.
		table.setEditable(true);
		setLayout(new BorderLayout());
		JScrollPane scroll = new JScrollPane(table);
		scroll.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
		add(scroll, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		buttonPane.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				attachChecked();
			}
		});
	}

	/**
	 * Each record becomes a row whose user object attachChecked casts back to PartDwfAgent, so the
	 * collection must hold only that type.
	 */
	public void setVO(Collection<PartDwfAgent> drawings) {
		table.installTableData(drawings);
	}

	private void attachChecked() {
		// Walks every row. A row counts as checked only when its SELECT property is Boolean.TRUE,
		// so an unset or null property is skipped.
		for (int row = 0; row < table.getRowCount(); row++) {
			Element element = table.getElementByRowIndex(row);
			if (element != null && Boolean.TRUE.equals(element.getClientProperty(HyperElementTable.SELECT))) {
				PartDwfAgent agent = (PartDwfAgent) element.getUserObject();
				// Each checked drawing becomes a new row in the mail's attachment table. With no
				// rows checked, nothing is added.
				attachmentTable.addFile(agent.getFileName(), agent.getExtension(), agent.getDrawing());
			}
		}
		// The window closes before the parent is shown again, whether or not anything was checked.
		dispose();
		if (parent != null) {
			parent.setVisible();
		}
	}
}
