/*
 * Drives the OneInTheChamber-DM plugin through the console server stub and checks the config.yml
 * it writes and the printed output. Op first stores an arena and a leave point, and players then
 * join. The tests cover the kit given on join, the state put back on leave, the reset item, and
 * the rules cancelled only inside the arena. They also cover the arrow kill and the ways a player
 * leaves the arena. Each test starts without a config file.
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

public class OitcTest {
	static final Path CONFIG = Path.of("plugins/OneInTheChamber-DM/config.yml");
	/**
	 * Op becomes op, moves to 10 70 -5 with yaw 90 and pitch 15 and saves that as the arena, then
	 * moves to 1 2 3 and saves it as the leave point.
	 */
	static final String ARENA = "join Op\nop Op\nOp move 10 70 -5 90 15\nOp /oitcdm setarena\nOp move 1 2 3 0 0\nOp /oitcdm setleave\n";
	/**
	 * %1$s is the player name. The first line has none because the caller writes the name just
	 * before it, giving five actions: hunger, drop, bow pickup, break and place.
	 */
	static final String RULES = " hunger 3\n%1$s drop\n%1$s pickup BOW\n%1$s break\n%1$s place\n";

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

	/**
	 * Counts matching lines, not occurrences, so two matches on one line count once.
	 */
	static long count(String out, String part) {
		return out.lines().filter(l -> l.contains(part)).count();
	}

	@BeforeEach
	void clean() throws Exception {
		Files.deleteIfExists(CONFIG);
	}

	@Test
	void enableWritesDefaults() throws Exception {
		run("");
		String config = Files.readString(CONFIG);
		assertTrue(config.startsWith("# OneInTheChamber-DM\nOneInTheChamber:\n  Version: '2.0'\n"));
		assertTrue(config.contains("  NameItem:\n    Sword: Sword\n    Bow: Bow\n    Arrow: Arrow\n    ResetItems: Reset Items\n  Messages:\n    Prefix: '[OITC-DM]'\n"));
		assertTrue(config.endsWith("    YouDied: You Died!\n"));
	}

	@Test
	void setArenaAndSetLeaveStorePosition() throws Exception {
		run(ARENA);
		// The yaw 90 and pitch 15 from the move line come back as doubles, with pitch written
		// before yaw.
		assertTrue(Files.readString(CONFIG).endsWith("  Arena:\n    world: world\n    x: 10.0\n    y: 70.0\n    z: -5.0\n    pitch: 15.0\n    yaw: 90.0\n"
				+ "  Leave:\n    world: world\n    x: 1.0\n    y: 2.0\n    z: 3.0\n    pitch: 0.0\n    yaw: 0.0\n"));
	}

	@Test
	void setArenaNeedsPermissionAndJoinNeedsArena() throws Exception {
		// A is not op and no arena exists, so setarena writes no Arena key and neither /oitcdm
		// line raises the internal error reply. A keeps its arrow and default state, and breaking
		// a block passes.
		String out = run("join A\nA give ARROW\nA /oitcdm setarena\nA /oitcdm\nA /oitcdm join\nA break\nA status\n");
		assertFalse(Files.readString(CONFIG).contains("\n  Arena:"));
		assertFalse(out.contains("internal error"));
		assertTrue(out.endsWith("[Server] BlockBreakEvent passed\n[Server] A at 0.0 64.0 0.0 yaw 0.0 pitch 0.0, SURVIVAL, health 20.0, food 20, level 0, exp 0.0, slot 0\n[Server] slot 0: ARROW\n"));
	}

	@Test
	void joinGivesKitInArena() throws Exception {
		// Creative mode, food 5 and the arrow give way to survival, full food, and a named kit at
		// the arena point: sword in slot 0, bow in 1, arrow in 2, reset item in 8.
		String out = run(ARENA + "join J\nJ give ARROW\nJ gamemode CREATIVE\nJ hunger 5\nJ /oitcdm join\nJ status\n");
		assertTrue(out.endsWith("[J] §3[OITC-DM] §6You joined the arena!\n[J] §b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-§b-§9-\n"
				+ "[Server] J at 10.0 70.0 -5.0 yaw 90.0 pitch 15.0, SURVIVAL, health 20.0, food 20, level 0, exp 0.0, slot 0\n"
				+ "[Server] slot 0: WOOD_SWORD §6Sword\n[Server] slot 1: BOW §6Bow\n[Server] slot 2: ARROW §6Arrow\n[Server] slot 8: REDSTONE §6Reset Items\n"));
	}

	@Test
	void leaveRestoresSnapshot() throws Exception {
		// After leave, L stands at the leave point with the creative mode, food 5 and lone arrow
		// it had at join.
		String out = run(ARENA + "join L\nL give ARROW\nL gamemode CREATIVE\nL hunger 5\nL /oitcdm join\nL /oitcdm leave\nL status\n");
		assertTrue(out.endsWith("[Server] L at 1.0 2.0 3.0 yaw 0.0 pitch 0.0, CREATIVE, health 20.0, food 5, level 0, exp 0.0, slot 0\n[Server] slot 0: ARROW\n"));
	}

	@Test
	void secondJoinKeepsFirstSnapshot() throws Exception {
		// The second join must not overwrite the state saved by the first, or leave would return
		// the kit instead of the arrow.
		String out = run(ARENA + "join S\nS give ARROW\nS /oitcdm join\nS /oitcdm join\nS /oitcdm leave\nS status\n");
		assertTrue(out.endsWith(", slot 0\n[Server] slot 0: ARROW\n"));
	}

	@Test
	void rightClickWithResetItemGivesFreshSwordAndBow() throws Exception {
		// The extra bow lands in the first free slot, 3. Right-clicking with slot 8 held leaves
		// only the kit, so the bow is gone.
		String out = run(ARENA + "join R\nR /oitcdm join\nR give BOW\nR hold 8\nR click RIGHT_CLICK_AIR\nR status\n");
		assertTrue(out.contains("[R] §3[OITC-DM] §6Items Reset!\n"));
		assertTrue(out.endsWith("[Server] slot 0: WOOD_SWORD §6Sword\n[Server] slot 1: BOW §6Bow\n[Server] slot 2: ARROW §6Arrow\n[Server] slot 8: REDSTONE §6Reset Items\n"));
	}

	@Test
	void leftClickOrOutsideArenaDoesNotReset() throws Exception {
		// The first right-click holds the redstone outside the arena. The later left-click is
		// inside but is not a right-click, so the bow given into slot 3 stays.
		String out = run(ARENA + "join C\nC give REDSTONE\nC click RIGHT_CLICK_AIR\nC /oitcdm join\nC give BOW\nC hold 8\nC click LEFT_CLICK_AIR\nC status\n");
		assertEquals(0, count(out, "Items Reset!"));
		assertTrue(out.contains("[Server] slot 3: BOW\n"));
	}

	@Test
	void arenaCancelsHungerDropsPickupsAndBlocks() throws Exception {
		String out = run(ARENA + "join H\nH /oitcdm join\nH" + RULES.formatted("H"));
		// One cancelled line for each of the five actions in RULES.
		assertEquals(5, count(out, "cancelled"));
	}

	@Test
	void outsideArenaRulesAndArrowAreOrdinary() throws Exception {
		// O never joins, so all five actions pass. O then takes the stub's plain 6 damage from
		// Op's arrow, 20 down to 14.
		String out = run(ARENA + "join O\nO" + RULES.formatted("O") + "Op /oitcdm join\nOp shoot O\n");
		assertEquals(5, count(out, "passed"));
		assertTrue(out.endsWith("[Server] O took 6.0 damage, health 14.0\n"));
	}

	@Test
	void arrowKillsInArenaAndKillerGetsArrow() throws Exception {
		// With both players in the arena, the arrow does 200 damage, leaving -180. A firework
		// spawns at the arena point, drops and the death message are cleared, and killer K gets an
		// arrow in slot 3. V's later break passes, so death took V out of the arena.
		String out = run(ARENA + "join K\njoin V\nK /oitcdm join\nV /oitcdm join\nK shoot V\nK status\nV break\n");
		assertTrue(out.contains("[Server] V took 200.0 damage, health -180.0\n[world] spawned FIREWORK at 10.0 70.0 -5.0\n[V] §3[OITC-DM] §6You Died!\n"));
		assertEquals(0, count(out, "was shot by") + count(out, "dropped"));
		assertTrue(out.contains("[Server] slot 3: ARROW §6Arrow\n"));
		assertTrue(out.endsWith("[Server] BlockBreakEvent passed\n"));
	}

	@Test
	void joiningOrQuittingServerLeavesArena() throws Exception {
		// Q quits from inside the arena and rejoins. W joins the arena and then joins the server
		// again, which the stub handles as a new Player. Both later breaks pass.
		String out = run(ARENA + "join Q\nQ /oitcdm join\nquit Q\njoin Q\nQ break\njoin W\nW /oitcdm join\njoin W\nW break\n");
		assertEquals(2, count(out, "BlockBreakEvent passed"));
	}
}
