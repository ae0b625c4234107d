/*
 * Picks a random Cobblemon species for each FossilType and registers generated fossil recipes that
 * turn the mod's fossil items into those species. register subscribes to the fossil registry's
 * observable and, on its first notification once species are loaded, randomizes every type and
 * calls buildAndReload. setSpeciesAndInject and reinject change the picks later and rebuild the
 * same way. currentSpecies holds the latest pick per type and is shared by all three entry points.
 * buildAndReload raises isInjecting while it works, so any notification or entry call arriving
 * during it is ignored.
 */
package com.ixnolio.fossil;

import com.cobblemon.mod.common.api.fossil.Fossil;
import com.cobblemon.mod.common.api.fossil.Fossils;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.abilities.HiddenAbility;
import com.ixnolio.IxnoLio;
import com.ixnolio.item.FossilType;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.StreamSupport;

import net.minecraft.class_2960;

public class FossilRecipeInjector {

    private static boolean isInjecting = false;
    /**
     * Set only after a reload completes, so once it is true the subscriber never randomizes again.
     */
    private static volatile boolean initialLoadDone = false;
    private static final Map<FossilType, Species> currentSpecies = new EnumMap<>(FossilType.class);
    private static final Random RNG = new Random();

    /**
     * Only the first form's abilities are checked; any exception, such as a species with no forms,
     * counts as having no hidden ability.
     */
    public static boolean speciesHasHiddenAbility(Species species) {
        try {
            return StreamSupport.stream(species.getForms().get(0).getAbilities().spliterator(), false)
                    .anyMatch(ability -> ability instanceof HiddenAbility);
        } catch (Exception e) {
            return false;
        }
    }

    public static void register() {
        Fossils.INSTANCE.getObservable().subscribe(fossils -> {
            // Skips notifications raised during our own reload and every notification after the
            // first successful injection.
            if (isInjecting || initialLoadDone) return;

            List<Species> allSpecies = new ArrayList<>(PokemonSpecies.getImplemented());
            if (allSpecies.isEmpty()) {
                IxnoLio.LOGGER.warn("[Cobblemon All Stars Fossil] Species not loaded yet, skipping inject.");
                return;
            }

            for (FossilType type : FossilType.values()) {
                Species s = pickRandom(type);
                if (s != null) currentSpecies.put(type, s);
            }

            buildAndReload();
        });
    }

    public static void setSpeciesAndInject(FossilType type, Species species) {
        if (isInjecting) return;
        // Fill any missing species with random picks
        if (currentSpecies.size() < FossilType.values().length) {
            for (FossilType t : FossilType.values()) {
                if (!currentSpecies.containsKey(t)) {
                    Species s = pickRandom(t);
                    if (s != null) currentSpecies.put(t, s);
                }
            }
        }
        currentSpecies.put(type, species);
        buildAndReload();
    }

    public static void reinject() {
        if (isInjecting) return;
        List<Species> allSpecies = new ArrayList<>(PokemonSpecies.getImplemented());
        if (allSpecies.isEmpty()) {
            IxnoLio.LOGGER.warn("[Cobblemon All Stars Fossil] Species not loaded yet, skipping reinject.");
            return;
        }
        for (FossilType type : FossilType.values()) {
            Species s = pickRandom(type);
            if (s != null) currentSpecies.put(type, s);
        }
        buildAndReload();
    }

    public static Species pickRandom(FossilType type) {
        List<Species> allSpecies = new ArrayList<>(PokemonSpecies.getImplemented());
        List<Species> pool;
        // The HIDDEN pool keeps only species whose first form has a hidden ability.
        if (type == FossilType.HIDDEN) {
            pool = new ArrayList<>();
            for (Species s : allSpecies) {
                if (speciesHasHiddenAbility(s)) pool.add(s);
            }
        } else {
            pool = allSpecies;
        }
        // Null when no species are implemented or none qualify; callers then keep the previous
        // pick for that type.
        if (pool.isEmpty()) return null;

        // Uniform pick: with 1000 species in the pool, the index is 0 to 999.
        return pool.get(RNG.nextInt(pool.size()));
    }

    private static void buildAndReload() {
        isInjecting = true;
        try {
            // The reload() call replaces everything, so start from all currently loaded fossils
            Map<class_2960, Fossil> augmented = new HashMap<>();
            // Keyed by identifier, so a generated entry with the same id replaces the loaded
            // fossil.
            for (Fossil existing : Fossils.all()) {
                augmented.put(existing.getIdentifier(), existing);
            }

            // Now add/replace our synthetic entries
            for (FossilType type : FossilType.values()) {
                Species picked = currentSpecies.get(type);
                // A type with no pick gets no generated entry, but any loaded fossil with its id
                // stays.
                if (picked == null) continue;

                // Only the path of the species id is used, giving results such as "pikachu
                // shiny=yes hiddenability".
                String speciesName = picked.getResourceIdentifier().method_12832();

                StringBuilder result = new StringBuilder(speciesName);
                if (type.forceShiny) result.append(" shiny=yes");
                if (type.maxIVs) result.append(" hp_iv=31 attack_iv=31 defence_iv=31 special_attack_iv=31 special_defence_iv=31 speed_iv=31");
                if (type.hiddenAbility) {
                    // LEGENDARY adds hiddenability only when the pick has one; every other type
                    // with the flag adds it unconditionally.
                    if (type == FossilType.LEGENDARY) {
                        if (speciesHasHiddenAbility(picked)) {
                            result.append(" hiddenability");
                        }
                    } else {
                        result.append(" hiddenability");
                    }
                }

                JsonArray fossilsArr = new JsonArray();
                fossilsArr.add("ixnolio:" + type.itemId);

                JsonObject json = new JsonObject();
                json.addProperty("result", result.toString());
                json.add("fossils", fossilsArr);

                // The recipe id uses the same namespace and path as the item listed in its fossils
                // array.
                class_2960 syntheticId = class_2960.method_60655("ixnolio", type.itemId);

                try {
                    Fossil synthetic = Fossils.INSTANCE.parse(
                            new BufferedReader(new StringReader(json.toString())),
                            syntheticId
                    );
                    augmented.put(syntheticId, synthetic);
                    IxnoLio.LOGGER.debug("[Cobblemon All Stars Fossil] {} \u2192 {}", type.itemId, result);
                } catch (Exception e) {
                    IxnoLio.LOGGER.warn("[Cobblemon All Stars Fossil] Failed to inject {}: {}", syntheticId, e.getMessage());
                }
            }

            Fossils.INSTANCE.reload(augmented);
            // Reached only if reload returns normally; the finally block clears isInjecting even
            // when it throws.
            initialLoadDone = true;
        } finally {
            isInjecting = false;
        }
    }
}
