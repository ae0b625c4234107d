/*
 * Four fossil kinds, each naming its item id and which of three result modifiers it applies:
 * forced shiny, maximum IVs or a hidden ability; LEGENDARY applies all three, the others one each.
 */
package com.ixnolio.item;

public enum FossilType {
    SHINY("shiny_fossil", true, false, false),
    PERFECT("perfect_fossil", false, true, false),
    HIDDEN("hidden_fossil", false, false, true),
    LEGENDARY("legendary_fossil", true, true, true);

    public final String itemId;
    public final boolean forceShiny;
    public final boolean maxIVs;
    public final boolean hiddenAbility;

    FossilType(String itemId, boolean forceShiny, boolean maxIVs, boolean hiddenAbility) {
        this.itemId = itemId;
        this.forceShiny = forceShiny;
        this.maxIVs = maxIVs;
        this.hiddenAbility = hiddenAbility;
    }
}
