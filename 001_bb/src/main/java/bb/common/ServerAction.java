/*
 * Bundles a module name, a method name, an argument array with a class array, and optional id,
 * OrderBy and DynamicSearchFilter values into one serializable object.
 */
package bb.common;

import java.io.Serializable;

public class ServerAction implements Serializable {
    private Object id;
    private String moduleName;
    private String method;
    private Object[] params;
    private Class[] paramTypes;
    private OrderBy orderBy = null;
    private DynamicSearchFilter dynamicSearchFilter = null;

    public ServerAction(String moduleName, String method, Object[] params, Class[] paramTypes) {
        this.moduleName = moduleName;
        this.method = method;
        // Both arrays are stored as passed, and nothing checks that their lengths match.
        this.params = params;
        this.paramTypes = paramTypes;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setOrderBy(OrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public ServerAction(String moduleName, String method) {
        // Passes empty arrays, so an action built without arguments never has null params or
        // paramTypes.
        this(moduleName, method, new Object[0], new Class[0]);
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getMethod() {
        return method;
    }

    public Object[] getParams() {
        return params;
    }

    public Class[] getParamTypes() {
        return paramTypes;
    }

    public OrderBy getOrderBy() {
        return orderBy;
    }

    public DynamicSearchFilter getDynamicSearchFilter() {
        return dynamicSearchFilter;
    }

    public void setDynamicSearchFilter(DynamicSearchFilter dynamicSearchFilter) {
        this.dynamicSearchFilter = dynamicSearchFilter;
    }

    public String toString() {
        // params is concatenated as an array object, so the text shows its type and identity hash
        // rather than the argument values.
        return "module=" + moduleName + "; method=" + method + "; params=" + params;
    }
}
