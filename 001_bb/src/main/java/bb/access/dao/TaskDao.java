/*
 * Persists scheduler task definitions and their run logs through the BaseDao helpers, converting
 * between TaskVO/LogTaskVO value objects and Task/LogTask persistent objects with PVFactory. Each
 * method that adds, updates or deletes a Task ends by calling BB2RegisterTasksLoader.loadTasks for
 * this account's system. Reads never trigger that reload. The log search and log count build the
 * same optional filters, so a page of results and the total count agree.
 */
package bb.access.dao;

import bb.access.po.LogTask;
import bb.access.po.PVFactory;
import bb.access.po.Task;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.LogTaskVO;
import bb.common.TaskVO;
import bb.common2.BB2Account;
import bb.scheduler.BB2RegisterTasksLoader;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TaskDao extends BaseDao {

	public TaskDao(BB2Account bb2Account) {
		super(bb2Account);

	}

	public void addTask(TaskVO task) throws DBAccessException {
		
	// addTask marks the new row with needLog before saving it.
	Task po = (Task) PVFactory.getInstance().getPO(task);
	po.setNeedLog(true);
	add(po, null);
	// The reload runs only after the write has returned, so it follows the changed task table; if
	// add throws, no reload happens.
	BB2RegisterTasksLoader.loadTasks(getSystem());	
}

public void updateTask(TaskVO task) throws DBAccessException {
	
	Task po = (Task) PVFactory.getInstance().getPO(task);
	update(po);
	BB2RegisterTasksLoader.loadTasks(getSystem());
}

public void updateTask(Task po) throws DBAccessException {
	
	po.setNeedLog(true);
	update(po);
	BB2RegisterTasksLoader.loadTasks(getSystem());
}

public void deleteTask(Long ii) throws DBAccessException {
	deletePO(Task.class, ii);
	BB2RegisterTasksLoader.loadTasks(getSystem());
}

/**
 * Returns whether a Task row exists with the given ii, by counting matches through isExist.
 */
public boolean isTaskExist(Long ii) throws DBAccessException {
	String hql = "select count(*) from Task where ii = :II";
	HashMap map = new HashMap();
	map.put("II", ii);
	return isExist(hql,map);
}

public TaskVO getTask(Long ii) throws DBAccessException {
	TaskVO vo = (TaskVO) findByPk(Task.class, ii);
	if(vo != null){
		String param = vo.getParams();
		// When the stored params start with "daysBefore", the first 13 characters are dropped. The
		// result is set on the returned VO only; nothing is written back here.
		if(BB2Util.isNotEmptyString(param) && param.startsWith("daysBefore")){
			param = param.substring(13, param.length());
		}
		vo.setParams(param);
	}
	return  vo;
}

public Task getTaskPo(Long ii) throws DBAccessException {

	return  (Task) findPoByPk(Task.class, ii);
}

/**
 * Returns raw Task POs for one page, while findAllTasks returns the same page converted to
 * TaskVOs.
 */
public List<Task> findAllTaskPOs(int firstIndex,int maxLength) throws DBAccessException{
	String hql = "from Task";
	return query(hql, firstIndex, maxLength);

}

public List<TaskVO> findAllTasks(int firstIndex,int maxLength) throws DBAccessException{
	String hql = "from Task";
	return PVFactory.getInstance().getVOList(query(hql, firstIndex, maxLength));

}

public int getAllTasksCount() throws DBAccessException{
	String hql = "select count(*) from Task";
	return getCount(hql, null);
	
}

public void addLogTask(LogTaskVO task) throws DBAccessException {
	LogTask po = (LogTask) PVFactory.getInstance().getPO(task);
	add(po, null);
}

public LogTaskVO getLogTask(Long ii) throws DBAccessException {

	return  (LogTaskVO) findByPk(LogTask.class, ii);
}

/**
 * Passes fromDate through BB2Util.getDateWithMinTime and toDate through getDateWithMaxTime before
 * turning them into Timestamps. A null date leaves that bound out.
 */
public List<LogTaskVO> findLogTasks(String name, Date fromDate, Date toDate, int firstIndex,int maxLength) throws DBAccessException{
	Timestamp from = null;
	Timestamp to = null;
	if(fromDate != null){
		from = new Timestamp(BB2Util.getDateWithMinTime(fromDate).getTime());
	}
	if(toDate != null){
		to = new Timestamp(BB2Util.getDateWithMaxTime(toDate).getTime());
	}
	
	// "1=1" lets each optional filter be added with a leading " and ", whichever filters are
	// present.
	String hql = "from LogTask where 1=1 ";
	HashMap<String, Object> map = new HashMap<String, Object>();
	if(name != null && !"".equals(name.trim())){
		hql+= " and name like :NAME ";
		// The name is a prefix match, so " backup " becomes the pattern "backup%". A null or blank
		// name adds no name filter.
		map.put("NAME", name.trim()+"%");
	}
	if(from != null){
		hql+= " and startDate >= :FDATE ";
		map.put("FDATE", from);
	}
	if(to != null){
		hql+= " and endDate <= :TDATE ";
		map.put("TDATE", to);
	}
	hql+= " order by startDate desc ";
	return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));

}

/**
 * Keep these filters identical to findLogTasks, or the paging total will not match the rows
 * listed.
 */
public int getLogTasksCount(String name, Date fromDate, Date toDate) throws DBAccessException{
	Timestamp from = null;
	Timestamp to = null;
	if(fromDate != null){
		from = new Timestamp(BB2Util.getDateWithMinTime(fromDate).getTime());
	}
	if(toDate != null){
		to = new Timestamp(BB2Util.getDateWithMaxTime(toDate).getTime());
	}

	String hql = "select count(*) from LogTask where 1=1 ";
	HashMap<String, Object> map = new HashMap<String, Object>();
	if(name != null && !"".equals(name.trim())){
		hql+= " and name like :NAME ";
		map.put("NAME", name.trim()+"%");
	}
	if(from != null){
		hql+= " and startDate >= :FDATE ";
		map.put("FDATE", from);
	}
	if(to != null){
		hql+= " and endDate <= :TDATE ";
		map.put("TDATE", to);
	}
	return getCount(hql, map);
	
}

public Date getLastestSuccessDateById(Long id) throws DBAccessException{
	Date result = null;
	// Takes the latest endDate among successful logs of the task. The method returns null when the
	// task has no successful log.
	String hql = "select max(log.endDate) from LogTask log where log.taskId = :ID and log.success = true";
	HashMap map = new HashMap();
	map.put("ID", id);
	Object obj = queryObject(hql, map);
	if(obj != null){
		result = (Date) obj;
	}
	return result;
}

}
