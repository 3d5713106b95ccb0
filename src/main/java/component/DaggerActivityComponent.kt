package component

import app.di.AppModule
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import injection.ActivityUtils
import modules.ActivityModule

/**
 * The activity component of the screens that have their presenters injected: it builds them from
 * [AppModule] for the activity module's context.
 */
class DaggerActivityComponent private constructor(private val module: AppModule) {

    /** Sets the elderly screen's ticket presenter, session presenter and preferences. */
    fun inject(activity: ElderlyActivity) {
        activity.presenter = module.provideAccountInteractor()
        activity.presenterSession = ActivityUtils.createSessionPresenter(module.dataRepository)
        activity.appPreferenceHelper = module.provideStorage()
    }

    class Builder {
        private var activityModule: ActivityModule? = null

        fun activityModule(module: ActivityModule): Builder {
            activityModule = module
            return this
        }

        fun build(): DaggerActivityComponent {
            val module = AppModule()
            module.appConfig = activityModule ?: throw IllegalStateException("ActivityModule must be set")
            return DaggerActivityComponent(module.withDefaults())
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
