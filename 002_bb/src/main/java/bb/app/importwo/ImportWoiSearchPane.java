package bb.app.importwo;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.wo.WorkOrderUtil;

/**
 * Search pane that opens the work order item import UI.
 */
public class ImportWoiSearchPane extends HomePageBaseSearchPane{
     /**
      * Uses the same title key as the import window.
      */
     public ImportWoiSearchPane(){
        super(WorkOrderUtil.getString("ImportWOIFromFileUI.ImportWorkOrderItemsTitle"));
    }
     /**
       * Creates the import UI, or returns null if it cannot be created.
       */
    @Override
    public ClientUI getSearchResultUI() throws ServerActionException{
          // Any failure while building the window is swallowed and reported as null.
          try {
             return new ImportWOIFromFileUI();
            } catch (Exception e) {
                return null;
            }
    }
}
