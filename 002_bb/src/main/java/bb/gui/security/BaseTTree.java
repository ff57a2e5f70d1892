/*
 * Tree that installs a popup menu factory in its constructor, so each popup menu it asks for has
 * two items, expand all and collapse all, which call the tree's own expandAll and collapseAll. The
 * constructor without arguments gives the tree an empty TDataBox of its own.
 */
package bb.gui.security;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import calralia.DataBoxSelectionModel;
import calralia.PopupMenuFactory;
import calralia.TDataBox;
import calralia.tree.TTree;

/**
 * A tree whose popup menu expands or collapses all its nodes.
 */
public class BaseTTree extends TTree {

    public BaseTTree() {
        this(new TDataBox());
    }

    public BaseTTree(TDataBox box) {
        super(box);
        setPopupMenuFactory(new PopupMenuFactory() {
            // A new menu is built on every call; the selection model and the point are ignored, so
            // the menu is the same wherever it opens.
            public JPopupMenu getPopupMenu(DataBoxSelectionModel selectionModel, Point point) {
                JPopupMenu menu = new JPopupMenu();
                JMenuItem expand = new JMenuItem(SecurityUtil.getString("BaseTTree.ExpandALL"));
                expand.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Acts on the whole tree, not only on the selected node.
                        expandAll();
                    }
                });
                menu.add(expand);
                JMenuItem collapse = new JMenuItem(SecurityUtil.getString("BaseTTree.CollapseALL"));
                collapse.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Like expand, it takes no account of the selection.
                        collapseAll();
                    }
                });
                menu.add(collapse);
                return menu;
            }
        });
    }
}
