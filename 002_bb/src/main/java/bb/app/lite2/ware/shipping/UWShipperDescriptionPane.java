/*
 * Edits a shipper's public comments and private notes in two labelled, scrollable text areas.
 * setVO loads both texts, showing an empty area for null values. beforeLeave records whether
 * anything changed, trims the fields and writes both texts back into the same value object.
 * Callers read isNeedUpdate to decide whether the shipper needs saving.
 */
package bb.app.lite2.ware.shipping;

import bb.common.ShipperVO;
import bb.gui.ClientUtil;
import bb.gui.swing.UpdateStep;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class UWShipperDescriptionPane extends
	JPanel implements UpdateStep {
	GridLayout layout = new GridLayout();
	JPanel commentsPane = new JPanel();
	JPanel notesPane = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTextArea txtComments = new JTextArea();
	JTextArea txtPrivateNotes = new JTextArea();
	JScrollPane jScrollPane2 = new JScrollPane();
	JLabel jLabel2 = new JLabel();
	ShipperVO vo = null;
	/**
	 * Reset by setVO and set only in beforeLeave, so it reflects the state at the last time the
	 * user left the pane.
	 */
	private boolean needUpdate = false;

	public UWShipperDescriptionPane(ShipperVO vo) {
		init();
		setVO(vo);

		// Registered only after setVO has already filled the text areas.
		ClientUtil.addChangeLisetener(this);
	}

	public void setVO(ShipperVO vo) {
		this.vo = vo;
		// A newly supplied value object starts as unchanged until the next beforeLeave.
		needUpdate = false;
		if (vo != null) {
			// Null texts become empty strings so the areas never show "null".
			txtComments.setText(ClientUtil.getStringWithoutNull(vo
							.getShipperComments()));
			txtPrivateNotes.setText(ClientUtil
					.getStringWithoutNull(vo.getShipperPrivateNotes()));
		}
	}

	private void init() {
		layout.setColumns(1);
		layout.setRows(3);
		layout.setVgap(5);
		this.setLayout(layout);
		notesPane.setLayout(borderLayout2);
		commentsPane.setLayout(borderLayout3);
		borderLayout3.setVgap(5);
		borderLayout2.setVgap(5);
		jLabel1.setText(WareHouseUtil
				.getString("UWShipperDescriptionPane.Comments"));
		txtComments.setText("");
		txtComments.setWrapStyleWord(true);
		txtComments.setRows(4);
		txtPrivateNotes.setRows(4);
		txtPrivateNotes.setWrapStyleWord(true);
		txtPrivateNotes.setText("");
		jLabel2.setText(WareHouseUtil
				.getString("UWShipperDescriptionPane.PrivateNotes"));
		this.add(commentsPane, null);
		commentsPane.add(jLabel1, BorderLayout.NORTH);
		commentsPane.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(txtComments, null);
		this.add(notesPane, null);
		notesPane.add(jScrollPane2, BorderLayout.CENTER);
		notesPane.add(jLabel2, BorderLayout.NORTH);
		jScrollPane2.getViewport().add(txtPrivateNotes, null);
	}

	public void afterActive() {
	}

	public boolean beforeFinish() {
		return true;
	}

	public String getDescription() {
		return WareHouseUtil.getString(
				"UWShipperDescriptionPane.Description",
				vo.getShipperNumber());
	}

	public String getTitle() {
		return WareHouseUtil.getString("UWShipperDescriptionPane.ReturnText");
	}

	public void doHelp() {
	}

	public boolean isCancelable() {
		return true;
	}

	public boolean isFinishable() {
		return true;
	}

	public boolean beforeLeave() {
		// Checked before trimming, so the change test sees the text as typed rather than the
		// trimmed result.
		needUpdate = ClientUtil.isChanged(this);
		ClientUtil.trimWindowTextFields(this);
		if (vo != null) {
			// Writes into the shared value object directly; with a null vo the edits are dropped
			// but leaving still succeeds.
			vo.setShipperComments(txtComments.getText());
			vo.setShipperPrivateNotes(txtPrivateNotes.getText());
		}
		return true;
	}

	public boolean isNeedUpdate() {
		return needUpdate;
	}
}
