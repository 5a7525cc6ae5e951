package com.milalia.eptt.android.googlemap.domain;

/**
 * Holds one MapUseCase, fixed at construction.
 */
public final class MapUseCaseHolder {
    public final MapUseCase mapUseCase;

    public MapUseCaseHolder(MapUseCase mapUseCase) {
        W6.f_2.f("mapUseCase", mapUseCase);
        this.mapUseCase = mapUseCase;
    }
}
