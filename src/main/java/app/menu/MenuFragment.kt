/*
 * Builds the side menu: a header with the user's avatar and name, and a list of options chosen by
 * user type and feature flags. onCreateView inflates the binding, onViewCreated builds every
 * option and filters them into visibleOptions for the list adapter, and onResume loads the avatar.
 * Each option's id doubles as its index in options, and selectOptions, onOptionClick and
 * updateBadges all rely on that. A tap pushes a tagged fragment, starts an activity, or does
 * nothing.
 */
package app.menu

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiViewAdapter
import app.buycredits.TabsFragment
import app.history.PaymentTabsFragment
import modules.ActivityModule
import app.di.AppModule
import app.help.HelpFragment
import messages.NotificationFragment
import app.parking.IntentExtras
import preferences.AppPreferenceHelper
import app.profile.ProfileHostFragment
import app.ui.binding.RefreshListBinding
import app.ui.callbacks.BaseFragment
import app.ui.listeners.ItemClickListener2
import app.vehicle.register.VehicleTabsFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Option
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import model.FeatureFlags

@Suppress("NAME_SHADOWING")
class MenuFragment : BaseFragment(), ItemClickListener2<Option> {

    /**
     * Options shown in the list, filled by selectOptions from options; this is the list given to
     * the adapter.
     */
    val visibleOptions = arrayListOf<Option>()
    /**
     * Every option in id order, rebuilt on each onViewCreated and empty before the first one.
     */
    internal var options = arrayListOf<Option>()
    private var binding: RefreshListBinding? = null
    lateinit var user: User

    /**
     * Appends options[key] for each key, so keys must be valid option ids (0 to 10) or the lookup
     * throws IndexOutOfBoundsException. Nothing is cleared first, and a repeated key adds its
     * option twice. For example, keys [3, 9, 8] add profile, favorites and help, in that order.
     */
    fun selectOptions(itemsToDisplay: ArrayList<Int>) {
        itemsToDisplay.forEach { key ->
            visibleOptions.add(options[key.toInt()])
        }
    }

    /**
     * Routes a tapped option. Fragment options set baseFragment and a tag and fall through to
     * addFragment at the end. Options that open an activity or the help screen return early, and
     * an unknown id does nothing.
     */
    override fun onOptionClick(view: View, element: Option) {
        val baseFragment: BaseFragment
        // Starts as the wallet tag, which the wallet and favorites branches keep because they set
        // no tag of their own.
        var tag: String?
        tag = "TabWalletFragment"

        when (element.id) {
            vehicle -> {
                baseFragment = VehicleTabsFragment()
                tag = "TabVehicleFragment"
            }
            wallet -> baseFragment = TabsFragment()
            history -> {
                baseFragment = PaymentTabsFragment()
                tag = "TabHistoryFragment"
            }
            profile -> {
                baseFragment = ProfileHostFragment()
                tag = "ProfileFragment"
            }
            notification -> {
                baseFragment = NotificationFragment()
                tag = "TabNotificationFragment"
            }
            voiceAssistant -> {
                startActivityWithAnim(ChatBotActivity::class.java)
                return
            }
            liveWebsite -> {
                val url = appPreferenceHelper.getConfiguration().urlWebsite
                val bundle = Bundle()
                bundle.putString("url", url)
                bundle.putBoolean("needPermission", true)
                startImplicitActivity(bundle, BrowserActivity::class.java)
                return
            }
            elderlyActivity -> {
                // The result comes back under IntentExtras.REQUEST_ELDERLY; the empty Bundle
                // carries no extras.
                startImplicitActivityForResult(ElderlyActivity::class.java, IntentExtras.REQUEST_ELDERLY, Bundle())
                return
            }
            // The help id is listed with the favorites icon and label, yet it opens HelpFragment,
            // with no tag.
            help -> {
                addFragment(HelpFragment())
                return
            }
            favorites -> baseFragment = TabsFragment()
            // Opens the selfie screen only when the stored user has selfie data whose hasSelfie is
            // exactly true. A null user, null selfie data, or a false or null hasSelfie makes the
            // tap do nothing.
            faceId -> {
                val user = appPreferenceHelper.getUser()
                val selfie = user?.selfieCAF
                if (selfie != null) {
                    if (selfie.hasSelfie == true) {
                        startActivityForResultWithAnim(SelfieActivity::class.java, 111)
                    }
                }
                return
            }

            else -> return
        }

        addFragment(baseFragment, tag)
    }

