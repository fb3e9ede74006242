package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;

/** Stand-in for FML's Java loading context: the mod event bus. */
public final class FMLJavaModLoadingContext {

    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private final EventBus modEventBus = new EventBus();

    private FMLJavaModLoadingContext() {}

    /** The loading context. */
    public static FMLJavaModLoadingContext get() { return INSTANCE; }

    /** The mod event bus. */
    public EventBus getModEventBus() { return modEventBus; }
}
