package com.knightmare.immersiveaircraftscompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.world.phys.Vec3;

/** Stand-in for the compat's mission manager: keeps the strike missions handed to it. */
public final class AttackMissionManager {

    private AttackMissionManager() {}

    /** A strike mission. */
    public record Mission(List<Object> pilots, Vec3 target, double radius, long start, long ticks) {}

    /** The missions taken. */
    public static final List<Mission> MISSIONS = new ArrayList<>();

    /** Takes a mission for {@code pilots} to strike {@code target}. */
    public static void assignMission(Collection<?> pilots, Vec3 target, double radius, long start, long ticks) {
        MISSIONS.add(new Mission(List.copyOf(pilots), target, radius, start, ticks));
    }
}
