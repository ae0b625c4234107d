/*
 * Mod entrypoint that on initialization only calls FossilRecipeInjector.register() and holds the
 * shared logger named ixnolio.
 */
package com.ixnolio;

import com.ixnolio.fossil.FossilRecipeInjector;
import net.fabricmc.api.ModInitializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IxnoLio implements ModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("ixnolio");

    @Override
    public void onInitialize() {
        FossilRecipeInjector.register();
    }
}
