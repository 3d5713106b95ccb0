/*
 * Fills params with the project, user and global ids; the private properties still write their
 * entries into the public map.
 */
package params

class ProjectParams (projectId: String, userToken: String, globalId: String) {
    val params: MutableMap<String, String> = HashMap()
    private var projectId by params
    var userToken by params
    private var globalId by params

    init {
        this.projectId = projectId
        this.userToken = userToken
        this.globalId = globalId
    }
}
