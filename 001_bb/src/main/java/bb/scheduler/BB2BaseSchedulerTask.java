/*
 * Base for scheduled jobs: a subclass supplies doTask and may override beforeDoTask, and run
 * drives one execution. When the task belongs to a system, that is when its system name is not
 * blank, run builds a log record, mails the result to the success or failure list, posts in-system
 * notices, writes the log and handles retries. A failed run with failRepeat above zero registers a
 * copy marked as a repeat task, whose TaskTime is set repeatDalay minutes ahead. Each failed run
 * of that copy uses up one retry and moves its time again, and the copy unregisters itself when it
 * succeeds, returns no result or has no retries left.
 */
package bb.scheduler;

import bb.access.po.Message;
import bb.common.BB2Notice;
import bb.common.BB2Util;
import bb.common.LogTaskVO;
import bb.common2.BB2Account;
import bb.common2.BB2Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BB2BaseSchedulerTask extends BB2SchedulerNaming implements BB2SchedulerTask, Runnable{
    public static BB2Logger logger = BB2Logger.buildLogger(BB2BaseSchedulerTask.class.getName());
    /**
     * Filled by setParameters from "key=value;key=value" text and read by subclasses through
     * getParameter.
     */
    private HashMap<String, String> paras = new HashMap<String, String>();
    private TaskTime time;
    private String system = "";
    /**
     * Copied into the log record as the task id.
     */
    private Long ii;
    private String emailto = "";
    private String failEmailto = "";
    /**
     * Retries still allowed; the original task hands this count to its retry copy, and the copy
     * decrements it on each failed run.
     */
    private int failRepeat = 0;
    /**
     * Minutes between a failed run and the retry run; adjustTime reads it from the object it is
     * called on.
     */
    private int repeatDalay = 0;
    private boolean needLog = true;
    private java.util.Date startDate = null;// 最新执行时间  系统查询时返回
    private java.util.Date endDate = null;// 最新执行时间  系统查询时返回
    private boolean sendNotice = false;
    private String noticeto = "";
    private String failNoticeto = "";
    /**
     * True only on the copies built by getRepeatTask; it switches run between retrying itself and
     * creating a retry copy.
     */
    private boolean repeatTask = false;

    public BB2BaseSchedulerTask(TaskTime time, String system, String name,
                                String description) {
        super(name, description);
        this.time = time;
        // The name is trimmed and lower-cased so that account, mailer, logger and noticer lookups
        // all use one form; a null system throws NullPointerException here.
        this.system = system.trim().toLowerCase();
        this.repeatTask= false;
    }

    protected BB2Account getAccount() {
        return BB2Account.getInstance(system);
    }

    public void setSystem(String system) {
        this.system = system.trim().toLowerCase();
    }

    public TaskTime getTime() {
        return time;
    }

    public void setTime(TaskTime time) {
        this.time = time;
    }

    /**
     * False when there is no TaskTime, which is the state a retry copy is left in after it
     * unregisters.
     */
    public boolean onTime(java.util.Date date) {
        return time == null ? false : time.onTime(date);
    }
    /**
     * A leading "=" is dropped, pairs are split on ";" and each pair on "=", and only the first
     * two pieces are kept. Later pairs overwrite earlier ones with the same key. For example
     * "=x=1; y ; z=2=3" stores x -> "1", y -> "" and z -> "2".
     */
    public void setParameters(String param) {
        if (param == null || "".equals(param.trim())) {
            return;
        }
        param=param.trim();
        if(param.startsWith("=")){
            param = param.substring(1,param.length());
        }
        String[] pairs=param.split(";");
        for (String pair:pairs) {
            String[] keyValue=pair.split("=");
            if (keyValue.length >=2) {
                paras.put(keyValue[0].trim(),keyValue[1].trim());
            }else if (keyValue.length ==1) {
                paras.put(keyValue[0].trim(),"");
            }
        }
    }
    public String getParameter(String key) {
       return paras.get(key);
    }

    public String getEmailto() {
        return emailto;
    }

    public void setEmailto(String emailto) {
        this.emailto = emailto;
    }

    public String getFailEmailto() {
        return failEmailto;
    }

    public void setFailEmailto(String failEmailto) {
        this.failEmailto = failEmailto;
    }

    public int getFailRepeat() {
        return failRepeat;
    }

    public void setFailRepeat(int failRepeat) {
        this.failRepeat = failRepeat;
    }

    public int getRepeatDalay() {
        return repeatDalay;
    }

    public void setRepeatDalay(int repeatDalay) {
        this.repeatDalay = repeatDalay;
    }

    public boolean isNeedLog() {
        return needLog;
    }

    public void setNeedLog(boolean needLog) {
        this.needLog = needLog;
    }

	public boolean isRepeatTask() {
		return repeatTask;
	}

	public void setRepeatTask(boolean repeatTask) {
		this.repeatTask = repeatTask;
	}
	public String getFailNoticeto() {
        return failNoticeto;
    }

    public void setFailNoticeto(String failNoticeto) {
        this.failNoticeto = failNoticeto;
    }

    public String getNoticeto() {
        return noticeto;
    }

    public void setNoticeto(String noticeto) {
        this.noticeto = noticeto;
    }

    public boolean isSendNotice() {
        return sendNotice;
    }

    public void setSendNotice(boolean sendNotice) {
        this.sendNotice = sendNotice;
    }


	/**
	 * beforeDoTask runs before the start time is taken, so its duration is not part of the logged
	 * start and end.
	 */
	public void run() {
        beforeDoTask();		
		java.util.Date start =new java.util.Date();
		logger.info("Scheduler Task "+getFullName()+" start at "+start);
		BB2TaskResult res = doTask();
		java.util.Date end =new java.util.Date();
		logger.info("Scheduler Task "+getFullName()+" end at "+end);
		// With a blank system name, nothing after the two log lines happens: no log record, mail,
		// notice or retry.
		if (!"".equals(system.trim())) {// 此对象 已经注册到 账号中
            LogTaskVO vo = null;
		    // vo stays null when logging is off, and later steps check for that before touching
		    // it.
		    if(needLog) {
    			vo = new LogTaskVO();
    			vo.setName(getName());
    			vo.setDescription(getDescription());
    			vo.setStartDate(start);
    			vo.setEndDate(end);
    			// A null result is logged as not successful.
    			vo.setSuccess(res != null && res.isSucess());
                vo.setTaskId(ii);
    			if (res != null) {
    				if (res.isSucess()) {
    					vo.setComments("success: "+res.getContext());
    				} else {
    					vo.setComments("fail: "+res.getContext());
    				}
    			}
		    }
			// Mail goes out only when there is a result and at least one of the two lists is
			// non-blank; a success is mailed to emailto and a failure to failEmailto, with
			// addresses separated by ";".
			if (res != null && ( (emailto != null && !"".equals(emailto.trim())) || (failEmailto != null && !"".equals(failEmailto.trim())) )) {
			    String timezone = BB2Util.getTimeZoneString(true);
			    BB2Notice notice = new BB2Notice();
			    notice.setNeedReply(false);// 不需要回复
			    notice.setSubject(getFullName()+" "+start+" "+timezone);
			    
			    if (res.isSucess()) {
			        notice.setNoticeText("<font color=blue size=3 face=\"Courier New, Courier, monospace\">"+getFullName()+" runs success at "+start+" "+timezone+" <br></font>"+"<font color=blue size=2 face=\"Courier New, Courier, monospace\">  Log: <br>"+res.getContext().replaceAll("\n","<br>"));
			        notice.setSentTo(emailto.split(";"));
			    } else {
			        notice.setNoticeText("<font color=red size=3 face=\"Courier New, Courier, monospace\">"+getFullName()+" fails to run at "+start+" "+timezone+" <br></font>"+"<font color=blue size=2 face=\"Courier New, Courier, monospace\">  Log: <br>"+res.getContext().replaceAll("\n","<br>"));
			        notice.setSentTo(failEmailto.split(";"));
			    }
			    // A mailing failure does not stop run; it is only recorded by appending ";sendMain
			    // fail!" to the log comments when a log record exists.
			    try {
			    	BB2TaskMailer.getMailer(system).send(notice);
			    } catch (Exception e) {
			    	if(vo!=null)
			    	vo.setComments(vo.getComments()+";sendMain fail!");
                }
            } 
			// In-system notices need sendNotice plus a non-blank noticeto or failNoticeto; as with
			// mail, the outcome picks which list is used.
			if(res!=null&&sendNotice&&(BB2Util.isNotEmptyString(noticeto)||BB2Util.isNotEmptyString(failNoticeto))){
				if(res.isSucess()){
					String[] noticeTo=noticeto.split(";");
					for(int i=0;i<noticeTo.length;i++){
						String timezone = BB2Util.getTimeZoneString(true);
						Message message=new Message();
						message.setSendDate(new Date());
						message.setSubject(getFullName()+" "+start+" "+timezone);
						message.setSendFrom("admin");
						message.setSendUsername("admin");
						message.setContext("<font color=blue size=4 face=\"Courier New, Courier, monospace\">"+getFullName()+" runs success at "+start+" "+timezone+" <br></font>"+"<font color=blue size=3 face=\"Courier New, Courier, monospace\">  Log: <br>"+res.getContext().replaceAll("\n","<br>"));
						// Each entry must have the form name<address>, because group(1) is read
						// after find: "Ann<ann@x>" gives receiver "ann@x" and receiver user name
						// "Ann". The greedy pattern takes everything from the first "<" to the
						// last ">".
						String regex="<(.*)>";
						Pattern  pattern=Pattern.compile(regex);
						Matcher  matcher=pattern.matcher(noticeTo[i]);
						matcher.find();
						message.setReceiver(matcher.group(1));
						message.setStatus("0");
						message.setAllReceiver(noticeto);
						String[] username=noticeTo[i].split("<");
						message.setReceiverUserName(username[0]);
						BB2TaskNoticer.getMailer(system).send(message);
					}
				}else{
					// Same construction as the success branch, but with failNoticeto, red heading
					// text and the "fails to run" wording.
					String[] failNoticeTo=failNoticeto.split(";");
					for(int i=0;i<failNoticeTo.length;i++){
						String timezone = BB2Util.getTimeZoneString(true);
						Message message=new Message();
						message.setSendDate(new Date());
						message.setSubject(getFullName()+" "+start+" "+timezone);
						message.setSendFrom("admin");
						message.setSendUsername("admin");
						message.setContext("<font color=red size=4 face=\"Courier New, Courier, monospace\">"+getFullName()+" fails to run at "+start+" "+timezone+" <br></font>"+"<font color=blue size=3 face=\"Courier New, Courier, monospace\">  Log: <br>"+res.getContext().replaceAll("\n","<br>"));
						String regex="<(.*)>";
						Pattern  pattern=Pattern.compile(regex);
						Matcher  matcher=pattern.matcher(failNoticeTo[i]);
						matcher.find();
						message.setReceiver(matcher.group(1));
						message.setStatus("0");
						String[] username=failNoticeTo[i].split("<");
						message.setReceiverUserName(username[0]);
						message.setAllReceiver(failNoticeto);
						BB2TaskNoticer.getMailer(system).send(message);
					}
				}
			}
			// The log is written after mailing so that a ";sendMain fail!" note is part of the
			// stored record.
			if(needLog)
			BB2TaskLogger.getLogger(system).log(vo);
			// A retry copy removes itself after it succeeds, returns no result or its retry count
			// reaches 0; otherwise it uses one retry and moves its next run time forward.
			if(isRepeatTask()){
				if(res==null||res.isSucess()||failRepeat==0){
	                //如果任务是成功的，或者不需要在进行重复注册了
					setTime(null);
					BB2TaskRegister.unRegisterRepeatTask(this);
				}else{//fail
					// With failRepeat 2 the original registers a copy holding 2, the copy's failed
					// runs take it to 1 and then to 0, and a third failed run at 0 unregisters it,
					// which gives up to three retry runs.
					failRepeat--;
	                adjustTime(this); // 保持跟上一次任务不冲突。
				}
			}else{
				// Only a non-null failed result with retries left creates a retry copy; successes
				// and null results leave no copy behind.
				if(res !=null&&!res.isSucess()
						&&failRepeat>0){
					BB2BaseSchedulerTask task = getRepeatTask();
					BB2TaskRegister.registerRepeatTask(this, task);
				}
			}
		}
	}
	
    /**
     * Builds a fresh instance of the same subclass through BB2ScheduleTaskBuilder, with a new
     * TaskTime and this task's system, name and description, then copies the mail, notice, log and
     * retry settings before timing it.
     */
    public BB2BaseSchedulerTask getRepeatTask(){
    	//如果来自注册
        BB2BaseSchedulerTask task = BB2ScheduleTaskBuilder.
            getBB2BaseScheduleTask(getClass(), new TaskTime(), system,
                                   getName(), getDescription());
        // When the builder returns null, null is handed back to run unchanged.
        if(task!=null){
            task.setRepeatTask(true);
            task.setEmailto(getEmailto());
            task.setFailEmailto(getFailEmailto());
            task.setFailRepeat(getFailRepeat());
            task.setRepeatDalay(getRepeatDalay());
            task.setNeedLog(isNeedLog());
            task.setSendNotice(isSendNotice());
            task.setNoticeto(getNoticeto());
            task.setFailNoticeto(getFailNoticeto());
            adjustTime(task);
        }
        return task;
    }
    /**
     * Sets the target's TaskTime to now plus this object's repeatDalay minutes. For example, at
     * 10:50 with a delay of 15 it stores hour "11" and minute "5". The month is stored as the
     * zero-based Calendar.MONTH value and the weekday as DAY_OF_WEEK (1 is Sunday).
     */
    private void adjustTime(BB2BaseSchedulerTask task){
        // Only retry copies that have a TaskTime are moved.
        if(task!=null&&task.getTime()!=null&&task.isRepeatTask()){//如果启动重复任务 则建立重复任务
              Calendar cal = Calendar.getInstance();
              cal.add(Calendar.MINUTE, this.repeatDalay);
              TaskTime rtime = task.getTime();
              rtime.setDate(cal.get(Calendar.DATE) + "");
              rtime.setHour(cal.get(Calendar.HOUR_OF_DAY) + "");
              rtime.setMin(cal.get(Calendar.MINUTE) + "");
              rtime.setDay(cal.get(Calendar.DAY_OF_WEEK) + "");
              rtime.setMonth(cal.get(Calendar.MONTH) + "");
          }
    }
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
    /**
     * Hook that subclasses may override; by default it does nothing.
     */
    protected void beforeDoTask(){}

    public Long getIi() {
        return ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }
}
