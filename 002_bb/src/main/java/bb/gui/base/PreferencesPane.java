package bb.gui.base;

/**
 * A page of the preferences dialog: apply stores its settings, reset puts back the defaults.
 */
public interface PreferencesPane {

	public boolean apply();

	public void reset();
}
