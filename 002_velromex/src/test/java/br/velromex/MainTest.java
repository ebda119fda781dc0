/*
 * Runs the plugin from the classes folder through the server stub and checks two things. Its
 * config.yml gets defaults under a version header. /ver and the plugin-list commands, in any case,
 * are answered with a bass sound and a red No!, while other commands reach the stub's Unknown
 * command reply.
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

public class MainTest {
	static final Path CONFIG = Path.of("plugins/NoSpyMyPlugins/config.yml");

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
	void enableWritesDefaultsAndHeader() throws Exception {
		run("");
		assertEquals("# NoSpyMyPlugins 4.0\nNoSpyMyPlugins:\n  Version: '4.0'\n  Author: PluginAuthor\n  Message: No!\n  Contact: 'Skype: example.contact'\n", Files.readString(CONFIG));
	}

	@Test
	void verPlaysSoundAndSendsMessage() throws Exception {
		assertEquals("[A] (sound NOTE_BASS)\n[A] §4No!\n", run("join A\nA /ver\n"));
	}

	@Test
	void pluginListCommandsAreCancelled() throws Exception {
		String out = run("join A\nA /plugins\nA /?\nA /help\nA /icanhasbukkit\nA /version\nA /VERSION\n");
		// Six commands give six sound-and-message pairs. The whole output is compared, so any
		// command that passed would add an Unknown command line.
		assertEquals("[A] (sound NOTE_BASS)\n[A] §4No!\n".repeat(6), out);
	}

	@Test
	void otherCommandsPass() throws Exception {
		assertEquals("[A] Unknown command\n", run("join A\nA /spawn\n"));
	}
}
