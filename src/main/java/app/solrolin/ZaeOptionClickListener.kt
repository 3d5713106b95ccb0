/*
 * Handles the confirm button of the ZAE purchase dialog. Both IntRefs are read at click time, so a
 * selection made after the listener was built is seen, and -1 means nothing was chosen. When an
 * option is chosen, the card type and the chosen parking type are written into the shared bundle.
 * The confirm screen picked by the feature flags is then started for result through the fragment.
 */
package app.solrolin

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import app.parking.IntentExtras
import model.FeatureFlags
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * Listener que direciona ao fluxo correto apos o usuario selecionar o tipo de compra ZAE.
 * Grava ATIVAR_RENOVAR e EXTRA_PARKING_TYPE_ENUM no bundle e abre a activity adequada ao fluxo.
 */
class ZaeOptionClickListener(
    val positionOption: Ref.IntRef,
    val bundle: Bundle,
    val selectedCardType: Ref.IntRef,
    val parkingTypeEnums: ArrayList<*>,
    val fragment: MapScreenFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (positionOption.element != -1) {
            bundle.putInt("ATIVAR_RENOVAR", selectedCardType.element)
            bundle.putParcelable(
                "EXTRA_PARKING_TYPE_ENUM",
                parkingTypeEnums[positionOption.element] as Parcelable
            )
            dialog.dismiss()

            val requestCode: Int
            val target: Class<*>
            // The new ZAE buy flag takes precedence. Otherwise, any one of the five map flags
            // selects the map screen. For example, usesNewZaeBuy false and showsZaeMap true opens
            // ConfirmNewBuyZaeMapActivity. All three branches use CONFIRM_BUY_REQUEST.
            if (FeatureFlags.usesNewZaeBuy()) {
                requestCode = IntentExtras.CONFIRM_BUY_REQUEST
                target = ConfirmNewBuyZaeActivity::class.java
            } else if (!FeatureFlags.usesZaeMapBuy() && !FeatureFlags.usesZaeMapCheckout()
                && !FeatureFlags.hasZaeMapFlow() && !FeatureFlags.showsZaeMap()
                && !FeatureFlags.supportsZaeMap()
            ) {
                requestCode = IntentExtras.CONFIRM_BUY_REQUEST
                target = ConfirmBuyZaeActivity::class.java
            } else {
                requestCode = IntentExtras.CONFIRM_BUY_REQUEST
                target = ConfirmNewBuyZaeMapActivity::class.java
            }
            fragment.startImplicitActivityForResult(target, requestCode, bundle)
        } else {
            // With no option chosen, a toast shows the checkVehicle text and the bundle is left
            // unchanged.
            fragment.showToast(fragment.getString(R.string.checkVehicle))
        }
    }
}
