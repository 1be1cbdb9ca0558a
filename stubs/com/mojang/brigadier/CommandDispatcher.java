// Stand-in for Brigadier's CommandDispatcher: registers command trees, parses, executes, suggests.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        // Returns the node the root holds after merging, where Brigadier returns the freshly built
        // node.
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public ParseResults<S> parse(String command, S source) {
        return parseNodes(new ParseResults<>(source, new StringReader(command), root, null, new LinkedHashMap<>()));
    }

    // Literal matching the next word wins outright; otherwise arguments are tried in order.
    // Returns the first complete parse, else the one that got furthest.
    private ParseResults<S> parseNodes(ParseResults<S> here) {
        String input = here.reader.getString();
        int from = here.next();
        if (from >= input.length()) {
            return here;
        }
        int space = input.indexOf(' ', from);
        CommandNode<S> literal = here.node.getChild(input.substring(from, space < 0 ? input.length() : space));
        List<CommandNode<S>> candidates = literal instanceof LiteralCommandNode && literal.canUse(here.source)
                ? List.of(literal)
                : here.node.getChildren().stream()
                        .filter(c -> c instanceof ArgumentCommandNode && c.canUse(here.source)).toList();
        ParseResults<S> best = here;
        for (CommandNode<S> child : candidates) {
            StringReader reader = new StringReader(input);
            reader.setCursor(from);
            Map<String, Object> arguments = new LinkedHashMap<>(here.arguments);
            try {
                child.parse(reader, arguments);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace at position " + reader.getCursor()
                            + ", found '" + reader.peek() + "'");
                }
            } catch (CommandSyntaxException e) {
                here.exceptions.put(child, e);
                continue;
            }
            ParseResults<S> result = parseNodes(new ParseResults<>(here.source, reader, child, here, arguments));
            // Takes the first complete parse, where Brigadier gathers all candidates and sorts
            // them, preferring complete ones with fewer errors.
            if (result.isComplete()) {
                return result;
            }
            if (result.reader.getCursor() > best.reader.getCursor()) {
                best = result;
            }
        }
        return best;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (!parse.isComplete()) {
            if (!parse.exceptions.isEmpty()) {
                // Throws the first stored error whatever their count, where Brigadier rethrows a
                // node's error only when exactly one exists.
                throw parse.exceptions.values().iterator().next();
            }
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error at position "
                    + parse.reader.getCursor());
        }
        // Runs only the final node's command, where Brigadier also follows redirects and forks.
        return parse.node.getCommand().run(parse.context());
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        // A last node reaching the end of the input is itself completed (from its parent), else its children are.
        ParseResults<S> at = !parse.reader.canRead() && parse.previous != null ? parse.previous : parse;
        String input = parse.reader.getString();
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : at.node.getChildren()) {
            if (child.canUse(at.source)) {
                try {
                    futures.add(child.listSuggestions(at.context(), new SuggestionsBuilder(input, at.next())));
                } catch (CommandSyntaxException ignored) {
                }
            }
        }
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new)).thenApply(v ->
                new Suggestions(futures.stream().flatMap(f -> f.join().getList().stream()).toList()));
    }
}
