/*
 * Handles clicks in several dialogs through one listener, where the action code chosen at
 * construction selects a branch of onClick. The untyped fields state, data and source hold
 * different objects in each branch and are cast back there. Selection branches 1, 3 and 5 only
 * write the tapped index and the chosen value into Ref holders, and confirmation branches 0 and 4
 * later read the same holders. So the holders must be shared between a dialog's listeners, and
 * only an index of -1 counts as nothing selected. Branch 2 sends a ticket renewal update.
 */
package app.ui.turncard

import adapters.TicketAdapter
import app.adapter.TicketViewHolder
import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import extensions.showToast
import payment.CardFlag
import payment.PaymentType
import presenters.ProblemPresenter
import requests.TicketUpdateRequest
import tickets.TicketsFragment
import utils.ConnectionUtils
import app.parking.IntentExtras
import kotlin.jvm.internal.Ref

/**
 * Um OnClickListener para os diálogos de cartão, de projeto e de ticket.
 * [action] define qual diálogo é tratado.
 */
class DialogClickListener : DialogInterface.OnClickListener {
    /**
     * Any value other than 0 to 4 falls to the project-selection branch.
     */
    private val action: Int
    /**
     * Which objects these three fields hold depends on action; a wrong type for the chosen action
     * makes the cast in onClick throw ClassCastException.
     */
    private val state: Any?
    private val data: Any?
    private val source: Any?

    @Suppress("UNUSED_PARAMETER")
    constructor(adapter: TicketAdapter, variant: Int, ticket: Ticket, holder: TicketViewHolder) {
        action = 2
        state = adapter
        data = ticket
        source = holder
    }

    constructor(activity: TurnCardActivity, enums: ArrayList<*>, position: Ref.IntRef) {
        action = 1
        source = activity
        data = enums
        state = position
    }

    /**
     * Actions 0, 3 and 4 can only be set through this constructor, and the caller must pass state,
     * data and source in the types that the matching branch casts to.
     */
    constructor(position: Ref.IntRef, data: Any?, source: Any?, action: Int) {
        this.action = action
        state = position
        this.data = data
        this.source = source
    }

    constructor(selectCity: Ref.ObjectRef<*>, projects: List<*>?, position: Ref.IntRef) {
        action = 5
        data = selectCity
        source = projects
        state = position
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            // Confirma o cartão escolhido.
            0 -> {
                val mSelectedIndex = state as Ref.IntRef
                val creditCard = data as CreditCard
                val activity = source as TurnCardActivity
                activity.apply {
                    // Verifica se algum cartão foi selecionado.
                    if (mSelectedIndex.element != -1) {
                        // Cria intent para passar o cartão.
                        val intent = Intent()
                        // paymentType was left on the activity by branch 1 and goes in TYPE_CARD
                        // next to the card in DATA.
                        intent.putExtra(IntentExtras.DATA, creditCard)
                        intent.putExtra(IntentExtras.TYPE_CARD, paymentType)
                        intent.putExtra(IntentExtras.CARD, CardFlag.CARD)
                        activity.setResult(RESULT_OK, intent)
                        dialog.dismiss()
                        // Finishing the activity returns RESULT_OK with these extras to the
                        // caller.
                        finish()
                    } else {
                        // Exibe mensagem informando a falta de seleção.
                        showToast(getString(R.string.insert_card_list), 0)
                    }
                }
            }
            // Guarda o tipo de pagamento escolhido.
            1 -> {
                val activity = source as TurnCardActivity
                val finalList = data as ArrayList<*>
                val mSelectedIndex = state as Ref.IntRef
                activity.apply {
                    // which is the tapped row, so finalList must follow the dialog's item order;
                    // the type is kept on the activity so that branch 0 can read it.
                    paymentType = finalList[which] as PaymentType
                    mSelectedIndex.element = which
                }
            }
            // Envia a renovação do ticket.
            2 -> {
                val adapter = state as TicketAdapter
                val ticket = data as Ticket
                val holder = source as TicketViewHolder
                val listener = adapter.listener
                // The switch state is sent in the request as the string "true" or "false".
                val action = holder.renewSwitch.isChecked
                (listener as TicketsFragment).apply {
                    // A missing user gives an empty global id instead of stopping the request.
                    val globalId = getPreferences()
                        .getUser()?.globalId ?: ""
                    val value = action.toString()
                    val ticketToken = ticket.ticketToken.toString()
                    // Usa o número alternativo quando o número do telefone está vazio.
                    val phoneNumber = if (getPreferences().getPhoneNumber() == "")
                        getPreferences().getFallbackPhoneNumber()
                    else
                        getPreferences().getPhoneNumber()
                    val request = TicketUpdateRequest(phoneNumber,
                        globalId, ticketToken, value)
                    // Any exception from the network check or the update is logged and shown as
                    // the empty message, so it never reaches the dialog.
                    try {
                        // Verifica se a rede está disponível para utilização.
                        if (ConnectionUtils.isNetworkConnected(requireContext())) {
                            getTicketPresenter().updateTicket(request)
                        } else {
                            val error = ConnectionUtils.createErrorMessage(requireContext())
                            showMessage(error)
                        }
                    } catch (exception: Exception) {
                        // Log da exceção.
                        Log.e("Plataforma", "Error: ", exception)
                        val empty = ConnectionUtils.createEmptyMessage(requireContext())
                        showMessage(empty)
                    }
                }
                // This runs after the success, offline and exception paths alike.
                dialog.dismiss()
            }
            // Guarda o tipo de cartão escolhido.
            3 -> {
                val selectedCardType = state as Ref.IntRef
                val enums = data as ArrayList<*>
                val positionOption = source as Ref.IntRef
                // The card type is the number at the tapped position; for example, enums [3, 7]
                // with which = 1 stores 7, and the option index becomes 1.
                selectedCardType.element = (enums[which] as Number).toInt()
                positionOption.element = which
            }
            // Abre a tela de problemas do projeto escolhido.
            4 -> {
                val mSelectedIndex = state as Ref.IntRef
                val project = data as Ref.ObjectRef<*>
                val problemPresenter = source as ProblemPresenter
                // Verifica se algum projeto foi selecionado.
                if (mSelectedIndex.element != -1) {
                    val parameters = Bundle()
                    // The project id reaches ProblemsActivity as a string made by toString.
                    parameters.putString("projectId", project.element.toString())
                    problemPresenter.startImplicitActivity(parameters,
                        ProblemsActivity::class.java)
                } else {
                    // Exibe mensagem informando a falta de seleção.
                    val message = problemPresenter.getString(R.string.project_no_active)
                    problemPresenter.displayMessage(message)
                }
            }
            // Guarda o projeto escolhido.
            else -> {
                @Suppress("UNCHECKED_CAST")
                val project = data as Ref.ObjectRef<Int?>
                val mSelectedIndex = state as Ref.IntRef
                @Suppress("UNCHECKED_CAST")
                val projects = source as List<Project?>?
                project.element = projects?.get(which)?.projectId
                mSelectedIndex.element = which
            }
        }
    }
}
