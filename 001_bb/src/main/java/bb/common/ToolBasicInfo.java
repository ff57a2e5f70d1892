/*
 * Extends PartBasicInfo with one calibration string that starts empty and is stored without
 * checks.
 */
package bb.common;

import java.io.Serializable;

public class ToolBasicInfo extends PartBasicInfo implements Serializable {
    private String calibration = "";

    public void setCalibration(String calibration){
        this.calibration = calibration;     
    }
    public String getCalibration(){
        return calibration;
    }   
}
