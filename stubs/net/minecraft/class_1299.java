// Stand-in for Minecraft's EntityType (class_1299): an id and the entity's size.
package net.minecraft;

public record class_1299<T extends class_1297>(String id, float width, float height) {
    public static final class_1299<class_1538> field_6112 = new class_1299<>("lightning_bolt", 0, 0);
    public static final class_1299<class_1531> field_6131 = new class_1299<>("armor_stand", 0.5f, 1.975f);
    public static final class_1299<class_1542> field_6052 = new class_1299<>("item", 0.25f, 0.25f);
    public static final class_1299<class_1657> field_6097 = new class_1299<>("player", 0.6f, 1.8f);
    public static final class_1299<class_1642> field_6051 = new class_1299<>("zombie", 0.6f, 1.95f);
}
