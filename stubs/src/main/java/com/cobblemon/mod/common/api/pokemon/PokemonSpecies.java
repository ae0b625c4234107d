// Stand-in for the host mod's species registry: the host fills the list it returns.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;
import java.util.ArrayList;
import java.util.List;

public class PokemonSpecies {

    private static final List<Species> implemented = new ArrayList<>();

    public static List<Species> getImplemented() {
        return implemented;
    }
}
