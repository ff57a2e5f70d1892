package bb.gui.company;

import bb.common.TaskVO;

/**
 * A scheduled task as the task screens show it: the task kept by the server, the class that runs
 * it and the format of its parameters.
 */
public class TaskResult
{
	/**
	 * Starts with an empty TaskVO, so getIi and getName work before setVO unless setVO is given
	 * null.
	 */
	private TaskVO vo = new TaskVO();

	/**
	 * Empty strings rather than null until set.
	 */
	private String taskClass = "";

	private String paramsFormat = "";

	public TaskVO getVO()
	{
		return vo;
	}

	public void setVO(TaskVO vo)
	{
		this.vo = vo;
	}

	public Long getIi()
	{
		return vo.getIi();
	}

	public String getName()
	{
		return vo.getName();
	}

	public String getTaskClass()
	{
		return taskClass;
	}

	public void setTaskClass(String taskClass)
	{
		this.taskClass = taskClass;
	}

	public String getParamsFormat()
	{
		return paramsFormat;
	}

	public void setParamsFormat(String paramsFormat)
	{
		this.paramsFormat = paramsFormat;
	}
}
