/*
 * Starts bt1 as Android would, through its broadcast receiver, then plays the Bluetooth device
 * over the pipes of main._serial1: bytes written to deviceOut reach bt1 as NewData chunks, and
 * bt1's sends come out of deviceIn. Each check idles the main looper until bt1's effect shows, and
 * counts the Main Receiving log lines to know when a chunk has been handled. The tests fix how bt1
 * fills main._dtemp and _rxb, which toast a link error shows, and which send subs enable the
 * status timer.
 */
package com.BelnoLin.MyHLF;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class bt1Test {
	private ServiceController<bt1> service;

	// As Android does: a broadcast to bt1$bt1_BR asks for the service, which is then created and started.
	@Before
	public void startFromReceiver() {
		bt1.processBA = null;
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(app, bt1.bt1_BR.class));
		// Idling delivers the broadcast, whose receiver asks for the service; Robolectric only
		// records that start, so it is read back and driven by hand.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(bt1.class.getName(), started.getComponent().getClassName());
		// The ServiceHelper stub runs the start inside startCommand, so bt1's start has run when
		// this returns.
		service = Robolectric.buildService(bt1.class, started).create().startCommand(0, 0);
	}

	@After
	public void stopReading() throws Exception {
		// Stops the reader thread without raising Error, so it cannot change main's globals during
		// the next test.
		bt1._astreams.Close();
	}

	private static long receivings() {
		// main._receiving logs one such line per handled chunk, so this count tells how many
		// chunks bt1 has passed on.
		return ShadowLog.getLogsForTag("B4A").stream().filter(l -> l.msg.startsWith("Main Receiving")).count();
	}

	private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Polls for about five seconds at most, idling the main looper each time so that NewData
		// and Error events posted by the reader thread run; the final assert fails the test on
		// timeout.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	// The device sends one chunk; returns once main's Receiving sub has run for it.
	private static void deviceSends(int... values) throws Exception {
		long before = receivings();
		byte[] chunk = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			chunk[i] = (byte) values[i];
		main._serial1.deviceOut.write(chunk);
		await(() -> receivings() > before);
		// Exactly one more shows the chunk arrived as a single NewData event rather than split.
		assertEquals(before + 1, receivings());
	}

	// The device's stream ends while main counts the link as up; returns once bt1 has marked it down.
	private static void deviceDropsTheLink() throws Exception {
		// Set first, so the wait can only end when bt1's Error handling clears it.
		main._connected = true;
		// Closing the device's end makes the reader's read return -1, which the AsyncStreams stub
		// reports as Error.
		main._serial1.deviceOut.close();
		await(() -> !main._connected);
	}

	private static void assertFrame(int... expected) {
		// Only the first expected.length entries are compared; the rest of the 100 are not
		// checked.
		assertArrayEquals(expected, java.util.Arrays.copyOf(main._dtemp, expected.length));
	}

	@Test
	public void startReadsTheDeviceAndStopClosesTheStream() throws Exception {
		deviceSends(5, 6);
		// With no header yet, the chunk lands after slot 0, which stays 0.
		assertFrame(0, 5, 6);
		service.destroy();
		// After destroy the port's input pipe is closed, so the device can no longer write to it.
		assertThrows(java.io.IOException.class, () -> main._serial1.deviceOut.write(7));
	}

	@Test
	public void receiveParsesTheChunkAfterAHeader() throws Exception {
		deviceSends(7, 255, 255, 51, 10, 200);
		assertFrame(255, 255, 51, 10, 200);
		// The leading 7 is dropped, and _rxb of 4 is the index of the last byte stored, 200.
		assertEquals(4, main._rxb);
	}

	@Test
	public void eachHeaderCodeRestartsTheBufferAndOthersDoNot() throws Exception {
		for (int code : new int[] {51, 32, 49, 50}) {
			deviceSends(1, 255, 255, code, 9);
			assertFrame(255, 255, code, 9);
			assertEquals(3, main._rxb);
		}
		deviceSends(255, 255, 52);
		// Code 52 does not restart the buffer: its three bytes follow the 9, in slots 4 to 6.
		assertFrame(255, 255, 50, 9, 255, 255, 52);
	}

	@Test
	public void aFullBufferKeepsItsLastTwoBytes() throws Exception {
		int[] bytes = new int[100];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = i + 1;
		deviceSends(bytes);
		// The bytes 1 to 100 overflow the hundred slots, leaving 98, 99 and 100 in slots 0 to 2
		// and _rxb at 2.
		assertFrame(98, 99, 100);
		assertEquals(2, main._rxb);
	}

	@Test
	public void linkErrorShowsTheToastAndDropsTheLink() throws Exception {
		deviceDropsTheLink();
		assertEquals(main._mess[116], ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		// Once the link is down, a send through bt1 must fail with an IOException.
		main._tx = new byte[] {1};
		assertThrows(java.io.IOException.class, bt1::_sendtx);
	}

	@Test
	public void linkErrorOnASecondTryShowsTheOtherToast() throws Exception {
		// With _primav at 2, the expected toast is message 117 instead of 116.
		main._primav = 2;
		deviceDropsTheLink();
		assertEquals(main._mess[117], ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		// The two texts differ, so the toast check above really tells them apart.
		assertNotEquals(main._mess[116], main._mess[117]);
	}

	@Test
	public void sendsWriteMainsBuffersAndOnlyTxcAndTxdStartTheTimer() throws Exception {
		main._tx = new byte[] {1};
		main._txm = new byte[] {2};
		main._txs = new byte[] {3};
		main._txu = new byte[] {4, (byte) 200};
		// Sent as UTF-8, è becomes the two bytes 0xc3 0xa8 in the expected output.
		main._txup = "è";
		main._txc = new byte[] {5};
		main._txd = new byte[] {6};
		bt1._sendtx();
		bt1._sendtxm();
		bt1._sendtxs();
		bt1._sendtxu();
		bt1._sendtxup();
		assertFalse(main._timerstatus.getEnabled());
		bt1._sendtxc();
		assertTrue(main._timerstatus.getEnabled());
		// Reset, so the next check sees _sendtxd enable the timer on its own.
		main._timerstatus.setEnabled(false);
		bt1._sendtxd();
		assertTrue(main._timerstatus.getEnabled());
		byte[] got = new byte[main._serial1.deviceIn.available()];
		main._serial1.deviceIn.read(got);
		// The bytes come out in call order, each buffer whole, with nothing between them.
		assertArrayEquals(new byte[] {1, 2, 3, 4, (byte) 200, (byte) 0xc3, (byte) 0xa8, 5, 6}, got);
	}
}
