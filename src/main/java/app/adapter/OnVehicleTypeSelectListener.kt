package app.adapter

/**
 * The screen a VehicleTypeAdapter reports to; the adapter stores the selected type on it (see
 * VehicleTypeAdapter.onBindViewHolder), so it declares no callback of its own.
 */
interface OnVehicleTypeSelectListener
