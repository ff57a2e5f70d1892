/*
 * Builds a JSON view of one element's properties for a web client, as rows of display name, value
 * and an optional renderer key. toJSON wraps the element in a one-element PropertySheetModel built
 * with this sheet as its SheetHost, prepares and refreshes it, then walks its categories and
 * property descriptors in the model's order. Each property value first goes through the predefined
 * conversions for Font, Color and AlarmState. If none applies, the attribute's renderer class name
 * is mapped to one of the renderer key constants. Per-class attribute metadata registered through
 * the registerElementClass methods is held in elementClassInfos and read back by getAllBeanInfo.
 */
package calralia.web;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.geom.Point2D;
import java.beans.BeanInfo;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import calralia.AlarmSeverity;
import calralia.AlarmState;
import calralia.Element;
import calralia.ElementAttribute;
import calralia.ElementAttributeVisibleFilter;
import calralia.EnumType;
import calralia.EnumTypeManager;
import calralia.TDataBox;
import calralia.TPropertyDescriptor;
import calralia.TUIManager;
import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;
import calralia.base.internal.util.BeanInfoBuilder;
import calralia.base.util.StringUtil;
import calralia.base.internal.beaninfo.xml.BeanInfoLoader;
import calralia.base.internal.view.SheetHost;
import calralia.base.treetable.PropertySheetModel;
import calralia.table.Category;

public class TWebPropertySheet implements SheetHost,TWebView {
	/**
	 * View kind reported by getType; TWebTree uses "tree" for the same purpose.
	 */
	private String type = "sheet";
	/**
	 * Renderer keys written into the JSON rows. StringRenderer is the empty string, and toJSON
	 * leaves out the renderer field when the key is "", so a plain-text cell carries no renderer
	 * entry at all.
	 */
	public static final String StringRenderer = "";
	public static final String NumberRenderer = "numberRenderer";
	public static final String ColorRenderer = "colorRenderer";
	public static final String BooleanRenderer = "booleanRenderer";
	public static final String ImageRenderer = "imageRenderer";
	public static final String DateRenderer = "dateRenderer";
	public static final String PointRenderer = "pointRenderer";
	public static final String FontRenderer = "fontRenderer";

	public static final String AlarmStateRenderer = "alarmStateRenderer";

	/**
	 * May be null, in which case getSelection and getLastSelectedElement return null. isVisible
	 * uses it without a check, so it needs a non-null data box.
	 */
	private TDataBox dataBox = null;
	/**
	 * The defaults for the fields below are read from TUIManager keys when the object is created,
	 * and each one can be changed through its setter.
	 */
	private int mode = TUIManager.getInt("sheet.mode");
	private int propertyDistinctLevel = TUIManager
			.getInt("sheet.property.distinct.level");
	private boolean sortingCategories = TUIManager
			.getBoolean("sheet.sorting.categories");
	private boolean sortingProperties = TUIManager
			.getBoolean("sheet.sorting.properties");
	private Comparator categorySortingComparator = null;
	private Comparator propertySortingComparator = null;
	protected boolean isEditable = TUIManager
			.getBoolean("sheet.editable");
	private boolean propertyExtraIndent = TUIManager
			.getBoolean("sheet.property.extra.indent");
	private boolean singleRootCategoryVisible = TUIManager
			.getBoolean("sheet.single.root.category.visible");
	private boolean categoryFontBold = TUIManager
			.getBoolean("sheet.category.font.bold");
	private boolean indentOpaque = TUIManager
			.getBoolean("sheet.indent.opaque");

	private boolean sortingAscending = TUIManager
			.getBoolean("sheet.sorting.ascending");

	private boolean restoreCategoryState = TUIManager
			.getBoolean("sheet.restore.category.state");
	private ElementAttributeVisibleFilter elementAttributeVisibleFilter = null;

	private boolean showDescriptionColumn = false;
	/**
	 * Maps an element Class either to a String XML location that is registered but not yet loaded,
	 * or to a List holding one BeanInfo. getAllBeanInfo replaces a String entry with the loaded
	 * List the first time it is used.
	 */
	private Map elementClassInfos = new HashMap();

