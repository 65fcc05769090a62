package com.eltazo;

import com.eltazo.models.PlayerPower;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import standin.server.Console;
import standin.server.StandInPlayer;
import standin.server.StandInServer;

/** The stand-in server started in a folder, with EltaZo loaded from its plugin.yml as the server loads it. */
class RunningServer {
    final StandInServer server;
    final EltaZo plugin;
    private final Console console;

    RunningServer(File folder) throws ReflectiveOperationException {
        // Server output goes to a null stream so tests print nothing.
        server = new StandInServer(folder, new PrintStream(OutputStream.nullOutputStream()));
        console = new Console(server);
        // Loaded through the test class loader, so the EltaZo classes match the ones the cast and
        // tests use.
        plugin = (EltaZo) server.loadPlugin(RunningServer.class.getClassLoader());
    }

    /** Console lines, as typed at the server's console. */
    void run(String... lines) {
        for (String line : lines) {
            console.handle(line);
        }
    }

    StandInPlayer player(String name) {
        return server.getPlayer(name);
    }

    PlayerPower power(String name) {
        // Null while the player has no power.
        return plugin.getPowerManager().getPlayerPower(player(name).getUniqueId());
    }

    String lastHeard(String name) {
        List<String> received = player(name).received();
        // Gives an empty text instead of throwing when nothing was received.
        return received.isEmpty() ? "" : received.get(received.size() - 1);
    }
}
