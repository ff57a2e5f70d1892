/*
 * Shows the header of a bill-of-materials selection dialog and turns the user's tree selection
 * into part quantities. The constructor builds a top panel with the BOM number, unit, weight and a
 * read-only description. setBillPK must be called next: it puts a BomTreeSelectPane for that bill
 * in the centre and fills the top panel from one server lookup. getBomItemsMap then reads the rows
 * selected in that pane, so it depends on setBillPK having run first.
 */
package bb.app.lite2.swing;

import bb.app.lite2.eng.bom.BomTreeSelectPane;
import bb.common.BillPK;
import bb.common.BillWithPartInfoResult;
import bb.common.PartPK;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.sales.SalesUtil;
import bb.gui.server.EngServerActionManager;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public abstract class AbstractBomEditUI extends bb.gui.swing.AbstractBomEditUI {
  private PartPK partPK = null;
  private BomTreeSelectPane mainPane;

  public AbstractBomEditUI() {
    super();
    init();
  }

  /**
   * Builds only the fixed layout; the fields stay blank until setBillPK loads a bill. The top
   * panel goes in NORTH so that setBillPK can put the tree in CENTER, letting the tree take the
   * spare height.
   */
  public void init() {
    setTitle(SalesUtil.getString("UWRmaItemPane.2AddBom"));
    JPanel panel = new JPanel();
    panel.setBorder(new EmptyBorder(10, 10, 5, 10));
    panel.setLayout(new BorderLayout());
    this.add(panel, BorderLayout.NORTH);

    JPanel generalPane = new JPanel();
    panel.add(generalPane);
    BorderLayout borderLayout = new BorderLayout();
    generalPane.setLayout(borderLayout);
    generalPane.setBorder(ClientUtil.createTitleBorder(SalesUtil.getString("UWRmaItemPane.General"), new Insets(3, 10, 10, 10)));

    JPanel generalContentPane = new JPanel();
    generalContentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
    BorderLayout generalContentLayout = new BorderLayout();
    generalContentLayout.setVgap(5);
    generalContentPane.setLayout(generalContentLayout);
    generalPane.add(generalContentPane, BorderLayout.NORTH);

    JPanel infoPane = new JPanel();
    generalContentPane.add(infoPane);
    // One row of three equal cells: BOM number, unit with its label, and weight with its label.
    GridLayout gridLayout = new GridLayout(1, 3);
    gridLayout.setVgap(5);
    gridLayout.setHgap(5);
    infoPane.setLayout(gridLayout);

    infoPane.add(getPaneBomNum());

    JPanel paneUnit = new JPanel();
    paneUnit.setLayout(new BorderLayout());
    infoPane.add(paneUnit);
    JLabel unitLabel = new JLabel();
    unitLabel.setText(SalesUtil.getString("UWRmaItemPane.Unit"));
    paneUnit.add(unitLabel, BorderLayout.WEST);
    getTxtUnit().setHorizontalAlignment(SwingConstants.CENTER);
    paneUnit.add(getTxtUnit());

    JPanel paneWT = new JPanel();
    paneWT.setLayout(new BorderLayout());
    infoPane.add(paneWT);
    JLabel wtunitLabel = new JLabel();
    wtunitLabel.setText(SalesUtil.getString("UWRmaItemPane.WTUnit"));
    paneWT.add(wtunitLabel, BorderLayout.WEST);
    paneWT.add(getTxtWT());

    JPanel descriptPane = new JPanel();
    generalContentPane.add(descriptPane, BorderLayout.SOUTH);
    BorderLayout descriptionLayout = new BorderLayout();
    descriptionLayout.setVgap(5);
    descriptPane.setLayout(descriptionLayout);
    JLabel descriptionLabel = new JLabel();
    descriptionLabel.setText(SalesUtil.getString("UWRmaItemPane.Description"));
    descriptPane.add(descriptionLabel, BorderLayout.NORTH);

    JScrollPane scrollPane = new JScrollPane();
    descriptPane.add(scrollPane);
    scrollPane.setViewportView(getTxtDescription());
    // The description is shown for reference only and cannot be typed into.
    getTxtDescription().setEditable(false);
  }

  /**
   * Sets the bill on the superclass first, then creates the tree for the same bill. The tree is
   * added to the CENTER of this dialog.
   */
  public void setBillPK(BillPK billPK) {
    super.setBillPK(billPK);
    mainPane = new BomTreeSelectPane(billPK);
    mainPane.setBorder(new EmptyBorder(0, 10, 10, 10));
    this.add(mainPane, BorderLayout.CENTER);
    setGeneralPaneDate(billPK);
  }

  /**
   * Fetches the bill's part data in the client's language and copies it into the header fields.
   */
  private void setGeneralPaneDate(BillPK billPK) {
    BillWithPartInfoResult bom = null;
    try {
      bom = EngServerActionManager.getInstance().getBillWithPartInfoByBillPk(billPK, ClientContext.getLanguageCode());
    } catch (ServerActionException se) {
      se.printStackTrace();
    }
    // nothing to show when the server call failed
    if (bom == null) {
      return;
    }
    partPK = bom.getPartPk();
    // Shows number and type joined by a comma, e.g. part number "A100" with type "P" gives
    // "A100,P".
    getPaneBomNum().setText(partPK.getPartNumber() + "," + partPK.getPartType());
    getTxtUnit().setText(bom.getPartUnit());
    // Weight and unit are separated by a space, e.g. 2.5 and "kg" give "2.5 kg". A null unit
    // becomes an empty string, so only the weight and a trailing space are shown.
    getTxtWT().setText(bom.getWeight() + " " + ((bom.getWeightUnit() == null) ? "" : bom.getWeightUnit()));
    getTxtDescription().setText(bom.getDescription());
  }

  /**
   * Returns one entry per distinct selected part, in the order each part is first met. Quantities
   * of nodes that carry the same part are added together, e.g. two selected rows for one part with
   * 2 and 3 give 5. Each node must carry a PartPK under "bb2.partPk" and a BigDecimal under
   * "bb2.partQuantity".
   */
  public Map<PartPK, BigDecimal> getBomItemsMap() {
    Map<PartPK, BigDecimal> result = new LinkedHashMap<PartPK, BigDecimal>();
    for (Iterator it = mainPane.getTable().getDataBox().getSelectionModel().getAllSelectedElement().iterator(); it.hasNext();) {
      BB2Node node = (BB2Node) it.next();
      PartPK part = (PartPK) node.getClientProperty("bb2.partPk");
      if (result.containsKey(part)) {
        result.put(part, ((BigDecimal) node.getClientProperty("bb2.partQuantity")).add(result.get(part)));
      } else {
        result.put(part, (BigDecimal) node.getClientProperty("bb2.partQuantity"));
      }
    }
    return result;
  }
}
