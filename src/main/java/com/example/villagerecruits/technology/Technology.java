package com.example.villagerecruits.technology;

/** What a faction can research. */
public enum Technology {
    /**
     * The technology a sky faction needs before settling the ground while sky.groundNeedsAircraft
     * is on.
     */
    AERONAUTICS
}
