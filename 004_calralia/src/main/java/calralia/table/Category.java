/*
 * Keeps a process-wide registry of named property categories, each with a display name,
 * description and expanded flag, in registration order. The static block registers the system
 * categories when the class loads. registerCategory either adds a new Category or updates the one
 * already stored under that name, so each name maps to one shared instance. A category's index is
 * its position in the registration list; INDEX_COMPARATOR sorts by that index, while
 * DISPLAYNAME_COMPARATOR sorts by the resolved display name.
 */
package calralia.table;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import calralia.CalraLiaUtil;
import calralia.base.util.StringUtil;

public class Category implements Cloneable {
    private String name = null;
    private String displayName = null;
    private String description = null;

    private boolean expand = true;
    /**
     * Position in categories; set once when the category is first registered and left unchanged by
     * later re-registration.
     */
    private int index = 0;

    /**
     * The list keeps registration order and the map gives lookup by name; registerCategory adds
     * each new instance to both.
     */
    private static final List categories = new ArrayList();
    private static final Map categoriesByName = new HashMap();

    static {
        // Null display names make getDisplayName resolve the text from resources, e.g. with the
        // key "category.system.border".
        Category.registerCategory("system", null, true);
        Category.registerCategory("system.basic", null, true);
        Category.registerCategory("system.border", null, false);
        Category.registerCategory("system.alarm", null, false);
        Category.registerCategory("system.attachment", null, false);
        Category.registerCategory("system.label", null, false);
        Category.registerCategory("system.message", null, false);
        Category.registerCategory("system.custom", null, false);

        Category.registerCategory("system.link", null, false);
        Category.registerCategory("system.link.from", null, false);
        Category.registerCategory("system.link.to", null, false);
        Category.registerCategory("system.link.handler", null, false);

        Category.registerCategory("system.group", null, false);
        Category.registerCategory("system.subnetwork", null, false);
        Category.registerCategory("system.equipment", null, false);
        Category.registerCategory("system.aspect", null, false);
        Category.registerCategory("system.shapenode", null, false);
    }

    public static List getAllCategories() {
        // The static list itself is returned, so callers see later registrations, and any change
        // they make to it changes the registry.
        return categories;
    }

    private Category(String name, String displayName, String description, boolean isExpand) {
        super();
        // The name is the key for equals, hashCode and the registry, so it must be present.
        if (name == null) {
            throw new NullPointerException("name can't be null.");
        }

        this.name = name;
        this.expand = isExpand;
        this.displayName = displayName;
        this.description = description;
    }

    public static void registerCategory(String name, String displayName) {
        registerCategory(name, displayName, true);
    }

    public static void registerCategory(String name, String displayName, boolean isExpand) {
        registerCategory(name, displayName, null, isExpand);
    }

    public static void registerCategory(String name, String displayName, String description) {
        registerCategory(name, displayName, description, true);
    }

    public static void registerCategory(String name, String displayName, String description, boolean isExpand) {
        // Re-registering overwrites all three attributes, and the short overloads supply their
        // defaults. For example, registerCategory("system.border", "Border") sets the description
        // to null and expand to true, while the index and list position stay the same.
        if (categoriesByName.containsKey(name)) {
            Category category = (Category) categoriesByName.get(name);
            category.setDisplayName(displayName);
            category.setDescription(description);
            category.setExpand(isExpand);
        } else {
            Category category = new Category(name, displayName, description, isExpand);
            categories.add(category);
            categoriesByName.put(name, category);
            // Size minus one is the slot just appended, so indexes run 0, 1, 2 in registration
            // order.
            category.index = categories.size() - 1;
        }
    }

    public static Category getCategory(String name) {
        return (Category) categoriesByName.get(name);
    }

    public String getDisplayName() {
        if (displayName == null) {
            // Without an explicit display name, the text is looked up with the key "category."
            // followed by the name.
            return CalraLiaUtil.getString("category." + this.name);
        }
        return StringUtil.toDisplayString(this.displayName);
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isExpand() {
        return this.expand;
    }

    public void setExpand(boolean isExpand) {
        this.expand = isExpand;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private int getIndex() {
        return this.index;
    }

    public String getDescription() {
        return StringUtil.toDisplayString(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Equality and hash use only the name, so two categories with the same name are equal whatever
     * their other fields hold.
     */
    public boolean equals(Object obj) {
        if (obj instanceof Category) {
            Category c = (Category) obj;
            return this.name.equals(c.getName());
        }
        return false;
    }

    public int hashCode() {
        return this.name.hashCode();
    }

    /**
     * Object.clone makes a shallow copy. Because Cloneable is implemented the exception is not
     * expected, and it is turned into an InternalError.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    public String toString() {
        return this.getDisplayName();
    }

    public static final Comparator INDEX_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            Category c1 = (Category) o1;
            Category c2 = (Category) o2;
            // Indexes are small non-negative list positions, so subtracting them gives the order
            // without overflow.
            return c1.getIndex() - c2.getIndex();
        }
    };

    public static final Comparator DISPLAYNAME_COMPARATOR = new Comparator() {
        public int compare(Object o1, Object o2) {
            Category c1 = (Category) o1;
            Category c2 = (Category) o2;
            // Compares getDisplayName results, so names resolved from resources are ordered too.
            return CalraLiaUtil.compare(c1.getDisplayName(), c2.getDisplayName());
        }
    };
}
