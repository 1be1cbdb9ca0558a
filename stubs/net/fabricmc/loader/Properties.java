// Stand-in for Fabric Loader: Mixin's global property service, backed by a map
package net.fabricmc.loader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

public class Properties implements IGlobalPropertyService {
    record Key(String name) implements IPropertyKey {
    }

    private static final Map<String, Object> MAP = new ConcurrentHashMap<>();

    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) {
        return (T) MAP.get(((Key) key).name());
    }

    public void setProperty(IPropertyKey key, Object value) {
        if (value == null) MAP.remove(((Key) key).name());
        else MAP.put(((Key) key).name(), value);
    }

    public <T> T getProperty(IPropertyKey key, T def) {
        T value = getProperty(key);
        return value != null ? value : def;
    }

    public String getPropertyString(IPropertyKey key, String def) {
        Object value = getProperty(key);
        return value != null ? value.toString() : def;
    }
}
