/*
 * Holds the process-wide state that bt1 reads and writes: the serial port and link flag, the
 * receive buffer _dtemp with its counter _rxb, the outgoing byte arrays, the status timer and the
 * message table. initializeProcessGlobals must run before bt1 is used, since every field stays
 * null until _process_globals sets it, and it also resets bt1's globals.
 */
package com.BelnoLin.MyHLF;

import anywheresoftware.b4a.BA;

// The app's main module, only what bt1 uses: its process globals, which bt1 reads through mostCurrent._main and so
// are static, and its Receiving sub. Main's screen is not part of this project.
public class main {
public static int _primav = 0;
public static String[] _mess = null;
public static anywheresoftware.b4a.objects.Serial _serial1 = null;
public static boolean _connected = false;
public static int _rxb = 0;
public static int[] _dtemp = null;
public static byte[] _tx = null;
public static byte[] _txc = null;
public static byte[] _txd = null;
public static byte[] _txm = null;
public static byte[] _txs = null;
public static byte[] _txu = null;
public static String _txup = "";
public static anywheresoftware.b4a.objects.Timer _timerstatus = null;
public static void initializeProcessGlobals() {
	try {
		main._process_globals();
		bt1._process_globals();
	} catch (Exception e) {
		// Checked exceptions, such as the IOException the Serial constructor can throw, come out
		// unchecked.
		throw new RuntimeException(e);
	}
}
public static String  _process_globals() throws Exception{
_primav = 0;
_mess = new String[118];
// Only entries 116 and 117 get text below; every other message is an empty string, never null.
java.util.Arrays.fill(_mess, "");
_mess[116] = "Connessione al dispositivo persa";
_mess[117] = "Collegamento con il dispositivo interrotto";
_serial1 = new anywheresoftware.b4a.objects.Serial();
_connected = anywheresoftware.b4a.keywords.Common.False;
_rxb = 0;
_dtemp = new int[100];
_tx = new byte[0];
_txc = new byte[0];
_txd = new byte[0];
_txm = new byte[0];
_txs = new byte[0];
_txu = new byte[0];
_txup = "";
_timerstatus = new anywheresoftware.b4a.objects.Timer();
return "";
}
// bt1 calls this after each received chunk.
public static String  _receiving() throws Exception{
BA.LogInfo("Main Receiving: rxb = " + BA.NumberToString(_rxb));
return "";
}
}
