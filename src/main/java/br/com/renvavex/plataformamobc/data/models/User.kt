/*
 * Holds a user's profile, documents, credit values and nested wallet, popup and layout settings as
 * parsed from JSON by Gson, and lets the object travel between Android components as a Parcelable.
 * writeToParcel flattens every property in declaration order and puts an int presence marker
 * before each nullable number, flag and nested object, while the shared CREATOR in the companion
 * rebuilds the object. A Parcel holds no field names, so any change to the fields or their order
 * here must be matched on the reading side, or every later value is read out of step.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import model.ParcelCreator
import app.util2.ConstantHelpers

/**
 * The SerializedName keys are the JSON names, and several differ from the property, such as
 * WalletRenvavex mapping to walletRenvavex, so renaming a property keeps parsing intact but
 * changing a key does not. profileImage is the only var, which lets callers replace the image
 * after parsing.
 */
data class User(
	@SerializedName("userToken") val userToken: String? = null,
	@SerializedName("profileImage") var profileImage: String? = null,
	@SerializedName("dob") val dob: String? = null,
	@SerializedName("cpf") val cpf: String? = null,
	@SerializedName("cnpj") val cnpj: String? = null,
	@SerializedName("name") val name: String? = null,
	@SerializedName("address") val address: Address? = null,
	@SerializedName("isEmailValidated") val isEmailValidated: Boolean? = null,
	@SerializedName("isCnpj") val isCnpj: Boolean? = null,
	@SerializedName("isCpfValidated") val isCpfValidated: Boolean? = null,
	@SerializedName("isCellphoneValidated") val isCellphoneValidated: Boolean? = null,
	@SerializedName("isEnableToUpdate") val isEnableToUpdate: Boolean? = null,
	@SerializedName("imei") val imei: String? = null,
	@SerializedName("email") val email: String? = null,
	@SerializedName("cellphone") val cellphone: String? = null,
	@SerializedName("credit") val credit: String? = null,
	@SerializedName("creditCadValue") val creditCadValue: Double? = null,
	@SerializedName("creditValue") val creditValue: Double? = null,
	@SerializedName("creditCad") val creditCad: String? = null,
	@SerializedName("balance") val balance: String? = null,
	@SerializedName("globalId") val globalId: String? = null,
	@SerializedName("imageVersion") val imageVersion: String? = null,
	@SerializedName("projectImage") val projectImage: String? = null,
	@SerializedName("userType") val userType: Int? = null,
	@SerializedName("globalIdEmpresa") val globalIdEmpresa: Int? = null,
	@SerializedName("WalletRenvavex") val walletRenvavex: WalletRenvavex? = null,
	@SerializedName("legalAgreement") val legalAgreement: LegalAgreement? = null,
	@SerializedName("irregularityPopup") val irregularityPopup: IrregularityPopup? = null,
	@SerializedName("Selfie") val selfie: Selfie? = null,
	@SerializedName("SelfieCAF") val selfieCAF: SelfieCAF? = null,
	@SerializedName("videoPopup") val videoPopup: VideoPopup? = null,
	@SerializedName("OpenPurchaseCount") val OpenPurchaseCount: Int? = null,
	@SerializedName("checkTokenPopup") val checkTokenPopup: CheckTokenPopup? = null,
	@SerializedName("layout") val layout: Layout? = null
) : Parcelable {

	// Zero tells Android that the parcel carries no file descriptors or other special objects.
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(userToken)
		writeString(profileImage)
		writeString(dob)
		writeString(cpf)
		writeString(cnpj)
		writeString(name)
		// Each nested object writes a marker, 1 if present and 0 if null, then calls its own
		// writeToParcel inline, so no class name goes into the parcel and the reader must already
		// know which type follows.
		writeInt(if (address == null) 0 else 1)
		if (address != null) address.writeToParcel(dest, flags)
		// Nullable flags and numbers follow one pattern: a lone 0 int stands for null, otherwise
		// the helper is handed 1 as the presence marker along with the value; for example, a null
		// isCnpj costs exactly one int.
		if (isEmailValidated == null) {
			writeInt(0)
		} else ConstantHelpers.writeBooleanField(dest, 1, isEmailValidated)
		if (isCnpj == null) {
			writeInt(0)
		} else ConstantHelpers.writeBooleanField(dest, 1, isCnpj)
		if (isCpfValidated == null) {
			writeInt(0)
		} else ConstantHelpers.writeBooleanField(dest, 1, isCpfValidated)
		if (isCellphoneValidated == null) {
			writeInt(0)
		} else ConstantHelpers.writeBooleanField(dest, 1, isCellphoneValidated)
		if (isEnableToUpdate == null) {
			writeInt(0)
		} else ConstantHelpers.writeBooleanField(dest, 1, isEnableToUpdate)
		// writeString accepts null itself, so plain strings need no marker.
		writeString(imei)
		writeString(email)
		writeString(cellphone)
		writeString(credit)
		if (creditCadValue == null) {
			writeInt(0)
		} else ConstantHelpers.writeDoubleField(dest, 1, creditCadValue)
		if (creditValue == null) {
			writeInt(0)
		} else ConstantHelpers.writeDoubleField(dest, 1, creditValue)
		writeString(creditCad)
		writeString(balance)
		writeString(globalId)
		writeString(imageVersion)
		writeString(projectImage)
		if (userType == null) {
			writeInt(0)
		} else ConstantHelpers.writeIntegerField(dest, 1, userType)
		if (globalIdEmpresa == null) {
			writeInt(0)
		} else ConstantHelpers.writeIntegerField(dest, 1, globalIdEmpresa)
		writeInt(if (walletRenvavex == null) 0 else 1)
		if (walletRenvavex != null) walletRenvavex.writeToParcel(dest, flags)
		writeInt(if (legalAgreement == null) 0 else 1)
		if (legalAgreement != null) legalAgreement.writeToParcel(dest, flags)
		writeInt(if (irregularityPopup == null) 0 else 1)
		if (irregularityPopup != null) irregularityPopup.writeToParcel(dest, flags)
		writeInt(if (selfie == null) 0 else 1)
		if (selfie != null) selfie.writeToParcel(dest, flags)
		writeInt(if (selfieCAF == null) 0 else 1)
		if (selfieCAF != null) selfieCAF.writeToParcel(dest, flags)
		writeInt(if (videoPopup == null) 0 else 1)
		if (videoPopup != null) videoPopup.writeToParcel(dest, flags)
		// OpenPurchaseCount sits between videoPopup and checkTokenPopup exactly as declared, and
		// moving this write without the matching read shifts every later value.
		if (OpenPurchaseCount == null) {
			writeInt(0)
		} else ConstantHelpers.writeIntegerField(dest, 1, OpenPurchaseCount)
		writeInt(if (checkTokenPopup == null) 0 else 1)
		if (checkTokenPopup != null) checkTokenPopup.writeToParcel(dest, flags)
		writeInt(if (layout == null) 0 else 1)
		if (layout != null) layout.writeToParcel(dest, flags)
	}

	// Android locates the static CREATOR field by name, so both the name and the JvmField
	// annotation must stay.
	companion object {
		// Shared creator; the number selects which model it builds
		@JvmField
		val CREATOR: Parcelable.Creator<User> = ParcelCreator(18)
	}
}
