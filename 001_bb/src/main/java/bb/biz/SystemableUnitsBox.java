/*
 * Collects business units in order and runs each as it is added, first giving units that are
 * Systemable this box's account.
 */
package bb.biz;

import bb.common.BizException;

import java.util.Vector;

public class SystemableUnitsBox extends Systemable {
	
	private Vector unitsBox = new Vector();
	
	/**
	 * A null unit is ignored; otherwise the unit is stored before preExecute and execute run, so
	 * it stays listed even if either throws. It returns this so calls can be chained.
	 */
	public SystemableUnitsBox addUnit(BizUnit unit) throws BizException {
		if (unit != null) {
			unitsBox.add(unit);
                        if(unit instanceof Systemable){
                            ((Systemable)unit).setAccount(getAccount());
                        }
			unit.preExecute();
			unit.execute();
		}
		return this;
	}
	
	public Vector getUnits() {
		return unitsBox;
	}

}
