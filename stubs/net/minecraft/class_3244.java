// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): prints and keeps what its player is sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3244 {
    /** player */
    public final class_3222 field_14140;
    /** what was sent, as "kind: text" with section-sign codes */
    public final List<String> received = new ArrayList<>();

    public class_3244(class_3222 player) { field_14140 = player; }

    /** sendPacket */
    public void method_14364(class_2596 packet) { receive("packet", packet); }

    void receive(String kind, Object what) {
        received.add(kind + ": " + what);
        // Printed, not sent; Minecraft writes packets to the player's connection.
        System.out.println("[" + field_14140.method_5477().getString() + " <- " + kind + "] " + what);
    }
}
