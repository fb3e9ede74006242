package net.minecraft.resources;

/** Stand-in for Minecraft's namespaced id. */
public record ResourceLocation(String namespace, String path) {

    /** The id {@code namespace:path}. */
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }

    /** Its namespace. */
    public String m_135827_() { return namespace; }

    @Override public String toString() { return namespace + ":" + path; }
}
