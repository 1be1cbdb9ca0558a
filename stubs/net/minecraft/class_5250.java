// Stand-in for Minecraft's MutableText (class_5250).
package net.minecraft;

public interface class_5250 extends class_2561 {
    /** append */
    class_5250 method_10852(class_2561 text);

    /** setStyle */
    class_5250 method_10862(class_2583 style);

    /** formatted */
    default class_5250 method_27692(class_124 formatting) { return method_10862(method_10866().with(formatting)); }
}
