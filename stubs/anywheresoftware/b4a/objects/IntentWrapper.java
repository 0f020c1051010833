// Stand-in for the runtime's IntentWrapper: the intent that a service_start sub receives.
package anywheresoftware.b4a.objects;

public class IntentWrapper {
	public final android.content.Intent intent;
	public IntentWrapper(android.content.Intent intent) {
		this.intent = intent;
	}
}
