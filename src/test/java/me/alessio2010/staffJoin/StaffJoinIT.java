package me.alessio2010.staffJoin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the packaged plug-in from plugins/ of a fresh folder into the stand-in server, as a server admin does. */
class StaffJoinIT {
    @TempDir
    Path folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    private Path config() {
        return folder.resolve("plugins/staffJoin/config.yml");
    }

    private void start() throws Exception {
        Files.createDirectories(folder.resolve("plugins"));
        // REPLACE_EXISTING lets a second start overwrite the jar copied by the first; without it
        // Files.copy throws.
        Files.copy(Path.of("target/staffJoin.jar"), folder.resolve("plugins/staffJoin.jar"), StandardCopyOption.REPLACE_EXISTING);
        server = new Server(folder.toFile(), new PrintStream(output, true, UTF_8));
        server.loadPlugins();
    }

    /** Runs console lines and returns what the server printed for them. */
    private String run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        // strip drops println's trailing newline, so one printed line equals a plain string;
        // several lines keep their inner breaks, hence contains for the reload output.
        return output.toString(UTF_8).strip();
    }

    @Test
    void firstStartWritesTheDefaultConfigAndALaterStartKeepsAnEditedOne() throws Exception {
        start();
        String written = Files.readString(config());
        assertTrue(written.contains("ownermessage:") && written.contains("helperleavemessage:"), written);
        assertEquals("\u00a74[Owner] Steve joined", run("join Steve staffjoin.owner"));

        // Only this key is written; the next start must keep the file instead of copying the
        // default over it.
        Files.writeString(config(), "ownermessage: '&6Hi %PLAYER%'\n");
        start();
        assertEquals("ownermessage: '&6Hi %PLAYER%'\n", Files.readString(config()));
        assertEquals("\u00a76Hi Steve", run("join Steve staffjoin.owner"));
    }

    @Test
    void aRankJoinsAndLeavesWithItsOwnMessages() throws Exception {
        start();
        assertEquals("\u00a7c[Admin] Ann joined", run("join Ann staffjoin.admin"));
        assertEquals("\u00a7c[Admin] Ann left", run("quit Ann"));
    }

    @Test
    void theLastMatchingCheckWinsAndNoMatchKeepsTheServersMessage() throws Exception {
        start();
        // Ann holds both the owner and helper permissions and gets the helper message on join and
        // quit.
        assertEquals("\u00a79[Helper] Ann joined", run("join Ann staffjoin.owner staffjoin.helper"));
        assertEquals("\u00a79[Helper] Ann left", run("quit Ann"));
        assertEquals("\u00a7eAlex joined the game", run("join Alex"));
        assertEquals("\u00a7eAlex left the game", run("quit Alex"));
    }

    @Test
    void sjrReloadsTheEditedConfigOnlyForASenderWithThePermission() throws Exception {
        start();
        run("join Ann staffjoin.reload", "join Bob staffjoin.owner");
        // Changed on disk but not reloaded, so Cid below still gets the default owner message.
        Files.writeString(config(), "ownermessage: '&6Hi %PLAYER%'\n");
        assertEquals("To Bob: \u00a7cYou are not permitted to use this command!", run("Bob /staffjoinreload"));
        assertEquals("\u00a74[Owner] Cid joined", run("join Cid staffjoin.owner"));

        String reload = run("Ann /sjr");
        assertTrue(reload.contains("Sound ENTITY_PLAYER_LEVELUP at world (0.0, 64.0, 0.0), volume 5.0, pitch 2.0"), reload);
        assertTrue(reload.contains("To Ann: \u00a79[\u00a7estaffJoin\u00a79]\u00a78 Config succesfully reloaded!"), reload);
        assertEquals("\u00a76Hi Cid", run("join Cid staffjoin.owner"));

        Files.writeString(config(), "ownermessage: '&2Yo %PLAYER%'\n");
        // A line starting with / runs as the console, which holds every permission and prints
        // without a To prefix.
        assertEquals("\u00a79[\u00a7estaffJoin\u00a79]\u00a78 Config succesfully reloaded!", run("/sjr"));
        assertEquals("\u00a72Yo Cid", run("join Cid staffjoin.owner"));
    }
}
