// Stand-in for the runtime's Common keywords, written from bt1's calls.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static float Density = 1;
	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		android.widget.Toast.makeText(BA.applicationContext, message, longDuration ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
	}
	public static void LogImpl(String id, String message, int color) {
		BA.LogInfo(message);
	}
	// Runs the sub _sub of the module named component in the app's package.
	public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
		// This calls the sub even when its module is a paused activity, where B4A's CallSub does
		// nothing.
		return Class.forName(ba.packageName + "." + String.valueOf(component).toLowerCase()).getMethod("_" + sub.toLowerCase()).invoke(null);
	}
	public static class Bit {
		public static int And(int a, int b) {
			return a & b;
		}
	}
}
