package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;
import net.minecraftforge.fml.common.Mod;

/** Stand-in for FML's mod list: the host loads each mod through it. */
public final class ModList {

    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new HashSet<>();

    private ModList() {}

    /** The mod list. */
    public static ModList get() { return INSTANCE; }

    /** Whether the host loaded {@code modId}. */
    public boolean isLoaded(String modId) { return loaded.contains(modId); }

    /** Host side: marks the mod's id loaded and constructs its {@link Mod} class, as FML does. */
    public void load(Class<?> modClass) throws ReflectiveOperationException {
        loaded.add(modClass.getAnnotation(Mod.class).value());
        modClass.getConstructor().newInstance();
    }
}
