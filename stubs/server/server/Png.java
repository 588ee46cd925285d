package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** Stand-in part: a tiny solid-colour PNG for the pictures the school server stand-in hands out. */
final class Png {

	private Png() {
	}

	/** An 8x8 RGB PNG of one colour (0xRRGGBB). */
	static byte[] solid(int rgb) {
		// Every picture from this stub is an 8x8 block of one colour, whatever size and content
		// the server's real pictures have.
		int w = 8, h = 8;
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int y = 0, p = 0; y < h; y++) {
			raw[p++] = 0; // filter: none
			for (int x = 0; x < w; x++) {
				raw[p++] = (byte) (rgb >> 16);
				raw[p++] = (byte) (rgb >> 8);
				raw[p++] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		byte[] buf = new byte[1024];
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		while (!deflater.finished())
			idat.write(buf, 0, deflater.deflate(buf));
		deflater.end();

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		int4(out, data.length);
		out.writeBytes(t);
		out.writeBytes(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		int4(out, (int) crc.getValue());
	}

	private static void int4(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}
}
