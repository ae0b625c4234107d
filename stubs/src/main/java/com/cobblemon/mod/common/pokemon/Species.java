// Stand-in for the host mod's species: its identifier and its forms.
package com.cobblemon.mod.common.pokemon;

import java.util.List;
import net.minecraft.class_2960;

public class Species {

    private final class_2960 resourceIdentifier;
    private final List<FormData> forms;

    public Species(class_2960 resourceIdentifier, List<FormData> forms) {
        this.resourceIdentifier = resourceIdentifier;
        this.forms = forms;
    }

    public class_2960 getResourceIdentifier() {
        return resourceIdentifier;
    }

    public List<FormData> getForms() {
        return forms;
    }
}
