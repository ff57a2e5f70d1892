package bb.gui.swing;

import java.awt.Component;

import info.clearthought.layout.TableLayoutConstraints;

/**
 * The TableLayout of info.clearthought (column and row size arrays, "column,row" constraints),
 * with two additions: a grid given as a count of label/field column pairs and a count of rows,
 * and components added without constraints taking the next free cell, row by row.
 */
public class TableLayoutEx extends info.clearthought.layout.TableLayout {

    private static final long serialVersionUID = 1L;

    private int nextCell = 0;

    public TableLayoutEx() {
        super();
    }

    public TableLayoutEx(double[][] size) {
        super(size);
    }

    public TableLayoutEx(double[][] size, int hGap, int vGap) {
        super(size);
        setHGap(hGap);
        setVGap(vGap);
    }

    public TableLayoutEx(double[] columns, double[] rows) {
        super(columns, rows);
    }

    public TableLayoutEx(double[] columns, double[] rows, int hGap, int vGap) {
        super(columns, rows);
        setHGap(hGap);
        setVGap(vGap);
    }

    /**
     * Each pair is a preferred-size label column followed by a field column that shares the
     * free width; every row takes its preferred height.
     */
    public TableLayoutEx(int pairs, int rows) {
        this(pairColumns(pairs), preferredRows(rows));
    }

    public TableLayoutEx(int pairs, int rows, int hGap, int vGap) {
        this(pairColumns(pairs), preferredRows(rows), hGap, vGap);
    }

    /**
     * Even indexes are preferred-size label columns and odd indexes are fill columns, e.g. 2 pairs
     * give {PREFERRED, FILL, PREFERRED, FILL}.
     */
    private static double[] pairColumns(int pairs) {
        double[] columns = new double[pairs * 2];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = (i % 2 == 0) ? PREFERRED : FILL;
        }
        return columns;
    }

    private static double[] preferredRows(int rows) {
        double[] sizes = new double[rows];
        for (int i = 0; i < rows; i++) {
            sizes[i] = PREFERRED;
        }
        return sizes;
    }

    public void addLayoutComponent(Component component, Object constraint) {
        if (constraint == null) {
            // At least 1, so the modulo and division below never divide by zero when no columns
            // are set yet.
            int columns = Math.max(1, getNumColumn());
            int column = nextCell % columns;
            int row = nextCell / columns;
            // nextCell counts only components added without constraints, and cells taken by
            // explicit constraints are not skipped. With 4 columns, the seventh such component
            // (nextCell 6) lands in column 2, row 1.
            nextCell++;
            // Preferred-height rows are appended until the row exists, so a grid declared with too
            // few rows grows.
            while (row >= getNumRow()) {
                insertRow(getNumRow(), PREFERRED);
            }
            constraint = new TableLayoutConstraints(column, row);
        }
        super.addLayoutComponent(component, constraint);
    }
}
