package elderly

/**
 * The elderly-card screen as its request sees it: a request that needed a new session is sent
 * again once the session is back.
 */
interface ElderlyView {

    fun resend(retry: Boolean)
}
