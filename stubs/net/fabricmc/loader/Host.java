/*
 * Reads the entrypoints from fabric.mod.json and feeds standard input commands to one level,
 * printing each new log line after every command.
 */
package net.fabricmc.loader;

import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.ExplosionEvent;
import dev.architectury.event.events.common.TickEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1927;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

/**
 * Stand-in for Fabric Loader and the game: calls the entrypoints that fabric.mod.json names, then
 * drives one server level by the commands on standard input that the README lists.
 */
public final class Host {
    public static void main(String[] args) throws Exception {
        String manifest = new String(Host.class.getResourceAsStream("/fabric.mod.json").readAllBytes(), StandardCharsets.UTF_8);
        // Client entrypoints run in the same process as main ones, whereas Fabric Loader calls
        // them only in a client environment.
        for (String side : List.of("main", "client")) {
            Matcher names = Pattern.compile("\"" + side + "\"\\s*:\\s*\\[([^\\]]*)]").matcher(manifest);
            for (String name : names.find() ? names.group(1).replaceAll("[\"\\s]", "").split(",") : new String[0]) {
                Object entrypoint = Class.forName(name).getDeclaredConstructor().newInstance();
                if (entrypoint instanceof ModInitializer mod) {
                    mod.onInitialize();
                } else {
                    ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        }

        Random random = args.length > 0 ? new Random(Long.parseLong(args[0])) : new Random();
        class_3218 level = new class_3218(random::nextFloat);
        class_2680 air = class_2246.field_10124.method_9564();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int printed = 0;
        for (String line; (line = in.readLine()) != null; ) {
            String[] word = line.trim().split("\\s+");
            class_2338 pos = word.length >= 4 ? new class_2338(Integer.parseInt(word[1]), Integer.parseInt(word[2]), Integer.parseInt(word[3])) : null;
            switch (word[0]) {
                case "fill" -> {
                    class_2338 to = new class_2338(Integer.parseInt(word[4]), Integer.parseInt(word[5]), Integer.parseInt(word[6]));
                    class_2680 state = class_2246.byId(word[7]).method_9564();
                    for (class_2338 each : class_2338.method_10097(pos, to)) {
                        level.method_8501(each, state);
                    }
                }
                case "break" -> {
                    BlockEvent.BREAK.invoker().breakBlock(level, pos, level.method_8320(pos), null, null);
                    level.method_8501(pos, air);
                }
                case "place" -> {
                    class_2680 state = class_2246.byId(word[4]).method_9564();
                    level.method_8501(pos, state);
                    BlockEvent.PLACE.invoker().placeBlock(level, pos, state, null);
                }
                case "explode" -> {
                    List<class_2338> blown = new ArrayList<>();
                    // Every non-air block in the 3 by 3 by 3 cube around the center is blown,
                    // unlike the game's ray-based explosion.
                    for (class_2338 each : class_2338.method_10097(pos.method_10069(-1, -1, -1), pos.method_10069(1, 1, 1))) {
                        if (!level.method_8320(each).method_26215()) {
                            blown.add(each);
                        }
                    }
                    ExplosionEvent.DETONATE.invoker().explode(level, new class_1927(blown), List.of());
                    blown.forEach(each -> level.method_8501(each, air));
                }
                case "tick" -> TickEvent.SERVER_LEVEL_POST.invoker().tick(level);
                default -> System.err.println("unknown command: " + line);
            }
            while (printed < level.log.size()) {
                System.out.println(level.log.get(printed++));
            }
        }
    }
}
