/*
 * Holds six session strings in the values map; each property is delegated to that map and keyed by
 * its own name.
 */
package app.session2

/**
 * Dados da sessão guardados em um mapa.
 */
class AppSession(kmlDate: String = "", kmlDateZae: String = "", firebaseToken: String = "",
                 imageVersion: String = "", userToken: String = "", safetynetToken: String = ""
) {
  @JvmField
  val values: MutableMap<String, String> = HashMap()

  var kmlDate: String by values
  var kmlDateZae: String by values
  var firebaseToken: String by values
  var imageVersion: String by values
  var userToken: String by values
  var safetynetToken: String by values

  /**
   * Every key is written here, even when empty, because a delegated read of an absent key throws
   * NoSuchElementException.
   */
  init {
    this.kmlDate = kmlDate
    this.kmlDateZae = kmlDateZae
    this.firebaseToken = firebaseToken
    this.imageVersion = imageVersion
    this.userToken = userToken
    this.safetynetToken = safetynetToken
  }
}
