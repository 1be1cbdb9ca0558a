// Stand-in for Fabric Loader: the Java agent that reads fabric.mod.json, applies Mixins and runs "main" entrypoints
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;

public final class Agent {
    private static final List<String> MAIN = new ArrayList<>();
    private static boolean ran;

    private Agent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        List<URL> mods = Collections.list(ClassLoader.getSystemResources("fabric.mod.json"));
        if (mods.isEmpty()) System.err.println("[Fabric stand-in] no fabric.mod.json on the class path");
        for (URL url : mods) {
            JsonObject mod;
            try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(in).getAsJsonObject();
            }
            if (mod.has("mixins")) {
                for (JsonElement m : mod.getAsJsonArray("mixins")) {
                    if (!m.isJsonObject()) Mixins.addConfiguration(m.getAsString());
                    else if (!"client".equals(string(m, "environment"))) Mixins.addConfiguration(string(m, "config"));
                }
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints != null && entrypoints.has("main")) {
                for (JsonElement e : entrypoints.getAsJsonArray("main")) MAIN.add(e.isJsonObject() ? string(e, "value") : e.getAsString());
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.INIT);
        gotoPhase.invoke(null, Phase.DEFAULT);
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> old, ProtectionDomain pd, byte[] bytes) {
                // Mixins reach only net/minecraft classes here, whereas Fabric Loader can apply
                // them to any class a mixin targets.
                if (name == null || !name.startsWith("net/minecraft/")) return null;
                String dotted = name.replace('/', '.');
                try {
                    return Service.transformer.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable t) {
                    System.err.println("[Fabric stand-in] Mixin failed to transform " + dotted + ":");
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    private static String string(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null ? null : value.getAsString();
    }

    /** Runs every mod's "main" entrypoints, once per JVM (later calls do nothing). */
    public static synchronized void runEntrypoints() {
        if (ran) return;
        ran = true;
        for (String name : MAIN) {
            try {
                ((ModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitialize();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot run entrypoint " + name, e);
            }
        }
    }
}
