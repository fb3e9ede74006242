package net.minecraft.world.scores;

/** Stand-in for a scoreboard team. */
public class Team {

    private final String name;

    /** A team called {@code name}. */
    public Team(String name) { this.name = name; }

    /** The team's name. */
    public String m_5758_() { return name; }
}
