// Stand-in for the game server and its mod loader: loads the species its arguments name
// ("name", or "name:hidden" for one with a hidden ability), starts the mod that fabric.mod.json
// names, loads the host's fossils and prints every fossil.
package host;

import com.cobblemon.mod.common.api.fossil.Fossil;
import com.cobblemon.mod.common.api.fossil.Fossils;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.abilities.HiddenAbility;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

public class Server {

    public static void main(String[] args) throws Exception {
        for (String arg : args) {
            String[] parts = arg.split(":");
            List<?> abilities = arg.endsWith(":hidden") ? List.of(new HiddenAbility()) : List.of();
            PokemonSpecies.getImplemented().add(new Species(
                    class_2960.method_60655("cobblemon", parts[0]), List.of(new FormData(abilities))));
        }

        JsonElement mod = JsonParser.parseReader(new InputStreamReader(Server.class.getResourceAsStream("/fabric.mod.json")));
        for (JsonElement entrypoint : mod.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
        }

        class_2960 id = class_2960.method_60655("cobblemon", "aerodactyl");
        Fossil amber = Fossils.INSTANCE.parse(
                new StringReader("{\"result\": \"aerodactyl\", \"fossils\": [\"cobblemon:old_amber_fossil\"]}"), id);
        Fossils.INSTANCE.reload(Map.of(id, amber));
        Fossils.all().stream().map(Fossil::toString).sorted().forEach(System.out::println);
    }
}
