/*
 * Starts the server stub with the plugin from the classes folder, feeds it player lines on stdin,
 * and checks the captured stdout and config.yml. The config is written on the first start and
 * topped up with missing keys on later starts. Plugin-list commands are refused with a prefixed
 * message, while other commands and an op's /help pass. Stop ends with the plugin's closing line.
 * Each test deletes the config first.
 */
package br.velromex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class AntiSpyTest {
	static final Path CONFIG = Path.of("plugins/NoSpyMyPlugins/config.yml");
	/**
	 * The chat line player A receives when a command is refused; with an edited prefix, [X] takes
	 * the place of the bracketed name.
	 */
	static final String NO = "[A] §4[NoSpyMyPlugins]§6 No!";

	static String run(String lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
		System.setOut(new PrintStream(b, true, "UTF-8"));
		try {
			Server.main(new String[] { "classes" });
		} finally {
			System.setOut(out);
		}
		return b.toString("UTF-8");
	}

	@BeforeEach
	void clean() throws Exception {
		Files.deleteIfExists(CONFIG);
	}

	@Test
	void enableCreatesConfigFromBundledFile() throws Exception {
		assertTrue(run("").startsWith("[NoSpyMyPlugins] Config.yml Created.\n[NoSpyMyPlugins] Plugin Loaded.\nNoSpyMyPlugins [Version] [1.0]=]\n"));
		assertEquals("# [NoSpyMyPlugins] By:SampleDev !\nNoSpyMyPlugins:\n  Prefix: '[NoSpyMyPlugins]'\n  message: No!\n", Files.readString(CONFIG));
	}

	@Test
	void secondStartKeepsEditedValueAndAddsMissingKey() throws Exception {
		run("");
		Files.writeString(CONFIG, "NoSpyMyPlugins:\n  Prefix: '[X]'\n");
		// The file now holds a changed prefix and no message key. This start reports Enabled,
		// refuses /pl with [X], and saves message back beside the edited prefix.
		String out = run("join A\nA /pl\n");
		assertTrue(out.startsWith("[NoSpyMyPlugins] Config.yml Enabled\n"));
		assertTrue(out.contains("[A] §4[X]§6 No!\n"));
		assertEquals("# [NoSpyMyPlugins] By:SampleDev !\nNoSpyMyPlugins:\n  Prefix: '[X]'\n  message: No!\n", Files.readString(CONFIG));
	}

	@Test
	void pluginListCommandsAreCancelledWithMessage() throws Exception {
		String out = run("join A\nA /plugins\nA /pl\nA /?\nA /help\nA /PLUGINS\n");
		// All five commands, upper-case /PLUGINS included, get the refusal line. None reaches the
		// stub's Unknown command reply, because the event is cancelled first.
		assertEquals(5, out.lines().filter(NO::equals).count());
		assertFalse(out.contains("Unknown command"));
	}

	@Test
	void helpPassesWithPermissionAndOtherCommandsPass() throws Exception {
		String out = run("join A\nA /spawn\nop A\nA /help\n");
		assertEquals(2, out.lines().filter("[A] Unknown command"::equals).count());
		assertFalse(out.contains(NO));
	}

	@Test
	void disablePrintsGoodbye() throws Exception {
		assertTrue(run("stop\n").endsWith("[NoSpyMyPlugins] =[\n"));
	}
}
