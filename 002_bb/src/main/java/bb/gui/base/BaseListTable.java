/*
 * Builds a table whose columns, renderers, editors, widths and sort flags come from an array of
 * ConfigurationItem plus a TableConfiguration, both resolved through ConfigurationBuilder from a
 * class or a configuration file name. Every constructor funnels into the (TableConfiguration,
 * ConfigurationItem[]) one, which stores both fields before running init, because init reads the
 * items. The item array is the shared state afterwards: getConfigurationItems hands out the same
 * reference, setColumnVisable writes into it, getPrintConfigurationItems filters it, and
 * getOrderBy maps sorted columns back to it by index to build a sort order, falling back to
 * sortMap.
 */
package bb.gui.base;

import bb.common.OrderBy;
import bb.gui.ClientConst;
import bb.gui.conf.ConfigurationBuilder;
import bb.gui.conf.ConfigurationItem;
import bb.gui.conf.TableConfiguration;
import bb.gui.i18n.BB2Translator;
import bb.gui.swing.HyperTable;
import bb.gui.swing.MaxRowHeight;

import free.FreeTableHeaderRenderer;
import free.FreeUtil;

import java.awt.Color;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.swing.JLabel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import calralia.table.TTableColumn;

/**
 * 基础表格类
 * 
 */
public class BaseListTable extends HyperTable {

    /**
     * One entry per model column in column order; getOrderBy indexes it with a column's position
     * in the "allColumns" client property.
     */
    private ConfigurationItem[] configurationItems = null;

    private TableConfiguration tableConf = null;

    /**
     * Fallback sort keys by item index, consulted by getOrderBy only when that item's own
     * getSortBy is null; setSortMap replaces the whole map.
     */
    private HashMap<Integer, String> sortMap = new HashMap<Integer, String>();

    /**
     * build from class
     * @param clazz
     */
    public BaseListTable(Class clazz) {
        this(clazz, ConfigurationBuilder.getItemConfiguration(clazz));
    }

    /**
     * build from configuration file
     * @param confFileName
     */
    public BaseListTable(String confFileName) {
        this(confFileName, ConfigurationBuilder.getItemConfiguration(confFileName));
    }

    @Override
    public void prepareTableHeaderRenderer(JLabel renderer, TTableColumn column) {
        super.prepareTableHeaderRenderer(renderer, column);
        // This sets the table's own background, not the header label's, to white each time a
        // header is prepared.
        this.setBackground(Color.white);
    }

    /**
     * build from configurationItems
     * @param confFileName
     * @param configurationItems
     */
    public BaseListTable(String confFileName, ConfigurationItem[] configurationItems) {
        this(ConfigurationBuilder.getTableConfiguration(confFileName), configurationItems);
    }

    /**
     * build from class and configurationItems
     * @param clazz
     * @param configurationItems
     */
    public BaseListTable(Class clazz, ConfigurationItem[] configurationItems) {
        this(ConfigurationBuilder.getTableConfiguration(clazz), configurationItems);
    }

    /**
     * Constructor
     * @param tableConf
     * @param configurationItems
     */
    public BaseListTable(TableConfiguration tableConf, ConfigurationItem[] configurationItems) {
        this.tableConf = tableConf;
        this.configurationItems = configurationItems;
        init();
    }

