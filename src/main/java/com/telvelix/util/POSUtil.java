/*
 * Static helpers that find Swing windows and that gzip text as UTF-8 and turn it back.
 */
package com.telvelix.util;

import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class POSUtil {

	/** The program's main frame when one is showing, else null. */
	public static Window getBackOfficeWindow() {
		// Returns the first showing frame in getFrames order; hidden or disposed frames are
		// skipped, and when none is showing the result is null.
		for (Frame frame : Frame.getFrames()) {
			if (frame.isShowing())
				return frame;
		}
		return null;
	}

	public static Window getFocusedWindow() {
		return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
	}

	public static byte[] compress(String text) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Closing the gzip stream at the end of this block writes its trailer, so out is read only
		// after the block.
		try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
			gzip.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}

	/** Gunzips the data, or gives it back as text when it is not gzip. */
	public static String decompress(byte[] data) throws IOException {
		// Bytes are signed, so & 0xff is needed: the gzip header byte 0x8b reads as -117. Input
		// shorter than two bytes or lacking the 1f 8b header comes back as UTF-8 text; a gzip
		// header followed by broken data throws IOException.
		if (data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b)
			return new String(data, StandardCharsets.UTF_8);
		try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
			return new String(gzip.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
