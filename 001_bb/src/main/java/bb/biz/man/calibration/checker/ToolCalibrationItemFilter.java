/*
 * Normalises a ToolCalibrationVO against a part key: it verifies both are non-null, copies the
 * key's part number and type onto the VO, then runs a ToUpcaseTextFilter over each editable text
 * field. Each nested checker and filter is executed immediately rather than appended to a chain.
 */
package bb.biz.man.calibration.checker;

import bb.biz.BaseFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BizException;
import bb.common.PartPK;
import bb.common.ToolCalibrationVO;

public class ToolCalibrationItemFilter extends BaseFilter{
	
	public ToolCalibrationItemFilter(Object toolCalibrationVO, String name, PartPK partPk){
		// The PartPK travels as the filter's value and the VO as its source; execute reads both
		// back.
		super(toolCalibrationVO, name,"",partPk);
	}
	
	public void execute() throws BizException {
		ToolCalibrationVO toolCalibrationVo = (ToolCalibrationVO)getSource();
		PartPK partPk = (PartPK)this.getValue();
		
		// Both null checks come before any setter, so a missing VO or key throws without changing
		// anything.
		new NotNullChecker("TOOL_CALIBRATION_VO", toolCalibrationVo).execute();
		new NotNullChecker("PART_PK", partPk).execute();
		
		// The VO's own part number and type are overwritten by the key's.
		toolCalibrationVo.setPartNumber(partPk.getPartNumber());
		toolCalibrationVo.setPartType(partPk.getPartType());
		
		// Each filter gets the field's current value and the setter's name, so the value is read
		// here, just before it runs.
		new ToUpcaseTextFilter(toolCalibrationVo, "SERIAL_NUMBER", "setSerialNumber", toolCalibrationVo.getSerialNumber()).execute();
		new ToUpcaseTextFilter(toolCalibrationVo, "LOCATION", "setLocation", toolCalibrationVo.getLocation()).execute();
		new ToUpcaseTextFilter(toolCalibrationVo, "ASSIGNED_TO", "setAssignedTo", toolCalibrationVo.getAssignedTo()).execute();
		new ToUpcaseTextFilter(toolCalibrationVo, "MFG_NAME", "setManufacturerName", toolCalibrationVo.getManufacturerName()).execute();
		new ToUpcaseTextFilter(toolCalibrationVo, "MODEL_NUMBER", "setModelNumber", toolCalibrationVo.getModelNumber()).execute();
		new ToUpcaseTextFilter(toolCalibrationVo, "STATUS", "setStatus", toolCalibrationVo.getStatus()).execute();
		new ToUpcaseTextFilter(toolCalibrationVo, "INSPECTED_BY", "setInspectedBy", toolCalibrationVo.getInspectedBy()).execute();
		
		new ToUpcaseTextFilter(toolCalibrationVo, "INSPECTION_PERIOD", "setInspectionPeriod", toolCalibrationVo.getInspectionPeriod()).execute();
		new ToUpcaseTextFilter(toolCalibrationVo, "INSPECTION_UNIT", "setInspectionPeriodUnit", toolCalibrationVo.getInspectionPeriodUnit()).execute();
		
		new ToUpcaseTextFilter(toolCalibrationVo, "CERTIFICATION_NUMBER", "setCertificationNumber", toolCalibrationVo.getCertificationNumber()).execute();
		new ToUpcaseTextFilter(toolCalibrationVo, "COMMENTS", "setComment", toolCalibrationVo.getComment()).execute();
	}

}
