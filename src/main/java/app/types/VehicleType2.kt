package app.types

/** A vehicle type as the server names it in Vehicle.type (vehicle-types answer: "CARRO", "MOTO"). */
enum class VehicleType2(val value: String) {
    CAR("CARRO")
}
