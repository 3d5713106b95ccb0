package factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel.CameraStateModel
import app.viewmodel.CameraViewModel
import kotlin.reflect.KClass

/**
 * The document capture's view models: as a factory (made from the application, with the camera
 * screen's first status [message]) it creates them; as a provider (made from a store) it keeps
 * one per key in that store.
 */
class ViewModelProviderHelper : ViewModelProvider.Factory {
    private var application: Application? = null
    private var message: String? = null
    private var provider: ViewModelProvider? = null

    constructor(application: Application) {
        this.application = application
    }

    constructor(application: Application, message: String?) {
        this.application = application
        this.message = message
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) {
        this.provider = ViewModelProvider(store, factory, extras)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        CameraViewModel::class.java -> CameraViewModel(application!!, message) as T
        CameraStateModel::class.java -> CameraStateModel(application!!) as T
        else -> throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }

    fun get(modelClass: KClass<out ViewModel>, key: String): ViewModel = provider!!.get(key, modelClass.java)
}
