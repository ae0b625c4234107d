// Stand-in for the host mod's fossil recipe: the fossil items it asks for and its result.
package com.cobblemon.mod.common.api.fossil;

import java.util.List;
import net.minecraft.class_2960;

public record Fossil(class_2960 identifier, List<String> fossils, String result) {

    public class_2960 getIdentifier() {
        return identifier;
    }
}
