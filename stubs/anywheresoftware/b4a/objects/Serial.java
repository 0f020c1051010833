// Stand-in for the runtime's Bluetooth serial port, a device stand-in as there is no radio here: the port's streams
// are in-memory pipes, and whoever plays the device writes to deviceOut and reads from deviceIn.
package anywheresoftware.b4a.objects;

public class Serial {
	public final java.io.PipedOutputStream deviceOut = new java.io.PipedOutputStream();
	public final java.io.PipedInputStream deviceIn = new java.io.PipedInputStream();
	private final java.io.PipedInputStream in = new java.io.PipedInputStream();
	private final java.io.PipedOutputStream out = new java.io.PipedOutputStream();
	/**
	 * Here the streams exist from construction; B4A's Serial needs Initialize and Connect first.
	 */
	public Serial() throws java.io.IOException {
		in.connect(deviceOut);
		out.connect(deviceIn);
	}
	public java.io.InputStream getInputStream() {
		return in;
	}
	public java.io.OutputStream getOutputStream() {
		return out;
	}
	public void Disconnect() throws java.io.IOException {
		in.close();
		out.close();
	}
}
