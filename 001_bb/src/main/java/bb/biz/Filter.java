package bb.biz;

/**
 * A business unit that supplies a value through a named setter on a source object.
 */
public interface Filter extends BizUnit {
	/**
	 * return the set method name.
	 * @return the set method name
	 */
	String getSetMethodName();
	
	/**
	 * return source object. A source object is on behalf of vo or po according to the filter.
	 * @return target. vo or po according to the filter.
	 */
	Object getSource();
}
