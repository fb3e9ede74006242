package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.EventBus;

/** Stand-in for Forge's deferred register. */
public final class DeferredRegister<T> {

    private final ForgeRegistry<T> registry;
    private final String modId;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ForgeRegistry<T> registry, String modId) { this.registry = registry; this.modId = modId; }

    /** A register of {@code modId}'s entries in {@code registry}. */
    public static <T> DeferredRegister<T> create(ForgeRegistry<T> registry, String modId) { return new DeferredRegister<>(registry, modId); }

    /** Queues {@code modId:name}. */
    public RegistryObject<T> register(String name, Supplier<? extends T> supplier) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(modId, name);
        // A repeated name replaces the entry here; Forge throws on duplicate registration.
        entries.put(id, supplier);
        return new RegistryObject<>(id, registry);
    }

    /** Registers the queued entries: at once, where Forge waits for the bus's registry event. */
    public void register(EventBus bus) { entries.forEach((id, supplier) -> registry.register(id, supplier.get())); }
}
