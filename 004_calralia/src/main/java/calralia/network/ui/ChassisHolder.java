/*
 * Wraps a Chassis so its toString gives the chassis name, or its ID when the name is null, and
 * null when no chassis is held.
 */
package calralia.network.ui;

import calralia.Chassis;

class ChassisHolder {
    private Chassis chassis = null;
    public ChassisHolder(Chassis chassis) {
        super();
        this.chassis = chassis;
    }
    public Chassis getChassis() {
        return chassis;
    }
    public String toString() {
        if (this.chassis == null) {
            return null;
        }
        if (this.chassis.getName() == null) {
            return this.chassis.getID().toString();
        }
        return this.chassis.getName();
    }    
}
