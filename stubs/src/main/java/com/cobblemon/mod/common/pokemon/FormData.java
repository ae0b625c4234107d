// Stand-in for the host mod's species form: its abilities.
package com.cobblemon.mod.common.pokemon;

public class FormData {

    private final Iterable<?> abilities;

    public FormData(Iterable<?> abilities) {
        this.abilities = abilities;
    }

    public Iterable<?> getAbilities() {
        return abilities;
    }
}
