/*
 * Swing action that exports an image of one component, with its label and toolbar icon taken from
 * localized resources.
 */
package calralia.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import calralia.TUIManager;
import calralia.CalraLiaUtil;
import calralia.base.util.ComponentUtil;
import calralia.base.util.IconLoader;

public class ExportImageAction extends AbstractAction {
    private JFileChooser fileChooser;
    private Component component;

    public ExportImageAction(Component component) {
        this.component = component;
        putValue(NAME, CalraLiaUtil.getString("NetworkExportImageButton"));
        putValue(SMALL_ICON, IconLoader.getIcon(
                TUIManager.getString("toolbar.icon.exportimage")));
    }

    public void actionPerformed(ActionEvent e) {
        // The file chooser is created on the first invocation only and is reused for every later
        // export.
        if (fileChooser == null) {
            fileChooser = ComponentUtil.createFileChooser();
        }
        CalraLiaUtil.exportImage(component, fileChooser);
    }
}
