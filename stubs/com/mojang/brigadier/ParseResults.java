// Stand-in for Brigadier's ParseResults: one step of a parse and where it stopped.
package com.mojang.brigadier;

import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.tree.*;
import java.util.*;

public class ParseResults<S> {
    final S source;
    final StringReader reader;
    final CommandNode<S> node;
    final ParseResults<S> previous;
    final Map<String, Object> arguments;
    final Map<CommandNode<S>, CommandSyntaxException> exceptions = new LinkedHashMap<>();

    ParseResults(S source, StringReader reader, CommandNode<S> node, ParseResults<S> previous,
            Map<String, Object> arguments) {
        this.source = source;
        this.reader = reader;
        this.node = node;
        this.previous = previous;
        this.arguments = arguments;
    }

    boolean isComplete() { return !reader.canRead() && node.getCommand() != null; }

    // Where this node's children start: after the separating space (the root's at 0).
    int next() { return previous == null ? 0 : reader.getCursor() + 1; }

    CommandContext<S> context() { return new CommandContext<>(source, arguments); }
}