    /**
     * Column identifiers are set before the second loop so getColumnByName can find each visible
     * column; invisible items leave null at their position in columnNames.
     */
    private void init() {
        //表格初始化
        String[] columnNames = new String[configurationItems.length];

        for (int i = 0; i < configurationItems.length; ++i) {
            if (configurationItems[i].isVisible()) {
                columnNames[i] = configurationItems[i].getName();
            }
        }
        setColumnIdentifiers(columnNames);

        boolean hasExtendColumn = false;
        //设置显示属性
        for (int i = 0; i < configurationItems.length; i++) {
            if (configurationItems[i].isVisible()) {
                TTableColumn column = getColumnByName(configurationItems[i].getName());

                if (configurationItems[i].getRendererClass() != null) {
                    //表格单元的显示
                    TableCellRenderer renderer;
                    String renderString = configurationItems[i].getRendererClass();
                    String className = renderString;
                    String[] args = new String[0];

                    // A renderer string has the form class@arg1+arg2, e.g. "x.R@a+b" gives
                    // className "x.R" and args {"a","b"}; because the test is indexOf > 0, an "@"
                    // at position 0 is not a separator and the whole string is the class name.
                    if (renderString.indexOf("@") > 0) {
                        className = renderString.substring(0, renderString.indexOf("@"));
                        args = renderString.substring(renderString.indexOf("@") + 1).split("\\" +
                                "+");
                    }

                    // The renderer is built reflectively from the class name and the string
                    // arguments split above.
                    renderer = (TableCellRenderer) ReflectUtil.createInstance(className, args);
                    column.setCellRenderer(renderer);
                }

                // Unlike the renderer branch, an empty editor string is skipped here; attaching an
                // editor is also what marks the column editable.
                if (configurationItems[i].getEditorClass() != null &&
                        !configurationItems[i].getEditorClass().equals("")) {
                    TableCellEditor cellEditor;

                    //表格单元的编辑起动
                    String editorString = configurationItems[i].getEditorClass();
                    String className = editorString;
                    String[] args = new String[0];

                    if (editorString.indexOf("@") > 0) {
                        className = editorString.substring(0, editorString.indexOf("@"));
                        args = editorString.substring(editorString.indexOf("@") + 1).split("\\" +
                                "+");
                    }

                    cellEditor = (TableCellEditor) ReflectUtil.createInstance(className, args);
                    column.setCellEditor(cellEditor);
                    column.setEditable(true);
                }

                //剩余空间处理
                if (configurationItems[i].isExtend()) {
                    hasExtendColumn = true;
                    column.setExtraWidthAssignable(true);
                    column.setMaxPackWidth(100);
                }

                column.setMinPackWidth(15);

                //comment,note,remark,description 追加処理
                if (column.getName().toLowerCase().indexOf(BB2Translator.getString(
                    "BaseListTable.comment").toLowerCase()) != -1 ||
                    column.getName().toLowerCase().indexOf(BB2Translator.getString(
                        "BaseListTable.description").toLowerCase()) != -1 ||
                    column.getName().toLowerCase().indexOf(BB2Translator.getString(
                        "BaseListTable.note").toLowerCase()) != -1 ||
                    column.getName().toLowerCase().indexOf(BB2Translator.getString(
                        "BaseListTable.remark").toLowerCase()) != -1) {
                    hasExtendColumn = true;
                    column.setExtraWidthAssignable(true);
                    column.setMaxPackWidth(100);
                }

                column.setRowPackParticipable(configurationItems[i].isRowPackParticipable());

                // A MaxRowHeight renderer forces row-pack participation on, overriding the
                // configured value set just above.
                if (column.getRenderer() instanceof MaxRowHeight) {
                    column.setRowPackParticipable(true);
                }

                //設定 ソート
                column.setSortable(configurationItems[i].getSortBy() != null);

                //列頭部分の設定
                column.setHeaderRenderer(new FreeTableHeaderRenderer(this));
            }
        }

        // When no column claimed leftover width, every published column gets it, so the spare
        // space is spread across all of them.
        if (!hasExtendColumn) {
            //剩余空间处理

            for (int i = 0; i < getTableModel().getColumnCount(); i++) {
                TTableColumn column = getTableModel().getPublishedColumn(i);

                //剩余空间处理
                column.setExtraWidthAssignable(true);
                column.setMaxPackWidth(100);
            }
        }

        // Row height is font size plus 4, scaled for DPI; e.g. font 12 at scale 1.5 gives (12 + 4)
        // * 1.5 = 24.
        setRowHeight((int) ((FreeUtil.getFontSize() + 4) * ClientConst.DPI_SCALE));
        // Packing runs last so it sees all min, max and extra-width settings made above.
        packColumns();
    }

    /**
     * 表格のセルが編集はできるか否かの判断処理(可編集)
     * @param row : int
     * @param col : int
     * @return boolean
     */

    public boolean isCellEditable(int row, int col) {
        return super.isCellEditable(row, col);
    }

    public ConfigurationItem[] getConfigurationItems() {
        return this.configurationItems;
    }

    /**
     * 印刷対象の設定項目を返す
     * @return ConfigurationItem[]
     */
    public ConfigurationItem[] getPrintConfigurationItems() {

        // Keeps the configuration order; yields an empty array when no item is marked for
        // printing.
        ArrayList<ConfigurationItem> list = new ArrayList<ConfigurationItem>();

        for (int i = 0; i < configurationItems.length; i++) {
            if (configurationItems[i].isPrint()) {
                list.add(configurationItems[i]);
            }
        }

        ConfigurationItem[] printConf = (ConfigurationItem[]) Array.newInstance(ConfigurationItem.class,
                list.size());

        list.toArray(printConf);

        return printConf;

    }

    public void setColumnVisable(int col, boolean isVisable) {
        // col is an index into the configuration items and must be within its bounds.
        this.configurationItems[col].setVisible(isVisable);
    }

    /**
     * 一覧画面ごとのソート条件を返す
     * @return
     */
    public OrderBy getOrderBy() {
        // LinkedHashMap keeps keys in sort-column order; a repeated sort key updates its mode but
        // keeps its first position.
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

        Iterator it = getTableModel().getSortColumnList().iterator();

        while (it.hasNext()) {
            TTableColumn column = (TTableColumn) it.next();

            // Read on every iteration; if the property is absent the whole method returns null.
            ArrayList<TTableColumn> allColumns = (ArrayList<TTableColumn>) this.getClientProperty(
                    "allColumns");

            if (allColumns == null) {
                return null;
            }

            // The column's position in allColumns is used as the index into configurationItems.
            int index = allColumns.indexOf(column);
            String sortByString = configurationItems[index].getSortBy();

            if (sortByString == null) {
                sortByString = sortMap.get(index);

            }

            if (sortByString != null) {
                String sorModel;

                // 1: ascending
                if (column.getSortMode() == 1) {
                    //ASC模式
                    sorModel = "asc";
                } else {
                    //DESC模式
                    sorModel = "desc";
                }

                map.put(sortByString, sorModel);
            }
        }

        // Returns null rather than an empty OrderBy when no sorted column maps to a sort key.
        if (map.isEmpty()) {
            return null;
        } else {
            OrderBy orderBy = new OrderBy();
            orderBy.setOrderBy(map);

            return orderBy;
        }

    }

    public HashMap<Integer, String> getSortMap() {
        return sortMap;
    }

    public void setSortMap(HashMap<Integer, String> sortMap) {
        this.sortMap = sortMap;
    }

}
