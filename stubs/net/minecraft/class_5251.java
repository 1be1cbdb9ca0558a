// Stand-in for Minecraft's TextColor (class_5251): an RGB colour, or the colour of a Formatting code.
package net.minecraft;

public final class class_5251 {
    public final int rgb;
    final class_124 formatting;

    private class_5251(int rgb, class_124 formatting) { this.rgb = rgb; this.formatting = formatting; }

    /** fromRgb */
    public static class_5251 method_27717(int rgb) { return new class_5251(rgb, null); }

    /**
     * rgb is -1 here; Minecraft stores the Formatting's own colour.
     */
    static class_5251 of(class_124 formatting) { return new class_5251(-1, formatting); }

    @Override
    public String toString() { return formatting != null ? formatting.toString() : String.format("§#%06X", rgb); }
}
