/*
 * Holds one MapUseCase, checked non-null at construction and never reassigned.
 */
package com.milalia.eptt.android.googlemap.domain;

public final class MapUseCaseHolder {
    public final MapUseCase mapUseCase;

    public MapUseCaseHolder(MapUseCase mapUseCase) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapUseCase, "mapUseCase");
        this.mapUseCase = mapUseCase;
    }
}
