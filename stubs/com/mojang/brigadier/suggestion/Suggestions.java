// Stand-in for Brigadier's Suggestions: ordered completions without duplicate texts.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<Suggestion> list = new ArrayList<>();

    /**
     * Texts keep their first-seen order here, while Brigadier's Suggestions.create also sorts
     * them, ignoring case.
     */
    public Suggestions(List<Suggestion> suggestions) {
        Set<String> seen = new HashSet<>();
        for (Suggestion suggestion : suggestions) {
            if (seen.add(suggestion.getText())) {
                list.add(suggestion);
            }
        }
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(List.of()));
    }

    public List<Suggestion> getList() { return list; }

    public boolean isEmpty() { return list.isEmpty(); }
}
