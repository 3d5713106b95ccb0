/*
 * Builds the form-field map for the issue request: each property reads and writes the values entry
 * keyed by its own name.
 */
package ticket.request

class IssueRequestParams(
    userToken: String,
    globalId: String,
    ticketToken: String,
    positionNumber: String,
    stationNumber: String,
    description: String,
    listIssues: String,
    projectId: String
) {
    /**
     * Every key is filled in init, so reading any property never hits a missing entry; image
     * always starts as an empty string.
     */
    val values = HashMap<String, String>()

    var ticketToken by values
    var userToken by values
    var globalId by values
    var positionNumber by values
    var stationNumber by values
    var image by values
    var description by values
    var listIssues by values
    var projectId by values

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.ticketToken = ticketToken
        this.positionNumber = positionNumber
        this.stationNumber = stationNumber
        this.image = ""
        this.description = description
        this.listIssues = listIssues
        this.projectId = projectId
    }
}