	public TWebPropertySheet() {
		this(new TDataBox());
	}

	public TWebPropertySheet(TDataBox dataBox) {
		this.setDataBox(dataBox);
		// Field initializers run before the constructor body, so this overrides the
		// sheet.property.extra.indent default read above.
		setPropertyExtraIndent(true);
	}

	public Iterator getSelection() {
		if (dataBox != null)
			return dataBox.selection();
		return null;
	}

	public Element getLastSelectedElement() {
		if (dataBox != null) {
			return dataBox.getLastSelectedElement();
		}
		return null;
	}

	public void setDataBox(TDataBox dataBox) {
		this.dataBox = dataBox;
	}

	public TDataBox getDataBox() {
		return dataBox;
	}

	public void updateTViewUI() {
	}

	public Comparator getCategorySortingComparator() {
		return categorySortingComparator;
	}

	public void setCategorySortingComparator(
			Comparator categorySortingComparator) {
		this.categorySortingComparator = categorySortingComparator;
	}

	public boolean isIndentOpaque() {
		return indentOpaque;
	}

	public void setIndentOpaque(boolean indentOpaque) {
		this.indentOpaque = indentOpaque;
	}

	public boolean isCategoryFontBold() {
		return categoryFontBold;
	}

	public void setCategoryFontBold(boolean categoryFontBold) {
		this.categoryFontBold = categoryFontBold;
	}

