/*
 * Singleton window for choosing which main-tree nodes appear in the user's own tree, with a
 * read-only row of account details above it. The constructor lays out the user fields, then
 * initData builds the tree from the main tree XML, restores each node's check state from the saved
 * MyBB2 properties in init, and fills the user fields from the server. The OK listener writes
 * every node's check state back into those properties keyed by node ID, saves them, and then asks
 * the main window to adjust its tree and menu. The properties file is the state shared by init and
 * the OK handler.
 */
package bb.gui.base;

import bb.common.BizboxUserVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientConst;
import bb.gui.ClientUtil;
import bb.gui.conf.MainTreeHelper;
import bb.gui.security.BaseTTree;
import bb.gui.server.SecurityServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;

import free.MainUI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.Element;
import calralia.Generator;
import calralia.Node;
import calralia.CalraLiaUtil;
import calralia.tree.TTreeCellIcon;

public class MyBB2ConfigUI extends ClientUI {

    private ButtonPane windowButtonPane = ButtonPaneFactory
            .createButtonPane("help|ok,cancel");

    private final BaseTTree tree = new BaseTTree();

    private DisplayTextField txtLastLogin = new DisplayTextField();

    private DisplayTextField txtUsername = new DisplayTextField();

    private DisplayTextField txtCreateTime = new DisplayTextField();

    private DisplayTextField txtExpireTime = new DisplayTextField();

    private JPanel mainPane = new JPanel(new BorderLayout(5, 5));

    private static MyBB2ConfigUI instance = null;

    /**
     * Created on the first call and reused afterwards, so tree and user data are loaded only once,
     * at construction.
     */
    public static MyBB2ConfigUI getInstance() {
        if (instance == null) {
            instance = new MyBB2ConfigUI();
        }

        return instance;
    }

    private MyBB2ConfigUI() {
        setTitle(GeneralUtil.getString("MyBB2ConfigUI.Title"));
        ClientUtil.setupWindow(this);

        JPanel userPanel = new JPanel();
        // -1.0: fill, -2.0: preferred
        double[] rows = { TableLayoutEx.FILL };
        // Eight columns alternate a preferred-width label and a fill-width field, giving four
        // label/field pairs on one row addressed as "column,row".
        double[] columns = { TableLayoutEx.PREFERRED, TableLayoutEx.FILL,
                TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED,
                TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL };
        TableLayoutEx userPaneLayout = new TableLayoutEx(columns, rows);
        userPanel.setLayout(userPaneLayout);
        add(userPanel, BorderLayout.NORTH);
        userPanel.add(new JLabel(GeneralUtil.getString("MyBB2ConfigUI.UserName")),
                "0,0");
        userPanel.add(txtUsername, "1,0");
        userPanel.add(new JLabel(GeneralUtil.getString("MyBB2ConfigUI.CreateTime")),
                "2,0");
        userPanel.add(txtCreateTime, "3,0");
        userPanel.add(new JLabel(GeneralUtil.getString("MyBB2ConfigUI.ExpireTime")),
                "4,0");
        userPanel.add(txtExpireTime, "5,0");
        userPanel.add(new JLabel(GeneralUtil.getString("MyBB2ConfigUI.LastLogin")),
                "6,0");
        userPanel.add(txtLastLogin, "7,0");

        //樹状图部分
        JPanel treePanel = new JPanel();
        treePanel.setLayout(new BorderLayout());

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.getVerticalScrollBar().setUnitIncrement(10);

        treePanel.add(scrollPane);

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        scrollPane.setViewportView(panel);
        initData();
        panel.add(tree, BorderLayout.CENTER);

        //事件设置
        windowButtonPane.getOkButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                // Every node in the data box is written, root included, as the string "true" or
                // "false".
                Iterator it = tree.getDataBox().iterator();

                Properties p = ClientUtil.loadMyBB2Properties();

                while (it.hasNext()) {
                    Node node = (Node) it.next();

                    p.setProperty(node.getID().toString(),
                            new Boolean(node.isSelected()).toString());
                }
                ClientUtil.saveMyBB2Properties(p);

                // The main window is adjusted only after the properties have been saved.
                AbstractMainUI.getInstance().adjustMyTreeVisible();
                 ((MainUI)AbstractMainUI.getInstance()).getFreeMenuBar().adjustMainMenu();
            }
        });

        // Padding of 10 on top, left and right and none at the bottom.
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        mainPane.add(treePanel);
        // userPanel was first added to the window; adding it here moves it into mainPane, since a
        // Swing component has only one parent.
        mainPane.add(userPanel, BorderLayout.NORTH);
        add(mainPane, BorderLayout.CENTER);

        add(windowButtonPane, BorderLayout.SOUTH);
    }

    private void initData() {
        tree.setRootVisible(false);
        tree.setEnableTristateCheckBox(true);
        tree
                .setTTreeSelectionMode(4);
        // Each element's icon is loaded from its icon URL and scaled by the DPI factor.
        tree.setElementIconGenerator(new Generator() {
            public Object generate(Object object) {
                return new TTreeCellIcon((Element) object, tree) {
                    protected Icon getElementIcon() {
                        String url = element.getIconURL();

                        return CalraLiaUtil.getImageIcon(url, ClientConst.DPI_SCALE);
                    }
                };
            }
        });
        // Row height is the DPI-scaled default minus 6 scaled pixels.
        tree.setRowHeight(ClientUtil.getDpiScaledSize(tree.getRowHeight()) -
                (int) (6.0F * ClientConst.DPI_SCALE));

        // Any failure while building the tree, restoring checks or fetching the user is shown in a
        // dialog and skips the remaining steps, leaving the user fields empty.
        try {
            tree.setDataBox(MainTreeHelper.createMainTree(
                    MainUI.getInstance().getMainTreeXML()));
            // init needs the data box set above, since it walks its nodes.
            init();

            BizboxUserVO vo = SecurityServerActionManager.getInstance()
                    .getUserBySelf();

            txtCreateTime.setText(ClientUtil.getTimeLocalString(vo
                    .getCreateTime()));
            txtExpireTime.setText(ClientUtil.getTimeLocalString(vo
                    .getExpireDate()));
            txtLastLogin.setText(ClientUtil.getTimeLocalString(vo
                    .getLastLogin()));
            txtUsername.setText(vo.getUserName());
        } catch (Exception e) {
            ClientUtil.showException(this, e);
        }
    }

    /**
     * A node with no saved property is taken as the root; if several lack one, the last such node
     * wins. The root is checked only when at least one saved node is checked.
     */
    private void init() {
        Properties p = ClientUtil.loadMyBB2Properties();

        Iterator it = tree.getDataBox().iterator();
        Node root = null;
        boolean hasSelected = false;

        while (it.hasNext()) {
            Node node = (Node) it.next();
            String value = p.getProperty(node.getID().toString());

            if (value == null) {
                root = node;
                continue;
            }

            // Boolean parsing is true only for "true" in any letter case; every other stored value
            // unchecks the node.
            boolean selected = new Boolean(value).booleanValue();

            if (selected) {
                hasSelected = true;
            }
            node.setSelected(selected);
        }

        if (root != null && hasSelected) {
            root.setSelected(true);
        }

        tree.expandAll();

    }
}
