/*
 * Pairs a PartPK with a set of PartBasicInfo lists; because the set is a HashSet relying on
 * ArrayList equality, adding a list equal to one already held keeps a single copy, and isNesedBOM
 * turns true once any list is held.
 */
package bb.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class RecursiveBillPath implements Serializable {
	private PartPK pk;
	private HashSet<ArrayList<PartBasicInfo>> paths  = new HashSet<ArrayList<PartBasicInfo>>();
	
	public RecursiveBillPath() {
		
	}
	
	public RecursiveBillPath(PartPK pk) {
		this();
		this.pk = pk;
	}

	public PartPK getPk() {
		return pk;
	}

	public void setPk(PartPK pk) {
		this.pk = pk;
	}

	public Iterator<ArrayList<PartBasicInfo>> getPaths() {
		return paths.iterator();
	}
	
	public void addPath(ArrayList<PartBasicInfo> path) {
		paths.add(path);
	}

	public void addPath(HashSet<ArrayList<PartBasicInfo>> paths) {
		this.paths.addAll(paths);
	}
	
	public void clear() {
		paths.clear();
	}
	
	public boolean isNesedBOM() {
		return !(paths.isEmpty());
	}
}
