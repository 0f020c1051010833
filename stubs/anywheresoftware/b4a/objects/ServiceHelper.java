// Stand-in for the runtime's ServiceHelper, written from bt1's calls: service_create is raised once in onCreate,
// and the start runs at once after it.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public ServiceHelper(android.app.Service service) {
	}
	public static void init() {
	}
	public static class StarterHelper {
		public static void startServiceFromReceiver(android.content.Context context, android.content.Intent intent, boolean foreground, Class<?> baClass) {
			// foreground is ignored here; the runtime's helper can start the service in the
			// foreground.
			context.startService(intent);
		}
		// True: the create is not delayed, so onCreate raises service_create itself.
		public static boolean startFromServiceCreate(BA ba, boolean delayed) {
			return !delayed;
		}
		// The service is created by now, so the start runs at once.
		public static boolean onStartCommand(BA ba, Runnable handleStart) {
			handleStart.run();
			return true;
		}
		public static void addWaitForLayout(Runnable createAndStart) {
			createAndStart.run();
		}
		public static void removeWaitForLayout() {
		}
		public static IntentWrapper handleStartIntent(android.content.Intent intent, ServiceHelper helper, BA ba) {
			android.content.Intent inner = intent == null ? null : (android.content.Intent) intent.getParcelableExtra("b4a_internal_intent");
			return new IntentWrapper(inner != null ? inner : intent);
		}
	}
}
