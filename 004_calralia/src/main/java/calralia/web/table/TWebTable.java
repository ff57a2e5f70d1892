/*
 * Turns a list of row objects into a bracketed string of single-quoted objects for a web view,
 * with paging, reverse order and row filtering. toJSON and publishData first call resetData when
 * the dirty flag is set, a hook subclasses override to refetch rawData, then copy the page window
 * of rawData that passes every row filter into publishedData and render it through exportJSON,
 * exportRowJSON and getCellValue into JSONData. Cell values come from getRowData, which by default
 * reads bean properties through each column's read method, resolving it from the row's class the
 * first time.
 */
package calralia.web.table;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import calralia.base.internal.util.BeanUtil;
import calralia.web.WebUtil;

public class TWebTable {
	/**
	 * When true, publishData counts page positions from the end of rawData.
	 */
	private boolean converseIncreaseOrder = false;

	/**
	 * Starts true so the first export calls resetData.
	 */
	protected boolean dirty = true;
	/**
	 * Result of the last publishData; null when no row was published or no column is visible.
	 */
	protected String JSONData = null;
	private TWebTableColumn[] columns;
	protected List rowFilters = new ArrayList();
	protected List publishedData = new ArrayList();
	protected List rawData = null;
	
	private boolean escapeValue = true;

	public TWebTable() {
		this(new ArrayList(), null);
	}

	public TWebTable(List rawData, TWebTableColumn [] columns) {
		this.rawData = rawData;
		this.columns = columns;
	}

	public void addRowFilter(TWebTableRowFilter rowFilter) {
		if (rowFilter == null) {
			throw new NullPointerException("rowFilter can not be null.");
		}
		// A filter already present by equals is ignored; a new one marks the table dirty so the
		// next export refilters.
		if (!rowFilters.contains(rowFilter)) {
			rowFilters.add(rowFilter);
			dirty = true;
		}
	}


	public String toJSON() {
		return toJSON(0, -1);
	}

	/**
	 * limit of zero or less means all rows: toJSON(0, -1) over 12 raw rows uses limit 12. A null
	 * export is returned as "[]".
	 */
	public String toJSON(int start, int limit) {
		if (isDirty()) {
			resetData();
			setDirty(false);
		}
		if (limit <= 0) {
			limit = rawData.size();
		}
		publishData(start, limit);
		
		if (JSONData == null) {
			return "[]";
		}
		return JSONData;
	}

	protected void resetData() {
	}

	/**
	 * columns must be non-null here; hidden columns are left out of every row.
	 */
	protected String exportJSON() {
		List publishedData = getPublishedData();
		if (publishedData.isEmpty()) {
			return null;
		}

		List visibleColumnList = new ArrayList(columns.length);
		for (int i = 0; i < columns.length; i++) {
			TWebTableColumn column = columns[i];
			if (column.isVisible()) {
				visibleColumnList.add(column);
			}
		}
		if (visibleColumnList.isEmpty()) {
			return null;
		}

		StringBuffer json = new StringBuffer();
		json.append("[");
		int size = publishedData.size();
		for (int i = 0; i < size; i++) {
			if (i > 0) {
				json.append(",");
			}
			TWebTableColumn[] visibleColumns = new TWebTableColumn[visibleColumnList.size()];
			visibleColumnList.toArray(visibleColumns);
			json.append(exportRowJSON(visibleColumns, publishedData.get(i)));
		}
		json.append("]");
		return json.toString();
	}

	/**
	 * Builds {'name':'value',...} in visible column order; only values pass through getCellValue,
	 * names are written as they are.
	 */
	protected String exportRowJSON(TWebTableColumn[] visibleColumns, Object row) {
		Object[] datas = getRowData(visibleColumns, row);
		StringBuffer result = new StringBuffer();
		result.append("{");
		for (int i = 0; i < datas.length; i++) {
			if (i > 0) {
				result.append(",");
			}
			TWebTableColumn column = visibleColumns[i];
			Object data = datas[i];
			result.append("'" + column.getName() + "':'" + getCellValue(data) + "'");
		}
		result.append("}");
		return result.toString();
	}
	
	/**
	 * With escaping on, the javaToJSON text is HTML-escaped afterwards.
	 */
	public String getCellValue(Object data){
		if(escapeValue){
			return WebUtil.htmlEscape(WebUtil.javaToJSON(data));
		}
		else{
			return WebUtil.javaToJSON(data);
		}
	}

	/**
	 * A missing read method is looked up from the current row's class and stored on the column, so
	 * later rows of another class reuse it; when no read method is found the cell stays null.
	 */
	protected Object[] getRowData(TWebTableColumn[] visibleColumns, Object row) {
		Object[] rowData = new Object[visibleColumns.length];
		for (int i = 0; i < visibleColumns.length; i++) {
			TWebTableColumn column = visibleColumns[i];

			Object value = null;
			String name = column.getName();
			
			Class clazz = row.getClass();

			if(column.getReadMethod() == null){
				Method readMethod = BeanUtil.getReadMethod(clazz, name);
				column.setReadMethod(readMethod);
			}

			if(column.getWriteMethod() == null && column.getReadMethod() != null){
				Method writeMethod = BeanUtil.getWriteMethod(clazz, name, column.getReadMethod().getReturnType());
				column.setWriteMethod(writeMethod);
			}

			if (column.getReadMethod() != null) {
				value = BeanUtil.getPropertyValue(row, column.getReadMethod(), column.getName());
			}

			rowData[i] = value;
		}
		return rowData;
	}

	public TWebTableColumn[] getColumns() {
		return columns;
	}

	public void setColumns(TWebTableColumn [] columns) {
		this.columns = columns;
	}

	public List getPublishedData() {
		return publishedData;
	}

	public List getPublishedData(int pageIndex) {
		return publishedData;
	}

	public int getDataSize() {
		return rawData.size();
	}

	/**
	 * The window is clipped at the end: 10 rows, start 8, limit 5 gives end 10 and indices 8 and
	 * 9, which in converse order read rawData[1] and rawData[0]. Rows rejected by a filter are not
	 * replaced, so a page can hold fewer than limit rows; start is not clipped.
	 */
	public void publishData(int start, int limit) {
		if (isDirty()) {
			resetData();
			setDirty(false);
		}
		publishedData.clear();
		int end = start + limit;

		int size = rawData.size();
		if (end > size) {
			end = size;
		}
		for (int i = start; i < end; i++) {
			Object rowData = null;
			// in converse order rows are taken from the end of the raw data
			if(isConverseIncreaseOrder()){
				rowData = rawData.get(size - i - 1);
			} else {
				rowData = rawData.get(i);
			}
			
			if (isVisible(rowData)) {
				publishedData.add(rowData);
			}
		}
		JSONData = exportJSON();
	}

	/**
	 * Every filter must accept the row; with no filters all rows pass.
	 */
	protected boolean isVisible(Object rowData) {
		int count = rowFilters.size();
		for (int i = 0; i < count; i++) {
			TWebTableRowFilter filter = (TWebTableRowFilter) rowFilters.get(i);
			if (!filter.isVisible(this, rowData)) {
				return false;
			}
		}
		return true;
	}

	public boolean isDirty() {
		return dirty;
	}
	
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isEscapeValue() {
		return escapeValue;
	}

	public void setEscapeValue(boolean escapeValue) {
		this.escapeValue = escapeValue;
	}

	public boolean isConverseIncreaseOrder() {
		return converseIncreaseOrder;
	}

	public void setConverseIncreaseOrder(boolean converseIncreaseOrder) {
		this.converseIncreaseOrder = converseIncreaseOrder;
	}

}
