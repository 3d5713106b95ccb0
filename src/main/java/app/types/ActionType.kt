package app.types

/** What a card button on the home map asks for: a parking action (Park tab) or a bike action (Bike tab). */
enum class ActionType {
    ATIVAR,
    BUY_PASS,
    CADASTRAR,
    DESATIVAR,
    FINISH,
    LIST_STATION_BIKE,
    RENOVAR,
    RESERVAR_STATION_BIKE,
    RETIRAR_STATION_BIKE,
    SINGLE_PASS,
    UNLOCK,
    UNLOCK_BLUETOOTH,
    UNLOCK_OUTSIDE
}
