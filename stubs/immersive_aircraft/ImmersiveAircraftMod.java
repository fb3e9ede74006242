package immersive_aircraft;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for the Immersive Aircraft mod: registers its airframes as plain entity types. */
@Mod("immersive_aircraft")
public class ImmersiveAircraftMod {

    /** Loaded by the host. */
    public ImmersiveAircraftMod() {
        for (String path : new String[] {"airship", "cargo_airship", "warship", "biplane", "gyrodyne", "quadrocopter", "bamboo_hopper"}) {
            ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.fromNamespaceAndPath("immersive_aircraft", path), new EntityType<>(Entity::new));
        }
    }
}
