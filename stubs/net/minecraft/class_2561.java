// Stand-in for Minecraft's Text (class_2561): getString() gives the plain text; toString() adds section-sign codes.
package net.minecraft;

import java.util.List;

public interface class_2561 {
    String getString();

    /** getStyle */
    class_2583 method_10866();

    /** getSiblings */
    List<class_2561> method_10855();
}
