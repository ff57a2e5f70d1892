/*
 * Updates an equipment record and recomputes its maintenance dates. The constructor registers
 * checkers and upper-casing filters on the VO, adds department and asset checks only when those
 * fields are filled, and adds one MaintenanceItemFilter per maintenance item. It then sets the
 * last maintenance date to the latest item date and derives the next scheduled date from the
 * period and its unit. execute writes the VO and then reads it back by equipment id.
 */
package bb.biz.man.maintenance.executer;

import bb.access.dao.EquipmentDao;
import bb.biz.Executer;
import bb.biz.acc.checker.AssetExistChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.man.maintenance.checker.EquipmentExistChecker;
import bb.biz.man.maintenance.checker.MaintenanceItemFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.EquipmentVO;
import bb.common.MaintenanceItemVO;
import bb.common2.BB2Account;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class UpdateEquipmentExecuter extends Executer {

	private EquipmentVO vo;

	public UpdateEquipmentExecuter(EquipmentVO maintVo, BB2Account account) throws BizException {
		super(account);

        // Unlike the add path, EquipmentExistChecker here gets true as its third argument.
        append(new NotNullChecker("EQUIPMENT_VO", maintVo))
        .append(new EquipmentExistChecker("EQUIPMENT_VO", maintVo.getEquipmentId(), true))
        .append(new NotEmptyStringChecker("EQUIPMENT_NUMBER", maintVo.getEquipmentId()))
        .append(new ToUpcaseTextFilter(maintVo,
                "EQUIPMENT_NUMBER", "setEquipmentId", maintVo.getEquipmentId()))
        .append(new ToUpcaseTextFilter(maintVo,
                "EQUIPMENT_DESCRIPTION", "setDescription", maintVo.getDescription()))
        .append(new ToUpcaseTextFilter(maintVo,
                "EQUIPMENT_DEPARTMENT", "setDepartmentId", maintVo.getDepartmentId()))
        .append(new ToUpcaseTextFilter(maintVo,
                "MANUFACTURER_ID", "setManufacturerId", maintVo.getManufacturerId()))
        .append(new ToUpcaseTextFilter(maintVo,
                "POWER_UNIT", "setPowerUnit", maintVo.getPowerUnit()))
        .append(new ToUpcaseTextFilter(maintVo,
                "MAINTENANCE_BY", "setMaintenanceBy", maintVo.getMaintenanceBy()))
        .append(new ToUpcaseTextFilter(maintVo,
                "ASSET_NUMBER", "setAssetNum", maintVo.getAssetNum()))
        .append(new ToUpcaseTextFilter(maintVo,
                "SERIAL_NUMBER", "setSerial", maintVo.getSerial()))
        .append(new ToUpcaseTextFilter(maintVo,
                "COST_CURRENCY", "setCostCurrency", maintVo.getCostCurrency()))
        .append(new ToUpcaseTextFilter(maintVo,
                "PERIOD_UNIT", "setPeriodUnit", maintVo.getPeriodUnit()))
        .append(new ToUpcaseTextFilter(maintVo,
                "EQUIPMENT_NOTES", "setEquipmentNotes", maintVo.getEquipmentNotes()))
        .append(new ToUpcaseTextFilter(maintVo,
                "EQUIPMENT_MODEL_NUMBER", "setModel", maintVo.getModel()))
        ;

        // An empty department id or asset number adds no lookup checker for that field.
        if (!maintVo.getDepartmentId().equals("")) {
            append(new AddressIdExistChecker("DEPARTMENT_ID", maintVo.getDepartmentId()));
        }
        if (!maintVo.getAssetNum().equals("")) {
            append(new AssetExistChecker("ASSET_NUMBER", maintVo.getAssetNum()));
        }
        
        
        // Each item's filter receives the equipment id as it reads at this point in the
        // constructor.
        Iterator iter = maintVo.getMaintenanceItems().iterator();
        while(iter.hasNext()){
            MaintenanceItemVO item = (MaintenanceItemVO) iter.next();
            append(new MaintenanceItemFilter(item, "MAINTENANCE_ITEM", maintVo.getEquipmentId()));
            
        }
        
        // last and next maintenance dates follow from the latest maintenance item
        Date d=null;
        // The TreeSet orders items by maintenance date. Items that compare equal are kept only
        // once, which does not change the latest date found below.
        Set<MaintenanceItemVO> list = new TreeSet<MaintenanceItemVO>(new Comparator<MaintenanceItemVO>(){
            public int compare(MaintenanceItemVO o1, MaintenanceItemVO o2) {
                return o1.getMaintenanceDate().compareTo(o2.getMaintenanceDate());
            }
        });
        list.addAll(maintVo.getMaintenanceItems());
        iter = list.iterator();
        // Iteration runs in ascending order, so d ends as the latest date. With no items, d stays
        // null and neither date field is changed.
        while(iter.hasNext()){
            MaintenanceItemVO item = (MaintenanceItemVO) iter.next();
            d = item.getMaintenanceDate();
        }
        if(d!=null){
            maintVo.setLastMaintenanceDate(d);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            // Units match ignoring case. For example, unit day with period 10 puts the next date
            // 10 days after the last; HOUR, MONTH and YEAR add hours, months or years the same
            // way.
            if(maintVo.getPeriodUnit().equalsIgnoreCase("HOUR")){
                c.add(Calendar.HOUR, maintVo.getMaintencePeriod());
            }else if(maintVo.getPeriodUnit().equalsIgnoreCase("DAY")){
                c.add(Calendar.DAY_OF_YEAR, maintVo.getMaintencePeriod());
            }else if(maintVo.getPeriodUnit().equalsIgnoreCase("MONTH")){
                c.add(Calendar.MONTH, maintVo.getMaintencePeriod());
            }else if(maintVo.getPeriodUnit().equalsIgnoreCase("YEAR")){
                c.add(Calendar.YEAR, maintVo.getMaintencePeriod());
            }
            // An unrecognised unit leaves the calendar unchanged, so the next date equals the last
            // date.
            maintVo.setNextScheduledMaintenanceDate(c.getTime());
        }
        vo = maintVo;
	}

	@Override
	public Object execute() throws BizException {
		EquipmentVO result = null;
		try {
            (new EquipmentDao(this.getAccount())).updateEquipment(vo);
            // Reading the record back after the update returns the stored record rather than the
            // submitted VO. A DBAccessException from either call gets the same SAVE_TO_DB_ERROR
            // reason.
            result = (new EquipmentDao(this.getAccount())).getEquipmentById(vo.getEquipmentId());
		} catch (DBAccessException e) {
			throw new BizException(e, "EQUIPMENT", BIZReason.SAVE_TO_DB_ERROR);
		}

		return result;
	}
}
