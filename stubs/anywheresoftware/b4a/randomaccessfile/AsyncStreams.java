// Stand-in for the runtime's AsyncStreams: a reader thread raises prefix_NewData for each chunk read and prefix_Error
// when the input fails or ends, both on the main thread; Write sends at once; Close stops reading, without raising
// Error, and leaves the output to its owner.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;

public class AsyncStreams {
	private java.io.InputStream in;
	private java.io.OutputStream out;
	private Thread reader;
	private volatile boolean closed;
	public void Initialize(final BA ba, java.io.InputStream in, java.io.OutputStream out, final String prefix) {
		this.in = in;
		this.out = out;
		closed = false;
		final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
		reader = new Thread(new Runnable() {
			public void run() {
				byte[] buffer = new byte[1024];
				try {
					int n;
					while ((n = AsyncStreams.this.in.read(buffer)) > 0) {
						final byte[] chunk = java.util.Arrays.copyOf(buffer, n);
						main.post(new Runnable() {
							public void run() {
								ba.raiseEvent(AsyncStreams.this, prefix + "_NewData", chunk);
							}
						});
					}
				} catch (java.io.IOException e) {
				}
				// An input that simply ends raises _Error here too, where B4A's AsyncStreams
				// raises _Terminated.
				main.post(new Runnable() {
					public void run() {
						if (!closed)
							ba.raiseEvent(AsyncStreams.this, prefix + "_Error");
					}
				});
			}
		});
		reader.start();
	}
	public void Write(byte[] data) throws java.io.IOException {
		out.write(data);
		out.flush();
	}
	public void Close() throws java.io.IOException {
		closed = true;
		if (reader == null)
			return;
		reader.interrupt();
		in.close();
	}
}
