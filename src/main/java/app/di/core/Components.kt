package app.di.core

/** The names ExecutorProvider uses for Firebase's component factory and qualified type. */
typealias ComponentFactory<T> = com.google.firebase.components.ComponentFactory<T>

typealias QualifiedType<T> = com.google.firebase.components.Qualified<T>
