/*
 * Serves the elements of a TDataBox to a web client as a JSON or XML tree by passing itself, as a
 * TreeHost, to TreeSerializer. The object holds the settings that tree output is built from. These
 * are visibility filters, a sort comparator with per-parent sortability, icon and image location
 * options, and generators for labels, colours and custom attributes. Most of these defaults are
 * read from TUIManager keys. An element counts as visible only when its ID is in the data box and
 * every filter accepts it.
 */
package calralia.web;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import calralia.ChildrenSortableFilter;
import calralia.Element;
import calralia.Generator;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.VisibleFilter;
import calralia.base.internal.util.TreeSerializer;
import calralia.base.internal.filter.DefaultVisibleFilters;
import calralia.base.internal.view.TreeHost;

public class TWebTree implements TreeHost,TWebView {
	private String type = "tree";
	private TDataBox dataBox = null;
	/**
	 * Ordered filter list that isVisible checks front to back. The constructor seeds it with the
	 * default filter.
	 */
	private List visibleFilters = new ArrayList();
	private Comparator sortComparator = null;
	private ChildrenSortableFilter childrenSortableFilter = null;
	private boolean imageCache = TUIManager
			.getBoolean("web.image.cache");
	private boolean iconVisible = TUIManager
			.getBoolean("tree.icon.visible");
	private boolean showPlainIcon = TUIManager.getBoolean("tree.show.plain.icon");
	private String dataBoxIconURL = TUIManager.getString("tree.databox.node.icon");
	private Generator elementLabelGenerator
			= TUIManager.getElementTreeLabelGenerator();
	private Generator elementStateOutlineColorGenerator = TUIManager
			.getElementStateOutlineColorGenerator();
	private Generator elementBodyColorGenerator = TUIManager
			.getElementBodyColorGenerator();
	private String webImageUrlPrefix = TUIManager
			.getString("web.image.url.prefix");
	private String webImageFilePath = TUIManager
			.getString("web.image.file.path");
	/**
	 * Being transient, this is left out of Java serialization and comes back null after
	 * deserialization.
	 */
	private transient Generator elementCustomAttributeGenerator;

	public TWebTree() {
		this(new TDataBox());
	}

	public TWebTree(TDataBox dataBox) {
		setDataBox(dataBox);
		// The default filter is added once per instance, and removeVisibleFilter can take it out
		// like any other filter.
		this.addDefaultVisibleFilter();
	}

	private void addDefaultVisibleFilter() {
		visibleFilters.add(DefaultVisibleFilters.DEFAULT_VISIBLE_FILTER);
	}

	public boolean isShowPlainIcon() {
		return showPlainIcon;
	}

	public void setShowPlainIcon(boolean showPlainIcon) {
		this.showPlainIcon = showPlainIcon;
	}

	public Generator getElementBodyColorGenerator() {
		return elementBodyColorGenerator;
	}

	public void setElementBodyColorGenerator(Generator elementBodyColorGenerator) {
		this.elementBodyColorGenerator = elementBodyColorGenerator;
	}

	public Generator getElementStateOutlineColorGenerator() {
		return elementStateOutlineColorGenerator;
	}

	public void setElementStateOutlineColorGenerator(
			Generator elementOutlineColorGenerator) {
		this.elementStateOutlineColorGenerator = elementOutlineColorGenerator;
	}

	/**
	 * An element is rejected if it is null, if its ID is not in the data box, or as soon as the
	 * first filter refuses it. A non-null data box is required.
	 */
	public boolean isVisible(Element element) {
		if (element != null && dataBox.containsByID(element.getID())) {

			Iterator iterator = visibleFilters.iterator();
			while (iterator.hasNext()) {
				VisibleFilter visibleFilter = (VisibleFilter) iterator.next();
				if (!visibleFilter.isVisible(element))
					return false;
			}
			return true;
		} else
			return false;
	}

	public List getVisibleFilters() {
		// A copy is returned, so callers cannot change the filter list except through add and
		// remove.
		return new ArrayList(visibleFilters);
	}

