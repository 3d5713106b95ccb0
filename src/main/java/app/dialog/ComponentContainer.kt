package app.dialog

/** The name the app's component factories use for Firebase's component container. */
typealias ComponentContainer = com.google.firebase.components.ComponentContainer
