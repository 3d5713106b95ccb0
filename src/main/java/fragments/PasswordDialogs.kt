package fragments

/** The forgotten password's code step, under the names its callers use. */
typealias ValidateCodeDialogFragment = app.navigation.FragmentController2
typealias ScrollableFormFragment = app.navigation.FragmentController2

/** The forgotten password's new-password step. */
typealias ChangePasswordDialogFragment = app.navigation.FragmentController
