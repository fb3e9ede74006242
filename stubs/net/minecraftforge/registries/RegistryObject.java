package net.minecraftforge.registries;

import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for a deferred registry entry. */
public final class RegistryObject<T> {

    private final ResourceLocation id;
    private final ForgeRegistry<T> registry;

    RegistryObject(ResourceLocation id, ForgeRegistry<T> registry) { this.id = id; this.registry = registry; }

    /** The registered value; throws before it is registered. */
    public T get() { return Objects.requireNonNull(registry.getValue(id), () -> id + " is not registered yet"); }
}
