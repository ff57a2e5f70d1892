/*
 * Shows one RMA receiver in a tab. A header pane, a comment pane and an item table are filled from
 * a single RMAReceiverVO, with a button bar for help, print, refresh, edit, lookup and close.
 * setVO or retrieveVO supplies the record. The stored vo then drives the edit button, the print
 * template data and the print settings pane. The edit button opens the record in the update wizard
 * from RMAReceiverActionManager.
 */
package bb.app.lite2.ware.receiving.rmareceiving;

import bb.common.Constant;
import bb.common.RMAReceiverVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.TemplatePrintableDetailUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.receiving.rmareceiving.RMAReceiverPrintSettingPane;
import bb.gui.ware.receiving.rmareceiving.RMAReceiverPrintSettingUI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class RMAReceiverDetailUI extends ClientUI implements DetailUI,
		TemplatePrintableDetailUI, RMAReceiverPrintSettingUI {
	private BorderLayout borderLayout1 = new BorderLayout();

	private ButtonPane windowButtonPane = ButtonPaneFactory
			.createButtonPane("help,print,refresh,edit,lookup|close");

	private JPanel jPanel2 = new JPanel();

	private BorderLayout borderLayout2 = new BorderLayout();

	private RMAReceiverUIGeneralPane generalPane = new RMAReceiverUIGeneralPane();

	private RMAReceiverUITablePane tab = new RMAReceiverUITablePane();

	private JPanel jPanel1 = new JPanel();

	private BorderLayout borderLayout3 = new BorderLayout();

	private RMAReceiverUICommentPane commentPane = new RMAReceiverUICommentPane();

	/**
	 * The record currently shown; it is null until setVO or retrieveVO succeeds, and the edit
	 * button and the print methods read it.
	 */
	RMAReceiverVO vo = null;

	public RMAReceiverDetailUI() {
		super();
		init();
		ClientUtil.setupWindow(this);
		ClientUtil.setHighlightComponent(generalPane.getTxtReceiverNumber());
	}

	/**
	 * Places the buttons at the bottom and the item table in the centre, with the general pane
	 * above the comment pane over the table, padded by 10 pixels on the top, left and right.
	 */
	private void init() {
		setTitle(WareHouseUtil.getString("ReceiverUI.OldTitle"));

		setLayout(borderLayout1);
		jPanel2.setLayout(borderLayout2);
		jPanel2.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		borderLayout2.setHgap(10);
		borderLayout2.setVgap(0);
		jPanel1.setLayout(borderLayout3);
		add(windowButtonPane, BorderLayout.SOUTH);
		add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(tab, BorderLayout.CENTER);
		jPanel2.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(generalPane, BorderLayout.NORTH);
		jPanel1.add(commentPane, BorderLayout.SOUTH);
		windowButtonPane.getUpdateButton().addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// createUpdateUI fetches the receiver again by its number and returns null
						// if the server call fails.
						ClientUI ui = RMAReceiverActionManager
								.createUpdateUI(RMAReceiverDetailUI.this,
										vo.getReceiverNumber());
						AbstractMainUI.getInstance().showTab(ui);
					}
				});
	}

	@Override
	public Object retrieveVO(Object key) throws ServerActionException {
		// A null key reloads the receiver already shown; any other key is cast to String and used
		// as the receiver number.
		String pk = null;
		if (key == null) {
			pk = vo.getReceiverNumber();
		} else {
			pk = (String) key;
		}
		RMAReceiverVO tempvo = WarehouseServerActionManager.getInstance()
				.getRMAReceiver(pk);
		// When the server finds no record, the stored vo stays unchanged and null is returned.
		if (tempvo != null) {
			vo = tempvo;
			return vo;
		}
		return null;
	}

	@Override
	public Object getLookUpPK(String text) {
		// The lookup text is used directly as the receiver number key.
		return text;
	}

	public void setVO(RMAReceiverVO vo) {
		// A null argument is ignored, so the current record stays on screen.
		if (vo == null) {
			return;
		}
		this.vo = vo;
		windowButtonPane.getLookUpPane().setLookupText(vo.getReceiverNumber());

		// closed receivers cannot be edited
		if (vo.getStatus().equalsIgnoreCase("CLOSED")) {
			windowButtonPane.getUpdateButton().setEnabled(false);
		}
		setTitle(WareHouseUtil.getString("ReceiverUI.Title", vo
				.getReceiverNumber()));
		generalPane.setValue(vo);
		commentPane.setValue(vo);
		// adjustUI runs after the comment pane has received its values.
		commentPane.adjustUI();
		tab.setValue(vo);
	}

	private RMAReceiverPrintSettingPane settingPane = null;

	@Override
	public PrintSettingPane getConcretSettingPane() {
		// Each call creates a new settings pane and keeps it. getConcretGenerator hands the most
		// recently created pane to the generator, so it should be called after this method.
		settingPane = new RMAReceiverPrintSettingPane(this);
		return settingPane;
	}

	@Override
	public TemplateGenerator getConcretGenerator() {
		return new RMAReceiverPrintGenerator(settingPane);
	}

	@Override
	public Object[] getTemplatePrintData() {
		// The print template receives a one-element array holding the current record.
		return new Object[] { vo };
	}

	@Override
	public String getTemplatePrintType() {
		return Constant.PrintTemplateType.RMARECEIVER;
	}

	@Override
	public RMAReceiverVO getParentVO() {
		return vo;
	}
}
