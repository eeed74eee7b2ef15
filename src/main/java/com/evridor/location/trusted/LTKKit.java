package com.evridor.location.trusted;

/**
 * Available Kits that may be included in a configuration.  Each kit enables
 * general purpose functionality in the SDK for the specific purpose.
 *
 */
public enum LTKKit {
    TRUSTED_LOCATION("Trusted Location"),
    MAP("Map"),
    NAVIGATION("Navigation"),
    SEARCH("Search");

    /**
     * Display label only; LTKContext.validate compares kits by constant, not by this name.
     */
    private String name;

    LTKKit(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }
}
