// Stand-in for the runtime's BA, written from bt1's calls: it finds a module's subs (_name) and raises events on them.
package anywheresoftware.b4a;

public class BA {
	public static android.content.Context applicationContext;
	public final String packageName;
	public java.util.HashMap<String, java.lang.reflect.Method> htSubs = new java.util.HashMap<String, java.lang.reflect.Method>();
	public android.app.Service service;
	private boolean paused = true;
	public BA(android.content.Context context, Object unused1, Object unused2, String packageName, String className) {
		applicationContext = context.getApplicationContext();
		this.packageName = packageName;
	}
	// There is no debug shell here.
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}
	public void loadHtSubs(Class<?> module) {
		for (java.lang.reflect.Method m : module.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(), m);
	}
	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		if (paused && !allowDuringPause)
			return null;
		java.lang.reflect.Method sub = htSubs.get(event.toLowerCase());
		if (sub == null) {
			if (throwErrorIfMissing)
				throw new RuntimeException("Sub not found: " + event);
			return null;
		}
		try {
			return sub.invoke(null, params);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public void setActivityPaused(boolean value) {
		paused = value;
	}
	public void runHook(String name, Object target, Object[] args) {
		if (htSubs.containsKey(name))
			raiseEvent2(target, true, name, false, args);
	}
	public static void LogInfo(String text) {
		android.util.Log.i("B4A", text);
	}
	public static CharSequence ObjectToCharSequence(Object value) {
		return value instanceof CharSequence ? (CharSequence) value : String.valueOf(value);
	}
	public static String NumberToString(int value) {
		return String.valueOf(value);
	}
}
