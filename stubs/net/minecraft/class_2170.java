// Stand-in for Minecraft's CommandManager (class_2170): the dispatcher with /title, plus the commands that CommandRegistrationCallback adds.
package net.minecraft;

import java.util.Collection;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v1.CommandRegistrationCallback;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170() {
        // /title <targets> title|subtitle|actionbar <text>: a literal text sent to each target as a title packet
        RequiredArgumentBuilder<class_2168, ?> targets = method_9244("targets", class_2186.method_9308());
        for (class_2762.class_2763 action : new class_2762.class_2763[] {class_2762.class_2763.TITLE, class_2762.class_2763.SUBTITLE, class_2762.class_2763.ACTIONBAR}) {
            // The text is a plain literal string here, where Minecraft's /title parses a JSON text
            // component and also offers clear, reset and times.
            targets.then(method_9247(action.name().toLowerCase()).then(method_9244("text", StringArgumentType.greedyString()).executes(ctx -> {
                Collection<class_3222> players = class_2186.method_9312(ctx, "targets");
                for (class_3222 p : players) p.field_13987.method_14364(new class_2762(action, new class_2585(StringArgumentType.getString(ctx, "text"))));
                // The feedback always counts players, where Minecraft names the one player when
                // there is only one.
                ctx.getSource().method_9226(new class_2585("Showing new " + action.name().toLowerCase() + " for " + players.size() + " players"), true);
                return players.size();
            })));
        }
        dispatcher.register(method_9247("title").requires(s -> s.method_9259(2)).then(targets));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, true);
    }

    /** getDispatcher */
    public CommandDispatcher<class_2168> method_9235() { return dispatcher; }

    /** execute: runs one command line; failures reach the source as errors */
    public int method_9249(class_2168 source, String command) {
        try {
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(new class_2585(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.method_9213(new class_2585("An unexpected error occurred trying to execute that command"));
        }
        return 0;
    }

    /** literal */
    public static LiteralArgumentBuilder<class_2168> method_9247(String name) { return LiteralArgumentBuilder.literal(name); }

    /** argument */
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }
}