	public boolean isEditable() {
		return isEditable;
	}

	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}

	public boolean isRestoreCategoryState() {
		return restoreCategoryState;
	}

	public void setRestoreCategoryState(boolean restoreCategoryState) {
		this.restoreCategoryState = restoreCategoryState;
	}

	public boolean isPropertyExtraIndent() {
		return propertyExtraIndent;
	}

	public void setPropertyExtraIndent(boolean propertyExtraIndent) {
		this.propertyExtraIndent = propertyExtraIndent;
	}

	public boolean isSingleRootCategoryVisible() {
		return singleRootCategoryVisible;
	}

	public void setSingleRootCategoryVisible(boolean singleRootCategoryVisible) {
		this.singleRootCategoryVisible = singleRootCategoryVisible;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getPropertyDistinctLevel() {
		return propertyDistinctLevel;
	}

	public void setPropertyDistinctLevel(int propertyDistinctLevel) {
		this.propertyDistinctLevel = propertyDistinctLevel;
	}

	public Comparator getPropertySortingComparator() {
		return propertySortingComparator;
	}

	public void setPropertySortingComparator(Comparator comparator) {
		this.propertySortingComparator = comparator;
	}

	public boolean isSortingCategories() {
		return sortingCategories;
	}

	public void setSortingCategories(boolean sortingCategories) {
		this.sortingCategories = sortingCategories;
	}

	public boolean isSortingProperties() {
		return sortingProperties;
	}

	public void setSortingProperties(boolean sortingProperties) {
		this.sortingProperties = sortingProperties;
	}

	public boolean isSortingAscending() {
		return sortingAscending;
	}

	public void setSortingAscending(boolean sortingAscending) {
		this.sortingAscending = sortingAscending;
	}

	public ElementAttributeVisibleFilter getElementAttributeVisibleFilter() {
		return elementAttributeVisibleFilter;
	}

	public void setElementAttributeVisibleFilter(
			ElementAttributeVisibleFilter elementAttributeVisibleFilter) {
		this.elementAttributeVisibleFilter = elementAttributeVisibleFilter;
	}

	/**
	 * An attribute is shown only if it is non-null and marked visible, and it must also allow
	 * batch editing when more than one element is selected. The optional filter then decides last.
	 * Example: with two elements selected and isEnableBatch false, the attribute is hidden even if
	 * the filter would accept it.
	 */
	public boolean isVisible(ElementAttribute elementAttribute) {
		if (elementAttribute != null && elementAttribute.isVisible()) {
			int count = dataBox.getSelectionModel().size();
			if (count > 1 && !elementAttribute.isEnableBatch())
				return false;
			if (elementAttributeVisibleFilter != null)
				if (!elementAttributeVisibleFilter.isVisible(elementAttribute))
					return false;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only the location is stored, and the XML is not read until getAllBeanInfo is asked about
	 * this class. A later registration for the same class replaces this entry.
	 */
	public void registerElementClassXML(Class clazz, String xmlURL) {
		elementClassInfos.put(clazz, xmlURL);
	}

	public void registerElementClassXML(Class clazz, InputStream inputStream) {
		// The stream is parsed now. If CalraLiaUtil returns null, nothing is registered and any
		// earlier entry for the class is kept.
		List elementAttributes = CalraLiaUtil.createElementAttributes(clazz,
				inputStream);
		if (elementAttributes != null)
			registerElementClassAttributes(clazz, elementAttributes);
	}

	public void registerElementClassAttributes(Class clazz,
			List elementAttributes) {
		BeanInfo beanInfo = BeanInfoBuilder.createBeanInfo(clazz,
				elementAttributes);
		// The single BeanInfo is wrapped in a list so the entry has the same List shape that
		// getAllBeanInfo returns.
		List beanInfoList = new ArrayList();
		beanInfoList.add(beanInfo);
		elementClassInfos.put(clazz, beanInfoList);
	}

	/**
	 * Lookup is by the element's exact runtime class, so a registration for a superclass does not
	 * apply. A String entry is loaded through BeanInfoLoader and cached as a List, and a failed
	 * load throws NullPointerException naming the XML. A List entry is returned as stored. An
	 * unregistered class falls back to BeanInfoLoader.createBeanInfos on every call, without
	 * caching. A null element yields the shared empty list.
	 */
	public List getAllBeanInfo(Element element) {
		if (element == null)
			return CalraLiaConst.EMPTY_LIST;
		Class elementClass = element.getClass();
		Object obj = elementClassInfos.get(elementClass);
		if (obj instanceof String) {
			String xmlURL = obj.toString();
			BeanInfo beanInfo = BeanInfoLoader.getInstance().createBeanInfo(
					elementClass, xmlURL, false);
			if (beanInfo == null) {
				throw new NullPointerException("can not find xml '" + xmlURL
						+ "'");
			} else {
				List beanInfoList = new ArrayList();
				beanInfoList.add(beanInfo);
				elementClassInfos.put(elementClass, beanInfoList);
				return beanInfoList;
			}
		} else if (obj instanceof List) {
			return (List) obj;
		} else {
			return BeanInfoLoader.getInstance().createBeanInfos(elementClass);
		}
	}


	/**
	 * The model covers exactly this one element and is built with this sheet as its host.
	 */
	private PropertySheetModel createPropertyModel(final Element element) {
		return new PropertySheetModel(this) {
			public Iterator iterateElements() {
				List list = new ArrayList();
				list.add(element);
				return list.iterator();
			}

			public Element getElement() {
				return element;
			}
		};
	}

	public List getAllPropertyDescriptors(Element element) {
		// Each call builds a fresh model, so no descriptor list is kept between calls.
		PropertySheetModel model = createPropertyModel(element);
		return model.getAllPropertyDescriptors();
	}

	public String toJSON(Element element) {
		// A null element gives an empty string rather than "[]".
		if(element==null){return "";}

		StringBuffer sb = new StringBuffer("[");
		PropertySheetModel model = createPropertyModel(element);
		try {
			// prepare and refresh must run before getItems is read.
			model.prepare();
			model.refresh();
			Iterator iterator = model.getItems().iterator();
			while (iterator.hasNext()) {
				Object item = iterator.next();
				StringBuffer sb_name = new StringBuffer();
				// Category rows carry the padded display name and always have an empty value.
				if (item instanceof Category) {
					Category category = (Category) item;
					int indet = model.getCategoryIndent(category);
					sb_name = sb_name.append(category.getDisplayName());
					StringBuffer blank=new StringBuffer();
					// Each indent level prepends two &nbsp; for categories and four for
					// properties. A category at indent 2 gets four &nbsp; entities and a property
					// at indent 2 gets eight.
					for (int i = 0; i < indet; i++)
						blank=new StringBuffer("&nbsp;&nbsp;").append(blank);
					sb_name=blank.append(sb_name);
					
					// Padding is added before escaping. escapeJSON leaves '&' and ';' untouched,
					// so the &nbsp; entities reach the client intact.
					sb.append("{\"name\":\"").append(escapeJSON(sb_name)).append("\",\"value\":\"\"},");

				} else {
					TPropertyDescriptor propertyDescriptor = (TPropertyDescriptor) item;
					sb_name=sb_name.append(propertyDescriptor.getDisplayName());
					int indet = model.getPropertyIndent(propertyDescriptor);
					StringBuffer blank=new StringBuffer();
					for (int i = 0; i < indet; i++)
						blank=new StringBuffer("&nbsp;&nbsp;&nbsp;&nbsp;").append(blank);
					sb_name=blank.append(sb_name);

					String[] value_rendarer = getElementDisplayValueAndRenderer(
							element, propertyDescriptor);
					// A null property value produces a row with an empty value and no renderer
					// field.
					if (value_rendarer == null) {
						sb.append("{\"name\":\"").append(escapeJSON(sb_name)).append(
								"\",\"value\":\"\"},");
						continue;
					}
					// The renderer key is written without escaping, so any key returned here,
					// including one from an overriding method, must not contain quotes or
					// backslashes.
					if("".equals(value_rendarer[1])){
						sb.append("{\"name\":\"").append(escapeJSON(sb_name)).append(
								"\",\"value\":\"").append(escapeJSON(value_rendarer[0]))
								.append("\"},");}
					else{
						sb.append("{\"name\":\"").append(escapeJSON(sb_name)).append(
								"\",\"value\":\"").append(escapeJSON(value_rendarer[0]))
								.append("\",\"renderer\":\"").append(value_rendarer[1])
								.append("\"},");					
					}
				}
			}
			

		} catch (Exception e1) {
			// An exception stops the walk. It is passed to CalraLiaUtil.handleError, and the rows
			// already written are still returned, closed with "]".
			CalraLiaUtil.handleError(null, e1);
		}

		// drop the trailing comma only when at least one entry was written
		if (sb.charAt(sb.length() - 1) == ',')
			sb.deleteCharAt(sb.length() - 1);
		return sb.append("]").toString();
	}

	// escapes characters that would end or corrupt a JSON string literal
	private static String escapeJSON(Object text) {
		// String.valueOf turns null into "null". Only quote, backslash, newline and carriage
		// return are escaped, and other control characters such as tab pass through unchanged.
		// Example: a"b becomes a\"b.
		String s = String.valueOf(text);
		StringBuffer out = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\')
				out.append('\\').append(c);
			else if (c == '\n')
				out.append("\\n");
			else if (c == '\r')
				out.append("\\r");
			else
				out.append(c);
		}
		return out.toString();
	}
	
	
	/**
	 * Returns {display text, renderer key}, or null only when the property value itself is null.
	 * The predefined type conversions take priority over the attribute's renderer class.
	 */
	protected String[] getElementDisplayValueAndRenderer(Element element,
			TPropertyDescriptor propertyDescriptor) {
		ElementAttribute elementAttribute = propertyDescriptor
				.getElementAttribute();
		Object object = element.getPropertyValue(propertyDescriptor);
		if (object == null) {
			return null;
		}
		String[] result = getElementPreDefineDisplayValueAndRenderer(
				elementAttribute, object);
		if (result == null)
			result = getElementCustomDisplayValueAndRenderer(elementAttribute,
					object);
		return result;
	}

	/**
	 * Returns null for any type it does not handle, so the caller moves on to the renderer-class
	 * mapping. A Font is sent as plain text with StringRenderer rather than FontRenderer.
	 */
	protected String[] getElementPreDefineDisplayValueAndRenderer(
			ElementAttribute elementAttribute, Object object) {
		if (object instanceof Font) {
			return new String[] { StringUtil.fontToString((Font) object),
					StringRenderer };
		} else if (object instanceof Color) {
			return new String[] {
					StringUtil.colorToString((Color) object, false),
					ColorRenderer };
		} else if (object instanceof AlarmState) {
			AlarmState alarmState = (AlarmState) object;
			// An alarm state with no alarms yields an empty value and an empty key, so toJSON
			// writes no renderer field.
			if (alarmState.getAlarmCount() < 1)
				return new String[] { "", "" };
			
			// Builds a list using single quotes, in AlarmSeverity iteration order, with one object
			// for each severity that has new or acknowledged alarms, for example
			// [{'color':'…','newal':'2','acknowal':'0'}]. The counts are written as strings.
			StringBuffer sb=new StringBuffer();
			  sb.append("[");
				Iterator iterator = AlarmSeverity.iterator();
	            while(iterator.hasNext()) {
	            	AlarmSeverity alarmSeverity = (AlarmSeverity)iterator.next();
	            
	                int newal = alarmState.getNewAlarmCount(alarmSeverity);
	                int acknowal = alarmState.getAcknowledgedAlarmCount(alarmSeverity);
	                if(newal==0&&acknowal==0){continue;}
	                sb.append(new StringBuffer()
	                		.append("{").append("'color':'").append(StringUtil.colorToString(alarmSeverity.getColor(),false)).append("',").toString());
	                sb.append(new StringBuffer().append("'newal':'").append(newal).append("',").toString());
	                sb.append(new StringBuffer().append("'acknowal':'").append(acknowal).append("'},").toString());
	            }
	            // Any object written is longer than five characters, so this strips the trailing
	            // comma only when at least one severity was added. With none, the result stays
	            // "[]".
	            if(sb.length()>5){
		            sb.deleteCharAt(sb.length()-1);
	            }
	            sb.append("]");
				// toJSON later runs this value through escapeJSON, which leaves single quotes
				// unchanged.
				return new String[] { sb.toString(), AlarmStateRenderer };
		}
		return null;
	}

	/**
	 * Renderer classes are loaded on first use and cached here. Only their names are used, as
	 * prefixes matched against an attribute's renderer class string.
	 */
	static Class enumTypeRendererClass;
	static Class stringRendererClass;
	static Class numberRendererClass;
	static Class booleanRendererClass;
	static Class iconRendererClass;
	static Class iconURLRendererClass;
	static Class dateRendererClass;
	static Class pointRendererClass;
	static Class fontRendererClass;
	static Class colorRendererClass;
	static Class alarmStateRendererClass;

	// loads a renderer class lazily, failing like a missing class literal would
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// initCause returns Throwable, which is why the cast is needed to rethrow it as
			// NoClassDefFoundError.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	/**
	 * The enum branch expects a renderer string made of the EnumTypeRenderer class name, "@" and
	 * an enum type name. The text after the first "@" is passed, together with the value, to
	 * EnumTypeManager. If there is no "@", indexOf returns -1 and the whole string is used as the
	 * type name. Every other case shows object.toString() with the key chosen by
	 * getJavascriptRenderer.
	 */
	protected String[] getElementCustomDisplayValueAndRenderer(
			ElementAttribute elementAttribute, Object object) {
		String rendererClassName = elementAttribute.getRendererClass();
		if (rendererClassName != null
				&& rendererClassName
						.startsWith((enumTypeRendererClass == null ? (enumTypeRendererClass = classForName("calralia.table.renderer.EnumTypeRenderer"))
								: enumTypeRendererClass).getName())) {
			String enumTypeName = rendererClassName.substring(rendererClassName
					.indexOf("@") + 1, rendererClassName.length());
			EnumType enumType = EnumTypeManager.getInstance()
					.getEnumType(enumTypeName, object);
			return new String[] { enumType.getDisplayName(),
					StringRenderer };
		}
		String jsRendererClassName = getJavascriptRenderer(rendererClassName,
				object);
		return new String[] { object.toString(), jsRendererClassName };
	}

	/**
	 * Matching uses startsWith, so any name that begins with a known class name, including one
	 * followed by "@…", maps to that key, and the branches are tried in order. An unknown renderer
	 * name maps to StringRenderer. With no renderer name, the value's type decides instead:
	 * Boolean, Number, Image, Date, Point2D, Font, Color, and anything else gets StringRenderer.
	 */
	protected String getJavascriptRenderer(String rendererClassName,
			Object object) {

		String jsRendererClassName = StringRenderer;
		// A null value always maps to StringRenderer, even when a renderer class is set.
		if (object == null)
			return StringRenderer;

		if (rendererClassName != null) {
			if (rendererClassName
					.startsWith((stringRendererClass == null ? (stringRendererClass = classForName("calralia.table.renderer.StringRenderer"))
							: stringRendererClass).getName())) {
				jsRendererClassName = StringRenderer;
			} else if (rendererClassName
					.startsWith((numberRendererClass == null ? (numberRendererClass = classForName("calralia.table.renderer.NumberRenderer"))
							: numberRendererClass).getName())) {
				jsRendererClassName = NumberRenderer;
			} else if (rendererClassName
					.startsWith((booleanRendererClass == null ? (booleanRendererClass = classForName("calralia.table.renderer.BooleanRenderer"))
							: booleanRendererClass).getName())) {
				jsRendererClassName = BooleanRenderer;
			} else if (rendererClassName
					.startsWith((iconRendererClass == null ? (iconRendererClass = classForName("calralia.table.renderer.IconRenderer"))
							: iconRendererClass).getName())
					|| rendererClassName
							.startsWith((iconURLRendererClass == null ? (iconURLRendererClass = classForName("calralia.table.renderer.IconURLRenderer"))
									: iconURLRendererClass).getName())) {
				jsRendererClassName = ImageRenderer;
			} else if (rendererClassName
					.startsWith((dateRendererClass == null ? (dateRendererClass = classForName("calralia.table.renderer.DateRenderer"))
							: dateRendererClass).getName())) {
				jsRendererClassName = DateRenderer;
			} else if (rendererClassName
					.startsWith((pointRendererClass == null ? (pointRendererClass = classForName("calralia.table.renderer.PointRenderer"))
							: pointRendererClass).getName())) {
				jsRendererClassName = PointRenderer;
			} else if (rendererClassName
					.startsWith((fontRendererClass == null ? (fontRendererClass = classForName("calralia.table.renderer.FontRenderer"))
							: fontRendererClass).getName())) {
				jsRendererClassName = FontRenderer;
			} else if (rendererClassName
					.startsWith((colorRendererClass == null ? (colorRendererClass = classForName("calralia.table.renderer.ColorRenderer"))
							: colorRendererClass).getName())) {
				jsRendererClassName = ColorRenderer;
			} else if (rendererClassName
					.startsWith((alarmStateRendererClass == null ? (alarmStateRendererClass = classForName("calralia.table.renderer.AlarmStateRenderer"))
							: alarmStateRendererClass).getName())) {
				jsRendererClassName = AlarmStateRenderer;
			} else {
				jsRendererClassName = StringRenderer;
			}
		} else {/* rendererClassName null */
			if (object instanceof Boolean) {
				return BooleanRenderer;

			} else if (object instanceof Number) {
				return NumberRenderer;
			} else if (object instanceof Image) {
				return ImageRenderer;
			} else if (object instanceof Date || object instanceof java.sql.Date) {
				return DateRenderer;
			} else if (object instanceof Point2D) {
				return PointRenderer;
			} else if (object instanceof Font) {
				return FontRenderer;
			} else if (object instanceof Color) {
				return ColorRenderer;
			}
		}
		return jsRendererClassName;
	}

	public boolean isShowDescriptionColumn() {
		return showDescriptionColumn;
	}

	public void setShowDescriptionColumn(boolean showDescriptionColumn) {
		this.showDescriptionColumn = showDescriptionColumn;
	}

	/**
	 * The element argument is ignored, and the description comes from the descriptor's attribute
	 * alone, which must therefore be non-null.
	 */
	public Object getDescription(Element element,
			TPropertyDescriptor propertyDescriptor) {
		return propertyDescriptor.getElementAttribute().getDescription();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
