// Stand-in for Brigadier's CommandNode: a tree node with named children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final String name;
    private final Predicate<S> requirement;
    private Command<S> command;

    protected CommandNode(String name, Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.command = command;
        this.requirement = requirement;
    }

    public String getName() { return name; }

    // Root behaviour, overridden by literals and arguments: read this node's text, storing any parsed value.
    public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException { }

    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder)
            throws CommandSyntaxException {
        return Suggestions.empty();
    }

    public Command<S> getCommand() { return command; }

    public boolean canUse(S source) { return requirement.test(source); }

    public Collection<CommandNode<S>> getChildren() { return children.values(); }

    public CommandNode<S> getChild(String name) { return children.get(name); }

    // A child with an existing name is merged: its command replaces the old one, its children merge recursively.
    public void addChild(CommandNode<S> node) {
        // Adding a RootCommandNode is not refused here, though Brigadier throws
        // UnsupportedOperationException for it.
        CommandNode<S> existing = children.putIfAbsent(node.getName(), node);
        if (existing == null || existing == node) {
            return;
        }
        if (node.command != null) {
            existing.command = node.command;
        }
        node.getChildren().forEach(existing::addChild);
    }
}
