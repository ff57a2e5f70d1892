/*
 * Keeps two separate maps from part key to decimal cost, one for standard cost and one for roll-up
 * cost, filled through the add methods and read back with zero for an absent key. A key may be in
 * either map or both, and getPartPKs, isEmpty and contain all work on the two maps together.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class BOMTreeRollUPMap implements Serializable{
	private HashMap<PartPK, BigDecimal> stdCosts = new HashMap<PartPK, BigDecimal>();
	private HashMap<PartPK, BigDecimal> rollUpCosts = new HashMap<PartPK, BigDecimal>();
	public BOMTreeRollUPMap(){
	}
	/**
	 * A stored value is never null, because both add methods reject null, so an unknown key and a
	 * stored zero both read as zero.
	 */
	public BigDecimal getStdCost(PartPK pk){
		BigDecimal cost = BigDecimal.ZERO;
		if (stdCosts.containsKey(pk))
			cost = stdCosts.get(pk);
		return cost;
	}
	public BigDecimal getRollUPCost(PartPK pk){
		BigDecimal cost = BigDecimal.ZERO;
		if (rollUpCosts.containsKey(pk))
			cost = rollUpCosts.get(pk);
		return cost;
	}
	/**
	 * Each half is checked on its own, so a valid standard cost is stored even when the roll-up
	 * cost is rejected.
	 */
	public void addStdRollUPCost(PartPK pk, BigDecimal stdCost, BigDecimal rollUpCost){
		this.addStdCost(pk, stdCost);
		this.addRollUPCost(pk, rollUpCost);
	}
	/**
	 * A null key, a null value or a negative value is ignored without error, so adding -5 leaves
	 * any earlier cost for that key in place, while zero or more replaces it.
	 */
	public void addStdCost(PartPK pk, BigDecimal value){
		if (pk == null || value == null || value.compareTo(BigDecimal.ZERO) < 0)
			return;
		stdCosts.put(pk, value);
	}
	public void addRollUPCost(PartPK pk, BigDecimal value){
		if (pk == null || value == null || value.compareTo(BigDecimal.ZERO) < 0)
			return;
		rollUpCosts.put(pk, value);
	}
	/**
	 * Builds a new set on each call, so a key held in both maps appears once.
	 */
	public Iterator<PartPK> getPartPKs(){
		HashSet<PartPK> pks = new HashSet<PartPK>();
		pks.addAll(stdCosts.keySet());
		pks.addAll(rollUpCosts.keySet());
		return pks.iterator();
	}
	public boolean isEmpty(){
		return stdCosts.isEmpty() && rollUpCosts.isEmpty();
	}
	public boolean contain(PartPK pk){
		return stdCosts.containsKey(pk) || rollUpCosts.containsKey(pk);
	}
}
