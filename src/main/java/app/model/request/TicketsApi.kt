package app.model.request

import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse

/**
 * All five methods share the path "getRequest.aspx" and the same signature; only the contents of
 * params tell the calls apart.
 */
interface TicketsApi {

    @I9.e_2
    @I9.o_2("getRequest.aspx")
    fun getTickets(@I9.d_2 params: Map<String, String>): H7.c_2<TicketsResponse>

    @I9.e_2
    @I9.o_2("getRequest.aspx")
    fun getTicketsByStation(@I9.d_2 params: Map<String, String>): H7.c_2<TicketsResponse>

    @I9.e_2
    @I9.o_2("getRequest.aspx")
    fun getTicketsByPosition(@I9.d_2 params: Map<String, String>): H7.c_2<TicketsResponse>

    @I9.e_2
    @I9.o_2("getRequest.aspx")
    fun getTicketsByRate(@I9.d_2 params: Map<String, String>): H7.c_2<TicketsResponse>

    @I9.e_2
    @I9.o_2("getRequest.aspx")
    fun getTicketsByRenewal(@I9.d_2 params: Map<String, String>): H7.c_2<TicketsResponse>
}
