/*
 * Plugs this package's row table and search pane into the inherited check-run list screen through
 * its two factory overrides.
 */
package bb.app.lite2.acc.apcashier;

import bb.gui.swing.HyperElementTable;

public class AddCheckRunListUI extends bb.gui.acc.apcashier.AddCheckRunListUI {
  
  @Override
  public HyperElementTable getAddCheckRunListUITable(){
    return new AddCheckRunListUITable();
  }
  
  @Override
  protected AddWireListUIUpPane getAddWireListUIUpPane() {
    return new AddWireListUIUpPane();
  }

}
