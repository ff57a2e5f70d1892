package free;

/**
 * A short code that opens a screen from anywhere (tool bar, menus, code search field): the class
 * it opens and the text that describes it.
 */
public class OperateCode {

	private String code;

	private String description;

	/**
	 * This is the class that OperateCodeManager creates. A null or empty value makes the code
	 * count as unknown.
	 */
	private String className;

	public OperateCode(String code, String description, String className) {
		this.code = code;
		this.description = description;
		this.className = className;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public String getClassName() {
		return className;
	}
}
