/*
 * Tests the fossil injector against the stubbed host registries: after the host reloads its
 * fossils, one fossil per FossilType is added beside the host's. The cases check how species are
 * picked, kept across later reloads, replaced for a single type and picked again on demand.
 */
package com.ixnolio.fossil;

import static com.ixnolio.item.FossilType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.fossil.Fossil;
import com.cobblemon.mod.common.api.fossil.Fossils;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.abilities.HiddenAbility;
import com.ixnolio.IxnoLio;
import com.ixnolio.item.FossilType;
import java.io.StringReader;
import java.util.List;
import java.util.Map;
import net.minecraft.class_2960;
import org.junit.jupiter.api.*;

// The injector's state is static and register() subscribes once, so the cases run in order.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FossilRecipeInjectorTest {

    /**
     * Suffix a maxIVs fossil's result carries: all six IVs set to 31, each preceded by a space.
     */
    static final String IVS = " hp_iv=31 attack_iv=31 defence_iv=31 special_attack_iv=31 special_defence_iv=31 speed_iv=31";
    /**
     * EEVEE's only form has a hidden ability and PIKACHU's has none, which decides what the HIDDEN
     * type may pick.
     */
    static final Species PIKACHU = species("pikachu", List.of()), EEVEE = species("eevee", List.of(new HiddenAbility()));
    static final class_2960 AMBER = class_2960.method_60655("cobblemon", "aerodactyl");
    /**
     * The single host fossil; it must still be present beside the four added ones.
     */
    static final Map<class_2960, Fossil> HOST = Map.of(AMBER, Fossils.INSTANCE.parse(
            new StringReader("{\"result\": \"aerodactyl\", \"fossils\": [\"cobblemon:old_amber_fossil\"]}"), AMBER));

    static Species species(String name, Iterable<?> abilities) {
        return new Species(class_2960.method_60655("cobblemon", name), List.of(new FormData(abilities)));
    }

    /**
     * Replaces rather than extends the host's species list, so each case sees only the species it
     * passes.
     */
    static void load(Species... species) {
        PokemonSpecies.getImplemented().clear();
        PokemonSpecies.getImplemented().addAll(List.of(species));
    }

    /**
     * Finds the added fossil by the id ixnolio:itemId and throws if that type was never injected.
     */
    static Fossil fossil(FossilType type) {
        return Fossils.all().stream()
                .filter(f -> f.getIdentifier().equals(class_2960.method_60655("ixnolio", type.itemId)))
                .findFirst().orElseThrow();
    }

    @BeforeAll
    static void start() {
        // Runs the entrypoint once so register() subscribes before any reload.
        new IxnoLio().onInitialize();
    }

    @Test @Order(1)
    void noSpeciesAddsNoFossil() {
        Fossils.INSTANCE.reload(HOST);
        assertEquals(List.copyOf(HOST.values()), List.copyOf(Fossils.all()));
    }

    @Test @Order(2)
    void firstLoadAddsOneFossilPerTypeBesideTheHosts() {
        load(EEVEE);
        Fossils.INSTANCE.reload(HOST);
        // One host fossil plus one for each of the four types gives 5.
        assertEquals(5, Fossils.all().size());
        assertTrue(Fossils.all().containsAll(HOST.values()));
        for (FossilType type : FossilType.values()) {
            assertEquals(List.of("ixnolio:" + type.itemId), fossil(type).fossils());
        }
        assertEquals("eevee shiny=yes", fossil(SHINY).result());
        assertEquals("eevee" + IVS, fossil(PERFECT).result());
        assertEquals("eevee hiddenability", fossil(HIDDEN).result());
        // Parts join in a fixed order: name, shiny=yes, the IV list, then hiddenability, each
        // present only when the type's flag is set.
        assertEquals("eevee shiny=yes" + IVS + " hiddenability", fossil(LEGENDARY).result());
    }

    @Test @Order(3)
    void setSpeciesAndInjectReplacesOneType() {
        FossilRecipeInjector.setSpeciesAndInject(SHINY, PIKACHU);
        assertEquals("pikachu shiny=yes", fossil(SHINY).result());
        assertEquals("eevee hiddenability", fossil(HIDDEN).result());
        // The count staying at 5 shows the SHINY fossil was replaced, not added beside the old
        // one.
        assertEquals(5, Fossils.all().size());
    }

    @Test @Order(4)
    void laterHostLoadPicksNothingNew() {
        load(PIKACHU);
        Fossils.INSTANCE.reload(HOST);
        FossilRecipeInjector.setSpeciesAndInject(PERFECT, PIKACHU);
        // LEGENDARY is still eevee: the reload injected the earlier picks again instead of
        // choosing from the pikachu-only list.
        assertEquals("eevee shiny=yes" + IVS + " hiddenability", fossil(LEGENDARY).result());
    }

    @Test @Order(5)
    void reinjectPicksAgainFromTheSpeciesLoadedNow() {
        // ditto is the only species loaded and it has a hidden ability, so every type, HIDDEN
        // included, must pick it.
        load(species("ditto", List.of(new HiddenAbility())));
        FossilRecipeInjector.reinject();
        for (FossilType type : FossilType.values()) {
            assertTrue(fossil(type).result().startsWith("ditto "));
        }
    }

    @Test @Order(6)
    void hiddenAbilityOnlyFromSpeciesThatHaveOne() {
        // Neither species can give a hidden ability: pikachu's form has none and missingno has no
        // forms at all.
        load(PIKACHU, new Species(class_2960.method_60655("cobblemon", "missingno"), List.of()));
        assertNull(FossilRecipeInjector.pickRandom(HIDDEN));
        FossilRecipeInjector.reinject();
        // HIDDEN keeps its ditto pick when no loaded species qualifies, while LEGENDARY is picked
        // again from the species now loaded and, with no hidden ability, ends with the IV list.
        assertEquals("ditto hiddenability", fossil(HIDDEN).result());
        assertTrue(fossil(LEGENDARY).result().endsWith(IVS));
    }
}
