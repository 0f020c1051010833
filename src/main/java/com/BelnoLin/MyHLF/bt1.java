/*
 * Runs an Android service that owns one AsyncStreams link over the serial1 connection held by
 * main. It writes main's prepared byte arrays to that link and reassembles incoming bytes into
 * frames. A nested BroadcastReceiver starts the service, and onCreate builds the shared processBA
 * once per process and raises service_create. Each start then runs service_start, which
 * initializes the stream with the event prefix AStreamS, so incoming data and errors arrive in
 * _astreams_newdata and _astreams_error. The parser keeps its state in main's _dtemp buffer and
 * _rxb index, and every send method reaches main through mostCurrent, so the service must be
 * created before any of them is called.
 */
package com.BelnoLin.MyHLF;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class bt1  extends android.app.Service { 
	public static class bt1_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (bt1) OnReceive **");
			// Forwards the received intent as the b4a_internal_intent extra so the service start
			// handling can still see it.
			android.content.Intent in = new android.content.Intent(context, bt1.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}
	}
	static bt1 mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
		public static Class<?> getObject() {
		return bt1.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		 mostCurrent = this;
                // processBA is static and outlives a single service instance, so this setup
                // happens only the first time the service is created in the process.
                if (processBA == null) {
		    processBA = new BA(this, null, null, "com.BelnoLin.MyHLF", "com.BelnoLin.MyHLF.bt1");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
                // Runs main's initializeProcessGlobals by reflection; any failure is rethrown as a
                // RuntimeException and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
			processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.BelnoLin.MyHLF.bt1", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here but queued by onStartCommand,
        // together with the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (bt1) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The older onStart entry point is forwarded with zero flags and start id.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// The deferred path raises service_create before handleStart, so creation always
			// precedes start for that intent.
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (bt1) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY lets Android leave the service stopped if the process is killed, rather
		// than restarting it with a null intent.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (bt1) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent is wrapped only when the service_start handler declares a parameter;
    		// otherwise the event is raised with no arguments.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (bt1) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        // Clearing mostCurrent here leaves the static send and parse methods without a path to
        // main until the service is created again.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Static so that one stream is shared by every method here and survives between service instances
 * in the same process.
 */
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astreams = null;
/**
 * Holds the label of the last frame type seen; it persists across calls, so bytes in a later chunk
 * are still logged under that label.
 */
public static String _scritta = "";
public com.BelnoLin.MyHLF.main _main = null;
public com.BelnoLin.MyHLF.starter _starter = null;
public com.BelnoLin.MyHLF.locgps _locgps = null;
public com.BelnoLin.MyHLF.httputils2service _httputils2service = null;
public static String  _astreams_error() throws Exception{
// The two checks pick message 117 or message 116 from main's _mess, depending on whether _primav
// equals 2.
if (mostCurrent._main._primav==2) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._main._mess[(int) (117)]),anywheresoftware.b4a.keywords.Common.True);};
if (mostCurrent._main._primav!=2) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._main._mess[(int) (116)]),anywheresoftware.b4a.keywords.Common.True);};
// After an error the stream is closed, serial1 is disconnected and the connected flag is cleared,
// so a new service start is needed to read again.
_astreams.Close();
mostCurrent._main._serial1.Disconnect();
mostCurrent._main._connected = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _astreams_newdata(byte[] _buffer) throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (_buffer.length-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
 // When the buffer is full, keep only the last two bytes so a header split across the boundary is still found
if (mostCurrent._main._rxb+1>=mostCurrent._main._dtemp.length) { 
mostCurrent._main._dtemp[0] = mostCurrent._main._dtemp[mostCurrent._main._rxb-1];
mostCurrent._main._dtemp[1] = mostCurrent._main._dtemp[mostCurrent._main._rxb];
mostCurrent._main._rxb = 1;
 };
mostCurrent._main._rxb = (int) (mostCurrent._main._rxb+1);
// Masking with 0xff turns the signed byte into 0..255, so a received -1 is stored as 255 and can
// match the header checks.
mostCurrent._main._dtemp[mostCurrent._main._rxb] = anywheresoftware.b4a.keywords.Common.Bit.And((int) (_buffer[_i]),(int) (0xff));
 // A 255,255,code sequence starts a new frame: restart the buffer with that header
if (mostCurrent._main._dtemp[mostCurrent._main._rxb]==51 && mostCurrent._main._dtemp[mostCurrent._main._rxb-1]==255 && mostCurrent._main._dtemp[mostCurrent._main._rxb-2]==255) { 
mostCurrent._main._dtemp[0] = 255;
mostCurrent._main._dtemp[1] = 255;
mostCurrent._main._dtemp[2] = 51;
// After a header, _rxb is 2, so the first payload byte is stored at index 3.
mostCurrent._main._rxb = 2;
_scritta = " stato = ";
 };
if (mostCurrent._main._dtemp[mostCurrent._main._rxb]==32 && mostCurrent._main._dtemp[mostCurrent._main._rxb-1]==255 && mostCurrent._main._dtemp[mostCurrent._main._rxb-2]==255) { 
mostCurrent._main._dtemp[0] = 255;
mostCurrent._main._dtemp[1] = 255;
mostCurrent._main._dtemp[2] = 32;
mostCurrent._main._rxb = 2;
_scritta = " canale 0 = ";
 };
if (mostCurrent._main._dtemp[mostCurrent._main._rxb]==49 && mostCurrent._main._dtemp[mostCurrent._main._rxb-1]==255 && mostCurrent._main._dtemp[mostCurrent._main._rxb-2]==255) { 
mostCurrent._main._dtemp[0] = 255;
mostCurrent._main._dtemp[1] = 255;
mostCurrent._main._dtemp[2] = 49;
mostCurrent._main._rxb = 2;
_scritta = " contatori = ";
 };
if (mostCurrent._main._dtemp[mostCurrent._main._rxb]==50 && mostCurrent._main._dtemp[mostCurrent._main._rxb-1]==255 && mostCurrent._main._dtemp[mostCurrent._main._rxb-2]==255) { 
mostCurrent._main._dtemp[0] = 255;
mostCurrent._main._dtemp[1] = 255;
mostCurrent._main._dtemp[2] = 50;
mostCurrent._main._rxb = 2;
_scritta = " diagnostica = ";
 };
// rxb-3 is the payload byte's offset from the header, so the first payload byte logs as 0 and the
// code byte itself logs as -1.
anywheresoftware.b4a.keywords.Common.LogImpl("27602213",BA.NumberToString(mostCurrent._main._rxb-3)+_scritta+BA.NumberToString(mostCurrent._main._dtemp[mostCurrent._main._rxb]),0);
 }
};
// Main's Receiving sub is called once per received chunk, after all of its bytes have been parsed,
// not once per byte.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,"Main","Receiving");
return "";
}
public static String  _process_globals() throws Exception{
_astreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_scritta = " ";
return "";
}
public static String  _sendtx() throws Exception{
_astreams.Write(mostCurrent._main._tx);
return "";
}
public static String  _sendtxc() throws Exception{
_astreams.Write(mostCurrent._main._txc);
if (mostCurrent._main._timerstatus.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
// Sending txc or txd also starts timerstatus if it is not already running; the other send methods
// leave the timer unchanged.
mostCurrent._main._timerstatus.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
return "";
}
public static String  _sendtxd() throws Exception{
_astreams.Write(mostCurrent._main._txd);
if (mostCurrent._main._timerstatus.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._main._timerstatus.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
return "";
}
public static String  _sendtxm() throws Exception{
_astreams.Write(mostCurrent._main._txm);
return "";
}
public static String  _sendtxs() throws Exception{
_astreams.Write(mostCurrent._main._txs);
return "";
}
public static String  _sendtxu() throws Exception{
_astreams.Write(mostCurrent._main._txu);
return "";
}
public static String  _sendtxup() throws Exception{
// Unlike the other sends, which write byte arrays, _txup is a string and is encoded as UTF-8
// before writing.
_astreams.Write(mostCurrent._main._txup.getBytes("UTF8"));
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
_astreams.Close();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Every start initializes the stream again on serial1's current input and output streams, so
// serial1 must already be connected.
_astreams.Initialize(processBA,mostCurrent._main._serial1.getInputStream(),mostCurrent._main._serial1.getOutputStream(),"AStreamS");
return "";
}
}
