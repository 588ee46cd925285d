/*
 * Checks that every resource constant in the R.java that aapt wrote under the build directory has
 * the same value in the committed R classes. The test reads the generated file as text, finds each
 * nested class and each int field in it with regular expressions, and reads the matching field
 * from the compiled R$ class by reflection.
 */
package com.zalrelia.wisdomschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Every constant aapt generated from res/ (never compiled) must equal the committed R.java. */
public class RIdsMatchAaptTest {
	@Test
	public void committedRMatchesAapt() throws Exception {
		// The build directory comes from the build.dir system property, and falls back to "target"
		// when the property is not set.
		String src = new String(Files.readAllBytes(Paths.get(System.getProperty("build.dir", "target"),
				"aapt-r/com/zalrelia/wisdomschool/R.java")), StandardCharsets.UTF_8);
		// The class body ends at the first newline followed by four spaces and a closing brace, so
		// this match depends on the generated file's indentation.
		Matcher cls = Pattern.compile("public static final class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL).matcher(src);
		int checked = 0;
		while (cls.find()) {
			Class<?> rClass = Class.forName("com.zalrelia.wisdomschool.R$" + cls.group(1));
			Matcher f = Pattern.compile("public static final int (\\w+)=0x([0-9a-f]+);").matcher(cls.group(2));
			while (f.find()) {
				// The value is parsed as a long and then narrowed, so values above the int range
				// still parse: "ffffffff" gives 4294967295, which casts to -1, and toHexString(-1)
				// is "ffffffff" again.
				int expected = (int) Long.parseLong(f.group(2), 16);
				assertEquals("R." + cls.group(1) + "." + f.group(1), Integer.toHexString(expected),
						Integer.toHexString(rClass.getField(f.group(1)).getInt(null)));
				checked++;
			}
		}
		// This guards against the patterns silently matching nothing, which would otherwise let
		// the test pass with zero checks.
		assertTrue("checked " + checked, checked > 50);
	}
}
