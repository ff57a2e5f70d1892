/*
 * Starts scheduled background tasks for one ii value. It walks the tasks BB2TaskRegister holds for
 * this executer's system and keeps those whose date window covers the current moment. Each kept
 * task that is one of the listed types and has a matching ii is started on a fresh thread; tasks
 * of other types or with another ii are skipped. The threads are not joined, so execute returns
 * while they may still run, and its return value comes from the base Executer.
 */
package bb.biz.company.executer;

import bb.biz.BizUtil;
import bb.biz.Executer;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common2.BB2Account;
import bb.scheduler.BB2BaseSchedulerTask;
import bb.scheduler.BB2TaskRegister;
import bb.scheduler.BackupInventoryTask;
import bb.scheduler.EngineeringSharingDWFReceiverTask;
import bb.scheduler.EngineeringSharingDWFTransferTask;
import bb.scheduler.EngineeringSharingPartReceiverTask;
import bb.scheduler.EngineeringSharingPartTransferTask;
import bb.scheduler.ExportDWFToJDETask;
import bb.scheduler.ExportDataToJDETask;
import bb.scheduler.ExportSalesBOMMfgAndPicTransferTask;
import bb.scheduler.ExportSalesBOMTransferTask;
import bb.scheduler.MaintainEquipmentTask;
import bb.scheduler.POReceiveNotifyTask;
import bb.scheduler.SOShipNotifyTask;
import bb.scheduler.ServerUnReadMessageNotifyTask;
import bb.scheduler.WOIssueNotifyTask;
import bb.scheduler.WOReceiveNotifyTask;

import java.util.Date;
import java.util.Iterator;

public class ExportEngineeringSharingPartExecuter extends Executer {
	/**
	 * Field initializers run after super(account) returns, so getSystem() is read once per
	 * instance with the account already handed to the base. This value picks the task list that
	 * execute scans.
	 */
	private String system=this.getSystem();
	private Long ii;
	public ExportEngineeringSharingPartExecuter(Long ii,BB2Account account) {
		super(account);
		this.ii = ii;
	}

	public Object execute() throws BizException {
		BizUtil.alertTestScheduler();
		
		Iterator itt = BB2TaskRegister.getTasks(this.system);
		while (itt.hasNext()) {
			BB2BaseSchedulerTask t = (BB2BaseSchedulerTask) itt.next();
			
			Date now = new Date();
			// 任务超过时间后将不会再被触发
			Date startDate = t.getStartDate();
			Date endDate = t.getEndDate();
			
			// A missing start or end date is replaced by now before the BB2Util adjustments, so
			// the comparisons below never run on null.
			startDate = startDate==null?now:startDate;
			endDate = endDate==null?now:endDate;
			
			startDate = BB2Util.getDateWithMinTime(startDate);
			endDate = BB2Util.getDateWithMaxTime(endDate);
			
			// Both ends are inclusive: the task qualifies when startDate is at or before now and
			// endDate at or after it, so once endDate has passed the task is no longer started.
			if (startDate.compareTo(now)<=0 && endDate.compareTo(now)>=0) {
				// Each branch tests the type and then the ii match, and all branches do the same
				// thing. The chain therefore only restricts which task types may be started, and
				// the first matching branch starts the task once per pass.
				if (t instanceof EngineeringSharingPartTransferTask&&t.getIi().compareTo(this.ii) ==0) {
					// The registered task object itself is handed to the thread, so any exception
					// it throws stays in that thread and never reaches the caller of execute.
					EngineeringSharingPartTransferTask tt = (EngineeringSharingPartTransferTask) t;
					(new Thread(tt)).start();
				} else if (t instanceof EngineeringSharingPartReceiverTask&&t.getIi().compareTo(this.ii) ==0) {
					EngineeringSharingPartReceiverTask tt = (EngineeringSharingPartReceiverTask) t;
					(new Thread(tt)).start();
				} else if (t instanceof ExportDataToJDETask&&t.getIi().compareTo(this.ii) ==0) {
					ExportDataToJDETask tt = (ExportDataToJDETask) t;
					(new Thread(tt)).start();
				} else if (t instanceof ExportDWFToJDETask&&t.getIi().compareTo(this.ii) ==0) {
					ExportDWFToJDETask tt = (ExportDWFToJDETask) t;
					(new Thread(tt)).start();
				} else if (t instanceof EngineeringSharingDWFTransferTask&&t.getIi().compareTo(this.ii) ==0) {
					EngineeringSharingDWFTransferTask tt = (EngineeringSharingDWFTransferTask) t;
					(new Thread(tt)).start();
				} else if (t instanceof EngineeringSharingDWFReceiverTask&&t.getIi().compareTo(this.ii) ==0) {
					EngineeringSharingDWFReceiverTask tt = (EngineeringSharingDWFReceiverTask) t;
					(new Thread(tt)).start();
				} else if (t instanceof BackupInventoryTask&&t.getIi().compareTo(this.ii) ==0) {
					BackupInventoryTask tt = (BackupInventoryTask) t;
					(new Thread(tt)).start();
				} else if (t instanceof ServerUnReadMessageNotifyTask&&t.getIi().compareTo(this.ii) ==0) {
					ServerUnReadMessageNotifyTask tt = (ServerUnReadMessageNotifyTask) t;
					(new Thread(tt)).start();
				} else if (t instanceof SOShipNotifyTask&&t.getIi().compareTo(this.ii) ==0) {
					SOShipNotifyTask tt = (SOShipNotifyTask) t;
					(new Thread(tt)).start();
				} else if (t instanceof WOReceiveNotifyTask&&t.getIi().compareTo(this.ii) ==0) {
					WOReceiveNotifyTask tt = (WOReceiveNotifyTask) t;
					(new Thread(tt)).start();
				} else if (t instanceof WOIssueNotifyTask&&t.getIi().compareTo(this.ii) ==0) {
					WOIssueNotifyTask tt = (WOIssueNotifyTask) t;
					(new Thread(tt)).start();
				} else if (t instanceof POReceiveNotifyTask&&t.getIi().compareTo(this.ii) ==0) {
					POReceiveNotifyTask tt = (POReceiveNotifyTask) t;
					(new Thread(tt)).start();
				} else if (t instanceof ExportSalesBOMTransferTask&&t.getIi().compareTo(this.ii) ==0) {
					ExportSalesBOMTransferTask tt = (ExportSalesBOMTransferTask) t;
					(new Thread(tt)).start();
				} else if (t instanceof ExportSalesBOMMfgAndPicTransferTask&&t.getIi().compareTo(this.ii) ==0) {
					ExportSalesBOMMfgAndPicTransferTask tt = (ExportSalesBOMMfgAndPicTransferTask) t;
					(new Thread(tt)).start();
				} else if (t instanceof MaintainEquipmentTask&&t.getIi().compareTo(this.ii) ==0) {
					MaintainEquipmentTask tt = (MaintainEquipmentTask) t;
					(new Thread(tt)).start();
				}
			}
		}
		return super.execute();
	}
}
