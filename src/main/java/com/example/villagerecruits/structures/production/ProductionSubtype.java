package com.example.villagerecruits.structures.production;

/** The kinds of production site. */
public enum ProductionSubtype {
    /**
     * The structure key matches the constant's name in lower case.
     */
    TANK_FACTORY("tank_factory");

    /** The structure the site is built from. */
    public final String structureKey;

    ProductionSubtype(String structureKey) {
        this.structureKey = structureKey;
    }
}
