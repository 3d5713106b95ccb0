package app.filter

/** The kinds of points the map plots from the stored map plot; each kind has its own marker icon. */
enum class FilterType {
    AGENTE,
    BIKE,
    CAMERA,
    MISTERE,
    ML,
    PARKING,
    PARQUIMETRO,
    POS,
    RL,
    SENSOR,
    STATIONS,
    TORTOISE
}
