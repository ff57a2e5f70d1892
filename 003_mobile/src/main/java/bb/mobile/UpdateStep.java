/*
 * Contract for one update step: its name, body form, HTML and next step.
 */
package bb.mobile;

public abstract interface UpdateStep
{
  public abstract String getStep();

  public abstract String getBodyForm();

  public abstract String getHtml(String[] params);

  public abstract String getNextStep();

  public abstract String getHtml()
    throws Exception;
}
