// Stand-in for the runtime's Timer: only its enabled flag, which is all that bt1 uses.
package anywheresoftware.b4a.objects;

public class Timer {
	private boolean enabled;
	public boolean getEnabled() {
		return enabled;
	}
	/**
	 * Enabling never raises Tick here, unlike B4A's Timer, which raises Tick each interval.
	 */
	public void setEnabled(boolean value) {
		enabled = value;
	}
}
