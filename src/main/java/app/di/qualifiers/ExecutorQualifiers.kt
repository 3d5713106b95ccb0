package app.di.qualifiers

/** The names ExecutorProvider uses for Firebase's executor qualifiers. */
typealias BackgroundExecutorQualifier = com.google.firebase.annotations.concurrent.Background

typealias BlockingExecutorQualifier = com.google.firebase.annotations.concurrent.Blocking

typealias LightweightExecutorQualifier = com.google.firebase.annotations.concurrent.Lightweight

typealias UiExecutorQualifier = com.google.firebase.annotations.concurrent.UiThread