	public void addVisibleFilter(VisibleFilter visibleFilter) {
		if (visibleFilter != null) {
			// Adding a filter that is already present moves it to the end of the list instead of
			// duplicating it, which changes the order in which filters are checked. A null filter
			// is ignored.
			if (visibleFilters.contains(visibleFilter))
				visibleFilters.remove(visibleFilter);
			visibleFilters.add(visibleFilter);
			this.updateTViewUI();
		}
	}

	public void removeVisibleFilter(VisibleFilter visibleFilter) {
		if (visibleFilter != null) {
			visibleFilters.remove(visibleFilter);
			this.updateTViewUI();
		}
	}

	public void setDataBox(TDataBox dataBox) {
		this.dataBox = dataBox;
	}

	public TDataBox getDataBox() {
		return dataBox;
	}

	public void updateTViewUI() {
	}

	public String getDataBoxIconURL() {
		return dataBoxIconURL;
	}

	public void setDataBoxIconURL(String dataBoxIconURL) {
		this.dataBoxIconURL = dataBoxIconURL;
	}

	public Comparator getSortComparator() {
		return sortComparator;
	}

	public void setSortComparator(Comparator sortComparator) {
		this.sortComparator = sortComparator;
	}

	public boolean isChildrenSortable(Element parentElement) {
		// With no filter set, the children of every parent may be sorted.
		if (childrenSortableFilter == null)
			return true;
		return childrenSortableFilter.isChildrenSortable(parentElement);
	}

	public ChildrenSortableFilter getChildrenSortableFilter() {
		return childrenSortableFilter;
	}

	public void setChildrenSortableFilter(
			ChildrenSortableFilter childrenSortableFilter) {
		this.childrenSortableFilter = childrenSortableFilter;
	}

	public boolean isIconVisible() {
		return iconVisible;
	}

	public void setIconVisible(boolean isIconVisible) {
		this.iconVisible = isIconVisible;
	}

	public Generator getElementLabelGenerator() {
		return elementLabelGenerator;
	}

	public void setElementLabelGenerator(Generator elementLabelGenerator) {
		// Passing null restores the TUIManager default generator instead of storing null.
		if (elementLabelGenerator == null)
			elementLabelGenerator
					= TUIManager.getElementTreeLabelGenerator();
		this.elementLabelGenerator = elementLabelGenerator;
	}

	public String toJSON() {
		// Defaults to no start element, no children output and sub-network output on. What a null
		// start element means is decided by TreeSerializer.
		return toJSON(null, false, true);
	}

	public String toJSON(Element element, boolean outputChildren,
			boolean outputSubNetwork) {
		return TreeSerializer.toJSON(this, element, outputChildren,
				outputSubNetwork);
	}

	public String toXML() {
		// Uses the same defaults as toJSON(), so both formats describe the same tree selection.
		return toXML(null, false, true);
	}

	public String toXML(Element element, boolean outputChildren,
			boolean outputSubNetwork) {
		return TreeSerializer.toXML(this, element, outputChildren,
				outputSubNetwork);
	}

	public boolean isImageCache() {
		return imageCache;
	}

	public void setImageCache(boolean imageCache) {
		this.imageCache = imageCache;
	}

	public String getWebImageUrlPrefix() {
		return webImageUrlPrefix;
	}

	public void setWebImageUrlPrefix(String webImageUrlPrefix) {
		this.webImageUrlPrefix = webImageUrlPrefix;
	}

	public String getWebImageFilePath() {
		return webImageFilePath;
	}

	public void setWebImageFilePath(String webImageFilePath) {
		this.webImageFilePath = webImageFilePath;
	}

	public Generator getElementCustomAttributeGenerator() {
		return elementCustomAttributeGenerator;
	}

	public void setElementCustomAttributeGenerator(
			Generator elementCustomAttributeGenerator) {
		this.elementCustomAttributeGenerator = elementCustomAttributeGenerator;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
