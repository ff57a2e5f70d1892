/*
 * Abstract base for these Swing actions: it keeps the view that subclasses act on and sets the
 * action's display name from a localized string looked up by class name.
 */
package calralia.network.action;

import javax.swing.AbstractAction;
import javax.swing.Action;

import calralia.TView;
import calralia.CalraLiaUtil;

@SuppressWarnings("serial")
public abstract class BaseAction extends AbstractAction {
	protected TView view = null;
	public BaseAction(TView view) {
		super();
		this.view = view;
		
		// the i18n key is the class name without its "Action" suffix
		String name = CalraLiaUtil.getClassNameWithoutPackage(this.getClass());
		// The suffix is cut by length alone: CopyAction gives the key "action.Copy".
		String i18nKey = new StringBuffer().append("action.").append(name.substring(0, name.length() - 6)).toString();
		putValue(Action.NAME, CalraLiaUtil.getString(i18nKey));
	}
	
	public final String getActionName(){
		return (String)getValue(Action.NAME);
	}
}
