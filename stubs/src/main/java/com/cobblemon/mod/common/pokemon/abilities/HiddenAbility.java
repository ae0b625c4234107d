// Stand-in for the host mod's hidden ability of a form.
package com.cobblemon.mod.common.pokemon.abilities;

public class HiddenAbility {
}
