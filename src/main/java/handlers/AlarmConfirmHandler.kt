package handlers

typealias AlarmConfirmHandler = callbacks.ActivateAlongCallback
