package app.login

/** Told the outcome of a runtime permission request; screens that ask for none ignore both. */
interface PermissionCallbacks {
    fun onPermissionsGranted(requestCode: Int, perms: ArrayList<String>) {}

    fun onPermissionsDenied(perms: List<String>) {}
}
