package bb.common.box;

import bb.common.UnitVO;

import java.util.Collection;

/**
 * Parts, bills and engineering changes: the units of measure and the priorities of change
 * requests.
 */
public interface EngineeringBox {

	/**
	 * The units whose name starts with unitName (all when empty).
	 */
	public Collection<UnitVO> findUnit(String unitName, int firstIndex, int maxLength) throws Exception;

	/**
	 * Each entry is the priority, a space and its description.
	 */
	public Collection<String> getAllECRPriorityInfo() throws Exception;
}
