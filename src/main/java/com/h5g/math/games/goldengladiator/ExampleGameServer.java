package com.h5g.math.games.goldengladiator;

import com.google.gson.Gson;
import com.h5g.math.EngineRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/*
 * Stand-in for the game server that hosts this engine, a host we don't have. It does that server's part and no
 * more: loads the game's configuration (the shipped file unless a path is given), calls initializeEngine(), then
 * spins once per JSON request read from standard input, one a line, printing each response as one line of JSON.
 */
public class ExampleGameServer {

    private static final Gson GSON = new Gson();

    public static void main(String[] args) throws IOException {
        GoldenGladiator engine;
        // The try closes the configuration reader once the engine is built; the file and the
        // resource are both read as UTF-8.
        try (Reader config = (args.length > 0 ? Files.newBufferedReader(Path.of(args[0])) : shippedConfiguration())) {
            engine = loadEngine(config);
        }
        BufferedReader requests = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = requests.readLine(); line != null; line = requests.readLine()) {
            // Blank lines give no spin, so a trailing newline or empty lines between requests are
            // harmless.
            if (!line.isBlank()) {
                System.out.println(GSON.toJson(engine.doSpin(GSON.fromJson(line, EngineRequest.class))));
            }
        }
    }

    static Reader shippedConfiguration() {
        // getResourceAsStream gives null when the resource is absent, and the reader constructor
        // then throws.
        return new InputStreamReader(ExampleGameServer.class.getResourceAsStream("/goldengladiator.json"),
                StandardCharsets.UTF_8);
    }

    static GoldenGladiator loadEngine(Reader config) {
        // initializeEngine runs only after Gson has filled every configured field.
        GoldenGladiator engine = GSON.fromJson(config, GoldenGladiator.class);
        engine.initializeEngine();
        return engine;
    }
}