    /**
     * lateinit, so any read before it is assigned throws UninitializedPropertyAccessException;
     * onViewCreated, onResume and updateBadges all read it.
     */
    lateinit var appPreferenceHelper: AppPreferenceHelper

    /** Shows the count of unread inbox messages on the notifications entry; none clears it. */
    fun updateBadges() {
        // Counts only messages whose read is exactly false, so a null read flag is not counted as
        // unread, and a null inbox gives 0. For example, messages with read false, true and null
        // give 1, and the badge becomes "1".
        val unread = appPreferenceHelper.getInboxMessages()?.count { it.read == false } ?: 0
        // getOrNull makes this do nothing while options is still empty, before onViewCreated has
        // built it.
        options.getOrNull(notification)?.badge = if (unread > 0) unread.toString() else ""
        (binding?.refresh as RecyclerView?)?.adapter?.notifyDataSetChanged()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToParent false; the fragment returns the root and the system
        // attaches it.
        binding = RefreshListBinding.inflate(inflater, container, false)
        AppModule().apply {
            appConfig = ActivityModule(context, false)
            appPreferenceHelper = withDefaults().provideStorage()
        }
        return this.binding!!.getRoot()
    }

    /**
     * Dropping the binding stops the fragment holding a destroyed view. The binding!! reads
     * elsewhere assume a live view and throw after this.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Picks the avatar source. A non-empty profileImage on the stored user is decoded from the
     * text after its first comma. With no comma, indexOf gives -1, so decoding starts at 0 and
     * uses the whole string; for "data:image/png;base64,abcd", decoding starts at "abcd".
     * Otherwise the file path saved under PREF_KEY_IMAGE_PROFILE is loaded with Picasso.
     */
    override fun onResume() {
        super.onResume()
        val user = appPreferenceHelper.getUser()
        var resource = user?.profileImage

        if (resource.isNullOrEmpty()) {
            resource = appPreferenceHelper.prefs.getString("PREF_KEY_IMAGE_PROFILE", "").toString()

            val imageView = this.binding!!.items as CircleImageView
            // An empty stored path leaves the avatar unchanged.
            if (resource.isNotEmpty()) {
                val image = File(resource)
                val request = com.squareup.picasso.Picasso.get()
                    .load(image)
                request.noFade()
                request.centerCrop()
                // Picasso's centerCrop needs a target size, which resize supplies. The file image
                // is cropped to fill 100 by 100 pixels, and the placeholder shows while it loads.
                request.resize(100, 100)
                request.placeholder(R.drawable.ic_profile_placeholder)
                request.into(imageView)
            }
        } else {
            // The user's profile image is base64, after an optional data-URI header, as the
            // profile screen decodes it.
            val bytes = Base64.decode(resource.substring(resource.indexOf(',') + 1), Base64.DEFAULT)
            (this.binding!!.items as CircleImageView).setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException unless the host activity is MainActivity.
        val activity = activity as MainActivity
        val avatar: CircleImageView = this.binding!!.items as CircleImageView
        // The avatar and the whole header layout both open the profile screen; MenuClickListener
        // treats types 0 and 1 the same.
        avatar.setOnClickListener(MenuClickListener(this, 0))
        val profileLayout: ConstraintLayout = this.binding!!.root as ConstraintLayout
        profileLayout.setOnClickListener(MenuClickListener(this, 1))

        val list: RecyclerView = this.binding!!.refresh as RecyclerView

        val itemsToDisplay: ArrayList<Int>

        // Listed in id order so that each option's index equals its id, which selectOptions and
        // updateBadges use as an index. Adding or reordering entries means renumbering the
        // companion ids to match.
        options = arrayListOf(
            Option(R.drawable.ic_menu_vehicle_black,
                vehicle,
                getString(R.string.menu_vehicle),
                ""),
            Option(R.drawable.ic_menu_home,
                wallet,
                getString(R.string.menu_home),
                ""
            ),
            Option(R.drawable.ic_menu_user_services_history,
                history,
                getString(R.string.menu_history),
                ""
            ),
            Option(R.drawable.ic_menu_user_data,
                profile,
                getString(R.string.menu_account),
                ""
            ),
            Option(R.drawable.ic_ic_menu_notifications,
                notification,
                getString(R.string.menu_notifications),
                ""
            ),
            Option(R.drawable.ic_menu_international_gesture,
                voiceAssistant,
                getString(R.string.menu_help)
            ),
            Option(R.drawable.ic_menu_international_gesture,
                liveWebsite,
                getString(R.string.menu_live_site),
                ""),
            Option(R.drawable.ic_menu_accessibility,
                elderlyActivity,
                getString(R.string.menu_accessibility),
                ""
            ),
            Option(
                R.drawable.ic_menu_favorites,
                help,
                getString(if (FeatureFlags.isBuyCreditsEnabled()) R.string.add_favorite else R.string.menu_favorites),
                ""
            ),
            Option(R.drawable.ic_menu_list,
                favorites,
                getString(R.string.menu_tab_history_parking),
                ""
            ),
            Option(R.drawable.ic_menu_assistant,
                faceId,
                getString(R.string.menu_face_id),
                "",
                "1"
            )
        )

        // onViewCreated runs again whenever the view is recreated, and selectOptions only appends.
        // Clearing the old selection first keeps options from appearing twice.
        visibleOptions.removeAll(visibleOptions)
        appPreferenceHelper.getUser()?.userType

        // A userType of 2 counts as professional; those users see only profile and help.
        val isProfessional = appPreferenceHelper.getUser()?.userType == 2

        if (isProfessional) {
            itemsToDisplay = arrayListOf(profile, help)
        } else {
            // For other users, the buy-credits flag alone gives just help. If it is off, any one
            // of the listed feature flags gives profile, favorites and help, and none of them
            // gives profile, wallet and help. For example, buy credits off and only parking on
            // yields profile, favorites, help.
            if (FeatureFlags.isBuyCreditsEnabled()) {
                itemsToDisplay = arrayListOf(help)
            } else {
                if (FeatureFlags.isVehicleEnabled()
                        || FeatureFlags.isPaymentEnabled()
                        || FeatureFlags.isHistoryEnabled()
                        || FeatureFlags.isRoutesEnabled()
                        || FeatureFlags.isNotificationsEnabled()
                        || FeatureFlags.isParkingEnabled()
                        || FeatureFlags.isElderlyEnabled()
                        ||FeatureFlags.isBikeEnabled()
                ) {
                    itemsToDisplay = arrayListOf(profile, favorites, help)
                } else {
                    itemsToDisplay = arrayListOf(profile, wallet, help)
                }
            }
        }

        selectOptions(itemsToDisplay)

        @Suppress("UNCHECKED_CAST")
        list.adapter = MultiViewAdapter(visibleOptions as ArrayList<Any>, requireContext(), this, 1)
        list.setHasFixedSize(true)

        list.layoutManager = LinearLayoutManager(requireContext())

        val emptyView = this.binding!!.emptyView
        // Type 2 falls into MenuClickListener's else branch, so tapping the empty view signs out
        // and returns to the introduction screen.
        emptyView.setOnClickListener(MenuClickListener(this, 2))

        val currentUser = appPreferenceHelper.getUser()
        if (currentUser != null) {
            // user is lateinit and set only here; the title below reads the stored user directly.
            this.user = currentUser
        }

        val imageMap = appPreferenceHelper.getUserImageMap()
        appPreferenceHelper.getUser()?.globalId

        val textViewTitle = this.binding!!.title as TextView
        // Reads currentUser rather than user, so a missing stored user leaves a null title instead
        // of throwing.
        textViewTitle.text = currentUser?.name
    }

    companion object {
        // Option ids; each id is also the option's position in the options list
        private const val vehicle = 0
        private const val wallet = 1
        private const val history = 2
        private const val profile = 3
        private const val notification = 4
        private const val voiceAssistant = 5
        private const val liveWebsite = 6
        private const val elderlyActivity = 7
        private const val help = 8
        private const val favorites = 9
        private const val faceId = 10
    }

}
