// Stand-in for the host mod's fossil registry: each reload replaces all fossils and notifies
// every subscriber, as the host does after each load.
package com.cobblemon.mod.common.api.fossil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.class_2960;

public class Fossils {

    public static final Fossils INSTANCE = new Fossils();
    private final Map<class_2960, Fossil> fossils = new HashMap<>();
    private final Observable observable = new Observable();

    public static Collection<Fossil> all() {
        return INSTANCE.fossils.values();
    }

    public Observable getObservable() {
        return observable;
    }

    public Fossil parse(Reader reader, class_2960 identifier) {
        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
        List<String> items = new ArrayList<>();
        json.getAsJsonArray("fossils").forEach(item -> items.add(item.getAsString()));
        return new Fossil(identifier, items, json.get("result").getAsString());
    }

    public void reload(Map<class_2960, Fossil> loaded) {
        fossils.clear();
        fossils.putAll(loaded);
        observable.handlers.forEach(handler -> handler.accept(this));
    }

    public static class Observable {
        private final List<Consumer<Fossils>> handlers = new ArrayList<>();

        public void subscribe(Consumer<Fossils> handler) {
            handlers.add(handler);
        }
    }
}
