/*
 * Shows a vertical, page-snapping list of charging-animation wallpapers, starting at the position
 * passed in the intent. It plays the visible item's video through a playback coordinator and
 * fetches further pages as the user nears the end. A bottom bar lets the user pick prompt sounds
 * and a progress effect, each saved through ChargingAnimationSelectionStore and flagged dirty once
 * touched, and toggle the wallpaper and close-sound muting. Set now builds ApplyOptions from those
 * fields, validates them and logs a click, then passes through login and an optional VIP check
 * before ChargingAnimationApplyHelper applies them. Pending bean and options stay in fields so a
 * login activity result can resume the same apply.
 */
package com.prirovio.fundesktopcomponent.charginganimation

import android.content.Intent
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.prirovio.fundesktopcomponent.R
import com.prirovio.fundesktopcomponent.api.RetrofitClient
import com.prirovio.fundesktopcomponent.base.BaseActivity
import com.prirovio.fundesktopcomponent.base.SourceFeature
import com.prirovio.fundesktopcomponent.charginganimation.adapter.ChargingAnimationDetailAdapter
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingProgressEffectItem
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingPromptSoundSelection
import com.prirovio.fundesktopcomponent.charginganimation.bean.ChargingSoundUiItem
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationActiveStore
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationConfigStore
import com.prirovio.fundesktopcomponent.charginganimation.store.ChargingAnimationSelectionStore
import com.prirovio.fundesktopcomponent.charginganimation.util.ChargingAnimationApplyHelper
import com.prirovio.fundesktopcomponent.charginganimation.util.ChargingAnimationApplyHelper.ApplyOptions
import com.prirovio.fundesktopcomponent.charginganimation.widget.ChargingProgressEffectDialog
import com.prirovio.fundesktopcomponent.charginganimation.widget.ChargingSoundDialog
import com.prirovio.fundesktopcomponent.databinding.ActivityChargingAnimationDetailBinding
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfo
import com.prirovio.fundesktopcomponent.homepage.login.bean.UserInfoCache
import com.prirovio.fundesktopcomponent.homepage.login.helper.LoginHelper
import com.prirovio.fundesktopcomponent.homepage.login.helper.UserInfoMemberShipHelper
import com.prirovio.fundesktopcomponent.homepage.login.view.CodeLoginDialogActivity
import com.prirovio.fundesktopcomponent.mine.OpenVipDialog
import com.prirovio.fundesktopcomponent.mine.OpenVipTypeHelper
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperBean
import com.prirovio.fundesktopcomponent.wallpaper.bean.WallpaperResult
import com.prirovio.fundesktopcomponent.wallpaper.util.WallpaperVideoPlaybackCoordinator
import com.prirovio.fundesktopcomponent.widget.ExplainTipDialog
import com.prirovio.fundesktopcomponent.widget.MyToast
import com.prirovio.fundesktopcomponent.widget.TipsDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ChargingAnimationDetailActivity : BaseActivity() {
    /**
     * Intent extra keys. Callers must supply a non-empty list and a non-negative position, or
     * initData shows a toast and finishes the activity.
     */
    companion object {
        const val EXTRA_LIST = "currentWallpaperList"
        const val EXTRA_POSITION = "currentPosition"
        const val EXTRA_STYLE_CODE = "styleCode"
        const val EXTRA_PAGE_DATA = "currentPageData"
        /**
         * Fallback style code when the intent carries none. The style code is also the code sent
         * to getResListByCode when more pages are loaded.
         */
        const val STYLE_CODE_CHARGING = "charging_animation"
    }

    private lateinit var binding: ActivityChargingAnimationDetailBinding
    private var detailAdapter: ChargingAnimationDetailAdapter? = null
    /**
     * The same list instance is handed to the adapter and later extended in place by
     * maybeLoadMore, which then notifies the adapter of the inserted range.
     */
    private var wallpaperList: java.util.ArrayList<WallpaperBean>? = null
    /**
     * Index of the page on screen. It starts from the intent value and is re-read from the layout
     * manager whenever scrolling goes idle.
     */
    private var currentPosition = -1
    private var styleCode: String = STYLE_CODE_CHARGING
    /**
     * Paging state: pageNum against pages decides whether another page exists. Each successful
     * load replaces it with the response result.
     */
    private var currentPageData: WallpaperResult? = null
    /**
     * Holds the running page fetch so that only one load-more request is active at a time.
     */
    private var loadMoreJob: Job? = null
    private var videoPlaybackCoordinator: WallpaperVideoPlaybackCoordinator? = null

    private var selectedSounds: ChargingPromptSoundSelection? = null
    /**
     * True once the user has used the sound dialog or a saved selection exists. While false, the
     * bar hides the sound name and apply falls back to ChargingAnimationActiveStore to decide
     * whether a sound is active.
     */
    private var soundDirty = false
    private var selectedEffect: ChargingProgressEffectItem? = null
    /**
     * Same role as soundDirty, for the progress effect; its initial value is the first element of
     * the pair from loadEffect.
     */
    private var effectDirty = false
    private var wallpaperChecked = true
    private var muteCloseSoundChecked = true
    /**
     * Key of the form "id|source" for the effect currently loaded into ivProgressEffect. It is
     * used to skip reloading and to ignore callbacks from older loads.
     */
    private var boundEffectKey: String? = null
    /**
     * Set only when apply has to wait for login; cleared in doApplyChargingAnimation once the
     * apply actually starts.
     */
    private var pendingApplyBean: WallpaperBean? = null
    private var pendingApplyOptions: ApplyOptions? = null

    /**
     * Registered as a property initializer, since registerForActivityResult must run before the
     * activity starts. Only result code 1100, with both pending fields still set, resumes the
     * apply; any other result leaves the pending state untouched.
     */
    private val loginResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != 1100) return@registerForActivityResult
            val bean = pendingApplyBean ?: return@registerForActivityResult
            val options = pendingApplyOptions ?: return@registerForActivityResult
            continueApplyAfterAuth(bean, options)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#00000000", false)
        sink(null)
        binding = ActivityChargingAnimationDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On bad input initData has already called finish, so returning here avoids wiring
        // listeners and the adapter to a null list.
        if (!initData()) return

        binding.ivBack.setOnClickListener { finish() }
        binding.tvTutorial.setOnClickListener { showTutorialDialog() }

        // The saved selection must be restored before refreshBottomUi so that the bar, checks and
        // effect preview reflect it on first display.
        restoreSelectionState()
        setupBottomActions()
        refreshBottomUi()
        initListAdapter()
    }

    private fun initData(): Boolean {
        wallpaperList = IntentCompat.getParcelableArrayListExtra(intent, EXTRA_LIST, WallpaperBean::class.java)
        currentPosition = intent.getIntExtra(EXTRA_POSITION, -1)
        styleCode = intent.getStringExtra(EXTRA_STYLE_CODE) ?: STYLE_CODE_CHARGING
        currentPageData = IntentCompat.getParcelableExtra(intent, EXTRA_PAGE_DATA, WallpaperResult::class.java)
        if (wallpaperList.isNullOrEmpty() || currentPosition < 0) {
            MyToast(this, "数据传递失败").show()
            finish()
            return false
        }
        return true
    }

    private fun restoreSelectionState() {
        muteCloseSoundChecked = ChargingAnimationConfigStore.isMuteNoSound(this)
        // 默认勾选充电动画壁纸。
        wallpaperChecked = true
        // A stored sound selection marks sounds dirty right away; when none exists, selectedSounds
        // stays null.
        soundDirty = ChargingAnimationSelectionStore.hasSoundSelection(this)
        selectedSounds = if (soundDirty) ChargingAnimationSelectionStore.loadSound(this) else null
        // loadEffect returns a pair: first is the dirty flag, second is the stored effect, which
        // may be null.
        val effectResult = ChargingAnimationSelectionStore.loadEffect(this)
        effectDirty = effectResult.first
        selectedEffect = effectResult.second
        if (selectedEffect != null) {
            // 选择了充电特效则默认勾选充电动画壁纸。
            wallpaperChecked = true
        }
    }

    private fun setupBottomActions() {
        binding.tvChargingSetting.setOnClickListener {
            startActivity(Intent(this, ChargingAnimationSettingActivity::class.java))
        }
        binding.tvSetPromptSound.setOnClickListener { openSoundDialog() }
        binding.tvAddProgressEffect.setOnClickListener { openEffectDialog() }
        binding.llChargingWallpaper.setOnClickListener {
            // 选中充电特效时，充电壁纸为必选，不可取消。
            val nextChecked = !wallpaperChecked
            // Only unchecking is blocked. When the box is checked and a visible effect exists, the
            // click is refused. Because displayEffect is null while effectDirty is false, an
            // effect that was never touched does not block it.
            if (wallpaperChecked && displayEffect() != null) {
                MyToast(this, "选择特效时需勾选充电动画壁纸").show()
                return@setOnClickListener
            }
            wallpaperChecked = nextChecked
            refreshChecks()
        }
        binding.llMuteCloseSound.setOnClickListener {
            muteCloseSoundChecked = !muteCloseSoundChecked
            refreshChecks()
        }
        binding.tvSetNow.setOnClickListener {
            val bean = currentWallpaper() ?: return@setOnClickListener
            // Sounds are passed only when dirty and non-empty, and the effect only when dirty. The
            // dirty flags travel along so tryApplyChargingAnimation knows whether to trust these
            // values or the active store.
            val options = ApplyOptions(
                wallpaperChecked = wallpaperChecked,
                muteCloseSoundChecked = muteCloseSoundChecked,
                selectedSounds = selectedSounds?.takeIf { soundDirty && it.hasAny },
                progressEffect = selectedEffect?.takeIf { effectDirty },
                soundDirty = soundDirty,
                effectDirty = effectDirty,
            )
            // Analytics payload only. Any exception is swallowed so that logging can never stop
            // the apply on the last line of this handler.
            try {
                val soundSel = options.selectedSounds?.takeIf { it.hasAny }
                val effectSel = options.progressEffect?.takeIf { !it.isNone }
                val json = JSONObject().apply {
                    put("wallpaperId", bean.id.orEmpty())
                    put("wallpaperName", bean.name.orEmpty())
                    // A combo contributes its own id. Otherwise the ids of whichever of charge,
                    // disconnect and full are set are joined with commas; for example, charge "a"
                    // and full "c" give "a,c". No selection gives an empty string.
                    put("soundId", soundSel?.combo?.id ?: listOfNotNull(
                        soundSel?.charge, soundSel?.disconnect, soundSel?.full
                    ).joinToString(",") { it.id })
                    put("soundName", soundSel?.displayName.orEmpty())
                    put("effectId", effectSel?.id.orEmpty())
                    put("effectName", effectSel?.name.orEmpty())
                }
                insertCodeClickEvent(
                    this,
                    "click_set_charging_anim",
                    json.toString(),
                    "点击设置充电动画",
                    "",
                    "",
                )
            } catch (e: Exception) {
                // ignore
            }
            tryApplyChargingAnimation(bean, options)
        }
    }

    /**
     * Single place that syncs bar texts, check icons and the effect preview from the fields. Every
     * selection change calls it.
     */
    private fun refreshBottomUi() {
        binding.tvPromptSoundName.text = displaySoundName().orEmpty()
        binding.tvProgressEffectName.text = displayEffect()?.name.orEmpty()
        refreshChecks()
        bindProgressEffect(displayEffect())
    }

    private fun refreshChecks() {
        binding.ivChargingWallpaperCheck.isSelected = wallpaperChecked
        binding.ivMuteCloseSoundCheck.isSelected = muteCloseSoundChecked
    }

    /** 未点击过音效时底部栏不显示音效名称。 */
    private fun displaySoundName(): String? {
        if (!soundDirty) return null
        return selectedSounds?.takeIf { it.hasAny }?.displayName
    }

    /** 未点击过特效时底部栏不显示特效名称。 */
    private fun displayEffect(): ChargingProgressEffectItem? {
        if (!effectDirty) return null
        return selectedEffect
    }

    /** 特效弹框默认选中「无效果」（保存态为空时）。 */
    private fun selectedEffectIdForDialog(): String = displayEffect()?.id ?: "none"

    /**
     * 底部栏特效预览：未选择或无可用素材时隐藏区域，
     * 选择后加载特效素材，加载完成后显示实时电量。
     */
    private fun bindProgressEffect(item: ChargingProgressEffectItem?) {
        // A null or "none" effect clears the Glide request and stops the animation. It also hides
        // the layer and battery text and forgets the key, so the next real effect always reloads.
        if (item == null || item.isNone) {
            boundEffectKey = null
            stopProgressEffectAnim()
            Glide.with(this).clear(binding.ivProgressEffect)
            binding.flProgressEffect.visibility = View.GONE
            binding.tvBatteryLevel.visibility = View.GONE
            binding.tvBatteryLevel.text = ""
            return
        }
        // Source preference: a local material file if its path is non-blank and the file exists,
        // otherwise a non-blank URL, otherwise null. For example, a missing local file with a URL
        // set loads the URL.
        val source: Any? = item.localMaterialPath?.takeIf { it.isNotBlank() && File(it).exists() }
            ?.let { File(it) }
            ?: item.materialUrl?.takeIf { it.isNotBlank() }
        if (source == null) {
            boundEffectKey = null
            stopProgressEffectAnim()
            Glide.with(this).clear(binding.ivProgressEffect)
            binding.flProgressEffect.visibility = View.GONE
            binding.tvBatteryLevel.visibility = View.GONE
            binding.tvBatteryLevel.text = ""
            return
        }
        // The key includes the source, so the same effect id switching from URL to a downloaded
        // file triggers a reload.
        val bindKey = "${item.id}|$source"
        // refreshBottomUi runs after every sound change too. When the same material is already
        // shown with a drawable, the animation is only resumed instead of issuing a new Glide
        // request.
        if (bindKey == boundEffectKey && binding.flProgressEffect.visibility == View.VISIBLE && binding.ivProgressEffect.drawable != null) {
            resumeProgressEffectAnim()
            return
        }
        // The key is stored before loading so onResourceReady can tell whether a newer bind has
        // replaced this request.
        boundEffectKey = bindKey
        // 有效果时显示底部特效层，电量在素材加载完成后显示。
        binding.flProgressEffect.visibility = View.VISIBLE
        binding.tvBatteryLevel.visibility = View.GONE
        binding.tvBatteryLevel.text = ""
        Glide.with(this)
            .load(source)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // On failure the battery text stays hidden. Returning false leaves the rest of
                    // the failure handling to Glide.
                    binding.tvBatteryLevel.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // For a result that no longer matches the latest bind, the custom handling
                    // below is skipped. Returning false hands the resource to Glide's default
                    // target handling.
                    if (model != source || bindKey != boundEffectKey) return false
                    // Glide GIF 为共享常量 drawable；每张特效底部图层须独立 callback 才能各自流动。
                    val animatable = resource.constantState?.newDrawable()?.mutate()
                        ?: resource.mutate()
                    binding.ivProgressEffect.setImageDrawable(animatable)
                    if (animatable is Animatable) {
                        animatable.start()
                    }
                    // The battery percentage appears only once the material has loaded, read at
                    // that moment; it is not updated afterwards here.
                    binding.tvBatteryLevel.text = "${readBatteryPercent()}%"
                    binding.tvBatteryLevel.visibility = View.VISIBLE
                    // Returning true tells Glide the target is handled, so the shared drawable is
                    // not set over the independent copy assigned above.
                    return true
                }
            })
            .into(binding.ivProgressEffect)
    }

    /**
     * Restarts only a stopped Animatable. A non-animated drawable or a missing drawable is left
     * alone.
     */
    private fun resumeProgressEffectAnim() {
        val d = binding.ivProgressEffect.drawable
        if (d is Animatable && !d.isRunning) {
            d.start()
        }
    }

    private fun stopProgressEffectAnim() {
        val d = binding.ivProgressEffect.drawable
        if (d is Animatable) {
            d.stop()
        }
    }

    /** 读取当前电量百分比，限定在 0..100。 */
    private fun readBatteryPercent(): Int {
        // A missing service gives -1. Any reading is clamped, so a negative value shows as 0% and
        // anything above 100 shows as 100%.
        val bm = getSystemService(BATTERY_SERVICE) as? BatteryManager
        val pct = bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: -1
        return pct.coerceIn(0, 100)
    }

    /**
     * Null when currentPosition is outside the list.
     */
    private fun currentWallpaper(): WallpaperBean? = wallpaperList?.getOrNull(currentPosition)

    private fun openSoundDialog() {
        // onSet merges the chosen sound into the existing selection, starting from an empty one,
        // then persists it, refreshes the bar and logs a click. onUnset removes it, and a
        // selection left empty is stored as null. Both mark sounds dirty, so an empty result still
        // overrides the active store during apply.
        ChargingSoundDialog(
            context = this,
            onSet = { sound ->
                soundDirty = true
                selectedSounds = (selectedSounds ?: ChargingPromptSoundSelection()).withSet(sound)
                ChargingAnimationSelectionStore.saveSound(this, selectedSounds)
                refreshBottomUi()
                try {
                    val json = JSONObject().apply {
                        put("id", sound.id)
                        put("name", sound.displayName)
                        put(
                            "type",
                            when (sound) {
                                is ChargingSoundUiItem.Combo -> "组合包"
                                is ChargingSoundUiItem.Single -> "单个提示音包"
                            },
                        )
                    }
                    insertCodeClickEvent(
                        this,
                        "select_charging_voice_item",
                        json.toString(),
                        "选择某个提示音",
                        "",
                        "",
                    )
                } catch (e: Exception) {
                    // ignore
                }
            },
            onUnset = { sound ->
                soundDirty = true
                val unsetted = (selectedSounds ?: ChargingPromptSoundSelection()).withUnset(sound)
                selectedSounds = if (unsetted.hasAny) unsetted else null
                ChargingAnimationSelectionStore.saveSound(this, selectedSounds)
                refreshBottomUi()
            },
        ).show()
    }

    /**
     * Picking "none" stores a null effect but still sets effectDirty. Apply then uses the options'
     * effect state instead of whatever effect is active in ChargingAnimationActiveStore.
     */
    private fun openEffectDialog() {
        ChargingProgressEffectDialog(
            context = this,
            selectedId = selectedEffectIdForDialog(),
            onSelected = { effect ->
                effectDirty = true
                selectedEffect = if (effect.isNone) null else effect
                ChargingAnimationSelectionStore.saveEffect(this, selectedEffect)
                if (selectedEffect != null) {
                    // A real effect forces the wallpaper check on, matching the rule enforced by
                    // the wallpaper toggle and by tryApplyChargingAnimation.
                    wallpaperChecked = true
                }
                refreshBottomUi()
                try {
                    val json = JSONObject().apply {
                        put("id", effect.id)
                        put("name", effect.name)
                    }
                    insertCodeClickEvent(
                        this,
                        "select_charging_anim_item",
                        json.toString(),
                        "选择某个充电特效",
                        "",
                        "",
                    )
                } catch (e: Exception) {
                    // ignore
                }
            },
        ).show()
    }

    private fun showTutorialDialog() {
        // Fetches tutorial videos for Build.BRAND on the IO dispatcher and takes the first entry
        // whose code is "recharging_animation". An unsuccessful response, a missing entry, an
        // empty URL and an exception all show the same toast. The finally block always dismisses
        // the loading dialog.
        lifecycleScope.launch {
            try {
                showLoadingDialog()
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getSkinTeachVideo(Build.BRAND)
                }
                if (response.success == true) {
                    val video = response.result?.firstOrNull { it.code == "recharging_animation" }
                    val videoUrl = video?.videoUrl
                    if (!videoUrl.isNullOrEmpty()) {
                        val dialog = ExplainTipDialog(
                            context = this@ChargingAnimationDetailActivity,
                            title = "设置充电动画教程",
                            explainPath = videoUrl,
                        )
                        dialog.show()
                    } else {
                        MyToast(this@ChargingAnimationDetailActivity, getString(R.string.chat_skin_setting_teach_loading)).show()
                    }
                } else {
                    MyToast(this@ChargingAnimationDetailActivity, getString(R.string.chat_skin_setting_teach_loading)).show()
                }
            } catch (e: Exception) {
                MyToast(this@ChargingAnimationDetailActivity, getString(R.string.chat_skin_setting_teach_loading)).show()
            } finally {
                dismissLoadingDialog()
            }
        }
    }

    private fun initListAdapter() {
        val list = wallpaperList ?: return
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerview.layoutManager = layoutManager
        binding.recyclerview.setHasFixedSize(true)
        // Two off-screen item views are kept cached, so adjacent pages are not rebound on every
        // swipe.
        binding.recyclerview.setItemViewCacheSize(2)

        videoPlaybackCoordinator = WallpaperVideoPlaybackCoordinator(
            context = this,
            preloadForward = true,
        )
        detailAdapter = ChargingAnimationDetailAdapter(list, videoPlaybackCoordinator!!)
        binding.recyclerview.adapter = detailAdapter

        // The snap helper makes each item settle as a full page, so the first completely visible
        // item is the one on screen.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerview)
        binding.recyclerview.addOnScrollListener(scrollListener)
        binding.recyclerview.scrollToPosition(currentPosition)
        // Posted so that playback starts after the scroll to the start position has been laid out;
        // playItem receives the RecyclerView and uses the current position.
        binding.recyclerview.post { playCurrentVisibleItem() }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                // The position is updated first because playback and load-more both read
                // currentPosition.
                RecyclerView.SCROLL_STATE_IDLE -> {
                    updateCurrentPositionFromList()
                    playCurrentVisibleItem()
                    maybeLoadMore()
                }

                // Video is paused whenever the list is dragged or settling, and resumed only when
                // it goes idle.
                RecyclerView.SCROLL_STATE_DRAGGING,
                RecyclerView.SCROLL_STATE_SETTLING,
                -> videoPlaybackCoordinator?.pauseForScroll()
            }
        }
    }

    private fun updateCurrentPositionFromList() {
        val layoutManager = binding.recyclerview.layoutManager as? LinearLayoutManager ?: return
        // Prefers the fully visible item and falls back to the first partly visible one. If
        // neither exists, the previous position is kept.
        var pos = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (pos == RecyclerView.NO_POSITION) {
            pos = layoutManager.findFirstVisibleItemPosition()
        }
        if (pos != RecyclerView.NO_POSITION) {
            currentPosition = pos
        }
    }

    private fun playCurrentVisibleItem() {
        val list = wallpaperList ?: return
        if (currentPosition !in list.indices) return
        val bean = list[currentPosition]
        videoPlaybackCoordinator?.playItem(
            recyclerView = binding.recyclerview,
            position = currentPosition,
            bean = bean,
        )
        // Preloads the next item's video; at the last item getOrNull yields null.
        videoPlaybackCoordinator?.preloadVideo(list.getOrNull(currentPosition + 1)?.videoUrl)
    }

    private fun maybeLoadMore() {
        val list = wallpaperList ?: return
        val pageData = currentPageData ?: return
        // Fires only within the last three items. For example, with 20 items, positions 17 to 19
        // qualify and position 16 returns early.
        if (currentPosition < list.size - 3) return
        // Stops once the last page has been fetched. After a successful response with a null
        // result, currentPageData is null and the earlier check also stops further loads.
        if (pageData.pageNum >= pageData.pages) return
        if (loadMoreJob?.isActive == true) return

        loadMoreJob = lifecycleScope.launch {
            try {
                val nextPage = pageData.pageNum + 1
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getResListByCode(styleCode, nextPage)
                }
                if (response.success == true) {
                    currentPageData = response.result
                    val newRecords = response.result?.records.orEmpty()
                    if (newRecords.isNotEmpty()) {
                        val oldSize = list.size
                        // Appends to the list the adapter shares, then notifies an insertion
                        // starting at the old size. With 20 old items and 10 new ones, positions
                        // 20 to 29 are inserted.
                        list.addAll(newRecords)
                        detailAdapter?.notifyItemRangeInserted(oldSize, newRecords.size)
                    }
                }
            } catch (e: Exception) {
                // A failed load is only printed. The next idle scroll near the end tries the same
                // page again, because currentPageData is unchanged.
                e.printStackTrace()
            }
        }
    }

    private fun continueApplyAfterAuth(bean: WallpaperBean, options: ApplyOptions) {
        // requiresVip decides from the bean and the options. Membership is then checked
        // asynchronously: members apply, and non-members are sent to the VIP purchase flow.
        val needVip = options.requiresVip(bean)
        if (needVip) {
            UserInfoMemberShipHelper(lifecycleScope).getMemberShip(
                context = this,
                memberShipCallback = object : UserInfoMemberShipHelper.MemberShipCallback {
                    override fun isVip(isVip: Boolean) {
                        if (isVip) doApplyChargingAnimation(bean, options) else jumpToVipOpenActivity()
                    }
                },
            )
        } else {
            doApplyChargingAnimation(bean, options)
        }
    }

    private fun tryApplyChargingAnimation(bean: WallpaperBean, options: ApplyOptions) {
        // Untouched selections count through the active store. For example, a user who never
        // opened the sound dialog but already has an active sound still counts as having one.
        val hasSound = if (options.soundDirty) options.hasSound else ChargingAnimationActiveStore.hasActiveSound(this)
        val hasEffect = if (options.effectDirty) options.hasEffect else ChargingAnimationActiveStore.hasActiveEffect(this)
        // Rejects an apply that would change nothing: no sound, no effect and the wallpaper
        // unchecked.
        if (!hasSound && !hasEffect && !options.wallpaperChecked) {
            MyToast(this, "请选择提示音或充电动画壁纸").show()
            return
        }
        // 选中充电特效时，充电壁纸为必选。
        if (hasEffect && !options.wallpaperChecked) {
            MyToast(this, "请选择充电动画壁纸").show()
            return
        }
        // With no cached user, bean and options are stored first so that the code-login result
        // path can resume them.
        if (UserInfoCache.getCache(this) == null) {
            pendingApplyBean = bean
            pendingApplyOptions = options
            startLoginForApply(bean, options)
            return
        }
        continueApplyAfterAuth(bean, options)
    }

    private fun startLoginForApply(bean: WallpaperBean, options: ApplyOptions) {
        // One-key login success continues directly with the captured bean and options. Failure
        // opens the code-login activity for a result, which loginResultLauncher handles using the
        // pending fields.
        LoginHelper(lifecycleScope).startOneKeyLogin(
            context = this,
            entryPoint = "充电动画详情页",
            loginCallback = object : LoginHelper.LoginCallback {
                override fun onSuccess(userInfo: UserInfo) {
                    continueApplyAfterAuth(bean, options)
                }

                override fun onOneKeyLoginFailure(entryPoint: String) {
                    val intent = Intent(this@ChargingAnimationDetailActivity, CodeLoginDialogActivity::class.java)
                        .putExtra("entryPoint", entryPoint)
                    loginResultLauncher.launch(intent)
                }
            },
        )
    }

    private fun jumpToVipOpenActivity() {
        // If the helper calls back with onOpenVipDialog, a dialog fragment is shown for the same
        // source feature instead of an activity.
        OpenVipTypeHelper(lifecycleScope).jumpToOpenVipActivity(
            context = this,
            sourceFeature = SourceFeature.VIP_CHARGING_ANIMATION.value,
            onStartActivityCallBack = object : OpenVipTypeHelper.OnOpenVipCallBack {
                override fun onOpenVipDialog() {
                    super.onOpenVipDialog()
                    OpenVipDialog(SourceFeature.VIP_CHARGING_ANIMATION.value)
                        .show(supportFragmentManager, "OpenVipDialog")
                }
            },
        )
    }

    private fun doApplyChargingAnimation(bean: WallpaperBean, options: ApplyOptions) {
        // Pending state is cleared before applying so a later login result cannot trigger the same
        // apply again.
        pendingApplyBean = null
        pendingApplyOptions = null
        ChargingAnimationApplyHelper.apply(
            context = this,
            lifecycleScope = lifecycleScope,
            bean = bean,
            options = options,
            onSuccess = { showSetSuccessTipsDialog() },
        )
    }

    private fun showSetSuccessTipsDialog() {
        // Success dialog with only a confirm button; it cannot be dismissed by back or by touching
        // outside.
        TipsDialog(
            context = this,
            title = "设置成功",
            content = "如需取消设置请在【我的】-【功能设置】-【充电动画设置】关闭",
        ).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            binding.cancelTv.visibility = View.GONE
            binding.line2.visibility = View.GONE
            binding.confirmTv.setOnClickListener { dismiss() }
            show()
        }
    }

    override fun onPause() {
        // Both the video and the effect animation are paused before the activity leaves the
        // foreground.
        videoPlaybackCoordinator?.pause()
        stopProgressEffectAnim()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The coordinator is null if initData failed, so playback resumes only when the list was
        // set up; the post defers it until after layout.
        videoPlaybackCoordinator?.let { binding.recyclerview.post { playCurrentVisibleItem() } }
        resumeProgressEffectAnim()
    }

    override fun onDestroy() {
        videoPlaybackCoordinator?.release()
        stopProgressEffectAnim()
        try {
            // Glide.with on an activity being destroyed can throw, so the clear goes through
            // applicationContext and any Throwable is ignored.
            Glide.with(applicationContext).clear(binding.ivProgressEffect)
        } catch (_: Throwable) {
            // ignore
        }
        // The listener is removed so that scroll events during teardown cannot reach a released
        // coordinator.
        binding.recyclerview.removeOnScrollListener(scrollListener)
        super.onDestroy()
    }
}
